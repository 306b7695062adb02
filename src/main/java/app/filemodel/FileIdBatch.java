package app.filemodel;

import java.util.ArrayList;

/**
 * 文件ID批次
 *
 */
public class FileIdBatch {
    /**
     * ID清单
     */
    public final ArrayList<Long> ids;

    /**
     * 批次名称
     */
    public final String name;

    /**
     * 构造函数
     *
     * @param ids  ID清单
     * @param name 批次名称
     */
    public FileIdBatch(ArrayList<Long> ids, String name) {
        // The list is stored by reference. final fixes the reference, but callers can still change
        // the list contents.
        this.ids = ids;
        this.name = name;
    }
}
