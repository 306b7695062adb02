/*
 * Shows a three-way network setting as radio preferences and keeps it in
 * CommonUtil.NetworkSettings, where radio index 0, 1 and 2 map to stored values 273, 274 and 275.
 * onCreateView loads the preference XML only once the user is unlocked, then builds the radios and
 * checks the one that matches the stored value. A new choice unchecks the other two, stores the
 * value and submits a NetworkChangedTask to TaskExecutor, which notifies NetworkAlertManager.
 * activity is captured in onCreate and refreshed in onResume, and the radios cannot be built while
 * it is null.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.widget.RadioPreference;

import app.res3.ColorIds;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ZenrodorXmlIds;
import zenrodor.res.StringIds;

import app.appctx.AppContextHolder;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.docs.core.NetworkAlertManager;
import app.logging.DocsLogger;

import device.DeviceInfo;

public class SettingNetworkFragment extends PreferenceFragment {
    private static final String TAG = "AutoUploadSettingFragment";

    public PreferenceScreen preferenceScreen;

    /**
     * Set in onCreate and onResume and recorded in ActivityStateHolder; while it is null,
     * initPreferences builds nothing.
     */
    public Activity activity;

    public RadioPreference tipPreference;
    public RadioPreference onlyPreference;
    public RadioPreference alwaysPreference;

    public View rootView;

    /**
     * Acts only when the chosen value differs from the stored one, so tapping the radio that is
     * already checked sends no notification. For example, choosing index 1 while 273 is stored
     * unchecks the other two, stores 274 and notifies.
     */
    public RadioPreference.OnRadioSelectListener radioSelectListener = new RadioPreference.OnRadioSelectListener() {
        @Override
        public void onCheck(int which) {
            switch (which) {
                case 0:
                    if (CommonUtil.NetworkSettings.getNetworkSetting() != 273) {
                        onlyPreference.setChecked(false);
                        alwaysPreference.setChecked(false);
                        CommonUtil.NetworkSettings.setNetworkSetting(273);
                        notifyNetworkChanged();
                    }
                    break;
                case 1:
                    if (CommonUtil.NetworkSettings.getNetworkSetting() != 274) {
                        tipPreference.setChecked(false);
                        alwaysPreference.setChecked(false);
                        CommonUtil.NetworkSettings.setNetworkSetting(274);
                        notifyNetworkChanged();
                    }
                    break;
                case 2:
                    if (CommonUtil.NetworkSettings.getNetworkSetting() != 275) {
                        tipPreference.setChecked(false);
                        onlyPreference.setChecked(false);
                        CommonUtil.NetworkSettings.setNetworkSetting(275);
                        notifyNetworkChanged();
                    }
                    break;
                // Any other index is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Needs both an attached activity and the screen loaded from XML; a missing screen is logged,
     * while a missing activity skips the build without logging.
     */
    public void initPreferences() {
        if (activity == null) {
            return;
        }
        if (preferenceScreen != null) {
            createPreferences();
        } else {
            DocsLogger.error(TAG, "preferenceScreen = null");
        }
    }

    /**
     * Adds the radios in order 0 to 2. The first two get bottom line visibility 0 and the last
     * gets 8, matching View.VISIBLE and View.GONE.
     */
    public final void createPreferences() {
        if (preferenceScreen == null) {
            return;
        }
        Resources res = getResources();
        if (res == null) {
            return;
        }
        tipPreference = new RadioPreference(activity, 0);
        tipPreference.setOrder(0);
        tipPreference.setTitle(res.getString(StringIds.zenrodor_setting_network_tip));
        tipPreference.setSummary(res.getString(StringIds.zenrodor_setting_network_info_tip));
        tipPreference.setOnRadioSelectListener(radioSelectListener);
        tipPreference.setBottomLineVisibility(0);
        onlyPreference = new RadioPreference(activity, 1);
        onlyPreference.setOrder(1);
        onlyPreference.setTitle(res.getString(StringIds.zenrodor_setting_network_only, Integer.valueOf(100)));
        onlyPreference.setSummary(res.getString(StringIds.zenrodor_setting_network_info_only, Integer.valueOf(100)));
        onlyPreference.setOnRadioSelectListener(radioSelectListener);
        onlyPreference.setBottomLineVisibility(0);
        alwaysPreference = new RadioPreference(activity, 2);
        alwaysPreference.setOrder(2);
        alwaysPreference.setTitle(res.getString(StringIds.zenrodor_setting_network_always));
        alwaysPreference.setSummary(res.getString(StringIds.zenrodor_setting_network_info_always_allow));
        alwaysPreference.setOnRadioSelectListener(radioSelectListener);
        alwaysPreference.setBottomLineVisibility(8);
        preferenceScreen.addPreference(tipPreference);
        preferenceScreen.addPreference(onlyPreference);
        preferenceScreen.addPreference(alwaysPreference);
        // Checks the radio that matches the stored value; any other value leaves all three
        // unchecked.
        switch (CommonUtil.NetworkSettings.getNetworkSetting()) {
            case 273:
                tipPreference.setChecked(true);
                break;
            case 274:
                onlyPreference.setChecked(true);
                break;
            case 275:
                alwaysPreference.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the notification as a task on TaskExecutor rather than calling NetworkAlertManager
     * inside the click handler.
     */
    public final void notifyNetworkChanged() {
        NetworkChangedTask task = new NetworkChangedTask();
        TaskExecutor.getInstance().submitTask(task, false);
    }

    /**
     * Reapplies the full-screen layout after each configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiDiskCommonUtil.applyFullScreen(activity);
    }

    /**
     * Captures the activity before super.onCreate, so it is already recorded in
     * ActivityStateHolder while the base creation runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        ActivityStateHolder.setCurrentActivity(activity);
        super.onCreate(savedInstanceState);
    }

    /**
     * Everything after inflation needs the activity. Preferences load only when DeviceInfo reports
     * the user unlocked; an IllegalStateException while loading is logged, and the window setup
     * below still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ZenrodorLayoutIds.zenrodor_setting_fragment_layout, container, false);
        if (activity != null) {
            Resources res = activity.getResources();
            Window window = activity.getWindow();
            if (res != null && window != null) {
                window.getDecorView().setBackgroundColor(res.getColor(ColorIds.zenrodor_color_about_backgroud));
            }
            if (DeviceInfo.isUserUnlocked(activity)) {
                try {
                    addPreferencesFromResource(ZenrodorXmlIds.zenrodor_setting_preferences);
                    // The window background is set again only when HiDiskBaseActivity reports that
                    // it is in the foreground.
                    if (HiDiskBaseActivity.isForeground() && window != null) {
                        window.setBackgroundDrawableResource(ColorIds.zenrodor_color_about_backgroud);
                    }
                    preferenceScreen = getPreferenceScreen();
                    initPreferences();
                } catch (IllegalStateException e) {
                    DocsLogger.error(TAG, "onCreateView IllegalStateException : " + e.toString());
                }
            } else {
                DocsLogger.info(TAG, "onCreateView user not unlock");
            }
            activity.getWindow().getDecorView().setContentDescription(getString(StringIds.zenrodor_setting));
            activity.getWindow().setFlags(16777216, 16777216);
            HiDiskCommonUtil.setNavBarWhite(activity);
            HiDiskCommonUtil.applyFullScreen(activity);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes activity and ActivityStateHolder before super, so the recorded activity is current
     * whenever this screen resumes.
     */
    @Override
    public void onResume() {
        activity = getActivity();
        ActivityStateHolder.setCurrentActivity(activity);
        super.onResume();
    }

    /**
     * Static, so it holds no reference to the fragment; it passes the context from
     * AppContextHolder to NetworkAlertManager.onNetworkChange.
     */
    public static class NetworkChangedTask extends ICSimple {
        @Override
        public void call() {
            DocsLogger.info(TAG, "net setting changed");
            NetworkAlertManager.getInstance().onNetworkChange(AppContextHolder.getContext());
        }
    }
}
