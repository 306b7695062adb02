/*
 * Holds one widget's configuration: its id, card size, source type and up to several source
 * folders. SourceFolder keeps its source bean as a Gson JSON string rather than as an object. That
 * keeps the folder Serializable without SourceBean having to be. The bean is rebuilt on each read.
 */
package com.hihonor.honorcloud.view.widget.card.bean;

import com.google.gson.Gson;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.view.widget.card.utils.WidgetConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WidgetBean {
    private int mSourceType;
    private int mCardSize;
    private int mWidgetId;
    /**
     * Starts as an empty list, not null. setSourceList replaces it with whatever is passed, null
     * included.
     */
    private List<SourceFolder> mSourceList = new ArrayList<>();

    public int getWidgetId() {
        return mWidgetId;
    }

    public void setWidgetId(int widgetId) {
        mWidgetId = widgetId;
    }

    public int getCardSize() {
        return mCardSize;
    }

    public void setCardSize(int cardSize) {
        mCardSize = cardSize;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    public List<SourceFolder> getSourceList() {
        return mSourceList;
    }

    public void setSourceList(List<SourceFolder> sourceList) {
        mSourceList = sourceList;
    }

    /**
     * Only plain fields are kept here, so the whole object can go into a Bundle or Intent as
     * Serializable.
     */
    public static class SourceFolder implements Serializable {
        private int mFolderIndex;
        private String mFolderName;
        private String mFolderPath;
        private int mFolderType;
        private String mFolderPackageName;
        private String mFolderSourceBeanStr;

        /**
         * Stores a snapshot. Later changes to the passed bean are not seen until this is called
         * again.
         */
        public void setFolderSourceBean(SourceBean sourceBean) {
            mFolderSourceBeanStr = new Gson().toJson(sourceBean);
        }

        public void setFolderSourceBeanStr(String folderSourceBeanStr) {
            mFolderSourceBeanStr = folderSourceBeanStr;
        }

        public String getFolderSourceBeanStr() {
            return mFolderSourceBeanStr;
        }

        /**
         * Parses a new object on every call, so edits to the returned bean are lost unless written
         * back with setFolderSourceBean. Before any bean is set, the stored string is
         * EMPTY_PACKAGE_NAME, and the result depends on how Gson parses that.
         */
        public SourceBean getFolderSourceBean() {
            return new Gson().fromJson(mFolderSourceBeanStr, SourceBean.class);
        }

        /**
         * Index -1 marks a folder with no slot yet; it equals
         * WidgetConstants.WIDGET_INVALID_VALUE.
         */
        public SourceFolder(int folderType, String folderName, String packageName) {
            this(-1, folderType, folderName, packageName);
        }

        /**
         * Null name and package are replaced here, but the setters store values as given, so null
         * can still arrive later. mFolderPath is not set by either constructor and stays null
         * until setFolderPath.
         */
        public SourceFolder(int index, int folderType, String folderName, String packageName) {
            mFolderIndex = index;
            mFolderType = folderType;
            mFolderName = folderName == null ? "" : folderName;
            mFolderPackageName = packageName == null ? WidgetConstants.EMPTY_PACKAGE_NAME : packageName;
            mFolderSourceBeanStr = WidgetConstants.EMPTY_PACKAGE_NAME;
        }

        public int getFolderIndex() {
            return mFolderIndex;
        }

        public void setFolderIndex(int folderIndex) {
            mFolderIndex = folderIndex;
        }

        public String getFolderName() {
            return mFolderName;
        }

        public void setFolderName(String folderName) {
            mFolderName = folderName;
        }

        public String getFolderPackageName() {
            return mFolderPackageName;
        }

        public void setFolderPackageName(String folderPackageName) {
            mFolderPackageName = folderPackageName;
        }

        public String getFolderPath() {
            return mFolderPath;
        }

        public void setFolderPath(String folderPath) {
            mFolderPath = folderPath;
        }

        public int getFolderType() {
            return mFolderType;
        }

        public void setFolderType(int folderType) {
            mFolderType = folderType;
        }
    }
}
