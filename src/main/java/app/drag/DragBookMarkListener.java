/*
 * Makes a pad quick-access entry a drop target that bookmarks the files the app is dragging. At
 * ACTION_DRAG_STARTED, onDragStarted records the clip label and the source list from
 * FileListManager. It dims the view when the drag is foreign or includes paths under the CIFS
 * mount directory, and later events read these fields. While a drag hovers, the entry is
 * highlighted and the quick-access list auto-scrolls at most once per 200 ms. On drop, the list is
 * fetched again, and finishBookmarkDrop adds the bookmarks on a background thread, refreshes the
 * current browser fragment and reports the operation.
 */
package app.drag;

import android.content.ClipDescription;
import android.content.Context;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.cloudfile.FileListManager;
import app.common3.BackgroundExecutor;
import app.filecache.FileCache;
import app.handler2.BookmarkHandler;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.res3.DrawableIds;
import app.storage.paths.CloudPaths;
import app.ui2.FindViewUtils;
import app.util.UriUtils;
import app.util3.ReportUtil;

/*
 * the bookmark drag listener
 */
public class DragBookMarkListener implements View.OnDragListener {

    private static final String TAG = "DragBookMarkListener";

    public View view;

    public PadBrowserFragment fragment;

    /**
     * Adapter position of this entry; the entry at adapter.getCurrentPosition() never gets its
     * background changed.
     */
    public int position;

    /**
     * Label of the current drag, recorded at drag start; the empty string counts as a foreign
     * drag.
     */
    public String dragLabel = "";

    /**
     * Time of the last auto-scroll, enter or exit; 0 means not yet set.
     */
    public long lastMoveTime = 0;

    public FileManager fileManager;

    public SlidePadAdapter adapter;

    public List<FileCache> sourceItems = new ArrayList<>();

    /**
     * True when any source item has a cache path under the CIFS mount directory; such drags are
     * neither highlighted nor dropped.
     */
    public boolean hasCastPath = false;

    public ArrayList<FileCache> selectedList = new ArrayList<>();

    public DragBookMarkListener(FileManager fileManager, View view,
        PadBrowserFragment fragment, int position) {
        this.view = view;
        this.fragment = fragment;
        this.fileManager = fileManager;
        this.position = position;
        if (fragment != null) {
            adapter = fragment.getSlideAdapter();
        }
    }

    /**
     * Changes the background only for the app's own drags without CIFS items, and only when the
     * fragment, its activity and the adapter all exist.
     */
    public final void setItemHighlight(boolean isAdd) {
        Context context;
        if (fragment == null
            || !UriUtils.fromSelfTag.equals(dragLabel)
            || hasCastPath
            || ((context = fragment.getActivity()) == null)
            || adapter == null) {
            return;
        }
        if (adapter.getCurrentPosition() != position) {
            if (isAdd) {
                view.setBackgroundDrawable(context.getDrawable(DrawableIds.toolbar_clean_pressed));
            } else {
                view.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_normal));
            }
        }
    }

    /**
     * Returns true only when an own drag without CIFS items has a non-null file list; the bookmark
     * work then continues off the calling thread.
     */
    public final boolean doActionDrop() {
        if (UriUtils.fromSelfTag.equals(dragLabel) && !hasCastPath) {
            FileLog.info(TAG, "doActionDrop begin.");
            setItemHighlight(false);
            try {
                // Re-read at drop time into selectedList, which finishBookmarkDrop later reads on
                // the background thread.
                selectedList = FileListManager.getInstance().getFileList();
                if (selectedList == null) {
                    FileLog.info(TAG, "mSourceList == null.");
                    return false;
                }
                BackgroundExecutor.execute(() -> {
                    finishBookmarkDrop();
                });
                return true;
            } catch (Exception e) {
                FileLog.error(TAG, "doActionDrop Exception.");
            }
        }
        return false;
    }

    public final void onDragMoved(View v, DragEvent event) {
        if (lastMoveTime == 0) {
            lastMoveTime = System.currentTimeMillis();
        }
        // Example: location events at 0, 150 and 260 ms after entering scroll only at 260 ms,
        // which then starts a new 200 ms window.
        if ((System.currentTimeMillis() - lastMoveTime) > 200) {
            autoScroll(v, event);
            lastMoveTime = System.currentTimeMillis();
        }
    }

    public final void onDragStarted(DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        dragLabel = "";
        view.setAlpha(1.0f);
        if ((clipDescription != null) && (clipDescription.getLabel() != null)) {
            dragLabel = clipDescription.getLabel().toString();
        }
        if (!UriUtils.fromSelfTag.equals(dragLabel)) {
            // Alpha 0.38 marks the entry as not accepting this drag.
            view.setAlpha(0.38f);
        }
        sourceItems = FileListManager.getInstance().getFileList();
        hasCastPath = containsCachePath();
        if (hasCastPath) {
            view.setAlpha(0.38f);
        }
    }

    public final boolean containsCachePath() {
        if ((sourceItems == null) || sourceItems.isEmpty()) {
            return false;
        }
        for (FileCache fc : sourceItems) {
            String cachePath = fc.getCachePath();
            if (cachePath != null && cachePath.startsWith(
                CloudPaths.cifsMountDir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the background executor, so the bookmark handler is created with that thread's
     * looper.
     */
    public final void finishBookmarkDrop() {
        BookMarkManager.getInstance().addBookMarks(selectedList,
            new BookmarkHandler(Looper.myLooper(), 0, fileManager));
        // Only when the pad fragment's nested current fragment is a FileBrowserFragment does it
        // refresh that fragment and report how many items were bookmarked.
        if (fragment != null && fragment.getCurrentFragment() != null
            && fragment.getCurrentFragment().getCurrentFragment() != null) {
            if (fragment.getCurrentFragment().getCurrentFragment() instanceof FileBrowserFragment) {
                FileBrowserFragment browserFragment =
                    (FileBrowserFragment) fragment.getCurrentFragment().getCurrentFragment();
                browserFragment.procFinishBookmark();
                ReportUtil.reportFileOperate(ReportParamCache.getInstance()
                    .getParam(990360078)
                    .put("type", 1)
                    .put("selectednum", selectedList.size())
                    .put("operate", 5)
                    .put("path", 0));
            }
        }
    }

    /**
     * itemOfY is the drag point's y relative to the parent recycler. For example, a view top of
     * 500 on screen, an event y of 30 and a recycler top of 200 give 330. If the parent isn't an
     * HwRecyclerView it stays 0 and nothing scrolls.
     */
    public final void autoScroll(View v, DragEvent event) {
        int itemOfY = 0;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Object parent = v.getParent();
        if (parent instanceof HwRecyclerView) {
            int[] locationPar = new int[2];
            ((HwRecyclerView)parent).getLocationOnScreen(locationPar);
            itemOfY = (int) event.getY();
            itemOfY = location[1] + itemOfY - locationPar[1];
        }
        if ((fragment != null) &&  (fragment.getQuickAccessList() != null) ) {
            if (itemOfY > 0) {
                FindViewUtils.scrollRecyclerByEdge(itemOfY, fragment.getQuickAccessList());
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Computed from the label of the previous ACTION_DRAG_STARTED, before this event can
        // change it; returning it on enter and exit accepts only the app's own drags.
        boolean pcDrag = UriUtils.fromSelfTag.equals(dragLabel);
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                onDragStarted(event);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                setItemHighlight(true);
                lastMoveTime = System.currentTimeMillis();
                return pcDrag;
            case DragEvent.ACTION_DRAG_LOCATION:
                onDragMoved(v, event);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                setItemHighlight(false);
                lastMoveTime = System.currentTimeMillis();
                return pcDrag;
            case DragEvent.ACTION_DROP:
                return doActionDrop();
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores full opacity after every drag, including drags that dimmed the entry.
                view.setAlpha(1.0f);
                return false;
            // All other actions return false.
            default:
                return false;
        }
    }
}
