/*
 * List item for choosing among several paths. It is built either as a ROOT entry whose size text
 * is read from storage for the given path, or as a named entry with an extra info string and a
 * type chosen by the caller. The advise flag drives both ordering and identity: compareTo puts
 * advised items first, and equals and hashCode add the flag to the superclass's checks, so two
 * items that differ only in that flag are unequal. The mounted flag and the default icon are plain
 * state for callers.
 */
package com.hihonor.honorcloud.model.strongbox.been;

import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;

/**
 * 可同时显示多个路径信息的列表项
 */
public class SelectPathItem extends BaseFileItem implements Comparable<SelectPathItem> {

    /**
     * 为false时表示非推荐项
     */
    private boolean mAdviseSelected = false;

    /**
     * 路径是否已挂载
     */
    private boolean mMounted = false;
    private String mPathItemInfo = "";
    private BoxLocalFileItem.ITEMTYPE mItemType = BoxLocalFileItem.ITEMTYPE.FILE;
    /**
     * Used until setDefaultIcon replaces it; neither constructor changes it.
     */
    private int mDefaultIcon = R.drawable.hidisk_unknown_list_icon;

    /**
     * Sets the inherited path, name and size fields directly. The type is ROOT whatever pathtype
     * is, and mPathItemInfo stays empty.
     */
    public SelectPathItem(String filePath, String fileName, int pathtype) {
        mItemType = BoxLocalFileItem.ITEMTYPE.ROOT;
        mFilePath = filePath;
        mFileName = fileName;

        // pathtype 1 takes the size text from getStoargeInfoWithSystem, and any other value takes
        // it from getStoargeInfo; for example, pathtype 0 and 2 both use getStoargeInfo.
        if (pathtype == 1) {
            mFormatSize = FileHelper.getStoargeInfoWithSystem(filePath);
        } else {
            mFormatSize = FileHelper.getStoargeInfo(filePath);
        }
    }

    /**
     * Leaves path and size unset, so an item built here has only a name, info text and type.
     * setPathItemInfo and setType are private, so the info text and type are fixed after
     * construction.
     */
    public SelectPathItem(final String fileName,
                          final String pathItemInfo,
                          BoxLocalFileItem.ITEMTYPE type) {
        this.setFileName(fileName);
        this.setPathItemInfo(pathItemInfo);
        this.setType(type);
    }

    public String getPathItemInfo() {
        return mPathItemInfo;
    }

    private void setPathItemInfo(String pathItemInfo) {
        this.mPathItemInfo = pathItemInfo;
    }

    public int getDefaultIcon() {
        return mDefaultIcon;
    }

    public void setDefaultIcon(int iconId) {
        mDefaultIcon = iconId;
    }

    public BoxLocalFileItem.ITEMTYPE getType() {
        return mItemType;
    }

    private void setType(BoxLocalFileItem.ITEMTYPE type) {
        this.mItemType = type;
    }

    public void setAdviseSelected(boolean selected) {
        mAdviseSelected = selected;
    }

    public boolean isAdviseSelected() {
        return mAdviseSelected;
    }

    public void setMounted(boolean mount) {
        this.mMounted = mount;
    }

    public boolean isMounted() {
        return mMounted;
    }

    /**
     * Orders only by the advise flag: an advised item sorts before an unadvised one. Two items
     * with the same flag compare as 0, so a stable sort keeps their earlier relative order.
     */
    @Override
    public int compareTo(SelectPathItem other) {
        if (mAdviseSelected && !other.isAdviseSelected()) {
            return -1;
        } else if (!mAdviseSelected && other.isAdviseSelected()) {
            return 1;
        }

        return 0;
    }

    /**
     * Extends the superclass hash with the advise flag, using 1231 for true and 1237 for false,
     * the same constants Boolean.hashCode uses; for example, with a super hash of 0 an advised
     * item hashes to 31*0+1231 = 1231.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (mAdviseSelected ? 1231 : 1237);
        return result;
    }

    /**
     * Runs super.equals first, then requires the same runtime class and the same advise flag;
     * mounted state, info text, type and icon are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        SelectPathItem other = (SelectPathItem) obj;
        if (mAdviseSelected != other.mAdviseSelected)
            return false;
        return true;
    }

}
