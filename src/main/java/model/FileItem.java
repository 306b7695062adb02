/*
 * Holds the state of one entry in a file list: path and name, size and times, thumbnails, labels,
 * APK, DRM and transfer fields. Most of these are public fields with plain getters and setters.
 * compareTo is the ordering entry point. It refreshes the collator from the load source, then
 * picks a strategy from global HiDiskCommonUtil and FileListManager state and from the runtime
 * type of the other item (FileCache, FileModel or SimpleFileItem). The strategies share
 * comparePriority for fixed precedence, getSortResult or compareBySortMode for the chosen mode,
 * and compareStrings or the collator as the last tie breaker; a direction flag taken from a sort
 * position value decides the final sign. Equality and hashing use filePath alone, and parceling
 * carries only the path and the name.
 */
package model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.io.File;
import java.text.Collator;
import java.util.Locale;
import java.util.Map;

import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.util3.HiDiskCommonUtil;
import device.model.DeviceInfo;
import app.filetype.FileTypeMatcher;
import fileutil.FileUtils2;

/**
 * Ordering depends on names, times and flags, while equality depends only on filePath, so two
 * items can compare as 0 without being equal.
 */
public class FileItem implements Comparable<FileItem>, Parcelable {
    public static final long serialVersionUID = 0;

    /**
     * Names are lower-cased with this fixed locale so that sort keys do not change with the device
     * language, as happens for example with the Turkish dotted and dotless i.
     */
    public static final Locale englishLocale = new Locale("en");

    /**
     * These values are matched against the mode that getSortResult and compareBySortMode receive;
     * any mode not listed here is compared by name.
     */
    private static final int MODE_SORT_BY_TYPE = 0;

    private static final int MODE_SORT_BY_FILE_SIZE = 2;

    private static final int MODE_SORT_BY_MODIFY_TIME = 3;

    private static final int MODE_SORT_BY_LABEL = 5;

    public boolean available;
    public FileCache srcFileCache;
    /**
     * A negative value means unknown, and getLastModified then reads the time from localFile. The
     * default of 0 never triggers that lookup.
     */
    public long lastModified;
    public boolean marked;
    public boolean hasCheckedDrm;
    public boolean downloaded;
    /**
     * Marked volatile so that a write from one thread is seen by readers on other threads without
     * locking; cancelDownload is declared the same way.
     */
    public volatile boolean auto;
    /**
     * True for a file. isDirectory is simply its negation, so there is no third state, and a newly
     * built item counts as a directory.
     */
    public boolean file;
    public int fileCategory;
    /**
     * When set, getFile prefers cachePath, sort keys use nameForSort, and isLocalOrCloudDirectory
     * reads cloudDirectory instead of file.
     */
    public boolean isFromDalneTia;
    public boolean calculatedSubFile;
    public long sortModifyTime;
    public boolean creatingBitmap;
    public String srcPath;
    public String version;
    public int itemResource;
    /**
     * Used as the sort key in place of fileName for items that have isFromDalneTia set, through
     * getSortKey and getSelfSortKey.
     */
    public String nameForSort;
    public int status;
    public int iconRid;
    public String device;
    public String fileSha256;
    public boolean big;
    public File srcFile;
    public boolean deleteDirectory;
    public Drawable apkIcon;
    public int localId;
    public Drawable appIcon;
    public String fileId;
    public String appIconPath;
    public long uploadOrDownloadLen;
    public String apkVersion;
    public String apkName;
    public boolean upLoad;
    public String apkPackageName;
    public String cachePath;
    public String subFileInfo;
    public String thumbnailPath;
    public String cloudThumbnailPath;
    public long addedDate;
    public boolean noExist;
    public boolean defaultThumbnail;
    public long generationAdd;
    public long dateTaken;
    public long updateTag;
    public boolean picture;
    public long generationModified;
    public int fileTypeForSort;
    public DeviceInfo deviceBean;
    /**
     * Packed sort setting read by compareAsLocal. HiDiskCommonUtil.hasTypeFlag8 yields the
     * direction flag and getNibbleLowBits yields the mode that is compared with the MODE_SORT_BY
     * constants.
     */
    public int sortPosition;
    public String deviceName;
    public boolean cloudDirectory;
    public String createTime;
    /**
     * Read by getRealFileId: a positive rid wins, -1 means none, and any other value falls back to
     * id.
     */
    public int rid;
    public String modifyTime;
    public int id;
    public String recycledTime;
    public String mimeType;
    public long dateModify;
    public String fileMd5;
    /**
     * The only identity used by equals and hashCode. setFile keeps it in step with localFile, but
     * setFilePath does not.
     */
    public String filePath;
    public String fileParent;
    public String fileName;
    public int fileParentLocalId;
    public String guid;
    public boolean getedInfo;
    /**
     * A negative value means unknown, and getSize then computes the size from localFile. The
     * default of 0 never triggers that lookup.
     */
    public long fileSize;
    public boolean fromSearch;
    public boolean checked;
    public boolean fromRecentlyDeleted;
    /**
     * Cached File object. getFile rebuilds it on every call, while getSize and getLastModified
     * read it directly, so those two see null until getFile or setFile has run.
     */
    public File localFile;
    public String pinYinSection;
    public boolean canForward;
    public String displayName;
    // DRM(digital rights management, 数字版权)文件相关
    public String drmMimeType;
    public DisplayMode displayMode;
    public int searchHitType = 2;
    public DataType dataType = DataType.FILE;
    public LoadSource from;
    /**
     * Bit set of labels. getLabelIndexes turns the set bits into a digit string that label sorting
     * compares.
     */
    public int fileLabelType;
    public int cloudStatus;
    public int cloudId;
    public boolean drm;
    public int drmDcfType;
    public boolean fromRecent;
    public boolean fromQuickAccess;
    public boolean needGetLockImage;
    public byte fileType;
    public int cloudFileType;
    public int itemGridResource;
    public int position;
    public boolean apk;
    public boolean root;
    public boolean sambaFile;
    public boolean clonePath;
    public String displayModifyTime;
    public int fileCount;
    public int dirCount;
    public boolean subCountReady;
    public boolean isAutoBookMarkPackage;
    public volatile boolean cancelDownload;
    public int docId;
    public boolean onlyShowDuration;
    public long duration;
    public String formatModifyDate;
    public int usagePercent;
    public int folderType = -1;
    public boolean empty;
    public String uuid;
    public String remoteFilePath;
    public boolean remote;
    public String selfId;
    public String content;
    public boolean fromStorage;
    public Map<Integer, Integer> indexOnGroupMap;
    public int uploadDownloadStatus;
    public int fileExtensionType;
    public boolean thumbnailObtained;
    /**
     * Captured once in the constructor. compareStrings checks its language, so a later change of
     * the default locale is not seen by an existing item.
     */
    public Locale locale;
    /**
     * Replaced according to from at every compareTo call, whereas alternateCollator keeps the
     * value it was given in the constructor.
     */
    public Collator collator;
    public Collator alternateCollator;

    /**
     * Sets defaults: load source UI, -1 for the ids, counts, positions and types listed, and
     * collators fetched for the UI source. fileSize, lastModified and rid are not set here and
     * stay 0.
     */
    public FileItem() {
        LoadSource source = LoadSource.UI;
        from = source;
        fileLabelType = 0;
        cloudStatus = -100;
        cloudId = -1;
        drm = false;
        drmDcfType = -1;
        fromRecent = false;
        fromQuickAccess = false;
        needGetLockImage = true;
        fileType = -1;
        cloudFileType = -1;
        itemGridResource = 0;
        position = -1;
        apk = false;
        root = false;
        sambaFile = false;
        clonePath = false;
        displayModifyTime = "";
        fileCount = -1;
        dirCount = -1;
        subCountReady = false;
        isAutoBookMarkPackage = false;
        cancelDownload = false;
        docId = -1;
        onlyShowDuration = false;
        duration = 0;
        remoteFilePath = null;
        remote = false;
        selfId = null;
        content = "";
        uuid = "";
        uploadDownloadStatus = Integer.MAX_VALUE;
        fileExtensionType = 200;
        thumbnailObtained = false;
        locale = Locale.getDefault();
        // Both collators are fetched for the UI source here. compareTo later replaces collator
        // according to from, which setFrom can change.
        collator = HiDiskCommonUtil.getCollator2(source);
        alternateCollator = HiDiskCommonUtil.getCollator(source);
    }

    public static String getApkFile() {
        return ".apk";
    }

    public static Locale getEnLocale() {
        return englishLocale;
    }

    /**
     * Cast helpers: each returns its argument as the subclass, or null when the argument is null
     * or of another type; none of them reads this.
     */
    public final FileCache asLocalItem( FileItem remoteItem) {
        if (remoteItem instanceof FileCache) {
            return (FileCache) remoteItem;
        } else {
            return null;
        }
    }

    public final FileModel asSearchItem(
         FileItem searchFolder) {
        if (searchFolder instanceof FileModel) {
            return (FileModel) searchFolder;
        } else {
            return null;
        }
    }

    public final app.filecache.SimpleFileItem asRecentItem(
         FileItem recentItem) {

        if (recentItem instanceof app.filecache.SimpleFileItem) {
            return (app.filecache.SimpleFileItem) recentItem;
        } else {
            return null;
        }
    }

    /**
     * The strategy is chosen in three steps. A global multi-window override comes first. Then the
     * recently-deleted and isReady path runs sortCloudAndLocalDatas. Otherwise a strategy is
     * picked by the runtime type of other.
     */
    @Override
    public int compareTo(FileItem other) {
        // Refreshed on every comparison so that a change of from takes effect; the tie breakers
        // below read this field.
        collator = HiDiskCommonUtil.getCollator2(from);
        boolean isCurrentThumbnailOptDisabled = HiDiskCommonUtil.isReady();
        boolean isRemoteConnected = other instanceof FileCache;
        boolean searchFolder = other instanceof FileModel;
        boolean recentItem = other instanceof app.filecache.SimpleFileItem;
        // When the list manager reports state 7 and multi-window is enabled, ordering is handed
        // entirely to HiDiskCommonUtil.compareFiles with the refreshed collator.
        if ((FileListManager.getInstance().getState() == 7)
                && HiDiskCommonUtil.isMultiWindowEnabled()) {
            return HiDiskCommonUtil.compareFiles(this, other, collator);
        }

        // Only other's recently-deleted flag is tested here; this item's own flag is not checked.
        if (isCurrentThumbnailOptDisabled || other.isFromRecentlyDeleted()) {
            return sortCloudAndLocalDatas(this, other);
        } else {

            // The type tests run in this order and the first match wins, so a FileCache is never
            // treated as a FileModel.
            if (isRemoteConnected) {
                return compareAsLocal(asLocalItem(other));
            } else if (searchFolder) {
                return compareSearchFolder(asSearchItem(other));
            } else if (recentItem) {
                return compareRecentItems(asRecentItem(other));
            } else {
                // An other item of any remaining type makes this compare as greater.
                return 1;
            }
        }
    }

    /**
     * Equal only to itself, or to a FileItem whose getFilePath is non-null and equals this
     * filePath. Two distinct items that both lack a path are therefore never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof FileItem) {
            String otherPath = ((FileItem) obj).getFilePath();
            if (otherPath != null && otherPath.equals(filePath)) {
                return true;
            }
        }
        return false;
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

    public String getApkPackageName() {
        return apkPackageName;
    }

    public String getAppIconPath() {
        return appIconPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public int getCloudFileType() {
        return cloudFileType;
    }

    public int getCloudId() {
        return cloudId;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public String getCloudThumbnailPath() {
        return cloudThumbnailPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getDateModify() {
        return dateModify;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getDevice() {
        return device;
    }

    public DeviceInfo getDeviceBean() {
        return deviceBean;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDirCount() {
        return dirCount;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public String getDisplayModifyTime() {
        return displayModifyTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDocId() {
        return docId;
    }

    public int getDrmDcfType() {
        return drmDcfType;
    }

    public String getDrmMimeType() {
        return drmMimeType;
    }

    /**
     * Returns a new File on every call and stores it in localFile. It is built from cachePath for
     * items with isFromDalneTia and a non-empty cachePath. Otherwise it is built from filePath
     * when nothing is cached, or from the cached file's path. Returns null when nothing is cached
     * and filePath is null or empty.
     */
    public File getFile() {
        if (isFromDalneTia() && !TextUtils.isEmpty(cachePath)) {
            localFile = FileUtils2.newFile(cachePath);
        } else {
            if (localFile == null) {
                if (filePath != null && !"".equals(filePath)) {
                    localFile = FileUtils2.newFile(filePath);
                }
            } else {
                // Once localFile is set, it rather than filePath is the source, so a later
                // setFilePath does not change what getFile returns.
                localFile = FileUtils2.newFile(localFile.getPath());
            }
        }
        return localFile;
    }

    public int getFileCategory() {
        return fileCategory;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getFileExtensionType() {
        return fileExtensionType;
    }

    public String getFileId() {
        return fileId;
    }

    public int getFileLabelType() {
        return fileLabelType;
    }

    public String getFileMD5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileParent() {
        return fileParent;
    }

    public int getFileParentLocalId() {
        return fileParentLocalId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSHA256() {
        return fileSha256;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Returns the text after the last dot, without the dot. For "a.txt" the dot is at 1, start
     * becomes 2, and the result is "txt". For "notes." the start is 6, equal to the length, so the
     * result is "". A null name or a name without a dot also gives "".
     */
    public String getFileSuffix( String fileName) {
        if (fileName == null) {
            return "";
        }
        if (!fileName.contains(".")) {
            return "";
        }
        int index = fileName.lastIndexOf(".");
        int suffixSize = fileName.length();
        if (index < 0 || suffixSize < ++index) {
            return "";
        }
        return fileName.substring(index);
    }

    public byte getFileType() {
        return fileType;
    }

    public final long getFileTypeForSort() {
        return fileTypeForSort;
    }

    public LoadSource getFrom() {
        return from;
    }

    public long getGenertationAdd() {
        return generationAdd;
    }

    public long getGenertationModified() {
        return generationModified;
    }

    public String getGuid() {
        return guid;
    }

    public int getIconRid() {
        return iconRid;
    }

    public int getId() {
        return id;
    }

    public boolean getIsThumbnailObtained() {
        return thumbnailObtained;
    }

    public int getItemGridResource() {
        return itemGridResource;
    }

    public int getItemRealResource(boolean isDisplayGrid) {
        return isDisplayGrid ? itemGridResource : itemResource;
    }

    public int getItemResource() {
        return itemResource;
    }

    public int getLabelType() {
        return fileLabelType;
    }

    /**
     * Lazy lookup: only a negative stored value triggers a read from localFile, and that result is
     * cached. File.lastModified returns 0 for a missing file, and that 0 then sticks. If localFile
     * is null, the negative value is returned unchanged.
     */
    public long getLastModified() {
        if (lastModified < 0 && localFile != null) {
            lastModified = localFile.lastModified();
        }
        return lastModified;
    }

    public int getLocalId() {
        return localId;
    }

    /**
     * Parsed as (isFromDalneTia or a non-empty fileName) ? fileName : filePath. Items with
     * isFromDalneTia always get fileName, even when it is null; other items fall back to filePath
     * only when fileName is null or empty.
     */
    public String getLocalOrCloudFileName() {
        return isFromDalneTia() || fileName != null && !fileName.isEmpty() ?
            fileName : filePath;
    }

    /**
     * Null becomes "", so the comparators never receive a null key from this method.
     */
    public String getLowerCaseFileName(String fileName) {
        return fileName == null ? "" : fileName.toLowerCase(englishLocale);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getModifyTime() {
        return modifyTime == null ? "" : modifyTime;
    }

    public String getNameForSort() {
        return nameForSort;
    }

    public String getPinYinSection() {
        return pinYinSection;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Examples: rid 5 returns 5, rid -1 returns -1, and rid 0 or rid -3 returns id.
     */
    public int getRealFileId() {
        return (rid > 0) ? rid : ((rid != -1) ? id : -1);
    }

    public String getRecycledTime() {
        return recycledTime;
    }

    public int getRid() {
        return rid;
    }

    public int getSearchHitType() {
        return searchHitType;
    }

    public FileModel.Builder getSearchMultiFileInfo() {
        return null;
    }

    /**
     * Lazy like getLastModified: a negative fileSize is replaced by CommonFileHelper.getFileSize
     * of localFile and cached. It reads localFile as it stands and does not call getFile.
     */
    public final long getSize() {
        if (fileSize < 0) {
            fileSize = CommonFileHelper.getFileSize(localFile, false);
        }

        return fileSize;
    }

    public long getSortModifyTime() {
        return sortModifyTime;
    }

    public int getSortPosition() {
        return sortPosition;
    }

    /**
     * Every caller in this class passes this item, or first from sortCloudAndLocalDatas, as
     * remoteItem. Modified time compares remoteItem with localItem; label and size compare this
     * with localItem. Type compares fileTypeForSort and then the suffixes of the keys, and other
     * modes compare the keys by name.
     */
    public int getSortResult(int locationFlag,
         FileItem remoteItem,
         FileItem localItem, String sortKey,
                             String sortValue) {
        int result = 0;
        switch (locationFlag) {
            case MODE_SORT_BY_MODIFY_TIME:
                result = compareLastModifiedItems(remoteItem, localItem);
                break;
            case MODE_SORT_BY_LABEL:
                FileCache caches = asLocalItem(localItem);
                result = compareLabelOf(caches);
                break;
            case MODE_SORT_BY_FILE_SIZE:
                result = Long.compare(getSize(), localItem.getSize());
                break;
            case MODE_SORT_BY_TYPE:
                // In type mode, with equal fileTypeForSort values, "a.pdf" against "b.doc"
                // compares "pdf" with "doc" using String.compareTo, which returns a positive
                // value.
                long diff = localItem.getFileTypeForSort();
                result = Long.compare(getFileTypeForSort(), diff);
                if (result == 0) {
                    result = getFileSuffix(sortKey).compareTo(getFileSuffix(
                        sortValue));
                }
                break;
            default:
                // For the name modes, FileTypeMatcher.compareName decides first, and the
                // collator-based compareStrings runs only on a tie.
                result = FileTypeMatcher.compareName(sortKey, sortValue);
                if (result == 0) {
                    result = compareStrings(sortKey, sortValue);
                }
                break;
        }
        return result;
    }

    public File getSrcFile() {
        return srcFile;
    }

    public FileCache getSrcFileCache() {
        return srcFileCache;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public int getStatus() {
        return status;
    }

    public boolean getSubCountReady() {
        return subCountReady;
    }

    public String getSubFileInfo() {
        return subFileInfo;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getUpdateTag() {
        return updateTag;
    }

    public int getUploadDownLoadStatus() {
        return uploadDownloadStatus;
    }

    public long getUploadOrDownloadLen() {
        return uploadOrDownloadLen;
    }

    public String getVersion() {
        return version;
    }

    public Drawable getmAppIcon() {
        return appIcon;
    }

    /**
     * Consistent with equals: equal items share filePath and therefore the hash. Items without a
     * path all hash to 0.
     */
    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    /**
     * Compares two names, using the alternate collator for English text outside Chinese locales.
     */
    public final int compareStrings(String first, String second) {
        // The alternate collator is used only when the captured locale's language is not "zh" and
        // both strings pass HiDiskCommonUtil.isValidAndAccessiblePath. Every other case uses
        // collator as last refreshed by compareTo.
        if (!"zh".equals(locale.getLanguage()) && HiDiskCommonUtil.isValidAndAccessiblePath(first)
                && HiDiskCommonUtil.isValidAndAccessiblePath(second)) {
            return alternateCollator.compare(first, second);
        }
        return collator.compare(first, second);
    }

    public boolean isApk() {
        return apk;
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isAutoBookMarkPackage() {
        return isAutoBookMarkPackage;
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

    public boolean isCancelDownload() {
        return cancelDownload;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isClonePath() {
        return clonePath;
    }

    public boolean isCloudDirectory() {
        return cloudDirectory;
    }

    public boolean isCreatingBitmap() {
        return creatingBitmap;
    }

    public boolean isDefaultThumbnail() {
        return defaultThumbnail;
    }

    public boolean isDeleteDirectory() {
        return deleteDirectory;
    }

    /**
     * Any item not flagged as a file counts as a directory, and comparePriority uses this to put
     * directories ahead of files.
     */
    public boolean isDirectory() {
        return !file;
    }

    /**
     * An explicit GRID or LIST wins. Null or UNKNOWN defers to the global
     * HiDiskCommonUtil.isGridModeShown setting.
     */
    public boolean isDisplayGrid() {
        if (displayMode == DisplayMode.GRID) {
            return true;
        } else if (displayMode == DisplayMode.LIST) {
            return false;
        } else if (displayMode == null || displayMode == DisplayMode.UNKNOWN) {
            return HiDiskCommonUtil.isGridModeShown();
        } else {
            return false;
        }
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isDrm() {
        return drm;
    }

    public boolean isFile() {
        return file;
    }

    public boolean isFromDalneTia() {
        return isFromDalneTia;
    }

    public boolean isFromQuickAccess() {
        return fromQuickAccess;
    }

    public boolean isFromRecent() {
        return fromRecent;
    }

    public boolean isFromRecentlyDeleted() {
        return fromRecentlyDeleted;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public boolean isGetedInfo() {
        return getedInfo;
    }

    public boolean isHasCheckedDrm() {
        return hasCheckedDrm;
    }

    /**
     * Items with isFromDalneTia report cloudDirectory; all others report the negation of file.
     */
    public boolean isLocalOrCloudDirectory() {
        return isFromDalneTia() ? isCloudDirectory() : isDirectory();
    }

    /**
     * TextUtils.equals treats two nulls as equal. A matching item is placed first by
     * comparePriority.
     */
    public boolean isMyFilePath() {
        return TextUtils.equals(filePath, ConfigConstants.MY_FILE_PATH);
    }

    public boolean isNeedGetLockImage() {
        return needGetLockImage;
    }

    public boolean isNoExist() {
        return noExist;
    }

    public boolean isOnlyShowDuration() {
        return onlyShowDuration;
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

    /**
     * True for counts up to 6, which also covers the -1 default of a count that was never set.
     */
    public boolean isShowAllSearchFiles() {
        return fileCount <= 6;
    }

    public boolean isTitle() {
        return dataType == DataType.TITLE;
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

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    /**
     * Set App Icon path
     *
     * @param appIconPath path of app icon
     */
    public void setAppIconPath(String appIconPath) {
        this.appIconPath = appIconPath;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    /**
     * A marked item with this flag set is not treated as pinned by comparePriority, and
     * compareAsLocal then sorts it by displayName when that is non-empty.
     */
    public void setAutoBookMarkPackage(boolean isAutoBookMarkPackage) {
        this.isAutoBookMarkPackage = isAutoBookMarkPackage;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBig(boolean big) {
        this.big = big;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setCalculatedSubFile(boolean calculatedSubFile) {
        this.calculatedSubFile = calculatedSubFile;
    }

    public void setCanForward(boolean canForward) {
        this.canForward = canForward;
    }

    public void setCancelDownload(boolean cancelDownload) {
        this.cancelDownload = cancelDownload;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClonePath(boolean clonePath) {
        this.clonePath = clonePath;
    }

    public void setCloudId(int cloudId) {
        this.cloudId = cloudId;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public void setCloudThumbnailPath(String cloudThumbnailPath) {
        this.cloudThumbnailPath = cloudThumbnailPath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatingBitmap(boolean creatingBitmap) {
        this.creatingBitmap = creatingBitmap;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDefaultThumbnail(boolean defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public void setDeleteDirectory(boolean deleteDirectory) {
        this.deleteDirectory = deleteDirectory;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceBean(DeviceInfo deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDirCount(int dirCount) {
        this.dirCount = dirCount;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setDisplayModifyTime(String displayModifyTime) {
        this.displayModifyTime = displayModifyTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDrmDcfType(int drmDcfType) {
        this.drmDcfType = drmDcfType;
    }

    public void setDrmMimeType(String drmMimeType) {
        this.drmMimeType = drmMimeType;
    }

    /**
     * Keeps localFile, filePath and fileName in step. The argument must not be null, since getPath
     * is called on it.
     */
    public void setFile(File file) {
        this.localFile = file;
        filePath = file.getPath();
        fileName = file.getName();
    }

    public void setFileCategory(int fileCategory) {
        this.fileCategory = fileCategory;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setFileExtensionType(int fileExtensionType) {
        this.fileExtensionType = fileExtensionType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Bit set read by getLabelIndexes when items are sorted by label.
     */
    public void setFileLabelType(int labelType) {
        fileLabelType = labelType;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMd5 = fileMD5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileParent(String fileParent) {
        this.fileParent = fileParent;
    }

    public void setFileParentLocalId(int fileParentLocalId) {
        this.fileParentLocalId = fileParentLocalId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSHA256(String fileSHA256) {
        this.fileSha256 = fileSHA256;
    }

    /**
     * A negative value makes the next getSize recompute the size from localFile.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(byte fileType) {
        this.fileType = fileType;
    }

    public void setFileTypeForSort(int fileTypeForSort) {
        this.fileTypeForSort = fileTypeForSort;
    }

    /**
     * Changes the collator that compareTo fetches on its next call.
     */
    public void setFrom(LoadSource from) {
        this.from = from;
    }

    public void setFromDalneTia(boolean isFromDalneTia) {
        this.isFromDalneTia = isFromDalneTia;
    }

    public void setFromQuickAccess(boolean fromQuickAccess) {
        this.fromQuickAccess = fromQuickAccess;
    }

    /**
     * compareAsLocal applies its newest-first rule only when both items carry this flag;
     * setFromQuickAccess works the same way.
     */
    public void setFromRecent(boolean fromRecent) {
        this.fromRecent = fromRecent;
    }

    public void setFromRecentlyDeleted(boolean fromRecentlyDeleted) {
        this.fromRecentlyDeleted = fromRecentlyDeleted;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setGenertationAdd(long generationAdd) {
        this.generationAdd = generationAdd;
    }

    public void setGenertationModified(long generationModified) {
        this.generationModified = generationModified;
    }

    public void setGetedInfo(boolean getedInfo) {
        this.getedInfo = getedInfo;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHasCheckedDrm(boolean hasCheckedDrm) {
        this.hasCheckedDrm = hasCheckedDrm;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDrm(boolean drm) {
        this.drm = drm;
    }

    /**
     * Also flips isDirectory, which drives the directory-before-file rule in comparePriority.
     */
    public void setIsFile(boolean file) {
        this.file = file;
    }

    public void setIsThumbnailObtained(boolean thumbnailObtained) {
        this.thumbnailObtained = thumbnailObtained;
    }

    public void setItemGridResource(int itemGridResource) {
        this.itemGridResource = itemGridResource;
    }

    /**
     * Set the resource id of FileItem
     */
    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    /**
     * A negative value makes the next getLastModified read the time from localFile.
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNameForSort(String nameForSort) {
        this.nameForSort = nameForSort;
    }

    public void setNeedGetLockImage(boolean needGetLockImage) {
        this.needGetLockImage = needGetLockImage;
    }

    public void setNoExist(boolean noExist) {
        this.noExist = noExist;
    }

    public void setOnlyShowDuration(boolean showDuration) {
        onlyShowDuration = showDuration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFormatModifyDate() {
        return formatModifyDate;
    }

    public void setFormatModifyDate(String formatModifyDate) {
        this.formatModifyDate = formatModifyDate;
    }

    public int getUsagePercent() {
        return usagePercent;
    }

    public void setUsagePercent(int usagePercent) {
        this.usagePercent = usagePercent;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRemoteFilePath() {
        return remoteFilePath;
    }

    public void setRemoteFilePath(String remoteFilePath) {
        this.remoteFilePath = remoteFilePath;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFromStorage() {
        return fromStorage;
    }

    public void setFromStorage(boolean fromStorage) {
        this.fromStorage = fromStorage;
    }

    public Map<Integer, Integer> getIndexOnGroupMap() {
        return indexOnGroupMap;
    }

    public void setIndexOnGroupMap(Map<Integer, Integer> indexOnGroupMap) {
        this.indexOnGroupMap = indexOnGroupMap;
    }

    public void setPicture(boolean picture) {
        this.picture = picture;
    }

    public void setPinYinSection(String pinYinSection) {
        this.pinYinSection = pinYinSection;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecycledTime(String recycledTime) {
        this.recycledTime = recycledTime;
    }

    public void setRid(int rId) {
        rid = rId;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setSambaFile(boolean sambaFile) {
        this.sambaFile = sambaFile;
    }

    public void setSearchHitType(int searchHitType) {
        this.searchHitType = searchHitType;
    }

    public void setSearchMultiFileInfo(FileModel.Builder searchMultiFileInfo) {
    }

    public void setSortModifyTime(long sortModifyTime) {
        this.sortModifyTime = sortModifyTime;
    }

    /**
     * Supplies both the direction flag and the sort mode that compareAsLocal applies.
     */
    public void setSortPosition(int position) {
        this.sortPosition = position;
    }

    public void setSrcFile(File srcFile) {
        this.srcFile = srcFile;
    }

    public void setSrcFileCache(FileCache srcFileCache) {
        this.srcFileCache = srcFileCache;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubCountReady(boolean subCountReady) {
        this.subCountReady = subCountReady;
    }

    public void setSubFileInfo(String subFileInfo) {
        this.subFileInfo = subFileInfo;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setUpLoad(boolean up) {
        upLoad = up;
    }

    public void setUpdateTag(long updateTag) {
        this.updateTag = updateTag;
    }

    public void setUploadDownLoadStatus(int uploadDownloadStatus) {
        this.uploadDownloadStatus = uploadDownloadStatus;
    }

    public void setUploadOrDownloadLen(long uploadOrDownloadLen) {
        this.uploadOrDownloadLen = uploadOrDownloadLen;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setmAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Check whether the video icon should be shown
     *
     * @return false if only the duration is shown, otherwise true unless in grid mode
     */
    public boolean showVideoIcon() {
        if (onlyShowDuration) {

            return false;
        }
        return !isDisplayGrid();
    }

    /**
     * Example: own 100 against other 200 gives Long.compare(200, 100) = 1, so this sorts after the
     * newer item, and equal times give 0. Used only for pairs that both come from recents or both
     * from quick access.
     */
    public final int compareLastModified(FileCache other) {
        long ownLastModified = getLastModified();
        long otherLastModified = other.getLastModified();
        // Newer items first
        return ownLastModified == otherLastModified ? 0 : Long.compare(otherLastModified, ownLastModified);
    }

    /**
     * Fixed ordering rules that take precedence over the sort mode; null when none applies.
     */
    public final Integer comparePriority(FileCache other) {
        // Rules run in a fixed order and the first match decides. A null other puts this after it.
        // Then the MY_FILE_PATH item goes first, then a clone-path item, then a directory before a
        // file, then a pinned item before an unpinned one.
        Integer after = 1;
        if (other == null) {
            return after;
        }
        if (isMyFilePath()) {
            return -1;
        }
        if (other.isMyFilePath()) {
            return after;
        }
        if (isClonePath()) {
            return -1;
        }
        if (other.isClonePath()) {
            return after;
        }
        if (isFile() && other.isDirectory()) {
            return after;
        }
        if (isDirectory() && other.isFile()) {
            return -1;
        }
        // self is null unless this is a FileCache, so a plain FileItem is never pinned. A pinned
        // item is one that is marked and is not an auto bookmark package.
        FileCache self = asLocalItem(this);
        boolean isThisPinned = self != null && self.isMarked() && !isAutoBookMarkPackage();
        boolean isOtherPinned = other.isMarked() && !other.isAutoBookMarkPackage();
        if (isThisPinned != isOtherPinned) {
            return isThisPinned ? -1 : after;
        }
        return null;
    }

    public final int compareAsLocal(FileCache fileItem) {
        // A non-null precedence answer is returned as is, so the direction flag never reverses
        // these rules.
        Integer result = comparePriority(fileItem);
        if (result != null) {
            return result;
        }

        // Recent pairs and quick-access pairs ignore the sort setting and go newest first.
        if (isFromRecent() && fileItem.isFromRecent()) {
            return compareLastModified(fileItem);
        }

        if (isFromQuickAccess() && fileItem.isFromQuickAccess()) {
            return compareLastModified(fileItem);
        }
        boolean isFile = isFile();
        boolean otherIsFile = fileItem.isFile();
        // Both the direction flag and the mode come from this item's sortPosition; fileItem's
        // sortPosition is ignored.
        boolean reverse = HiDiskCommonUtil.hasTypeFlag8(getSortPosition());
        int locationFlag = HiDiskCommonUtil.getNibbleLowBits(getSortPosition
         ());

        String fnLower;
        String ffnLower;
        // The choice of field depends only on this item, and the same field is then read from
        // fileItem. A null name on either side becomes "".
        if (!isAutoBookMarkPackage || TextUtils.isEmpty(getDisplayName())) {
            fnLower = getLowerCaseFileName(getFileName());
            ffnLower = fileItem.getLowerCaseFileName(fileItem.getFileName());
        } else {
            fnLower = getLowerCaseFileName(getDisplayName());
            ffnLower = fileItem.getLowerCaseFileName(fileItem.getDisplayName
             ());
        }

        if (otherIsFile) {
            if (isFile) {
                int sort = getSortResult(locationFlag, this, fileItem,
                    fnLower, ffnLower);

                // In label mode a tie stays 0. Other modes fall back to
                // FileTypeMatcher.compareName and then compareStrings on the lower-cased names.
                if (locationFlag != MODE_SORT_BY_LABEL) {
                    if (sort == 0) {
                        sort = FileTypeMatcher.compareName(fnLower, ffnLower);
                        if (sort == 0) {
                            sort = compareStrings(fnLower, ffnLower);
                        }
                    }
                } else {
                    if (sort == 0) {
                        return 0;
                    }
                }

                // With the flag set the result keeps its sign; without it the result is negated,
                // so a name result of -1 becomes 1.
                return reverse ? sort : sort * -1;
            } else {
                return reverse ? -1 : 1;
            }
        } else {
            if (isFile) {
                return reverse ? 1 : -1;
            } else {
                // Two directories use compareBySortMode, which has no size or type branch, so
                // those modes compare names.
                int sort = compareBySortMode(fileItem, locationFlag, fnLower,
                    ffnLower);
                return reverse ? sort : sort * -1;
            }
        }
    }

    /**
     * Orders this against a search item using the fixed sort position 10 instead of sortPosition.
     * Cloud directories are grouped apart from other items, and the direction flag reverses the
     * grouping as well as the mode result. For files, the last tie breaker is collator directly
     * rather than compareStrings.
     */
    public final int compareSearchFolder(FileModel other) {
        if (other == null) {
            return 1;
        }
        boolean isCloudDir = isCloudDirectory();
        boolean otherIsCloudDir = other.isCloudDirectory();
        boolean ascending = HiDiskCommonUtil.hasTypeFlag8(10);
        int locationFlag = HiDiskCommonUtil.getNibbleLowBits(10);
        String fnLower = getLowerCaseFileName(getFileName());
        String ffnLower = getLowerCaseFileName(other.getFileName());
        if (otherIsCloudDir) {
            if (!isCloudDir) {
                return ascending ? 1 : -1;
            }
            int sort = compareBySortMode(other, locationFlag, fnLower, ffnLower);
            return ascending ? sort : sort * -1;
        }
        if (isCloudDir) {
            return ascending ? -1 : 1;
        }
        int sort = getSortResult(locationFlag, this, other, fnLower, ffnLower);
        if (sort == 0) {
            sort = FileTypeMatcher.compareName(fnLower, ffnLower);
            if (sort == 0) {
                sort = collator.compare(fnLower, ffnLower);
            }
        }
        return ascending ? sort : sort * -1;
    }

    /**
     * Newest first, then names in reverse collator order. Own 200 against other 100 keeps result
     * 1, which negation turns into -1, so this comes first. On equal times, this item's fileName
     * is compared with other's getSortName, both lower-cased, and the result is negated.
     */
    public final int compareRecentItems(app.filecache.SimpleFileItem other) {
        int result = 1;
        if (other == null) {
            return 1;
        }
        String ownFileName = getFileName();
        String otherName = "";
        String ownName = ownFileName == null ? "" : getFileName().toLowerCase(englishLocale);
        if (other.getSortName() != null) {
            otherName = other.getSortName().toLowerCase(englishLocale);
        }
        long ownLastModified = getLastModified();
        long otherLastModified = other.getLastModified();
        if (ownLastModified == otherLastModified) {
            result = 0;
        } else if (ownLastModified <= otherLastModified) {
            result = -1;
        }
        return (result == 0 ? collator.compare(ownName, otherName) : result) * -1;
    }

    /**
     * Mode 3 compares modified times with the older item first before any flip, and mode 5
     * compares labels against fileItem as a FileCache. Every other mode, including size and type,
     * compares names.
     */
    public final int compareBySortMode(FileItem fileItem,
                                       int locationFlag, String fnLower,
                                       String ffnLower) {
        switch (locationFlag) {
            case MODE_SORT_BY_MODIFY_TIME:
                return Long.compare(getLastModified(), fileItem
                    .getLastModified());
            case MODE_SORT_BY_LABEL:
                FileCache localItem = asLocalItem(fileItem);
                return compareLabelOf(localItem);
            default:
                int result = FileTypeMatcher.compareName(fnLower, ffnLower);
                if (result == 0) {
                    result = compareStrings(fnLower, ffnLower);
                }
                return result;
        }
    }

    /**
     * Only the modified-time mode is honoured here; every other mode, label included, falls back
     * to names.
     */
    public final int compareItemsBySortMode(
        FileItem remoteItem,
        FileItem localItem,
        int locationFlag,
        String fnLower,
        String ffnLower) {
        if (locationFlag == MODE_SORT_BY_MODIFY_TIME) {
            return compareLastModifiedItems(remoteItem, localItem);
        } else {
            int result = FileTypeMatcher.compareName(fnLower, ffnLower);
            if (result == 0) {
                result = compareStrings(fnLower, ffnLower);
            }
            return result;
        }
    }

    /**
     * Returns 0 when either argument is null or the times match. Otherwise it returns 1 when first
     * is newer; for example, first 300 against second 200 gives 1.
     */
    public final int compareLastModifiedItems(FileItem first, FileItem second) {
        int result = 0;
        if (first != null && second != null) {
            long firstLastModified = first.getLastModified();
            long secondLastModified = second.getLastModified();
            if (firstLastModified != secondLastModified) {
                result = firstLastModified > secondLastModified ? 1 : -1;
            }
        }
        return result;
    }

    /**
     * Items without labels come before labelled ones. Two labelled items compare their index
     * strings in reverse String order: this "1" against other "2" gives "2".compareTo("1") > 0, so
     * this sorts after. The comparison works on characters, not numbers.
     */
    public final int compareLabelOf(FileCache other) {
        String labels = getLabelIndexes(asLocalItem(this));
        String otherLabels = getLabelIndexes(other);
        if (TextUtils.isEmpty(labels) && TextUtils.isEmpty(otherLabels)) {
            return 0;
        }
        if (TextUtils.isEmpty(labels)) {
            return -1;
        }
        if (TextUtils.isEmpty(otherLabels)) {
            return 1;
        }
        return otherLabels.compareTo(labels);
    }

    /**
     * Builds a string of the 1-based positions of the bits set in the item's label type.
     */
    public final String getLabelIndexes(FileCache item) {
        int labelType = item.getLabelType();
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Bits are visited from the lowest up. labelType 5 (binary 101) gives "13", 6 gives "23",
        // and 0 gives "". Positions above 9 append two digits.
        for (; labelType != 0; labelType >>= 1) {
            index++;
            if ((labelType & 1) == 1) {
                builder.append(index);
            }
        }
        return builder.toString();
    }

    /**
     * Key for the given item: nameForSort for items with isFromDalneTia, otherwise fileName,
     * lower-cased in English. getSelfSortKey does the same for this item.
     */
    public final String getSortKey( FileItem remoteItem) {
        String fnLower;
        if (remoteItem.isFromDalneTia()) {
            fnLower = getLowerCaseFileName(remoteItem.getNameForSort());
        } else {
            fnLower = getLowerCaseFileName(remoteItem.getFileName());
        }
        return fnLower;
    }

    public final String getSelfSortKey() {
        return getLowerCaseFileName(isFromDalneTia() ? getNameForSort() : getFileName());
    }

    /**
     * Reached when HiDiskCommonUtil.isReady() is true or other comes from recently deleted.
     * Directories are items flagged deleteDirectory or cloudDirectory, and they go first whatever
     * the flag, unlike in compareSearchFolder. The fixed sort position 14 supplies the flag and
     * the mode. The directory checks and this side's key read this item, while mode comparisons
     * receive first; compareTo passes this as first.
     */
    public int sortCloudAndLocalDatas(FileItem first, FileItem second) {
        if (second == null) {
            return 1;
        }
        boolean isDir = isDeleteDirectory() || isCloudDirectory();
        boolean otherIsDir = second.isDeleteDirectory() || second.isCloudDirectory();
        boolean ascending = HiDiskCommonUtil.hasTypeFlag8(14);
        int locationFlag = HiDiskCommonUtil.getNibbleLowBits(14);
        String fnLower = getSelfSortKey();
        String ffnLower = getSortKey(second);
        if (otherIsDir) {
            if (!isDir) {
                return 1;
            }
            // For two directories only the modified-time mode applies; any other mode compares
            // names.
            int sort = compareItemsBySortMode(first, second, locationFlag, fnLower, ffnLower);
            return ascending ? sort : sort * -1;
        }
        if (isDir) {
            return -1;
        }
        int sort = getSortResult(locationFlag, first, second, fnLower, ffnLower);
        if (sort == 0) {
            sort = FileTypeMatcher.compareName(fnLower, ffnLower);
            if (sort == 0) {
                sort = collator.compare(fnLower, ffnLower);
            }
        }
        return ascending ? sort : sort * -1;
    }

    /**
     * Passed to HiDiskCommonUtil to choose collators; new items start as UI. allValues in each
     * enum returns a new array in declaration order on every call.
     */
    public enum LoadSource {
        PRE_LOAD, UI, DEFAULT;

        LoadSource() {
        }

        public static LoadSource[] allValues() {
            LoadSource[] allLoadSource = {PRE_LOAD, UI, DEFAULT
            };
            return allLoadSource;
        }
    }

    /**
     * isTitle is true only for TITLE; new items start as FILE.
     */
    public enum DataType {
        TITLE, FILE;

        DataType() {
        }

        public static DataType[] allValues() {
            DataType[] allDataTypes = {TITLE, FILE
            };
            return allDataTypes;
        }
    }

    /**
     * Null or UNKNOWN makes isDisplayGrid defer to the global grid setting.
     */
    public enum DisplayMode {
        LIST, GRID, UNKNOWN;

        DisplayMode() {
        }

        public static DisplayMode[] allValues() {
            DisplayMode[] allLists = {LIST, GRID, UNKNOWN
            };
            return allLists;
        }
    }

    public void setCloudFileType(int cloudFileType) {
        this.cloudFileType = cloudFileType;
    }

    /**
     * Affects isLocalOrCloudDirectory, and whether the item counts as a directory in
     * compareSearchFolder and sortCloudAndLocalDatas.
     */
    public void setCloudDirectory(boolean cloudDirectory) {
        this.cloudDirectory = cloudDirectory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the path and the name, which identify the item in the search and scan results that
     * travel in a Bundle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A reader must take the two strings back in this order, path then name. No other field,
        // such as size or flags, is written.
        dest.writeString(filePath);
        dest.writeString(fileName);
    }
}
