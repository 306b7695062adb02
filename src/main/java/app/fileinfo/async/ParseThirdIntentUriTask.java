/*
 * Turns the uris another app handed over into local file paths and posts the list back through the
 * handler. Each uri goes one way by scheme: a MediaStore content uri is looked up through its data
 * column, any other content uri is copied into a fresh folder under the cache directory, and a
 * file uri is kept only when it lies on a mounted storage volume. The run posts an empty message
 * with what 1 at the start and, at the end, a message with what 97 whose obj is the list of paths.
 * The static copiedFile is shared by every instance and holds the most recent successful copy.
 */
package app.fileinfo.async;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import app.cloudfile.FileListManager;
import app.file2.FileHelper;
import app.log3.FileLog;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 解析第三方Intent传入的Uri的任务
 *
 */
public class ParseThirdIntentUriTask implements Runnable {
    private static final String TAG = "ParseThirdIntentUriTask";

    /**
     * Gets the start message and the result message; when null, the paths are still worked out but
     * not delivered.
     */
    public Handler handler; // 用以辅助主线程刷新列表

    public PickPathFragment fragment;

    /**
     * Taken from the fragment at construction; it is null if the fragment is not attached then,
     * and run stops before parsing.
     */
    public Activity activity; // 解析过程需要用到上下文

    public ArrayList<Uri> uriList; // 待解析的Uri列表

    /**
     * Static, so it is shared by all tasks; each successful copyUriToCache overwrites it through
     * setCopiedFile.
     */
    public static File copiedFile;

    public ParseThirdIntentUriTask(Handler handler, PickPathFragment fragment, ArrayList<Uri> uriList) {
        this.handler = handler;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.uriList = uriList;
    }

    public static File getCopiedFile() {
        return copiedFile;
    }

    // The canonical path when it is a mounted storage volume or lies inside one, otherwise "", so
    // a file uri cannot name this app's own private files.
    public static String getStoragePath(Context context, String path) {
        if (path == null) {
            return "";
        }
        String canonicalPath = FilePathUtil.getCanonicalPath(new File(path));
        // Volume roots are canonicalized too, and the separator is appended before the prefix
        // test, so for root "/storage/emulated/0" the path "/storage/emulated/0/Download/a.txt"
        // matches but "/storage/emulated/01/a.txt" does not.
        for (String volume : FileHelper.getMountedVolumePaths(context)) {
            String root = FilePathUtil.getCanonicalPath(new File(volume));
            if (canonicalPath.equals(root) || canonicalPath.startsWith(root + File.separator)) {
                return canonicalPath;
            }
        }
        return "";
    }

    /**
     * 从uri获取fileName
     *
     * @param context 上下文
     * @param uri 待解析的Uri
     */
    public static String getFileName(Context context, Uri uri) {
        // Stays "" when no DocumentFile can be built; getName itself may yield null, which
        // copyUriToCache refuses.
        String fileName = "";

        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile == null) {
            FileLog.debug(TAG, "documentFile is null");
            return fileName;
        }
        fileName = documentFile.getName();
        return fileName;
    }

    /**
     * 拷贝uri指定的文件到应用缓存目录
     *
     * @param uri uri
     * @return File 复制成功的文件
     */
    public final File copyUriToCache(Uri uri) {
        File resultFile = null;
        if (activity == null) {
            return resultFile;
        }
        ContentResolver copyContentResolver = activity.getContentResolver();
        String fileName = getFileName(activity, uri);
        // A first, cheap filter on the display name; isInsideDir below catches names that still
        // resolve outside the cache directory.
        if (fileName == null || fileName.contains("../")) {
            FileLog.debug(TAG, "displayName invalid:" + fileName);
            return resultFile;
        }
        File cacheDir = activity.getCacheDir();
        // Each copy gets its own directory, so uris with the same display name do not collide.
        File copyDir = new File(cacheDir.getAbsolutePath(), UUID.randomUUID().toString());
        copyDir.mkdirs();
        File copiedFile = new File(copyDir, fileName);
        // For example, the name ".." makes copiedFile resolve to cacheDir itself; that is not
        // strictly inside, so the copy is refused.
        if (!isInsideDir(cacheDir, copiedFile)) {
            FileLog.debug(TAG, "displayName invalid:" + fileName);
            return resultFile;
        }
        // Both streams are closed on every exit path.
        try (InputStream fileInputStream = copyContentResolver.openInputStream(uri);
                FileOutputStream fileOutputStream = new FileOutputStream(copiedFile)) {
            if (fileInputStream == null) {
                FileLog.error(TAG, "getFileFromUri inputStream is null");
                return resultFile;
            }
            FileUtils.copy(fileInputStream, fileOutputStream);
            resultFile = copiedFile;
            // Stores the file in the shared static field, so getCopiedFile returns the latest copy
            // made by any task.
            setCopiedFile(copiedFile);
        } catch (IOException | SecurityException e) {
            FileLog.error(TAG, "IOException or SecurityException error");
        } catch (IllegalStateException e) {
            FileLog.error(TAG, "IllegalStateException error");
        }
        return resultFile;
    }

    /**
     * True only for paths strictly below dir. Both sides are canonical and a separator is
     * appended, so "cache2/x" is not counted as inside "cache". A canonicalization error counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            FileLog.error(TAG, "getCanonicalPath error");
            return false;
        }
    }


    /**
     * 查询Uri对应的_data路径
     *
     * @param context context
     * @param uri uri
     * @return 文件路径，查询失败时为null
     */
    public final String queryDataPath(Context context, Uri uri) {
        String path = null;
        // A null projection asks for every column; only the data column is read.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            try {
                // A failure while reading the column is logged and the result stays null; the
                // cursor is closed on both branches.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            } catch (Exception e) {
                FileLog.error(TAG, "Exception");
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return path;
    }

    public final void setCopiedFile(File file) {
        copiedFile = file;
    }

    @Override
    public void run() {
        // The start message goes out before any check, so it is sent even when the list is empty
        // or the context is gone.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        if (uriList == null || uriList.isEmpty()) {
            FileLog.warn(TAG, "ParseThirdIntentUriTask uriList invalid");
            return;
        }
        if (fragment == null || activity == null) {
            FileLog.warn(TAG, "ParseThirdIntentUriTask context invalid");
            return;
        }
        ArrayList<String> resultPaths = new ArrayList<>();
        for (Uri uri : uriList) {
            if (uri == null) {
                FileLog.warn(TAG, "uri is null !");
                continue;
            }
            FileLog.info(TAG, "parseUri:" + uri);
            String scheme = uri.getScheme();
            // A null scheme also lands here, since TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(scheme)) {
                FileLog.warn(TAG, "scheme is null !");
                // A uri with an empty scheme is skipped, like a null uri; the rest are still parsed.
                continue;
            }
            String resultPath = "";
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Called once for every content uri, before that uri is resolved and whatever the
                // outcome.
                FileListManager.getInstance().clearFileList(false);
                if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
                    // May return null; the isEmpty test below drops it like "".
                    resultPath = queryDataPath(activity, uri);
                } else {
                    File copiedFile = copyUriToCache(uri);
                    if (copiedFile != null) {
                        resultPath = copiedFile.getPath();
                    }
                }
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                // Yields "" outside every mounted volume, so such file uris are dropped.
                resultPath = getStoragePath(activity, uri.getPath());
            } else {
                FileLog.warn(TAG, "unknow scheme : " + scheme);
            }
            // Failed uris are skipped, so resultPaths keeps input order but may be shorter than
            // uriList.
            if (!TextUtils.isEmpty(resultPath)) {
                resultPaths.add(resultPath);
            }
        }

        // The result message is built even when every uri failed; the receiver then gets an empty
        // list.
        Message message = Message.obtain();
        message.obj = resultPaths;
        message.what = 97;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
