/*
 * Holds counters and totals for a batch transfer: success, failure, skip, total and pending
 * counts, retries, bytes, elapsed time and the last error text. Accessors read or write fields
 * directly with no checks.
 */
package app.filemodel;

/**
 * TransferStats
 *
 */

public class TransferStats {
    /**
     * No field is derived from another; nothing here ties successCount, failCount and skipCount to
     * totalCount.
     */
    public int successCount;
    public int failCount;
    public int skipCount;
    public long totalBytes;
    public int totalCount;
    public int pendingCount;
    public int retryCount = 0;
    public long elapsedMillis;
    public String lastError;

    public TransferStats() {
    }

    /**
     * src must be non-null. pendingCount and retryCount are not copied, so the copy starts with
     * both at 0.
     */
    public TransferStats(TransferStats src) {
        totalCount = src.getTotalCount();
        successCount = src.getSuccessCount();
        failCount = src.getFailCount();
        skipCount = src.getSkipCount();
        totalBytes = src.getTotalBytes();
        elapsedMillis = src.getElapsedMillis();
        lastError = src.getLastError();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
