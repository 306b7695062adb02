package com.hihonor.honorcloud.view.widget.file.fileview;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a view has
 * been single flinged.
 *
 */
public interface OnSingleFlingListener {

    /**
     * Callback method to be invoked when a view has been single flinged.
     *
     * @param event1 The first down motion event that started the flinging.
     * @param event2 The event that triggered the single fling
     * @param velocityX The velocity of this single fling along the x-axis
     * @param velocityY The velocity of this single fling along the y-axis
     * @return true to indicate the listener has consumed the event, false
     *    otherwise.
     */
    boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);

}
