/*
 * Keeps one process-wide reference to the list of backup folder sources, so one caller can store
 * it and another can read it later through the single instance.
 */
package com.hihonor.honorcloud.presenter.file.util;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;

import java.util.ArrayList;

/**
 * UploadDataInfoUtil
 * 缓存自动备份选择文件夹的来源信息
 */
public class UploadDataInfoUtil {
    private static final UploadDataInfoUtil INSTANCE = new UploadDataInfoUtil();

    private static final String TAG = "UploadDataInfoUtil";

    private ArrayList<SourceBean> sourceBeans;

    public static UploadDataInfoUtil getInstance() {
        return INSTANCE;
    }

    public ArrayList<SourceBean> getSourceBeans() {
        return sourceBeans;
    }

    public void setSourceBeans(ArrayList<SourceBean> sourceBeans) {
        this.sourceBeans = sourceBeans;
    }

    public void clearSourceBeansList() {
        // After clearing, getSourceBeans returns null until the next set, so readers must handle
        // null; the list is stored by reference.
        this.sourceBeans = null;
    }
}
