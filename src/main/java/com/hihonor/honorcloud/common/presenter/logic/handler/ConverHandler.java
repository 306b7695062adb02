/*
 * Applies an image produced elsewhere to a weakly held image view on the main thread, but only
 * while the view's Integer tag still equals the position this handler was created with, so a view
 * rebound to another position is left unchanged. What code MEDIA carries a BitmapDrawable that is
 * drawn with a border; MEDIA_DEFAULT carries a resource id in arg2 that is drawn without one.
 */
package com.hihonor.honorcloud.common.presenter.logic.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * 监听cache返回的图片，跟随传入参数决定显示方式
 */
public class ConverHandler extends Handler {
    private WeakReference<HwImageView> weakRefFileImageIcon;
    private int position = -1;

    public ConverHandler(WeakReference<HwImageView> weakRefFileImageIcon, int position) {
        super(Looper.getMainLooper());
        this.position = position;
        this.weakRefFileImageIcon = weakRefFileImageIcon;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HwImageView fileImageIcon = null;
        if (weakRefFileImageIcon != null) {
            fileImageIcon = weakRefFileImageIcon.get();
        }
        if (fileImageIcon == null) {
            // The view was collected, so every pending message and callback of this handler is
            // dropped and position is set to -1.
            msg.getTarget().removeCallbacksAndMessages(null);
            position = -1;
            return;
        }
        if (!checkPosition(fileImageIcon)) {
            return;
        }
        int type = msg.what;
        switch (type) {
            case HandlerConstants.VIEWHANDLER_MAG_WHAT_MEDIA:
                if (msg.obj != null && msg.obj instanceof BitmapDrawable) {
                    BitmapDrawable drawable = (BitmapDrawable) msg.obj;
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        RoundRectImageView.setBorderScaleDefault(fileImageIcon, drawable);
                    }
                }
                break;
            case HandlerConstants.VIEWHANDLER_MAG_WHAT_MEDIA_DEFAULT:
                int arg2 = msg.arg2;
                if (arg2 > 0) {
                    RoundRectImageView.setNoBorderScaleDefault(fileImageIcon, arg2);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkPosition(HwImageView fileImageIcon) {
        // Example: a handler built with position 5 and a view tagged 7 gives false, so the message
        // is ignored. A tag that is not an Integer makes this cast throw.
        Integer tagPosition = (Integer) fileImageIcon.getTag();
        return tagPosition != null && tagPosition.intValue() == position;
    }
}
