/*
 * Pull-to-refresh header whose visible size is the height of an inflated inner layout. initView
 * adds that layout at zero height with bottom gravity, and setVisibleHeight and getVisibleHeight
 * then change and read that height. The content view's natural height is measured once and fixed,
 * so it keeps its full size while the outer layout is clipped.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.drive.docs.R;

/**
 * 下拉刷新header
 */
public class XListViewHeader extends LinearLayout {
    private LinearLayout headerView;

    private int state = 0;

    /**
     * @param context Context
     */
    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // A zero initial height keeps the header hidden until setVisibleHeight enlarges it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        headerView = (LinearLayout) LayoutInflater.from(context)
            .inflate(R.layout.zenrodor_doc_xlistview_header, null);

        addView(headerView, lp);
        setGravity(Gravity.BOTTOM);

        // 获取header view的高度
        View contentView = findViewById(R.id.xlistview_header_content);
        // UNSPECIFIED specs measure the content at its natural height, which is then pinned in its
        // layout params so shrinking the wrapper clips it rather than squashing it.
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lps = contentView.getLayoutParams();
        lps.height = contentView.getMeasuredHeight();
        contentView.setLayoutParams(lps);
    }

    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }

    public void setState(int state) {
        // 重复设置相同的状态，直接返回
        if (state == this.state) {
            return;
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped, so -15 becomes 0 and the header collapses fully.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;

        headerView.setLayoutParams(lp);
    }
}
