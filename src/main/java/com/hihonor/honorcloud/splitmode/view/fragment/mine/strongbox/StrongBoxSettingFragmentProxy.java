/*
 * Shows the strong box settings by hosting StrongBoxSettingFragment in the preference container
 * and forwarding its StrongBoxSettingInterface callbacks to base-class operations.
 * onContentViewCreated binds the reset button and layouts, passes layout and button ids to the
 * base class before initViews, pads the button area when a dock is present, and commits the child
 * fragment. Key events other than Escape and Back go to the child fragment. Lockout timer ticks
 * disable the child's change controls, and the timer's finish enables them again. Screen size and
 * orientation are cached at view creation and refreshed on configuration changes.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.splitmode.interfaces.StrongBoxSettingInterface;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxSettingFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.fragment.factory.FragmentFactory;
import app.common3.AppInfo2;
import lockout.LockoutTime;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import ui.DockUtil;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

/**
 * The strong box setting.
 */
public class StrongBoxSettingFragmentProxy extends AbsStrongBoxSettingsFragmentProxy
    implements StrongBoxSettingInterface {
    public StrongBoxSettingFragment settingFragment;

    public Context context;

    public LinearLayout preferenceLayout;

    public RelativeLayout buttonStyleLayout;

    public int screenMaxSize;

    public boolean isLandscape;

    public HwButton resetButton;

    public HwButton getResetButton() {
        return resetButton;
    }

    @Override
    public void activitySwitchBoxListener() {
        openSelectBoxOrPath();
    }

    @Override
    public void activityBoxLocationListener() {
        showBoxLocation();
    }

    @Override
    public void activityModifyPassPassListener() {
        openModifyPassword();
    }

    @Override
    public void activityModifyQuesListener() {
        openModifyQuestion();
    }

    @Override
    public void activityCheckLockScreen() {
        isSessionExpired();
    }

    @Override
    public void activityManageAccountListener(boolean isTrusted, Handler handler) {
        onRefreshRequest(isTrusted, handler);
    }

    @Override
    public void activityShowLoadingDialog() {
        this.showLoadingDialog();
    }

    @Override
    public void activityCloseLoadingDialog() {
        this.dismissLoadingDialog();
    }

    @Override
    public void activityOnActivityResultForReqChooseBox(int resultCode) {
        onChooseBoxResult(resultCode);
    }

    @Override
    public void activityOnActivityResultForReqChoosePath(int resultCode) {
        onChoosePathResult(resultCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keys that AppInfo2.isConsumedKey accepts return true before any other check, so even
        // Back is swallowed if it matches.
        if (AppInfo2.isConsumedKey(keyCode)) {
            return true;
        }
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                || (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return super.onKeyUp(keyCode, event);
        }
        // Other keys go to the child fragment, and the method returns false if that fragment has
        // not been created yet.
        if (settingFragment != null) {
            return settingFragment.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Unlike onKeyUp, key-down events skip the consumed-key check.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                || (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return super.onKeyEventDown(keyCode, event);
        }
        if (settingFragment != null) {
            return settingFragment.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Returns the longer screen side in pixels, so 1600x2560 gives 2560. It returns 0 when the
     * activity, window manager or default display is unavailable.
     */
    public int getScreenMaxSize(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        // When the sides are equal, the height is returned, which has the same value.
        return (widthPixels <= heightPixels) ? heightPixels : widthPixels;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.strongbox_setting;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        resetButton = (HwButton)ViewUtil.findChildView(contentView, ResourceIds.strongbox_setting_btn_reset);
        preferenceLayout = (LinearLayout)ViewUtil.findChildView(contentView, ResourceIds.strongbox_setting_prefrence);
        buttonStyleLayout = (RelativeLayout)ViewUtil.findChildView(contentView, ResourceIds.strongbox_setting_buttonStyle);

        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        context = getActivity();
        // The screen size is read through the base class's mActivity field, while context comes
        // from getActivity().
        screenMaxSize = getScreenMaxSize(mActivity);
        // The layout and button ids must be set on the base class before super.initViews runs.
        super.setLayoutRes(ResourceIds.strongbox_settingbg);
        super.setButtonStyle(ResourceIds.strongbox_setting_btn_reset);
        super.initViews();
        // A reset tap goes through VerifyFingerClickListener, and clickResetButton drives the same
        // path programmatically.
        resetButton.setOnClickListener(new AbsStrongBoxSettingsFragmentProxy.VerifyFingerClickListener());
        if (null != buttonStyleLayout) {
            int padding = 0;
            // The bottom padding equals the navigation bar height only when DockUtil reports a
            // dock. Otherwise it is reset to 0.
            if (DockUtil.hasDock(getActivity())) {
                padding = HiDiskCommonUtil.getNavigationBarHeight(getActivity());
            }
            buttonStyleLayout.setPadding(0, 0, 0, padding);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // This proxy is registered as the shared fragment before the child is created and
        // committed.
        FragmentFactory.setSharedFragment(this);
        if (null == settingFragment) {
            // The child is created once, with boxObservable and this proxy as its settings
            // callback.
            settingFragment = new StrongBoxSettingFragment(context, boxObservable, this);
        }
        fragmentTransaction.replace(ResourceIds.strongbox_setting_prefrence, settingFragment, "SettingUI");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenMaxSize = getScreenMaxSize(mActivity);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(StringResources.setting);
        // The static contentRoot of PadBrowserFragment is recolored only if it has been set.
        if (PadBrowserFragment.contentRoot != null) {
            PadBrowserFragment.contentRoot.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg_cardview));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onContentViewCreated having created settingFragment, because the dialog is
        // dismissed without a null check.
        settingFragment.dismissDialog();
    }

    @Override
    public String getFragmentTag() {
        return StrongBoxSettingFragmentProxy.class.getName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * set change password/security button enable/disable.
     */
    @Override
    public void onTimeFinish() {
        if (settingFragment != null) {
            settingFragment.setChangeEnabled(true);
        }
    }

    @Override
    public void onTimeTick(LockoutTime msg) {
        if (settingFragment != null) {
            // Every tick disables the child's change controls, and only onTimeFinish enables them
            // again.
            settingFragment.setChangeEnabled(false);
        }
    }

    public void clickResetButton() {
        // Simulates a reset tap by calling a fresh VerifyFingerClickListener with resetButton as
        // the clicked view.
        new AbsStrongBoxSettingsFragmentProxy.VerifyFingerClickListener().onClick(resetButton);
    }
}
