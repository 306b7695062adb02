/*
 * Watches the left recycler view for the start and end of any drag. At start it hides the
 * edit-disable mask if it is visible, collapses the app bar with animation and stores the clip
 * label. At end it shows the mask again when the fragment is expanded and refreshes the adapter's
 * list and grid. For labels containing windowscast, the end-of-drag work runs only when the label
 * marks the end or cancel of the cast.
 */
package com.hihonor.honorcloud.drag;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.android.widget.appbar.HwExpandedAppbarController;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;

public class DragLeftRecyclerViewListener implements View.OnDragListener {
    private SlidePadAdapter mAdapter;
    private HwExpandedAppbarController mExpandedAppbarController;
    private PadBrowserFragment mFragment;
    /**
     * Label of the current drag. It starts empty so the contains checks at drag end work even when
     * no start was recorded.
     */
    private String mLabel = "";

    public DragLeftRecyclerViewListener(SlidePadAdapter adapter, HwExpandedAppbarController expandedAppbarController, PadBrowserFragment fragment) {
        mAdapter = adapter;
        mExpandedAppbarController = expandedAppbarController;
        mFragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Start handling needs the app bar controller; without it the start event falls through
        // and returns false.
        if (mExpandedAppbarController != null && event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            // 拖动开始时隐藏遮罩并收起标题栏
            if (EditDisableMaskShower.getInstance().getMaskView() != null && EditDisableMaskShower.getInstance().getMaskView().getVisibility() == View.VISIBLE) {
                EditDisableMaskShower.getInstance().getMaskView().setVisibility(View.GONE);
            }
            mExpandedAppbarController.setExpanded(false, true);
            ClipDescription description = event.getClipDescription();
            // Reset here so a label from an earlier drag does not carry over.
            mLabel = "";
            if (null != description && null != description.getLabel()) {
                mLabel = description.getLabel().toString();
            }
            return true;
        }
        if (mAdapter != null && event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            if (mLabel.contains("windowscast")) {
                // 映射拖拽仅在结束或取消时恢复遮罩并刷新列表
                if (mLabel
                        .contains("windowscast end") || mLabel.contains("windowscast cancel")) {
                    if (EditDisableMaskShower.getInstance().getMaskView() != null && mFragment.getIsExpend()) {
                        EditDisableMaskShower.getInstance().getMaskView().setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChangedAndGrid();
                }
            } else {
                // 展开状态下恢复遮罩，并刷新列表
                if (EditDisableMaskShower.getInstance().getMaskView() != null && mFragment.getIsExpend()) {
                    EditDisableMaskShower.getInstance().getMaskView().setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChangedAndGrid();
            }
            return true;
        }
        // Other actions, and a start or end whose controller or adapter is null, are not handled.
        return false;
    }

}
