/*
 * Reorders a label edit list by long-press drag, vertical only and with no swipe. Each drag step
 * goes through onMove to LabelEditAdapter.itemMove, but only between rows of the same view type.
 * onSelectedChanged must see ACTION_STATE_DRAG before any onMoved call, because it creates the
 * Handler and resets both positions to -1. onMoved then records the first start and the latest
 * end. clearView uses that range to post one notifyItemRangeChanged through the Handler, then
 * passes upDateLabelList to CommonFileHelper.executeThread.
 */
package com.hihonor.honorcloud.view.adapter.label;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;

public class LabelEditItemTouchCallback extends HnCardItemTouchCallback {

    /**
     * Set by the constructor, then replaced in getMovementFlags whenever the RecyclerView's
     * adapter is a LabelEditAdapter.
     */
    private LabelEditAdapter mAdapter;
    /**
     * 0 only before the first drag; from drag start, -1 means no onMoved step has been recorded
     * yet.
     */
    private int mFromPosition = 0;
    private int mToPosition = 0;
    /**
     * Exists only between drag start and clearView, so clearView posts a refresh only for a drag
     * that began here.
     */
    private Handler refreshHandler = null;

    public LabelEditItemTouchCallback(LabelEditAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getAdapter() instanceof LabelEditAdapter) {
            mAdapter = (LabelEditAdapter) recyclerView.getAdapter();
        }
        // The swipe flags are 0, so ItemTouchHelper never starts a swipe on these rows.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * 有拖动引起的，方法onMove 要不停自主调adapter.itemMove，保证adapter中的item已经更新；
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Returning false stops ItemTouchHelper from calling onMoved for this target, so rows of
        // different types never swap.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        } else {
            //调用adapter的移动方法移动,其中要注意一旦设置了拖动速度顶置，就需要再拖动过程中根据位置变化需要自主更新对应的item
            mAdapter.itemMove(fromPosition, toPosition);

            return true;
        }
    }

    /**
     * 该方法是开启长按拖拽后,拖动时其余item移动的情况
     */

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Lets ItemTouchHelper start a drag on long press without a manual startDrag call.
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
                // The no-argument Handler binds to the looper of the thread that runs this
                // callback.
                refreshHandler = new Handler();
                mFromPosition = -1;
                mToPosition = -1;

                break;
        }
    }

    /**
     * 在拖动的移动过程中，实时获取两个坐标点 方便clearView及时获取移动相关位置的偏差
     */
    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The first step's start and the latest step's end are kept.
        if (this.mFromPosition < 0) {
            // Example: steps 2→3 and then 3→4 leave the start at 2 and the end at 4, so clearView
            // refreshes rows 2 to 4.
            this.mFromPosition = fromPos;
        }
        this.mToPosition = toPos;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // super runs first so the dragged row's default visual state is restored before the
        // refresh is scheduled.
        super.clearView(recyclerView, viewHolder);
        /**
         *  复原状态;    每拖动向上或者向下都需要调用
         * 实时更新拖动item所在的位置 去更新列表
         */
        //需要更新的position范围长度
        final int itemCount = Math.abs(mFromPosition - mToPosition) + 1;
        //这个是针对两个方向的拖动，主要是为了推出开始拖动的那个位置；取最小
        final int refreshPosition = (mFromPosition < mToPosition) ?
                mFromPosition : ((mToPosition < mFromPosition) ? mToPosition : 0);
        // Range example: a drag from 5 to 3 gives start 3 and count 3 (rows 3 to 5). Equal
        // positions, including both unset when nothing moved, give start 0 and count 1.
        if (mAdapter != null) {
            if (refreshHandler != null) {
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the final copies taken above, so a new drag that resets the fields
                        // before this runs does not change the range.
                        mAdapter.notifyItemRangeChanged(refreshPosition, itemCount);
                    }
                });
            }
            // Cleared so that a second clearView without a new drag start posts nothing.
            refreshHandler = null;
        }
        // Runs after every clearView, including one where no row moved, and hands upDateLabelList
        // to CommonFileHelper.executeThread outside this callback.
        CommonFileHelper.executeThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.upDateLabelList();
            }
        });

    }
}
