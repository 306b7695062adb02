/*
 * Acts as the drag-and-drop listener for one file-list row: it decides whether the row accepts a
 * drag, highlights folder rows while a drag hovers over them, scrolls the list, and opens a folder
 * once the drag rests on it. On drop it either cut-pastes the current selection or imports
 * external items into the row's folder. handleDragStart records the clip label and the selection
 * from FileListManager, and every later event reads those fields. handleDrop may replace fileItem
 * while it resolves the target, and it swaps a bookmarked target for the default receive folder,
 * restoring it in finally.
 */
package app.drag;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * DragListener
 *
 * 
 */
public class DragFileItemListener extends DragBaseListener {

    private static final String TAG = "DragFileItemListener";

    /**
     * Selection being dragged, read from FileListManager at drag start; an item in it is never
     * treated as a drop target.
     */
    public List<FileCache> sourceList = new ArrayList<>();

    /**
     * Item this row shows and the drop target; handleDrop may replace it with a folder built from
     * its cache path or from the storage fragment's current path.
     */
    public FileCache fileItem;

    /**
     * Items parsed from an external drop, filled only in handleDrop.
     */
    public List<FileCache> dragSourceList = new ArrayList<>();

    /**
     * Clip label of the current drag; a value equal to UriUtils.fromSelfTag selects cut-and-paste
     * on drop, and any other label goes through getDataFromDragDrop.
     */
    public String dragLabel = "";

    public DragActionListener dragListener;

    /**
     * Row view whose background changes for highlight and dwell feedback.
     */
    public View view;

    public HiDiskBaseActivity activity2;

    public FileListFragment fragment;

    // draglistener time
    public long lastDragTime = 0;

    /**
     * Chooses which parent autoScrollList measures against: a recycler view when true, an
     * AbsListView otherwise.
     */
    public boolean recyclerMode;

    public DragFileItemListener(
            DragActionListener actionListener,
            HiDiskBaseActivity activity, FileCache fileItem, View view,
            FileListFragment fragment, boolean recyclerMode) {
        super(activity);
        this.activity2 = activity;
        dragListener = actionListener;
        this.fileItem = fileItem;
        this.view = view;
        this.fragment = fragment;
        this.recyclerMode = recyclerMode;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning false from DRAG_STARTED means the view gets no further events for that drag,
        // so handleDragStart can opt the row out entirely.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED in label: ");
                return handleDragStart(event);
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED in");
                return handleDragEnter();
            case DragEvent.ACTION_DRAG_LOCATION:
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION");
                handleDragOver(v, event);

                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED in");
                handleDragExit();

                return true;
            case DragEvent.ACTION_DROP:
                FileLog.info(TAG, "onDrag ACTION_DRAG_DROP in");
                return handleDrop(event);
            case DragEvent.ACTION_DRAG_ENDED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENDED in");
                // Clears any highlight once the drag finishes, whether or not it was dropped here.
                setHighlight(false);
                return true;
            default:
                FileLog.info(TAG, "Unknown action type received by OnDragListener.");
                break;
        }
        return true;
    }

    // 拖拽进入
    public final boolean handleDragEnter() {
        // 进入

        lastDragTime = System.currentTimeMillis();

        // The timestamp set just before restarts the dwell timers in handleDragOver, so the 200,
        // 800 and 1000 ms thresholds count from entering this row.
        setHighlight(true);

        // Selected, marked or bookmarked rows return false, as do file rows during a drag with the
        // fromSelfTag label; file rows still return true for other labels.
        if (isFromSourceList() || fileItem.isFile() && UriUtils.fromSelfTag.equals(dragLabel)) {
            return false;
        }

        return true;
    }

    // 拖拽退出
    public final void handleDragExit() {
        lastDragTime = System.currentTimeMillis();

        // Tells the action listener the status changed to true on leaving, then drops the
        // highlight.
        notifyDragStatus(true);
        setHighlight(false);
    }

    // 拖拽移动中
    public final void handleDragOver(View v, DragEvent event) {

        // autoScrollList滑动，drag到每一项时都调用
        if (lastDragTime == 0) {
            // Zero means no enter event was seen, so dwell time starts at the first location
            // event.
            lastDragTime = System.currentTimeMillis();
        }

        long diff = System.currentTimeMillis() - lastDragTime;

        // Auto-scroll waits 200 ms on the row: a location event 250 ms after entering scrolls,
        // while one at 150 ms does not.
        if (diff > 200) {
            autoScrollList(v, event);
        }

        // 拖动到目标文件夹
        if (!isFromSourceList() && fileItem != null && !fileItem.isFile()) {

            if (view != null) {
                // After 800 ms, a folder row that is not in the selection shows the selected
                // background.
                if (diff > 800) {
                    // 长时间停留时，本身背景高亮
                    view.setBackground(activity2.getResources().getDrawable(DrawableIds.item_selected));
                }
                // After 1000 ms the timer restarts, so while the pointer stays the folder is
                // opened at most about once a second; a folder that is the only dragged item is
                // never opened.
                if (diff > 1000) {
                    lastDragTime = System.currentTimeMillis();

                    final File destFolder = fileItem.getFile();
                    if (dragListener != null && destFolder != null && destFolder.isDirectory()
                            && !isOnlySource(fileItem)) {
                        setHighlight(false);
                        dragListener.onDragInFolder(fileItem.getFile(), 0, fileItem);
                    }
                }
            }
        }
    }

    // 拖拽放置
    public final boolean handleDrop(DragEvent event) {
        setHighlight(false);
        // Holds the real bookmarked target while fileItem points to the default receive folder;
        // finally puts it back.
        FileCache bookmarkedItem = null;

        try {
            if (sourceList == null) {
                FileLog.info(TAG, "mSourceList is null");
                return false;
            }
            // Target resolution: if the item has no file, its cache path is used; with no item or
            // cache path, a storage fragment's current path-panel entry becomes the target, and
            // any other fragment refuses the drop.
            if (fileItem == null || fileItem.getFile() == null) {
                if (fileItem != null && fileItem.getCachePath() != null) {
                    fileItem = new FileCache(new File(fileItem.getCachePath()));
                } else {
                    if (!(fragment instanceof StorageFragment)) {
                        FileLog.info(TAG, "mFileCache or mFileCache.getFile() is null");
                        return false;
                    }
                    StorageFragment sFragment = (StorageFragment) fragment;
                    if (sFragment.mPathPanel != null && sFragment.mPathPanel.getCurrentEntry() != null && sFragment.mPathPanel.getCurrentEntry().getPath() != null) {
                        fileItem = new FileCache(new File(sFragment.mPathPanel.getCurrentEntry().getPath()));
                    }
                }
            }
            if (fileItem == null || fileItem.getFile() == null) {
                FileLog.info(TAG, "mFileCache or mFileCache.getFile() is null");
                return false;
            }

            // Marked folders refuse drops and show a toast.
            if (fileItem.isMarked()) {
                FileLog.info(TAG, "AutoBookMark Directory");
                Toast.makeText(activity2,
                        activity2.getString(StringResources.folder_cannot_drag_file),
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            // 拖动到收藏夹的文件
            if (fileItem.isBookmarked()) {
                // Bookmarked targets refuse a drag with the fromSelfTag label; other drops are
                // redirected to the default receive folder.
                String dir = UriUtils.fromSelfTag;
                if (dir.equals(dragLabel)) {
                    FileLog.info(TAG, "Internal Drag AutoBookMark File");
                    return false;
                }
                bookmarkedItem = fileItem;
                fileItem = new FileCache(new File(ConfigConstants.getDefaultReceivePath()));
            }

            // Dropping onto an item that is itself being dragged does nothing.
            if (sourceList.contains(fileItem)) {
                return false;
            }

            // The label normally comes from handleDragStart; it is read from the drop event only
            // if it is still empty.
            if (dragLabel.equals("")) {
                ClipDescription clipDescription = event.getClipDescription();
                if (clipDescription != null) {
                    if (clipDescription.getLabel() != null) {
                        dragLabel = clipDescription.getLabel().toString();
                    }
                }
            }
            ReportParamCache.getInstance().getParam(990360078)
                    .put("operate", 1);

            File destFolder = null;
            // With the fromSelfTag label, the selection moves from the list's current path into
            // the target's folder, using the parent when the target is a file. For example,
            // dropping on a file in /a/b while browsing /a/b gives equal paths and returns false.
            if (UriUtils.fromSelfTag.equals(dragLabel)) {
                String sourcePath = FileListManager.getInstance().getCurrentPath();
                String destPath;
                if (fileItem.isFile()) {
                    destPath = fileItem.getFile().getParent();
                } else {
                    destPath = fileItem.getFilePath();
                }

                // 判断源目录或目标目录是否为Null
                if (sourcePath == null || destPath == null) {
                    return false;
                }

                // 判断源和目标不能相同
                if (sourcePath.equals(destPath)) {
                    return false;
                }
                if (dragListener != null) {
                    destFolder = new File(destPath);
                    dragListener.doCutPasteInDrag(destFolder);
                }
                // Reports the move with the selection count and the destination's path type; the
                // destination stays null when there is no action listener.
                ReportUtil.reportFileOperate(ReportParamCache.getInstance().getParam(990360078)
                        .put("type", 1)
                        .put("selectednum", sourceList.size())
                        .put("operate", 1)
                        .put("path", CommonUtil.getPathSourceType(destFolder != null ? destFolder.getPath() : null)));
            } else {
                // For other labels, the destination is the file's parent, taken from the cache
                // path when getFileParent is null, or the item itself when it is a folder.
                if (fileItem.isFile() || fileItem.getFile() != null && fileItem.getFile().isFile() ||
                        fileItem.getCachePath() != null && new File(fileItem.getCachePath()).isFile()) {
                    String parentPath = fileItem.getFileParent();
                    // if getFileParent() is null, then getCachePath() maybe not null
                    if (null == parentPath) {
                        parentPath = new File(fileItem.getCachePath()).getParent();
                    }
                    destFolder = parentPath != null ? new File(parentPath) : null;
                } else {
                    destFolder = fileItem.getFile();
                    if (destFolder == null) {
                        destFolder = new File(fileItem.getCachePath());
                    }
                }
                ReportParamCache.getInstance().getParam(990360078)
                        .put("operate", 1);
                // Parses the dropped items, passing the PC cast flag, the label and the
                // destination path; a null or empty result refuses the drop.
                dragSourceList = getDataFromDragDrop(event, HiDiskCommonUtil.isPcCastMode(), dragLabel, destFolder != null ? destFolder.getPath() : null, true);

                if (dragSourceList == null || dragSourceList.isEmpty()) {
                    FileLog.info(TAG, "mDragSourceList == null");
                    return false;
                }
                // Multi-select mode ends on any such drop, except that labels containing
                // windowscast end it only for the end or cancel variants.
                if (fragment != null && fragment.mIsInMultiMode) {
                    if (dragLabel.contains("windowscast")) {
                        if (dragLabel.contains("windowscast end") || dragLabel.contains("windowscast cancel")) {
                            fragment.cancelMultiMode();
                        }
                    } else {
                        fragment.cancelMultiMode();
                    }
                }

                // A fresh copy of dragSourceList is handed over, so later reassignment or edits of
                // the field do not touch it.
                dealDataFromDragDrop(new ArrayList<FileCache>(dragSourceList), dragLabel, HiDiskCommonUtil.isPcCastMode(), destFolder);
            }
            // Both branches notify the listener that the drag ended before reporting success.
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
            return true;
        } catch (Exception e) {
            // Any exception is logged and the drop reports false.
            FileLog.error(TAG, "doActionDrop Exception: " + e.toString());
        } finally {
            // Runs on every return and on exceptions, so later events see the row's own bookmarked
            // item again.
            if (bookmarkedItem != null) {
                fileItem = bookmarkedItem;
            }
        }
        return false;
    }

    // 拖拽开始
    public final boolean handleDragStart(DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        // 获取剪贴板中的文件来源label
        dragLabel = "";
        // The label is cleared first so a previous drag's label never carries over when the new
        // event has none.
        if (clipDescription != null && clipDescription.getLabel() != null) {
            dragLabel = clipDescription.getLabel().toString();
        }

        // 获取拖拽的源文件列表
        sourceList = FileListManager.getInstance().getFileList();

        // Refuses the whole drag when the fragment's current folder path contains the forbidden
        // drag path; otherwise it accepts.
        if (fragment != null
                && fragment.mCurrFolder != null
                && fragment.mCurrFolder.getPath() != null) {
            return !fragment.mCurrFolder.getPath().contains(ConfigConstants.getDragForbiddenPath());
        }

        return true;
    }

    /**
     * True means the row is not a usable target: a missing item or file, a null selection, a
     * marked or bookmarked item, or an item in the selection.
     */
    public final boolean isFromSourceList() {
        if (fileItem == null || fileItem.getFile() == null) {
            return true;
        }

        if (sourceList == null) {
            return true;
        }

        if (fileItem.isMarked() || fileItem.isBookmarked()) {
            return true;
        }

        return sourceList.contains(fileItem);
    }

    /**
     * True only when exactly one item is dragged and it equals file; this keeps a dragged folder
     * from being opened under itself.
     */
    public final boolean isOnlySource(FileCache file) {
        if (sourceList == null || sourceList.size() != 1) {
            return false;
        }
        return sourceList.get(0).equals(file);
    }

    /**
     * Converts the pointer to a y offset inside the parent list: the row's screen top plus the
     * event y, minus the list's screen top. For example, row top 900, event y 40 and list top 300
     * give 640.
     */
    public final void autoScrollList(View v, DragEvent event) {

        int pos = 0;
        int[] listLocation = new int[2];
        int[] viewLocation = new int[2];
        v.getLocationOnScreen(viewLocation);

        if (recyclerMode) {
            if (v.getParent() instanceof HwRecyclerView) {
                ((HwRecyclerView) (v.getParent())).getLocationOnScreen(listLocation);
                pos = viewLocation[1] + (int) event.getY() - listLocation[1];
            }
        } else {
            if (v.getParent() instanceof AbsListView) {
                ((AbsListView) (v.getParent())).getLocationOnScreen(listLocation);
                pos = viewLocation[1] + (int) event.getY() - listLocation[1];
            }
        }
        // pos stays 0 when the parent is not the expected type; a result at or above the list top
        // also skips scrolling.
        if (dragListener != null && pos > 0) {
            dragListener.onDragScrollItem(pos);
        }
    }

    public final void notifyDragStatus(boolean status) {
        if (dragListener != null) {
            dragListener.onDragStatusChanged(status);
        }
    }

    /**
     * Skips rows that are not targets, file rows, rows without a view, and fold mode; otherwise it
     * switches between the pressed drawable and transparent.
     */
    public final void setHighlight(boolean highlight) {
        if (isFromSourceList() || fileItem.isFile()) {
            return;
        }
        if (view == null) {
            return;
        }
        if (LayoutUtils.foldModeEnabled) {
            return;
        }
        if (highlight) {
            view.setBackground(activity2.getResources().getDrawable(DrawableIds.toolbar_clean_pressed));
        } else {
            view.setBackground(activity2.getResources().getDrawable(ColorIds.transparent));
        }
    }
}
