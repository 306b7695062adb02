package model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

import app.cache2.RecentFileUtil;
import app.filecache.FileCache;

public class PackageRecord implements Comparable<PackageRecord>{
    public String pkgName;
    public String title;
    public String remark;
    public String path;
    public String summary;

    public long lastUpdateTime;
    public ArrayList<FileCache> items;
    public int type;
    public long size;
    public Bitmap icon;
    public boolean checked;
    public int level = 0;
    public boolean hidden;
    public boolean pinned;
    public long timestampSeconds = 0L; // 存秒时间戳
    /**
     * rangeStart and rangeEnd are set only by setTimestampSeconds. Until then both are 0, so
     * isWithinRange is false for every value.
     */
    public long rangeStart;
    public long rangeEnd;

    /**{@inheritDoc} **/
    @Override
    public int compareTo(@NonNull PackageRecord o) {
        // Orders newest first: a larger lastUpdateTime sorts earlier. Equal times compare as 0
        // even when other fields differ, so this ordering is not consistent with equals.
        long time = getLastUpdateTime();
        long otherTime = o.getLastUpdateTime();
        if (time == otherTime) {
            return  0;
        } else {
            return time > otherTime ? -1 : 1;
        }
    }

    /**
     * <p>Getter for the field <code>timestampSeconds</code>.</p>
     *
     * @return a long.
     */
    public long getTimestampSeconds() {
        return timestampSeconds;
    }

    /**
     * <p>Getter for the field <code>items</code>.</p>
     *
     * @return a {@link java.util.ArrayList} object.
     */
    public ArrayList<FileCache> getItems() {
        // Returns the stored list itself, so changes made by the caller show up in this record.
        return items;
    }

    /**
     * <p>Getter for the field <code>size</code>.</p>
     *
     * @return a long.
     */
    public long getSize() {
        return size;
    }

    /**
     * <p>Getter for the field <code>lastUpdateTime</code>.</p>
     *
     * @return a long.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * <p>equals.</p>
     *
     * @param o a {@link java.lang.Object} object.
     * @return a boolean.
     */
    @SuppressWarnings("checkstyle:NeedBraces")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PackageRecord that = (PackageRecord) o;
        // Leaves out pinned, timestampSeconds and the range fields, so records that differ only
        // there are equal. items is compared element by element.
        return lastUpdateTime == that.lastUpdateTime
            && type == that.type
            && size == that.size
            && checked == that.checked
            && level == that.level
            && hidden == that.hidden
            && Objects.equals(pkgName, that.pkgName)
            && Objects.equals(title, that.title)
            && Objects.equals(remark, that.remark)
            && Objects.equals(path, that.path)
            && Objects.equals(summary, that.summary)
            && Objects.equals(items, that.items)
            && Objects.equals(icon, that.icon);
    }

    /**
     * <p>Getter for the field <code>path</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getPath() {
        return path;
    }

    /**
     * <p>Getter for the field <code>pkgName</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getPkgName() {
        return pkgName;
    }

    /**
     * <p>Getter for the field <code>summary</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getSummary() {
        return summary;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Covers the same fields as equals, and the two must stay in step. All of them are public
        // and mutable, so changing one while the record is a HashMap key or HashSet member makes
        // it unreachable.
        return Objects.hash(pkgName, title, remark, path, summary, lastUpdateTime, items, type,
            size, icon, checked, level, hidden);
    }

    /**
     * <p>Getter for the field <code>title</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getTitle() {
        return title;
    }

    /**
     * <p>Getter for the field <code>type</code>.</p>
     *
     * @return a int.
     */
    public int getType() {
        return type;
    }

    /**
     * <p>isChecked.</p>
     *
     * @return a boolean.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * <p>isHidden.</p>
     *
     * @return a boolean.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * <p>isWithinRange.</p>
     *
     * @param lastUpdateTime a long.
     * @return a boolean.
     */
    public boolean isWithinRange(long lastUpdateTime) {
        // Half-open range: rangeStart is included and rangeEnd is excluded. The parameter shadows
        // the field, so this tests the argument, not this record's own lastUpdateTime.
        return lastUpdateTime >= rangeStart && lastUpdateTime < rangeEnd;
    }

    /**
     * <p>Setter for the field <code>checked</code>.</p>
     *
     * @param checked a boolean.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * <p>Setter for the field <code>timestampSeconds</code>.</p>
     * 设置时间戳时, 直接创建时间区间。
     * @param timeSeconds a long.
     */
    public void setTimestampSeconds(long timeSeconds) {
        this.timestampSeconds = timeSeconds;

        // Seconds to milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms. This
        // overflows only past about 9.2e15 seconds.
        long timeMillis = timeSeconds * 1000;
        // The bounds come from day offsets 0 and -1. isWithinRange treats the second one as
        // exclusive.
        rangeStart = RecentFileUtil.daysAgoSeconds(timeMillis, 0);
        rangeEnd = RecentFileUtil.daysAgoSeconds(timeMillis, -1);
    }

    /**
     * <p>Setter for the field <code>items</code>.</p>
     *
     * @param items a {@link java.util.ArrayList} object.
     */
    public void setItems(ArrayList<FileCache> items) {
        // Stores the caller's list without copying it.
        this.items = items;
    }

    /**
     * <p>Setter for the field <code>size</code>.</p>
     *
     * @param size a long.
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * <p>Setter for the field <code>level</code>.</p>
     *
     * @param level a int.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * <p>Setter for the field <code>lastUpdateTime</code>.</p>
     *
     * @param lastUpdateTime a long.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * <p>setPinned.</p>
     *
     * @param pinned a boolean.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * <p>Setter for the field <code>path</code>.</p>
     *
     * @param path a {@link java.lang.String} object.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * <p>Setter for the field <code>pkgName</code>.</p>
     *
     * @param pkgName a {@link java.lang.String} object.
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "pkgName:" + pkgName + ";title:" + title + ";remark:" +
            remark + ";lastUpdateTime:" + lastUpdateTime + ";type:" +
            type + ";path:" + path;
    }

    /**
     * <p>Setter for the field <code>summary</code>.</p>
     *
     * @param summary a {@link java.lang.String} object.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * <p>Setter for the field <code>hidden</code>.</p>
     *
     * @param hidden a boolean.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * <p>Setter for the field <code>title</code>.</p>
     *
     * @param title a {@link java.lang.String} object.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * <p>Setter for the field <code>type</code>.</p>
     *
     * @param type a int.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set when a file of this card was found missing, so the card's file list is filtered again.
     */
    public boolean needRefresh;

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
