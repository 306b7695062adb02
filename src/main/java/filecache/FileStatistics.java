package filecache;

/**
 * One counter per file kind, each starting at 0.
 */
public class FileStatistics {
    public int apkCount;
    public int audioCount;
    public int docCount;
    public int folderCount;
    public int imageCount;
    public int otherCount;
    public int textCount;
    public int videoCount;
    public int zipCount;

    /**
     * Clears all nine counters. Any new counter field must also be cleared here, or its value
     * survives a reset.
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
    }

    /** The sum of all nine counters. */
    public int getCount() {
        return imageCount + videoCount + audioCount + docCount + apkCount + zipCount + otherCount + textCount
                + folderCount;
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
     * Setters replace the stored value; they do not add to it.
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

    public void setImageCount(int i) {
        this.imageCount = i;
    }
}
