/*
 * Loads the data for one special file category on a worker task and posts it to a Handler as a
 * what=7 message whose arg1 is the category index and arg2 the hash of the current folder's
 * absolute File. doTask dispatches on mCategoryTypeIndex: 6 loads bookmarks with a desktop-folder
 * group, 31 loads rows from the file-info content provider, 7 runs loadRecentDoc, and 0 or 2 load
 * image or video buckets. Each loader checks storage permission first and, without it, posts the
 * same what=7 message with a null obj so the handler still gets a reply for that category.
 * Cancellation posts what=3 with the same arg1 and arg2.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.db.bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AppDownloadHelper;
import com.hihonor.honorcloud.presenter.file.util.ImageBucketUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class ScanSpecialCategoryTask extends AbstractTask {
    private static final String TAG = "ScanSpecialCategoryTask";

    /**
     * Appended to the internal storage path to locate the desktop folder that getPcDesktopFolder
     * looks for.
     */
    private static final String PC_DESKTOP_FOLDER = "/.desktop";

    protected int mCategoryTypeIndex;

    private File mCurrFolder;

    private Handler mHandler;

    private Context mContext;

    public ScanSpecialCategoryTask(Context context, Handler handler, int categoryTypeIndex, File currFolder) {
        this.mHandler = handler;
        this.mCategoryTypeIndex = categoryTypeIndex;
        this.mCurrFolder = currFolder;
        this.mContext = context;
    }

    @Override
    protected void doTask() {
        // 6 is outside the else-if chain below, so after loading bookmarks the chain still runs,
        // matches none of 31, 7, 0 or 2, and does nothing more.
        if (mCategoryTypeIndex == 6) {
            loadBookMarks();
        }

        if (mCategoryTypeIndex == 31) {
            loadAutoBookMarks();
        } else if (mCategoryTypeIndex == 7) {
            loadRecentDoc();
        } else if (mCategoryTypeIndex == 0 || mCategoryTypeIndex == 2) {
            loadImagesOrVideo();
        }
    }

    private void loadAutoBookMarks() {
        if (!PermissionManager.getAuth().hasStoragePermission(mContext)) {
            File currFolder = mCurrFolder.getAbsoluteFile();
            // Pending what=1 messages are removed before the result is posted; the bookmark
            // loaders do the same on both paths.
            mHandler.removeMessages(1);
            Message data = Message.obtain();
            data.what = 7;
            data.obj = null;
            data.arg1 = 31;
            data.arg2 = currFolder.hashCode();
            mHandler.sendMessage(data);
            return;
        }
        ArrayList<AppDownloadAndBookmark> downloadAndBookmarks = getDocAutoBookMarkData();
        if (downloadAndBookmarks != null && !downloadAndBookmarks.isEmpty()) {
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            for (AppDownloadAndBookmark downloadAndBookmark : downloadAndBookmarks) {
                if (downloadAndBookmark.getPath() == null) {
                    continue;
                }
                // Paths missing from the label map get label type 0.
                Integer labelType = labelMap.getOrDefault(downloadAndBookmark.getPath(), 0);
                if (labelType != null) {
                    downloadAndBookmark.setLabelType(labelType);
                }
            }
        } else {
            FilesLogger.i(TAG, "loadAutoBookMarks is null or empty");
            // An empty list is posted in place of null so the handler receives a list whenever
            // permission was granted.
            downloadAndBookmarks = new ArrayList<AppDownloadAndBookmark>();
        }
        File currFolder = mCurrFolder.getAbsoluteFile();
        mHandler.removeMessages(1);
        Message sendMsg = Message.obtain();
        sendMsg.arg2 = currFolder.hashCode();
        sendMsg.what = 7;
        sendMsg.obj = downloadAndBookmarks;
        sendMsg.arg1 = 31;
        mHandler.sendMessage(sendMsg);
    }

    private ArrayList<AppDownloadAndBookmark> getDocAutoBookMarkData() {
        Cursor cursor = null;
        ArrayList<AppDownloadAndBookmark> downloadAndBookmarks = new ArrayList<AppDownloadAndBookmark>();
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            // Selects every column of the rows whose fileStatus is not 3, with no sort order, so
            // rows come back in provider order.
            cursor = contentResolver.query(
                Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"), null,
                "fileStatus!=?", new String[] {String.valueOf(3)}, null);
            // A null cursor or zero rows leaves the returned list empty.
            if (cursor != null && cursor.getCount() != 0) {
                int nameIndex = cursor.getColumnIndex("fileName");
                int pathIndex = cursor.getColumnIndex("filePath");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int filePathIndex = cursor.getColumnIndex("modifyFilePath");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex);
                    String path = cursor.getString(pathIndex);
                    AppDownloadAndBookmark bookmark = new AppDownloadAndBookmark(name, path, 0);
                    int fileStatus = cursor.getInt(fileStatusIndex);
                    String directFilePath = cursor.getString(filePathIndex);
                    // Each row starts as private with its filePath. Only fileStatus 2 with an
                    // existing file at modifyFilePath switches the path to that file and clears
                    // the private flag. Example: status 2 whose modifyFilePath file is gone stays
                    // private with the original filePath.
                    bookmark.setIsPrivate(true);
                    if (fileStatus == 2) {
                        File file = new File(directFilePath);
                        if (file.exists()) {
                            bookmark.setPath(directFilePath);
                            bookmark.setIsPrivate(false);
                        }
                    }
                    // modifyFilePath is stored whatever the status, even when it was not used as
                    // the path.
                    bookmark.setModifyFilePath(directFilePath);
                    downloadAndBookmarks.add(bookmark);
                }
            }
        } catch (Exception e) {
            // Any failure is logged; rows read before it stay in the list, and the cursor is
            // closed in finally either way.
            FilesLogger.e(TAG, "getDocAutoBookMarkData exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never returns null, so loadAutoBookMarks can iterate it directly.
        return downloadAndBookmarks;
    }

    @Override
    protected void doCancel() {
        // Reports cancellation with what=3, keeping the category index and folder hash so the
        // message can be matched to the same request.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = mCategoryTypeIndex;
        msg.arg2 = mCurrFolder.getAbsoluteFile().hashCode();
        mHandler.sendMessage(msg);
    }

    private void loadBookMarks() {
        if (!PermissionManager.getAuth().hasStoragePermission(mContext)) {
            File currFolder = mCurrFolder.getAbsoluteFile();
            mHandler.removeMessages(1);
            Message data = Message.obtain();
            data.arg2 = currFolder.hashCode();
            data.what = 7;
            data.obj = null;
            data.arg1 = 6;
            mHandler.sendMessage(data);
            return;
        }
        // Bookmarks come from BookMarkDbManager; their paths are then given label types from the
        // search-service label map.
        ArrayList<AppDownloadAndBookmark> downloadAndBookmarks = BookMarkDbManager.queryBookmarks();
        if (downloadAndBookmarks == null || downloadAndBookmarks.isEmpty()) {
            FilesLogger.i(TAG, "appDownloadAndBookmarks is null or empty");
            downloadAndBookmarks = new ArrayList<AppDownloadAndBookmark>();
        } else {
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            for (AppDownloadAndBookmark appDownloadAndBookmark : downloadAndBookmarks) {
                if (appDownloadAndBookmark.getPath() == null) {
                    continue;
                }
                Integer labelType = labelMap.getOrDefault(appDownloadAndBookmark.getPath(), 0);
                if (labelType != null) {
                    appDownloadAndBookmark.setLabelType(labelType);
                }
            }
        }

        // 加个上面【pc桌面】的分组
        downloadAndBookmarks = addDownGroup(downloadAndBookmarks);

        File currFolder = mCurrFolder.getAbsoluteFile();
        mHandler.removeMessages(1);
        Message data = Message.obtain();
        data.arg2 = currFolder.hashCode();
        data.what = 7;
        data.obj = downloadAndBookmarks;
        data.arg1 = 6;
        mHandler.sendMessage(data);
    }

    /**
     * Inserts one header entry at index 0, titled from category_auto_bookmark with path
     * docAutoBookMark and file type 1, when the provider has at least one row whose status is not
     * 3. The list passed in is changed and returned; a query failure leaves it unchanged.
     */
    private ArrayList<AppDownloadAndBookmark> addAutoBookMark(Context context,
        ArrayList<AppDownloadAndBookmark> downloadAndBookmarks) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(
                Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"), null,
                "filestatus <> ?", new String[] {String.valueOf(3)}, null);
            if (cursor != null && cursor.getCount() != 0) {
                AppDownloadAndBookmark bookmark =
                    new AppDownloadAndBookmark(context.getString(R.string.category_auto_bookmark));
                bookmark.setFileType(1);
                bookmark.setPath("docAutoBookMark");
                downloadAndBookmarks.add(0, bookmark);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getAutoBookMark error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadAndBookmarks;
    }

    /**
     * Builds a new list from a quick-access section and a favorites section. Example: bookmarks
     * [X,Y] with the desktop folder present give [quick-access header, desktop, favorites header,
     * X, Y]; with the folder absent they give [X, Y]. Present but empty bookmarks yield only the
     * quick-access header and the desktop entry.
     */
    private ArrayList<AppDownloadAndBookmark> addDownGroup(ArrayList<AppDownloadAndBookmark> downloadAndBookmarks) {
        ArrayList<AppDownloadAndBookmark> updatedDownloadAndBookmarks = new ArrayList<AppDownloadAndBookmark>();

        ArrayList<AppDownloadAndBookmark> downDeskFiles = getPcDesktopFolder();
        appendDownloadAndBookmarkList(TYPE.QUICK_ACCESS, downDeskFiles, updatedDownloadAndBookmarks);

        // The favorites header is added only when the desktop folder group exists; otherwise the
        // bookmarks are copied with no header.
        if (getPcDesktopFolder() != null) {
            appendDownloadAndBookmarkList(TYPE.FAVORITES, downloadAndBookmarks, updatedDownloadAndBookmarks);
        } else {
            updatedDownloadAndBookmarks.addAll(downloadAndBookmarks);
        }
        return updatedDownloadAndBookmarks;
    }

    /**
     * Header kinds for appendDownloadAndBookmarkList, each mapped there to a title string
     * resource; value() exposes the numbers 1 to 3.
     */
    private enum TYPE {
        QUICK_ACCESS(1), DOWN_GROUP(2), FAVORITES(3);

        private int type;

        TYPE(int type) {
            this.type = type;
        }

        public int value() {
            return this.type;
        }
    };

    private void appendDownloadAndBookmarkList(TYPE type, ArrayList<AppDownloadAndBookmark> downloadAndBookmarks,
        ArrayList<AppDownloadAndBookmark> updatedDownloadAndBookmarks) {
        // With no Context no title can be read, so nothing is appended.
        if (mContext == null) {
            return;
        }

        // An empty or null section adds neither its header nor any rows.
        if (downloadAndBookmarks == null || downloadAndBookmarks.isEmpty()) {
            FilesLogger.i(TAG, "appendDownloadAndBookmarkList: ArrayList is empty when type is " + type);
            return;
        }

        int id;
        switch (type) {
            case QUICK_ACCESS:
                id = R.string.category_frag_item_quick_access;
                break;
            case DOWN_GROUP:
                id = R.string.category_down_group_title;
                break;
            case FAVORITES:
                id = R.string.category_favorite_title;
                break;
            default:
                return;
        }

        // Stays empty if the string lookup throws, in which case the header is still added with
        // empty text.
        String headerText = "";

        try {
            // Titles are uppercased with Locale.US when isEn is true, so uppercasing does not
            // depend on the device locale.
            headerText = isEn() ? mContext.getString(id).toUpperCase(Locale.US) : mContext.getString(id);
        } catch (Exception e) {
            FilesLogger.e(TAG, "id is not find error.");
        }

        AppDownloadAndBookmark appPlaceholder = new AppDownloadAndBookmark(headerText);
        // Item type 1 marks this entry as a section header; the desktop folder entry uses item
        // type 4.
        appPlaceholder.setItemType(1);
        updatedDownloadAndBookmarks.add(appPlaceholder);
        updatedDownloadAndBookmarks.addAll(downloadAndBookmarks);
    }

    /**
     * True when the configured language code ends with "en"; false when there is no Context.
     */
    private boolean isEn() {
        if (mContext == null) {
            return false;
        }

        boolean isEn = false;
        Locale currLocale = mContext.getResources().getConfiguration().locale;
        String language = currLocale.getLanguage();
        if (language != null && language.endsWith("en")) {
            isEn = true;
        }
        return isEn;
    }

    /**
     * Unlike the bookmark loaders, this path does not remove pending what=1 messages before
     * posting.
     */
    private void loadImagesOrVideo() {
        if (!PermissionManager.getAuth().hasStoragePermission(mContext)) {
            File currFolder = mCurrFolder.getAbsoluteFile();
            Message data = Message.obtain();
            data.what = 7;
            data.obj = null;
            data.arg1 = mCategoryTypeIndex;
            data.arg2 = currFolder.hashCode();
            mHandler.sendMessage(data);
            return;
        }

        ArrayList<BucketItem> imageBuckets = null;
        if (mCategoryTypeIndex == 0) {
            // The task itself is passed to the image query, while the video query gets only the
            // Context.
            imageBuckets = CategoryDBHelper.getImageBuckets(mContext, this);
        } else {
            imageBuckets = CategoryDBHelper.getVideoBuckets(mContext);
        }

        // A null result posts no message at all, whereas an empty list is still sorted and posted.
        if (imageBuckets == null) {
            FilesLogger.i(TAG, "loadImagesOrVideo() validResult=null");
            return;
        }

        // sort returns the list to use, so the variable is reassigned.
        imageBuckets = ImageBucketUtils.sort(imageBuckets);

        // A cancelled task posts no result; doCancel has already sent the what=3 message instead.
        if (!isCancelled()) {
            File currFolder = mCurrFolder.getAbsoluteFile();
            Message data = Message.obtain();
            data.what = 7;
            data.obj = imageBuckets;
            data.arg1 = mCategoryTypeIndex;
            data.arg2 = currFolder.hashCode();
            Bundle bundle = new Bundle();
            // Only this loader attaches a Bundle, holding a name entry next to the usual what,
            // obj, arg1 and arg2.
            bundle.putString("name", catEnumName);
            data.setData(bundle);
            mHandler.sendMessage(data);
        }
    }

    private void loadRecentDoc() {
        if (!PermissionManager.getAuth().hasStoragePermission(mContext)) {
            File currFolder = mCurrFolder.getAbsoluteFile();
            Message data = Message.obtain();
            data.what = 7;
            data.obj = null;
            data.arg1 = 7;
            data.arg2 = currFolder.hashCode();
            mHandler.sendMessage(data);
            return;
        }

        ArrayList fileItems = new ArrayList<>();
        try {
            // The list is sorted by natural order; a failure such as non-Comparable elements is
            // logged and the list is posted unsorted.
            Collections.sort(fileItems);
        } catch (Exception e) {
            FilesLogger.e(TAG, "CollectionsSort error.");
        }

        if (!isCancelled()) {
            File currFolder = mCurrFolder.getAbsoluteFile();
            Message data = Message.obtain();
            data.what = 7;
            data.obj = fileItems;
            data.arg1 = 7;
            data.arg2 = currFolder.hashCode();
            mHandler.sendMessage(data);
        }
    }

    /**
     * Returns null when the internal storage path or Context is missing, or when the desktop
     * folder is absent or not a directory. Otherwise returns a one-entry list with the folder
     * entry, item type 4, and a sub-file count taken from the size of the pc_desk query result.
     */
    private ArrayList<AppDownloadAndBookmark> getPcDesktopFolder() {
        String internalStoragePath = PathManager.getInstance().getInternalStoragePath();
        if (internalStoragePath == null || mContext == null) {
            FilesLogger.e(TAG, "No InteralStorage");
            return null;
        }

        String pcDbPath = internalStoragePath + PC_DESKTOP_FOLDER;
        File pcDbFolder = new File(pcDbPath);
        if (!pcDbFolder.exists() || !pcDbFolder.isDirectory()) {
            return null;
        }

        AppDownloadAndBookmark panFolder =
            new AppDownloadAndBookmark(mContext.getString(R.string.category_frag_folder_desktop), pcDbPath, 1);
        panFolder.setItemType(4);
        panFolder.setSubFileCount(AppDownloadHelper.queryFromMultipleFolder("pc_desk").size());
        ArrayList<AppDownloadAndBookmark> result = new ArrayList<AppDownloadAndBookmark>();
        result.add(panFolder);
        return result;
    }

}
