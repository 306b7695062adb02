/*
 * Represents one file or directory, adding cloud, upload, cache and view state to the common
 * fields inherited from CommonFileBean. Instances come from the no-arg constructor, from a
 * FileCache entry through the second constructor, or from copyFileModel, and are then filled
 * through setters. The file id and source path are held in this class's own fields, and the
 * inherited getters and setters are overridden to use them. hashCode mixes file name, parent and
 * size, while equality is left to the superclass.
 */
package com.hihonor.honorcloud.common.model;

import android.content.ContentValues;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class FileModel extends CommonFileBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private static Collator collator = Collator.getInstance(Locale.getDefault());
    
    private boolean mIsDirty;
    
    private int mOpType;
    
    private int mCacheStatus;
    
    /**
     * Starts at -1, not 0. copyFileModel carries it over, while the FileCache constructor leaves
     * it at -1.
     */
    private long mCloudVersion = -1;
    
    private int mUploadStatus;
    
    private String mSrcPath;
    
    private String mLocalSha256;
    
    private boolean mIsCloudExist;
    
    private String mPreFileId;
    
    private String mFileId;
    
    private String mContentVersion;
    
    private boolean mIsRecycled;
    
    private boolean directlyRecycled;
    
    private String smallThumbnailDownloadLink;
    
    private String thumbnailDownloadLink;
    
    private String mLastViewTime;
    
    private String mLcdPath;
    
    private boolean isDownloadFromSearch;
    
    public FileModel()
    {
    }
    
    /**
     * Copies the cache entry's fields, and anything FileCache does not supply, such as upload and
     * cache status, keeps its default. The modify time is multiplied by 1000 before TimeUtil
     * formats it, so 60 becomes 60000. The 1000L literal keeps that product in long arithmetic.
     */
    public FileModel(FileCache fileCache)
    {
        mFileId = fileCache.getFileId();
        mFileName = fileCache.getFileName();
        mFileCategory = fileCache.getFileCategory();
        mFileType = fileCache.getFileType();
        mThumbnailPath = fileCache.getThumbnailPath();
        mCachePath = fileCache.getCachePath();
        mModifyTime =
            TimeUtil.formatLocalizedDateTime(fileCache.getDateModify() * 1000L);
        mIsDownloaded = fileCache.isDownloaded();
        mFileSize = fileCache.getFileSize();
        mLocalId = fileCache.getId();
        isFromDalneTia = fileCache.isFromDalneTia();
        mFileParent = fileCache.getFileParent();
        fileSha256 = fileCache.getFileSHA256();
        mIsDirectory = fileCache.isDirectory();
        mFile = fileCache.getFile();
        isFromSearch = fileCache.isFromSearch();
        mCloudFileType = fileCache.getCloudFileType();
    }
    
    public String getThumbnailDownloadLink()
    {
        return thumbnailDownloadLink;
    }
    
    public void setThumbnailDownloadLink(String thumbnailDownloadLink)
    {
        this.thumbnailDownloadLink = thumbnailDownloadLink;
    }
    
    public String getSmallThumbnailDownloadLink()
    {
        return smallThumbnailDownloadLink;
    }
    
    public void setSmallThumbnailDownloadLink(String smallThumbnailDownloadLink)
    {
        this.smallThumbnailDownloadLink = smallThumbnailDownloadLink;
    }
    
    public boolean isDirectlyRecycled()
    {
        return directlyRecycled;
    }
    
    public void setDirectlyRecycled(boolean directlyRecycled)
    {
        this.directlyRecycled = directlyRecycled;
    }
    
    /**
     * Overridden so reads and writes go to this class's mFileId, which the FileCache constructor
     * and copyFileModel also assign directly.
     */
    @Override
    public String getFileId()
    {
        return mFileId;
    }
    
    @Override
    public void setFileId(String fileId)
    {
        this.mFileId = fileId;
    }
    
    public String getPreFileId()
    {
        return mPreFileId;
    }
    
    public void setPreFileId(String preFileId)
    {
        this.mPreFileId = preFileId;
    }
    
    public boolean isRecycled()
    {
        return mIsRecycled;
    }
    
    public void setRecycled(boolean isRecycled)
    {
        this.mIsRecycled = isRecycled;
    }
    
    /**
     * Likewise backed by this class's mSrcPath rather than an inherited field.
     */
    @Override
    public String getSrcPath()
    {
        return mSrcPath;
    }
    
    @Override
    public void setSrcPath(String srcPath)
    {
        this.mSrcPath = srcPath;
    }
    
    public String getContentVersion()
    {
        return mContentVersion;
    }
    
    public void setContentVersion(String contentVersion)
    {
        this.mContentVersion = contentVersion;
    }
    
    public String getLastViewTime()
    {
        return mLastViewTime;
    }
    
    public void setLastViewTime(String mLastViewTime)
    {
        this.mLastViewTime = mLastViewTime;
    }
    
    public int getCacheStatus()
    {
        return mCacheStatus;
    }
    
    public void setCacheStatus(int mCacheStatus)
    {
        this.mCacheStatus = mCacheStatus;
    }
    
    public int getUploadStatus()
    {
        return mUploadStatus;
    }
    
    public void setUploadStatus(int mUploadStatus)
    {
        this.mUploadStatus = mUploadStatus;
    }
    
    public String getLocalSha256()
    {
        return mLocalSha256;
    }
    
    public void setLocalSha256(String mLocalSha256)
    {
        this.mLocalSha256 = mLocalSha256;
    }
    
    public String getLcdPath()
    {
        return mLcdPath;
    }
    
    public void setLcdPath(String mLcdPath)
    {
        this.mLcdPath = mLcdPath;
    }
    
    public int getOpType()
    {
        return mOpType;
    }
    
    public void setOpType(int mOpType)
    {
        this.mOpType = mOpType;
    }
    
    public boolean isDirty()
    {
        return mIsDirty;
    }
    
    public void setDirty(boolean isDirty)
    {
        this.mIsDirty = isDirty;
    }
    
    public boolean isDownloadFromSearch()
    {
        return isDownloadFromSearch;
    }
    
    public void setDownloadFromSearch(boolean downloadFromSearch)
    {
        isDownloadFromSearch = downloadFromSearch;
    }
    
    /**
     * Reads only src, never this, and returns a new object assigned field by field, not
     * deep-copied. Fields not assigned here, such as mPreFileId, mLcdPath, isDownloadFromSearch,
     * mFileType and mFile, keep their defaults in the copy.
     */
    public FileModel copyFileModel(FileModel src)
    {
        FileModel des = new FileModel();
        des.mLocalId = src.mLocalId;
        des.mFileId = src.mFileId;
        des.mFileName = src.mFileName;
        des.mFileSize = src.mFileSize;
        des.fileSha256 = src.fileSha256;
        des.mFileMD5 = src.mFileMD5;
        des.mModifyTime = src.mModifyTime;
        des.mRecycledTime = src.mRecycledTime;
        des.mFileParent = src.mFileParent;
        des.mFileParentLocalId = src.mFileParentLocalId;
        des.mIsDirectory = src.mIsDirectory;
        des.mIsRecycled = src.mIsRecycled;
        des.directlyRecycled = src.directlyRecycled;
        des.mCloudFileType = src.mCloudFileType;
        des.mDirCount = src.mDirCount;
        des.mFileCount = src.mFileCount;
        des.mFileCategory = src.mFileCategory;
        des.mSrcPath = src.mSrcPath;
        des.mCloudVersion = src.mCloudVersion;
        des.mContentVersion = src.mContentVersion;
        des.nameForSort = src.nameForSort;
        des.mLastViewTime = src.mLastViewTime;
        des.mCacheStatus = src.mCacheStatus;
        des.mUploadStatus = src.mUploadStatus;
        des.mCachePath = src.mCachePath;
        des.mLocalSha256 = src.mLocalSha256;
        des.mThumbnailPath = src.mThumbnailPath;
        des.mOpType = src.mOpType;
        des.mIsDirty = src.mIsDirty;
        des.mIsCloudExist = src.mIsCloudExist;
        des.mIsGetedInfo = src.mIsGetedInfo;
        des.isFromDalneTia = src.isFromDalneTia;
        des.thumbnailDownloadLink = src.thumbnailDownloadLink;
        des.smallThumbnailDownloadLink = src.smallThumbnailDownloadLink;
        des.isFromSearch = src.isFromSearch;
        des.setDownloaded(src.isDownloaded());
        return des;
    }
    
    public ContentValues instanceToCV()
    {
        ContentValues values = new ContentValues();
        return values;
    }
    
    /**
     * Follows the 31-multiplier pattern over name, parent and size, with a null string counting as
     * 0. For a null name, a null parent and size 0, the result is 31*31*31 = 29791.
     */
    @Override
    public int hashCode()
    {
        int prime = 31;
        int result = 1;
        
        String fileHashBeforMoving = getFileName();
        result =
            prime * result
                + (fileHashBeforMoving == null ? 0 : fileHashBeforMoving
                    .hashCode());
        
        fileHashBeforMoving = getFileParent();
        result =
            prime * result
                + (fileHashBeforMoving == null ? 0 : fileHashBeforMoving
                    .hashCode());
        
        long fileSize = getFileSize();
        // XORing the upper 32 bits into the lower before the int cast lets sizes beyond the int
        // range still change the hash.
        result = prime * result + (int) (fileSize ^ (fileSize >>> 32));
        
        return result;
    }
    
    /**
     * Equality defers to the superclass and does not consult the name, parent and size that
     * hashCode uses.
     */
    @Override
    public boolean equals(Object o)
    {
        return super.equals(o);
    }
    
    /**
     * Holder for a set of search results and the files currently selected among them, exposed as
     * public fields with no methods. Callers set and read the fields directly, and the lists stay
     * null until assigned.
     */
    public final static class SearchMultiFileInfo
    {
        static final long serialVersionUID = 0;
        
        public ArrayList<FileModel> searchAllResultFiles;
        
        public ArrayList<FileModel> selectedFiles;
        
        public boolean isFromSearch;
        
        public int checkedNum;
        
        public int checkedFolderNum;
    }
}
