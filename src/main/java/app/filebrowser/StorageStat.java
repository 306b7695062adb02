package app.filebrowser;

/**
 * Count and byte total of the transfers still to run.
 */
public class StorageStat {

    public final long count;

    public final long totalSize;

    public StorageStat(long count, long totalSize) {
        this.count = count;
        this.totalSize = totalSize;
    }

    public long getCount() {
        return count;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
