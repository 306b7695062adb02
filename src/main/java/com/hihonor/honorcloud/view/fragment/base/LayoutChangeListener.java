/*
 * One-shot layout listener that shows a details bubble anchored to the stored view once that view
 * is laid out.
 */
package com.hihonor.honorcloud.view.fragment.base;

import android.view.View;

import app.details.card.DetailsManager;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FileListFragment fragment;
    public final View view;

    public LayoutChangeListener(FileListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first means the bubble appears only on the first layout change after
        // registration.
        this.view.removeOnLayoutChangeListener(this);
        DetailsManager.getInstance().showDetailsBubble(this.fragment.getActivity(), this.view);
    }
}
