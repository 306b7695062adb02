/*
 * Adapts the path-selection list for card-group display: it supplies divider insets from dimension
 * resources, removes each row's separator line from layout, and gives every row its own card group
 * id.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.honorcloud.module.R;

public class SelectPathViewAdapter4Card extends SelectPathViewAdapter implements HnCardGroupCallback {
    public SelectPathViewAdapter4Card(Context context) {
        super(context);
    }

    /**
     * The start inset is the sum of three dimension resources; without loaded resources it returns
     * -1 as the inset.
     */
    public int getDividerPaddingStart(int index) {
        if (mResource != null) {
            int marginStart = mResource.getDimensionPixelSize(R.dimen.cs_24_dp)
                    + mResource.getDimensionPixelSize(R.dimen.magic10_maxPaddingStart)
                    + mResource.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL);
            return marginStart;
        }
        return -1;
    }

    public int getDividerPaddingEnd(int index) {
        if (mResource != null) {
            return mResource.getDimensionPixelSize(R.dimen.magic10_maxPaddingEnd);
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * GONE rather than INVISIBLE frees the line's layout space; a null view is ignored.
     */
    @Override
    void setLineGone(LinearLayout lineView) {
        if (lineView != null) {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning the index itself means no two rows share a group.
     */
    public int getCardGroupId(int index) {
        return index;
    }
}
