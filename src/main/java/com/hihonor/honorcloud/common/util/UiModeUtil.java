/*
 * Detects whether the configuration uiMode, such as day or night, has changed since a fragment
 * last checked it, and runs one of two callbacks. The previous value for each fragment lives in
 * FilePickerCacheManager's click info, and getAndUpdateCurrTabLastUiMode reads and overwrites it
 * in one step. A change posts the refresh callback to the main thread after a delay; otherwise the
 * other callback runs at once. A static lastUiMode is updated here and in cacheCurrUiMode.
 */
package com.hihonor.honorcloud.common.util;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.function.Consumer;

public class UiModeUtil {

    private static String TAG = "UiModeUtil";

    private static int lastUiMode;

    public static void checkUiModeAndExecute(
            Fragment fragment, Consumer onRefreshRequired, Consumer onRefreshNotRequired, long delayMillis) {
        if (fragment == null) {
            return;
        }

        int currUiMode = fragment.getResources().getConfiguration().uiMode;
        int lastUiModeTemp = getAndUpdateCurrTabLastUiMode(fragment, currUiMode);
        lastUiMode = currUiMode;

        // A stored 0 means there is no earlier record and counts as unchanged. Example: stored 33
        // and current 17 differ, so the refresh callback runs after delayMillis.
        if (lastUiModeTemp != 0 && currUiMode != lastUiModeTemp) {
            synchronized (UiModeUtil.class) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    synchronized (UiModeUtil.class) {
                        FilesLogger.i(TAG, "check uiMode has changed, start to refresh pages");
                        runConsumer(onRefreshRequired);
                    }
                }, delayMillis);
            }
        } else {
            runConsumer(onRefreshNotRequired);
        }
    }

    /**
     * Returns the previously stored mode and stores the current one; it returns 0 when the
     * fragment has no cached click info.
     */
    private static int getAndUpdateCurrTabLastUiMode(Fragment fragment, int currUiMode) {
        int lastUiModeReplica = 0;
        FilePickerCacheManager.FilePickItemClickInfo filePickItemClickInfo =
                FilePickerCacheManager.getInstance().getFilePickItemClickInfo(fragment);
        if (filePickItemClickInfo != null) {
            lastUiModeReplica = filePickItemClickInfo.getUiMode();
            filePickItemClickInfo.setUiMode(currUiMode);
            FilePickerCacheManager.getInstance().setFilePickItemClickInfo(fragment, filePickItemClickInfo);
        }
        return lastUiModeReplica;
    }

    /**
     * Callbacks always receive null as their argument.
     */
    private static void runConsumer(Consumer consumer) {
        if (consumer != null) {
            consumer.accept(null);
        }
    }

    /**
     * Returns UI_MODE_TYPE_UNDEFINED, which is 0, for a null context.
     */
    public static int getCurUiMode(Context context) {
        if (context != null) {
            return context.getResources().getConfiguration().uiMode;
        } else {
            return Configuration.UI_MODE_TYPE_UNDEFINED;
        }
    }

    public static void cacheCurrUiMode(Context context) {
        if (context != null) {
            lastUiMode = context.getResources().getConfiguration().uiMode;
        }
    }
}
