/*
 * Represents one entry of a file list, local or cloud, extending FileItem with search, highlight,
 * sharing, upload and layout state. One of several init methods fills it: from a java.io.File,
 * from a cloud FileModel, or from a bare path or name. The File-based ones set filePath first,
 * because initMetadata copies it into cachePath and updateCloudFlag looks it up in sync metadata.
 * Instances are recycled by FileCacheHelper: reset clears an item before it goes back to the pool,
 * and copyFrom fills a pooled item from another. Identity follows the path: hashCode uses
 * filePath, and equals adds an extraInfo check for highlighted items.
 */
package app.filecache;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.PrivateFile;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.sort.Sortable;
import com.hihonor.smartsearch.dev.response.HighlightItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.HiDiskCommonUtil;

import app.file4.FileTypeResolver;

import app.cloudfile.FileModel;

import model.FileItem;

import app.log3.FileLog;

import app.file3.CommonFileHelper;

import app.path.PathUtils;

public class FileCache extends FileItem implements Sortable, PrivateFile {
    /**
     * Returned by isPrivate for the PrivateFile interface; reset sets it back to false.
     */
    public boolean privateFlag;

    /**
     * Returned by getModifyFilePath; reset sets it to an empty string rather than null, so readers
     * of a recycled item see "".
     */
    public String modifyFilePath;

    public String searchQuery;

    public String searchKeyword;

    public long lastAccessTime;

    /**
     * Cached sort key: getSortName fills it from fileName when it is null or empty, and
     * initMetadata and initFromCloudFile set it to null so the next call recomputes it for the new
     * name.
     */
    public String sortName;

    public boolean favorite;

    /**
     * When true, equals also requires the other FileCache to carry the same non-null extraInfo.
     */
    public boolean highlighted;

    public String remoteId;

    /**
     * Compared in equals for highlighted items; a null value on the other item makes that
     * comparison fail.
     */
    public String extraInfo;

    public String sortSuffix;

    /**
     * Backs isAuto and setAuto; the inherited auto field is a separate value that copyFrom copies
     * alongside it.
     */
    public boolean autoFlag;

    /**
     * Backs the Sortable getSortPosition and setSortPosition; FileCacheHelper.createItem sets it
     * from its sortPosition argument.
     */
    public int sortPosition2;

    public boolean hasThumbnail;

    public int uploadPriority;

    public int uploadFlags;

    public int shareCount;

    public int shareState;

    public int viewMode;

    /**
     * Set through setShared and read through isShared; reset turns it off and also zeroes
     * shareCount and shareState.
     */
    public boolean shared = false;

    public boolean locked = false;

    /**
     * Backs isClonePath and setClonePath; createItem and reset both set it to false.
     */
    public boolean clonePath2 = false;

    public int uploadStatus = 0;

    /**
     * Exposed through getGroupIndex and setGroupIndex rather than accessors of its own name.
     */
    public int groupId = -1;

    /** Set while a change to this item waits to be applied; carried over by copies. */
    public boolean pendingChange;

    public boolean marked = false;

    public boolean bookmarked = false;

    /**
     * Starts at -1; read through getRankIndex and carried over by copyFrom.
     */
    public int rankIndex = -1;

    /**
     * The Highlight map.
     */
    public Map<String, List<HighlightItem>> highlightMap;

    public Map<Integer, Integer> groupIndexMap;

    /**
     * The Match count.
     */
    public int matchCount;

    /**
     * Gets is marked.
     *
     * @return boolean
     */
    public boolean isMarked() {
        return marked;
    }

    /**
     * Gets is bookmarked.
     *
     * @return boolean
     */
    public boolean isBookmarked() {
        return bookmarked;
    }

    /**
     * Is favorite boolean.
     *
     * @return boolean
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Is shared boolean.
     *
     * @return boolean
     */
    public boolean isShared() {
        return shared;
    }

    /**
     * Is locked boolean.
     *
     * @return boolean
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Has thumbnail boolean.
     *
     * @return boolean
     */
    public boolean hasThumbnail() {
        return hasThumbnail;
    }

    /**
     * Is highlighted boolean.
     *
     * @return boolean
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Sets marked.
     *
     * @param marked the is marked
     */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * Sets bookmarked.
     *
     * @param bookmarked the is bookmarked
     */
    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    /**
     * Sets search keyword.
     *
     * @param searchKeyword the search keyword
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Sets last access time.
     *
     * @param lastAccessTime the last access time
     */
    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    /**
     * Sets favorite.
     *
     * @param favorite the is favorite
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Sets rank index.
     *
     * @param rankIndex the rank index
     */
    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    /**
     * Sets search query.
     *
     * @param searchQuery the search query
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Sets shared.
     *
     * @param shared the is shared
     */
    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Sets locked.
     *
     * @param locked the is locked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Sets highlight map.
     *
     * @param highlightMap the highlight map
     */
    public void setHighlightMap(Map<String, List<HighlightItem>> highlightMap) {
        this.highlightMap = highlightMap;
    }

    /**
     * Sets match count.
     *
     * @param matchCount the match count
     */
    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's equality decides first; only when it matches and this item is highlighted
        // must extraInfo also match. Example: two highlighted entries equal by the parent but with
        // extraInfo "a" and "b" are unequal, while with highlighted false they are equal whatever
        // extraInfo holds. A parent match with an object that is not a FileCache returns true.
        if (super.equals(obj)) {
            if (obj instanceof FileCache && highlighted) {
                String extraInfo = ((FileCache) obj).getExtraInfo();
                return (extraInfo != null && extraInfo.equals(this.extraInfo));
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the map of the file's index within its group, keyed by card type.
     *
     * @param groupIndexMap the group index map
     */
    public void setGroupIndexMap(Map<Integer, Integer> groupIndexMap) {
        this.groupIndexMap = groupIndexMap;
    }

    public final void updateCloudFlag(File file) {
        // Prefers the sync metadata recorded for filePath, where an isDir value of 0 marks a file;
        // only when no metadata exists does it ask the disk through File.isFile, which gives false
        // for a missing path. filePath must be set before this call.
        EntityMeta pathEntityMeta = CloudSyncManager.getInstance().querySyncMetaByPath(filePath);
        this.file = pathEntityMeta != null ? pathEntityMeta.getIsDir().intValue() == 0 : file.isFile();
    }

    /**
     * Builds a placeholder through initFromNamePath, with the file flag false and fileSize -2,
     * without touching the disk.
     */
    public FileCache(String filePath, String fileName) {
        initFromNamePath(filePath, fileName);
    }

    /**
     * Same as initWithName, but also stores the given lastModified in dateModify; initMetadata
     * separately sets lastModified and sortModifyTime from the disk.
     */
    public void initFromPath(File file, long lastModified, String path) {
        initWithName(file, path);
        this.dateModify = lastModified;
    }

    /**
     * Stores the second argument as filePath and forces the file flag to true without checking the
     * disk, so initMetadata computes size and sort type as for a regular file.
     */
    public final void initWithName(File file, String newFileName) {
        filePath = newFileName;
        this.file = true;
        initMetadata(file);
    }

    public FileCache(File file) {
        initFromFile(file);
    }

    public FileCache(FileModel fileModel) {
        initFromCloudFile(fileModel);
    }

    /**
     * Instantiates a new File cache.
     *
     * @param filePath the file path
     * @param name     the name
     * @param isCloud  the cloud
     * @param localId  the local id
     */
    public FileCache(String filePath, String name, boolean isCloud, int localId) {
        // A null path becomes a single space, so filePath is never null here and hashCode uses the
        // path.
        this.filePath = filePath == null ? " " : filePath;
        fileName = name;
        this.cloudDirectory = isCloud;
        fileLabelType = localId;
    }

    /**
     * Instantiates a new File cache.
     *
     * @param filePath     the file path
     * @param name         the name
     * @param isCloud      the cloud
     * @param localId      the local id
     * @param lastModified the last modified
     */
    public FileCache(String filePath, String name, boolean isCloud, int localId, long lastModified) {
        this.filePath = filePath == null ? " " : filePath;
        fileName = name;
        this.cloudDirectory = isCloud;
        fileLabelType = localId;
        // Unlike the four-argument form, this also records lastModified; nothing is read from
        // disk.
        this.lastModified = lastModified;
    }

    /**
     * Empty instance used by FileCacheHelper's pool and by createFromPath; fields keep their
     * declared defaults until an init method runs.
     */
    public FileCache() {
    }

    /**
     * Gets remote id.
     *
     * @return the remote id
     */
    public String getRemoteId() {
        return remoteId;
    }

    /**
     * Gets extra info.
     *
     * @return the extra info
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Gets sort suffix.
     *
     * @return the sort suffix
     */
    public String getSortSuffix() {
        return sortSuffix;
    }

    /**
     * Init from file.
     *
     * @param file the file
     */
    public final void initFromFile(File file) {
        // PathUtils decides the stored form of the path. The order matters: updateCloudFlag looks
        // up filePath and initMetadata copies it into cachePath.
        filePath = PathUtils.getFilePath(file);
        updateCloudFlag(file);
        initMetadata(file);
    }

    public final void initFromAbsolutePath(File file) {
        // Same steps as initFromFile, but keeps the absolute path that java.io.File reports.
        filePath = file.getAbsolutePath();
        updateCloudFlag(file);
        initMetadata(file);
    }

    /**
     * Copies the cloud model's fields; unlike the File-based init methods it never queries sync
     * metadata or reads file attributes.
     */
    public void initFromCloudFile(FileModel fileModel) {
        fileId = fileModel.getFileId();
        setId(fileModel.getLocalId());
        this.downloaded = fileModel.isDownloaded();
        thumbnailPath = fileModel.getThumbnailPath();
        fileParent = fileModel.getFileParent();
        fileSha256 = fileModel.getFileSHA256();
        filePath = fileModel.getFilePath();
        cachePath = fileModel.getCachePath();
        cloudDirectory = fileModel.isCloudDirectory();
        this.file = !fileModel.isCloudDirectory();
        // A downloaded entry points at its local cache copy; otherwise the model's own File is
        // used.
        localFile = fileModel.isDownloaded() ? new File(cachePath) : fileModel.getFile();
        fileCategory = fileModel.getFileCategory();
        cloudFileType = fileModel.getCloudFileType();
        sortName = null;
        // Refers to the file flag just derived from isCloudDirectory: directories get size 0 and
        // sort type 0, files get the model's size and a sort type from the name.
        if (file) {
            fileSize = fileModel.getFileSize();
        } else
            fileSize = 0;
        fileName = fileModel.getFileName();
        if (file) {
            // Lower-casing with englishLocale makes "App.APK" match as an APK regardless of the
            // device locale.
            apk = fileName.toLowerCase(englishLocale).endsWith(".apk");
            fileTypeForSort = FileTypeResolver.getFileTypeInfo(fileName, false).getFileSortType();
        } else {
            fileTypeForSort = 0;
        }
        lastModified = fileModel.getLastModified();
        sortModifyTime = fileModel.getLastModified();
        isFromDalneTia = true;
    }

    /**
     * Init from name path.
     *
     * @param filePath the file path
     * @param name     the name
     */
    public void initFromNamePath(String filePath, String name) {
        // Same null-to-space rule as the constructors; the item is a non-file with fileSize -2, a
        // value distinct from the 0 and -1 that other init paths write.
        this.filePath = filePath == null ? " " : filePath;
        file = false;
        fileSize = -2;
        fileName = name;
    }

    /**
     * Init metadata.
     *
     * @param file the file
     */
    public final void initMetadata(File file) {
        // cachePath mirrors filePath, so filePath must be set first. this.file is the boolean
        // flag, separate from the parameter: only a flagged file has its size read through
        // CommonFileHelper, and others get 0.
        cachePath = filePath;
        localFile = file;
        sortName = null;
        if (this.file) {
            fileSize = CommonFileHelper.getFileSize(file, true);
        } else {
            fileSize = 0;
        }
        this.fileName = file.getName();
        if (this.file) {
            apk = fileName.toLowerCase(englishLocale).endsWith(".apk");
            fileTypeForSort = FileTypeResolver.getFileTypeInfo(fileName, false).getFileSortType();
        } else {
            fileTypeForSort = 0;
        }
        // Both times come from java.io.File.lastModified, which gives 0 for a missing file.
        sortModifyTime = lastModified = file.lastModified();
    }

    /**
     * Treats the path as a local file without touching the disk: size and lastModified are -1
     * instead of being read.
     */
    public final void initFromLocalPath(String path) {
        this.filePath = path;
        final File newFile = new File(path);
        this.file = true;
        localFile = newFile;
        this.fileSize = -1;
        this.lastModified = -1;
        this.fileName = newFile.getName();
    }

    /**
     * Like initFromLocalPath, but decides the file flag through updateCloudFlag, which needs the
     * filePath assigned just before.
     */
    public final void initFromRemotePath(String path) {
        this.filePath = path;
        final File newFile = new File(path);
        localFile = newFile;
        updateCloudFlag(newFile);
        this.fileSize = -1;
        this.lastModified = -1;
        this.fileName = newFile.getName();
    }

    /**
     * Clears state before the item re-enters FileCacheHelper's pool. It covers fields of this
     * class and parent fields reached through setters, and sets several to sentinel defaults such
     * as -1 and -100 rather than zero.
     */
    public void reset() {
        filePath = null;
        fileName = null;

        fileSize = 0;
        checked = false;
        localFile = null;
        canForward = false;

        drm = false;
        drmDcfType = -1;
        drmMimeType = null;
        this.available = false;
        this.lastModified = 0;
        hasCheckedDrm = false;
        needGetLockImage = true;
        file = false;
        calculatedSubFile = false;
        creatingBitmap = false;
        fileType = -1;
        itemResource = 0;
        iconRid = 0;
        position = -1;
        big = false;
        apk = false;
        apkIcon = null;
        apkVersion = null;
        apkName = null;
        apkPackageName = null;
        subFileInfo = null;
        root = false;
        sambaFile = false;
        noExist = false;
        clonePath2 = false;
        lastAccessTime = 0;
        remoteId = null;
        highlighted = false;
        extraInfo = null;
        shared = false;
        shareCount = 0;
        shareState = 0;
        cloudFileType = -1;
        fileCount = -1;
        pinYinSection = null;
        id = 0;
        rid = 0;
        fileLabelType = 0;
        cloudStatus = -100;
        cloudId = -1;
        guid = null;
        cloudThumbnailPath = null;

        setCancelDownload(false);
        setFrom(LoadSource.UI);
        setDeviceName(null);
        setDataType(DataType.FILE);
        setDisplayMode(DisplayMode.UNKNOWN);
        setDeviceBean(null);
        setDevice(null);
        setExtraInfo(null);
        privateFlag = false;
        modifyFilePath = "";
        // copyFrom gives each copy its own map, so clear() empties only this item's map.
        if (highlightMap != null) {
            highlightMap.clear();
            highlightMap = null;
        }
        // These strings become empty rather than null, so getSearchKeyword and getSortSuffix on a
        // recycled item return "".
        searchKeyword = "";
        sortSuffix = "";
        marked = false;
        isAutoBookMarkPackage = false;
        bookmarked = false;
    }

    @Override
    public String getFileSuffix(String name) {
        // Takes the text after the last dot. Examples: "a.tar.gz" gives "gz"; "name." gives ""
        // because start 5 equals the length; null or a name without a dot gives "".
        if (name == null || !name.contains(".")) {
            return "";
        }
        int start = name.lastIndexOf(".") + 1;
        return start > 0 && name.length() >= start ? name.substring(start) : "";
    }

    @Override
    public String getModifyFilePath() {
        return modifyFilePath;
    }

    @Override
    public String getSortName() {
        // Computed lazily from fileName through HiDiskCommonUtil.toPinyinString and cached; if the
        // conversion returns an empty string, it is recomputed on every call.
        if (TextUtils.isEmpty(this.sortName)) {
            this.sortName = HiDiskCommonUtil.toPinyinString(fileName);
        }
        return this.sortName;
    }

    @Override
    public int getSortPosition() {
        return this.sortPosition2;
    }

    public int getUploadStatus(){
        return uploadStatus;
    }

    public void setPrivateFlag(boolean privateFlag) {
        this.privateFlag = privateFlag;
    }

    @Override
    public int hashCode() {
        try {
            // Keyed on filePath so items with the same path hash alike; a null path falls back to
            // the parent's hashCode, as does any exception, which is logged first.
            if (this.filePath == null) {
                return super.hashCode();
            } else {
                return this.filePath.hashCode();
            }
        } catch (final Exception ex) {
            FileLog.error("FileCache", "hashCode ERROR");
        }

        return super.hashCode();
    }

    public void setHasThumbnail(final boolean hasThumbnail) {
        this.hasThumbnail = hasThumbnail;
    }

    public ContentValues instanceToCV() {
        // Builds a ContentValues row of 16 columns from the getters; isDirectory stores 0 when
        // isDeleteDirectory is true and 1 otherwise.
        ContentValues value = new ContentValues();
        value.put("fileName", this.getFileName());
        value.put("filePath", this.getFilePath());
        value.put("fileSize", this.getFileSize());
        value.put("fileSha256", this.getFileSHA256());
        value.put("modifyTime", this.getModifyTime());
        value.put("fileParent", this.getFileParent());
        value.put("isDirectory", this.isDeleteDirectory() ? 0 : 1);
        value.put("filetype", this.getFileType());
        value.put("dirCount", this.getDirCount());
        value.put("fileCount", this.getFileCount());
        value.put("fileCategory", this.getFileCategory());
        value.put("srcpath", this.getSrcPath());
        value.put("version", this.getVersion());
        value.put("nameForSort", this.getNameForSort());
        value.put("fileStatus", this.getStatus());
        value.put("device", this.getDevice());
        return value;
    }

    @Override
    public boolean isAuto() {
        return this.autoFlag;
    }

    @Override
    public boolean isAutoBookMarkPackage() {
        return this.isAutoBookMarkPackage;
    }

    @Override
    public boolean isClonePath() {
        return this.clonePath2;
    }

    @Override
    public boolean isPrivate() {
        return this.privateFlag;
    }

    public void setModifyFilePath(final String modifyFilePath) {
        this.modifyFilePath = modifyFilePath;
    }

    public void setUploadPriority(int uploadPriority){
        this.uploadPriority = uploadPriority;
    }

    public void setUploadFlags(int flags){
        this.uploadFlags = flags;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Shallow copy. The highlight map is copied; groupIndexMap, drawables, File and subFileInfo
     * references are shared with the source. A field added to this class or its parent must be
     * added here, or pooled copies keep whatever value their last use left. Returns this for
     * chaining.
     */
    public FileCache copyFrom(FileCache cache) {
        this.autoFlag = cache.autoFlag;
        this.searchKeyword = cache.searchKeyword;
        this.dataType = cache.dataType;
        this.lastAccessTime = cache.lastAccessTime;
        this.fileExtensionType = cache.fileExtensionType;
        this.fileSha256 = cache.fileSha256;
        this.fileTypeForSort = cache.fileTypeForSort;
        this.rankIndex = cache.rankIndex;
        this.searchQuery = cache.searchQuery;
        this.from = cache.from;
        this.generationAdd = cache.generationAdd;
        this.generationModified = cache.generationModified;
        // A fresh HashMap holds the same keys and lists, so reset clearing one item's map leaves
        // the other's intact, while the lists inside stay shared.
        this.highlightMap = cache.highlightMap == null ? null : new HashMap<>(cache.highlightMap);
        this.matchCount = cache.matchCount;
        this.groupIndexMap = cache.groupIndexMap;
        this.auto = cache.auto;
        this.clonePath2 = cache.clonePath2;
        this.defaultThumbnail = cache.defaultThumbnail;
        this.isFromDalneTia = cache.isFromDalneTia;
        this.shared = cache.shared;
        this.fromRecentlyDeleted = cache.fromRecentlyDeleted;
        this.fromSearch = cache.fromSearch;
        this.locked = cache.locked;
        this.hasThumbnail = cache.hasThumbnail;
        this.onlyShowDuration = cache.onlyShowDuration;
        this.highlighted = cache.highlighted;
        this.upLoad = cache.upLoad;
        this.addedDate = cache.addedDate;
        this.apkIcon = cache.apkIcon;
        this.apkName = cache.apkName;
        this.apkPackageName = cache.apkPackageName;
        this.apkVersion = cache.apkVersion;
        this.appIcon = cache.appIcon;
        this.uploadOrDownloadLen = cache.uploadOrDownloadLen;
        this.cachePath = cache.cachePath;
        this.canForward = cache.canForward;
        this.cloudFileType = cache.cloudFileType;
        this.cloudId = cache.cloudId;
        this.cloudStatus = cache.cloudStatus;
        this.cloudThumbnailPath = cache.cloudThumbnailPath;
        this.createTime = cache.createTime;
        this.dateModify = cache.dateModify;
        this.dateTaken = cache.dateTaken;
        this.dirCount = cache.dirCount;
        this.displayModifyTime = cache.displayModifyTime;
        this.drmDcfType = cache.drmDcfType;
        this.drmMimeType = cache.drmMimeType;
        this.groupId = cache.groupId;
        this.localFile = cache.localFile;
        this.fileCategory = cache.fileCategory;
        this.fileCount = cache.fileCount;
        this.fileId = cache.fileId;
        this.fileMd5 = cache.fileMd5;
        this.fileName = cache.fileName;
        this.fileParent = cache.fileParent;
        this.fileParentLocalId = cache.fileParentLocalId;
        this.filePath = cache.filePath;
        this.fileSize = cache.fileSize;
        this.fileType = cache.fileType;
        this.guid = cache.guid;
        this.hasCheckedDrm = cache.hasCheckedDrm;
        this.shareState = cache.shareState;
        this.iconRid = cache.iconRid;
        this.id = cache.id;
        this.apk = cache.apk;
        this.marked = cache.marked;
        this.bookmarked = cache.bookmarked;
        this.isAutoBookMarkPackage = cache.isAutoBookMarkPackage;
        this.available = cache.available;
        this.big = cache.big;
        this.calculatedSubFile = cache.calculatedSubFile;
        this.checked = cache.checked;
        this.creatingBitmap = cache.creatingBitmap;
        this.cloudDirectory = cache.cloudDirectory;
        this.downloaded = cache.downloaded;
        this.drm = cache.drm;
        this.favorite = cache.favorite;
        this.file = cache.file;
        this.fromRecent = cache.fromRecent;
        this.getedInfo = cache.getedInfo;
        this.noExist = cache.noExist;
        this.pendingChange = cache.pendingChange;
        this.picture = cache.picture;
        this.privateFlag = cache.privateFlag;
        this.thumbnailObtained = cache.thumbnailObtained;
        this.itemGridResource = cache.itemGridResource;
        this.itemResource = cache.itemResource;
        this.fileLabelType = cache.fileLabelType;
        this.lastModified = cache.lastModified;
        this.localId = cache.localId;
        this.mimeType = cache.mimeType;
        this.modifyTime = cache.modifyTime;
        this.needGetLockImage = cache.needGetLockImage;
        this.modifyFilePath = cache.modifyFilePath;
        this.position = cache.position;
        this.recycledTime = cache.recycledTime;
        this.rid = cache.rid;
        this.root = cache.root;
        this.sambaFile = cache.sambaFile;
        this.searchHitType = cache.searchHitType;
        this.subCountReady = cache.subCountReady;
        this.subFileInfo = cache.subFileInfo;
        this.thumbnailPath = cache.thumbnailPath;
        this.uploadOrDownloadLen = cache.uploadOrDownloadLen;
        this.shareCount = cache.shareCount;
        this.nameForSort = cache.nameForSort;
        this.pinYinSection = cache.pinYinSection;
        this.uploadPriority = cache.uploadPriority;
        this.uploadFlags = cache.uploadFlags;
        this.remoteId = cache.remoteId;
        this.extraInfo = cache.extraInfo;
        this.sortName = cache.sortName;
        this.sortModifyTime = cache.sortModifyTime;
        this.sortPosition2 = cache.sortPosition2;
        this.srcFileCache = cache.srcFileCache;
        this.updateTag = cache.updateTag;
        this.uploadDownloadStatus = cache.uploadDownloadStatus;
        this.uploadStatus = cache.uploadStatus;
        this.viewMode = cache.viewMode;
        this.sortSuffix = cache.sortSuffix;
        this.windowX = cache.windowX;
        this.windowY = cache.windowY;
        this.lastInGroup = cache.lastInGroup;
        this.fromDialog = cache.fromDialog;
        this.forDetail = cache.forDetail;
        return this;
    }

    /**
     * Sets sort suffix.
     *
     * @param sortSuffix the sort suffix
     */
    public void setSortSuffix(String sortSuffix) {
        this.sortSuffix = sortSuffix;
    }

    /**
     * Gets search keyword.
     *
     * @return the search keyword
     */
    public String getSearchKeyword() {
        return this.searchKeyword;
    }

    /**
     * Gets last access time.
     *
     * @return the last access time
     */
    public long getLastAccessTime() {
        return this.lastAccessTime;
    }

    @Override
    public void setAuto(boolean isAuto) {
        // Writes autoFlag, not the inherited auto field.
        this.autoFlag = isAuto;
    }

    @Override
    public void setAutoBookMarkPackage(boolean isAuto) {
        this.isAutoBookMarkPackage = isAuto;
    }

    @Override
    public void setCachePath(String path) {
        this.cachePath = path;
    }

    @Override
    public void setClonePath(boolean cloneFile) {
        this.clonePath2 = cloneFile;
    }

    @Override
    public void setFilePath(String path) {
        this.filePath = path;
    }

    @Override
    public void setSortName(String name) {
        // A value set here is kept by getSortName unless it is null or empty.
        this.sortName = name;
    }

    @Override
    public void setSortPosition(int position) {
        this.sortPosition2 = position;
    }

    public void setUploadStatus(int status){
        this.uploadStatus = status;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public Map<String, List<HighlightItem>> getHighlightMap() {
        return this.highlightMap;
    }

    public int getMatchCount() {
        return this.matchCount;
    }

    public Map<Integer, Integer> getGroupIndexMap() {
        return this.groupIndexMap;
    }

    public int getUploadPriority(){
        return this.uploadPriority;
    }
    public int getUploadFlags(){
        return this.uploadFlags;
    }

    /** The group this item is listed under in a grouped list; -1 when ungrouped. */
    public int getGroupIndex() {
        return groupId;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupId = groupIndex;
    }

    /** Where the item's view was last laid out in its window (recent picture grid). */
    public int windowX;

    /**
     * Pairs with windowX as the other coordinate of the last layout position; both are carried
     * over by copyFrom.
     */
    public int windowY;

    /** Whether the item is the last one shown in its recent card. */
    public boolean lastInGroup;

    public void setWindowX(int windowX) {
        this.windowX = windowX;
    }

    public void setWindowY(int windowY) {
        this.windowY = windowY;
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    /** Whether the item's details were opened in a dialog that is restored after its path opens. */
    public boolean fromDialog;

    public boolean isFromDialog() {
        return fromDialog;
    }

    /** Set when the item is handed to the details screen. */
    public boolean forDetail;

    public void setForDetail(boolean forDetail) {
        this.forDetail = forDetail;
    }
}
