/*
 * Shows a fading white overlay on an image view during a drag whose clip label equals
 * UriUtils.fromSelfTag: drag start fades it in and drag end fades it out. Any other label, or a
 * missing description, is declined at start, so the view gets no further events for that drag.
 * foregroundShown keeps either fade from replaying.
 */
package app.drag;

import android.content.ClipDescription;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.log3.FileLog;
import app.util.UriUtils;

/**
 *
 * DragListener
 *
 * 
 */
public class DragImageViewListener implements View.OnDragListener {

    private static final String TAG = "DragImageViewListener";

    /**
     * Lets each fade run only when the state actually changes.
     */
    public boolean foregroundShown = false;

    public HwImageView imageView;

    public DragImageViewListener(HwImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "ACTION_DRAG_STARTED");
                ClipDescription clipDescription = event.getClipDescription();
                if (clipDescription != null) {
                    if (clipDescription.getLabel() != null) {
                        String dragLabel = clipDescription.getLabel().toString();
                        // Only this label accepts the drag; a missing description or label falls
                        // through to return false.
                        if (UriUtils.fromSelfTag.equals(dragLabel)) {
                            if (imageView != null) {
                                showForeground();
                            }
                            return true;
                        }
                    }
                }
                return false;
            case DragEvent.ACTION_DROP:
                FileLog.info(TAG, "ACTION_DROP");
                // The drop is accepted but needs no action here; the cleanup happens on
                // DRAG_ENDED.
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                FileLog.info(TAG, "ACTION_DRAG_ENDED");
                if (imageView != null) {
                    removeForeground();
                }
                return true;
            default:
                return false;
        }
    }

    public final void removeForeground() {
        if (!foregroundShown) {
            return;
        }
        FileLog.info(TAG, "removeForeground");
        // Four 50 ms frames step the white overlay alpha down from 0x66 to 0x00, taking about 200
        // ms in total, and the animation plays once.
        AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(new ColorDrawable(0x66FFFFFF), 50);
        anim.addFrame(new ColorDrawable(0x3FFFFFFF), 50);
        anim.addFrame(new ColorDrawable(0x19FFFFFF), 50);
        anim.addFrame(new ColorDrawable(0x00FFFFFF), 50);
        anim.setOneShot(true);
        imageView.setForeground(anim);
        anim.start();
        foregroundShown = false;
    }

    public final void showForeground() {
        if (foregroundShown) {
            return;
        }

        FileLog.info(TAG, "setForeground");
        // Fades in over four 50 ms frames; as a one-shot animation it stays on the last frame,
        // alpha 0x80, about half opacity.
        AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(new ColorDrawable(0x19FFFFFF), 50);
        anim.addFrame(new ColorDrawable(0x3FFFFFFF), 50);
        anim.addFrame(new ColorDrawable(0x66FFFFFF), 50);
        anim.addFrame(new ColorDrawable(0x80FFFFFF), 50);
        anim.setOneShot(true);
        imageView.setForeground(anim);
        anim.start();
        foregroundShown = true;
    }
}
