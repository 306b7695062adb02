/*
 * Decides whether two files sit on the same storage volume by testing both paths against one known
 * root at a time: the internal storage path, then the first removable path, then the first
 * portable path, all taken from StoragePathManager. The result becomes true as soon as both paths
 * share one of those roots.
 */
package app.path;

import java.io.File;
import java.util.List;

import app.path.PathUtils;
import app.log3.FileLog;
import app.scan3.StoragePathManager;

/**
 * 路径工具类
 *
 */
public class PathUtil {
    /**
     * 比较两个路径是属于同一个存储卡
     *
     * @param f1 文件1
     * @param f2 文件2
     * @return 属于同一个存储卡返回true
     */
    public static boolean isSameStoragePath(File f1, File f2) {
        boolean same = isSameStorageRoot(f1, f2, StoragePathManager.getInstance().getInternalStoragePath());
        if (!same) {
            // External
            try {
                same = false;
                // Only the first removable path is tried; a null or empty list leaves the result
                // false.
                List<String> removablePaths = StoragePathManager.getInstance().getRemovablePaths();
                if (null != removablePaths && removablePaths.size() > 0) {
                    same = isSameStorageRoot(f1, f2, removablePaths.get(0));
                }
            } catch (Exception e) {
                FileLog.e("PathUtil", "isSameExternalStoragePath exception");
            }
        }

        // Reached only when neither the internal nor the removable root matched; an exception from
        // either lookup is logged and counts as no match.
        if (!same) {
            // usb
            try {
                same = false;
                List<String> list = StoragePathManager.getInstance().getPortablePathList();
                if (null != list && list.size() > 0) {
                    same = isSameStorageRoot(f1, f2, list.get(0));
                }
            } catch (Exception e) {
                FileLog.e("PathUtil", "isSameUdiskStoragePath exception");
            }
        }
        return same;
    }

    /**
     * 参数f1、f2是否在某个目录(rootDir)里面都存在
     *
     * @param f1      参数1
     * @param f2      参数2
     * @param rootDir 目录
     * @return 存在返回true
     */
    public static boolean isSameStorageRoot(File f1, File f2, String rootDir) {
        boolean same1 = false;
        boolean same2 = false;
        // A null root yields false; otherwise both resolved paths must start with rootDir as plain
        // strings.
        if (null != rootDir) {
            same1 = PathUtils.getFilePath(f1).startsWith(rootDir);
            same2 = PathUtils.getFilePath(f2).startsWith(rootDir);
        }

        return same1 && same2;
    }
}
