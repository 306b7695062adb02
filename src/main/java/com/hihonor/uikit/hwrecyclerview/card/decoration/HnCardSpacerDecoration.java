/*
 * Adds a bottom gap under card items so that stacked cards are kept apart. The constructor reads
 * two gap heights from resources. getItemOffsets asks the adapter, through HnCardTypeCallBack, for
 * the card type at each position, and only types 0 and 3 get a gap. No gap is added before an item
 * of type 4, after the last item outside a grid, or on views tagged as deleted or as changing card
 * type. Group type 1 uses the larger group gap instead.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;

public final class HnCardSpacerDecoration extends RecyclerView.ItemDecoration {
    private static final String SPACER_TAG = "HnCardSpacerDecoration";

    /**
     * Stays 0 when the context or resources are null; setSpacerHeight can replace it.
     */
    private int spacerHeight;

    /**
     * Used only for group type 1; setSpacerHeight does not change it.
     */
    private int groupSpacerHeight;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public HnCardSpacerDecoration(Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        spacerHeight = (int) res.getDimension(R.dimen.magic_dimens_listcard_middle_2);
        groupSpacerHeight = (int) res.getDimension(R.dimen.magic_dimens_listcard_middle);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // position is -1 for a child without an adapter position; such children, and adapters
        // without card types, get no offset.
        if (position < 0 || !(adapter instanceof HnCardTypeCallBack)) {
            HnLogger.error(SPACER_TAG, "Adapter is not instanceof HnCardTypeCallBack, position = " + position);
            return;
        }
        int cardType = ((HnCardTypeCallBack) adapter).getCardType(position);
        int spacer = spacerHeight;
        if (cardType == 0 || cardType == 3) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            // True only for the last item outside a GridLayoutManager; e.g. with itemCount 10 and
            // a LinearLayoutManager, position 9 gets no gap.
            boolean isInValidPosition = position >= adapter.getItemCount() - 1 && !(manager instanceof GridLayoutManager);
            if (isInValidPosition || ((HnCardTypeCallBack) adapter).getCardType(position + 1) == 4) {
                return;
            }
            // The delete tag is consumed here: it is cleared after one pass, so the next layout
            // gives the view its normal gap again.
            if (Boolean.TRUE.equals(view.getTag(R.id.magic_card_view_delete_item))) {
                HnLogger.info(SPACER_TAG, "Get offset of delete view " + view);
                outRect.bottom = 0;
                view.setTag(R.id.magic_card_view_delete_item, null);
            } else if (view.getTag(R.id.update_item_card_type) != null) {
                outRect.bottom = 0;
            } else {
                if ((adapter instanceof HnGroupTypeCallback) &&
                    ((HnGroupTypeCallback) adapter).getGroupTypeByPosition(position) == 1) {
                    spacer = groupSpacerHeight;
                }
                outRect.bottom = spacer;
            }
        }
    }

    /**
     * set spacer height
     *
     * @param height height
     */
    public void setSpacerHeight(int height) {
        // Offsets already computed are not recalculated here; the new height applies on the next
        // layout pass that calls getItemOffsets.
        spacerHeight = height;
    }
}
