/*
 * Places and sizes a fingerprint icon to match the device's sensor. The sensor kind is detected
 * once in the constructor and stored in mCurrentMode. prepareFingerPrintView first applies size,
 * margins and a sideways shift worked out from the hardware sensor bounds, then picks the image by
 * mode. Margins and shift are scaled from the initial resolution, read from Settings.Global, to
 * the current one in system properties. The margin step refreshes the cached sensor bounds that
 * the shift step then reads, so that order must be kept. Two helpers report the status bar height
 * and whether the sensor sits in the lowest quarter of the screen.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.hihonor.android.hardware.fingerprint.FingerprintManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * UdFingerprintCtrl
 * 屏下指纹类
 */
public class UdFingerprintCtrl {
    private static final String TAG = "UdFingerprintCtrl";

    public static final String APS_INIT_WIDTH = "aps_init_width";

    /**
     * Fallback height used by isLowScreenFpPosition when the initial-height setting is absent.
     */
    public static final int DENSITY_DEFUALT_HEIGHT = 2880;

    // APS_INIT_HEIGHT is the init abs resolution
    public static final String APS_INIT_HEIGHT = "aps_init_height";

    // DEFAULT_INIT_HEIGHT is the default height
    public static final int DEFAULT_INIT_HEIGHT = 2880;

    // 无指纹硬件
    public static final int NOFP = -1;

    // 0x04000000 非屏下指纹
    public static final int OUSFP = 0x04000000;

    // 0x08000000 屏下指纹
    public static final int UDSFP = 0x08000000;

    // 屏下指纹与非屏下指纹均支持
    public static final int BOTHFP = 0x0C000000;

    // 正面识别屏下指纹信息
    public static final String FRONT_FINGERPRINT_NAVIGATION = "msc.config.front_fp_navi";

    private FingerprintManager mFingerprintManager;

    /**
     * Set once in the constructor to one of NOFP, OUSFP, UDSFP or BOTHFP and compared against them
     * in prepareFingerPrintView.
     */
    public int mCurrentMode;

    // 指纹坐标
    private int[] mFingerprintPosition = new int[4];

    // 指纹中心坐标x
    private int mFingerprintCenterX = -1;

    // 指纹中心坐标Y
    private int mFingerprintCenterY = -1;

    private Activity mCurrentActivity;

    private int HALF = 2;

    private float FINGER_SCALE = 0.5f;

    private int STATE_INVALIDE = -1;

    private int FIRST_X = 0;

    private int SECOND_X = 2;

    public UdFingerprintCtrl(Activity activity) {
        mCurrentActivity = activity;
        mFingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);

        // 获取当前指纹类型
        mCurrentMode = getFingerprintType();
    }

    /**
     * Returns {start, top} margins for centering the icon on the sensor at the current resolution.
     * Example: init height 2880 and current height 2160 give a scale of 0.75, so center Y 2400
     * becomes 1800, minus half the icon length minus idx. With no current-height property, the
     * scale is 1. An init height of 0 leaves the scale at 0, so the margins become just the
     * negative half-sizes.
     */
    private int[] calculateFingerprintMargin(int idx, int initHeight) {
        int[] mmargins = new int[2];
        // 指纹图标的示例宽度
        int width = mCurrentActivity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.fingerprint_width);
        // 指纹图标的示例高度
        int length = mCurrentActivity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.fingerprint_width);
        int ppiHeight = SystemPropertiesEx.getInt("persist.sys.rog.height", initHeight);
        float scale = 0;
        if (initHeight != 0) {
            scale = (float) ppiHeight / initHeight;
        }
        // Refreshes the cached bounds and centers; getFingerPrintViewTranslationX later reads the
        // bounds stored here.
        getFingerprintPosition();
        int marginTop = (int) (mFingerprintCenterY * scale + 0.5f) - length / 2 - idx;
        int startMargin = (int) (mFingerprintCenterX * scale + 0.5f) - width / 2;
        mmargins[0] = startMargin;
        mmargins[1] = marginTop;
        return mmargins;
    }

    /**
     * 获取指纹硬件的坐标
     */
    public void getFingerprintPosition() {
        // 读取指纹硬件坐标
        mFingerprintPosition = FingerprintManagerEx.getHardwarePosition();
        // Integer midpoints of the bounds, so odd sums round down.
        mFingerprintCenterX = (mFingerprintPosition[0] + mFingerprintPosition[2]) / 2;
        mFingerprintCenterY = (mFingerprintPosition[1] + mFingerprintPosition[3]) / 2;
    }

    /**
     * 获取指纹类型
     * @return 指纹类型
     */
    private int getFingerprintType() {
        // The in-screen check comes first, and dual support upgrades it to BOTHFP. Only devices
        // without an in-screen sensor fall back to FingerprintManager; a null manager or no
        // detected hardware gives NOFP.
        if (FingerprintManagerEx.hasFingerprintInScreen()) {
            if (FingerprintManagerEx.isSupportDualFingerprint()) {
                // 屏下指纹 和 非屏下指纹
                FilesLogger.i(TAG, " getFingerprintType: hardware = BOTHFP");
                return BOTHFP;
            } else {
                // 屏下指纹
                FilesLogger.i(TAG, " getFingerprintType: hardware = UDSFP");
                return UDSFP;
            }
            // 非屏下指纹
        } else if (mFingerprintManager != null && mFingerprintManager.isHardwareDetected()) {
            FilesLogger.i(TAG, " getFingerprintType: hardware = OUSFP");
            return OUSFP;
        } else {
            FilesLogger.i(TAG, "hardware = NOFP");
            return NOFP;
        }
    }

    /**
     * 根据当前指纹识别类型，修改气泡界面指纹图标的位置
     * @return 成功或失败
     */
    public boolean prepareFingerPrintView(HwImageView fingerPrintView) {
        if (fingerPrintView == null || mCurrentActivity == null) {
            return false;
        }

        // Margins and shift are applied for every mode, including NOFP, before the mode decides
        // the image and the return value.
        updateBaseElementMargins(fingerPrintView);

        if (mCurrentMode == OUSFP) {
            // 非屏下指纹
            float xdpi = mCurrentActivity.getResources().getDisplayMetrics().xdpi;
            // Scales 130 by xdpi / 160 (Android's default density); for example, xdpi 480 gives a
            // 390 px square icon.
            int fpSize = Math.round(xdpi / DisplayMetrics.DENSITY_DEFAULT * 130);
            ViewGroup.LayoutParams params = fingerPrintView.getLayoutParams();
            params.height = fpSize;
            params.width = fpSize;
            fingerPrintView.setLayoutParams(params);
            // Replaces whatever shift updateBaseElementMargins set.
            fingerPrintView.setTranslationX(-120);
            // The system property chooses between the front-sensor and back-sensor images.
            if (isFrontFPSensor()) {
                fingerPrintView.setImageResource(R.drawable.hidisk_ic_fingerprint_normal);
            } else {
                fingerPrintView.setImageResource(R.drawable.hidisk_fingerprint_back);
            }
        } else if (mCurrentMode == UDSFP) {
            // 屏幕下方指纹
            fingerPrintView.setImageResource(R.drawable.ic_applock_touchid_ic_day);
        } else if (mCurrentMode == BOTHFP) {
            // 屏幕下方指纹
            fingerPrintView.setImageResource(R.drawable.ic_applock_touchid_ic_day);
        } else {
            FilesLogger.e(TAG, "perpareUDSFPView:" + mCurrentMode + " This is unkonw auth mode !");
            return false;
        }
        return true;
    }

    private void updateBaseElementMargins(HwImageView fingerPrintView) {
        int aps_init_height = Settings.Global.getInt(mCurrentActivity.getApplicationContext().getContentResolver(),
                APS_INIT_HEIGHT, UdFingerprintCtrl.DEFAULT_INIT_HEIGHT);
        // 获取原始宽高及位置参数
        int[] margins = calculateFingerprintMargin(0, aps_init_height);
        // 指纹图标的默认宽度
        int width = mCurrentActivity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.fingerprint_width);
        // 指纹图标的默认高度
        int height = mCurrentActivity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.fingerprint_width);
        // Requires the view's layout params to be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fingerPrintView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMarginStart(margins[0]);
        params.topMargin = margins[1];
        FilesLogger.e(TAG, "fingerprintViewParams.width = " + params.width + ", fingerprintViewParams.height = "
                + params.height);

        fingerPrintView.setLayoutParams(params);

        // 设置指纹图标左右平移
        int moveDistance = getFingerPrintViewTranslationX();
        // The shift is applied only when the width setting gave a usable value.
        if (moveDistance != STATE_INVALIDE) {
            fingerPrintView.setTranslationX((float) moveDistance);
        }
    }

    /**
     * Offset of the scaled sensor center from the horizontal screen center. Example: init width
     * 1440 and current width 1080 give 0.75, and bounds x 600 to 840 give (int)(450.5) = 450, plus
     * (int)(180.5)/2 = 90, minus 540, which is 0.
     */
    private int getFingerPrintViewTranslationX() {
        int width = Settings.Global.getInt(mCurrentActivity.getApplicationContext().getContentResolver(),
                APS_INIT_WIDTH, STATE_INVALIDE);

        // A missing or zero width returns the sentinel, which also avoids dividing by zero below.
        if (width == 0 || width == STATE_INVALIDE) {
            return STATE_INVALIDE;
        }
        int newWidth = SystemPropertiesEx.getInt("persist.sys.rog.width", width);
        float correctPropotion = (float) newWidth / width;
        int newFingerprintX = (int) (mFingerprintPosition[FIRST_X] * correctPropotion + FINGER_SCALE)
                + (int) ((mFingerprintPosition[SECOND_X] - mFingerprintPosition[FIRST_X]) * correctPropotion
                        + FINGER_SCALE)
                        / HALF - newWidth / HALF;
        return newFingerprintX;
    }

    /**
     * False when the property is not set.
     */
    private boolean isFrontFPSensor() {
        return SystemPropertiesEx.getBoolean(FRONT_FINGERPRINT_NAVIGATION, false);
    }

    /**
     * 获取statusBar高度
     * @return statusBar高度
     */
    public int getStatusBarHeight() {
        Resources res = mCurrentActivity.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // Uses the framework's status_bar_height dimension when the resource exists. Otherwise it
        // falls back to 24 scaled by density and rounded; for example, density 3 gives (int)72.5 =
        // 72.
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = mCurrentActivity.getWindowManager().getDefaultDisplay();

            display.getMetrics(dm);

            return (int) (24 * dm.density + 0.5f);
        }
    }

    /**
     * 指纹中心坐标是否位于屏幕下方四分之一区域
     * @return true：指纹中心纵坐标大于屏幕高度的3/4
     *         false：不在
     */
    public boolean isLowScreenFpPosition() {
        // Reads fresh hardware bounds rather than the cached ones, and compares against the
        // unscaled initial height. Example: height 2880 gives a threshold of 2160, so center Y
        // 2400 returns true.
        int[] fingerPosition = FingerprintManagerEx.getHardwarePosition();
        int fpCenterY = (fingerPosition[1] + fingerPosition[3]) / HALF;
        int initHeight = Settings.Global.getInt(mCurrentActivity.getApplicationContext().getContentResolver(),
                APS_INIT_HEIGHT, DENSITY_DEFUALT_HEIGHT);
        if (fpCenterY > initHeight * 3 / 4) {
            return true;
        }
        return false;
    }
}
