package app.util3;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import app.path.PathUtils;

import app.log3.FileLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 安全权限Uri工具类 用于URI转化及设置
 */
public class DocumentUriUtils {

    private static final String TAG = "SecUriUtils_";

    public static final String primaryStorageRoot =
            PathUtils.getFilePath(Environment.getExternalStorageDirectory());

    /**
     * Root document IDs from the last loadStorageRoots call; copy-on-write, so readers can iterate
     * while it is cleared and refilled.
     */
    public static CopyOnWriteArrayList<String> storageRoots = new CopyOnWriteArrayList<>();

    /**
     * Returns an empty string for a null context, an empty path, no known roots or no matching
     * root.
     */
    public static String toDocumentId(Context context, String path) {
        String docId = "";
        if (context == null) {
            return docId;
        }

        if (TextUtils.isEmpty(path)) {
            return docId;
        }

        if (storageRoots.isEmpty()) {
            loadStorageRoots(context);
        }

        ArrayList<String> tmpStorageList = new ArrayList<>(storageRoots);
        if (tmpStorageList.isEmpty()) {
            return docId;
        }
        boolean hasPrimary = tmpStorageList.contains("primary:");
        for (int i = 0; i < tmpStorageList.size(); i++) {
            String rootUri = tmpStorageList.get(i);
            if (TextUtils.isEmpty(rootUri)) {
                continue;
            }
            // This test does not depend on rootUri, so a path under primary storage returns at the
            // first non-empty root whenever a primary: root is known.
            if (path.startsWith(primaryStorageRoot) && hasPrimary) {
                return toPrimaryDocumentId(path);
            }
            // The colon is searched from index 1 and rootId is the text before it; for root
            // 1234-ABCD: and path /storage/1234-ABCD/DCIM/a.jpg, rootId is 1234-ABCD, index is 9,
            // end is 18 then 19 after the slash, giving 1234-ABCD:DCIM/a.jpg.
            int separator = rootUri.indexOf(':', 1);
            String rootId = separator > 0 ? rootUri.substring(0, separator) : rootUri;
            if (path.contains(rootId)) {
                int index = path.indexOf(rootId);
                if (index != -1) {
                    int end = index + rootId.length();
                    if (end < path.length() && path.charAt(end) == '/') {
                        end++;
                    }
                    return rootUri + path.substring(end);
                }

                return rootUri;
            }
        }
        return docId;
    }

    /**
     * Swaps the primaryStorageRoot prefix for primary: and drops one leading separator; with a
     * root of /storage/emulated/0, /storage/emulated/0/Download/x.txt becomes
     * primary:Download/x.txt, and a path outside the root gives an empty string.
     */
    public static String toPrimaryDocumentId(String path) {
        String docPath = "";
        String pathHead = primaryStorageRoot;
        if (path.startsWith(pathHead)) {
            String subPath = path.substring(pathHead.length());
            if (subPath.startsWith(File.separator)) {
                subPath = subPath.substring(1);
            }
            docPath = "primary:" + subPath;
        }
        return docPath;
    }

    /**
     * Request code 2 grants read only; 3 grants persistable read and write over the URI and its
     * prefix; any other code grants persistable read and write. Flags are added to those already
     * set.
     */
    public static void addUriPermissionFlags(Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        if (requestCode == 2) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (requestCode == 3) {
            intent.addFlags(
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION |
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
        } else {
            intent.addFlags(
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
        }
    }

    /**
     * 加载可获取授权的StorageRoot
     *
     * @param context 上下文
     */
    public static void loadStorageRoots(Context context) {
        if (context == null) {
            return;
        }
        storageRoots.clear();

        Cursor cursor = null;
        try {
            Uri uri = DocumentsContract.buildRootsUri("com.android.externalstorage.documents");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(DocumentsContract.Root.COLUMN_DOCUMENT_ID);
                    // Rows without a document-ID column are skipped rather than stored.
                    if (index == -1) {
                        continue;
                    }
                    final String rootId = cursor.getString(index);
                    storageRoots.add(rootId);
                }
            }
            FileLog.info(TAG, "getAllDocumentInfo storageList:" + Arrays.toString(
                    storageRoots.toArray()));
        } catch (Exception e) {
            FileLog.info(TAG, "getAllDocumentInfo IN Exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
