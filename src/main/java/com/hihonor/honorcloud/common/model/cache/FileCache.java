/*
 * Represents one file or folder entry, local or in the cloud, extending CommonFileBean with sort,
 * display, search and bookmark data. An entry is filled by one of several init paths: from a
 * java.io.File, with the file-or-folder decision taken from the sync metadata store when it has a
 * record; from a FileModel cloud record; from a bare path without touching the disk; or from a
 * name alone. initFile and initByFileModel then derive size, name, the APK flag and the sort type
 * and time. clone copies a chosen set of fields from another instance into this one, reset returns
 * an instance to default values for reuse, and instanceToCV turns it into ContentValues for a
 * database row.
 */
package com.hihonor.honorcloud.common.model.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.PrivateFile;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.sort.Sortable;
import com.hihonor.smartsearch.dev.response.HighlightItem;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 *    文件缓存实体
 */
public class FileCache extends CommonFileBean implements Sortable, PrivateFile {

    private static final String TAG = "FileCache";

    /**
     * Cached sort key; getSortName fills it lazily from mFileName, and initFile and
     * initByFileModel set it back to null so a re-initialized entry recomputes it.
     */
    private String sortFileName;
    private int sortPosition;
    private long duration; // 视频时长

    private boolean isFromStorage = false;
    private boolean isFromPreview = false;

    private boolean isClonePath = false;

    private int uploadStatus = 0;
    private String formatModifyDate;
    private int usagePercent;

    /**
     * Both type fields start at -1 on a new instance; reset leaves them unchanged and clone does
     * not copy them.
     */
    private int mediaType = -1;
    private int folderType = -1;

    private int posX;
    private int posY;

    // 是否自动收藏
    private boolean mIsAutoBookMark = false;
    // 是否自动收藏文件
    private boolean mIsAutoBookMarkFile = false;

    private boolean mIsEmpty;

    // 是否是私密文件标识
    private boolean mIsPrivate;

    // 修改后的文件完整路径
    private String modifyFilePath;

    /**
     * reset sets this to an empty string rather than null, while a new instance holds null until
     * setUuid is called.
     */
    private String uuid;

    private String remoteFilePath;
    /**
     * When true, equals also requires the other entry's selfId to match this one's.
     */
    private boolean isRemote;
    private String selfId;
    private boolean auto;

    private String content;
    private Map<String, List<HighlightItem>> highlights;

    private int mWidth;
    private int mHeight;

    private Map<Integer, Integer> indexOnGroupMap;
    /**
     * 在本分组中的索引号
     */
    private int indexOnGroup;

    private boolean isMaxIndexOnGroup;

    public FileCache() {
    }

    /**
     * Builds a name-only entry through initByName, which reads neither disk nor metadata.
     */
    public FileCache(String filePath, String fileName) {
        initByName(filePath, fileName);
    }

    /**
     * Reads the disk through initByFile: path lookup, metadata query, size and modification time.
     */
    public FileCache(File file) {
        initByFile(file);
    }

    public FileCache(FileModel fileModel) {
        initByFileModel(fileModel);
    }

    /**
     * Sets only path, name, directory flag and label type, reading no disk or metadata; a null
     * path becomes a single space, as in initByName.
     */
    public FileCache(String filePath, String fileName, boolean isDirectory, int labelType) {
        mFilePath = (filePath == null) ? " " : filePath;
        mFileName = fileName;
        mIsDirectory = isDirectory;
        mLabelType = labelType;
    }

    /**
     * Same as the four-argument constructor plus the last-modified time; the sort time is not set
     * here.
     */
    public FileCache(String filePath, String fileName, boolean isDirectory, int labelType,
                     long dateModify) {
        mFilePath = (filePath == null) ? " " : filePath;
        mFileName = fileName;
        mIsDirectory = isDirectory;
        mLabelType = labelType;
        mLastModified = dateModify;
    }

    /**
     * 是否是自动生成
     *
     * @return true:自动生成 false:手动添加
     */
    @Override
    public boolean isAuto() {
        return auto;
    }

    /**
     * 设置是否自动生成
     *
     * @param auto true:自动生成 false:手动添加
     */
    @Override
    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置高亮位置
     *
     * @param highlights 高亮位置
     */
    public void setHighlights(Map<String, List<HighlightItem>> highlights) {
        this.highlights = highlights;
    }

    /**
     * 获取高亮位置
     *
     * @return 高亮位置
     */
    public Map<String, List<HighlightItem>> getHighlights() {
        return highlights;
    }

    /**
     * 获取云端文件路径
     *
     * @return 云端文件路径
     */
    public String getRemoteFilePath() {
        return remoteFilePath;
    }

    /**
     * 设置云端文件路径
     *
     * @param remoteFilePath 云端文件路径
     */
    public void setRemoteFilePath(String remoteFilePath) {
        this.remoteFilePath = remoteFilePath;
    }

    public String getSelfId() {
        return selfId;
    }

    /**
     * 设置远端id
     *
     * @param selfId 远端id
     */
    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public boolean isRemote() {
        return isRemote;
    }

    /**
     * 是否为云端文件
     *
     * @param remote true:云端 false:本地
     */
    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Builds a light entry from a path: the file-or-folder decision goes through setIsFileByMeta,
     * but size and last-modified are set to -1 instead of being read, and the cache path and sort
     * fields are left untouched. mFilePath must be assigned before setIsFileByMeta, which queries
     * metadata by that field.
     */
    public final void initSimpleByPath(String filePath) {
        mFilePath = filePath;
        File f = new File(filePath);
        mFile = f;
        setIsFileByMeta(mFile);
        mFileSize = -1;
        mLastModified = -1;
        mFileName = f.getName();
    }

    /**
     * Prefers the sync metadata record for mFilePath over the disk: a record with isDir 0 counts
     * as a file and any other isDir value as not a file. Only when no record exists does it ask
     * java.io.File.isFile, which returns false for a missing path. The lookup key is mFilePath,
     * not the argument's path, so callers must set mFilePath first.
     */
    private void setIsFileByMeta(File file) {
        // 如果快速查询该文件在元数据库中是一个文件
        EntityMeta entityMeta = CloudSyncManager.getInstance().querySyncMetaByPath(mFilePath);
        if (entityMeta != null) {
            mIsFile = entityMeta.getIsDir() == 0;
        } else { // 否则就是文件本身的属性
            mIsFile = file.isFile();
        }
    }

    /**
     * 内部调用，不检查是否存在(速度快)
     */
    public final void initNoCheckFile(String filePath) {
        mFilePath = filePath;
        File f = new File(filePath);
        // 如果调用该方法的人确认是一个文件，那末设置为true
        mIsFile = true;
        mFile = f;
        mFileSize = -1;
        mLastModified = -1;
        mFileName = f.getName();
    }

    public void setAutoBookMark(boolean isAutoBookMark) {
        mIsAutoBookMark = isAutoBookMark;
    }

    public boolean isAutoBookMark() {
        return mIsAutoBookMark;
    }

    @Override
    public void setAutoBookMarkPackage(boolean isAutoBookMarkPackage) {
        mIsAutoBookMarkPackage = isAutoBookMarkPackage;
    }

    @Override
    public boolean isAutoBookMarkPackage() {
        return mIsAutoBookMarkPackage;
    }

    public void setAutoBookMarkFile(boolean isAutoBookMarkFile) {
        mIsAutoBookMarkFile = isAutoBookMarkFile;
    }

    public boolean isAutoBookMarkFile() {
        return mIsAutoBookMarkFile;
    }

    @Override
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public void setCachePath(String cachePath) {
        mCachePath = cachePath;
    }

    /**
     * Takes the path from FilePathUtil.getCanonicalPath, whereas initByFileAbs uses
     * File.getAbsolutePath; since hashCode and the metadata lookup both key on mFilePath, the two
     * methods can yield different keys for the same file.
     */
    public final void initByFile(File file) {
        mFilePath = FilePathUtil.getCanonicalPath(file);
        setIsFileByMeta(file);
        initFile(file);
    }

    public final void initByFileAbs(File file) {
        mFilePath = file.getAbsolutePath();
        setIsFileByMeta(file);
        initFile(file);
    }

    /**
     * Assumes a file without querying metadata or disk, so initFile always takes its file branch:
     * the size is read and the APK flag and sort type are derived from the name.
     */
    public final void initByFile(File file, String filePath) {
        mFilePath = filePath;
        // 如果调用该方法的人确认是一个文件，那末设置为true
        mIsFile = true;
        initFile(file);
    }

    /**
     * Shared tail of the File-based init paths; it expects mFilePath and mIsFile to be set
     * already. The cache path is copied from mFilePath and the cached sort name is cleared. A file
     * gets its size from CommonFileHelper and its sort type from the MIME lookup on its name; a
     * folder gets size 0 and sort type 0. Example: a file named Report.APK gets mIsAPK true,
     * because the name is lower-cased with EN_LOCALE before the .apk check.
     */
    private void initFile(File file) {
        mCachePath = mFilePath;
        mFile = file;
        sortFileName = null;
        if (mIsFile) {
            mFileSize = CommonFileHelper.getSingleFileSize(mFile, true);
        } else {
            mFileSize = 0;
        }
        mFileName = file.getName();
        if (mIsFile) {
            // .apk FILE 需要特殊Icon
            mIsAPK = mFileName.toLowerCase(EN_LOCALE).endsWith(".apk");
            fileTypeForSort = FileMimeTypeUtil.getFileMimeType(mFileName, false).getFileType();
        } else {
            fileTypeForSort = 0;
        }
        // The displayed last-modified time and the sort time both come from one File.lastModified
        // call, which returns 0 for a missing file.
        mLastModified = file.lastModified();
        sortModifyTime = mLastModified;
    }

    /**
     * Copies a cloud record: the directory and file flags are opposite values of isCloudDirectory,
     * and size, APK flag and sort type follow the same rules as initFile. isFromDalneTia is set
     * true here and in no other init method.
     */
    public void initByFileModel(FileModel fileModel) {
        mFileId = fileModel.getFileId();
        setId(fileModel.getLocalId());
        mIsDownloaded = fileModel.isDownloaded();
        mThumbnailPath = fileModel.getThumbnailPath();
        mFileParent = fileModel.getFileParent();
        fileSha256 = fileModel.getFileSHA256();
        mFilePath = fileModel.getFilePath();
        mCachePath = fileModel.getCachePath();
        mIsDirectory = fileModel.isCloudDirectory();
        mIsFile = !fileModel.isCloudDirectory();
        // A downloaded record points at its local cache path; any other uses the model's own File.
        // new File throws NullPointerException if a downloaded model has a null cache path.
        mFile = fileModel.isDownloaded() ? new File(mCachePath) : fileModel.getFile();
        mFileCategory = fileModel.getFileCategory();
        mCloudFileType = fileModel.getCloudFileType();
        sortFileName = null;
        if (mIsFile) {
            mFileSize = fileModel.getFileSize();
        } else {
            mFileSize = 0;
        }
        mFileName = fileModel.getFileName();
        if (mIsFile) {
            // .apk FILE 需要特殊Icon
            mIsAPK = mFileName.toLowerCase(EN_LOCALE).endsWith(".apk");
            fileTypeForSort = FileMimeTypeUtil.getFileMimeType(mFileName, false).getFileType();
        } else {
            fileTypeForSort = 0;
        }
        mLastModified = fileModel.getLastModified();
        sortModifyTime = fileModel.getLastModified();
        isFromDalneTia = true;
    }

    /**
     * 警告：内部调用
     */
    public void initByFile(File file, long dateModify, String filePath) {
        initByFile(file, filePath);
        mDateModify = dateModify;
    }

    /**
     * Copies fields from cache into this instance and returns this, not a new object. Object
     * fields are copied by reference, so mFile, mSubFileInfo, the APK icon and the highlights map
     * are shared with the source. Some fields are not copied, among them remoteFilePath, isRemote,
     * selfId, width, height, mediaType, folderType, the directory flag and sortFileName, so they
     * keep this instance's values.
     */
    public FileCache clone(FileCache cache) {
        this.mFileId = cache.mFileId;
        this.mFilePath = cache.mFilePath;
        this.mIsFile = cache.mIsFile;
        this.mFile = cache.mFile;
        this.mFileSize = cache.mFileSize;
        this.mFileName = cache.mFileName;
        this.mIsAPK = cache.mIsAPK;
        this.mApkIcon = cache.mApkIcon;
        this.mApkVersion = cache.mApkVersion;
        this.mApkName = cache.mApkName;
        this.mApkPackage = cache.mApkPackage;
        this.mId = cache.mId;
        this.mDateModify = cache.mDateModify;
        this.fileTypeForSort = cache.fileTypeForSort;
        this.mLastModified = cache.mLastModified;
        this.mFileType = cache.mFileType;
        this.mItemResource = cache.mItemResource;
        this.mIconRid = cache.mIconRid;
        this.mIsBig = cache.mIsBig;
        this.mSubFileInfo = cache.mSubFileInfo;
        this.mHasCheckedDrm = cache.mHasCheckedDrm;
        this.mDrmMimeType = cache.mDrmMimeType;
        this.mIsDrm = cache.mIsDrm;
        this.mDrmDcfType = cache.mDrmDcfType;
        this.mNeedGetLockImage = cache.mNeedGetLockImage;
        this.mRoot = cache.mRoot;
        this.mCanForward = cache.mCanForward;
        this.mIsAvailable = cache.mIsAvailable;
        this.mSambaFile = cache.mSambaFile;
        this.sortModifyTime = cache.sortModifyTime;
        this.isClonePath = cache.isClonePath;
        this.isFromDalneTia = cache.isFromDalneTia;
        this.mIsDownloaded = cache.mIsDownloaded;
        this.mCachePath = cache.mCachePath;
        this.mThumbnailPath = cache.mThumbnailPath;
        this.duration = cache.duration;
        this.mFileCategory = cache.mFileCategory;
        this.usagePercent = cache.usagePercent;
        this.sortPosition = cache.sortPosition;
        this.mMimeType = cache.mMimeType;
        this.mRid = cache.mRid;
        this.mIsThumbnailObtained = cache.mIsThumbnailObtained;
        this.mIsPrivate = cache.mIsPrivate;
        this.modifyFilePath = cache.modifyFilePath;
        this.uuid = cache.uuid;

        // 是否自动收藏
        mIsAutoBookMark = cache.mIsAutoBookMark;
        // 是否自动收藏包
        mIsAutoBookMarkPackage = cache.mIsAutoBookMarkPackage;
        // 是否自动收藏文件
        mIsAutoBookMarkFile = cache.mIsAutoBookMarkFile;

        this.highlights = cache.highlights;
        this.content = cache.content;
        return this;
    }

    /**
     * Fills a name-only entry: a null path becomes a single space, the entry is marked not a file,
     * and the size is -2, unlike the -1 used by the path-only init methods.
     */
    public void initByName(String filePath, String fileName) {
        mFilePath = (filePath == null) ? " " : filePath;
        mIsFile = false;
        mFileSize = -2;
        mFileName = fileName;
    }

    /**
     * 获取文件后缀
     *
     * @param fileName 文件名称
     * @return 文件后缀
     */
    @Override
    public String getFileSuffix(String fileName) {
        String suffix = "";
        if (fileName == null) {
            return suffix;
        }
        if (!fileName.contains(".")) {
            return suffix;
        }
        int separatorIndex = fileName.lastIndexOf(".");
        int filenameLength = fileName.length();
        if (separatorIndex < 0 || filenameLength < separatorIndex + 1) {
            return suffix;
        }
        return fileName.substring(separatorIndex + 1);
    }

    /**
     * 比较两个对象是否相等
     *
     * @param otherAny 如果是云端，另外比较远端id
     */
    @Override
    public boolean equals(Object otherAny) {
        boolean similarResult = super.equals(otherAny);
        if (!similarResult) {
            return false;
        }
        if (otherAny instanceof FileCache && isRemote) {
            String value = ((FileCache) otherAny).getSelfId();
            return value != null && value.equals(selfId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCodeValue;
        try {
            if (mFilePath == null) {
                hashCodeValue = super.hashCode();
            } else {
                hashCodeValue = mFilePath.hashCode();
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG, "hashCode ERROR");
            hashCodeValue = super.hashCode();
        }
        return hashCodeValue;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    /**
     * Returns an instance to default values for reuse, covering fields of this class and of
     * CommonFileBean. Several fields are left as they were, such as mediaType, folderType,
     * sortFileName, sortPosition, mCachePath, uploadStatus and the index-on-group fields. The
     * content, uuid and modifyFilePath strings become empty strings rather than null.
     */
    public void reset() {
        mFilePath = null;
        mFileName = null;
        mFileSize = 0;
        mIsChecked = false;
        mFile = null;
        mCanForward = false;
        mIsDrm = false;
        mDrmDcfType = -1;
        mDrmMimeType = null;
        mIsAvailable = false;
        mLastModified = 0;
        mHasCheckedDrm = false;
        mNeedGetLockImage = true;
        mIsFile = false;
        mIsCalculatedSubFile = false;
        mIsCreatingBitmap = false;
        mFileType = -1;
        mItemResource = 0;
        mIconRid = 0;
        mPosition = -1;
        mIsBig = false;
        mIsAPK = false;
        mApkIcon = null;
        mApkVersion = null;
        mApkName = null;
        mApkPackage = null;
        mSubFileInfo = null;
        mRoot = false;
        mSambaFile = false;
        mIsNoExist = false;
        isClonePath = false;
        duration = 0;
        remoteFilePath = null;
        isRemote = false;
        selfId = null;
        isFromPreview = false;
        mWidth = 0;
        mHeight = 0;
        mCloudFileType = -1;
        mFileCount = -1;
        pinYinSection = null;
        mId = 0;
        mRid = 0;
        mLabelType = 0;
        mCloudStatus = -100;
        mCloudId = -1;
        mGuid = null;
        mCloudThumbnailPath = null;
        setCancelDownload(false);
        setFrom(CommonFileBean.From.UI);
        setDeviceName(null);
        setDataType(CommonFileBean.DataType.FILE);
        setDisplayMode(CommonFileBean.DisplayMode.UNKNOWN);
        setDeviceBean(null);
        setDevice(null);
        setSelfId(null);

        mIsPrivate = false;
        modifyFilePath = "";

        // The map is cleared before the reference is dropped, so any other holder of the same map,
        // such as an instance that received it through clone, also sees it empty.
        if (highlights != null) {
            // 清空高亮
            highlights.clear();
            highlights = null;
        }
        content = "";
        uuid = "";

        mIsAutoBookMark = false;
        mIsAutoBookMarkPackage = false;
        mIsAutoBookMarkFile = false;
    }

    @Override
    public String getSortName() {
        if (TextUtils.isEmpty(sortFileName)) {
            sortFileName = HiDiskCommonUtil.getSortName(mFileName);
        }
        return sortFileName;
    }

    /**
     * 设置排序的文件名
     *
     * @param sortName 文件名
     */
    @Override
    public void setSortName(String sortName) {
        sortFileName = sortName;
    }

    @Override
    public int getSortPosition() {
        return sortPosition;
    }

    @Override
    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public int getIndexOnGroup() {
        return indexOnGroup;
    }

    public void setIndexOnGroup(int indexOnGroup) {
        this.indexOnGroup = indexOnGroup;
    }

    public boolean isMaxIndexOnGroup() {
        return isMaxIndexOnGroup;
    }

    public void setMaxIndexOnGroup(boolean maxIndexOnGroup) {
        isMaxIndexOnGroup = maxIndexOnGroup;
    }

    public Map<Integer, Integer> getIndexOnGroupMap() {
        return indexOnGroupMap;
    }

    public void setIndexOnGroupMap(Map<Integer, Integer> indexOnGroupMap) {
        this.indexOnGroupMap = indexOnGroupMap;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isFromStorage() {
        return isFromStorage;
    }

    public void setFromStorage(boolean fromStorage) {
        isFromStorage = fromStorage;
    }

    public boolean isFromPreview() {
        return isFromPreview;
    }

    public void setFromPreview(boolean fromPreview) {
        isFromPreview = fromPreview;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getFormatModifyDate() {
        return formatModifyDate;
    }

    public void setFormatModifyDate(String formatModifyDate) {
        this.formatModifyDate = formatModifyDate;
    }

    public void setUsagePercent(int usagePercent) {
        this.usagePercent = usagePercent;
    }

    public int getUsagePercent() {
        return usagePercent;
    }

    @Override
    public boolean isClonePath() {
        return isClonePath;
    }

    @Override
    public void setClonePath(boolean clonePath) {
        isClonePath = clonePath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    /**
     * Builds one database row from getter values, keyed by column name; no null checks are made,
     * and ContentValues accepts null for string columns.
     */
    public ContentValues instanceToCV() {
        ContentValues values = new ContentValues();
        values.put("fileName", this.getFileName());
        values.put("filePath", this.getFilePath());
        values.put("fileSize", this.getFileSize());
        values.put("fileSha256", this.getFileSHA256());
        values.put("modifyTime", this.getModifyTime());
        values.put("fileParent", this.getFileParent());
        // Writes 0 when isDeleteDirectory is true and 1 otherwise.
        values.put("isDirectory", this.isDeleteDirectory() ? 0 : 1);
        values.put("filetype", this.getFileType());
        values.put("dirCount", this.getDirCount());
        values.put("fileCount", this.getFileCount());
        values.put("fileCategory", this.getFileCategory());
        values.put("srcpath", this.getSrcPath());
        values.put("version", this.getVersion());
        values.put("nameForSort", this.getNameForSort());
        values.put("fileStatus", this.getStatus());
        values.put("device", this.getDevice());
        return values;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
    }

    public void setIsPrivate(boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    @Override
    public boolean isPrivate() {
        return mIsPrivate;
    }

    /**
     * Returns null on a new instance until a path is set, and an empty string after reset.
     */
    @Override
    public String getModifyFilePath() {
        return modifyFilePath;
    }

    public void setModifyFilePath(String modifyFilePath) {
        this.modifyFilePath = modifyFilePath;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
