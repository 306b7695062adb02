package fileutil;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * File helpers: every File the app makes from a path goes through here, as do the streams that
 * read and write local files.
 */
public class FileUtils2 {
    private static final String TAG = "FileUtils2";

    private static final File[] NO_FILES = new File[0];

    /**
     * Class of the platform's external-storage RandomAccessFile, when the device has one.
     */
    private static Class<?> randomAccessFileClass;

    public static File newFile(String path) {
        return new File(path);
    }

    public static File newFile(String parent, String child) {
        return new File(parent, child);
    }

    public static File getFile(String path) {
        return newFile(path);
    }

    public static File toFile(String path) {
        return newFile(path);
    }

    public static File fileOf(String path) {
        return newFile(path);
    }

    public static File getFileByPath(String path) {
        return newFile(path);
    }

    public static File getFileFromPath(String path) {
        return newFile(path);
    }

    public static File getCacheFile(String path) {
        return newFile(path);
    }

    public static File getChildFile(File parent, String name) {
        return new File(parent, name);
    }

    public static File createFile(File parent, String name) {
        return new File(parent, name);
    }

    public static File getParentFile(File file) {
        return file == null ? null : file.getParentFile();
    }

    public static File getParentDir(File file) {
        return getParentFile(file);
    }

    /**
     * The file itself when it is a directory, else the first existing directory above it; null
     * when there is none.
     */
    public static File findNearestDirectory(File file) {
        File dir = file;
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir;
    }

    /**
     * The file itself under its canonical path (links resolved).
     */
    public static File getOriginalFile(File file) {
        return new File(getFilePath(file));
    }

    /**
     * Canonical path of the file, or its absolute path when that cannot be resolved.
     */
    public static String getFilePath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static String normalizePath(String path) {
        return path == null ? null : getFilePath(new File(path));
    }

    /**
     * Path handed to a media player: a file URI for a local path, anything else as given.
     */
    public static String toPlayPath(String path) {
        return path != null && path.startsWith(File.separator) ? "file://" + path : path;
    }

    public static File[] listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? NO_FILES : files;
    }

    /**
     * Lower-case extension after the last dot of the name; empty when there is none.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The path less the extension of its last name.
     */
    public static String getNameWithoutSuffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }

    public static String getMimeTypeOf(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return type == null ? "*/*" : type;
    }

    /**
     * Tells the media store that the file at path was added, changed or removed.
     */
    public static void notifyFileChanged(Context context, String path, String mimeType) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {mimeType}, null);
    }

    public static FileInputStream openInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static FileInputStream openInputStream(String path) throws FileNotFoundException {
        return new FileInputStream(newFile(path));
    }

    public static InputStream newInputStream(File file) throws FileNotFoundException {
        return openInputStream(file);
    }

    public static FileOutputStream openOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    public static OutputStream newOutputStream(File file) throws FileNotFoundException {
        return openOutputStream(file);
    }

    /**
     * Loads a platform class by name; null when the device has none.
     */
    public static Class<?> loadClass(Context context, String className) {
        try {
            return context.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "no class " + className);
            return null;
        }
    }

    public static void setRandomAccessFileClass(Class<?> clazz) {
        randomAccessFileClass = clazz;
    }

    /**
     * Calls a StorageManager method of the platform that takes one argument (a class name or a
     * file), such as the SD card cache refresh around large copies; nothing when the platform has
     * no such method.
     */
    public static void invokeStorageMethod(Context context, String methodName, String arg) {
        invoke(context, methodName, String.class, arg);
    }

    public static void invokeStorageMethod(Context context, String methodName, File arg) {
        invoke(context, methodName, File.class, arg);
    }

    private static void invoke(Context context, String methodName, Class<?> argType, Object arg) {
        if (context == null) {
            return;
        }
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        try {
            Method method = StorageManager.class.getMethod(methodName, argType);
            method.invoke(storageManager, arg);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.i(TAG, methodName + " not available");
        }
    }
}
