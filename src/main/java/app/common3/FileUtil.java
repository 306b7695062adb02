/*
 * Deletes files and whole directory trees, and keeps a static map from a key to a storage handler
 * class name.
 */
package app.common3;

import app.handler.StorageHandler;
import fileutil.FileUtils2;

import java.io.File;
import java.util.HashMap;

public class FileUtil {
    /**
     * Filled once at class load with one entry mapping a key to StorageHandler's fully qualified
     * class name.
     */
    public static final HashMap<String, String> storeHandlerClasses = new HashMap<>();
    static {
        storeHandlerClasses.put("storHandlerForData", StorageHandler.class.getName());
    }

    /**
     * 清除文件
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteRecursively(File file) {
        // A null or already missing file counts as deleted and returns true.
        if (file == null || !file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            File[] subFileArr = FileUtils2.listFiles(file);
            if (subFileArr != null) {
                // Children go first because a directory must be empty to delete; their results are
                // ignored, so a child failure shows only as the final delete returning false.
                for (File childFile : subFileArr) {
                    deleteRecursively(childFile);
                }
            }
        }

        return file.delete();
    }

    /**
     * 删除路径对应的文件或目录
     * @param path 路径
     * @return 是否删除成功
     */
    public static boolean deletePath(String path) {
        // Unlike deleteRecursively, a null path returns false.
        if (path == null) {
            return false;
        }
        File file = FileUtils2.getFile(path);
        return deleteRecursively(file);
    }
}
