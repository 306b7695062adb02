/*
 * Adds a vertical gap above and below each row of a RecyclerView, except the row at the selected
 * adapter position, which gets no gap. The selected position is given to the constructor and can
 * be changed later with setSelectPosition, and getItemOffsets reads it each time it computes
 * offsets.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;

/**
 * LabelColorItemDecoration
 *
 */
public class LabelColorItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    private int selectPosition;

    /**
     * LabelColorItemDecoration
     *
     * @param context Context
     * @param selectPosition int
     */
    public LabelColorItemDecoration(Context context, int selectPosition) {
        this.context = context;
        this.selectPosition = selectPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The default gap is 2 dp, converted to pixels for this context.
        int space = HiDiskCommonUtil.dp2px(context, 2);
        if (position == this.selectPosition) {
            space = 0;
        }
        // Horizontal offsets are always zero. Two neighbouring unselected rows each add 2 dp, so
        // they end up 4 dp apart.
        outRect.set(0, space, 0, space);
    }

    /**
     * setSelectPosition
     *
     * @param selectPosition int
     */
    public void setSelectPosition(int selectPosition) {
        // The new position is only used the next time getItemOffsets runs for a row.
        this.selectPosition = selectPosition;
    }
}
