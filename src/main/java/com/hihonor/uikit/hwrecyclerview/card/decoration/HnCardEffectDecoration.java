/*
 * Draws a card background behind each visible child on every onDraw pass, but only when the list
 * is an HwRecyclerView and its adapter is an HnCardPreferenceGroupAdapter that allows
 * decoration-based card effects. For each child it finds the adapter position, gets the Preference
 * and its card type, and passes these with the recycler's card drawable id to
 * HnCardEffectUtils.drawCardBackground. Views whose background is then an HnCardDrawable also get
 * the recycler's item blur.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.preference.Preference;
import androidx.preference.h_2;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class HnCardEffectDecoration extends RecyclerView.ItemDecoration {
    private static final String CARD_EFFECT_TAG = "HnCardEffectDecoration";

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Both checks guard the casts made below; if either fails, an error is logged on every
        // draw pass and nothing is drawn.
        if (!(adapter instanceof HnCardPreferenceGroupAdapter) || !(parent instanceof HwRecyclerView)) {
            HnLogger.error(CARD_EFFECT_TAG, "Out of use HwRecyclerview or HnCardPreferenceGroupAdapter.");
            return;
        }
        HnCardPreferenceGroupAdapter mAdapter = (HnCardPreferenceGroupAdapter) adapter;
        if (!mAdapter.isApplyCardEffectByDecoration()) {
            HnLogger.warning(CARD_EFFECT_TAG, "Not allow to apply card effect by decoration.");
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (null == view) {
                continue;
            }
            int position = parent.getChildAdapterPosition(view);
            // The holder is looked up by adapter position, and its d and e calls run before the
            // background is drawn for that child.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof h_2) {
                ((h_2) viewHolder).d(false);
                ((h_2) viewHolder).e(false);
            }
            Preference preference = mAdapter.getItem(position);
            // -1 is the card type passed on when the Preference or its parent is missing, so
            // drawCardBackground still runs for the view.
            int cardType = -1;
            if (preference != null && preference.getParent() != null) {
                cardType = mAdapter.getCardType(position);
            } else {
                HnLogger.warning(CARD_EFFECT_TAG, "preference or its parent is null.");
            }
            HwRecyclerView recyclerView = (HwRecyclerView) parent;
            HnCardEffectUtils.drawCardBackground(view, cardType, mAdapter, position, recyclerView.getCardDrawableId());
            // This is checked after drawCardBackground, so blur depends on the background that
            // call leaves on the view.
            if (view.getBackground() instanceof HnCardDrawable) {
                recyclerView.setItemViewBlur(view);
            }
        }
    }
}
