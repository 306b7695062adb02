/*
 * Runs long-press drag reordering for a SlidePadAdapter, limited to one block of rows.
 * getMovementFlags allows vertical drag only while the adapter reports label editing and isCanDrag
 * accepts the row. onMove accepts a target only inside the range the adapter's counts give, and
 * only for the same view type; accepted moves go to itemMove. At drag end, clearView posts a full
 * notifyDataSetChanged through the Handler created at drag start. It then passes upDateLabelList
 * to CommonFileHelper.executeThread.
 */
package com.hihonor.honorcloud.view.adapter.label;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;

public class SlidePadLabelEditItemTouchCallback extends HnCardItemTouchCallback {

    /**
     * Replaced in getMovementFlags whenever the RecyclerView's adapter is a SlidePadAdapter.
     */
    private SlidePadAdapter mAdapter;
    private int mFromPosition = 0;
    private int mToPosition = 0;
    private Handler refreshHandler = null;

    public SlidePadLabelEditItemTouchCallback(SlidePadAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getAdapter() instanceof SlidePadAdapter) {
            mAdapter = (SlidePadAdapter) recyclerView.getAdapter();
        }
        // Returning 0 blocks any drag of this row. With a null adapter or holder the check is
        // skipped and vertical drag is allowed.
        if (mAdapter != null && viewHolder != null && (!mAdapter.hasLabelEdit() ||
                !mAdapter.isCanDrag(viewHolder.getAdapterPosition(),viewHolder.getItemViewType()))) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Example: a title count of 3 and a total of 10 accept targets 3 to 8. Targets 0 to 2 and
        // the last position, 9, are refused.
        if (toPosition >= mAdapter.getRecentAndLabelTitleCount() && toPosition < (mAdapter.getLabelAndRecentCount() - 1)
                && viewHolder.getItemViewType() == target.getItemViewType()) {
            //调用adapter的移动方法移动,其中要注意一旦设置了拖动速度顶置，就需要再拖动过程中根据位置变化需要自主更新对应的item
            mAdapter.itemMove(fromPosition, toPosition);
            return true;
        } else {
            // Logs the dragged row's position when a target is refused.
            FilesLogger.i("onMove", "itemMove = " + viewHolder.getAdapterPosition());
            return false;
        }
    }


    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_IDLE:
                break;
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                //左右滑动
                break;
            case ItemTouchHelper.ACTION_STATE_DRAG:
                // Created on the thread running this callback; clearView posts the refresh to it
                // and then drops it.
                refreshHandler = new Handler();
                mFromPosition = 0;
                mToPosition = 0;

                break;
        }
    }

    /**
     * 在拖动的移动过程中，实时获取两个坐标点 方便clearView及时获取移动相关位置的偏差
     */
    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Each step overwrites both values, so after a drag they hold only the last single step.
        this.mFromPosition = fromPos;
        this.mToPosition = toPos;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        super.clearView(recyclerView, viewHolder);
        /**
         *  复原状态;    每拖动向上或者向下都需要调用
         * 实时更新拖动item所在的位置 去更新列表
         */
        if (mAdapter != null) {
            if (refreshHandler != null) {
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rebinds the whole list instead of a range, so rows outside the dragged
                        // span are refreshed too.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            // Cleared so that a clearView without a new drag start posts no refresh.
            refreshHandler = null;
        }
        // Runs after every clearView, whether or not a row moved.
        CommonFileHelper.executeThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.upDateLabelList();
            }
        });

    }

}
