/*
 * Shows a full-screen, focusable popup with a list and cancel/confirm buttons, anchored
 * bottom-centre on the given window's decor view. While the popup is shown the host window's alpha
 * is lowered to 0.7, and dismiss restores it to 1. Both buttons and the adapter report to the same
 * OnButtonClickImpl.
 */
package com.hihonor.honorcloud.view.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter.OnButtonClickImpl;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 解压弹窗
 */
public class ExtractPopUpWindow extends HwPopupWindow {
    private Context mContext;

    private HwRecyclerView recyclerView;

    private View parentView;

    private ExtractRecyclerAdapter extractRecyclerAdapter;

    private OnButtonClickImpl mOnButtonClickImpl;

    private HwButton confirmTv;
    private HwButton cancelTv;

    private ExtractAnimRunnable extractAnimRunnable;
    private Window window;

    /**
     * initView runs here, so the layout, list and buttons exist before show() or
     * setBottomButtonEnable can be called.
     */
    public ExtractPopUpWindow(Context context, Window window, ExtractRecyclerAdapter extractRecyclerAdapter, OnButtonClickImpl onButtonClickImpl) {
        this.mContext = context;
        this.window = window;
        this.extractRecyclerAdapter = extractRecyclerAdapter;
        this.mOnButtonClickImpl = onButtonClickImpl;
        extractAnimRunnable = new ExtractAnimRunnable();
        initView();
    }

    private void initView() {
        parentView = LayoutInflater.from(this.mContext).inflate(R.layout.extract_pop_up_window, null);
        setContentView(parentView);
        initRecyclerView();
        initBottomBtn();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both sizes are MATCH_PARENT, so the inflated layout covers the whole window.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 加上动效
        setAnimationStyle(R.style.extract_pop_anim);
    }

    private void initBottomBtn() {
        cancelTv = parentView.findViewById(R.id.extract_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickImpl.onNegativeClick();
            }
        });
        confirmTv = parentView.findViewById(R.id.extract_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickImpl.onPositiveClick();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = parentView.findViewById(R.id.extract_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
            false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The callback is handed to the adapter only when both are present; with no adapter the
        // list stays empty.
        if (extractRecyclerAdapter != null) {
            if (mOnButtonClickImpl != null) {
                extractRecyclerAdapter.setButtonClickListener(mOnButtonClickImpl);
            }
            recyclerView.setAdapter(extractRecyclerAdapter);
        }
    }

    public void show() {
        // The decor view is only used to find the window token; offsets are zero, so the popup
        // sits at the bottom centre.
        showAtLocation(window.getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.7f;
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the host window returns to full opacity whether dismiss
        // comes from a button or from an outside touch.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1f;
        window.setAttributes(attributes);
    }

    /**
     * Only index 1 (confirm) changes state; index 0 and any other value do nothing.
     */
    public void setBottomButtonEnable(int index, boolean enable) {
        switch (index) {
            case 0:
                break;
            case 1:
                confirmTv.setEnabled(enable);
                break;
        }
    }

    public ExtractAnimRunnable getExtractAnimRunnable() {
        return extractAnimRunnable;
    }

    /**
     * Re-applies the animation style and calls update() so the style takes effect on the popup
     * already shown.
     */
    public class ExtractAnimRunnable implements Runnable {

        @Override
        public void run() {
            setAnimationStyle(R.style.extract_pop_anim);
            update();
        }
    }
}
