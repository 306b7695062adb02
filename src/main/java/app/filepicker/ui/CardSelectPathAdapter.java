/*
 * Supplies the path-selection list to a card-group container. It inherits all row binding from the
 * base adapter and hides the divider that the base getView passes to hideDivider. It also gives
 * each row its own card group and reports divider paddings from dimension resources.
 */
package app.filepicker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.android.widget.card.HnCardGroupCallback;

import app.res3.DimenResourceIds;

@SuppressLint({"NewApi", "MagicNewApi"})

public class CardSelectPathAdapter extends SelectPathAdapter implements HnCardGroupCallback {
    public CardSelectPathAdapter(Context context) {
        super(context);
    }

    @Override
    public void hideDivider(LinearLayout divider) {
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCardGroupId(int i) {
        // Returning the position itself gives every row a distinct group id.
        return i;
    }

    @Override
    public int getDividerPaddingEnd(int i) {
        return resources != null ? resources.getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingEnd) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDividerPaddingStart(int i) {
        // Start padding is the sum of three dimensions. When resources is null, both padding
        // getters return MATCH_PARENT instead.
        return resources != null ? (resources.getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingStart)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_24_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return super.getView(i, view, viewGroup);
    }
}
