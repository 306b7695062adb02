/*
 * Describes a list row that can be marked pinned or locked: either a storage root built from a
 * path together with its used-storage text, or a plain row holding a name, summary and kind.
 * Equality reuses FileItemBase's path-and-size check and adds the pinned flag, and hashCode mixes
 * that flag in the same way. Sorting puts pinned rows before unpinned ones and treats two rows
 * with the same flag as equal.
 */
package app.filemodel;

import app.file2.FileHelper;
import app.filemodel.LocalFileItem.FileKind;
import app.res3.DrawableIds;

/**
 * 固定存储器文件条目
 *
 */
public class PinnedFileItem extends FileItemBase implements Comparable<PinnedFileItem> {
    //是否被固定位置
    public boolean pinned = false;

    //是否被锁
    public boolean locked = false;

    //摘要信息
    public String summary = "";

    //类别
    public FileKind kind = FileKind.FILE;

    //图标资源ID
    public int iconRes = DrawableIds.hidisk_svg_unknown_icon;

    /**
     * constructor。
     *
     * @param path 完整路径
     * @param name 固定存储器名称
     * @param type 固定存储类型
     */
    public PinnedFileItem(String path, String name, int type) {
        this.kind = FileKind.ROOT;
        this.setPath(path);
        this.setName(name);

        String size;
        // Type 1 takes the system used-storage text, any other type the plain used-storage text;
        // it goes straight into formattedSize, so size stays 0.
        if (type == 1) {
            size = FileHelper.getSystemUsedStorageTextByPath(path);
        } else {
            size = FileHelper.getUsedStorageTextByPath(path);
        }
        this.formattedSize = size;
    }

    /**
     * Path stays null and size 0, so two rows built this way are equal whenever their pinned flags
     * match, whatever their names.
     */
    public PinnedFileItem(String name, String summary, FileKind kind) {
        setName(name);
        setSummary(summary);
        setKind(kind);
    }

    /**
     * set mKind.
     *
     * @param kind FileKind
     */
    private void setKind(FileKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals already rejects null, another class, a different path or a different size,
        // so obj is non-null by the class check here.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PinnedFileItem other = (PinnedFileItem) obj;
        return pinned == other.pinned;
    }

    @Override
    public int compareTo(PinnedFileItem otherItem) {
        // Only the pinned flag decides, and two pinned or two unpinned rows give 0, so a stable
        // sort keeps their existing order.
        if ((pinned) && (!otherItem.isPinned())) {
            return -1;
        }
        if ((!pinned) && (otherItem.isPinned())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return result * 31 + (pinned ? 1231 : 1237);
    }

    /**
     * Get Icon Resource ID
     *
     * @return iconRes
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Get summary
     *
     * @return summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * get Kind
     *
     * @return FileKind
     */

    public FileKind getKind() {
        return this.kind;
    }

    /**
     * isPinned
     *
     * @return boolean
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * isLocked
     *
     * @return boolean
     */
    public boolean isLocked() {
        return this.locked;
    }

    /**
     * set pinned
     *
     * @param pinned boolean
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Set Icon Resource
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * setLocked
     *
     * @param locked boolean
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * set summary
     *
     * @param summary String
     */

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
