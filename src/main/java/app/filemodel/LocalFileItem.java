/*
 * Represents one row of a local file list: a file, folder, storage root or select-path entry,
 * built from a File, from a path and label, or from a name and label. Building from a File sets
 * kind and size first; initFromFile then fills path, name, type code, date and icon, and the icon
 * step reads the path assigned just before it. compareTo reads the sort direction from
 * FileListManager and a sort type through sortHelper on every call, so the order follows whatever
 * those settings hold at that moment. The shared static collator ranks names by the default locale
 * taken when the class is loaded, so a later locale change is not picked up.
 */
package app.filemodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import java.io.File;
import java.text.Collator;
import java.util.Locale;

import app.cloudfile.FileListManager;
import app.file2.FileHelper;
import app.file4.FileTypeResolver;
import app.path.PathUtils;
import app.res3.DrawableIds;
import app.strongbox.view2.FileInfoAccessor;
import com.hihonor.honorcloud.common.model.been.MimeType;

/**
 * 文件或文件夹
 *
 */
public class LocalFileItem extends FileItemBase implements Comparable<LocalFileItem> {
    /**
     * 文件类类型
     */
    public enum FileKind {

        /**
         * 文件
         */
        FILE, /**
         * 文件夹
         */
        FOLDER,
        /**
         * ROOT路径
         */
        ROOT, /**
         * 路径
         */
        SELECTPATH
    }

    //文件名排序规则
    public static Collator collator = Collator.getInstance(Locale.getDefault());

    //描述信息
    public String description = "";

    //文件类型匹配Code
    public int fileTypeCode;

    //图标资源ID
    public int iconRes = DrawableIds.hidisk_svg_unknown_icon;

    //标签
    public String tag;

    //显示用日期描述信息
    public String formattedDate;

    /**
     * Set only by the apk branch of applyIconForExtension or by setIcon; for every other entry it
     * stays null and iconRes is the only icon value.
     */
    public Drawable icon;

    public int rank;

    public String mimeType;

    /**
     * Starts as FILE; the root constructor and both File constructors overwrite it, while the name
     * and label constructor keeps FILE.
     */
    public FileKind kind = FileKind.FILE;

    //当前文件夹包含的文件数量
    public int childCount;

    //当前文件夹下所有文件和子文件夹总大小
    public long totalSize;

    //是否是文件夹
    public boolean folder;

    //是否是APK
    public boolean apk = false;

    //文件名
    public String label;

    //是否被选中
    public boolean selected = false;

    //文件信息帮助类
    public FileInfoAccessor sortHelper = new FileInfoAccessor();

    /**
     * Leaves every field at its declared default: empty description, unknown icon, FILE kind, null
     * name and path, size 0 and a null formattedSize.
     */
    public LocalFileItem() {

    }

    /**
     * Builds a storage root row; formattedSize comes from FileHelper's used-storage text for the
     * path instead of setSize, so size stays 0.
     */
    public LocalFileItem(String path, String label, int iconRes) {
        this.kind = FileKind.ROOT;
        this.setPath(path);
        this.setName(label);
        this.formattedSize = FileHelper.getUsedStorageTextByPath(path);
        setIconRes(iconRes);
    }

    /**
     * Queries the File itself for isFile and exists, then passes media type -1, which keeps the
     * type icon in applyIconForExtension.
     */
    public LocalFileItem(File file) {
        boolean isFile = file.isFile();
        if (isFile) {
            this.kind = FileKind.FILE;
            setSize(file.length());
        } else {
            this.kind = FileKind.FOLDER;
            // Folders still go through setSize(0L), so formattedSize is filled rather than left
            // null.
            setSize(0L);
        }
        initFromFile(file, -1, isFile, file.exists());
    }


    /**
     * constructor.
     *
     * @param file   File
     * @param mdType media type
     * @param isFile boolean
     * @param isFst  boolean
     */
    public LocalFileItem(File file, int mdType, boolean isFile, boolean isFst) {
        // Same steps as the File constructor, but isFile and isFst come from the caller unchecked
        // instead of from the disk.
        if (isFile) {
            this.kind = FileKind.FILE;
            setSize(file.length());
        } else {
            this.kind = FileKind.FOLDER;
            setSize(0L);
        }
        initFromFile(file, mdType, isFile, isFst);
    }

    /**
     * constructor.
     *
     * @param name  the name
     * @param label the label
     */
    public LocalFileItem(String name, String label) {
        this.name = name;
        this.label = label;
        // Path becomes an empty string rather than null; size, date and icon keep their defaults.
        this.path = "";
    }

    /**
     * is Folder
     *
     * @return boolean
     */
    public boolean isFolder() {
        return this.folder;
    }

    /**
     * 根据文件后缀名设置显示图标
     *
     * @param mediaType 媒体类型
     * @param ext       文件后缀名
     */
    public final void applyIconForExtension(int mediaType, String ext) {
        // ext must be non-null. The match ignores case, so "APK" counts too, and the early return
        // means the media-type rules below never apply to apk files.
        if (ext.equalsIgnoreCase("apk")) {
            this.setIconRes(DrawableIds.hidisk_svg_exe_icon);
            this.apk = true;
            Context context = AppManager.getInstance().getContext();
            // Reads the apk from getPath(), so the path must already be set, as initFromFile does
            // before calling this.
            app.file4.FileHelper.ApkInfo info = app.file4.FileHelper.getApkInfo3(context, getPath());
            this.icon = sortHelper.getIcon(info);
            return;
        }

        MimeType fileType = FileTypeResolver.resolve(path, false);

        // The type icon is set first. mediaType 0 replaces it with the audio icon unless the type
        // is audio, and mediaType 1 with the video icon unless it is video. Any other mediaType
        // keeps the type icon.
        this.setIconRes(sortHelper.getViewType(fileType));

        // check audio video state
        if (0 == mediaType) {
            if (!fileType.isAudio()) {
                this.setIconRes(DrawableIds.hidisk_svg_audio_icon);
            }
        } else if (1 == mediaType) {
            if (!fileType.isVideo()) {
                this.setIconRes(DrawableIds.hidisk_svg_video_icon);
            }
        }
    }


    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * set select state
     *
     * @param select boolean
     */
    public void setSelected(boolean select) {
        this.selected = select;
    }

    public void setChildCount(int count) {
        this.childCount = count;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * set tag
     *
     * @param tag String
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * setLastModified
     *
     * @param lastModified long
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
        // Going through this setter keeps formattedDate in step; a direct write to lastModified
        // leaves the old date text.
        this.formattedDate = TimeUtil.formatLocalizedDateTime(lastModified);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * setMimeType
     *
     * @param mimeType String
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * set Kind.
     * @param kind FileKind
     */
    public void setKind(FileKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LocalFileItem other = (LocalFileItem) obj;
        if (name == null) {
            if (sortHelper.getPath(other) != null) {
                return false;
            }
        } else if (!name.equals(sortHelper.getPath(other))) {
            return false;
        }
        if (path == null) {
            if (sortHelper.getMimeType(other) != null) {
                return false;
            }
        } else if (!path.equals(sortHelper.getMimeType(other))) {
            return false;
        }
        if (size != sortHelper.getSize(other)) {
            return false;
        }
        if (lastModified != sortHelper.getLastModified(other)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(LocalFileItem fileItem) {
        // A null argument ranks as smaller, so this item sorts after it.
        if (null == fileItem) {
            return 1;
        }

        // Selection wins before isAsc is read, so selected items come first in both ascending and
        // descending order.
        Integer selectedComparison = compareSelectedFirst(fileItem);
        if (selectedComparison != null) {
            return selectedComparison;
        }

        boolean thisFolder = isFolder();
        boolean otherFolder = fileItem.isFolder();
        final FileListManager flManager = FileListManager.getInstance();
        boolean isAsc = flManager.isSortAsc();

        // Value 3 means by date in both branches below; the other values are handled by
        // compareWithSortType.
        int type = sortHelper.getCount(flManager);
        //文件名称
        String thisLowerName = getName() == null ? "" : getName().toLowerCase(Locale.getDefault());
        String otherLowerName =
                fileItem.getName() == null ? "" : fileItem.getName().toLowerCase(Locale.getDefault());
        // If the other item's folder flag is false and this one's is true, this ranks after it
        // when ascending and before it when descending.
        if (!otherFolder) {
            if (thisFolder) {
                return isAsc ? 1 : -1;
            }
            int c;
            // With both flags false only type 3 orders by date; every other type orders by
            // lower-case name, and no tie break follows.
            if (type == 3) {
                c = Long.compare(getLastModified(), fileItem.getLastModified());
            } else {
                c = collator.compare(thisLowerName, otherLowerName);
            }
            return isAsc ? c : -c;
        }

        // Mirror of the case above: other flagged, this not, so this ranks first when ascending.
        if (!thisFolder) {
            return isAsc ? -1 : 1;
        }

        // 按排序方式比较
        int result = compareWithSortType(fileItem, type, thisLowerName, otherLowerName);

        // 排序值相同时按名称比较
        if (result == 0) {
            result = collator.compare(thisLowerName, otherLowerName);
        }
        // The sign flip comes after the name tie break, so descending order reverses that tie
        // break as well.
        return isAsc ? result : -result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash over name, path, size and lastModified, each long folded to 32 bits; a null name or
        // path adds 0.
        result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
        result = prime * result + ((getPath() == null) ? 0 : getPath().hashCode());
        result = prime * result + (int) (getSize() ^ (getSize() >>> 32));
        result = prime * result + (int) (getLastModified() ^ (getLastModified() >>> 32));
        return result;
    }

    /**
     * compareSelectedFirst
     *
     * @param fileItem FileItemInfo
     * @return Integer
     */
    public final Integer compareSelectedFirst(LocalFileItem fileItem) {
        // Returns null when both or neither items are selected, which tells compareTo to go on to
        // the other rules.
        if (null == fileItem) {
            return 1;
        }
        // 如果this是Selected, 那么this就应该在前面
        if (this.isSelected() && !fileItem.isSelected()) {
            return -1;
        }
        if (fileItem.isSelected() && !this.isSelected()) {
            return 1;
        }
        // 如果都是Selected或则都是 非Selected，那么就直接比较
        return null;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * get label
     *
     * @return String
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * 按分类排序
     *
     * @param fileItem             LocalFileItem
     * @param fileCode             排序方式
     * @param fileCodeType         文件名称
     * @param fileItemFileCodeType 要比较的文件名称
     * @return 比较结果
     */
    public final int compareWithSortType(LocalFileItem fileItem, int fileCode,
                                    String fileCodeType, String fileItemFileCodeType) {
        long result;
        int byTypeVal = 0;
        // The size and date cases return only -1, 0 or 1, while the type and name cases may return
        // any int whose sign carries the order.
        switch (fileCode) {
            case 2:
                long currentLength = getSize();
                long compareLength = sortHelper.getAllocatedSize(fileItem);
                if (currentLength == compareLength) {
                    return 0;
                }
                return (currentLength > compareLength) ? 1 : -1;
            case 3:
                result = getLastModified();
                long compareLastModified = fileItem.getLastModified();
                if (result == compareLastModified) {
                    return 0;
                }
                return (result > compareLastModified) ? 1 : -1;
            case 0:
                // A higher type code ranks later; for example code 9 against code 1 gives 1.
                result = this.getFileTypeCode();
                long otherTypeCode = fileItem.getFileTypeCode();
                if (result != otherTypeCode) {
                    byTypeVal = result > otherTypeCode ? 1 : -1;
                }

                if (byTypeVal == 0) {
                    // Equal codes fall back to the extensions of the lower-cased names passed in,
                    // in plain String order; "a.mp3" against "b.wav" gives a negative value
                    // because m precedes w.
                    String thisExt = getExtension(fileCodeType);
                    String othExt = getExtension(fileItemFileCodeType);
                    byTypeVal = thisExt.compareTo(othExt);
                }

                return byTypeVal;
            case 1:
            default:
                // Type 1 and any unlisted value compare the names with the shared collator.
                return collator.compare(fileCodeType, fileItemFileCodeType);
        }
    }

    /**
     * getChildCount
     *
     * @return int
     */
    public int getChildCount() {
        return childCount;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public final String getExtension(String targetName) {
        String extension;
        if (targetName == null) {
            return "";
        }
        // Takes the text after the last dot: "photo.jpg" gives "jpg", "archive." gives "", and
        // "readme" or null gives "".
        int dotIndex = targetName.lastIndexOf(".");
        extension = "";
        if (dotIndex >= 0 && targetName.length() >= dotIndex + 1) {
            extension = targetName.substring(dotIndex + 1);
        }
        return extension;
    }

    /**
     * get tag
     *
     * @return String
     */
    public String getTag() {
        return this.tag;
    }

    public String getFormattedDate() {
        return this.formattedDate;
    }

    /**
     * getLastModified
     *
     * @return long
     */
    public long getLastModified() {
        return this.lastModified;
    }

    /**
     * getRank
     *
     * @return int
     */
    public int getRank() {
        return this.rank;
    }

    /**
     * get getMimeType
     *
     * @return String
     */
    public String getMimeType() {
        return this.mimeType;
    }

    /**
     * get item kind.
     *
     * @return the kind
     */
    public FileKind getKind() {
        return this.kind;
    }

    public int getFileTypeCode() {
        return fileTypeCode;
    }

    public final void initFromFile(File file, int mdType, boolean isFile, boolean isFst) {
        // Path is assigned first because applyIconForExtension, called at the end, reads it.
        this.path = PathUtils.getFilePath(file);
        this.name = file.getName();
        // folder takes the isFile argument as passed, and that value picks the type-code branch
        // below.
        this.folder = isFile;

        // Without a dot idx is -1 and ext becomes the whole name, so "readme" gives "readme" while
        // "song.mp3" gives "mp3".
        int idx = name.lastIndexOf('.');
        String ext;
        if (name.length() < (idx + 1)) {
            return;
        }
        ext = name.substring(idx + 1);

        // set file type code
        if (this.folder) {
            // With folder true, a name without a dot gets code 9 and any other name the code
            // FileTypeResolver gives its extension; with folder false the code is 1.
            if (idx == -1) {
                fileTypeCode = 9;
            } else {
                fileTypeCode = FileTypeResolver.getTypeCode(ext);
            }
        } else {
            fileTypeCode = 1;
        }

        // Uses setLastModified so formattedDate is filled too.
        setLastModified(file.lastModified());

        // Regular files get an icon by extension and media type; others get the folder icon when
        // isFst is true and the unknown icon otherwise.
        if (isFile) {
            applyIconForExtension(mdType, ext);
        } else if (isFst) {
            setIconRes(DrawableIds.ic_folder);
        } else {
            setIconRes(DrawableIds.hidisk_svg_unknown_icon);
        }

    }

    /**
     * isApk
     *
     * @return boolean
     */
    public boolean isApk() {
        return apk;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Whether this entry is the app twin (clone) data folder. */
    public boolean twinData;

    /** For a media bucket: its newest image, that image's media id and modification time, and its volume. */
    public String thumbnailPath;
    public int mediaId;
    public long dateModified;
    public String volumePath;

    public boolean isTwinData() {
        return twinData;
    }

    public void setTwinData(boolean twinData) {
        this.twinData = twinData;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setVolumePath(String volumePath) {
        this.volumePath = volumePath;
    }
}
