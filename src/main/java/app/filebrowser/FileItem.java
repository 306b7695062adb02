/*
 * Describes one entry in a file list, local or cloud, as a large mutable set of public fields with
 * getters and setters, and defines how entries sort. Equality and hashing go by filePath.
 * compareTo first refreshes the shared locale collator and then picks a comparison by the other
 * item: a time comparison in one list state on pad layouts, cloud ordering for isFromDalneTia
 * items, and negated name ordering for LocalFile items. initByFile, initByName, clone and reset
 * fill and clear an instance so one object can be refilled and reused.
 */
package app.filebrowser;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

import app.file.FileInfoHelper;
import task.TaskExecutor;
import app.cloudfile.FileListManager;
import app.cloud.util.CommonUtil;
import app.cloud.util.FileUtil;
import app.cloud.util.HiDiskCommonUtil;

/**
 * 文件列表项
 */
public class FileItem implements Comparable<FileItem>, Serializable {

    /**
     * Applies to FileItem itself; LocalFile declares its own value.
     */
    public static final long serialVersionUID = 0L;

    public boolean drm = false;

    public int drmDcfType = -1;

    public String drmMimeType;

    public boolean apk = false;

    public boolean root = false;

    public boolean sambaFile = false;

    public boolean fromRecent = false;

    public Drawable apkIcon;

    public String apkVersion;

    public String apkName;

    public String apkPackageName;

    /**
     * A negative value means the size is not known yet: getSize then computes it and stores the
     * result here. initByFile sets 0 for directories.
     */
    public long fileSize;

    public String subFileInfo;

    /**
     * getFile builds this lazily from filePath, and setFile sets it together with filePath and
     * fileName.
     */
    public File file;

    public String fileId;

    public String fileName;

    public String filePath;

    public long dateModify;

    public String mineType;

    public int itemId;

    public int itemResource;

    public boolean checked;

    /**
     * Starts at -1 until a position is assigned; reset returns it to -1.
     */
    public int position = -1;

    /**
     * True for a regular file; isDirectory returns the negation, so an item that is never marked
     * counts as a directory.
     */
    public boolean regularFile;

    public int iconRid;

    /**
     * Read by getSortResult and compareBySortType when the order is 3; initByFile sets it and
     * sortModifyTime to the same disk time.
     */
    public long lastModified;

    public long dateTaken;

    public long addedDate;

    public boolean inDatabase;

    public String fileMD5;
    public String fileSha256;

    public String fileParent;

    public boolean big;

    public boolean available;

    public boolean photoSupport;

    /**
     * Starts at -1 when unset; reset restores -1.
     */
    public byte fileType = -1;

    public long sortModifyTime;

    public int allCount;

    public int dirCount;

    public int fileCount;

    public boolean calculatedSubFile;

    public String mThumbnailLink;

    public String mIconLink;

    /**
     * Boxed, so null is a third state besides true and false.
     */
    public Boolean mHasThumbnail;

    public String modifyTime;

    /**
     * Starts as an empty string rather than null.
     */
    public String displayModifyTime = "";

    public String createTime;

    /**
     * compareCloudFile decides folder or file from this flag, not from regularFile.
     */
    public boolean cloudDirectory;

    public String owner;

    public boolean picture;

    public List<String> containers;

    public String pictureMetadata;

    public String videoMetadata;

    public long updateTag;

    public boolean needGetLockImage = true;
    public int cloudFileType = -1;
    public boolean hasCheckedDrm;
    public String smallThumbnailDownloadLink;
    public String onLineViewLink;
    public boolean canForward;

    public boolean upLoad;
    // 上传下载状态
    public int uploadDownLoadStatus = Integer.MAX_VALUE;
    // 上传下载长度
    public long uploadOrDownloadLen;
    public boolean gotInfo;
    /**
     * When this is set on the item passed to compareTo, the comparison goes through
     * compareCloudFile.
     */
    public boolean isFromDalneTia;

    public int fileCategory;

    public boolean exist;

    public boolean isDownloaded;

    public boolean creatingBitmap;

    /**
     * getSortResult compares this first when the order is 0; getFileTypeForSort widens it to long.
     */
    public int fileTypeForSort;

    /**
     * Two items are equal when the other item's getFilePath() equals this item's filePath field. A
     * null path on the other side gives false, and so does any object that is not a FileItem.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (o instanceof FileItem) {
            String path = ((FileItem) o).getFilePath();
            if (path != null) {
                return path.equals(filePath);
            } else {
                return false;
            }
        }
        return false;
    }

    public static Locale getEnLocale() {
        return enLocale;
    }

    public Drawable getAPKIcon() {
        return apkIcon;
    }

    public String getAPKName() {
        return apkName;
    }

    public String getAPKVersion() {
        return apkVersion;
    }

    public long getAddedDate() {
        return addedDate;
    }

    public int getAllCount() {
        return allCount;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public int getCloudFileType() {
        return cloudFileType;
    }

    public List<String> getContainers() {
        return containers;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDateModify() {
        return dateModify;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public int getDirCount() {
        return dirCount;
    }

    public String getDisplayModifyTime() {
        return displayModifyTime;
    }

    public int getDrmDcfType() {
        return drmDcfType;
    }

    public String getDrmMimeType() {
        return drmMimeType;
    }

    /**
     * With no File yet, builds one from filePath, or returns null when the path is null or empty.
     * When CommonUtil.isRestricted is set, an existing File is rebuilt from its path through
     * FileUtil.newFile on every call.
     */
    public File getFile() {
        if (file == null) {
            if (filePath != null && !"".equals(filePath)) {
                file = FileUtil.newFile(filePath);
            }
        } else if (CommonUtil.isRestricted) {
            file = FileUtil.newFile(file.getPath());
        }
        return file;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileParent() {
        return fileParent;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Returns the text after the last dot, or an empty string for null or dotless names. Example:
     * "a.tar.gz" has its last dot at 5, so the suffix starts at 6 and is "gz". For "name." the
     * start is 5, equal to the length, so substring gives an empty string.
     */
    public String getFileSuffix(String name) {
        if (name == null) {
            return "";
        }
        if (!name.contains(".")) {
            return "";
        }
        int suffixStart = name.lastIndexOf(".") + 1;
        if (suffixStart > 0 && name.length() >= suffixStart) {
            return name.substring(suffixStart);
        }
        return "";
    }

    public byte getFileType() {
        return fileType;
    }

    public int getIconRid() {
        return iconRid;
    }

    public int getId() {
        return itemId;
    }

    public int getItemResource() {
        return itemResource;
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * Lowercases with the fixed English locale, so the result does not change with the device's
     * default locale; a null name gives an empty string.
     */
    public String getLowerCaseFileName() {
        if (fileName == null) {
            return "";
        }
        return fileName.toLowerCase(enLocale);
    }

    /**
     * Applies the same rule to a given name; compareCloudFile uses it on both items' names.
     */
    public String getLowerCaseFileName(String tmpFileName) {
        if (tmpFileName == null) {
            return "";
        }
        return tmpFileName.toLowerCase(enLocale);
    }

    public String getMineType() {
        return mineType;
    }

    /**
     * Never returns null: an unset modifyTime reads as an empty string.
     */
    public String getModifyTime() {
        return (modifyTime == null) ? "" : modifyTime;
    }

    public String getmThumbnailLink() {
        return mThumbnailLink;
    }

    public String getmIconLink() {
        return mIconLink;
    }

    public Boolean getmHasThumbnail() {
        return mHasThumbnail;
    }

    public String getOnLineViewLink() {
        return onLineViewLink;
    }

    public String getOwner() {
        return owner;
    }

    public String getPictureMetadata() {
        return pictureMetadata;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Computes the size only while fileSize is negative, and caches the result. It reads the file
     * field as it stands and does not call getFile. Because the method is final, subclasses keep
     * this behavior.
     */
    public final long getSize() {
        if (fileSize < 0) {
            fileSize = TaskExecutor.calculateSize(file);
        }
        return fileSize;
    }

    public String getSmallThumbnailDownloadLink() {
        return smallThumbnailDownloadLink;
    }

    public long getSortModifyTime() {
        return sortModifyTime;
    }

    public String getSubFileInfo() {
        return subFileInfo;
    }

    public long getUpdateTag() {
        return updateTag;
    }

    public int getUploadDownLoadStatus() {
        return uploadDownLoadStatus;
    }

    public long getUploadOrDownloadLen() {
        return uploadOrDownloadLen;
    }

    public String getVideoMetadata() {
        return videoMetadata;
    }

    public int getFileCategory() {
        return fileCategory;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isBig() {
        return big;
    }

    public boolean isCalculatedSubFile() {
        return calculatedSubFile;
    }

    public boolean isCanForward() {
        return canForward;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCloudDirectory() {
        return cloudDirectory;
    }

    public boolean isCreatingBitmap() {
        return creatingBitmap;
    }

    /**
     * A fresh item counts as a directory until setIsFile(true) or initByFile marks it as a regular
     * file.
     */
    public boolean isDirectory() {
        return !regularFile;
    }

    public boolean isDrm() {
        return drm;
    }

    public boolean isApk() {
        return apk;
    }

    public boolean isExist() {
        return exist;
    }

    public boolean isFile() {
        return regularFile;
    }

    public boolean isFromRecent() {
        return fromRecent;
    }

    public boolean isGetedInfo() {
        return gotInfo;
    }

    public boolean isHasCheckedDrm() {
        return hasCheckedDrm;
    }

    public boolean isInDatabase() {
        return inDatabase;
    }

    public boolean isNeedGetLockImage() {
        return needGetLockImage;
    }

    public boolean isPhotoSupport() {
        return photoSupport;
    }

    public boolean isPicture() {
        return picture;
    }

    public boolean isRoot() {
        return root;
    }

    public boolean isSambaFile() {
        return sambaFile;
    }

    public boolean isUpLoad() {
        return upLoad;
    }

    public void setAPK(boolean apk) {
        this.apk = apk;
    }

    public void setAPKIcon(Drawable apkIcon) {
        this.apkIcon = apkIcon;
    }

    public void setAPKName(String apkName) {
        this.apkName = apkName;
    }

    public void setAPKVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAddedDate(long addedDate) {
        this.addedDate = addedDate;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBig(boolean big) {
        this.big = big;
    }

    public void setCalculatedSubFile(boolean calculatedSubFile) {
        this.calculatedSubFile = calculatedSubFile;
    }

    public void setCanForward(boolean canForward) {
        this.canForward = canForward;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCloudDirectory(boolean cloudDirectory) {
        this.cloudDirectory = cloudDirectory;
    }

    public void setCloudFileType(int cloudFileType) {
        this.cloudFileType = cloudFileType;
    }

    public void setContainers(List<String> containers) {
        this.containers = containers;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatingBitmap(boolean creatingBitmap) {
        this.creatingBitmap = creatingBitmap;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDirCount(int dirCount) {
        this.dirCount = dirCount;
    }

    public void setDisplayModifyTime(String displayModifyTime) {
        this.displayModifyTime = displayModifyTime;
    }

    public void setDrmDcfType(int drmDcfType) {
        this.drmDcfType = drmDcfType;
    }

    public void setDrmMimeType(String drmMimeType) {
        this.drmMimeType = drmMimeType;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    /**
     * Also overwrites filePath and fileName from the File, which keeps equals and hashCode in step
     * with it. A null file throws NullPointerException at getPath.
     */
    public void setFile(File file) {
        this.file = file;
        this.filePath = file.getPath();
        this.fileName = file.getName();
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileParent(String fileParent) {
        this.fileParent = fileParent;
    }

    /**
     * This changes equality and the hash, so changing it while the item sits in a hash-based set
     * or map leaves the item in the wrong bucket.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(byte fileType) {
        this.fileType = fileType;
    }

    public void setFromRecent(boolean fromRecent) {
        this.fromRecent = fromRecent;
    }

    public void setGetedInfo(boolean gotInfo) {
        this.gotInfo = gotInfo;
    }

    public void setHasCheckedDrm(boolean hasCheckedDrm) {
        this.hasCheckedDrm = hasCheckedDrm;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }

    public void setId(int itemId) {
        this.itemId = itemId;
    }

    public void setInDatabase(boolean inDatabase) {
        this.inDatabase = inDatabase;
    }

    public void setIsDrm(boolean drm) {
        this.drm = drm;
    }

    public void setIsFile(boolean regularFile) {
        this.regularFile = regularFile;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setmThumbnailLink(String mThumbnailLink) {
        this.mThumbnailLink = mThumbnailLink;
    }

    public void setmIconLink(String mIconLink) {
        this.mIconLink = mIconLink;
    }

    public void setmHasThumbnail(Boolean mHasThumbnail) {
        this.mHasThumbnail = mHasThumbnail;
    }

    public void setNeedGetLockImage(boolean needGetLocgImage) {
        this.needGetLockImage = needGetLocgImage;
    }

    public void setOnLineViewLink(String onLineViewLink) {
        this.onLineViewLink = onLineViewLink;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPhotoSupport(boolean photoSupport) {
        this.photoSupport = photoSupport;
    }

    public void setPicture(boolean picture) {
        this.picture = picture;
    }

    public void setPictureMetadata(String pictureMetadata) {
        this.pictureMetadata = pictureMetadata;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setSambaFile(boolean sambaFile) {
        this.sambaFile = sambaFile;
    }

    public void setSmallThumbnailDownloadLink(String smallThumbnailDownloadLink) {
        this.smallThumbnailDownloadLink = smallThumbnailDownloadLink;
    }

    public void setSortModifyTime(long sortModifyTime) {
        this.sortModifyTime = sortModifyTime;
    }

    public void setSubFileInfo(String subFileInfo) {
        this.subFileInfo = subFileInfo;
    }

    public void setUpdateTag(long updateTag) {
        this.updateTag = updateTag;
    }

    public void setUpLoad(boolean upLoad) {
        this.upLoad = upLoad;
    }

    public void setUploadDownLoadStatus(int uploadDownLoadStatus) {
        this.uploadDownLoadStatus = uploadDownLoadStatus;
    }

    public void setUploadOrDownloadLen(long uploadOrDownloadLen) {
        this.uploadOrDownloadLen = uploadOrDownloadLen;
    }

    public void setVideoMetadata(String videoMetadata) {
        this.videoMetadata = videoMetadata;
    }

    public void setFileCategory(int fileCategory) {
        this.fileCategory = fileCategory;
    }

    public boolean isFromDalneTia() {
        return isFromDalneTia;
    }

    public void setFromDalneTia(boolean isFromDalneTia) {
        this.isFromDalneTia = isFromDalneTia;
    }

    /**
     * Hashes the same filePath field that equals compares, so equal items hash alike; a null path
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public final long getFileTypeForSort() {
        return fileTypeForSort;
    }

    public void setFileTypeForSort(int fileTypeForSort) {
        this.fileTypeForSort = fileTypeForSort;
    }

    /**
     * Refreshes the collator first, so name comparisons follow the current default locale. The
     * isFromDalneTia test runs before the LocalFile test, so a LocalFile with that flag set is
     * ordered as a cloud item. An argument that is neither cloud nor local makes this item compare
     * as greater.
     */
    @Override
    public int compareTo(FileItem O) {
        refreshCollator();
        boolean isFileModel = O.isFromDalneTia();
        boolean isLocalFileItem = O instanceof LocalFile;
        // Checked before the item type, so this state on pad layouts overrides both cloud and
        // local ordering.
        if (FileListManager.getInstance().getState() == 7
                && HiDiskCommonUtil.isPadMode()) {
            int compare = HiDiskCommonUtil.compareFilesByTime(this, O, collator);
            return compare;
        }
        if (isFileModel) {
            return compareCloudFile(asCloudFile(O));
        } else if (isLocalFileItem) {
            return compareLocalFile(asLocalFile(O));
        }
        return 1;
    }

    public static String getApkFile() {
        return ".apk";
    }

    /**
     * A fixed locale for lowercasing names, independent of the device setting.
     */
    public static final Locale enLocale = new Locale("en");

    /**
     * Shared by all items; refreshCollator replaces this and collator together when the default
     * locale changes.
     */
    public static Locale currentLocale = Locale.getDefault();

    public static Collator collator = Collator.getInstance(currentLocale);
    /**
     * Used only by compareStrings; refreshCollator never replaces it.
     */
    public static Collator chineseCollator = Collator.getInstance(Locale.CHINESE);

    /**
     * Under a locale whose language is not "zh", two strings that both start with Chinese are
     * ordered by the Chinese collator. Every other pair, including one Chinese and one non-Chinese
     * string, uses the current-locale collator.
     */
    public final int compareStrings(String firstString, String secondString) {
        if (!"zh".equals(currentLocale.getLanguage())) {
            if (HiDiskCommonUtil.startsWithChinese(firstString)
                    && HiDiskCommonUtil.startsWithChinese(secondString))
                return chineseCollator.compare(firstString, secondString);
        }
        return collator.compare(firstString, secondString);
    }

    /*
     * 比较云文件，文件夹与文件的先后取决于排序方向
     */
    public final int compareCloudFile(FileItem secondFile) {
        // A null second item makes this item compare as greater.
        if (secondFile == null)
            return 1;
        boolean firstIsDirectory = this.isCloudDirectory();
        boolean secondIsDirectory = secondFile.isCloudDirectory();
        // Direction and order both come from the sort setting keyed 10. Every ascending result
        // below is the descending result negated.
        boolean isDescending = HiDiskCommonUtil.isSortDescending(10);
        int order = HiDiskCommonUtil.getSortOrder(10);
        // Starts at 1, so the mixed folder-and-file cases return plus or minus 1. Descending puts
        // folders first, since a folder against a file gives -1; ascending puts folders last.
        int tempResult = 1;
        String firstNameLowerCase = getLowerCaseFileName(this.getFileName());
        String secondNameLowerCase = getLowerCaseFileName(secondFile.getFileName());
        if (secondIsDirectory) {
            if (!firstIsDirectory) {
                return isDescending ? tempResult : -tempResult;
            } else {
                // Two folders compare by modification time when the order is 3, and by name
                // otherwise.
                tempResult = compareBySortType(secondFile, order, firstNameLowerCase,
                        secondNameLowerCase);
                return isDescending ? tempResult : -tempResult;
            }
        } else {
            if (firstIsDirectory) {
                return isDescending ? -tempResult : tempResult;
            }
            // Two files use the chosen order, with ties broken by the number-aware name compare
            // and then the collator. Example with order 2 and ascending: sizes 10 and 20 give -1,
            // which is negated to 1, so the smaller file sorts after the larger one.
            tempResult = getSortResult(order, secondFile, firstNameLowerCase, secondNameLowerCase);
            if (tempResult == 0) {
                tempResult = FileInfoHelper.compareByNumber(firstNameLowerCase, secondNameLowerCase);
                if (0 == tempResult) {
                    tempResult = collator.compare(firstNameLowerCase, secondNameLowerCase);
                }
            }
            return isDescending ? tempResult : -tempResult;
        }
    }

    /*
     * 比较本地文件，按名称倒序
     */
    public final int compareLocalFile(LocalFile secondFile) {
        if (secondFile == null) {
            return 0;
        }
        // These flags hold isFile(), so true means a regular file and false a directory.
        boolean firstIsDirectory = this.isFile();
        boolean secondIsDirectory = secondFile.isFile();
        String firstNameLowerCase = getLowerCaseFileName();
        String secondNameLowerCase = secondFile.getLowerCaseFileName();
        // The order here is fixed. Regular files come before directories: a file against a
        // directory returns -1, and a directory against a file returns 1. Within each group names
        // compare in reverse, because the name result is negated.
        if (!secondIsDirectory) {
            if (!firstIsDirectory) {
                // For two directories, sort type 1 is not 3, so compareBySortType compares names,
                // and the sign is then flipped.
                return -compareBySortType(secondFile, 1, firstNameLowerCase,
                        secondNameLowerCase);
            } else {
                return -1;
            }
        } else {
            if (!firstIsDirectory) {
                return 1;
            }
            // Order 1 reaches the name branch of getSortResult; the tie-breakers after it run only
            // when that returns 0.
            int result = getSortResult(1, secondFile, firstNameLowerCase,
                    secondNameLowerCase);
            if (result == 0) {
                result = FileInfoHelper.compareByNumber(firstNameLowerCase, secondNameLowerCase);
                if (0 == result) {
                    result = collator.compare(firstNameLowerCase, secondNameLowerCase);
                }
            }
            // Negated, so when the name compare gives -1 this file sorts after the second.
            return -result;
        }
    }

    /**
     * 根据文件类型、文件大小、修改时间或者文件名比较文件
     */
    public int getSortResult(int order, FileItem secondFile, String firstNameLowerCase,
            String secondNameLowerCase) {
        // Starts at -1, so the size and date cases fall through to -1 when this item is smaller or
        // older; they return early only for 0 or 1.
        int result = -1;
        switch (order) {
            case 2:
                // getSize may compute and store sizes that are still marked negative.
                long firstSize = this.getSize();
                long secondSize = secondFile.getSize();
                if (firstSize == secondSize)
                    return 0;
                else if (firstSize > secondSize)
                    return 1;
                break;
            case 3:
                long firstDate = this.getLastModified();
                long secondDate = secondFile.getLastModified();
                if (firstDate == secondDate)
                    return 0;
                else if (firstDate > secondDate)
                    return 1;
                break;
            case 0: {
                /**
                 * 按文件类型
                 */
                long firstFileType = getFileTypeForSort();
                // When the type keys are equal, the extensions are compared with String.compareTo
                // by code point, so the result can be any int. Example: "a.png" against "b.jpg"
                // compares "png" with "jpg", which gives 6.
                long secondFileType = secondFile.getFileTypeForSort();
                if (firstFileType == secondFileType)
                    result = 0;
                else if (firstFileType > secondFileType)
                    result = 1;
                if (result == 0) {
                    String firstFileExtension = getFileSuffix(firstNameLowerCase);
                    String secondFileExtension = getFileSuffix(secondNameLowerCase);
                    result = firstFileExtension.compareTo(secondFileExtension);
                }
                break;
            }
            default:
                // Any other order, including 1, compares names: number-aware first, then
                // compareStrings for the locale rules.
                result = FileInfoHelper.compareByNumber(firstNameLowerCase, secondNameLowerCase);
                if (0 == result) {
                    result = compareStrings(firstNameLowerCase, secondNameLowerCase);
                }
                return result;
        }
        return result;
    }

    // 根据排序方式进行排序
    public final int compareBySortType(FileItem secondFile, int sortType, String firstNameLowerCase,
            String secondNameLowerCase) {
        int tempResult;
        // Order 3 gives -1, 0 or 1 from modification times; any other value compares names the
        // same way the default branch of getSortResult does.
        if (sortType == 3) {
            long firstDate = this.getLastModified();
            long secondDate = secondFile.getLastModified();
            if (firstDate == secondDate) {
                tempResult = 0;
            } else if (firstDate > secondDate) {
                tempResult = 1;
            } else {
                tempResult = -1;
            }
        } else {
            tempResult = FileInfoHelper.compareByNumber(firstNameLowerCase, secondNameLowerCase);
            if (0 == tempResult) {
                tempResult = compareStrings(firstNameLowerCase, secondNameLowerCase);
            }
        }
        return tempResult;
    }

    /**
     * Returns null when the item is not a cloud (isFromDalneTia) item. compareCloudFile treats that null as 1 and
     * compareLocalFile as 0.
     */
    public final FileItem asCloudFile(FileItem file) {
        FileItem cloudFile = null;
        if (file.isFromDalneTia())
            cloudFile = file;
        return cloudFile;
    }

    /**
     * Returns null for anything that is not a LocalFile, which compareLocalFile turns into 0.
     */
    public final LocalFile asLocalFile(FileItem file) {
        LocalFile localFile = null;
        if (file instanceof LocalFile)
            localFile = (LocalFile) file;
        return localFile;
    }

    /**
     * 刷新本地语系
     */
    public static synchronized void refreshCollator() {
        Locale changeLocale = Locale.getDefault();

        // Locales are compared by their string form, and a null currentLocale also forces a
        // refresh. The method is static and synchronized, so two callers cannot rebuild the shared
        // collator at the same time.
        if (currentLocale == null || !TextUtils.equals(currentLocale.toString(), changeLocale.toString())) {
            currentLocale = Locale.getDefault();
            collator = Collator.getInstance(currentLocale);
        }
    }

    /**
     * Fills a pooled item from a local file (FileItemPool.obtainByFile).
     */
    public void initByFile(File file) {
        // setFile must run first, because it fills fileName, which the apk test below reads.
        setFile(file);
        regularFile = file.isFile();
        // Directories get 0 instead of a negative value, so getSize will not compute a size for
        // them.
        fileSize = regularFile ? file.length() : 0;
        apk = regularFile && fileName.toLowerCase(enLocale).endsWith(".apk");
        // Both time fields get the same disk value, which is read once.
        sortModifyTime = lastModified = file.lastModified();
    }

    /**
     * Fills a pooled item from a path and a shown name only, without reading the disk
     * (FileItemPool.obtainByName, used for storage roots).
     */
    public void initByName(String path, String name) {
        filePath = path;
        fileName = name;
        // The item is always a directory of size 0; file, lastModified and the other fields keep
        // what they held.
        regularFile = false;
        fileSize = 0;
    }

    /**
     * Copies the identity and state of another item into this one (FileItemPool.obtainCopy).
     */
    public void clone(FileItem other) {
        // The File object is shared, not copied. Fields not listed here, such as apkIcon,
        // subFileInfo and the cloud links, keep this object's current values.
        file = other.file;
        filePath = other.filePath;
        fileName = other.fileName;
        fileId = other.fileId;
        fileParent = other.fileParent;
        fileSize = other.fileSize;
        regularFile = other.regularFile;
        lastModified = other.lastModified;
        sortModifyTime = other.sortModifyTime;
        mineType = other.mineType;
        fileType = other.fileType;
        fileTypeForSort = other.fileTypeForSort;
        apk = other.apk;
        drm = other.drm;
        checked = other.checked;
        position = other.position;
    }

    /**
     * Clears an item before it goes back to the pool (FileItemPool.PoolReleaseTask).
     */
    public void reset() {
        // Restores the declared defaults for the fields it lists, including -1 for fileType and
        // position. Other fields, such as drmDcfType and the cloud links, keep their values.
        file = null;
        filePath = null;
        fileName = null;
        fileId = null;
        fileParent = null;
        fileSize = 0;
        regularFile = false;
        lastModified = 0;
        sortModifyTime = 0;
        mineType = null;
        fileType = -1;
        fileTypeForSort = 0;
        apk = false;
        apkIcon = null;
        drm = false;
        root = false;
        checked = false;
        position = -1;
        subFileInfo = null;
        calculatedSubFile = false;
        creatingBitmap = false;
    }
}
