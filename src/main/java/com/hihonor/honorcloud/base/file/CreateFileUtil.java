/*
 * Creates files, streams and random-access files, choosing for every call between the plain
 * java.io classes and the ExternalStorage subclasses according to one static flag. The flag is set
 * with setSupportExternalStorageFile and read again by every factory on each call, so it must be
 * set before objects are created; objects made earlier keep their kind. The reflection helpers
 * load classes through the class loader of a Context's runtime class, either to test whether a
 * class exists or to call a method by name. createNewFile chooses an unused name in a directory by
 * adding a "(n)" counter.
 */
package com.hihonor.honorcloud.base.file;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.libcore.io.ExternalStorageFile;
import com.hihonor.android.libcore.io.ExternalStorageFileInputStream;
import com.hihonor.android.libcore.io.ExternalStorageFileOutputStream;
import com.hihonor.android.libcore.io.ExternalStorageRandomAccessFile;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.secure.android.common.util.LogsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * file util
 *
 */
public class CreateFileUtil {

    /**
     * Fully qualified class name that can be passed as the className argument of checkCompatible.
     */
    public static final String RANDOM_ACCESS_FILE_NAME = "com.hihonor.android.libcore.io.ExternalStorageRandomAccessFile";
    /**
     * Class that both invokeMethod(Context, String, File) and invokeAccess load in order to look
     * up the method they call.
     */
    public static final String EXTERNAL_FILE_NAME = "com.hihonor.android.libcore.io.ExternalStorageFile";
    /**
     * Name of the method with one String parameter that invokeAccess calls on an
     * ExternalStorageFile.
     */
    public static final String REFRESH_CACHE = "refreshSDCardFSCache";
    private static final String TAG = "CreateFileUtil";
    /**
     * Process-wide switch that starts as false, so the java.io types are returned until it is set
     * to true.
     */
    private static boolean isSupportExternalStorageFile = false;

    /**
     * Affects only objects created after the call, because each factory reads the flag when it
     * runs.
     */
    public static void setSupportExternalStorageFile(boolean isSupportExternalStorageFile) {
        CreateFileUtil.isSupportExternalStorageFile = isSupportExternalStorageFile;
    }

    public static boolean isUseExternal() {
        return isSupportExternalStorageFile;
    }

    /**
     * The check only logs, so an empty or null pathname still reaches the constructor.
     */
    public static File newFile(String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            Logger.i(TAG, "newFile Parameters error");
        }
        if (isUseExternal()) {
            return new ExternalStorageFile(pathname);
        }

        return new File(pathname);
    }

    public static File newFile(String parent, String child) {
        if (TextUtils.isEmpty(parent) || TextUtils.isEmpty(child)) {
            Logger.i(TAG, "newFile Parameters error");
        }
        if (isUseExternal()) {
            return new ExternalStorageFile(parent, child);
        }
        return new File(parent, child);
    }

    /**
     * As in the other overloads, a null parent or empty child is only logged before it is passed
     * on.
     */
    public static File newFile(File parent, String child) {
        if ((parent == null) || TextUtils.isEmpty(child)) {
            Logger.i(TAG, "newFile Parameters error");
        }
        if (isUseExternal()) {
            return new ExternalStorageFile(parent, child);
        }
        return new File(parent, child);
    }

    /**
     * A null argument fails early with FileNotFoundException, so callers can handle it as they
     * would a missing file.
     */
    public static FileInputStream newFileInputStream(File file) throws FileNotFoundException {
        if (file == null) {
            Logger.e(TAG, "newFileInputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileInputStream(file);
        }
        return new FileInputStream(file);
    }

    public static FileInputStream newFileInputStream(FileDescriptor fd) throws FileNotFoundException {
        if (fd == null) {
            Logger.e(TAG, "newFileInputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileInputStream(fd);
        }
        return new FileInputStream(fd);
    }

    public static FileInputStream newFileInputStream(String name) throws FileNotFoundException {
        if (name == null) {
            Logger.e(TAG, "newFileInputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileInputStream(name);
        }
        return new FileInputStream(name);
    }

    /**
     * Without an append flag the stream starts at the beginning of the file, so java.io
     * FileOutputStream truncates any existing content.
     */
    public static FileOutputStream newFileOutputStream(File f) throws FileNotFoundException {
        if (f == null) {
            Logger.e(TAG, "newFileOutputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileOutputStream(f);
        }
        return new FileOutputStream(f);
    }

    public static FileOutputStream newFileOutputStream(String name) throws FileNotFoundException {
        if (name == null) {
            Logger.e(TAG, "newFileOutputStream  filePath is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileOutputStream(name);
        }
        return new FileOutputStream(name);
    }

    /**
     * With append set to true, writes go to the end of the existing content instead of replacing
     * it.
     */
    public static FileOutputStream newFileOutputStream(File f, boolean append) throws FileNotFoundException {
        if (f == null) {
            Logger.e(TAG, "newFileOutputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileOutputStream(f, append);
        }
        return new FileOutputStream(f, append);
    }

    public static FileOutputStream newFileOutputStream(String name, boolean append) throws FileNotFoundException {
        if (name == null) {
            Logger.e(TAG, "newFileOutputStream  file is null");
            throw new FileNotFoundException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageFileOutputStream(name, append);
        }
        return new FileOutputStream(name, append);
    }

    /**
     * The parent is rebuilt from its path string through newFile, so it has the kind the flag
     * currently selects. It returns null for a null file or a bare name such as "a.txt", which has
     * no parent path.
     */
    public static File getParentFile(File file) {
        File parentFile = null;
        if (file == null || file.getParent() == null) {
            Logger.i(TAG, "getParentFile File = null");
            return null;
        }
        parentFile = newFile(file.getParent());
        return parentFile;
    }

    /**
     * Any exception thrown while loading makes the result false. A null context or class loader
     * loads nothing, so the result is then true.
     */
    public static boolean checkCompatible(Context context, String className) {
        try {
            tryLoadClass(context, className);
        } catch (Exception e) {
            Logger.e(TAG, className + "ClassNotFoundException");
            return false;
        }
        return true;
    }

    private static void tryLoadClass(Context context, String className) throws ClassNotFoundException {
        if (context != null) {
            ClassLoader classLoader = context.getClass().getClassLoader();
            if (classLoader != null) {
                classLoader.loadClass(className);
            }
        }
    }

    /**
     * Does nothing while the flag is off. Otherwise it calls the no-argument method declared
     * directly on ExternalStorageFile, with outFile as the receiver, and discards the result.
     * Every failure is only logged, including an outFile that is not an ExternalStorageFile.
     */
    public static void invokeMethod(Context context, String method, File outFile) {
        if (!isUseExternal()) {
            return;
        }
        if (context != null) {
            try {
                final ClassLoader classLoader = context.getClass().getClassLoader();
                if (classLoader != null) {
                    classLoader.loadClass(EXTERNAL_FILE_NAME).getDeclaredMethod(method).invoke(outFile);
                }
            } catch (Exception e) {
                Logger.e(TAG, "method " + method);
            }
        }
    }

    /**
     * The "method" argument is passed as the String parameter of refreshSDCardFSCache and is not
     * used as a method name. Like invokeMethod, the call is skipped while the flag is off, and
     * failures are only logged.
     */
    public static void invokeAccess(Context context, String method, File outFile) {
        if (!isUseExternal()) {
            return;
        }
        if (context != null) {
            try {
                final ClassLoader classLoader = context.getClass().getClassLoader();
                if (classLoader != null) {
                    classLoader.loadClass(EXTERNAL_FILE_NAME).getDeclaredMethod(REFRESH_CACHE, String.class).invoke(outFile, method);
                }
            } catch (Exception e) {
                Logger.e(TAG, "invokeAccess exception");
            }
        }
    }

    /**
     * The mode string is passed on unchanged. A null name is reported as an IOException instead of
     * reaching the constructor.
     */
    public static RandomAccessFile newRandomAccessFile(String name, String mode) throws IOException {
        if (name == null) {
            Logger.e(TAG, "newFileOutputStream  file is null");
            throw new IOException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageRandomAccessFile(name, mode);
        }
        return new RandomAccessFile(name, mode);
    }

    public static RandomAccessFile newRandomAccessFile(File file, String mode) throws IOException {
        if (file == null) {
            Logger.e(TAG, "newFileOutputStream  file is null");
            throw new IOException("file is null");
        }
        if (isUseExternal()) {
            return new ExternalStorageRandomAccessFile(file, mode);
        }
        return new RandomAccessFile(file, mode);
    }

    /**
     * Returns null for a null file, or when listFiles gives null, which happens for a
     * non-directory or an I/O error. In external mode the array has the same length and order as
     * the listing, with each entry rewrapped by path so callers get the same kind of File that the
     * factories create.
     */
    public static File[] listFiles(File file) {
        if (file == null) {
            return null;
        }
        if (isUseExternal()) {
            File[] getFiles = file.listFiles();
            if (getFiles != null) {
                File[] targetFiles = new File[getFiles.length];
                for (int i = 0; i < targetFiles.length; i++) {
                    File srcFile = getFiles[i];
                    targetFiles[i] = new ExternalStorageFile(srcFile.getPath());
                }
                return targetFiles;
            } else {
                return null;
            }
        } else {
            return file.listFiles();
        }
    }

    /**
     * Unlike the File overload, this one does not check the flag. It calls a static method with no
     * arguments by passing null as the receiver, and any failure, including a non-static method,
     * is only logged.
     */
    public static void invokeMethod(Context context, String method,
                                    String className) {
        if (context != null) {
            try {
                final ClassLoader classLoader = context.getClass().getClassLoader();
                if (classLoader != null) {
                    classLoader.loadClass(className).getDeclaredMethod(method).invoke(null);
                }
            } catch (Exception e) {
                Logger.e(TAG, "invokeOutputStreamMethod Exception ");
            }
        }
    }

    /**
     * 生成新的文件名
     */
    public static File createNewFile(String parent, String fileName) {
        // First counter value tried when the original name is already taken.
        final int serialize = 1;
        String fileSuffix;
        String sourceNamePrefix;
        String sourceNameSuffix;
        int fileSuffixPoint;
        try {
            // The suffix keeps its dot, so for "report.pdf" the split point is 6 and the suffix is
            // ".pdf".
            fileSuffixPoint = fileName.lastIndexOf(".");
            if (fileSuffixPoint != -1) {
                fileSuffix = fileName.substring(fileSuffixPoint);
            } else {
                fileSuffix = "";
            }

            // When there is no dot or the dot is the last character, the name gets "." plus the
            // lowercased suffix, and the split point moves to the new last dot. For example,
            // "notes" becomes "notes." with the split at 5.
            if (fileSuffixPoint == -1 || fileSuffixPoint == (fileName.length() - 1) || !fileName
                    .endsWith(fileSuffix)) {
                fileName =
                        fileName + "." + fileSuffix.toLowerCase(new Locale("en"));
                fileSuffixPoint = fileName.lastIndexOf(".");
            }

            sourceNamePrefix = fileName.substring(0, fileSuffixPoint);
            sourceNameSuffix = fileName.substring(fileSuffixPoint + 1);
        } catch (IndexOutOfBoundsException e) {
            LogsUtil.i(TAG, "createNewFile IndexOutOfBoundsException");
            return null;
        }
        // Uses java.io.File directly, so the external-storage flag has no effect on the returned
        // object.
        File file = new File(parent, fileName);
        int serial = serialize;
        // The counter goes up until no file with that name exists. If "report.pdf" and
        // "report(1).pdf" exist, the result is "report(2).pdf". Nothing is created on disk; the
        // method only chooses the name.
        while (file.exists()) {
            String name = sourceNamePrefix + "(" + serial++ + ")" + "." + sourceNameSuffix;
            file = new File(parent, name);
        }

        return file;
    }
}
