/*
 * Builds a list entry for a file, folder or storage root. From a File it takes the canonical path,
 * name and size, works out a sort rank and picks a drawable icon; APK entries also get an app icon
 * read from the package. The constructors set defaults first, and the File-based ones then call
 * initFileItem, which hands regular files to processFile to choose the icon. compareTo puts
 * clone-path entries first, then folders before files when ascending, then orders by the sort type
 * and direction from the User singleton, falling back to locale collation of lowercase names.
 * Equality and hash use name, path, size and last-modified time.
 */
package com.hihonor.honorcloud.model.strongbox.been;

import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.strongbox.util.StrongBoxModelUtil;

import java.io.File;
import java.text.Collator;
import java.util.Locale;

public class BoxLocalFileItem extends BaseFileItem implements Comparable<BoxLocalFileItem> {
    private static final String APK_FILE = "apk";

    private static final int PRIME = 31;
    /**
     * Shared by all instances and built once for the default locale when the class loads, so a
     * later change of locale does not change the ordering.
     */
    private static Collator collator = Collator.getInstance(Locale.getDefault());

    private int mRid;
    private String mFolderCoverPath;
    private String mFolderDetail;

    private int mCount;

    private long mDateModify;

    private int mDefaultIcon;
    private boolean mIsAPK;

    private Drawable mAPKDrawable;

    private String mFormatLastModified;

    private boolean mIsFile;

    private String mBucketID;

    private String mRootPath;

    /**
     * Rank used by sort type 0: 1 for folders, 9 for files with no dot in the name, otherwise the
     * value FileMimeTypeUtil maps from the suffix. It stays 0 in items built by constructors that
     * skip initFileItem.
     */
    private int mFileTypeForSort;

    private ITEMTYPE mItemType;

    /**
     * Items with this flag set sort ahead of items without it, in either sort direction.
     */
    private boolean isClonePath;
    /**
     * One helper per instance; compareTo, equals and getCompareFileResult read the sort type and
     * the other item's fields through it.
     */
    private StrongBoxModelUtil util = new StrongBoxModelUtil();

    /**
     * Leaves the item as a FILE with the unknown icon and no path, for callers that fill the
     * fields through setters.
     */
    public BoxLocalFileItem() {
        mFolderDetail = "";
        mDefaultIcon = R.drawable.hidisk_unknown_list_icon;
        mIsAPK = false;
        mItemType = ITEMTYPE.FILE;
        isClonePath = false;
    }

    /**
     * Asks the file system for type, size and existence. A path that is not a regular file,
     * including one that does not exist, becomes a FOLDER with size 0 and then gets the unknown
     * icon, because initFileItem receives exists as false.
     */
    public BoxLocalFileItem(File file) {
        mDefaultIcon = R.drawable.hidisk_unknown_list_icon;
        mIsAPK = false;
        mItemType = ITEMTYPE.FILE;
        isClonePath = false;
        mFolderDetail = "";
        boolean isFile = file.isFile();
        if (isFile) {
            mItemType = ITEMTYPE.FILE;
            setFileSize(file.length());
        } else {
            mItemType = ITEMTYPE.FOLDER;
            setFileSize(0);
        }
        initFileItem(file, -1, isFile, file.exists());
    }

    /**
     * Works like the File constructor but uses the caller's isFile and isExists instead of asking
     * the file system, and passes category on so processFile can pick audio or video icons.
     */
    public BoxLocalFileItem(File file, int category, boolean isFile, boolean isExists) {
        mFolderDetail = "";
        mDefaultIcon = R.drawable.hidisk_unknown_list_icon;
        mIsAPK = false;
        mItemType = ITEMTYPE.FILE;
        isClonePath = false;

        if (isFile) {
            mItemType = ITEMTYPE.FILE;
            setFileSize(file.length());
        } else {
            mItemType = ITEMTYPE.FOLDER;
            setFileSize(0);
        }
        initFileItem(file, category, isFile, isExists);
    }

    /**
     * Item with no File behind it: the folder id goes into the file name, the path is set to
     * empty, and the type stays FILE.
     */
    public BoxLocalFileItem(String folderID, String bucketID) {
        mFolderDetail = "";
        mDefaultIcon = R.drawable.hidisk_unknown_list_icon;
        mIsAPK = false;
        mItemType = ITEMTYPE.FILE;
        isClonePath = false;
        this.mFileName = folderID;
        this.mBucketID = bucketID;
        this.mFilePath = "";

    }

    /**
     * Root entry whose mFormatSize comes from FileHelper.getStoargeInfo for the path; the given
     * icon replaces the unknown one.
     */
    public BoxLocalFileItem(String path, String name, int defaultIcon) {
        mFolderDetail = "";
        mDefaultIcon = R.drawable.hidisk_unknown_list_icon;
        mIsAPK = false;
        mItemType = ITEMTYPE.FILE;
        isClonePath = false;
        mItemType = ITEMTYPE.ROOT;
        this.mFilePath = path;
        this.mFileName = name;
        this.mFormatSize = FileHelper.getStoargeInfo(path);

        setDefaultIcon(defaultIcon);
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public int getRid() {
        return mRid;
    }

    public void setDateModify(long dateModify) {
        mDateModify = dateModify;
    }

    public long getDateModify() {
        return mDateModify;
    }

    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public String getRootPath() {
        return mRootPath;
    }

    public enum ITEMTYPE {
        FILE, FOLDER, ROOT, SELECTPATH
    }

    /**
     * Sets the canonical path, the name and the file flag, then takes the suffix after the last
     * dot. With no dot, dotIndex is -1 and the suffix is the whole name, e.g. "README" gives
     * "README" while "photo.JPG" gives "JPG".
     */
    private void initFileItem(File file, int category, boolean isFile, boolean isFolderExists) {
        this.mFilePath = FilePathUtil.getCanonicalPath(file);
        this.mFileName = file.getName();
        this.mIsFile = isFile;

        int dotIndex = mFileName.lastIndexOf('.');
        if (mFileName.length() < dotIndex + 1) {
            return;
        }
        String suffix = mFileName.substring(dotIndex + 1);

        // Files rank 9 when the name has no dot and are otherwise ranked by suffix; folders always
        // rank 1.
        if (mIsFile) {
            if (dotIndex == -1) {
                mFileTypeForSort = 9;
            } else {
                mFileTypeForSort = FileMimeTypeUtil.getSortFileType(suffix);
            }
        } else {
            mFileTypeForSort = 1;
        }

        // Goes through the setter so the localized date text is filled in as well.
        setLastModified(file.lastModified());

        // Regular files get their icon from processFile; folders get the folder icon only when
        // they exist.
        if (mIsFile) {
            processFile(category, suffix);
        } else if (isFolderExists) {
            setDefaultIcon(R.drawable.ic_folder);
        } else {
            setDefaultIcon(R.drawable.hidisk_unknown_list_icon);
        }
    }

    /**
     * An "apk" suffix, matched ignoring case, gives the executable icon, sets the APK flag and
     * loads an app icon from the package at mFilePath through the application context. Other files
     * take the icon mapped from their MIME type. Category 0 then swaps in the audio list icon when
     * the type is not audio, and category 1 swaps in the video list icon when the type is not
     * video; category -1, passed by the File constructor, skips both.
     */
    private void processFile(int category, String suffix) {
        if (suffix.equalsIgnoreCase(APK_FILE)) {
            setDefaultIcon(R.drawable.hidisk_exe_list_icon);
            mIsAPK = true;
            FileHelperUtil.AppInfo appInfo = FileHelperUtil.getApkInfo(
                    AppManager.getInstance().getApplicationContext(), mFilePath);
            mAPKDrawable = util.getAppIcon(appInfo);
        } else {
            MimeType mimeType = FileMimeTypeUtil.getFileMimeType(mFilePath, false);
            setDefaultIcon(util.getResID(mimeType));
            // category 0 is audio, 1 is video
            if (category == 0) {
                if (!mimeType.isAudio()) {
                    setDefaultIcon(R.drawable.hidisk_audio_list_icon);
                }
            } else if (1 == category) {
                if (!mimeType.isVideo()) {
                    setDefaultIcon(R.drawable.hidisk_video_list_icon);
                }
            }
        }
    }

    public String getLastModified() {
        return mFormatLastModified;
    }

    /**
     * Raw long time, as opposed to getLastModified, which returns the formatted text.
     */
    public long getLastModified1() {
        return mLastModified;
    }

    /**
     * Keeps the raw time and its localized text in step; writing mLastModified directly would
     * leave the text out of date.
     */
    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
        mFormatLastModified = TimeUtil.formatLocalizedDateTime(lastModified);
    }

    public boolean isFile() {
        return mIsFile;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getBucketID() {
        return mBucketID;
    }

    public void setBucketID(String bucketID) {
        mBucketID = bucketID;
    }

    public String getFolderCoverPath() {
        return mFolderCoverPath;
    }

    public void setFolderCoverPath(String folderCoverPath) {
        mFolderCoverPath = folderCoverPath;
    }

    public String getFolderDetail() {
        return mFolderDetail;
    }

    public void setFolderDetail(String folderDetail) {
        mFolderDetail = folderDetail;
    }

    public int getDefaultIcon() {
        return mDefaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        mDefaultIcon = defaultIcon;
    }

    public boolean isApk() {
        return mIsAPK;
    }

    public Drawable getAPKDrawable() {
        return mAPKDrawable;
    }

    public void setAPKDrawable(Drawable aPKDrawable) {
        mAPKDrawable = aPKDrawable;
    }

    public ITEMTYPE getType() {
        return mItemType;
    }

    public void setType(ITEMTYPE type) {
        mItemType = type;
    }

    public int getmFileTypeForSort() {
        return mFileTypeForSort;
    }

    public boolean isClonePath() {
        return isClonePath;
    }

    public void setClonePath(boolean isClonePath) {
        this.isClonePath = isClonePath;
    }

    /**
     * A null argument sorts before this item (returns 1), and clone-path flags decide next. Two
     * folders compare by raw modified time under sort type 3 and by collated lowercase name
     * otherwise. A folder and a file put the folder first when ascending and last when descending.
     * Two files use getCompareFileResult, with name collation as the tie-break. For descending
     * order the sign is flipped, e.g. a result of 1 becomes -1.
     */
    @Override
    public int compareTo(BoxLocalFileItem another) {
        if (null == another) {
            return 1;
        }

        // The helper only reads the two flags, so both calls return the same value.
        if (null != conpareForClonePath(another)) {
            return conpareForClonePath(another);
        }

        boolean isThisFile = isFile();
        boolean isOtherFile = another.isFile();
        User user = User.getInstance();
        boolean isAsc = user.isAsc();
        int sortType = util.getSortType(user);
        // Null names are compared as empty strings so the collator never receives null.
        String thisName = "";
        String otherName = "";

        if (this.getFileName() != null) {
            thisName = this.getFileName().toLowerCase(Locale.getDefault());
        }

        if (another.getFileName() != null) {
            otherName = another.getFileName().toLowerCase(Locale.getDefault());
        }

        if (!isOtherFile) {
            if (!isThisFile) {
                int result;
                if (3 == sortType) {
                    result = Long.compare(this.getLastModified1(), another.getLastModified1());
                } else {
                    result = collator.compare(thisName, otherName);
                }
                return (isAsc) ? result : (-1 * result);
            } else {
                return (isAsc) ? 1 : -1;
            }
        } else {
            if (!isThisFile) {
                return (isAsc) ? -1 : 1;
            } else {
                int result = getCompareFileResult(another, sortType, thisName, otherName);
                if (0 == result) {
                    result = collator.compare(thisName, otherName);
                }
                return (isAsc) ? result : (-1 * result);
            }
        }
    }

    /**
     * Returns -1 or 1 when exactly one side is a clone path, and null when both or neither are,
     * which lets compareTo go on to the other rules.
     */
    private Integer conpareForClonePath(BoxLocalFileItem another) {
        if (another == null) {
            return 1;
        }

        if (this.isClonePath() && !another.isClonePath()) {
            return -1;
        }

        if (another.isClonePath() && !this.isClonePath()) {
            return 1;
        }
        return null;
    }

    /**
     * Sort type 3 compares raw modified times. Type 2 compares sizes, this side through
     * getFileSize1 and the other through the util helper. Type 0 compares the sort rank and then
     * the lowercase suffix with String.compareTo. Any other value collates the names. For type 0
     * with equal ranks, "a.mp3" against "b.flac" compares "mp3" with "flac" and returns a positive
     * value.
     */
    private int getCompareFileResult(BoxLocalFileItem another, int sortType,
                                     String thisName, String otherName) {
        int result;
        switch (sortType) {
            case 3:
                long operationTime = this.getLastModified1();
                long anotherOperationTime = another.getLastModified1();
                if (operationTime == anotherOperationTime) {
                    result = 0;
                } else if (operationTime > anotherOperationTime) {
                    result = 1;
                } else {
                    result = -1;
                }
                break;
            case 2:
                long fileSize = this.getFileSize1();
                long anotherFileSize = util.getFileSize1(another);
                if (fileSize == anotherFileSize) {
                    result = 0;
                } else if (fileSize > anotherFileSize) {
                    result = 1;
                } else {
                    result = -1;
                }
                break;
            case 0:
                long type = another.getmFileTypeForSort();
                long thisType = this.getmFileTypeForSort();
                if (thisType == type) {
                    result = 0;
                } else if (thisType > type) {
                    result = 1;
                } else {
                    result = -1;
                }

                if (0 == result) {
                    String fileExtName = getFileSuffix(thisName);
                    String anotherFileExtName = getFileSuffix(otherName);
                    result = fileExtName.compareTo(anotherFileExtName);
                }
                break;
            default:
                result = collator.compare(thisName, otherName);
                break;
        }
        return result;
    }

    /**
     * Returns the text after the last dot, or empty when there is no dot; a name ending in a dot
     * also gives empty, e.g. "a." yields "".
     */
    private String getFileSuffix(String name) {
        if (name == null) {
            return "";
        } else {
            int strPos = name.lastIndexOf(".");
            return (strPos < 0 || name.length() < strPos + 1) ? "" :
                    name.substring(strPos + 1);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int prime1 = prime;
        String fileName = getFileName();
        int result = 1;
        result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
        String filePath = getFilePath();
        result = prime1 * result + ((filePath == null) ? 0 : filePath.hashCode());
        long fileSize = getFileSize1();
        result = prime * result + (int) (fileSize ^ (fileSize >>> 32));
        long lastModified = getLastModified1();
        result = prime * result + (int) (lastModified ^ (lastModified >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires the exact class, so subclass instances are never equal to a BoxLocalFileItem.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BoxLocalFileItem other = (BoxLocalFileItem) obj;
        if (mFileName == null) {
            if (util.getFileName(other) != null) {
                return false;
            }
        } else if (!mFileName.equals(util.getFileName(other))) {
            return false;
        }

        if (mFilePath == null) {
            if (util.getFilePath(other) != null) {
                return false;
            }
        } else if (!mFilePath.equals(util.getFilePath(other))) {
            return false;
        }

        if (mFileSize != util.getFileSize(other)) {
            return false;
        }

        if (mLastModified != util.getLastModified(other)) {
            return false;
        }
        return true;
    }
}
