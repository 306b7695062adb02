/*
 * Stand-in for the UI kit helper that binds a fast-scroll bar to a list (com.hihonor.uikit): the
 * bar follows the list's scrolling.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

public final class HwScrollbarHelper {
    private HwScrollbarHelper() {
    }

    public static boolean bindRecyclerView(RecyclerView recyclerView, HwScrollbarView scrollbarView) {
        if (recyclerView == null || scrollbarView == null) {
            return false;
        }
        scrollbarView.setScrollableView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollbarView.updateScroll(view.computeVerticalScrollOffset(),
                    view.computeVerticalScrollRange(), view.computeVerticalScrollExtent());
            }
        });
        return true;
    }

    public static boolean bindListView(AbsListView listView, HwScrollbarView scrollbarView) {
        if (listView == null || scrollbarView == null) {
            return false;
        }
        scrollbarView.setScrollableView(listView);
        // the list tells its tree when it scrolls; its own scroll listener stays the app's
        listView.getViewTreeObserver().addOnScrollChangedListener(() ->
            scrollbarView.updateScroll(listView.getFirstVisiblePosition(), listView.getCount(),
                listView.getChildCount()));
        return true;
    }
}
