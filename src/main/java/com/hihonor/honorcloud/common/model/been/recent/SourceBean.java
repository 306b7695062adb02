/*
 * A mutable record for one source of recent files: an app package or a cross-device folder, with
 * its display, sort, upload, refresh and remote-device state. Its compareTo orders beans for lists
 * in four steps: explicit sort value ascending with -1 sunk to the end, then newest file time
 * first, then installed before not installed, then locale-aware display name. It moves between
 * Android components as a Parcelable, and the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. equals, hashCode and toString each cover a different subset of
 * the fields, and clone is shallow, so the lists stay shared between copies.
 */
package com.hihonor.honorcloud.common.model.been.recent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class SourceBean implements Comparable<SourceBean>, Parcelable, Cloneable {

    /**
     * Built once, when the class loads, from the default locale at that moment; a later locale
     * change does not alter how names compare in compareTo.
     */
    private static Collator collator = Collator.getInstance(Locale.getDefault());

    /**
     * 应用包名，唯一标识
     */
    private String mPkgName;

    /**
     * 应用名
     */
    private String mDisplayName;

    /**
     * 存放该分类的应用文件夹
     */
    private ArrayList<String> mSourceFolder = new ArrayList<>();

    /**
     * 该分类下最近的文件数
     */
    private int mFileNum;

    /**
     * 排序值，-1排在最后
     */
    private int mSort;

    /**
     * 最近的最近文件上传/安装时间
     */
    private long mLastFileTime;

    /**
     * 上一次取消置顶时间
     */
    private long mLastCancelTopTime;

    /**
     * 是否是常驻
     */
    private int mIsResident;

    /**
     * 是否安装
     */
    private boolean mIsInstalled;

    /**
     * 是否不可显示
     */
    private boolean mIsCanNotShow;

    /**
     * 是否支持上传   true支持   false不支持
     */
    private boolean mIsSupportUpload;

    /**
     * 上传路径
     */
    private String mUploadPath;

    /**
     * 是否主动取消置顶
     */
    private int mClickCancel;

    /**
     * 上传确认标记
     */
    private boolean mUploadConfirm;

    /**
     * 上传分类列表
     */
    private ArrayList<String> mUpLoadCategoryList = new ArrayList<>();

    /**
     * 文件上传的一级分类路径
     */
    private ArrayList<UploadCategoryPathBean> mUploadCategoryPathBeans = new ArrayList<>();

    /**
     * 该应用的上一次上传时间
     */
    private int mUpLoadedLastTime;

    /**
     * 该应用上一次最后的上传数
     */
    private int mUploadedLastCount;

    /**
     * 上次登录的账号标识码
     */
    private String mLastUserId;

    /**
     * 接收下载状态
     */
    private int receiveDownload;

    /**
     * 该应用的最近文件是否正在刷新或加载，true是，false否
     */
    private boolean mIsRefreshing;

    /**
     * 是否跨设备本地文件
     */
    private boolean mIsRemote;

    /**
     * 设备id（跨设备本地文件用）
     */
    private String mRemoteDeviceId;

    /**
     * 设备名称（跨设备本地文件用）
     */
    private String mDeviceName;

    /**
     * 文件来源类型
     */
    private int mFolderType;

    /**
     * 文件来源路径
     */
    private String mFolderPath;

    /**
     * 标明该数据被选中
     */
    private boolean mIsSelected;

    @Override
    public int compareTo(@NonNull SourceBean another) {
        // A null argument makes this bean compare greater, so in an ascending sort a null would
        // come before it.
        if (another == null) {
            return 1;
        }
        // Sort values order ascending, except that -1 always goes after every other value. For
        // example, 3 vs -1 takes the first branch with theirSort -1 and returns -1, so 3 comes
        // first; -1 vs 2 takes the second branch with ourSort -1 and returns 1; 2 vs 5 returns -1.
        // Two equal values, including two -1s, fall through to the time check.
        int ourSort = getSort();
        int theirSort = another.getSort();
        if (ourSort > theirSort) {
            if (theirSort == -1) {
                return -1;
            }
            return 1;
        } else if (ourSort < theirSort) {
            if (ourSort != -1) {
                return -1;
            }
            return 1;
        }

        // A larger last-file time sorts earlier, so newer sources lead. For example, 2000 vs 1000
        // returns -1.
        long ourDate = getLastFileTime();
        long theirDate = another.getLastFileTime();

        if (ourDate > theirDate) {
            return -1;
        } else if (ourDate < theirDate) {
            return 1;
        }

        boolean ourInstalled = this.isInstalled();
        boolean theirInstalled = another.isInstalled();

        // At most one of these two flags can be true. When both beans share the same installed
        // state, neither is set and the names decide.
        boolean ourBefore = (ourInstalled && !theirInstalled);
        boolean theirBefore = (!ourInstalled && theirInstalled);
        if (ourBefore) {
            return -1;
        }
        if (theirBefore) {
            return 1;
        }

        // Null names count as empty strings, so the collator never receives null. An unnamed bean
        // compares as the empty string against named ones.
        String ourName = (getDisplayName() != null) ? getDisplayName() : "";
        String theirName = (another.getDisplayName() != null) ? another.getDisplayName() : "";
        return collator.compare(ourName, theirName);
    }

    public SourceBean() {
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel. Each read must match the type and
     * position of the matching write, or every later field is read from the wrong offset. The two
     * string lists and the path-bean list are filled into the lists created by the field
     * initialisers.
     */
    public SourceBean(Parcel in) {
        mPkgName = in.readString();
        mDisplayName = in.readString();
        in.readStringList(mSourceFolder);
        mFileNum = in.readInt();
        mSort = in.readInt();
        mLastFileTime = in.readLong();
        mLastCancelTopTime = in.readLong();
        mIsResident = in.readInt();
        // Booleans travel as ints, where 1 means true and any other value reads as false.
        mIsInstalled = in.readInt() == 1;
        mIsCanNotShow = in.readInt() == 1;
        mIsSupportUpload = in.readInt() == 1;
        mUploadPath = in.readString();
        mClickCancel = in.readInt();
        mUploadConfirm = in.readInt() == 1;
        in.readStringList(mUpLoadCategoryList);
        // Elements were written with writeList, so their class must be resolvable through
        // UploadCategoryPathBean's class loader.
        in.readList(mUploadCategoryPathBeans, UploadCategoryPathBean.class.getClassLoader());
        mUpLoadedLastTime = in.readInt();
        mUploadedLastCount = in.readInt();
        mLastUserId = in.readString();
        receiveDownload = in.readInt();
        mIsRefreshing = in.readInt() == 1;
        mIsRemote = in.readInt() == 1;
        mRemoteDeviceId = in.readString();
        mDeviceName = in.readString();
        mFolderType = in.readInt();
        mFolderPath = in.readString();
    }

    /**
     * 获取应用是否可以被上传，需要注意上传总开关
     * @return true是false否
     */
    public boolean isSupportUpload() {
        // The result needs both the per-app flag and the global upload switch. So
        // setIsSupportUpload(true) still yields false while ConfigConstants.isUploadDisabled is
        // set. No getter returns the raw per-app flag on its own.
        return mIsSupportUpload && !ConfigConstants.isUploadDisabled;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String name) {
        this.mDisplayName = name;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        this.mSort = sort;
    }

    public int getFileNum() {
        return mFileNum;
    }

    public void setFileNum(int fileNum) {
        this.mFileNum = fileNum;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    /**
     * Returns the bean's own list, not a copy, so changes made through it change this bean and any
     * clone that shares the list.
     */
    public ArrayList<String> getSourceFolder() {
        return mSourceFolder;
    }

    /**
     * Stores the given list reference itself; the caller and the bean then share one list.
     */
    public void setSourceFolder(ArrayList<String> sourceFolder) {
        this.mSourceFolder = sourceFolder;
    }

    public long getLastCancelTopTime() {
        return mLastCancelTopTime;
    }

    public void setLastCancelTopTime(long lastCancelTopTime) {
        this.mLastCancelTopTime = lastCancelTopTime;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public long getLastFileTime() {
        return mLastFileTime;
    }

    public void setLastFileTime(long lastFileTime) {
        this.mLastFileTime = lastFileTime;
    }

    /**
     * Returns the stored int value. Unlike the boolean flags, it is not reduced to true or false.
     */
    public int getResident() {
        return mIsResident;
    }

    public void setIsResident(int isResident) {
        this.mIsResident = isResident;
    }

    public boolean isInstalled() {
        return mIsInstalled;
    }

    public void setIsInstalled(boolean isInstalled) {
        this.mIsInstalled = isInstalled;
    }

    public boolean isIsCanNotShow() {
        return mIsCanNotShow;
    }

    public void setIsCanNotShow(boolean isCanNotShow) {
        this.mIsCanNotShow = isCanNotShow;
    }

    public void setIsSupportUpload(boolean isSupportUpload) {
        this.mIsSupportUpload = isSupportUpload;
    }

    public ArrayList<String> getUpLoadCategoryList() {
        return mUpLoadCategoryList;
    }

    public void setUpLoadCategoryList(ArrayList<String> upLoadCategoryList) {
        this.mUpLoadCategoryList = upLoadCategoryList;
    }

    public ArrayList<UploadCategoryPathBean> getUploadCategoryPathBeans() {
        return mUploadCategoryPathBeans;
    }

    public void setUploadCategoryPathBeans(ArrayList<UploadCategoryPathBean> uploadCategoryPathBeans) {
        this.mUploadCategoryPathBeans = uploadCategoryPathBeans;
    }

    public String getUploadPath() {
        return mUploadPath;
    }

    public void setUploadPath(String mUploadPath) {
        this.mUploadPath = mUploadPath;
    }

    public int getClickCancel() {
        return mClickCancel;
    }

    public void setClickCancel(int clickCancel) {
        this.mClickCancel = clickCancel;
    }

    public int getUpLoadedLastTime() {
        return mUpLoadedLastTime;
    }

    public void setUpLoadedLastTime(int upLoadedLastTime) {
        this.mUpLoadedLastTime = upLoadedLastTime;
    }

    public boolean isUploadConfirm() {
        return mUploadConfirm;
    }

    public void setUploadConfirm(boolean mUploadConfirm) {
        this.mUploadConfirm = mUploadConfirm;
    }

    public int getUploadedLastCount() {
        return mUploadedLastCount;
    }

    public void setUploadedLastCount(int uploadedLastCount) {
        this.mUploadedLastCount = uploadedLastCount;
    }

    public String getLastUserId() {
        return mLastUserId;
    }

    public void setLastUserId(String lastUserId) {
        this.mLastUserId = lastUserId;
    }

    public int getReceiveDownload() {
        return receiveDownload;
    }

    public void setReceiveDownload(int receiveDownload) {
        this.receiveDownload = receiveDownload;
    }

    public boolean isIsRefreshing() {
        return mIsRefreshing;
    }

    public void setIsRefreshing(boolean isRefreshing) {
        this.mIsRefreshing = isRefreshing;
    }

    public boolean isRemote() {
        return mIsRemote;
    }

    public void setIsRemote(boolean remoteLocalFile) {
        this.mIsRemote = remoteLocalFile;
    }

    public String getRemoteDeviceId() {
        return mRemoteDeviceId;
    }

    public void setRemoteDeviceId(String remoteDeviceId) {
        this.mRemoteDeviceId = remoteDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * The source type and source path accessors read and write mFolderType and mFolderPath.
     */
    public int getSourceType() {
        return mFolderType;
    }

    public void setSourceType(int sourceType) {
        this.mFolderType = sourceType;
    }

    public String getSourcePath() {
        return mFolderPath;
    }

    public void setSourcePath(String sourcePath) {
        this.mFolderPath = sourcePath;
    }

    @NonNull
    @Override
    public SourceBean clone() throws CloneNotSupportedException {
        return (SourceBean) super.clone();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SourceBean that = (SourceBean) other;
        return mFileNum == that.mFileNum
            && mSort == that.mSort
            && mLastFileTime == that.mLastFileTime
            && mLastCancelTopTime == that.mLastCancelTopTime
            && mIsResident == that.mIsResident
            && mClickCancel == that.mClickCancel
            && mIsInstalled == that.mIsInstalled
            && mIsSelected == that.mIsSelected
            && mIsCanNotShow == that.mIsCanNotShow
            && mIsSupportUpload == that.mIsSupportUpload
            && mUploadConfirm == that.mUploadConfirm
            && Objects.equals(mLastUserId, that.mLastUserId)
            && mIsRemote == that.mIsRemote
            && Objects.equals(mRemoteDeviceId, that.mRemoteDeviceId)
            && Objects.equals(mDeviceName, that.mDeviceName)
            && Objects.equals(mUploadPath, that.mUploadPath)
            && Objects.equals(mUploadCategoryPathBeans, that.mUploadCategoryPathBeans)
            && Objects.equals(mPkgName, that.mPkgName)
            && Objects.equals(mDisplayName, that.mDisplayName)
            && Objects.equals(mSourceFolder, that.mSourceFolder)
            && Objects.equals(mUpLoadCategoryList, that.mUpLoadCategoryList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            mPkgName, mDisplayName, mSourceFolder, mFileNum, mSort, mLastFileTime, mLastCancelTopTime, mIsResident,
            mIsInstalled, mIsSelected, mIsCanNotShow, mIsSupportUpload, mUploadPath, mUploadConfirm,
            mUploadCategoryPathBeans, mUpLoadCategoryList, mClickCancel, mLastUserId
        );
    }

    @NonNull
    @Override
    public String toString() {
        return "SourceBean{" +
                "mPkgName='" + mPkgName + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mSourceFolder=" + mSourceFolder +
                ", mFileNum=" + mFileNum +
                ", mSort=" + mSort +
                ", mLastFileTime=" + mLastFileTime +
                ", mLastCancelTopTime=" + mLastCancelTopTime +
                ", mIsResident=" + mIsResident +
                ", mIsInstalled=" + mIsInstalled +
                ", mIsSelected=" + mIsSelected +
                ", mIsCanNotShow=" + mIsCanNotShow +
                ", mIsSupportUpload=" + mIsSupportUpload +
                ", mUploadPath='" + mUploadPath + '\'' +
                ", mUploadConfirm=" + mUploadConfirm +
                ", mUpLoadCategoryList=" + mUpLoadCategoryList +
                ", mUploadCategoryPathBeans=" + mUploadCategoryPathBeans +
                ", mUpLoadedLastTime=" + mUpLoadedLastTime +
                ", mUploadedLastCount=" + mUploadedLastCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgName);
        dest.writeString(mDisplayName);
        dest.writeStringList(mSourceFolder);
        dest.writeInt(mFileNum);
        dest.writeInt(mSort);
        dest.writeLong(mLastFileTime);
        dest.writeLong(mLastCancelTopTime);
        dest.writeInt(mIsResident);
        // Booleans are written as 1 or 0 ints, matching the == 1 checks on read.
        dest.writeInt(mIsInstalled ? 1 : 0);
        dest.writeInt(mIsCanNotShow ? 1 : 0);
        dest.writeInt(mIsSupportUpload ? 1 : 0);
        dest.writeString(mUploadPath);
        dest.writeInt(mClickCancel);
        dest.writeInt(mUploadConfirm ? 1 : 0);
        dest.writeStringList(mUpLoadCategoryList);
        // writeList stores each element with its type information, which is why the read side
        // passes a class loader.
        dest.writeList(mUploadCategoryPathBeans);
        dest.writeInt(mUpLoadedLastTime);
        dest.writeInt(mUploadedLastCount);
        dest.writeString(mLastUserId);
        dest.writeInt(receiveDownload);
        dest.writeInt(mIsRefreshing ? 1 : 0);
        dest.writeInt(mIsRemote ? 1 : 0);
        dest.writeString(mRemoteDeviceId);
        dest.writeString(mDeviceName);
        dest.writeInt(mFolderType);
        dest.writeString(mFolderPath);
    }

    /**
     * Android looks up this static CREATOR field to unparcel beans. Single beans go through the
     * Parcel constructor, and newArray allocates an array of the requested size with null slots.
     */
    public static final Creator<SourceBean> CREATOR = new Creator<SourceBean>() {
        @Override
        public SourceBean createFromParcel(Parcel in) {
            return new SourceBean(in);
        }

        @Override
        public SourceBean[] newArray(int size) {
            return new SourceBean[size];
        }
    };
}
