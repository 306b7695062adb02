/*
 * Handles drag-and-drop onto the segments of a storage page's path bar, where each segment view
 * stands for a folder on the current path. The drag start captures the clip label and refuses the
 * whole drag while the page shows a folder under the favorites path. Hovering over a segment for
 * more than 300 ms opens the path popup, entering and exiting toggle the segment background, and a
 * drop moves or imports the dragged files into the segment's folder. Segments the panel marks as
 * drop-disabled show a toast on drop and open no popup on hover.
 */
package app.drag;

import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.filecache.FileCache;
import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import java.io.File;
import java.util.ArrayList;

/**
*
* 介绍路径栏拖拽功能
*
*/
public class PathPaneDragListener extends DragBaseListener {
    private static final String TAG = "DragPathPaneListener";

    public StorageFragment fragment;
    /**
     * Start of the hover dwell in milliseconds; ENTERED, EXITED and each popup opening restart it.
     */
    public long lastHoverTime = 0L;
    public String dragLabel = "";

    // 拖动源列表 Drag source list
    public ArrayList<FileCache> sourceList = new ArrayList<>();

    public PathPaneDragListener(StorageFragment storageFragment, HiDiskBaseActivity activity) {
        super(activity);
        fragment = storageFragment;
    }

    /**
     * Answers ACTION_DRAG_STARTED by storing the label for the drop. It returns false while the
     * current folder path contains the favorites path, so Android sends this view no drop for that
     * drag; without a fragment or folder path the drag is accepted.
     */
    private boolean isDropAllowed(DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        dragLabel = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            dragLabel = clipDescription.getLabel().toString();
        }
        if (fragment != null && fragment.mCurrFolder != null && fragment.mCurrFolder.getPath() != null) {
            boolean isInFavorites = fragment.mCurrFolder.getPath().contains(ConfigConstants.getFavoritesPath());
            return !isInFavorites;
        } else {
            return true;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setDragHighlight(View v, boolean isHighlight) {
        if (fragment == null || fragment.getRes() == null) {
            return;
        }
        if (isHighlight) {
            v.setBackground(fragment.getRes().getDrawable(
                DrawableIds.category_item_bg_pressed));
            v.sendAccessibilityEvent(8);
        } else {
            v.setBackground(fragment.getRes().getDrawable(
                DrawableIds.left_right_icon_selector, null));
        }
    }

    /**
     * Returns true only when the drop reached the cut-paste or import path without an exception;
     * the target folder is the path the fragment maps this segment view to.
     */
    public final boolean performDrop(DragEvent event, View v) {
        FileLog.info(TAG, "doActionDrop begin.");
        this.setDragHighlight(v, false);
        if (v instanceof HwTextView && fragment != null && fragment.getActivity() != null) {
            int id = v.getId();
            // The segment view's id is the key passed to getPathAt.
            if (fragment.mPathPanel.getPathAt(id) != null && fragment.mPathPanel.getPathAt(id).isDropDisabled()) {
                Toast.makeText(fragment.getActivity(),
                    fragment.getActivity().getString(StringResources.folder_cannot_drag_file),
                    Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (this.dragLabel.equals("")) {
            ClipDescription clipDescription1 = event.getClipDescription();
            if (clipDescription1 != null && clipDescription1.getLabel() != null) {
                this.dragLabel = clipDescription1.getLabel().toString();
            }
        }
        try {
            if (fragment == null) {
                return false;
            }
            String currentPath = fragment.getCurrentFilePath(v);
            if (currentPath == null) {
                return false;
            }
            // Dropping onto the folder already shown is refused with false.
            if (currentPath.equals(fragment.getCurrentFolderPath())) {
                return false;
            }
            // fromSelfTag drags are cut and pasted into the segment's folder and reported with
            // operate 2; other labels go through getDataFromDragDrop and dealDataFromDragDrop.
            if (dragLabel.equals(UriUtils.fromSelfTag)) {
                fragment.doCutPasteInDrag(new File(currentPath));
                int selectedNum = FileListManager.getInstance().getFileList() == null
                    ? 0 : FileListManager.getInstance().getFileList().size();
                ReportUtil.reportFileOperate(ReportParamCache.getInstance()
                    .getParam(990360078)
                    .put("type", 1)
                    .put("selectednum", selectedNum)
                    .put("operate", 2)
                    .put("path", CommonUtil.getPathSourceType(currentPath)));
            } else {
                ReportParamCache.getInstance().getParam(990360078)
                    .put("operate", 2);

                sourceList = getDataFromDragDrop(event,
                    HiDiskCommonUtil.isPcCastMode(),
                    dragLabel, currentPath, true);
                if (sourceList == null) {
                    FileLog.info(TAG, "mSourceList == null");
                    return false;
                } else {
                    // Same multi-mode rule as on the tree rows: any label without windowscast
                    // cancels it, and a windowscast label cancels it only once it contains
                    // windowscast end or windowscast cancel.
                    if (fragment != null && fragment.mIsInMultiMode) {
                        if (dragLabel.contains("windowscast")) {
                            if (dragLabel.contains("windowscast end")
                                || dragLabel.contains("windowscast cancel")) {
                                fragment.cancelMultiMode();
                            }
                        } else {
                            fragment.cancelMultiMode();
                        }
                    }
                    dealDataFromDragDrop(new ArrayList<>(sourceList), dragLabel,
                        HiDiskCommonUtil.isPcCastMode(),
                        new File(currentPath));
                }
            }
            // Reached after both paths; a null source list or an exception skips it.
            fragment.onDragEnd();
        } catch (Exception e) {
            FileLog.error(TAG, "doActionDrop Exception.");
            return false;
        }
        return true;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return isDropAllowed(event);
            case DragEvent.ACTION_DRAG_LOCATION:
                return handleHoverOpen(v);
            case DragEvent.ACTION_DROP:
                return performDrop(event, v);
            case DragEvent.ACTION_DRAG_ENDED:
                setDragHighlight(v, false);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                lastHoverTime = System.currentTimeMillis();
                setDragHighlight(v, true);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                lastHoverTime = System.currentTimeMillis();
                setDragHighlight(v, false);
                return true;
            default:
                return false;
        }
    }


    /**
     * A location event with no clock set starts the dwell. After more than 300 ms on a text
     * segment, e.g. entered at t=0 with an event at t=320, the path popup opens and the clock
     * restarts, so the next opening needs another 300 ms.
     */
    public final boolean handleHoverOpen(View v) {
        if (lastHoverTime == 0L) {
            lastHoverTime = System.currentTimeMillis();
        }
        final long curTime = System.currentTimeMillis();
        // 延时长按Delayed long press
        if (v instanceof HwTextView && fragment != null && curTime - lastHoverTime > 300L) {
            int id = v.getId();
            if (fragment.mPathPanel.getPathAt(id) != null
                && fragment.mPathPanel.getPathAt(id).isDropDisabled()) {
                return false;
            }
            fragment.changePathPopWindow(v);
            lastHoverTime = System.currentTimeMillis();
        }
        return true;
    }
}
