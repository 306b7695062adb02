package task.queue;

/**提供任务相关数据的存取
 */
public class QueueTask {
    /**
     * 相对顺序
     */
    public int sortOrder;

    /**
     * 待处理对象
     */
    public Object payload;

    /**
     * 文件数统计
     */
    public int fileCount;

    /**获取相对顺序
     *
     * @return 相对顺序
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /*获取待处理对象
     *
     * @return 待处理对象
     */
    public Object getPayload() {
        return payload;
    }

    /**获取文件数
     *
     * @return 文件数
     */
    public int getFileCount() {
        return fileCount;
    }

    /*设置相对顺序
     *
     * @param sortOrder 相对顺序
     */
    public void setSortOrder(int sortOrder) {
        // Setters and public fields store values as given, with no range or null checks.
        this.sortOrder = sortOrder;
    }

    /*设置待处理对象
     *
     * @param payload 待处理对象
     */
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**设置文件数
     *
     * @param fileCount 文件数
     */
    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}
