/*
 * Gathers small helpers for file operations: accessors for FileCache fields and paste-thread
 * state, and two launchers for file viewers. Most instance methods forward one call to FileCache,
 * PasteThread, FileListManager or ConfigConstants and add no logic. The static viewer launchers
 * put the items to show into a static cache in HiDiskCommonUtil rather than into the intent. Then
 * they build an intent aimed at a fixed package and start it from the given context, or from the
 * application context when none is given.
 */
package app.files.ops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import app.cloudfile.FileListManager;
import app.filecache.FileCache;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.activity.search.SearchRecentActivity;

import java.util.ArrayList;

import model.FileItem;

/**
 * 文件操作工具类
 */
public class FileHelper {

    public int getDrmDcfType(FileCache fileCache) {
        return fileCache.getDrmDcfType();
    }

    public String getDrmMimeType(FileCache fileCache) {
        return fileCache.getDrmMimeType();
    }

    /**
     * Only DestFileException carries a path; any other exception, including null, yields an empty
     * string.
     */
    public String getErrorFilePath(Exception exception) {
        if (exception instanceof DestFileException) {
            return ((DestFileException) exception).getErrorFilePath();
        }
        return "";
    }

    public String getFileName(FileCache fileCache) {
        return fileCache.getFileName();
    }

    /**
     * The paste state is read from FileListManager's index, not from PasteThread, while
     * setPasteState writes to PasteThread.
     */
    public int getPasteState() {
        return FileListManager.getInstance().getIndex();
    }

    public PasteThread.ConflictChoice getFileOperationType(PasteThread pasteThread) {
        return pasteThread.getFileOperationType();
    }

    public String getFilePath(FileCache fileCache) {
        return fileCache.getFilePath();
    }

    public PasteThread.ConflictChoice getFolderOperationType(PasteThread pasteThread) {
        return pasteThread.getFolderOperationType();
    }

    public int getOperation() {
        return PasteThread.getOperation();
    }

    public Resources getResources() {
        return AppManager.getInstance().getContext().getResources();
    }

    public ArrayList<String> getPathList() {
        return FileListManager.getInstance().getPathSegments();
    }

    public String getCurrentPath() {
        return FileListManager.getInstance().getCurrentPath();
    }

    public String getConfigPath() {
        return ConfigConstants.getConfigPath();
    }

    /**
     * Only sets FileListManager's page size to 15.
     */
    public void resetPasteProgress() {
        FileListManager.getInstance().setPageSize(15);
    }

    public void setPasteState(int state) {
        PasteThread.setState(state);
    }

    /**
     * Passes a null file-type list and isFromRecent false, so the previously cached file-type list
     * is left unchanged.
     */
    public static void openImageViewer(Context context, ArrayList<? extends FileItem> items, String curPath, String type, String keyFrom, int pickNum, String pickFrom) {
        startImageVideoViewer(context, items, curPath, type, keyFrom, pickNum, null, false, pickFrom);
    }

    /**
     * The offsets array must have at least two entries to be used; a shorter array leaves both
     * offsets at 0.
     */
    public static void openFileViewerAnimated(Context context, int[] offsets, ArrayList<? extends FileItem> items, View view, ArrayList<FileCache> fileTypeList, Intent intent) {
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        int offsetX = 0, offsetY = 0;
        if (offsets.length > 1) {
            offsetX = offsets[0];
            offsetY = offsets[1];
        }
        Intent viewerIntent = new Intent(context, FileViewerAnimationActivity.class);
        viewerIntent.setPackage("com.hihonor.filemanager");
        // Items are handed over through a static cache rather than intent extras; the viewer reads
        // them from there.
        HiDiskCommonUtil.setCachedItems((ArrayList) items);
        HiDiskCommonUtil.setFileTypeList(fileTypeList);
        // Copies all extras of the caller's intent into the viewer intent, next to the position
        // extras added below.
        viewerIntent.putExtras(intent);
        // The thumbnail child depends on the host: the search-recent image inside
        // SearchRecentActivity, the icon layout elsewhere; if it is missing, its offset is 0 and
        // the whole view's size is used.
        if (view != null) {
            View imageView;
            int left;
            int top;
            if (context instanceof SearchRecentActivity) {
                imageView = view.findViewById(ResourceIds.search_recent_image);
                if (imageView != null) {
                    left = imageView.getLeft();
                    top = imageView.getTop();
                } else {
                    left = 0;
                    top = 0;
                }
            } else {
                imageView = view.findViewById(ResourceIds.icon_layout);
                if (imageView != null) {
                    left = imageView.getLeft();
                    top = imageView.getTop();
                } else {
                    left = 0;
                    top = 0;
                }
            }
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Window position plus the child offset, for example view at (100, 200), child at (8,
            // 12) and offsets (0, 50) give left_top (108, 212) and bias_in (108, 162).
            viewerIntent.putExtra("left_top_x", location[0] + left);
            viewerIntent.putExtra("left_top_y", location[1] + top);
            viewerIntent.putExtra("bias_in_x", (location[0] - offsetX) + left);
            viewerIntent.putExtra("bias_in_y", (location[1] - offsetY) + top);
            viewerIntent.putExtra("small_width", imageView != null ? imageView.getMeasuredWidth() : view.getMeasuredWidth());
            viewerIntent.putExtra("small_height", imageView != null ? imageView.getMeasuredHeight() : view.getMeasuredHeight());
        }
        // A start from the application context, which is not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK under platform rules.
        if (context == AppManager.getInstance().getContext()) {
            viewerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(viewerIntent);
        // In multi-window mode the activity transition is turned off by passing 0 for both
        // animations.
        if ((context instanceof Activity) && HiDiskCommonUtil.isInMultiWindowMode((Activity) context)) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * The context falls back to the application context when null, which then gets the new-task
     * flag below.
     */
    public static void startImageVideoViewer(Context context, ArrayList<? extends FileItem> items, String curPath, String type, String keyFrom, int pickNum, ArrayList<FileCache> fileTypeList, boolean isFromRecent, String pickFrom) {
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        // A new list is cached, so later changes to the caller's list do not reach the cache
        // through the same list object.
        ArrayList<FileItem> itemsCopy = new ArrayList<>();
        itemsCopy.addAll(items);
        Intent intent = new Intent("com.hihonor.honorcloud.action.IMAGE_VIDEO_VIEWER");
        intent.setPackage("com.hihonor.filemanager");
        HiDiskCommonUtil.setCachedItems(itemsCopy);
        // The file-type list is replaced only when one is given; with null, the earlier cached
        // value stays.
        if (fileTypeList != null) {
            HiDiskCommonUtil.setFileTypeList(fileTypeList);
        }
        intent.putExtra("curPath", curPath);
        intent.putExtra("type", type);
        intent.putExtra("isFromRecent", isFromRecent);
        intent.putExtra("key_from", keyFrom);
        intent.putExtra("key_pick_num", pickNum);
        intent.putExtra("key_pick_from", pickFrom);
        intent.putExtra("isFromDalneTia", false);
        if (context == AppManager.getInstance().getContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
