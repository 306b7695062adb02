/*
 * Holds one recently opened file entry: its package, title, remark, icon, in-app path, file list
 * and timing. Each field is set on its own, except that setDateModified also derives a start and
 * end bound for the entry's date group. isSameDay tests values against those bounds. compareTo
 * orders entries newest first by lastUpdateTime. equals and hashCode compare the same set of
 * fields.
 */
package com.hihonor.honorcloud.common.model.been;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 最近文件的数据类
 *
 */

public class RecentFileBean implements Comparable<RecentFileBean>{
    private boolean mIsChecked;//用于最近文件选择弹窗的数据展示
    private String pkgName;//包名
    private String title;//标题
    private String remark;//备注
    private Bitmap icon;//图标
    private String path;//在应用中的路径 eg:h://发现/视频/vv.mp4
    private String primaryDirectory;//一级目录 eg:视频
    private long lastUpdateTime;//最近打开时间
    private ArrayList<FileCache> fileList;//文件列表
    private int isIdentifed = 0;

    private int type;

    private long mGroupId;

    /**
     * Stays 0 until setDateModified runs. It is also left out of equals and hashCode, so entries
     * that differ only here compare equal.
     */
    private long dateModified = 0L;//用于判断时间

    private long groupStartTime;//日期分组的起始时间

    private long groupEndTime;//日期分组的结束时间

    private boolean isRemoved;//逻辑删除标识

    //是否需要检查文件是否有效
    private boolean isNeedCheckFile;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setFileList(ArrayList<FileCache> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FileCache> getFileList() {
        return fileList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getPrimaryDirectory() {
        return primaryDirectory;
    }

    public void setPrimaryDirectory(String primaryDirectory) {
        this.primaryDirectory = primaryDirectory;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public void setChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
        // Only this setter fills groupStartTime and groupEndTime. It scales the value by 1000 and
        // asks RecentFileUtil.getTimeFromDays for offsets 0 and -1. Until it runs, both bounds are
        // 0, and isSameDay returns false for every input, because no value is both >= 0 and < 0.
        this.groupStartTime = RecentFileUtil.getTimeFromDays(dateModified * 1000, 0);
        this.groupEndTime = RecentFileUtil.getTimeFromDays(dateModified * 1000, -1);
    }

    /**
     * 用于最近打开文件的分组
     * @return 同一天则为true
     */
    public boolean isSameDay(long groupStartTime) {
        // The parameter shadows the field. The check is a half-open range: a value equal to the
        // stored start is inside, and one equal to the stored end is outside.
        return groupStartTime >= this.groupStartTime && groupStartTime < this.groupEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isNeedCheckFile() {
        return isNeedCheckFile;
    }

    public void setNeedCheckFile(boolean needCheckFile) {
        isNeedCheckFile = needCheckFile;
    }

    /**
     * Leaves out the icon, file list, directory, group and flag fields, so two entries that differ
     * only in those print the same.
     */
    @Override
    public String toString() {
        return "pkgName:" + pkgName +
                ";title:" + title +
                ";remark:" + remark +
                ";lastUpdateTime:" + lastUpdateTime +
                ";type:" + type +
                ";path:" + path;
    }

    public int getIsIdentifed() {
        return isIdentifed;
    }

    public void setIsIdentifed(int isIdentifed) {
        this.isIdentifed = isIdentifed;
    }

    /**
     * Compares with relational operators, not subtraction, so large timestamps cannot overflow.
     * For example, this=200 and other=100 returns -1, so a sort puts the newer entry first. It
     * returns 0 for any two entries with equal lastUpdateTime, even when equals says they differ.
     */
    @Override
    public int compareTo(@NonNull RecentFileBean recentFileBean) {
        if (this.getLastUpdateTime() == recentFileBean.getLastUpdateTime()) {
            return 0;
        } else if (this.getLastUpdateTime() > recentFileBean.getLastUpdateTime()) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Compares thirteen fields. It ignores dateModified, the group bounds and isNeedCheckFile, and
     * it includes the check state, so toggling setChecked changes equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecentFileBean that = (RecentFileBean) o;
        return lastUpdateTime == that.lastUpdateTime
                && type == that.type
                && mGroupId == that.mGroupId
                && mIsChecked == that.mIsChecked
                && isIdentifed == that.isIdentifed
                && isRemoved == that.isRemoved
                && Objects.equals(pkgName, that.pkgName)
                && Objects.equals(title, that.title)
                && Objects.equals(remark, that.remark)
                && Objects.equals(path, that.path)
                && Objects.equals(primaryDirectory, that.primaryDirectory)
                && Objects.equals(fileList, that.fileList)
                && Objects.equals(icon, that.icon);
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps the two consistent. fileList and
     * icon are included, so changing them after putting an entry in a hash-based collection
     * changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pkgName, title, remark, path, primaryDirectory, lastUpdateTime, fileList, type,
                mGroupId, icon, mIsChecked, isIdentifed, isRemoved);
    }
}
