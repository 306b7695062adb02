package app.filemodel;

/**
 * 云空间标识结果:状态与信息
 *
 */
public class CloudSpaceInfo {
    /**
     * 总空间
     */
    public long totalSpace;

    /**
     * 已使用空间
     */
    public long usedSpace;

    /**
     * 状态码
     */
    public int status;

    /**
     * 状态消息
     */
    public String message;

    /**
     * getStatus
     *
     * @return int
     */
    public int getStatus() {
        // No checks are made. usedSpace is not limited by totalSpace, and free space is left to
        // callers. Byte counts are longs.
        return status;
    }

    /**
     * getMessage
     *
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * getUsedSpace
     *
     * @return long usedSpace
     */
    public long getUsedSpace() {
        return usedSpace;
    }

    /**
     * getTotalSpace
     *
     * @return long totalSpace
     */
    public long getTotalSpace() {
        return totalSpace;
    }

    /**
     * setStatus
     *
     * @param state int
     */
    public void setStatus(int state) {
        this.status = state;
    }

    /**
     * setMessage
     *
     * @param msg String message
     */
    public void setMessage(String msg) {
        this.message = msg;
    }

    /**
     * setUsedSpace
     *
     * @param usedSpaces long
     */
    public void setUsedSpace(long usedSpaces) {
        this.usedSpace = usedSpaces;
    }

    /**
     * setTotalSpace
     *
     * @param totalSpaces long totalSpace;
     */
    public void setTotalSpace(long totalSpaces) {
        this.totalSpace = totalSpaces;
    }
}
