package app.filemodel;

/**
 * A enum means a pick mode for mutli selects or only file is open actions.
 *
 */
public enum PickMode {
    /**
     * 选择文件
     */
    SELECT,
    /**
     * 打开文件
     */
    OPEN
}
