/*
 * Drives the recycle bin screen from a shared instance returned by getInstance. It builds the
 * clear-all, delete, detail and conflict dialogs and routes their buttons through
 * ActionClickListener and ConfirmClickListener into notifyRestoreOrDelete, which hands each
 * restore or delete decision to a RecentlyDeletedListener. Dialog handles live in fields so
 * dismissAll and isAnyDialogShowing can reach them later. Static helpers group items for a
 * restore, either as single file paths or as merged parent directories, derive cache file paths
 * for large files, and prune empty folders below .File_Recycle. Other helpers split mixed lists by
 * origin and prepare items that have isFromDalneTia set for sorting and display.
 */
package app.files.ops;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import app.cache2.DiskBitmapCache;
import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.file4.FileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filelist.RecentlyDeletedAdapter;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import fileutil.FileUtils2;
import app.recycle.result.RecycleListResult;
import model.FileItem;

/**
 * 回收站管理器
 */
public class RecycleBinManager {
    private static final String TAG = "RecentlyDeletedUtil";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile RecycleBinManager instance;

    public HnDialogInterface detailDialog = null;

    public String message;

    public AlertDialog deleteDialog = null;

    /**
     * Static, so the current path is shared by every caller in the process, independent of the
     * singleton.
     */
    public static String currentPath = null;
    public HnDialogInterface conflictDialog;
    public HnDialogInterface clearAllDialog;
    public HnProgressDialogInterface restoreDialog;
    public HwButton restoreButton;
    public HwButton deleteButton;
    /**
     * Bit set built by addFlags with OR; clearFlags returns it to zero.
     */
    public int selectionFlags = 0;
    /**
     * Read by showDeleteCompletelyDialog and passed to adapter.getCheckedCount, so setSelectAll
     * has to run before that dialog is shown.
     */
    public boolean selectAll = false;

    /**
     * Attached to both detail dialog buttons; it mirrors focus into the pressed state so a focused
     * button draws as pressed.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            v.setPressed(hasFocus);
        }
    };

    /**
     * Returns a cache file path only for files strictly larger than 20 MiB (20 * 1024 * 1024 =
     * 20971520 bytes) whose resolved type is 0; anything else yields an empty string, so a file of
     * exactly 20971520 bytes gets "". The path is the category directory, a separator, the
     * DiskBitmapCache key of the file path and the suffix .cache.
     */
    public static String getCachePathIfLarge(long fileSize, String filePath) {
        final long largeFileSizeThreshold = 20 * 1024 * 1024;
        if (fileSize > largeFileSizeThreshold) {
            boolean supportCache = FileTypeResolver.resolve(filePath, false).getFileType() == 0;
            if (supportCache) {
                StringBuilder cachePathBuilder = new StringBuilder();
                cachePathBuilder.append(StoragePathManager.getInstance().getCategoryDir(true)).
                        append(File.separator).append(DiskBitmapCache.getCacheKey(filePath)).append(".cache");
                return cachePathBuilder.toString();
            }
        }
        return "";
    }

    /**
     * Same threshold and path layout as getCachePathIfLarge, but size, type and path come from the
     * FileCache instead of resolving the type from the path.
     */
    public static String getCachePath(FileCache fileCache) {
        long fileSize = fileCache.getFileSize();
        final long largeFileSizeThreshold = 20 * 1024 * 1024;
        if (fileSize > largeFileSizeThreshold) {
            int fileType = fileCache.getFileType();
            if (fileType == 0) {
                StringBuilder cachePathBuilder = new StringBuilder();
                cachePathBuilder.append(StoragePathManager.getInstance().getCategoryDir(true)).
                        append(File.separator).append(DiskBitmapCache.getCacheKey(fileCache.getFilePath())).append(".cache");
                return cachePathBuilder.toString();
            }
        }
        return "";
    }

    /**
     * 设置当前路径
     *
     * @param path 路径
     */
    public static void setCurrentPath(String path) {
        currentPath = path;
    }

    /**
     * 获取当前路径
     *
     * @return 路径
     */
    public static String getCurrentPath() {
        return currentPath;
    }

    /**
     * 获取单例
     *
     * @return RecycleBinManager
     */
    public static RecycleBinManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner one, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RecycleBinManager.class) {
                if (instance == null) {
                    instance = new RecycleBinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the restore grouping. With up to 100 items, each non-null item's own path goes under
     * key file and no directory key is added. Above 100, file maps to an empty list and directory
     * holds parent folders; an item whose path equals or lies under a folder already listed is
     * skipped. Example: 150 items inside /s/a give directory [/s/a] and an empty file list. A null
     * or empty list returns an empty map.
     */
    public static HashMap<String, ArrayList<String>> groupItemsByPath(List<FileCache> items,
                                                                      boolean isDalneTia) {
        HashMap<String, ArrayList<String>> restoreMap = new HashMap<String, ArrayList<String>>();
        if (items == null) {
            return restoreMap;
        }
        if (items.isEmpty()) {
            return restoreMap;
        }
        ArrayList<String> pathList = new ArrayList<String>();
        // Mount roots, clone paths included, are handed to addPathToGroup so a mount root stays
        // its own entry.
        List<String> mounted = StoragePathManager.getInstance().getMountedPathsWithClone();
        // collectFilePaths fills pathList and returns true only for at most 100 items; on false it
        // has added nothing, so pathList stays empty in the directory branch.
        if (collectFilePaths(items, isDalneTia, pathList)) {
            restoreMap.put("file", pathList);
            return restoreMap;
        }
        ArrayList<String> dirList = new ArrayList<String>();
        // Match flag for the current item: set to 1 when its path is covered by a listed
        // directory, then reset to 0 before the next item.
        int i = 0;
        for (FileCache item : items) {
            if (item == null) {
                continue;
            }
            // Items with isFromDalneTia are matched by their source path, the others by their file
            // path.
            String parentPath = isDalneTia ? item.getSrcPath() : item.getFilePath();
            if (parentPath == null) {
                continue;
            }
            for (String dirPath : dirList) {
                // Matches the directory itself or a path under it, split at a separator boundary.
                if (parentPath.equals(dirPath) || parentPath.startsWith(dirPath + File.separator)) {
                    i = 1;
                    break;
                }
            }
            if (i == 1) {
                i = 0;
            } else {
                addPathToGroup(isDalneTia, pathList, dirList, mounted, item);
            }
        }
        restoreMap.put("file", pathList);
        restoreMap.put("directory", dirList);
        return restoreMap;
    }

    /**
     * Adds the item's parent directory (its src path for cloud items) to dirPathList. A mount root
     * is added at most once and never merged. For any other path, the first entry equal to it or
     * lying under it is removed before appending. Example: ["/s/a/b"] plus "/s/a"
     * gives ["/s/a"]. Adding "/s/a" again removes and re-appends it, so it never appears twice.
     */
    public static void addPathToGroup(boolean isDalneTia, ArrayList<String> filePathList,
                                      ArrayList<String> dirPathList, List<String> mounted, FileCache item) {
        String filePath;
        if (isDalneTia) {
            filePath = item.getSrcPath();
        } else {
            File file = item.getFile();
            // Local items use the parent folder of their file; an item with no file or no parent
            // is ignored.
            filePath = file == null ? null : file.getParent();
        }
        if (filePath == null) {
            return;
        }
        // Mount roots are kept as they are, so a nested path never replaces them.
        if (mounted.contains(filePath)) {
            if (!dirPathList.contains(filePath)) {
                dirPathList.add(filePath);
            }
            return;
        }
        int index = -1;
        for (int j = 0; j < dirPathList.size(); j++) {
            if (dirPathList.get(j).equals(filePath) || dirPathList.get(j).startsWith(filePath + File.separator)) {
                index = j;
                break;
            }
        }
        if (index != -1) {
            dirPathList.remove(index);
        }
        dirPathList.add(filePath);
    }

    /**
     * Returns false for more than 100 items without touching filePathList. Otherwise it appends
     * one path per non-null item: for isDalneTia, srcPath, a separator and the file name (/s/a
     * plus x.txt gives /s/a/x.txt); else the file path. An empty list returns true with nothing
     * added.
     */
    public static boolean collectFilePaths(List<FileCache> fileList,
                                           boolean isDalneTia, ArrayList<String> filePathList) {
        if (fileList.size() > 100) {
            return false;
        }
        for (FileItem item : fileList) {
            if (item == null) {
                continue;
            }
            if (isDalneTia) {
                filePathList.add(item.getSrcPath() + File.separator + item.getFileName());
            } else {
                filePathList.add(item.getFilePath());
            }
        }
        return true;
    }

    public static int countItems(ArrayList<FileItem> items) {
        return 0;
    }

    /**
     * 清理回收站中的空目录
     *
     * @param paths 路径集合
     */
    public static void deleteEmptyRecycleDirs(HashSet<String> paths) {
        for (String path : paths) {
            File file = FileUtils2.getFile(path);
            // Only existing directories whose path contains /.File_Recycle/ are pruned, so folders
            // outside the recycle area are left alone; a path ending at .File_Recycle itself lacks
            // the trailing separator and is skipped.
            if (file != null && file.exists() && file.isDirectory()
                    && path.contains("/.File_Recycle" + File.separator)) {
                deleteEmptyParents(file);
            }
        }
    }

    /**
     * 自下而上删除空目录，直到回收站根目录为止
     *
     * @param file 目录
     */
    public static void deleteEmptyParents(File file) {
        // Recursion stops at the folder named .File_Recycle, when the folder cannot be listed, or
        // when it still has entries.
        if (!file.getName().equals(".File_Recycle")) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            if (files.length == 0) {
                // The folder is deleted only while its parent exists as a directory. The walk then
                // moves to the parent even if the delete failed; in that case the parent still
                // lists the folder and the walk ends there. Example: an empty /r/.File_Recycle/a/b
                // is removed, then a is checked, and the walk stops at .File_Recycle.
                File parentFile = file.getParentFile();
                if (parentFile != null && parentFile.exists() && parentFile.isDirectory() && !file.delete()) {
                    FileLog.info(TAG, "delete file_recycle fail!");
                }
                deleteEmptyParents(parentFile);
            }
        }
    }

    public void setSelectAll(boolean sel) {
        selectAll = sel;
    }

    /**
     * 显示清空所有回收站内容对话框
     *
     * @param context  context
     * @param listener listener
     * @param adapter  adapter
     */
    public void showClearAllDialog(final Context context, final RecentlyDeletedListener listener,
                                   final RecentlyDeletedAdapter adapter) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        // Kept in a field so dismissClearAllDialog, dismissAll and isAnyDialogShowing can reach
        // it.
        clearAllDialog = WidgetBuilder.createDialog(context);
        String message = res.getString(StringResources.recently_deleted_dialog_clear_all_title);
        clearAllDialog.setMessage(message);

        // Confirm runs action 0 with selectAll true and no single item, so the delete is reported
        // with isSelectAll true and a null item unless the conflict dialog comes first; cancel
        // uses action 2, which ActionClickListener treats as dismiss only.
        clearAllDialog.setPositiveButton(StringResources.menu_clear_all,
                new ActionClickListener(0,
                        true, null, listener, adapter, context));
        clearAllDialog.setNegativeButton(StringResources.cancel,
                new ActionClickListener(2,
                        false, null, null, adapter, context));
        clearAllDialog.show();
        // Colors follow show(): cancel gets the normal alert text color, the clear button warning
        // red.
        clearAllDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                (res.getColor(ColorIds.magic_dialog_alert_button_text));
        clearAllDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                (res.getColor(ColorIds.hidisk_control_warn_red));
    }

    /**
     * 显示彻底删除文件确认对话框
     *
     * @param item          item
     * @param context       context
     * @param adapter       adapter
     * @param listener      listener
     * @param hasFilterFile hasFilterFile
     */
    public void showDeleteCompletelyDialog(final FileItem item, final Context context,
                                           final RecentlyDeletedAdapter adapter, final RecentlyDeletedListener listener,
                                           boolean hasFilterFile) {
        if (context == null) {
            FileLog.info(TAG, "showDeleteCompletelyDialog context is null");
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            FileLog.info(TAG, "showDeleteCompletelyDialog resources is null");
            return;
        }
        if (adapter == null) {
            FileLog.info(TAG, "showDeleteCompletelyDialog adapter is null");
            return;
        }
        // The count uses the selectAll field and also picks the plural form, e.g. 3 checked files
        // selects the form for 3 and inserts 3.
        int size = adapter.getCheckedCount(selectAll);
        // When every item is checked, a fixed select-all message is used; otherwise the counted
        // message is built only when hasFilterFile is false.
        if (adapter.isAllChecked()) {
            message = context.getString(StringResources.recycle_permanently_remove_select_all);
        } else {
            if (!hasFilterFile) {
                message = res.getQuantityString(StringRes2.recycle_permanently_remove_select_file, size, size);
            }
        }
        // Confirm passes the current all-checked state as selectAll together with the item; cancel
        // is action 2 and only dismisses.
        deleteDialog = new AlertDialog.Builder(
                context).setPositiveButton(
                StringResources.recycle_remove_completely,
                new ActionClickListener(0,
                        adapter.isAllChecked(), item, listener, adapter, context)).setNegativeButton(
                StringResources.cancel, new ActionClickListener(2,
                        false, null, listener, adapter, context)).create();
        deleteDialog.setMessage(message);
        // Only an Activity can supply the delete menu button that the dialog is anchored to.
        if (context instanceof Activity) {
            UIUtil.bindDialogAnchor(deleteDialog,
                    ((Activity) context).findViewById(ResourceIds.recycle_menu_delete_button));
        }
        // getButton returns the AlertDialog buttons only once the dialog has been shown, so
        // styling follows show().
        deleteDialog.show();
        deleteDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor
                (res.getColor(ColorIds.magic_dialog_alert_button_text));
        deleteDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor
                (res.getColor(ColorIds.hidisk_control_warn_red));
    }

    /**
     * 显示文件/文件夹详细信息对话框
     *
     * @param context  context
     * @param item     item
     * @param listener listener
     */
    public void showDetailDialog(Context context, final FileItem item,
                                 final RecentlyDeletedListener listener) {
        // Skipped when BaseCommonUtil.isRepeatedCall returns true, before any dialog is created or
        // the field replaced.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        if (context == null) {
            FileLog.info(TAG, "showDeleteDetail context is null");
            return;
        }

        detailDialog = WidgetBuilder.createDialog(context);
        detailDialog.setTitle(StringResources.details_panel_title);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View content = layoutInflater.inflate(LayoutIds.recycle_file_detail, null);
        // The first child of the inflated layout is made non-focusable so it does not take focus
        // itself.
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            View containerView = group.getChildAt(0);
            containerView.setFocusable(false);
        }

        HwTextView fileNameView = (HwTextView) ViewUtil.findChildView(content, ResourceIds.recycle_file_name);
        HwTextView sizeNameView = (HwTextView) ViewUtil.findChildView(content, ResourceIds.recycle_file_size);
        TextView detailsTitle = (HwTextView) ViewUtil.findChildView(content, ResourceIds.recycle_details_title);
        HwTextView detailView = (HwTextView) ViewUtil.findChildView(content, ResourceIds.recycle_size);
        TextView timeView = (HwTextView) ViewUtil.findChildView(content, ResourceIds.recycle_time);
        TextView pathView = (HwTextView) ViewUtil.findChildView(content, ResourceIds.recycle_path);
        restoreButton =
                (HwButton) ViewUtil.findChildView(content, ResourceIds.restore);
        deleteButton =
                (HwButton) ViewUtil.findChildView(content, ResourceIds.delete);

        boolean isFolder = (item.isCloudDirectory() || item.isDeleteDirectory());
        boolean isCloudFile = item.isFromDalneTia();
        String value = null;
        // Sets the labels and, for folders, the item count; the size text for files is filled in
        // below.
        bindDetailTexts(item, fileNameView, sizeNameView, detailView, isFolder, isCloudFile);

        // Cloud FileModel items show the recycled time when present, else the modify time; the
        // others always show the modify time.
        if (isCloudFile && (item instanceof FileModel)) {
            FileModel fileModel = (FileModel) item;
            detailsTitle.setText(fileModel.getFileName());
            if (fileModel.getRecycledTime() != null) {
                value = fileModel.getRecycledTime();
            } else {
                value = fileModel.getModifyTime();
            }

            if (!isFolder) {
                detailView.setText(HiDiskCommonUtil.formatSize(item.getFileSize()));
            }
        } else {
            detailsTitle.setText(item.getFileName());
            value = item.getModifyTime();
            if (!isFolder) {
                detailView.setText(HiDiskCommonUtil.formatSize(item.getFileSize()));
            }
        }
        timeView.setText(TimeUtil.formatCloudTime(value));
        pathView.setText(HiDiskCommonUtil.wrapRtl(context, getDisplayPath(item, context)));

        detailDialog.setCustomContentView(content);
        ViewUtil.disableFocusHighlight(restoreButton);
        ViewUtil.disableFocusHighlight(deleteButton);
        // Restore and delete both report through notifyRestoreOrDelete with isSelectAll false,
        // then close the dialog through the field, which is skipped if dismissDetailDialog has
        // already set it to null.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyRestoreOrDelete(item, true, false, listener);
                if (getDetailDialog(RecycleBinManager.this) != null) {
                    getDetailDialog(RecycleBinManager.this).dismiss();
                }
            }
        });
        restoreButton.setOnFocusChangeListener(focusListener);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyRestoreOrDelete(item, false, false, listener);
                if (getDetailDialog(RecycleBinManager.this) != null) {
                    getDetailDialog(RecycleBinManager.this).dismiss();
                }
            }
        });
        deleteButton.setOnFocusChangeListener(focusListener);
        // The back key and taps outside close the dialog; the field is not cleared in that case.
        detailDialog.setCancelable(true);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

    /**
     * Splits items into key CloudDatas (items with isFromDalneTia that are FileModel) and
     * LocalDatas (other items that are FileCache); nulls and items of neither matching type are
     * dropped. Both keys are always present, possibly with empty lists.
     */
    public HashMap<String, ArrayList<?>> splitCloudAndLocal(ArrayList<FileItem> items) {
        HashMap<String, ArrayList<?>> splitFilesMap = new HashMap<>();
        ArrayList<FileModel> cloudDatas = new ArrayList<>();
        ArrayList<FileCache> localDatas = new ArrayList<>();
        ListIterator<FileItem> iterator = items.listIterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();
            if (item == null) {
                continue;
            }
            if (item.isFromDalneTia()) {
                if (item instanceof FileModel) {
                    cloudDatas.add((FileModel) item);
                }
            } else {
                if (item instanceof FileCache) {
                    localDatas.add((FileCache) item);
                }
            }
        }
        splitFilesMap.put("CloudDatas", cloudDatas);
        splitFilesMap.put("LocalDatas", localDatas);
        return splitFilesMap;
    }

    /**
     * Posts a copy of the list with what 3, so later changes to deleteItems do not alter the
     * message payload; the elements themselves are shared.
     */
    public void sendFileListMessage(ArrayList<FileCache> deleteItems, Handler handler) {
        ArrayList<FileCache> copyList = new ArrayList<>();
        copyList.addAll(deleteItems);
        Message msg = handler.obtainMessage(3);
        msg.obj = copyList;
        handler.sendMessage(msg);
    }

    public void dismissConflictDialog() {
        if (conflictDialog != null) {
            conflictDialog.dismiss();
            // Cleared after dismissing so a second call and isAnyDialogShowing skip it.
            conflictDialog = null;
        }
    }

    public void dismissClearAllDialog() {
        if (clearAllDialog != null) {
            clearAllDialog.dismiss();
            clearAllDialog = null;
        }
    }

    public void dismissDetailDialog() {
        if (detailDialog != null) {
            detailDialog.dismiss();
            detailDialog = null;
        }
    }

    /**
     * 关闭所有对话框
     */
    public void dismissAll() {
        dismissDetailDialog();
        dismissClearAllDialog();
        dismissRestoreDialog();
        dismissConflictDialog();
        // deleteDialog is dismissed but its field keeps the instance.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    public void dismissRestoreDialog() {
        if (restoreDialog != null) {
            restoreDialog.dismiss();
            restoreDialog = null;
        }
    }

    /**
     * Single exit for restore and delete decisions; a null listener makes it do nothing.
     */
    public void notifyRestoreOrDelete(final FileItem item, final boolean isRestore,
                                      boolean isSelectAll,
                                      final RecentlyDeletedListener listener) {
        if (listener != null) {
            listener.doRestoreOrDeleteListener(isRestore, isSelectAll, item);
        }
    }

    public ArrayList<FileItem> loadItems(final RecycleListResult result) {
        ArrayList<FileItem> items = new ArrayList<>();
        throw null;
    }

    /**
     * Returns null for null input. Otherwise it marks each FileModel as from DalneTia, sets its
     * sort name and sort type, and sets lastModified from the recycled time, or from the modify
     * time when that is null. The same objects are changed in place and returned in a new list.
     */
    public ArrayList<FileItem> prepareCloudItems(ArrayList<FileModel> data) {
        ArrayList<FileItem> cloudData = new ArrayList<FileItem>();
        if (data == null) {
            return null;
        }
        ListIterator<FileModel> iterator = data.listIterator();
        while (iterator.hasNext()) {
            FileModel item = iterator.next();
            item.setFromDalneTia(true);
            item.setNameForSort(item.getFileName());
            if (item.getRecycledTime() != null) {
                item.setLastModified(TimeUtil.parseTimeToMillis(item.getRecycledTime()));
            } else {
                item.setLastModified(TimeUtil.parseTimeToMillis(item.getModifyTime()));
            }
            item.setFileTypeForSort(FileTypeResolver.resolve(item.getFileName(), true).getFileSortType());
            cloudData.add(item);
        }
        return cloudData;
    }

    /**
     * Null for a null item. For local items the display form of srcPath is used; for a clone path
     * it is prefixed with the display form of the storage path and a separator, e.g. storage
     * display S and value X give S/X.
     */
    public final String getDisplayPath(FileItem item, Context context) {
        if (item == null) {
            return null;
        }
        String value;
        String srcPath = item.getSrcPath();
        boolean isFromDalneTia = item.isFromDalneTia();
        if (isFromDalneTia) {
            value = getCloudDisplayPath(item, context);
        } else {
            boolean isClonePath = StoragePathManager.getInstance().isClonePath(srcPath);
            value = StoragePathManager.getInstance().getDisplayPath(srcPath);
            if (isClonePath) {
                String storagePath = FileHelper.getStoragePath();
                value = StoragePathManager.getInstance().getDisplayPath(storagePath) + File.separator + value;
            }
        }
        return value;
    }

    public final String getCloudDisplayPath(FileItem item, Context context) {
        return "";
    }

    /**
     * Static accessors let the listener inner classes and anonymous handlers read and replace the
     * dialog fields of a given manager.
     */
    public static HnDialogInterface getDetailDialog(
            RecycleBinManager recycleBinManager) {
        return recycleBinManager.detailDialog;
    }

    public static HnDialogInterface getConflictDialog(
            RecycleBinManager recycleBinManager) {
        return recycleBinManager.conflictDialog;
    }

    /**
     * Returns the dialog it stored, so a caller can set and use it in one expression.
     */
    public static HnDialogInterface setConflictDialog(
            RecycleBinManager recycleBinManager,
            HnDialogInterface hnDialogInterface) {
        recycleBinManager.conflictDialog = hnDialogInterface;
        return hnDialogInterface;
    }

    public int getFlags() {
        return selectionFlags;
    }

    public void addFlags(int instanceFlag) {
        // OR-accumulates: addFlags(1) then addFlags(4) leaves 5.
        selectionFlags |= instanceFlag;
    }

    public void clearFlags() {
        selectionFlags = 0;
    }

    /**
     * 是否有后台对话框在显示
     *
     * @return boolean
     */
    public boolean isAnyDialogShowing() {
        // Checks the detail, clear-all, restore and delete dialogs in that order and logs the
        // first one found showing; conflictDialog is not checked.
        if (detailDialog != null && detailDialog.isShowing()) {
            FileLog.info(
                    TAG, "recent delete detailDialog isDialogShowing");
            return true;
        }
        if (clearAllDialog != null && clearAllDialog.isShowing()) {
            FileLog.info(TAG,
                    "recent delete mClearAllDialog isDialogShowing");
            return true;
        }
        if (restoreDialog != null && restoreDialog.isShowing()) {
            FileLog.info(TAG, "recent delete mRestoreDialog isDialogShowing");
            return true;
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            FileLog.info(TAG, "recent delete deleteDialog isDialogShowing");
            return true;
        }
        return false;
    }

    /**
     * Folder items get folder labels and a count text: cloud FileModel folders count files only,
     * others add files and subfolders, e.g. 3 files and 2 folders give 5. Files only get the name
     * and size labels; the caller sets the size value.
     */
    public final void bindDetailTexts(FileItem item, HwTextView fileNameView,
                                      HwTextView sizeNameView, HwTextView detailView, boolean fileFolder,
                                      boolean isCloudFile) {
        if (fileFolder) {
            fileNameView.setText(StringResources.details_folder_name);
            sizeNameView.setText(StringResources.folder_info_include);
            if (isCloudFile && (item instanceof FileModel)) {
                detailView.setText(CommonUtil.getRecentFileCountText(item.getFileCount()));
            } else {
                detailView.setText(CommonUtil.getRecentFileCountText(item.getFileCount() + item.getDirCount()));
            }
        } else {
            fileNameView.setText(StringResources.details_file_name);
            sizeNameView.setText(StringResources.file_info_size);
        }
    }

    /**
     * Dialog button handler keyed by action: 1 reports a restore, 0 starts a delete, and any other
     * value only closes the dialog. The dialog is dismissed after every action.
     */
    public class ActionClickListener implements DialogInterface.OnClickListener {
        public FileItem item;
        public RecentlyDeletedListener listener;
        public int action;
        public boolean selectAll;
        public RecentlyDeletedAdapter adapter;
        public Context context;

        public ActionClickListener(int action, boolean selectAll, final FileItem item,
                                   final RecentlyDeletedListener listener,
                                   RecentlyDeletedAdapter adapter, Context context) {
            this.item = item;
            this.listener = listener;
            this.action = action;
            this.selectAll = selectAll;
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (action) {
                case 1:
                    notifyRestoreOrDelete(item, true, false, listener);
                    break;
                case 0:
                    int realDeleteCount;

                    // The delete count covers all adapter data when selectAll is set, else only
                    // the checked items.
                    if (this.selectAll) {
                        realDeleteCount = countItems(adapter.getData());
                    } else {
                        realDeleteCount = countItems(adapter.checkedItems);
                    }
                    // With a context, a network connection and a positive count, a conflict dialog
                    // asks for confirmation through two ConfirmClickListener instances, the first
                    // built with true and the second with false; otherwise the delete is reported
                    // at once.
                    if (context != null && CommonUtil.isNetworkConnected() && realDeleteCount > 0) {
                        setConflictDialog(
                                RecycleBinManager.this,
                                UIUtil.createCacheConflictDialog(
                                        context,
                                        context.getResources().getQuantityString(
                                                StringRes2.delete_cache_conflict_msg,
                                                realDeleteCount, realDeleteCount),
                                        StringResources.continuing, new ConfirmClickListener(
                                                true, this.selectAll, item, listener),
                                        new ConfirmClickListener(
                                                false, this.selectAll, item, listener)));
                        // Read back through the field so the dialog shown is the one just stored.
                        if (getConflictDialog(RecycleBinManager.this) != null) {
                            getConflictDialog(RecycleBinManager.this).show();
                        }
                    } else {
                        notifyRestoreOrDelete(item, false, this.selectAll, listener);
                    }
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        }
    }

    /**
     * Handler for the conflict dialog: a true restore flag reports a delete with the stored
     * selectAll and item, while false only dismisses. The dialog is closed before the listener
     * runs.
     */
    public class ConfirmClickListener implements DialogInterface.OnClickListener {
        public boolean restore;
        public FileItem item;
        public RecentlyDeletedListener listener;
        public boolean selectAll;

        public ConfirmClickListener(boolean restore, boolean selectAll,
                                    final FileItem item, final RecentlyDeletedListener listener) {
            this.restore = restore;
            this.item = item;
            this.listener = listener;
            this.selectAll = selectAll;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (this.restore) {
                notifyRestoreOrDelete(item, false, selectAll, listener);
            }
        }
    }

}
