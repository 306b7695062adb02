package com.hihonor.honorcloud.base.file;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.io.File;
import java.io.IOException;

/**
 * Path helpers of the base module.
 */
public class FilePathUtil {
    private static final String SAMBA_PREFIX = "/mnt/media_rw/cifs";

    /**
     * Canonical path of the file (links and "." / ".." resolved), or its absolute path when the
     * file system cannot resolve it.
     */
    public static String getCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static boolean pathExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Whether the path lies on a mounted network share or under the network shares' root.
     */
    public static boolean isSambaFile(String path) {
        return !TextUtils.isEmpty(path)
            && (path.startsWith(SAMBA_PREFIX) || path.startsWith(ConfigConstants.UI_SAMBA_ROOT));
    }

    /**
     * Sets where the network shares show in the file tree.
     */
    public static void setUiSambaRoot(String root) {
        ConfigConstants.setUiSambaRoot(root);
    }

    /**
     * The path as it may be written to a log: only its last name, with the folders masked.
     */
    public static String encodeFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int slash = path.lastIndexOf(File.separatorChar);
        return slash < 0 ? path : "***" + path.substring(slash);
    }
}
