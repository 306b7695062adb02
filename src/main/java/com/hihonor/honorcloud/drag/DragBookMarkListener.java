/*
 * Per-item drag listener for a quick-access (bookmark) list on the pad layout. At drag start it
 * records the clip label and whether the User's current file list holds samba paths; those two
 * values then decide every later branch. Foreign drags and samba drags dim the item to 0.38 alpha
 * and get no highlight or drop. While a drag hovers, the list scrolls at most once per 200 ms. On
 * an in-app drop, the selected files are added as bookmarks on the UI thread, the browser fragment
 * finishes bookmark mode and the drop is reported.
 */
package com.hihonor.honorcloud.drag;

import android.app.Activity;
import android.content.ClipDescription;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.handler.BookMarkHandler;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DragBookMarkListener implements View.OnDragListener {

    private static final String TAG = "DragBookMarkListener";
    private FileManager mActivity;
    private View mItemView;
    private PadBrowserFragment mFragment;
    private int mPosition;
    private SlidePadAdapter mAdapter;
    /**
     * Set only at ACTION_DRAG_STARTED; a drag without a label leaves it empty.
     */
    private String label = "";
    /**
     * Time of the last scroll, enter or exit event; it throttles scrolling in doActionLocation,
     * and 0 means no time has been recorded yet.
     */
    private long mLastTime = 0;
    /**
     * Snapshot of the User's file list taken at drag start, used only for the samba check.
     */
    private List<FileCache> mInternalFileList = new ArrayList<>();
    /**
     * When true, the item is dimmed, not highlighted and refuses the drop.
     */
    private boolean mHasSambaFile = false;
    private ArrayList<FileCache> mSourceList = new ArrayList<>();

    public DragBookMarkListener(FileManager activity, View item, PadBrowserFragment fragment, int position) {
        mItemView = item;
        mFragment = fragment;
        mActivity = activity;
        mPosition = position;
        if (mFragment != null) {
            mAdapter = mFragment.getQuickAccessAdapter();
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int dragAction = event.getAction();
        boolean flag = false;
        switch (dragAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                doActionStart(event);
                flag = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                doActionLocation(v, event);
                flag = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                changeBackground(true);
                mLastTime = System.currentTimeMillis();
                // true only for the app's own drags, matching the drops this item accepts.
                flag = DragConstants.CLIP_LABEL.equals(label);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                changeBackground(false);
                mLastTime = System.currentTimeMillis();
                flag = DragConstants.CLIP_LABEL.equals(label);
                break;
            case DragEvent.ACTION_DROP:
                flag = doActionDrop();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores full opacity however the drag ended; flag stays false.
                mItemView.setAlpha(1.0F);
                break;
            default:
                break;

        }

        return flag;
    }

    private void doActionStart(DragEvent event) {
        ClipDescription description = event.getClipDescription();
        // Cleared first so the label of a previous drag cannot leak into this one.
        label = "";
        mItemView.setAlpha(1.0F);
        if (description != null && description.getLabel() != null) {
            label = description.getLabel().toString();

        }
        // Items are dimmed for any drag not started inside the app.
        if (!DragConstants.CLIP_LABEL.equals(label)) {
            mItemView.setAlpha(0.38F);
        }
        mInternalFileList = User.getInstance().getFileList();
        mHasSambaFile = hasSambaFile();
        if (mHasSambaFile) {
            mItemView.setAlpha(0.38F);
        }
    }

    private void doActionLocation(View v, DragEvent event) {
        // The first hover sets the reference time, so scrolling starts at least 200 ms later.
        if (mLastTime == 0) {
            mLastTime = System.currentTimeMillis();
        }
        // e.g. with events at 0, 150 and 250 ms, only the 250 ms event scrolls, and the timer
        // restarts from then.
        if (System.currentTimeMillis() - mLastTime > 200L) {
            scrollToPreOrNext(v, event);
            mLastTime = System.currentTimeMillis();
        }
    }

    private boolean doActionDrop() {
        // Both rules from drag start must still hold for the drop to be accepted.
        if (DragConstants.CLIP_LABEL.equals(label) && !mHasSambaFile) {
            FilesLogger.i(TAG, "doActionDrop begin.");
            changeBackground(false);
            try {
                // The file list is read again at drop time instead of reusing the start snapshot.
                mSourceList = User.getInstance().getFileList();
                if (mSourceList == null) {
                    FilesLogger.i(TAG, "mSourceList == null.");
                    return false;
                }

                // The work is posted, so true is returned before the bookmarks exist;
                // Looper.myLooper() inside it yields the UI looper for BookMarkHandler.
                ThreadUtils.runOnUiThread(() -> {
                    // Add the dragged files as bookmarks
                    BookMarkManager.getInstance().addBookMark(
                            mSourceList, new BookMarkHandler(Looper.myLooper(), 0, mActivity));
                    // The fragment is walked two levels down, and bookmark mode is finished and
                    // the drop reported only when a FileBrowserFragment is showing.
                    if (mFragment != null
                            && mFragment.getCurrentFragment() != null
                            && mFragment.getCurrentFragment().getCurrentFragment() != null
                            && mFragment.getCurrentFragment().getCurrentFragment() instanceof FileBrowserFragment) {
                        ((FileBrowserFragment) mFragment.getCurrentFragment().getCurrentFragment()).procFinishBookmark();

                        // Report the files dropped onto the quick access area
                        ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078)
                                .putParam("type", 1).putParam("selectednum", mSourceList.size())
                                .putParam("operate", 5).putParam("path", 0));
                    }

                });

                return true;
            } catch (Exception e) {
                FilesLogger.e(TAG, "doActionDrop Exception.");
            }
        }

        return false;
    }

    private void changeBackground(boolean isOn) {
        // Highlighting applies only to accepted drags; the currently chosen item also keeps its
        // own background.
        if (mFragment == null || !DragConstants.CLIP_LABEL.equals(label)
                || mHasSambaFile) {
            return;
        }
        Activity slideActivity = mFragment.getActivity();
        if (slideActivity != null && mAdapter != null && mAdapter.getChoosePosition() != mPosition) {
            if (isOn) {
                mItemView.setBackgroundDrawable(slideActivity.getDrawable(R.drawable.toolbar_clean_pressed));
            } else {
                mItemView.setBackgroundDrawable(slideActivity.getDrawable(R.drawable.pad_item_normal));
            }
        }
    }

    private void scrollToPreOrNext(View v, DragEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int yEnd = 0;

        if (v.getParent() instanceof HwRecyclerView) {
            int[] parentLocation = new int[2];
            ((HwRecyclerView) v.getParent()).getLocationOnScreen(parentLocation);

            // This gives the touch y relative to the list: the item's screen y plus the y within
            // the item, minus the list's screen y. For example 500 + 20 - 300 = 220.
            yEnd = location[1] + (int) event.getY() - parentLocation[1];
        }

        // yEnd stays 0 when the parent is not an HwRecyclerView, so no scrolling happens.
        if (mFragment != null && mFragment.getRecyclerView() != null && yEnd > 0) {
            FindViewUtils.scrollToPreOrNext(yEnd, mFragment.getRecyclerView());
        }
    }

    private boolean hasSambaFile() {
        if (mInternalFileList == null || mInternalFileList.isEmpty()) {
            return false;
        }

        for (FileCache file : mInternalFileList) {
            String cachePath = file.getCachePath();

            // One cache path under the samba prefix is enough to block the drop.
            if (cachePath != null && cachePath.startsWith(PathConstants.UI_SAMBA_PREFIX)) {
                return true;
            }
        }

        return false;
    }
}
