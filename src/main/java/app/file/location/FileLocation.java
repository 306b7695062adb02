/*
 * Lists the places a file can live; getAll returns a new array of all five in declaration order.
 */
package app.file.location;

public enum FileLocation {
    /**
     * 表示网盘文件。
     */
    NETDISK,
    /**
     * 表示本机文件。
     */
    MYPAD,
    NETNGHBOR,
    /**
     * 表示回收站文件
     */
    RECENTLYDELETE,
    /**
     * 表示普通文件
     */
    NORMALFILE;

    private FileLocation() {
    }

    public static FileLocation[] getAll() {
        return new FileLocation[]{NETDISK, MYPAD, NETNGHBOR, RECENTLYDELETE,NORMALFILE};
    }
}
