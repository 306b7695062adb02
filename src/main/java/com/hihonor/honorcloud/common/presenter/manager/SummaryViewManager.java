/*
 * Connects the app to an external provider that holds a summary-view switch and per-file
 * summaries, reached only through ContentResolver.call methods on SUMMARY_VIEW_URI. The last
 * switch value seen is cached in SharedPreferences under summary_view/switch, with -1 meaning
 * unknown or failed. notifySwitchChange2 compares the provider value with that cache, stores the
 * new value, and sends local broadcasts only when the switch crosses between off (0 or below) and
 * on (above 0). setSummarySwitchState2 writes the switch and then runs that comparison, while the
 * content observer only logs. Every member is static, so all callers share the cache and the
 * observer.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

import java.io.File;

import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;

import broadcast.LocalBroadcastHelper;

public class SummaryViewManager {
    private static final String KEY_SWITCH = "switch";
    private static final String PREF_NAME_SUMMARY_VIEW = "summary_view";
    private static final String TAG = "SummaryViewManager";
    public static final Uri SUMMARY_VIEW_URI = Uri.parse("content://com.hihonor.fileservice.fileconvert.FileConvertProvider/file_summary");

    /**
     * Callbacks arrive on the main looper and are handed to a background task that only logs; a
     * change seen here does not refresh the cache or send broadcasts.
     */
    public static final ContentObserver switchObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            TaskExecutor.getInstance().submitTask(new ICSimple() {
                @Override
                public void call() {
                    FileLog.info(TAG, "onChange():switchState change");
                }
            }, false);
        }
    };

    public static void registerSwitchObserver() {
        FileLog.info(TAG, "registerSwitchObserver()");
        try {
            // With notifyForDescendants set to true, changes to child URIs under the summary path
            // also reach the observer. A SecurityException from registration is logged and leaves
            // the observer unregistered.
            AppContextHolder.getAppContext().getContentResolver().registerContentObserver(SUMMARY_VIEW_URI, true, switchObserver);
        } catch (SecurityException e) {
            FileLog.error(TAG, "registerContentObserver():SUMMARY_VIEW_URI SecurityException");
        }
    }

    public static void unregisterSwitchObserver2() {
        FileLog.info(TAG, "unregisterSwitchObserver()");
        AppContextHolder.getAppContext().getContentResolver().unregisterContentObserver(switchObserver);
    }

    /**
     * Seeds the cache without sending broadcasts, so a later notifySwitchChange2 compares against
     * this value; a failed provider query stores -1.
     */
    public static void initSwitchState2() {
        int switchState = getSummarySwitchState(AppContextHolder.getAppContext());
        FileLog.info(TAG, "initSwitchState():switchState = " + switchState);
        setSwitchState(switchState);
    }

    public static void notifySwitchChange2() {
        int switchState = getSummarySwitchState(AppContextHolder.getAppContext());
        int oldSwitchState = getSwitchState2();
        FileLog.info(TAG, "notifySwitchChange():switchState = " + switchState + ", oldState = " + oldSwitchState);
        if (switchState != oldSwitchState) {
            // The new value is cached before the service-mode check, so outside full service mode
            // the cache still moves but nothing is sent.
            setSwitchState(switchState);
            if (!AppInfo2.isFullServiceMode()) {
                FileLog.error(TAG, "onChange():is not full service mode");
                return;
            }
            // Example: old -1 and new 1 crosses on, so a refresh broadcast carries 1 and the
            // list-view broadcast follows. Old 1 and new 0 sends only the refresh with 0. Old 1
            // and new 2 updates the cache silently.
            if (oldSwitchState <= 0 && switchState > 0 || oldSwitchState > 0 && switchState <= 0) {
                Intent intent = new Intent("com.hihonor.filemanager.SWITCH_STATE_REFRESH");
                intent.putExtra("value", switchState);
                LocalBroadcastHelper.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
                if (switchState <= 0) {
                    return;
                }
                LocalBroadcastHelper.getInstance(AppContextHolder.getAppContext()).sendBroadcast(new Intent("com.hihonor.filemanager.SWITCH_LIST_VIEW"));
            }
        }
    }

    public static void setSummarySwitchState2(Context context, int switchState) {
        Bundle extra = new Bundle();
        extra.putInt("value", switchState);
        try {
            context.getContentResolver().call(SUMMARY_VIEW_URI, "setSummaryViewSwitch", null, extra);
            // Runs only when the provider call does not throw; any exception skips the change
            // check and is logged.
            notifySwitchChange2();
        } catch (Exception e) {
            FileLog.error(TAG, "setSummarySwitchState():call SUMMARY_VIEW_URI Exception");
        }
    }

    /**
     * Returns -1 for a null bundle, a thrown exception, or a bundle without summary_view_switch,
     * so callers cannot tell these cases apart from an explicit -1.
     */
    public static int getSummarySwitchState(Context context) {
        int summarySwitchState = -1;
        try {
            Bundle bundle = context.getContentResolver().call(SUMMARY_VIEW_URI, "getSummaryViewSwitch", null, null);
            if (bundle == null) {
                FileLog.error(TAG, "getSummarySwitchState():bundle is null");
            } else {
                summarySwitchState = bundle.getInt("summary_view_switch", -1);
                FileLog.info(TAG, "getSummarySwitchState():state is " + summarySwitchState);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getSummarySwitchState():call SUMMARY_VIEW_URI Exception");
        }
        return summarySwitchState;
    }

    public static void setSwitchState(int switchState) {
        FileLog.info(TAG, "setSwitchState():switchState = " + switchState);
        SharedPreferenceUtil.putInt(AppContextHolder.getAppContext(), PREF_NAME_SUMMARY_VIEW, KEY_SWITCH, switchState);
    }

    public static int getSwitchState2() {
        int switchState = SharedPreferenceUtil.getInt(AppContextHolder.getAppContext(), PREF_NAME_SUMMARY_VIEW, KEY_SWITCH, -1);
        FileLog.info(TAG, "getSwitchState():switchState = " + switchState);
        return switchState;
    }

    public static Pair<Integer, String> getSummaryContent2(Context context, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        File file = new File(path);
        // The modification time is sent only for an existing file, letting the provider match a
        // summary to that version of it.
        if (file.exists()) {
            bundle.putLong("modifyTime", file.lastModified());
        }
        try {
            Bundle result = context.getContentResolver().call(SUMMARY_VIEW_URI, "getFileSummary", null, bundle);
            if (result == null) {
                FileLog.error(TAG, "getSummaryContent():result is null");
                return null;
            }
            // A missing status key reads as 0, which the check below rejects.
            int status = result.getInt("status");
            String summary = result.getString("summary");
            FileLog.error(TAG, "getSummaryContent():status is " + status + ", summary is " + summary);
            // This passes only when status is 1 or -2 and the summary is non-empty. Example:
            // status 1 with "" or status 0 with text both fall through to return null.
            if (!(status != 1 && status != -2 || TextUtils.isEmpty(summary))) {
                return new Pair<>(status, summary);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getSummaryContent():call SUMMARY_VIEW_CONVERT_URI Exception");
        }
        return null;
    }
}
