package app.cloud.util;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import thumbnail.BitmapCache;
import app.docs.core.AppManager;
import drm.DrmRightsHelper;
import fileutil.FileUtils2;
import app.logging.DocsLogger;
import task.TaskExecutor;
import app.thumbnail.DualViewThumbnailTask;
import app.ui3.PathPaneView;
import upload.CloudFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers for names, paths, thumbnails and media records. rootPath is shared mutable state.
 */
public class CloudFileHelper {
    public static final String TAG = "CloudFileHelper";
    public static String rootPath;
    public static final String[] ILLEGAL_CHARS = {"/", "?", "\"", "<", ">", "|", "*", ":", "&", "#", "!", "%", ";", "\\"};
    public static final String[] ILLEGAL_CHARS_LOCAL = {"/", "?", "\"", "<", ">", "|", "*", ":", "&", "#", "!", "%", ";", "\\", ".", ".."};
    public static final String[] ILLEGAL_CLOUD_FILE_CHARS = {"/", "?", "\"", "'", "<", ">", "|", "*", ":"};

    public static String getRootPath(){
        return  rootPath;
    }

    /**
     * 生成 "名称(i).扩展名" 形式的文件名，直到不与已有名称重复
     */
    public static String makeUniqueName(String str, int i, String[] strArr) {
        String str2;
        String str3;
        // Example: "a.txt" with "a(1).txt" taken tries "a(1).txt", then recurses with i = 2, cuts
        // at the last "(" and returns "a(2).txt". A dot at index 0 is not an extension, so ".cfg"
        // becomes ".cfg(1)".
        int indexOf = str.lastIndexOf('.');
        if (indexOf > 0) {
            String substring = str.substring(0, indexOf);
            str2 = str.substring(indexOf);
            str3 = substring;
        } else {
            str2 = "";
            str3 = str;
        }
        // Calls with i > 1 need str to contain "(", as the candidate passed by the recursive call
        // does.
        if (i > 1) {
            str3 = str.substring(0, str.lastIndexOf("("));
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str3);
        sb.append('(');
        sb.append(i);
        sb.append(')');
        sb.append(str2);
        String sb2 = sb.toString();
        // A null list never matches, so the first candidate is returned. Each taken name adds one
        // recursion level.
        if (containsString(sb2, strArr)) {
            return makeUniqueName(sb2, i + 1, strArr);
        }
        return sb2;
    }

    public static boolean containsString(String str, String[] strArr) {
        if (!(str == null || strArr == null)) {
            for (String str2 : strArr) {
                if (str.equals(str2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将路径按 "/" 拆分为各级目录名及其完整路径
     */
    public static ArrayList<PathPaneView.PathItem> buildBreadcrumbs(String str, String str2, boolean z) {
        int length;
        // With z set, the given path is ignored and the root is used, so rootPath must be set
        // first.
        if (z) {
            str = getRootPath() + "/";
        }
        ArrayList<PathPaneView.PathItem> arrayList = new ArrayList<>();
        // Example: str2 "/storage/" and str "/storage/a/b/" give ("a", "/storage/a/") and ("b",
        // "/storage/a/b/"). Only segments ending in "/" become items, so text after the last slash
        // is dropped. A slash left at the start after the prefix yields an item with an empty
        // name.
        if (str.startsWith(str2)) {
            str = str.substring(str2.length());
        }
        int length2 = 0;
        while (length2 != -1 && (length = str.indexOf("/", length2)) != -1) {
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            int i2 = length + 1;
            sb.append(str.substring(0, i2));
            String sb2 = sb.toString();
            arrayList.add(new PathPaneView.PathItem(str.substring(length2, length), sb2));
            length2 = i2;
        }
        return arrayList;
    }

    public static boolean containsEmoji(String str) {
        int length = str.length();
        // Each UTF-16 unit is tested alone. Because isSymbolChar includes the surrogate range, any
        // character outside the Basic Multilingual Plane counts.
        for (int i = 0; i < length; i++) {
            if (isEmojiChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    // 符号、标点控制字符及表情相关的字符区段
    public static boolean isEmojiChar(char c) {
        return (c >= 9728 && c <= 10175) || c == 12349 || c == 8265 || c == 8252 || (c >= 8192 && c <= 8207) || ((c >= 8232 && c <= 8239) || c == 8287 || (c >= 8293 && c <= 8303) || ((c >= 8448 && c <= 8527) || isSymbolChar(c)));
    }

    // 技术符号、箭头、代理对、私用区及变体选择符区段
    public static boolean isSymbolChar(char c) {
        return (c >= 8960 && c <= 9215) || (c >= 11008 && c <= 11263) || (c >= 10496 && c <= 10623) || (c >= 12800 && c <= 13055) || (c >= 55296 && c <= 57343) || ((c >= 57344 && c <= 63743) || (c >= 65024 && c <= 65039));
    }

    public static boolean deleteFile(String str) {
        File file = FileUtils2.getFile(str);
        // A missing file counts as deleted.
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public static boolean containsIllegalChars(String str, boolean z) {
        String[] strArr;
        // Null or whitespace-only names pass this check.
        if (str == null || str.trim().equals("")) {
            return false;
        }
        if (z) {
            strArr = ILLEGAL_CHARS;
        } else {
            strArr = ILLEGAL_CHARS_LOCAL;
        }
        // This is a substring search, so with the local list any dot anywhere in the name is a
        // match.
        StringBuilder sb = new StringBuilder(str);
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            if (sb.indexOf(strArr[i]) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static CloudFile resolveTargetFile(CloudFile cloudFile, String str) {
        // A path without a separator, or whose only separator is at index 0, is returned
        // untouched.
        int lastIndexOf = str.lastIndexOf(File.separator);
        if (lastIndexOf > 0) {
            String substring = str.substring(0, lastIndexOf);
            String substring2 = str.substring(lastIndexOf + 1);
            File dir = FileUtils2.getFile(substring);
            // path is set before mkdirs, so a failed mkdirs still returns with the requested
            // target path.
            cloudFile.savePath = str;
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    DocsLogger.error(TAG, "mkdirs error:" + dir);
                    return cloudFile;
                }
            } else {
                // A newly created folder is empty, so only an existing folder is checked. A null
                // list never matches.
                String[] list = dir.list();
                if (containsString(substring2, list)) {
                    // Only a name clash changes name and path. Otherwise name is left as the
                    // caller set it.
                    cloudFile.saveName = makeUniqueName(substring2, 1, list);
                    StringBuilder sb = new StringBuilder();
                    sb.append(substring);
                    sb.append(File.separator);
                    sb.append(cloudFile.saveName);
                    cloudFile.savePath = sb.toString();
                    DocsLogger.info(TAG, "File name already in use, rename it.");
                }
            }
        }
        return cloudFile;
    }

    public static void loadThumbnail(String str, int i, long j, ImageView imageView, ImageView imageView2) {
        Bitmap bitmap = BitmapCache.getInstance().getThumbnail(str, false, j);
        // A recycled bitmap is treated as a cache miss.
        if (bitmap == null || bitmap.isRecycled()) {
            requestThumbnail(str, i, imageView, imageView2);
            return;
        }
        imageView.setImageBitmap(bitmap);
        // 0 and 8 are View.VISIBLE and View.GONE.
        if (i == 4) {
            imageView2.setVisibility(0);
        } else {
            imageView2.setVisibility(8);
        }
    }

    public static void setRootPath(String str) {
        rootPath = str;
    }

    public static void requestThumbnail(String str, int i, ImageView imageView, ImageView imageView2) {
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (resources == null) {
            return;
        }
        // The file-type icon is shown first, so the view has a placeholder while the thumbnail
        // task runs.
        imageView.setImageDrawable(resources.getDrawable(DrmRightsHelper.getFileIconResId(str, false)));
        try {
            int hashCode = str.hashCode();
            imageView.setTag(str);
            int taskType = i != 1 ? 2 : 0;
            TaskExecutor.execute(new DualViewThumbnailTask((byte) taskType, hashCode, null, str, imageView, imageView2));
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "getThumbnail RuntimeException" + e.toString());
        } catch (Exception e2) {
            DocsLogger.error(TAG, "getThumbnail Exception" + e2.toString());
        }
    }

    public static boolean hasSpaceFor(long j) {
        long a = TaskExecutor.getAvailableSpace();
        // A result of -1 from getAvailableSpace is treated as enough space.
        if (a == -1 || a >= j) {
            return true;
        }
        return false;
    }

    public static boolean deleteMediaRecord(ContentResolver contentResolver, String str) {
        if (contentResolver == null) {
            return false;
        }
        // Only the MediaStore row matched by its _data path is removed, not the file. Returns
        // false when nothing matched or the provider refuses deletes.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        try {
            if (contentResolver.delete(contentUri, "_data = ?", new String[]{str}) > 0) {
                return true;
            }
        } catch (UnsupportedOperationException e) {
            DocsLogger.error(TAG, "deleteMediaRecords UnsupportedOperationException");
        }
        return false;
    }
}
