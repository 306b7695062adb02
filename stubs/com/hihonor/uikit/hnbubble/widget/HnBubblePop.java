/*
 * Stand-in for the UI kit bubble pop-up (com.hihonor.uikit): a PopupWindow with an image, a title,
 * a message, a button and a close button, shown under its anchor.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class HnBubblePop extends PopupWindow {
    private final Activity mActivity;

    private final LinearLayout mContent;

    private final ImageView mImage;

    private final TextView mTitle;

    private final TextView mMessage;

    private final Button mFirstButton;

    private final Button mCancelButton;

    private View mAnchorView;

    private HnBubbleStyle.ArrowDirection mArrowDirection = HnBubbleStyle.ArrowDirection.TOP;

    /**
     * @param style the kit's style number of the bubble
     */
    public HnBubblePop(Activity activity, int style) {
        super(activity);
        mActivity = activity;
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(activity);
        mTitle = new TextView(activity);
        mMessage = new TextView(activity);
        mFirstButton = new Button(activity);
        mCancelButton = new Button(activity);
        mCancelButton.setText(android.R.string.cancel);
        mImage.setVisibility(View.GONE);
        mFirstButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mContent.addView(mImage);
        mContent.addView(mTitle);
        mContent.addView(mMessage);
        mContent.addView(mFirstButton);
        mContent.addView(mCancelButton);
        setContentView(mContent);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
        mImage.setVisibility(View.VISIBLE);
    }

    public void setDefaultWidth(int width) {
        setWidth(width);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setArrowDirection(HnBubbleStyle.ArrowDirection direction) {
        mArrowDirection = direction;
    }

    public void setFirstButton(CharSequence text, View.OnClickListener listener) {
        mFirstButton.setText(text);
        mFirstButton.setOnClickListener(listener);
        mFirstButton.setVisibility(View.VISIBLE);
    }

    public Button getFirstButton() {
        return mFirstButton;
    }

    public void setCancelButton(View.OnClickListener listener) {
        mCancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        mCancelButton.setVisibility(View.VISIBLE);
    }

    public void startLayoutAnimation() {
        mContent.startLayoutAnimation();
    }
}
