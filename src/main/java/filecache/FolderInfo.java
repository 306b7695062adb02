/*
 * Serializable description of a folder shown in a list: name, id, paths, count, sizes, thumbnail
 * and shadow image paths, plus checked, position and remote flags. The getters return the held
 * lists themselves. compareTo, equals and hashCode all apply the shared static collator to the id,
 * so folders whose ids the collator treats as equal also compare equal and hash alike. Custom
 * readObject and writeObject keep Java's default field handling, and readObject recreates the
 * FileCache list.
 */
package filecache;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import app.filecache.FileCache;

public class FolderInfo implements Comparable<FolderInfo>, Serializable {
    /**
     * Fixed explicitly so the stream id does not depend on the default one Java would compute; a
     * stream written with a different id fails to read.
     */
    private static final long serialVersionUID = 1;
    /**
     * Static and shared by every instance; setCollator replaces it for all later compareTo, equals
     * and hashCode calls, so replacing it while folders sit in a hash set or sorted collection can
     * leave them under the wrong position or hash.
     */
    public static Collator collator = Collator.getInstance(Locale.getDefault());
    public boolean checked;
    /**
     * Both constructors start it at -1, which keeps it distinct from a real count of 0.
     */
    public int count;
    public String displayCount;
    /**
     * transient, so it is never written out. After deserialization readObject recreates it
     * empty.
     */
    public  transient ArrayList<FileCache> fileCacheList;
    public long fileSize;
    public ArrayList<Long> fileSizeList;
    public boolean folderForAll;
    public String folderName;
    public String folderPath;
    public boolean fromWhiteListCfg;
    public String id;
    /**
     * Also starts at -1 in both constructors.
     */
    public int position;
    public String rootPath;
    public int rid;
    public ArrayList<Integer> ridList;
    public boolean remote;
    public String selfId;
    public ArrayList<String> shadowImagePathList;
    public String thumbPath;

    /**
     * folderName is first set to an empty string and then replaced by the argument, so a null
     * argument leaves it null.
     */
    public FolderInfo(String folderName, String id) {
        this.count = -1;
        this.folderName = "";
        this.shadowImagePathList = new ArrayList();
        this.ridList = new ArrayList();
        this.fileSizeList = new ArrayList();
        this.fileCacheList = new ArrayList();
        this.position = -1;
        this.folderName = folderName;
        this.id = id;
    }

    @Override
    public int compareTo(FolderInfo folderInfo) {
        // Example: with the default TERTIARY strength, ids differing only in case do not compare
        // as 0; with PRIMARY strength set through setCollator, they do, and equals then returns
        // true for them.
        return getCollator().compare(this.id, folderInfo.id);
    }

    public FolderInfo() {
        this.count = -1;
        this.folderName = "";
        this.shadowImagePathList = new ArrayList();
        this.ridList = new ArrayList();
        this.fileSizeList = new ArrayList();
        this.fileCacheList = new ArrayList();
        this.position = -1;
    }

    public static Collator getCollator() {
        return collator;
    }

    /**
     * Default field handling, so fileCacheList is skipped when writing and is recreated empty on
     * reading.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        this.fileCacheList = new ArrayList();
    }

    public static void setCollator(Collator collator2) {
        collator = collator2;
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        // Writes every non-static, non-transient field, including the three lists of Long, Integer
        // and String values.
        objectOutputStream.defaultWriteObject();
    }

    public void addAllFileCacheList(ArrayList<FileCache> fileCaches) {
        this.fileCacheList.addAll(fileCaches);
    }

    public void addFileCacheList(FileCache fileCache) {
        this.fileCacheList.add(fileCache);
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
        // True exactly when compareTo returns 0, so equality follows the collator rather than
        // String.equals.
        return compareTo((FolderInfo) obj) == 0;
    }

    public final int getCount() {
        return this.count;
    }

    public String getDisplayCount() {
        return this.displayCount;
    }

    /**
     * Returns the list object itself, so changes made through it change this folder.
     */
    public ArrayList<FileCache> getFileCacheList() {
        return this.fileCacheList;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public ArrayList<Long> getFileSizeList() {
        return this.fileSizeList;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public final String getId() {
        return this.id;
    }

    public int getPosition() {
        return this.position;
    }

    public int getRid() {
        return this.rid;
    }

    public ArrayList<Integer> getRidList() {
        return this.ridList;
    }

    public String getRootPath() {
        return this.rootPath;
    }

    public String getSelfId() {
        return this.selfId;
    }

    public ArrayList<String> getShadowImagePathList() {
        return this.shadowImagePathList;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    @Override
    public int hashCode() {
        String folderId = getId();
        // Hashes the collation key, not the raw string, so ids the collator treats as equal get
        // the same hash, matching equals; a null id hashes to 0.
        return folderId == null ? 0 : getCollator().getCollationKey(folderId).hashCode();
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isFolderForAll() {
        return this.folderForAll;
    }

    public boolean isFromWhiteListCfg() {
        return this.fromWhiteListCfg;
    }

    public boolean isRemote() {
        return this.remote;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayCount(String displayCount) {
        this.displayCount = displayCount;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderForAll(boolean folderForAll) {
        this.folderForAll = folderForAll;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFromWhiteListCfg(boolean fromWhiteListCfg) {
        this.fromWhiteListCfg = fromWhiteListCfg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRemote(boolean remote) {
        this.remote = remote;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
