/*
 * Shows a horizontal progress bar at a given usage value and swaps its progress drawable to one of
 * three styles chosen from that value. handleProgressBar does nothing when the bar or context is
 * null. Otherwise it makes the bar visible, sets the raw value as its progress and applies the
 * drawable from getDrawableByUsagePercent when one is returned.
 */
package com.hihonor.honorcloud.accountutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class ProgressBarHelper {
    private static final String TAG = ProgressBarHelper.class.getSimpleName();

    public static void handleProgressBar(HwProgressBar progressBar, int usagePercent,
                                         Context context) {
        if (progressBar == null || context == null) {
            return;
        }
        FilesLogger.w(TAG,
                            "handleProgressBar usagePercent = " + usagePercent);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(usagePercent);
        Drawable drawable = getDrawableByUsagePercent(context, usagePercent);
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
    }

    public static Drawable getDrawableByUsagePercent(Context context, int usagePercent) {
        if (context == null) {
            return null;
        }
        Resources resource = context.getResources();
        if (resource == null) {
            return null;
        }
        // Only exactly 10,000,000 selects the full drawable. Any value from 8,000,000 up,
        // including values above 10,000,000, gets the 80pcnt one, so 9,500,000 gives 80pcnt and
        // 7,999,999 gives normal.
        if (usagePercent == 10_000_000) {
            return resource.getDrawable(R.drawable.progressbar_horizontal_storage_100pcnt);
        } else if (usagePercent >= 8_000_000) {
            return resource.getDrawable(R.drawable.progressbar_horizontal_80pcnt);
        } else {
            return resource.getDrawable(R.drawable.progressbar_horizontal_storage_normal);
        }
    }
}
