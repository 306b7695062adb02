/*
 * Puts a white overlay on an image view while a drag with the internal clip label is in progress.
 * At drag start it accepts only that label and fades the overlay in through four 50 ms frames of
 * rising alpha. At drag end it fades back out through the same colours in reverse, ending fully
 * clear. mIsShowForeground records whether the overlay is showing, so repeated starts or ends do
 * nothing.
 */
package com.hihonor.honorcloud.drag;

import android.content.ClipDescription;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class DragImageViewListener implements View.OnDragListener {
    /**
     * Each frame lasts 50 ms, so a fade takes 200 ms.
     */
    private static final int ANIMATION_DURATION = 50;
    /**
     * All the colours are white with rising alpha, from fully clear up to CHECKED_FRAME_COLOR.
     */
    private static final int CHECKED_FRAME_COLOR_CLEAR = 0x00FFFFFF;
    private static final int CHECKED_FRAME_COLOR_ANIMA_FIRST = 0x19FFFFFF;
    private static final int CHECKED_FRAME_COLOR_SECOND = 0x3FFFFFFF;
    private static final int CHECKED_FRAME_COLOR_THIRD = 0x66FFFFFF;
    private static final int CHECKED_FRAME_COLOR = 0x80FFFFFF;
    private HwImageView mImageView;
    private boolean mIsShowForeground = false;
    private static final String TAG = "DragImageViewListener";
    
    public DragImageViewListener(HwImageView imageView){
        mImageView = imageView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "ACTION_DRAG_STARTED");
                ClipDescription description = event.getClipDescription();
                if (null != description && null != description.getLabel()) {
                    String label = description.getLabel().toString();
                    if (DragConstants.CLIP_LABEL.equals(label)) {
                        if (null != mImageView) {
                            setForeground();
                        }
                        return true;
                    }
                }
                // Drags without the internal label are refused, so the overlay never appears for
                // them.
                return false;
            case DragEvent.ACTION_DROP:
                FilesLogger.i(TAG, "ACTION_DROP");
                // The drop is accepted without any action; the overlay is removed at
                // ACTION_DRAG_ENDED.
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                FilesLogger.i(TAG, "ACTION_DRAG_ENDED");
                if (null != mImageView) {
                    removeForeground();
                }
                return true;
            default:
        }
        return false;
    }

    /**
     * 设置前景色.
     */
    private void setForeground() {
        if (mIsShowForeground) {
            return;
        }
        FilesLogger.i(TAG, "setForeground");
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_ANIMA_FIRST), ANIMATION_DURATION);
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_SECOND), ANIMATION_DURATION);
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_THIRD), ANIMATION_DURATION);
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR), ANIMATION_DURATION);
        // One-shot playback stops on the last frame, so the overlay keeps its strongest alpha
        // until it is removed.
        animationDrawable.setOneShot(true);
        mImageView.setForeground(animationDrawable);
        animationDrawable.start();
        mIsShowForeground = true;
    }

    /**
     * 移除前景色.
     */
    private void removeForeground() {
        if (!mIsShowForeground) {
            return;
        }
        FilesLogger.i(TAG, "removeForeground");
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_THIRD), ANIMATION_DURATION);
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_SECOND), ANIMATION_DURATION);
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_ANIMA_FIRST), ANIMATION_DURATION);
        // Ending on the clear colour leaves no visible overlay once the one-shot animation stops.
        animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_CLEAR), ANIMATION_DURATION);
        animationDrawable.setOneShot(true);
        mImageView.setForeground(animationDrawable);
        animationDrawable.start();
        mIsShowForeground = false;
    }
}
