package com.hihonor.smartsearch.dev.util;

import java.io.File;

/**
 * Files Path Utils
 *
 */
public class FilePathUtils {
    /**
     * Get file title
     *
     * @param path path
     * @return file title
     */
    public static String getFileTitle(final String path) {
        try {
            // Splits on File.separator, so "/sdcard/a/b.txt" gives "b.txt" and a path with no
            // separator comes back whole. A null path throws NullPointerException, which is not
            // caught.
            return path.substring(path.lastIndexOf(File.separator) + 1);
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Get file type
     *
     * @param path path
     * @return file type
     */
    public static String getFileType(final String path) {
        try {
            final String fileTitle = getFileTitle(path);
            // Only the last dot counts: "a.tar.gz" gives "gz", while "readme" and "name." both
            // give "".
            final int index = fileTitle.lastIndexOf(".");
            if (index == -1) {
                return "";
            }
            return fileTitle.substring(index + 1);
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Get parent path
     *
     * @param path path
     * @return parent path
     */
    public static String getParentPath(final String path) {
        try {
            // Splits on the last backslash or File.separator: "C:\a\b.txt" gives "C:\a" and
            // "/sdcard/a/b.txt" gives "/sdcard/a". With neither, substring(0, -1) throws and null
            // is returned.
            return path.substring(0, Math.max(path.lastIndexOf("\\"), path.lastIndexOf(File.separator)));
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        }
    }
}
