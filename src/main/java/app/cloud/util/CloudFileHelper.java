/*
 * Helpers for file names and local storage around cloud files: they check and de-duplicate names,
 * turn a path into breadcrumb items, detect emoji-like characters, delete files and media-store
 * rows, check free space and load list thumbnails. resolveTargetFile uses containsString and
 * makeUniqueName to pick a free save name in the target directory. A thumbnail comes from
 * BitmapCache when a usable bitmap is cached; otherwise the view gets an icon and a
 * DualViewThumbnailTask is queued on TaskExecutor. rootPath is shared static state, and
 * setRootPath must fill it before buildBreadcrumbs is called with fromRoot.
 */
package app.cloud.util;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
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

public class CloudFileHelper {
    public static final String TAG = "CloudFileHelper";
    public static String rootPath;
    /**
     * containsIllegalChars uses this list when isCloud is true and ILLEGAL_CHARS_LOCAL otherwise.
     * The local list adds "." and "..", so any dot rejects a local name, e.g. "a.txt".
     */
    public static final String[] ILLEGAL_CHARS = {"/", "?", "\"", "<", ">", "|", "*", ":", "&", "#", "!", "%", ";", "\\"};
    public static final String[] ILLEGAL_CHARS_LOCAL = {"/", "?", "\"", "<", ">", "|", "*", ":", "&", "#", "!", "%", ";", "\\", ".", ".."};
    public static final String[] ILLEGAL_CLOUD_FILE_CHARS = {"/", "?", "\"", "'", "<", ">", "|", "*", ":"};

    public static String getRootPath(){
        return  rootPath;
    }

    /**
     * 生成 "名称(i).扩展名" 形式的文件名，直到不与已有名称重复
     */
    public static String makeUniqueName(String name, int number, String[] existingNames) {
        String extension;
        String baseName;
        // Example: "a.txt" with "a(1).txt" taken tries "a(1).txt", then recurses with number = 2, cuts
        // at the last "(" and returns "a(2).txt". A dot at index 0 is not an extension, so ".cfg"
        // becomes ".cfg(1)".
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex > 0) {
            String substring = name.substring(0, dotIndex);
            extension = name.substring(dotIndex);
            baseName = substring;
        } else {
            extension = "";
            baseName = name;
        }
        // Calls with number > 1 need name to contain "(", as the candidate passed by the recursive call
        // does.
        if (number > 1) {
            baseName = name.substring(0, name.lastIndexOf("("));
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseName);
        sb.append('(');
        sb.append(number);
        sb.append(')');
        sb.append(extension);
        String candidate = sb.toString();
        // Names are compared with String.equals, so a name that differs only in case counts as
        // free. Each taken candidate adds one level of recursion.
        if (containsString(candidate, existingNames)) {
            return makeUniqueName(candidate, number + 1, existingNames);
        }
        return candidate;
    }

    public static boolean containsString(String text, String[] candidates) {
        // A null text or a null array gives false. Null entries in the array never match a
        // non-null text.
        if (!(text == null || candidates == null)) {
            for (String candidate : candidates) {
                if (text.equals(candidate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将路径按 "/" 拆分为各级目录名及其完整路径
     */
    public static ArrayList<PathPaneView.PathItem> buildBreadcrumbs(String path, String prefix, boolean fromRoot) {
        int slashIndex;
        // With fromRoot set, the given path is ignored and the root is used, so rootPath must be set
        // first.
        if (fromRoot) {
            path = getRootPath() + "/";
        }
        ArrayList<PathPaneView.PathItem> items = new ArrayList<>();
        // Example: prefix "/storage/" and path "/storage/a/b/" give ("a", "/storage/a/") and ("b",
        // "/storage/a/b/"). Only segments ending in "/" become items, so text after the last slash
        // is dropped. A slash left at the start after the prefix yields an item with an empty
        // name.
        if (path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        int start = 0;
        while (start != -1 && (slashIndex = path.indexOf("/", start)) != -1) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            int end = slashIndex + 1;
            // The item path is the prefix plus everything up to and including this slash, so paths
            // grow segment by segment. The name is only the text between start and the slash.
            sb.append(path.substring(0, end));
            String itemPath = sb.toString();
            items.add(new PathPaneView.PathItem(path.substring(start, slashIndex), itemPath));
            start = end;
        }
        return items;
    }

    public static boolean containsEmoji(String text) {
        // Each UTF-16 char is checked on its own and the loop stops at the first hit. A null text
        // throws NullPointerException.
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (isEmojiChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    // 符号、标点控制字符及表情相关的字符区段
    public static boolean isEmojiChar(char c) {
        // Tests the char against fixed ranges and single values, and hands the remaining checks to
        // isSymbolChar.
        return (c >= 9728 && c <= 10175) || c == 12349 || c == 8265 || c == 8252 || (c >= 8192 && c <= 8207) || ((c >= 8232 && c <= 8239) || c == 8287 || (c >= 8293 && c <= 8303) || ((c >= 8448 && c <= 8527) || isSymbolChar(c)));
    }

    // 技术符号、箭头、代理对、私用区及变体选择符区段
    public static boolean isSymbolChar(char c) {
        return (c >= 8960 && c <= 9215) || (c >= 11008 && c <= 11263) || (c >= 10496 && c <= 10623) || (c >= 12800 && c <= 13055) || (c >= 55296 && c <= 57343) || ((c >= 57344 && c <= 63743) || (c >= 65024 && c <= 65039));
    }

    public static boolean deleteFile(String path) {
        File file = FileUtils2.getFile(path);
        // A missing path returns true, so an absent file counts as deleted. Otherwise the result
        // is File.delete, which is false for a non-empty directory.
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public static boolean containsIllegalChars(String name, boolean isCloud) {
        String[] illegalChars;
        // Null, empty and whitespace-only names give false rather than an error.
        if (name == null || name.trim().equals("")) {
            return false;
        }
        if (isCloud) {
            illegalChars = ILLEGAL_CHARS;
        } else {
            illegalChars = ILLEGAL_CHARS_LOCAL;
        }
        StringBuilder sb = new StringBuilder(name);
        int length = illegalChars.length;
        for (int i = 0; i < length; i++) {
            if (sb.indexOf(illegalChars[i]) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static CloudFile resolveTargetFile(CloudFile cloudFile, String targetPath) {
        // Splits targetPath at its last separator and creates the parent directory if needed. If
        // the name is already taken there, saveName and savePath are rewritten with a numbered
        // name: "/d/a.txt" with "a.txt" present in /d gives savePath "/d/a(1).txt". If the
        // separator is missing or sits at index 0, the object is returned untouched. saveName is
        // only set when a rename happens.
        int separatorIndex = targetPath.lastIndexOf(File.separator);
        if (separatorIndex > 0) {
            String parentPath = targetPath.substring(0, separatorIndex);
            String fileName = targetPath.substring(separatorIndex + 1);
            File dir = FileUtils2.getFile(parentPath);
            cloudFile.savePath = targetPath;
            if (!dir.exists()) {
                // A newly created directory gets no name check. If mkdirs fails, the object is
                // returned with savePath already set to targetPath.
                if (!dir.mkdirs()) {
                    DocsLogger.error(TAG, "mkdirs error:" + dir);
                    return cloudFile;
                }
            } else {
                // list() can return null on an I/O error; containsString treats that as no clash.
                String[] list = dir.list();
                if (containsString(fileName, list)) {
                    cloudFile.saveName = makeUniqueName(fileName, 1, list);
                    StringBuilder sb = new StringBuilder();
                    sb.append(parentPath);
                    sb.append(File.separator);
                    sb.append(cloudFile.saveName);
                    cloudFile.savePath = sb.toString();
                    DocsLogger.info(TAG, "File name already in use, rename it.");
                }
            }
        }
        return cloudFile;
    }

    public static void loadThumbnail(String path, int fileCategory, long fileSize, ImageView imageView, ImageView videoIcon) {
        // A cached bitmap is used only when it exists and is not recycled; any other case goes to
        // requestThumbnail. The videoIcon view is made visible only for fileCategory 4.
        Bitmap bitmap = BitmapCache.getInstance().getThumbnail(path, false, fileSize);
        if (bitmap == null || bitmap.isRecycled()) {
            requestThumbnail(path, fileCategory, imageView, videoIcon);
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (fileCategory == 4) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }

    public static void setRootPath(String path) {
        rootPath = path;
    }

    public static void requestThumbnail(String path, int fileCategory, ImageView imageView, ImageView videoIcon) {
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (resources == null) {
            return;
        }
        // The file-type icon is set first, so the view shows something until the task delivers a
        // bitmap.
        imageView.setImageDrawable(resources.getDrawable(DrmRightsHelper.getFileIconResId(path, false)));
        try {
            int hashCode = path.hashCode();
            imageView.setTag(path);
            // fileCategory 1 maps to task type 0, and every other category maps to 2.
            int taskType = fileCategory != 1 ? 2 : 0;
            TaskExecutor.execute(new DualViewThumbnailTask((byte) taskType, hashCode, null, path, imageView, videoIcon));
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "getThumbnail RuntimeException" + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "getThumbnail Exception" + e.toString());
        }
    }

    public static boolean hasSpaceFor(long requiredBytes) {
        long available = TaskExecutor.getAvailableSpace();
        // A value of -1 from getAvailableSpace also passes. For example, 500 bytes available with
        // 600 required gives false.
        if (available == -1 || available >= requiredBytes) {
            return true;
        }
        return false;
    }

    public static boolean deleteMediaRecord(ContentResolver contentResolver, String path) {
        if (contentResolver == null) {
            return false;
        }
        // Deletes rows of the external files collection whose _data equals path exactly. The
        // result is true only if at least one row was removed. A null resolver or an
        // UnsupportedOperationException gives false; other exceptions from delete propagate.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        try {
            if (contentResolver.delete(contentUri, "_data = ?", new String[]{path}) > 0) {
                return true;
            }
        } catch (UnsupportedOperationException e) {
            DocsLogger.error(TAG, "deleteMediaRecords UnsupportedOperationException");
        }
        return false;
    }
}
