/*
 * Handles only drag start and drag end for the pad slide view. At start it hides the edit-disable
 * mask if it is visible and records the clip label. At end it shows the mask again when the
 * fragment's side panel is visible and posts a category refresh on the adapter. Labels containing
 * windowscast do this only for the end or cancel variants, so other cast drags leave the mask and
 * list alone.
 */
package app.drag;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;

public class DragPadListener implements View.OnDragListener {

    /**
     * Label of the current drag; it is reset at each start and read at the end.
     */
    public String dragLabel = "";

    public SlidePadAdapter adapter;

    public PadBrowserFragment fragment;

    public DragPadListener(SlidePadAdapter adapter, PadBrowserFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            if (EditDisableMaskShower.getInstance().getMaskView() != null
                    && EditDisableMaskShower.getInstance().getMaskView().getVisibility() == View.VISIBLE) {

                EditDisableMaskShower.getInstance().getMaskView().setVisibility(View.GONE);
            }
            ClipDescription clipDescription = event.getClipDescription();
            // 获取剪贴板中的文件来源label
            dragLabel = "";
            if (clipDescription != null && clipDescription.getLabel() != null) {
                dragLabel = clipDescription.getLabel().toString();
            }
            // Accepting the start keeps this view receiving events, so DRAG_ENDED reaches it.
            return true;
        } else if ((adapter != null) && (event.getAction() == DragEvent.ACTION_DRAG_ENDED)) {
            if (dragLabel.contains("windowscast")) {
                if (dragLabel.contains("windowscast end")
                        || dragLabel.contains("windowscast cancel")) {
                    if (EditDisableMaskShower.getInstance().getMaskView() != null
                            && fragment.isSideVisible()) {
                        EditDisableMaskShower.getInstance().getMaskView().setVisibility(View.VISIBLE);
                    }
                    this.adapter.postCategoryRefresh();
                }
            } else {
                if (EditDisableMaskShower.getInstance().getMaskView() != null
                        && fragment.isSideVisible()) {
                    EditDisableMaskShower.getInstance().getMaskView().setVisibility(View.VISIBLE);
                }
                this.adapter.postCategoryRefresh();
            }

            return true;
        }
        // Any other action, or an end event with no adapter, returns false.
        return false;
    }

}
