package com.hihonor.honorcloud.common.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The filter dialogs' rows of capsules: SearchLayoutManager's flow layout, which takes its
 * context from the list it is attached to, since the dialogs create it without one.
 */
public class CapsuleViewLayoutManager extends SearchLayoutManager {
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mContext = view.getContext();
    }
}
