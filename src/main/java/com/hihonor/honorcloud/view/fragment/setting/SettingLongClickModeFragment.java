/*
 * Shows the long-press mode setting as two radio rows, one for multi mode and one for single mode.
 * onCreate captures the activity, and onCreateView loads the preference screen and then builds the
 * rows. The rows start checked from the stored mode. Checking a row saves its mode and unchecks
 * the other row, because the two rows are not grouped.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.config.AppState;

import app.common.CommonUtil;

import app.log3.FileLog;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MiscRes;
import app.res3.StringResources;

import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.RadioPreference;

/**
 * 长按模式选择
 */
public class SettingLongClickModeFragment extends PreferenceFragment {

    public Activity activity;

    public RadioPreference singleModeRadio;

    public RadioPreference multiModeRadio;

    public PreferenceScreen preferenceScreen;

    public View view;

    /**
     * The listener receives the position given to each RadioPreference constructor, 0 or 1. Any
     * other value leaves the setting and the rows unchanged.
     */
    public RadioPreference.OnRadioSelectListener radioSelectListener = new RadioPreference.OnRadioSelectListener() {
        @Override
        public void onCheck(int position) {
            // 位置0为多选模式(273)，位置1为单选模式(274)
            switch (position) {
                case 1:
                    CommonUtil.LongClickSetting.setLongClickMode(274);
                    multiModeRadio.setChecked(false);
                    break;
                case 0:
                    CommonUtil.LongClickSetting.setLongClickMode(273);
                    singleModeRadio.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs preferenceScreen to be set, so it is only called after onCreateView has assigned it.
     * Otherwise it adds nothing.
     */
    public final void initModePreferences() {
        if (preferenceScreen == null) {
            return;
        }

        if (getResources() == null) {
            return;
        }

        multiModeRadio = new RadioPreference(activity, 0);

        multiModeRadio.setOrder(0);
        multiModeRadio.setTitle(StringResources.acquiescent);
        multiModeRadio.setSummary(StringResources.setting_multi_mode_tip);
        multiModeRadio.setSelectListener(radioSelectListener);
        multiModeRadio.setIconResId(DrawableIds.hidisk_illustration_multi_mode);
        // The first row keeps its bottom line as a divider, and the last row hides its own.
        multiModeRadio.setBottomLineVisibility(View.VISIBLE);

        singleModeRadio = new RadioPreference(activity, 1);
        singleModeRadio.setOrder(1);
        singleModeRadio.setTitle(StringResources.setting_single_mode_title);
        singleModeRadio.setSummary(StringResources.setting_single_mode_tip);
        singleModeRadio.setSelectListener(radioSelectListener);
        singleModeRadio.setIconResId(DrawableIds.hidisk_illustration_single_mode);
        singleModeRadio.setBottomLineVisibility(View.GONE);

        preferenceScreen.addPreference(multiModeRadio);
        preferenceScreen.addPreference(singleModeRadio);

        // A stored mode other than 273 or 274 leaves both rows unchecked.
        int mode = CommonUtil.LongClickSetting.getDefaultViewMode();
        switch (mode) {
            case 274:
                singleModeRadio.setChecked(true);
                break;
            case 273:
                multiModeRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiDiskCommonUtil.applyOrientationLock(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(LayoutIds.setting_fragment_layout, container, false);
        HiDiskBaseActivity.setRequestedOrientation(activity);
        // Without an activity the bare layout is returned, with no preferences and no rows.
        if (activity == null) {
            return view;
        }
        Window window = activity.getWindow();
        try {
            addPreferencesFromResource(MiscRes.hidisk_setting_preferences);
            if (HiDiskBaseActivity.isSupportOrientation() && window != null) {
                window.setBackgroundDrawableResource(ColorIds.hidisk_color_about_backgroud);
            }
            preferenceScreen = getPreferenceScreen();
            initModePreferences();
        } catch (IllegalStateException e) {
            FileLog.error("SettingLongClickModeFragment", "onCreateView IllegalStateException");
        }
        HiDiskCommonUtil.applyOrientationLock(activity);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is captured before super.onCreate, so it is already set when the fragment
        // creates its view.
        activity = getActivity();
        AppState.setCurrentActivity(activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The activity is refreshed on every resume, so the app state again points at the activity
        // hosting this fragment.
        activity = getActivity();
        AppState.setCurrentActivity(activity);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is deregistered from the app manager after the base teardown has run.
        AppManager.getInstance().removeManageable(activity);
    }
}
