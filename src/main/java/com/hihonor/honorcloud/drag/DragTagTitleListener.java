/*
 * Handles drag events over one label title row in the pad browser list. ACTION_DRAG_STARTED must
 * come first, because it records the clip label and whether any file in the user's current file
 * list is on a Samba path or in SD/Udisk storage. The later events read both values. While the
 * pointer hovers, the listener scrolls the fragment's list, and for a matching drag it also
 * expands a folded label and highlights the row. Enter and exit events reset a shared timestamp,
 * so hover delays are measured from the last boundary crossing.
 */
package com.hihonor.honorcloud.drag;

import android.app.Activity;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is bound to a single row: its item view, holder and adapter position. The quick
 * access adapter is fetched once, in the constructor.
 */
public class DragTagTitleListener implements View.OnDragListener {
    private static final String TAG = "DragTagTitleListener";

    private PadBrowserFragment mFragment;

    private View mItemView;

    private SlidePadAdapter.LabelTitleHolder mHolder;

    private SlidePadAdapter mAdapter;

    private int mPosition;

    /**
     * Time of the last enter or exit in milliseconds. Zero means unset, and the first location
     * event then starts the timer.
     */
    private long lastTime = 0L;

    /**
     * Clip label captured at drag start. It stays empty when the drag carries no description or
     * label.
     */
    private String label = "";

    private List<FileCache> mInternalFileList = new ArrayList<>();

    /**
     * Cached result of hasSambaOrUdiskFile for the current drag. When true, it blocks both the
     * highlight and the label expansion.
     */
    private boolean mHasSambaOrUdiskFile = false;

    public DragTagTitleListener(PadBrowserFragment fragment, View itemView, SlidePadAdapter.LabelTitleHolder holder,
        int position) {
        mAdapter = null;
        mFragment = fragment;
        mItemView = itemView;
        mHolder = holder;
        mPosition = position;
        if (mFragment != null) {
            // If the fragment is null, mAdapter stays null and every adapter-dependent step below
            // is skipped.
            this.mAdapter = mFragment.getQuickAccessAdapter();
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int mAction = event.getAction();
        // Result stays false for ENTERED, ENDED and unknown actions. Returning true for
        // ACTION_DRAG_STARTED is what keeps the framework sending this drag's later events to the
        // view.
        boolean result = false;
        switch (mAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_STARTED");
                doActionStart(event);
                result = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_LOCATION");
                doActionLocation(v, event);
                result = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENTERED");
                // Restarts the hover timer so the scroll and expand delays count from entering
                // this row.
                lastTime = System.currentTimeMillis();
                changeBackground(true);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_EXITED");
                lastTime = System.currentTimeMillis();
                changeBackground(false);
                result = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENDED");
                // Restores full opacity whichever dimming the start step applied.
                mItemView.setAlpha(1.0F);
                changeBackground(false);
                break;
            default:
                break;
        }
        return result;
    }

    private void doActionStart(DragEvent event) {
        ClipDescription description = event.getClipDescription();
        // Reset first so a label from a previous drag is never reused.
        label = "";
        if (description != null && description.getLabel() != null) {
            label = description.getLabel().toString();
        }
        // Drags that do not carry the internal clip label dim the row to 0.38 alpha.
        if (!DragConstants.CLIP_LABEL.equals(label)) {
            mItemView.setAlpha(0.38F);
        }
        // The snapshot must be stored before hasSambaOrUdiskFile runs, because that method reads
        // this field.
        mInternalFileList = User.getInstance().getFileList();
        mHasSambaOrUdiskFile = hasSambaOrUdiskFile();
        if (mHasSambaOrUdiskFile) {
            mItemView.setAlpha(0.38F);
        }
    }

    private void doActionLocation(View v, DragEvent e) {
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis();
        }
        long intervalTime = System.currentTimeMillis() - lastTime;
        // Example: entered at t, location event at t+250 ms scrolls only; at t+350 ms it scrolls
        // and may expand. Scrolling repeats on every location event after the 200 ms delay.
        if (intervalTime > 200) {
            scrollToPreOrNext(v, e);
        }
        if (!mHasSambaOrUdiskFile && DragConstants.CLIP_LABEL.equals(label) && intervalTime > 300) {
            try {
                if (mAdapter != null) {
                    // Expanding only while folded keeps repeated location events from toggling the
                    // label back closed.
                    if (mAdapter.isLabelFolded()) {
                        mAdapter.expandOrFold(mHolder);
                        // Rebinds every row so the expanded label's children appear.
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception localException2) {
                // The failure is only logged and the drag continues.
                FilesLogger.e(TAG, "expandOrFold Exception");
            }
        }
    }

    /**
     * Computes the pointer's Y relative to the parent recycler's top: the view's screen Y plus the
     * event Y, minus the recycler's screen Y. Example: view at 500, event Y 20, recycler at 300
     * gives 220. If the parent is not an HwRecyclerView, preHeight stays 0 and nothing scrolls.
     */
    private void scrollToPreOrNext(View v, DragEvent e) {
        int preHeight = 0;
        int[] locationView = new int[2];
        v.getLocationOnScreen(locationView);

        int[] locationRecycler = new int[2];
        if (v.getParent() instanceof HwRecyclerView) {
            HwRecyclerView recycler = (HwRecyclerView) v.getParent();
            recycler.getLocationOnScreen(locationRecycler);
            int currentY = locationView[1] + (int) e.getY();
            preHeight = currentY - locationRecycler[1];
        }
        if (this.mFragment != null && this.mFragment.getRecyclerView() != null && preHeight > 0) {
            FindViewUtils.scrollToPreOrNext(preHeight, this.mFragment.getRecyclerView());
        }
    }

    /**
     * Only internal drags without Samba or Udisk files change the background. The row whose
     * position equals the adapter's chosen position keeps its background.
     */
    private void changeBackground(boolean isEnterd) {
        if (mFragment != null && DragConstants.CLIP_LABEL.equals(label) && !mHasSambaOrUdiskFile) {
            Activity activity = mFragment.getActivity();
            if (activity != null) {
                if (mAdapter != null) {
                    if (mAdapter.getChoosePosition() != mPosition) { // エンターして、背景が変わる
                        if (isEnterd) {
                            this.mItemView.setBackgroundDrawable(activity.getDrawable(R.drawable.toolbar_clean_pressed));
                        } else { // イグジットして、背景が戻る
                            this.mItemView.setBackgroundDrawable(activity.getDrawable(R.drawable.pad_item_normal));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first entry whose cache path starts with the Samba prefix or lies in
     * SD/Udisk storage. Null paths are skipped, and a null or empty list gives false.
     */
    private boolean hasSambaOrUdiskFile() {
        boolean hasSambaOrUdiskFile = false;
        if (this.mInternalFileList == null || this.mInternalFileList.isEmpty()) {
            return hasSambaOrUdiskFile;
        }
        for (FileCache fileCache : this.mInternalFileList) {
            String mPath = fileCache.getCachePath();
            if (mPath == null) {
                continue;
            }
            if (mPath.startsWith(PathConstants.UI_SAMBA_PREFIX)) {
                hasSambaOrUdiskFile = true;
                break;
            }
            if (PathManager.getInstance().isInSdOrUdiskStorage(mPath)) {
                hasSambaOrUdiskFile = true;
                break;
            }
        }
        return hasSambaOrUdiskFile;
    }
}
