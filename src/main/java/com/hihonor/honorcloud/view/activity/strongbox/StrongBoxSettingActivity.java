/*
 * Runs the strong box settings screen: StrongBoxSettingFragment is placed in the preference
 * container and talks back through StrongBoxSettingInterface. Each activity* callback forwards to
 * one inherited method. On tablets, screen size and orientation set maxHeight to a third of the
 * long side in landscape or half the short side in portrait. This, the reset button width and the
 * padding are recomputed on every configuration change. Lockout timer ticks disable changes in the
 * fragment, and the end of the timer enables them again.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.splitmode.interfaces.StrongBoxSettingInterface;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxSettingFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import lockout.LockoutTime;

public class StrongBoxSettingActivity extends AbsStrongBoxSettingsActivity implements StrongBoxSettingInterface {
    public StrongBoxSettingFragment boxSettingFragment;

    public Context context;

    public boolean isLandscape;

    public LinearLayout mPrefrenceLayout;

    /**
     * Shorter screen side in pixels from the default display's metrics, or 0 if the metrics cannot
     * be read.
     */
    public int mShortSide;

    public int mLongSide;

    public RelativeLayout mStyleLayout;

    /**
     * Set only on tablets that have the preference layout; otherwise it keeps its previous value,
     * which is 0 if it was never set.
     */
    public int maxHeight;

    public HwButton resetBtn;

    /**
     * The reset button is 330 dp wide in landscape and matches its parent otherwise; the cast
     * assumes its parent is a RelativeLayout.
     */
    private void updateResetButtonWidth() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ((RelativeLayout.LayoutParams) ViewUtil.getLayoutParamsOf(this.resetBtn)).width = isLandscape ? HiDiskCommonUtil.dpToPx(this, 330) : RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public String getTargetActivityName() {
        return StrongBoxSettingActivity.class.getName();
    }

    @Override
    public void activityCloseLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void activityManageAccountListener(boolean unlocked, Handler handler) {
        onUnlockStateChanged(unlocked, handler);
    }

    @Override
    public void activityModifyPassPassListener() {
        openModifyPassword();
    }

    @Override
    public void activityOnActivityResultForReqChoosePath(int resultCode) {
        onChoosePathResult(resultCode);
    }

    @Override
    public void activityModifyQuesListener() {
        openModifyQuestion();
    }

    @Override
    public void activityCheckLockScreen() {
        // Calls isTimedOut and ignores its result.
        isTimedOut();
    }

    @Override
    public void activitySwitchBoxListener() {
        openSelectBoxPicker();
    }

    @Override
    public void activityBoxLocationListener() {
        showCurrentLocationDialog();
    }

    @Override
    public void activityOnActivityResultForReqChooseBox(int resultCode) {
        onChooseBoxResult(resultCode);
    }

    @Override
    public void activityShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateResetButtonWidth();
        // The sides are read again because rotating or folding can swap or resize them.
        this.mLongSide = getLongerSide(this);
        this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.mShortSide = getShorterSide(this);
        if (HiDiskCommonUtil.isTablet() && this.mPrefrenceLayout != null) {
            if (this.isLandscape) {
                // For example, a 2400 x 1080 display gives 2400 / 3 = 800 in landscape, and 1080 /
                // 2 = 540 in portrait.
                this.maxHeight = Math.abs(this.mLongSide / 3);
            } else {
                this.maxHeight = Math.abs(this.mShortSide / 2);
            }
        }
        adjustPadding(findViewById(ResourceIds.strongbox_settingbg));
        setBottomInset(this.mStyleLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(LayoutIds.strongbox_setting);
        adjustPadding(findViewById(ResourceIds.strongbox_settingbg));
        this.resetBtn = ViewUtil.findActivityView(this, ResourceIds.strongbox_setting_btn_reset);
        this.mStyleLayout = ViewUtil.findActivityView(this, ResourceIds.strongbox_setting_buttonStyle);
        // The bottom inset is applied here and again in onConfigurationChanged.
        setBottomInset(this.mStyleLayout);
        this.mPrefrenceLayout = ViewUtil.findActivityView(this, ResourceIds.strongbox_setting_prefrence);
        updateResetButtonWidth();
        this.mShortSide = getShorterSide(this);
        this.isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.context = provideContext();
        this.mLongSide = getLongerSide(this);
        if (HiDiskCommonUtil.isTablet() && this.mPrefrenceLayout != null) {
            if (this.isLandscape) {
                this.maxHeight = Math.abs(this.mLongSide / 3);
            } else {
                this.maxHeight = Math.abs(this.mShortSide / 2);
            }
        }
        // Tapping reset goes through FingerprintVerifyClickListener.
        this.resetBtn.setOnClickListener(new AbsStrongBoxSettingsActivity.FingerprintVerifyClickListener());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The fragment receives this activity as its context, the inherited boxStateObservable,
        // and this activity as its StrongBoxSettingInterface.
        this.boxSettingFragment = new StrongBoxSettingFragment(this.context, this.boxStateObservable, this);
        transaction.replace(ResourceIds.strongbox_setting_prefrence, this.boxSettingFragment, "SettingUI");
        transaction.commit();
    }

    /**
     * Returns 0 if the activity, window manager or default display is null; otherwise it returns
     * the larger of width and height, and height when they are equal.
     */
    public int getLongerSide(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width > height) {
            return width;
        }
        return height;
    }

    /**
     * Same lookup as getLongerSide, but it returns the smaller side, and width when the sides are
     * equal.
     */
    public int getShorterSide(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width > height) {
            return height;
        }
        return width;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog the fragment holds once the activity is destroyed.
        this.boxSettingFragment.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTimeFinish() {
        // The end of the lockout countdown enables changes in the fragment again.
        if (this.boxSettingFragment != null) {
            this.boxSettingFragment.setChangeEnabled(true);
        }
    }

    @Override
    public void onTimeTick(LockoutTime lt) {
        if (this.boxSettingFragment != null) {
            // Every tick of the lockout countdown keeps changes disabled; both timer callbacks
            // skip the call while no fragment is held.
            this.boxSettingFragment.setChangeEnabled(false);
        }
    }
}
