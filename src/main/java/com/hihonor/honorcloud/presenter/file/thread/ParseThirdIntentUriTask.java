/*
 * Turns the URIs handed in by another app into local file paths for the path-picker fragment,
 * running off the UI thread. run first posts message 1 to the handler, then resolves each URI:
 * "media" content URIs through a MediaStore DATA query, other content URIs by copying their stream
 * into a fresh cache subdirectory, and file URIs through a storage-path helper. The non-empty
 * paths are posted together as message 97. The last successful copy is kept in a static field that
 * any caller can read through getCloneFile.
 */
package com.hihonor.honorcloud.presenter.file.thread;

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

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class ParseThirdIntentUriTask implements Runnable {
    private static final String TAG = "ParseThirdIntentUriTask";

    private static final String DEFAULT_LOCAL_URI = "media";

    private Activity mActivity;

    private Handler mHandler;

    private PickPathFragment mFragment;

    private ArrayList<Uri> mUriList;

    /**
     * Static, so it is shared by every instance and holds the most recent successful copy from
     * whichever task wrote last.
     */
    private static File cloneFile;

    public ParseThirdIntentUriTask(Handler handler, PickPathFragment fragment, ArrayList<Uri> uriList) {
        mHandler = handler;
        mFragment = fragment;
        // The activity is taken from the fragment at construction; a fragment that is not attached
        // gives null, and run then stops early.
        mActivity = fragment.getActivity();
        mUriList = uriList;
    }

    @Override
    public void run() {
        if (mHandler != null) {
            // Message 1 is posted before any checks; when the URI list, fragment or activity is
            // invalid, run returns without ever posting message 97.
            mHandler.sendEmptyMessage(1);
        }

        if (mUriList == null || mUriList.isEmpty()) {
            FilesLogger.w(TAG, "ParseThirdIntentUriTask uriList invalid");
            return;
        }

        if (mFragment == null || mActivity == null) {
            FilesLogger.w(TAG, "ParseThirdIntentUriTask context invalid");
            return;
        }

        ArrayList<String> pathList = new ArrayList<String>();

        for (Uri parseUri : mUriList) {
            if (parseUri == null) {
                FilesLogger.w(TAG, "uri is null !");
                continue;
            }
            FilesLogger.i(TAG, "parseUri:" + parseUri);

            String scheme = parseUri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                FilesLogger.w(TAG, "scheme is null !");
                // A URI with an empty scheme is skipped; the rest of the batch is still parsed.
                continue;
            }

            String filePath = "";

            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // The user cache is cleared once for each content URI in the batch.
                User.getInstance().clearCache(false);

                String uriAuthority = parseUri.getAuthority();

                // 默认为本地uri ，其他赋值为content uri
                if (DEFAULT_LOCAL_URI.equals(uriAuthority)) {
                    // Only the authority "media" is resolved by query; every other content
                    // authority is copied into a local file.
                    filePath = getFilePathByQuery(mActivity, parseUri);
                } else {
                    File contentUriFileObj = getFileFromUri(parseUri);
                    // A failed copy becomes an empty path, which the check below drops from the
                    // result.
                    filePath = (contentUriFileObj == null) ? "" : contentUriFileObj.getPath();
                }
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) { // scheme ="file"
                filePath = app.fileinfo.async.ParseThirdIntentUriTask.getStoragePath(mActivity, parseUri.getPath());
            } else {
                FilesLogger.w(TAG, "unknow scheme : " + scheme);
            }

            if (!TextUtils.isEmpty(filePath)) {
                // Failed or unknown URIs are dropped, so the posted list can be shorter than the
                // input and may be empty.
                pathList.add(filePath);
            }
        }

        // 解析完毕，通知handler处理业务
        Message message = Message.obtain();
        message.obj = pathList;
        message.what = 97;
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    // 将content uri拷贝成本地文件
    private final File getFileFromUri(Uri inUri) {
        File cloneOutFile = null;
        if (mActivity == null) {
            return cloneOutFile;
        }
        ContentResolver cr = mActivity.getContentResolver();
        String fileName = getFileRealNameFromUri(mActivity, inUri);

        // Rejecting "../" keeps the copy inside the cache directory. An empty name points at the
        // copy directory itself, so opening the output stream fails and null is returned.
        if (fileName == null || fileName.contains("../")) {
            FilesLogger.d(TAG, "displayName invalid:" + fileName);
            return cloneOutFile;
        }

        // Each copy gets its own directory, so URIs with the same display name do not collide.
        File cloneDir = new File(mActivity.getCacheDir().getAbsolutePath(), UUID.randomUUID().toString());
        // The result of mkdirs is ignored; if the directory cannot be made, opening the output
        // stream fails and null is returned.
        cloneDir.mkdirs();
        cloneOutFile = new File(cloneDir, fileName);

        try (InputStream inputStream = cr.openInputStream(inUri);
             FileOutputStream outOutputStream = new FileOutputStream(cloneOutFile)) {
            // The input stream from openInputStream is copied to the new file, and both streams
            // are closed by the try-with-resources.
            FileUtils.copy(inputStream, outOutputStream);
            // The static field is updated only after a complete copy.
            setCloneFile(cloneOutFile);
        } catch (IOException | SecurityException e) {
            // On any of these exceptions null is returned and the static clone file keeps its
            // previous value.
            cloneOutFile = null;
            FilesLogger.e(TAG, "IOException or SecurityException error");
        } catch (IllegalStateException e) {
            cloneOutFile = null;
            FilesLogger.e(TAG, "IllegalStateException error");
        }

        return cloneOutFile;
    }

    private void setCloneFile(File cloneOutFile) {
        cloneFile = cloneOutFile;
    }

    public static File getCloneFile() {
        return cloneFile;
    }

    private static String getFileRealNameFromUri(Context context, Uri uri) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile == null) {
            FilesLogger.d(TAG, "documentFile is null");
            return "";
        }
        // DocumentFile may report no name, in which case the caller rejects it as invalid.
        return documentFile.getName();
    }

    private String getFilePathByQuery(Context context, Uri uri) {
        String filePath = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // An empty result leaves filePath null; the cursor is closed on both branches.
        if (cursor.moveToFirst()) {
            try {
                // If the DATA column is missing or unreadable, the exception is logged and
                // filePath stays null.
                filePath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
            } catch (Exception e) {
                FilesLogger.e(TAG, "Exception");
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return filePath;
    }
}
