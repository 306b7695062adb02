/*
 * A footer that inflates one layout holding a content area, a loading area, a hint text and a
 * bottom spacer, and switches between them. setState picks whether the hint or the loading area
 * shows. hideContent and showContent collapse the content area to zero height or restore its
 * wrapped height, and showBottomView sizes the spacer to the navigation bar height.
 * resetFooterView swaps in a fresh inflation, while the view fields keep pointing at the first
 * one.
 */
package com.hihonor.honorcloud.view.widget.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.util3.HiDiskCommonUtil;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

public class ListViewFooter extends LinearLayout {

    public RelativeLayout contentLayout;

    public RelativeLayout loadLayout;

    public HwTextView hintTextView;

    public View bottomView;

    /**
     * When true, state 3 shows the loading area instead of the hint.
     */
    public boolean preLoad;

    /**
     * Kept from construction so later calls can inflate views and read the navigation bar height.
     */
    public Context context;

    public ListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public void hideContent() {
        // Casts to LinearLayout params, so the content area's parent must be a LinearLayout; a
        // height of 0 hides it while it stays visible.
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.height = 0;
        contentLayout.setLayoutParams(params);
    }

    public final void initView(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentLayout = moreView.findViewById(ResourceIds.xlistview_footer_content);
        loadLayout = moreView.findViewById(ResourceIds.xlistview_footer_load);
        hintTextView =  moreView.findViewById(ResourceIds.xlistview_footer_hint_textview);
        bottomView =  moreView.findViewById(ResourceIds.bottomView);

        // The hint text is the string resource formatted with the argument 30.
        String formatBottomText = getResources().getString(StringResources.recent_load_end, 30);
        hintTextView.setText(formatBottomText);
    }

    public void resetFooterView() {
        // Drops the current footer content, including the views held in the fields above, and adds
        // a new inflation as tall as the navigation bar.
        this.removeAllViews();
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.xlistview_footer, null);
        addView(moreView);
        int paddingBottom = HiDiskCommonUtil.getNavigationBarHeight(context);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                paddingBottom));
    }

    public void showBottomView(){
        bottomView.setVisibility(VISIBLE);
        int paddingBottom = HiDiskCommonUtil.getNavigationBarHeight(context);
        bottomView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                paddingBottom));
    }

    public void showContent() {
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(params);
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    /**
     * State 2 shows loading, state 3 shows loading or the hint depending on preLoad, and state 0
     * hides both. Any other value changes nothing, and INVISIBLE keeps the hidden view's space.
     */
    public void setState(
            int state) {
        if (state == 2) {
            hintTextView.setVisibility(INVISIBLE);
            loadLayout.setVisibility(VISIBLE);
        } else if (state == 3) {
            if (preLoad) {
                hintTextView.setVisibility(INVISIBLE);
                loadLayout.setVisibility(VISIBLE);
            } else {
                hintTextView.setVisibility(VISIBLE);
                loadLayout.setVisibility(INVISIBLE);
            }
        } else if (state == 0) {
            hintTextView.setVisibility(INVISIBLE);
            loadLayout.setVisibility(INVISIBLE);
        }
    }
}
