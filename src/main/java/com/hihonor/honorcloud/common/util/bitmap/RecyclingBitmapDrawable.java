package com.hihonor.honorcloud.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

/**
 * RecyclingBitmapDrawable.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    /**
     * Both counts start at zero, so recycling needs one more setIsCached(false) than
     * setIsCached(true) while displayRefCount is zero or below.
     */
    private int cacheRefCount = 0;

    private int displayRefCount = 0;


    public RecyclingBitmapDrawable(Bitmap bitmap) {
        // Needs AppManager to already hold the application context.
        super(AppManager.getInstance().getApplicationContext().getResources(), bitmap);
    }

    /**
     * setIsDisplayed.
     *
     * @param isDisplayed isDisplayed
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
            } else {
                displayRefCount--;
            }
        }
        // Check to see if recycle() can be called
        checkState();
    }

    /**
     * setIsCached.
     *
     * @param isCached isCached
     */
    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        // Check to see if recycle() can be called
        checkState();
    }

    /**
     * Re-reads both counts under the lock, because they may change after the setter releases it.
     */
    private synchronized void checkState() {
        // If the cache ref count has dropped below zero and nothing displays
        // the drawable, recycle the bitmap
        if (cacheRefCount < 0 && displayRefCount <= 0) {
            Bitmap bmp = getBitmap();
            // This check makes repeated calls harmless once the bitmap is recycled.
            if (null != bmp && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }
}
