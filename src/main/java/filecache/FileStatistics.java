/*
 * Mutable tally of list items: nine per-type counters and seven further counters for the checked
 * files, each a plain int with its own getter and setter. Apart from getCount, which reads the
 * image count, each getter returns its own field, and no counter is computed from another. No
 * method synchronizes, so each value is simply whatever a caller last stored.
 */
package filecache;

public class FileStatistics {
    /**
     * Per-type counters; each starts at 0 and keeps the last value written through its setter or
     * the public field.
     */
    public int apkCount;
    public int audioCount;
    public int docCount;
    public int folderCount;
    public int imageCount;
    public int otherCount;
    public int textCount;
    public int videoCount;
    public int zipCount;
    // Checked-item counters of the recent list: non-folder files, DRM files with rights and
    // forward-locked ones, cloud files and the downloaded ones among them, the selection size and
    // how many of the selection are bookmarked.
    public int fileCount;
    public int drmAvailableCount;
    public int drmInvisibleCount;
    public int cloudCount;
    public int downloadedCount;
    public int selectedCount;
    public int bookmarkCount;

    /**
     * Sets all sixteen counters back to 0 so one instance can be reused for a new pass; a counter
     * added later but left out here would keep its old value across passes.
     */
    public void reset() {
        this.imageCount = 0;
        this.videoCount = 0;
        this.audioCount = 0;
        this.docCount = 0;
        this.apkCount = 0;
        this.zipCount = 0;
        this.otherCount = 0;
        this.textCount = 0;
        this.folderCount = 0;
        this.fileCount = 0;
        this.drmAvailableCount = 0;
        this.drmInvisibleCount = 0;
        this.cloudCount = 0;
        this.downloadedCount = 0;
        this.selectedCount = 0;
        this.bookmarkCount = 0;
    }

    /** The checked total, which the multi-choice adapters keep in the image count. */
    public int getCount() {
        return imageCount;
    }

    public int getZipCount() {
        return this.zipCount;
    }

    public int getTextCount() {
        return this.textCount;
    }

    public int getOtherCount() {
        return this.otherCount;
    }

    public int getDocCount() {
        return this.docCount;
    }

    public int getFolderCount() {
        return this.folderCount;
    }

    public int getAudioCount() {
        return this.audioCount;
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public int getApkCount() {
        return this.apkCount;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    /**
     * Setters store the value as given, with no check for negative or out-of-range numbers.
     */
    public void setZipCount(int i) {
        this.zipCount = i;
    }

    public void setTextCount(int i) {
        this.textCount = i;
    }

    public void setOtherCount(int i) {
        this.otherCount = i;
    }

    public void setDocCount(int i) {
        this.docCount = i;
    }

    public void setFolderCount(int i) {
        this.folderCount = i;
    }

    public void setAudioCount(int i) {
        this.audioCount = i;
    }

    public void setVideoCount(int i) {
        this.videoCount = i;
    }

    public void setApkCount(int i) {
        this.apkCount = i;
    }

    /**
     * Also changes what getCount returns, since both read imageCount; for example,
     * setImageCount(3) makes both getCount() and getImageCount() return 3.
     */
    public void setImageCount(int i) {
        this.imageCount = i;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public void setFileCount(int i) {
        this.fileCount = i;
    }

    public int getDrmAvailableCount() {
        return this.drmAvailableCount;
    }

    public void setDrmAvailableCount(int i) {
        this.drmAvailableCount = i;
    }

    public int getDrmInvisibleCount() {
        return this.drmInvisibleCount;
    }

    public void setDrmInvisibleCount(int i) {
        this.drmInvisibleCount = i;
    }

    public int getCloudCount() {
        return this.cloudCount;
    }

    public void setCloudCount(int i) {
        this.cloudCount = i;
    }

    public int getDownloadedCount() {
        return this.downloadedCount;
    }

    public void setDownloadedCount(int i) {
        this.downloadedCount = i;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public void setSelectedCount(int i) {
        this.selectedCount = i;
    }

    public int getBookmarkCount() {
        return this.bookmarkCount;
    }

    public void setBookmarkCount(int i) {
        this.bookmarkCount = i;
    }
}
