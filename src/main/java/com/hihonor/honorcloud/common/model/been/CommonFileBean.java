/*
 * Models one file or folder entry shown in list or grid views, and decides how entries sort
 * against each other. It carries path, size, date, cloud-status, transfer, DRM, APK and thumbnail
 * values. Several getters fill in missing values on demand from the underlying File, such as size
 * and last modified time. compareTo refreshes the collator from the bean's From value, then picks
 * one ordering by screen state and by the runtime type of the other bean: search, mixed
 * recently-deleted, local FileCache, FileModel or InstalledApkCache. Each ordering keeps
 * directories and files apart, compares by a sort type read from HiDiskCommonUtil, and breaks ties
 * with names lowercased in an English locale, first with a digit-aware check and then a collator.
 * equals and hashCode depend only on mFilePath.
 */
package com.hihonor.honorcloud.common.model.been;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.model.distributed.BaseDistributedDeviceBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;

import java.io.File;
import java.text.Collator;
import java.util.Locale;

/**
 * 通用文件信息 Bean
 */
public class CommonFileBean implements Comparable<CommonFileBean> {
    /**
     * 数据类型
     */
    public enum DataType {
        /* 标题 */
        TITLE,
        /* 文件 */
        FILE
    }

    /**
     * Public, and also reachable through getUpdateTag and setUpdateTag; both routes read and write
     * the same value.
     */
    public long updateTag;

    private BaseDistributedDeviceBean deviceBean;
    private String deviceName;

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public BaseDistributedDeviceBean getDeviceBean() {
        return this.deviceBean;
    }

    public void setDeviceBean(BaseDistributedDeviceBean bean) {
        this.deviceBean = bean;
    }

    protected long genertationModified;
    protected long genertationAdd;
    /**
     * Defaults to FILE, so a bean becomes a title row only after setDataType(TITLE); isTitle
     * checks for exactly that value.
     */
    protected DataType dataType = DataType.FILE;

    public long getGenertationAdd() {
        return genertationAdd;
    }

    public void setGenertationAdd(long add) {
        this.genertationAdd = add;
    }

    public long getGenertationModified() {
        return genertationModified;
    }

    public void setGenertationModified(long modified) {
        this.genertationModified = modified;
    }

    /**
     * 文件请求来源
     */
    public enum From {
        /**
         * compareTo passes the bean's value to HiDiskCommonUtil.getCollator, so this value selects
         * the collator used for name ordering; new beans start as UI.
         */
        PRE_LOAD, UI, DEFAULT
    }

    protected From from = From.UI;

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    /**
     * 显示方式
     */
    public enum DisplayMode {
        LIST,
        GRID,
        UNKNOWN,        // 未知
    }

    /**
     * Read only by sortLocal, which passes it to HiDiskCommonUtil to get both the ascending flag
     * and the sort type; the mixed and cloud orderings use the fixed positions 14 and 10 instead.
     */
    public int sortPosition;
    /**
     * Label bits returned by both getLabelType and getFileLabelType; tag ordering turns the label
     * value into a key in tagKey, one digit per set bit.
     */
    protected int mLabelType = 0;

    public int getLabelType() {
        return mLabelType;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public boolean isTitle() {
        return dataType == DataType.TITLE;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    protected String pinYinSection;

    public void setDocId(int docId) {
        this.mDocId = docId;
    }

    public int getDocId() {
        return this.mDocId;
    }

    /**
     * Stays -1 until setDocId is called.
     */
    private int mDocId = -1;

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }

    private String mDisplayName;

    public boolean isAutoBookMarkPackage() {
        return mIsAutoBookMarkPackage;
    }

    public void setAutoBookMarkPackage(boolean autoBookMarkPackage) {
        this.mIsAutoBookMarkPackage = autoBookMarkPackage;
    }

    protected boolean mIsAutoBookMarkPackage = false;

    /**
     * volatile, so a cancel flag written on one thread is seen by a different thread that calls
     * isCancelDownload, without extra locking.
     */
    private volatile boolean isCancelDownload = false;

    public boolean isCancelDownload() {
        return this.isCancelDownload;
    }

    public void setCancelDownload(boolean isCancelDownload) {
        this.isCancelDownload = isCancelDownload;
    }

    protected Drawable mAppIcon;

    public String getPinYinSection() {
        return pinYinSection;
    }

    public void setPinYinSection(String pinYinSection) {
        this.pinYinSection = pinYinSection;
    }

    protected boolean isFromRecentlyDeleted;

    public boolean isFromRecentlyDeleted() {
        return this.isFromRecentlyDeleted;
    }

    public void setFromRecentlyDeleted(boolean isFromRecentlyDeleted) {
        this.isFromRecentlyDeleted = isFromRecentlyDeleted;
    }

    protected boolean isFromSearch;

    public boolean isFromSearch() {
        return this.isFromSearch;
    }

    public void setFromSearch(boolean isFromSearch) {
        this.isFromSearch = isFromSearch;
    }

    /**
     * May stay null; isDisplayGrid treats null the same as UNKNOWN and defers to the global grid
     * setting.
     */
    private DisplayMode displayMode;

    /**
     * @return getDisplayMode
     */
    public DisplayMode getDisplayMode() {
        return this.displayMode;
    }

    /**
     * @param displayMode displayMode
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * @return is display grid
     */
    public boolean isDisplayGrid() {
        // A GRID or LIST mode set on the bean decides; only a null or UNKNOWN mode falls back to
        // HiDiskCommonUtil.getIsShowGrid().
        if (displayMode == DisplayMode.GRID) {
            return true;
        }
        if (displayMode == DisplayMode.LIST) {
            return false;
        }
        if (null == displayMode || displayMode == DisplayMode.UNKNOWN) {
            return HiDiskCommonUtil.getIsShowGrid();
        }
        return false;
    }

    public FileCache getSrcFileCache() {
        return srcFileCache;
    }

    public void setSrcFileCache(FileCache srcFileCache) {
        this.srcFileCache = srcFileCache;
    }

    protected FileCache srcFileCache;

    public boolean isOnlyShowDuration() {
        return isOnlyShowDuration;
    }

    public void setOnlyShowDuration(boolean onlyShowDuration) {
        isOnlyShowDuration = onlyShowDuration;
    }

    /**
     * 该字段只用来判断 网格下视频cell上时候要显示视频播放icon.
     */
    protected boolean isOnlyShowDuration = false;

    /**
     * @return show video icon
     */
    public boolean showVideoIcon() {
        // The video icon shows only in list layout and only while isOnlyShowDuration is false;
        // grid layout or the duration-only flag hides it.
        if (isOnlyShowDuration) {
            return false;
        }
        return !isDisplayGrid();
    }

    public boolean getIsThumbnailObtained() {
        return mIsThumbnailObtained;
    }

    public void setIsThumbnailObtained(boolean isThumbnailObtained) {
        this.mIsThumbnailObtained = isThumbnailObtained;
    }

    protected boolean mIsThumbnailObtained = false;

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

    protected String mThumbnailPath;

    /**
     * 云端文件缩略图地址
     *
     * @return getCloudThumbnailPath
     */
    public String getCloudThumbnailPath() {
        return mCloudThumbnailPath;
    }

    /**
     * @param cloudThumbnailPath thumb path
     */
    public void setCloudThumbnailPath(String cloudThumbnailPath) {
        this.mCloudThumbnailPath = cloudThumbnailPath;
    }

    protected String mCloudThumbnailPath;

    /**
     * @return cache path
     */
    public String getCachePath() {
        return mCachePath;
    }

    /**
     * @param cachePath cache path
     */
    public void setCachePath(String cachePath) {
        this.mCachePath = cachePath;
    }

    protected String mCachePath;

    /**
     * @return getUploadDownLoadStatus
     */
    public int getUploadDownLoadStatus() {
        return uploadDownLoadStatus;
    }

    /**
     * @param uploadDownLoadStatus status
     */
    public void setUploadDownLoadStatus(int uploadDownLoadStatus) {
        this.uploadDownLoadStatus = uploadDownLoadStatus;
    }

    /**
     * Starts at Integer.MAX_VALUE until a status is stored through setUploadDownLoadStatus.
     */
    protected int uploadDownLoadStatus = Integer.MAX_VALUE;

    /**
     * @return is up load
     */
    public boolean isUpLoad() {
        return isUpLoad;
    }

    /**
     * @param upLoad is up load
     */
    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    protected boolean isUpLoad;

    /**
     * @return get Upload Or Download Length
     */
    public long getUploadOrDownloadLen() {
        return mUploadOrDownloadLen;
    }

    /**
     * @param uploadOrDownloadLen upload or download len
     */
    public void setUploadOrDownloadLen(long uploadOrDownloadLen) {
        this.mUploadOrDownloadLen = uploadOrDownloadLen;
    }

    protected long mUploadOrDownloadLen;

    /**
     * @return getLocalId
     */
    public int getLocalId() {
        return mLocalId;
    }

    /**
     * @param localId localId
     */
    public void setLocalId(int localId) {
        this.mLocalId = localId;
    }

    protected int mLocalId;

    /**
     * @return getFileId
     */
    public String getFileId() {
        return mFileId;
    }

    /**
     * @param fileId fileId
     */
    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    protected String mFileId;

    protected boolean isDefaultThumbnail;

    public boolean isDefaultThumbnail() {
        return isDefaultThumbnail;
    }

    public void setDefaultThumbnail(boolean defaultThumbnail) {
        isDefaultThumbnail = defaultThumbnail;
    }

    protected File mFile;
    protected String mFilePath;
    protected String mFileName;
    protected long mFileSize;
    protected boolean mIsPhotoSupport;

    /**
     * @param file 文件，同时设置路径与文件名
     */
    public void setFile(File file) {
        // file must be non-null because getPath is called on it; its path and name overwrite
        // mFilePath and mFileName, but later setFilePath or setFileName calls change those fields
        // without touching mFile.
        this.mFile = file;
        mFilePath = file.getPath();
        mFileName = file.getName();
    }

    /**
     * 云盘文件优先使用缓存路径，否则根据已有文件或路径重新创建
     *
     * @return file
     */
    public File getFile() {
        // For a bean flagged isFromDalneTia with a non-empty cache path, the cache path wins and
        // replaces mFile on every call, even if a File was set before.
        if (isFromDalneTia && !TextUtils.isEmpty(mCachePath)) {
            mFile = CreateFileUtil.newFile(mCachePath);
        } else if (mFile == null) {
            // With no File and a null or empty path, mFile stays null and null is returned.
            if (mFilePath != null && !"".equals(mFilePath)) {
                mFile = CreateFileUtil.newFile(mFilePath);
            }
        } else {
            // An existing File is rebuilt through CreateFileUtil.newFile from its own path on each
            // call, so the stored object is replaced each time.
            mFile = CreateFileUtil.newFile(mFile.getPath());
        }
        return mFile;
    }

    /**
     * 文件大小未知时从文件中读取
     *
     * @return size
     */
    public final long getSize() {
        // Only a negative size makes it read the size from mFile through
        // CommonFileHelper.getSingleFileSize; the default of 0 and any size set earlier are
        // returned unchanged. The result read from the file is stored, so later calls reuse it.
        // This reads mFile directly, not getFile().
        if (mFileSize < 0L) {
            mFileSize = CommonFileHelper.getSingleFileSize(mFile, false);
        }
        return mFileSize;
    }

    public void setFileTypeForSort(int fileTypeForSort) {
        this.fileTypeForSort = fileTypeForSort;
    }

    /**
     * Returned as long; getSortResult compares these values of two beans when the sort type is 0.
     */
    public final long getFileTypeForSort() {
        return fileTypeForSort;
    }

    public Drawable getmAppIcon() {
        return mAppIcon;
    }

    public String getAppIconPath() {
        return mAppIconPath;
    }

    public void setAppIconPath(String appIconPath) {
        this.mAppIconPath = appIconPath;
    }

    public void setmAppIcon(Drawable appIcon) {
        this.mAppIcon = appIcon;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getRid() {
        return mRid;
    }

    public void setRid(int rid) {
        this.mRid = rid;
    }

    /**
     * @return real file id，mRid 有效时优先，mRid 为 -1 时返回 -1
     */
    public int getRealFileId() {
        // A positive rid wins; -1 yields -1; any other value, such as 0 or -5, falls back to mId.
        // Example: rid 12 gives 12, rid 0 with id 7 gives 7, rid -1 gives -1.
        if (mRid > 0) {
            return mRid;
        }
        if (mRid != -1) {
            return mId;
        }
        return -1;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public long getDateModify() {
        return mDateModify;
    }

    public void setDateModify(long dateModify) {
        this.mDateModify = dateModify;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getFileLabelType() {
        return mLabelType;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setFileLabelType(int labelType) {
        this.mLabelType = labelType;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public int getCloudStatus() {
        return mCloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.mCloudStatus = cloudStatus;
    }

    public int getCloudId() {
        return mCloudId;
    }

    public void setCloudId(int cloudId) {
        this.mCloudId = cloudId;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    public void setChecked(boolean checked) {
        this.mIsChecked = checked;
    }

    public boolean isCanForward() {
        return mCanForward;
    }

    public void setCanForward(boolean canForward) {
        this.mCanForward = canForward;
    }

    public boolean isDrm() {
        return mIsDrm;
    }

    public void setIsDrm(boolean isDrm) {
        this.mIsDrm = isDrm;
    }

    public int getDrmDcfType() {
        return mDrmDcfType;
    }

    public void setDrmDcfType(int drmDcfType) {
        this.mDrmDcfType = drmDcfType;
    }

    public String getDrmMimeType() {
        return mDrmMimeType;
    }

    public void setDrmMimeType(String drmMimeType) {
        this.mDrmMimeType = drmMimeType;
    }

    public boolean isFromRecent() {
        return mIsFromRecent;
    }

    public void setFromRecent(boolean fromRecent) {
        this.mIsFromRecent = fromRecent;
    }

    public boolean isFromQuickAccess() {
        return isFromQuickAccess;
    }

    public void setFromQuickAccess(boolean fromQuickAccess) {
        this.isFromQuickAccess = fromQuickAccess;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public void setAvailable(boolean available) {
        this.mIsAvailable = available;
    }

    /**
     * 修改时间未知时从文件中读取
     *
     * @return last modified
     */
    public long getLastModified() {
        // Fills in from mFile only when the stored time is negative and a File was set; the
        // default of 0 is not negative and is returned as it is. Sorting by date calls this, so it
        // can touch the file system.
        if (mLastModified < 0L && mFile != null) {
            mLastModified = mFile.lastModified();
        }
        return mLastModified;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    public boolean isHasCheckedDrm() {
        return mHasCheckedDrm;
    }

    public void setHasCheckedDrm(boolean hasCheckedDrm) {
        this.mHasCheckedDrm = hasCheckedDrm;
    }

    public boolean isFile() {
        return mIsFile;
    }

    public void setIsFile(boolean isFile) {
        this.mIsFile = isFile;
    }

    public boolean isDirectory() {
        // Simply the inverse of mIsFile, so a bean never marked as a file counts as a directory;
        // the separate mIsDirectory value is read through isCloudDirectory.
        return !mIsFile;
    }

    public boolean isLocalOrCloudDirectory() {
        // Beans flagged isFromDalneTia answer from mIsDirectory; all others answer from !mIsFile.
        // The two flags are set independently, so they can disagree.
        if (isFromDalneTia) {
            return isCloudDirectory();
        }
        return isDirectory();
    }

    /**
     * 本地文件名为空时返回文件路径
     */
    public String getLocalOrCloudFileName() {
        // Only beans not flagged isFromDalneTia fall back to the path when the name is null or
        // empty; a flagged bean returns mFileName even when it is empty.
        if (!isFromDalneTia && TextUtils.isEmpty(mFileName)) {
            return mFilePath;
        }
        return mFileName;
    }

    public boolean isCalculatedSubFile() {
        return mIsCalculatedSubFile;
    }

    public void setCalculatedSubFile(boolean calculatedSubFile) {
        this.mIsCalculatedSubFile = calculatedSubFile;
    }

    public boolean isCreatingBitmap() {
        return mIsCreatingBitmap;
    }

    public void setCreatingBitmap(boolean creatingBitmap) {
        this.mIsCreatingBitmap = creatingBitmap;
    }

    public byte getFileType() {
        return mFileType;
    }

    public static Locale getEnLocale() {
        return EN_LOCALE;
    }

    /**
     * Lowercasing sort names with a fixed English locale keeps the keys independent of the
     * device's default locale.
     */
    protected final static Locale EN_LOCALE = new Locale("en");

    /**
     * APk is available
     */
    protected boolean mIsAvailable;

    protected Drawable mApkIcon;

    protected String fileSha256;

    protected String mAppIconPath;

    protected int mId;

    protected int mRid;

    protected String mMimeType;

    protected long mDateModify;

    protected boolean mIsChecked;
    /**
     * Starts as CLOUD_FILE_STATE_ONLY_LOCAL until setCloudStatus stores another state.
     */
    protected int mCloudStatus = CLOUD_FILE_STATE_ONLY_LOCAL;
    protected long sortModifyTime;

    /**
     * 云端文件 cloudId
     */
    protected int mCloudId = -1;

    /**
     * 云端文件 guid
     */
    protected String mGuid;

    /**
     * 是否可转发判断
     */
    protected boolean mCanForward;
    protected boolean mIsDrm = false;

    /**
     * 子文件个数
     */
    protected int mFileCount = -1; // 子文件夹和子文件的总个数

    protected int mDirCount = -1; // 子文件夹个数

    protected boolean mSubCountReady = false;
    protected int mDrmDcfType = -1;
    protected String mDrmMimeType;

    protected boolean mIsFromRecent = false;
    private boolean isFromQuickAccess = false;

    protected boolean mHasCheckedDrm;
    protected boolean mNeedGetLockImage = true;

    protected boolean mIsFile;

    /**
     * 云端文件是否为目录
     */
    protected boolean mIsDirectory;
    protected long mLastModified;
    protected boolean mIsCalculatedSubFile;
    protected boolean mIsCreatingBitmap;
    protected int fileTypeForSort;
    protected int fileExtensionType = 200;

    /**
     * 文件分类
     */
    protected int mFileCategory;

    protected byte mFileType = -1;
    protected int mCloudFileType = -1;

    protected int mIconRid;

    protected int mItemGridResource = 0;

    protected int mPosition = -1;

    /**
     * 是否是大图
     */
    protected boolean mIsBig;

    /**
     * 判断文件是否为apk
     */
    protected boolean mIsAPK = false;

    /**
     * APK版本号
     */
    protected String mApkVersion;

    /**
     * apk名字
     */
    protected String mApkName;

    /**
     * APK 包名
     */
    protected String mApkPackage;

    /**
     * sub file info
     */
    protected String mSubFileInfo;

    /**
     * 文件是否为根目录
     */
    protected boolean mRoot = false;

    /**
     * 是否为 samba 文件
     */
    protected boolean mSambaFile = false;

    /**
     * 是否为克隆路径
     */
    public boolean isClonePath = false;

    /**
     * 修改时间字符串，用于显示
     */
    protected String mDisplayModifyTime = "";

    protected boolean mIsDownloaded;

    protected int mItemResource;

    protected FileModel.SearchMultiFileInfo mSearchMultiFileInfo;

    /**
     * volatile, so a value written through setAuto on one thread is visible to isAuto called on
     * another.
     */
    protected volatile boolean isAuto;

    protected String mRecycledTime;

    /**
     * 排序使用的名称
     */
    protected String nameForSort;

    /**
     * 版本号
     */
    private String version;

    private int status;

    private String device;

    private boolean isDeleteDirectory;

    private File srcFile;

    /**
     * These values are stored in mCloudStatus through setCloudStatus; ONLY_LOCAL is the default
     * given to every new bean.
     */
    public static final int CLOUD_FILE_STATE_UNDOWNLOAD = 0;           // 未下载
    public static final int CLOUD_FILE_STATE_DELETE = 1;               // 已删除
    public static final int CLOUD_FILE_STATE_DOWNLOAD = 2;             // 已下载
    public static final int CLOUD_FILE_STATE_LOADING = 3;              // 下载中
    public static final int CLOUD_FILE_STATE_DOWNLOAD_ERROR = 4;       // 下载出错
    public static final int CLOUD_FILE_STATE_DOWNLOAD_CHANGED = -2;
    public static final int CLOUD_FILE_STATE_ONLY_LOCAL = -100;        // 仅存在于本地

    /**
     * 搜索界面标题卡展示的最大数量
     */
    public static final int SEARCH_TITLE_CARD_SHOW_MAX_SIZE = 6;

    public boolean isShowAllSearchFiles() {
        // True when the count is at most SEARCH_TITLE_CARD_SHOW_MAX_SIZE. Example: 6 gives true
        // and 7 gives false; the unset count of -1 also gives true.
        return mFileCount <= SEARCH_TITLE_CARD_SHOW_MAX_SIZE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static final long serialVersionUID = 0L;

    protected static final String APK_FILE = ".apk";
    // 获取Locale作为排序语言环境
    private Locale locale = Locale.getDefault();
    /**
     * Replaced at the start of every compareTo with the collator for this bean's From value, so
     * the orderings dispatched from compareTo use that collator. locale above is read once per
     * bean at construction, so getNameCompareResult follows the default locale as it was then.
     */
    private Collator collator = HiDiskCommonUtil.getCollator(From.UI);

    /**
     * Fixed to the UI collator; getNameCompareResult uses it only for two names that both start
     * with Chinese characters.
     */
    private Collator chineseCollator = HiDiskCommonUtil.getChineseCollator(From.UI);

    /**
     * @return needGetLockImage
     */
    public boolean isNeedGetLockImage() {
        return mNeedGetLockImage;
    }

    /**
     * @param needGetLockImage needGetLockImage
     */
    public void setNeedGetLockImage(boolean needGetLockImage) {
        this.mNeedGetLockImage = needGetLockImage;
    }

    /**
     * @param fileType 文件类型
     */
    public void setFileType(byte fileType) {
        mFileType = fileType;
    }

    /**
     * @return CloudFileType
     */
    public int getCloudFileType() {
        return mCloudFileType;
    }

    public int getItemResource() {
        return mItemResource;
    }

    public void setItemResource(int resource) {
        this.mItemResource = resource;
    }

    public int getItemGridResource() {
        return this.mItemGridResource;
    }

    public void setItemGridResource(int itemGridResource) {
        this.mItemGridResource = itemGridResource;
    }

    /**
     * @param isGrid is grid
     * @return get model resource id
     */
    public int getItemRealResource(final boolean isGrid) {
        // Returns the grid layout resource when isGrid is true and the list one otherwise; both
        // are 0 until set.
        if (isGrid) {
            return mItemGridResource;
        }
        return mItemResource;
    }

    /**
     * @return icon id
     */
    public int getIconRid() {
        return mIconRid;
    }

    /**
     * @param iconRid iconid
     */
    public void setIconRid(int iconRid) {
        this.mIconRid = iconRid;
    }

    /**
     * @return position
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * @param position setposition
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * @return boolean
     */
    public boolean isBig() {
        return mIsBig;
    }

    /**
     * @param isBig 是否为大图
     */
    public void setBig(boolean isBig) {
        this.mIsBig = isBig;
    }

    public boolean isApk() {
        return mIsAPK;
    }

    public void setAPK(boolean isApk) {
        this.mIsAPK = isApk;
    }

    /**
     * @return APK
     */
    public Drawable getAPKIcon() {
        return mApkIcon;
    }

    /**
     * @param apkIcon 设置APK图标
     */
    public void setAPKIcon(Drawable apkIcon) {
        this.mApkIcon = apkIcon;
    }

    /**
     * @param runtime APK 版本号
     */
    public void setAPKVersion(String runtime) {
        this.mApkVersion = runtime;
    }

    /**
     * @return getAPKVersion
     */
    public String getAPKVersion() {
        return mApkVersion;
    }

    /**
     * @return getAPKName
     */
    public String getAPKName() {
        return mApkName;
    }

    /**
     * @param name setAPKName
     */
    public void setAPKName(String name) {
        this.mApkName = name;
    }

    /**
     * @param apkPkg APK 包名
     */
    public void setApkPackageName(String apkPkg) {
        this.mApkPackage = apkPkg;
    }

    /**
     * @return APK 包名
     */
    public String getApkPackageName() {
        return mApkPackage;
    }


    /**
     * 默认构造函数
     */
    public CommonFileBean() {

    }

    /**
     * @return getSubFileInfo
     */
    public String getSubFileInfo() {
        return mSubFileInfo;
    }

    /**
     * @param subFileInfo setSubFileInfo
     */
    public void setSubFileInfo(String subFileInfo) {
        this.mSubFileInfo = subFileInfo;
    }

    /**
     * 文件是否根目录
     *
     * @return root
     */
    public boolean isRoot() {
        return mRoot;
    }

    /**
     * @param root 设置文件为根目录
     */
    public void setRoot(boolean root) {
        this.mRoot = root;
    }

    /**
     * @return boolean
     */
    public boolean isSambaFile() {
        return mSambaFile;
    }

    /**
     * @param sambaFile setSambaFile
     */
    public void setSambaFile(boolean sambaFile) {
        this.mSambaFile = sambaFile;
    }

    protected long mAddedDate;

    /**
     * @return added date
     */
    public long getAddedDate() {
        return mAddedDate;
    }

    /**
     * @param addedDate addedDate
     */
    public void setAddedDate(long addedDate) {
        this.mAddedDate = addedDate;
    }

    protected boolean mIsNoExist;

    /**
     * @return boolean
     */
    public boolean isNoExist() {
        return mIsNoExist;
    }

    /**
     * @param noExist setNoExist
     */
    public void setNoExist(boolean noExist) {
        this.mIsNoExist = noExist;
    }

    protected long mDateTaken;

    /**
     * @return date taken
     */
    public long getDateTaken() {
        return mDateTaken;
    }

    /**
     * @param dateTaken setDateTaken
     */
    public void setDateTaken(long dateTaken) {
        this.mDateTaken = dateTaken;
    }

    protected boolean mIsPicture;

    /**
     * @return mIsPicture
     */
    public boolean isPicture() {
        return mIsPicture;
    }

    /**
     * @param mIsPicture setPicture
     */
    public void setPicture(boolean mIsPicture) {
        this.mIsPicture = mIsPicture;
    }

    /**
     * 获取云端文件是否是目录
     *
     * @return boolean
     */
    public boolean isCloudDirectory() {
        return mIsDirectory;
    }

    protected String mCreateTime;

    /**
     * 云端文件创建时间
     *
     * @return createTime
     */
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    protected String mModifyTime;

    /**
     * 云端文件更新时间
     *
     * @return modifyTime
     */
    public String getModifyTime() {
        // Never returns null: an unset modify time comes back as an empty string.
        if (null == mModifyTime) {
            return "";
        }
        return mModifyTime;
    }

    /**
     * @param modifyTime 更新时间
     */
    public void setModifyTime(String modifyTime) {
        this.mModifyTime = modifyTime;
    }

    public String getRecycledTime() {
        return this.mRecycledTime;
    }

    public void setRecycledTime(String recycledTime) {
        this.mRecycledTime = recycledTime;
    }

    /**
     * 修改时间显示字符串
     *
     * @return modifyTime
     */
    public String getDisplayModifyTime() {
        return mDisplayModifyTime;
    }

    /**
     * 修改时间显示字符串
     *
     * @param displayModifyTime displayModifyTime
     */
    public void setDisplayModifyTime(String displayModifyTime) {
        this.mDisplayModifyTime = displayModifyTime;
    }
    /**
     * @return is clon path
     */
    public boolean isClonePath() {
        return isClonePath;
    }

    public boolean isMyFilePath() {
        // TextUtils.equals accepts null on either side, so a bean with no path simply does not
        // match.
        return TextUtils.equals(mFilePath, ConfigConstants.EMULATED_MY_FILE_PATH);
    }

    /**
     * @param clonePath set clon path
     */
    public void setClonePath(boolean clonePath) {
        this.isClonePath = clonePath;
    }

    public long getSortModifyTime() {
        return this.sortModifyTime;
    }

    public void setSortModifyTime(long sortModifyTime) {
        this.sortModifyTime = sortModifyTime;
    }

    /**
     * @return file MD5
     */
    public String getFileMD5() {
        return this.mFileMD5;
    }

    /**
     * @param mMd5Code file MD5
     */
    public void setFileMD5(String mMd5Code) {
        this.mFileMD5 = mMd5Code;
    }

    /**
     * @return getFileParent
     */
    public String getFileParent() {
        return this.mFileParent;
    }

    /**
     * @param mFileParent setFileParent
     */
    public void setFileParent(String mFileParent) {
        this.mFileParent = mFileParent;
    }

    /**
     * @return mFileParentLocalId
     */
    public int getFileParentLocalId() {
        return this.mFileParentLocalId;
    }

    /**
     * @param fileParentLocalId setFileParentLocalId
     */
    public void setFileParentLocalId(int fileParentLocalId) {
        this.mFileParentLocalId = fileParentLocalId;
    }

    protected String mFileMD5;
    protected String mFileParent;
    protected int mFileParentLocalId;


    /**
     * @return FileCount
     */
    public int getFileCount() {
        return mFileCount;
    }

    /**
     * @param fileCount FileCount
     */
    public void setFileCount(int fileCount) {
        this.mFileCount = fileCount;
    }

    /**
     * @return mDirCount
     */
    public int getDirCount() {
        return mDirCount;
    }

    /**
     * @param dirCount dir count
     */
    public void setDirCount(int dirCount) {
        this.mDirCount = dirCount;
    }

    /**
     * @return mSubCountReady
     */
    public boolean getSubCountReady() {
        return mSubCountReady;
    }

    /**
     * @param subCountReady mSubCountReady
     */
    public void setSubCountReady(boolean subCountReady) {
        this.mSubCountReady = subCountReady;
    }

    /**
     * @return is geted info
     */
    public boolean isGetedInfo() {
        return mIsGetedInfo;
    }

    /**
     * @param isGetedInfo mIsGetedInfo
     */
    public void setGetedInfo(boolean isGetedInfo) {
        this.mIsGetedInfo = isGetedInfo;
    }

    /**
     * @return down load status
     */
    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    /**
     * @param downloaded down loaded status
     */
    public void setDownloaded(boolean downloaded) {
        this.mIsDownloaded = downloaded;
    }

    protected boolean mIsGetedInfo;

    /**
     * @return is auto
     */
    public boolean isAuto() {
        return isAuto;
    }

    /**
     * @param isAuto set auto
     */
    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * @return file category
     */
    public int getFileCategory() {
        return this.mFileCategory;
    }

    /**
     * @param mFileCate mFileCategory
     */
    public void setFileCategory(int mFileCate) {
        this.mFileCategory = mFileCate;
    }

    /**
     * @return mSearchMultiFileInfo
     */
    public FileModel.SearchMultiFileInfo getSearchMultiFileInfo() {
        return mSearchMultiFileInfo;
    }

    /**
     * @param searchMultiFileInfo setSearchMultiFileInfo
     */
    public void setSearchMultiFileInfo(
            FileModel.SearchMultiFileInfo searchMultiFileInfo) {
        this.mSearchMultiFileInfo = searchMultiFileInfo;
    }

    /**
     * @return long
     */
    public long getUpdateTag() {
        return updateTag;
    }

    /**
     * @param updateTag updateTag
     */
    public void setUpdateTag(long updateTag) {
        this.updateTag = updateTag;
    }

    /**
     * @return is cloud disk
     */
    public boolean isFromDalneTia() {
        return isFromDalneTia;
    }

    /**
     * @param fromDalneTia boolean
     */
    public void setFromDalneTia(boolean fromDalneTia) {
        isFromDalneTia = fromDalneTia;
    }

    protected boolean isFromDalneTia;

    /**
     * @return position
     */
    public int getSortPosition() {
        return sortPosition;
    }

    /**
     * @param sortPosition position
     */
    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    private String srcPath;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /**
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return for sort name
     */
    public String getNameForSort() {
        return nameForSort;
    }

    /**
     * @param nameForSort for sort name
     */
    public void setNameForSort(String nameForSort) {
        this.nameForSort = nameForSort;
    }

    /**
     * @return device
     */
    public String getDevice() {
        return device;
    }

    /**
     * @param device device name
     */
    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * 获取文件 sha256
     */
    public String getFileSHA256() {
        return fileSha256;
    }

    /**
     * 设置文件 sha256
     */
    public void setFileSHA256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    /**
     * @return if it is is Delete Directory
     */
    public boolean isDeleteDirectory() {
        return isDeleteDirectory;
    }

    /**
     * @param deleteDirectory isDeleteDirectory
     */
    public void setDeleteDirectory(boolean deleteDirectory) {
        isDeleteDirectory = deleteDirectory;
    }

    /**
     * @return srcFile
     */
    public File getSrcFile() {
        return srcFile;
    }

    /**
     * @param srcFile srcFile
     */
    public void setSrcFile(File srcFile) {
        this.srcFile = srcFile;
    }


    /**
     * @return getFileExtensionType
     */
    public int getFileExtensionType() {
        return fileExtensionType;
    }

    /**
     * @param fileExtensionType fileExtensionType
     */
    public void setFileExtensionType(int fileExtensionType) {
        this.fileExtensionType = fileExtensionType;
    }

    /**
     * 云端文件和本地文件比较排序
     */
    public int sortCloudAndLocalDatas(CommonFileBean src, CommonFileBean compareFile) {
        // A null compareFile puts this bean after it.
        if (compareFile == null) {
            return 1;
        }

        // Either the delete-directory flag or the cloud directory flag counts as a directory on
        // this path; isFile is not consulted.
        boolean isThisDirectory = isDeleteDirectory() || isCloudDirectory();
        boolean isCompareDirectory = compareFile.isDeleteDirectory() || compareFile.isCloudDirectory();
        // Sort position 14 supplies both the direction and the sort type for this ordering,
        // whatever the bean's own sortPosition.
        boolean isAsc = HiDiskCommonUtil.isAsc(14);
        int itemType = HiDiskCommonUtil.getSortType(14);
        // Beans flagged isFromDalneTia sort by getNameForSort and the rest by getFileName,
        // lowercased, with null becoming an empty string.
        String rdSortName = getRDSortName();
        String anRDSortName = getAnRDSortName(compareFile);
        // A directory and a file never reach the detailed comparison together. In ascending order
        // a directory comes before a file; in descending order a file comes first. Example:
        // ascending, this a file and compareFile a directory returns 1, putting this bean after.
        if (isCompareDirectory) {
            // 目标为目录
            if (!isThisDirectory) {
                // 源不为目录为升序降
                return isAsc ? 1 : -1;
            } else {
                // Two directories compare only by date when the sort type is 3, otherwise by name;
                // size, type and tag orders are not applied to directories.
                int dataCompareResult = getDateCompareResult(src, compareFile, itemType, rdSortName, anRDSortName);
                return isAsc ? dataCompareResult : (-1 * dataCompareResult);
            }
        } else {
            // 目标为文件
            if (isThisDirectory) {
                // 源为目录为降序升
                return isAsc ? -1 : 1;
            }
        }

        // 目标与源都为文件,获取详细的文件的比较值
        int compareResult = getSortResult(itemType, src, compareFile, rdSortName, anRDSortName);
        // Ties go to the digit-aware name check and then straight to the collator, not to the
        // Chinese-aware getNameCompareResult used by the other orderings.
        if (compareResult == 0) {
            // 按名字比较汉字，英文，数字，特殊字符排列的问题
            compareResult = FileInfoHelper.sortByNameCheckStartWithDigits(rdSortName, anRDSortName);
            if (compareResult == 0) {
                compareResult = collator.compare(rdSortName, anRDSortName);
            }
        }
        // The whole result is reversed once at the end, so name tie-breaks are also reversed in
        // descending order.
        return isAsc ? compareResult : (-1 * compareResult);
    }

    /**
     * 比较对象的排序名
     *
     * @return STRING
     */
    private String getAnRDSortName(CommonFileBean compareFile) {
        String anRdSortName;
        if (compareFile.isFromDalneTia()) {
            anRdSortName = getLowerCaseFileName(compareFile.getNameForSort());
        } else {
            anRdSortName = getLowerCaseFileName(compareFile.getFileName());
        }
        return anRdSortName;
    }

    /**
     * 当前对象的排序名
     *
     * @return STRING
     */
    private String getRDSortName() {
        String rdSort;
        if (isFromDalneTia()) {
            rdSort = getLowerCaseFileName(getNameForSort());
        } else {
            rdSort = getLowerCaseFileName(getFileName());
        }
        return rdSort;
    }

    private int sortLocal(FileCache cb) {
        // A non-null answer from the my-file, clone and pinned rules is final and is not reversed
        // by the ascending flag.
        Integer pathResult = conpareForClonePath(cb);
        if (pathResult != null) {
            return pathResult;
        }
        // from recent
        boolean isFrmRecent = (isFromRecent() && cb.isFromRecent())
                || (isFromQuickAccess() && cb.isFromQuickAccess());
        // When both beans come from recents, or both from quick access, only modification time
        // decides, newest first, and the sort settings are ignored.
        if (isFrmRecent) {
            return compareForFromRecent(cb);
        }
        boolean isFile = isFile();
        boolean rightFile = cb.isFile();
        // Unlike the cloud orderings, this one reads direction and type from the bean's own
        // sortPosition.
        boolean isAsc = HiDiskCommonUtil.isAsc(getSortPosition());
        int itemType = HiDiskCommonUtil.getSortType(getSortPosition());

        String fileName;
        String leftFileName;
        // Auto bookmark packages with a display name compare by display names; cb's display name
        // is used even when null, and it becomes an empty string.
        if (mIsAutoBookMarkPackage && !TextUtils.isEmpty(getDisplayName())) {
            fileName = getLowerCaseFileName(getDisplayName());
            leftFileName = cb.getLowerCaseFileName(cb.getDisplayName());
        } else {
            fileName = getLowerCaseFileName(getFileName());
            leftFileName = cb.getLowerCaseFileName(cb.getFileName());
        }

        // Here a directory is any bean not marked isFile. Ascending puts directories before files
        // and descending puts files first, before any name or date is looked at.
        if (!rightFile) {
            // 目标为目录
            if (isFile) {
                // 源文件为文件升序
                return isAsc ? 1 : -1;
            }
        } else {
            // 目标为文件
            if (!isFile) {
                // 源为目录为降序
                return isAsc ? -1 : 1;
            }
        }
        // Reaching this point with cb a directory means this bean is a directory too, so
        // getCompareResult applies date, tag or name order.
        if (!rightFile) {
            int compareResult = getCompareResult(cb, itemType, fileName, leftFileName);
            return isAsc ? compareResult : (-1 * compareResult); // 降序时反转
        }

        // 目标与源都为文件,获取详细的文件的比较值
        int compareResult = getSortResult(itemType, this, cb, fileName, leftFileName);
        // For tag order a tie is final: equal tags return 0 and skip the name tie-break.
        if (itemType == 5 && compareResult == 0) {
            return 0;
        }
        if (compareResult == 0) {
            // 按名字比较汉字，英文，数字，特殊字符排列的问题
            compareResult = FileInfoHelper.sortByNameCheckStartWithDigits(fileName, leftFileName);
            if (compareResult == 0) {
                compareResult = getNameCompareResult(fileName, leftFileName);
            }
        }

        return isAsc ? compareResult
                : (-1 * compareResult); // 降序时反转
    }

    /**
     * 已安装应用排序
     */
    private int sortInstalledApk(InstalledApkCache instanceFile) {
        // A null entry puts this bean after it.
        if (instanceFile == null) {
            return 1;
        } else {
            // Compares this bean's file name with the other's sort name, both lowercased, with
            // null becoming an empty string.
            String filename = getFileName() == null ? "" : getFileName().toLowerCase(EN_LOCALE);
            String sortname = instanceFile.getSortName() == null ? "" : instanceFile.getSortName().toLowerCase(EN_LOCALE);
            long lastModified = getLastModified();
            long lastModifiedFile = instanceFile.getLastModified();
            int compareResult;
            // Sort settings are not consulted; modification time decides first and the collator
            // decides ties.
            if (lastModified == lastModifiedFile) {
                compareResult = 0;
            } else {
                compareResult = lastModified > lastModifiedFile ? 1 : -1;
            }
            if (compareResult == 0) {
                // 按名字比较汉字，英文，数字，特殊字符排列的问题
                compareResult = collator.compare(filename, sortname);
            }
            // The result is negated, so newer entries come first and equal times fall back to
            // reverse collator order. Example: this 200 and other 100 give 1, returned as -1, so
            // this comes first.
            return compareResult * -1; // 按修改时间降序
        }
    }

    /**
     * Cloud ordering with the fixed sort position 10; only the cloud directory flag decides
     * whether an entry is a directory.
     */
    private int sortCloudDatas(FileModel git) {
        if (git == null) {
            return 1;
        }
        boolean isThisDirectory = isCloudDirectory();
        boolean isCompareDirectory = git.isCloudDirectory();
        boolean isAsc = HiDiskCommonUtil.isAsc(10);
        int itemType = HiDiskCommonUtil.getSortType(10);

        String fileName = getLowerCaseFileName(getFileName());
        String rightFileName = getLowerCaseFileName(git.getFileName());
        // As in the other orderings, ascending puts directories before files and descending puts
        // files first; two directories use getCompareResult.
        if (isCompareDirectory) {
            // 目标为目录
            if (!isThisDirectory) {
                // 源不为目录为升序降
                return isAsc ? 1 : -1;
            }
            int compareResult = getCompareResult(git, itemType, fileName, rightFileName);
            return isAsc ? compareResult : (-1 * compareResult);
        } else {
            // 目标为文件
            if (isThisDirectory) {
                // 源为目录为降序升
                return isAsc ? -1 : 1;
            }
        }

        // 目标与源都为文件,获取详细的文件的比较值
        int compareResult = getSortResult(itemType, this, git, fileName, rightFileName);
        // Equal files fall back to the digit-aware check and then to the plain collator.
        if (compareResult == 0) {
            // 按名字比较汉字，英文，数字，特殊字符排列的问题
            compareResult = FileInfoHelper.sortByNameCheckStartWithDigits(fileName, rightFileName);
            if (compareResult == 0) {
                compareResult = collator.compare(fileName, rightFileName);
            }
        }
        return isAsc ? compareResult : (-1 * compareResult);
    }

    private int compareForFromRecent(FileCache cb) {
        int result = 0;
        long lastModified = getLastModified();
        long lastModifiedFile = cb.getLastModified();
        if (lastModified == lastModifiedFile) {
            result = 0;
        } else {
            // The arguments are swapped so newer files come first. Example: this 300 and cb 100
            // give Long.compare(100, 300) = -1, putting this first.
            result = Long.compare(lastModifiedFile, lastModified);
        }
        return result;

    }

    /**
     * 转为小写文件名，null 时返回空串
     */
    public String getLowerCaseFileName(String fileName) {
        String filedName = "";
        if (fileName == null) {
            return filedName;
        } else {
            filedName = fileName.toLowerCase(EN_LOCALE);
            return filedName;
        }
    }

    private int getCompareResult(CommonFileBean git, int itemType, String fileName,
                                 String rightFileName) {
        int compareResult;
        // Sort type 3 compares last modified times ascending and 5 compares labels; every other
        // type, including size and file type, falls back to names.
        if (itemType == 3) {
            long lastModified = getLastModified();
            long lastModifiedFile = git.getLastModified();
            compareResult = Long.compare(lastModified, lastModifiedFile);
        } else if (itemType == 5) {
            // getFileCache returns null when git is not a FileCache.
            FileCache leftFileModel = getFileCache(git);
            compareResult = getTagCompareResult(leftFileModel);
        } else {
            compareResult = FileInfoHelper.sortByNameCheckStartWithDigits(fileName, rightFileName);
            if (compareResult == 0) {
                compareResult = getNameCompareResult(fileName, rightFileName);
            }
        }
        return compareResult;
    }

    private int getTagCompareResult(FileCache leftFileModel) {
        String leftFileModelTag = tagKey(getFileCache(this));
        String filedModelTag = leftFileModelTag;
        String fileRightModelTag = tagKey(leftFileModel);
        String rightFileModelTag = fileRightModelTag;

        // Unlabelled beans come first. When both have labels, the other bean's key is compared to
        // this one's, so the string order of keys is reversed. Example: this "1" and other "13":
        // "13".compareTo("1") is 1, so this bean sorts after.
        if (TextUtils.isEmpty(filedModelTag) && TextUtils.isEmpty(rightFileModelTag)) {
            return 0;
        } else if (TextUtils.isEmpty(filedModelTag)) {
            return -1;
        } else if (TextUtils.isEmpty(rightFileModelTag)) {
            return 1;
        } else {
            return rightFileModelTag.compareTo(filedModelTag);
        }
    }

    /**
     * 将标签位转为由置位序号拼成的字符串
     */
    private String tagKey(FileCache fileCache) {
        // Appends the 1-based position of each set bit from the lowest up. Example: tag 5 (binary
        // 101) gives "13", tag 6 (110) gives "23", and tag 0 gives an empty key.
        int tag = fileCache.getLabelType();
        StringBuilder sb = new StringBuilder();
        int offset = 0;
        while (tag != 0) {
            offset++;
            boolean has = (tag & 1) == 1;
            if (has) {
                sb.append(offset);
            }
            tag >>= 1;
        }
        return sb.toString();
    }

    private int getDateCompareResult(CommonFileBean src, CommonFileBean compareFile, int itemType,
                                     String fileName, String rightFileName) {
        int compareResult;
        // Used only for two directories: sort type 3 orders by date, and every other type orders
        // by name.
        if (itemType == 3) {
            compareResult = getSortResultByData(src, compareFile);
        } else {
            compareResult = FileInfoHelper.sortByNameCheckStartWithDigits(fileName, rightFileName);
            if (compareResult == 0) {
                compareResult = getNameCompareResult(fileName, rightFileName);
            }
        }
        return compareResult;
    }

    private int getNameCompareResult(String fileName, String rightFileName) {
        int compareResult;
        // The Chinese collator is used only when the locale captured at construction is not
        // Chinese and both names start with Chinese characters; under a Chinese locale the regular
        // collator handles every name.
        if (!"zh".equals(locale.getLanguage())) {
            boolean isStartWithChinese = HiDiskCommonUtil.isStartWithChinese(fileName);
            boolean isRightStartWithChinese = HiDiskCommonUtil.isStartWithChinese(rightFileName);
            if (isStartWithChinese && isRightStartWithChinese) {
                compareResult = chineseCollator.compare(fileName, rightFileName);
            } else {
                compareResult = collator.compare(fileName, rightFileName);
            }
        } else {
            compareResult = collator.compare(fileName, rightFileName);
        }
        return compareResult;
    }

    private FileModel getFileModel(CommonFileBean src) {
        FileModel fileModel = null;
        // Returns null unless src is a FileModel; getFileCache and getInstalledApkCache below
        // follow the same pattern for their own types.
        if (src instanceof FileModel) {
            fileModel = (FileModel) src;
        }
        return fileModel;
    }

    private FileCache getFileCache(CommonFileBean src) {
        FileCache fileModel = null;
        if (src instanceof FileCache) {
            fileModel = (FileCache) src;
        }
        return fileModel;
    }

    private InstalledApkCache getInstalledApkCache(CommonFileBean src) {
        InstalledApkCache fileModel = null;
        if (src instanceof InstalledApkCache) {
            fileModel = (InstalledApkCache) src;
        }
        return fileModel;
    }

    /**
     * 获取比较结果
     *
     * @param itemType  分类
     */
    public int getSortResult(int itemType, CommonFileBean src, CommonFileBean compareFile,
                             String fileName, String rightFileName) {
        int compareResult;
        // Type 0 compares file-type values of this bean against compareFile, then suffixes.
        // Example: "a.txt" and "b.doc" with equal type values give "txt".compareTo("doc"), which
        // is positive, so "a.txt" sorts after.
        if (itemType == 0) {
            // 按类型
            long leftTagSort = compareFile.getFileTypeForSort();
            long rightTagSort = getFileTypeForSort();
            compareResult = Long.compare(rightTagSort, leftTagSort);
            if (compareResult == 0) {
                String leftSuffix = getFileSuffix(fileName);
                String rightSuffix = getFileSuffix(rightFileName);
                compareResult = leftSuffix.compareTo(rightSuffix);
            }
        } else if (itemType == 3) {
            // 按修改日期排序
            compareResult = getSortResultByData(src, compareFile);
        } else if (itemType == 5) {
            // Tag order; the label keys come from this bean and compareFile cast to FileCache.
            FileCache rightFileModel = getFileCache(compareFile);
            compareResult = getTagCompareResult(rightFileModel);
        } else if (itemType == 2) {
            // Size order calls getSize on both beans, which reads from the file when a negative
            // size is stored.
            compareResult = Long.compare(getSize(), compareFile.getSize());
        } else {
            // 按名字比较汉字，英文，数字，特殊字符排列的问题
            compareResult = FileInfoHelper.sortByNameCheckStartWithDigits(fileName, rightFileName);
            if (compareResult == 0) {
                compareResult = getNameCompareResult(fileName, rightFileName);
            }
        }
        return compareResult;
    }

    private int getSortResultByData(CommonFileBean src, CommonFileBean compareFile) {
        int result = 0;
        // Either bean null gives 0; otherwise older files come first. Example: 100 against 200
        // gives -1.
        if (src != null && compareFile != null) {
            long lastModified = src.getLastModified();
            long lastModifiedFile = compareFile.getLastModified();
            if (lastModified == lastModifiedFile) {
                result = 0;
            } else {
                result = lastModified > lastModifiedFile ? 1 : -1;
            }
        }
        return result;
    }

    /**
     * 获取文件的后缀
     */
    public String getFileSuffix(String name) {
        String empty = "";
        if (name == null) {
            return empty;
        } else if (!name.contains(".")) {
            return empty;
        } else {
            // The dot is present here, so index is never negative. Example: "a.txt" gives last dot
            // 1, index 2 and "txt"; "a." gives index 2 equal to the length, so an empty suffix.
            int index = name.lastIndexOf(".");
            int length = name.length();
            empty = (index < 0 || length < ++index) ? empty : name.substring(index);
        }
        return empty;
    }

    /**
     * 比较源与目标，排列克隆路径与空间路径
     *
     * @return Integer
     */
    private Integer conpareForClonePath(FileCache cb) {
        // A null cb makes this bean compare greater. The my-file path sorts ahead of everything,
        // then clone paths. This bean is checked before cb, so when both match, this bean is
        // reported first. Finally, an auto bookmark that is not a package is placed ahead of a
        // bean that is not one.
        if (cb == null) {
            return 1;
        }
        if (isMyFilePath()) {
            return -1;
        } else if (cb.isMyFilePath()) {
            return 1;
        }
        if (isClonePath()) {
            return -1;
        } else if (cb.isClonePath()) {
            return 1;
        }
        // Only a bean that is itself a FileCache can count as pinned, and only when it is an auto
        // bookmark that is not a package.
        FileCache self = getFileCache(this);
        boolean isThisPinned = self != null && self.isAutoBookMark() && !isAutoBookMarkPackage();
        boolean isOtherPinned = cb.isAutoBookMark() && !cb.isAutoBookMarkPackage();
        if (isThisPinned != isOtherPinned) {
            return isThisPinned ? -1 : 1;
        }

        // null tells sortLocal that none of these rules decided, so it goes on to recents and the
        // normal sort.
        return null;
    }

    @Override
    public int compareTo(CommonFileBean another) {
        int result = 1;
        // The collator is refreshed from this bean's From value before any ordering uses it, so
        // From changes made between sorts take effect.
        collator = HiDiskCommonUtil.getCollator(from);
        boolean isRecentlyDeletedActivity = HiDiskCommonUtil.isIsRecentlyDeletedActivity();
        boolean instanceFileCache = (another instanceof FileCache);
        boolean instanceFileModel = (another instanceof FileModel);
        boolean instanceInstalledApk = (another instanceof InstalledApkCache);
        // Search ordering applies only when the user state is 7 and the search activity is
        // current. The first matching branch decides, so a recently-deleted context overrides the
        // runtime type of another.
        boolean isSearchActivity = User.getInstance().getCurrState() == 7 && HiDiskCommonUtil.isSearchActivity();
        if (isSearchActivity) {
            result = HiDiskCommonUtil.searchDataCompare(this, another, collator);
        } else if (isRecentlyDeletedActivity || another.isFromRecentlyDeleted()) {
            result = sortCloudAndLocalDatas(this, another);
        } else if (instanceFileCache) {
            result = sortLocal(getFileCache(another));
        } else if (instanceFileModel) {
            result = sortCloudDatas(getFileModel(another));
        } else if (instanceInstalledApk) {
            result = sortInstalledApk(getInstalledApkCache(another));
        }
        // Another bean that matches none of the branches gets 1, placing this bean after it.
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Equality depends only on the file path: two beans with the same mFilePath are equal
        // whatever their other fields, and a bean whose path is null equals only itself.
        if (o instanceof CommonFileBean) {
            String path = ((CommonFileBean) o).getFilePath();
            if (path != null && path.equals(this.mFilePath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * hashCode函数
     */
    @Override
    public int hashCode() {
        // Hashes the same path equals compares, so equal beans share a hash; beans with no path
        // hash to 0.
        return mFilePath == null ? 0 : mFilePath.hashCode();
    }

    public static String getApkFile() {
        return APK_FILE;
    }
}
