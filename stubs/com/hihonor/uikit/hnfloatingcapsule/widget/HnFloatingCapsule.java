/*
 * Stand-in for the UI kit floating capsule (com.hihonor.uikit): a small overlay window that holds
 * the given content view; showing and removing it are told to its listener, and drags of its
 * parent view move the window and are told to its drag listener.
 */
package com.hihonor.uikit.hnfloatingcapsule.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class HnFloatingCapsule {
    private final WindowManager mWindowManager;

    private final FrameLayout mParentView;

    private final WindowManager.LayoutParams mParams;

    private View mContainerView;

    private OnCapsuleListener mCapsuleListener;

    private OnCapsuleDragListener mDragListener;

    private float mTextAlpha = 1f;

    private boolean isShowing;

    private boolean isAtRight;

    public HnFloatingCapsule(Context context, CapsuleType type) {
        mWindowManager = context.getSystemService(WindowManager.class);
        mParentView = new FrameLayout(context);
        mParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParentView.setOnTouchListener(new DragTouchListener());
    }

    /**
     * How the capsule may stick out of the screen edge; NO_HALF keeps it whole on screen.
     */
    public enum CapsuleType {
        NO_HALF, HALF
    }

    /**
     * Told when the capsule changes state, has appeared and was removed.
     */
    public interface OnCapsuleListener {
        void onCapsuleStateChange(int state);

        void onCapsuleAppearEnd();

        void onCapsuleRemoved();
    }

    /**
     * Told when a drag of the capsule begins, ends and has settled.
     */
    public interface OnCapsuleDragListener {
        void onCapsuleDragBegin();

        void onCapsuleDragEnd();

        void onCapsuleDragComplete();
    }

    public void setOnCapsuleListener(OnCapsuleListener listener) {
        mCapsuleListener = listener;
    }

    public void setOnCapsuleDragListener(OnCapsuleDragListener listener) {
        mDragListener = listener;
    }

    /**
     * @param cornerSize the corner radius of the capsule in pixels
     */
    public void setContentView(View view, int cornerSize) {
        mParentView.removeAllViews();
        mContainerView = view;
        if (view != null) {
            mParentView.addView(view);
        }
    }

    public View getContainerView() {
        return mContainerView;
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    public WindowManager.LayoutParams getParentViewParams() {
        return mParams;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    /**
     * Shows the capsule at the given height, at the right or left screen edge.
     */
    public void show(int positionY, boolean isRight) {
        if (isShowing) {
            return;
        }
        isAtRight = isRight;
        mParams.gravity = Gravity.TOP | (isRight ? Gravity.END : Gravity.START);
        mParams.y = positionY;
        mWindowManager.addView(mParentView, mParams);
        isShowing = true;
        if (mCapsuleListener != null) {
            mCapsuleListener.onCapsuleAppearEnd();
        }
    }

    public void dismiss() {
        dismissWithoutAnim();
    }

    public void dismissWithoutAnim() {
        if (!isShowing) {
            return;
        }
        mWindowManager.removeViewImmediate(mParentView);
        isShowing = false;
        if (mCapsuleListener != null) {
            mCapsuleListener.onCapsuleRemoved();
        }
    }

    public void setParamsNoSystemTranslationAnim(WindowManager.LayoutParams params, boolean isUpdate) {
        mParams.copyFrom(params);
        if (isUpdate && isShowing) {
            mWindowManager.updateViewLayout(mParentView, mParams);
        }
    }

    public float getTextAlpha() {
        return mTextAlpha;
    }

    public void setTextAlpha(float alpha) {
        mTextAlpha = alpha;
        if (mContainerView != null) {
            mContainerView.setAlpha(alpha);
        }
    }

    /**
     * The kit blurs the capsule's background with rounded corners; this host draws no blur.
     */
    public void setBlurCornerRadiusScale(float scale) {
    }

    private final class DragTouchListener implements View.OnTouchListener {
        private float mDownX;

        private float mDownY;

        private int mStartX;

        private int mStartY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    if (mDragListener != null) {
                        mDragListener.onCapsuleDragBegin();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // x counts from the edge the capsule sticks to
                    int dx = (int) (event.getRawX() - mDownX);
                    mParams.x = mStartX + (isAtRight ? -dx : dx);
                    mParams.y = mStartY + (int) (event.getRawY() - mDownY);
                    if (isShowing) {
                        mWindowManager.updateViewLayout(mParentView, mParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragListener != null) {
                        mDragListener.onCapsuleDragEnd();
                        mDragListener.onCapsuleDragComplete();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
