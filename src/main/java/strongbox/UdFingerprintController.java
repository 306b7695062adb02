/*
 * Positions and picks the icon for a fingerprint hint image view according to the sensor hardware.
 * The constructor classifies the device as an in-screen dual sensor, an in-screen sensor, other
 * sensor hardware, or none (-1). setupFingerprintView first lays the view out around the hardware
 * sensor midpoint, scaled by the ratio of current to initial screen resolution read from system
 * settings and properties. For the non-screen sensor type it then resizes the view, shifts it and
 * sets its own icon.
 */
package strongbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.hihonor.android.hardware.fingerprint.FingerprintManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.log3.FileLog;
import res.R;

/**
 * 屏下指纹相关处理
 */
public class UdFingerprintController {
    private static final int RATIO = 4;

    private static final int BOTHSIDE = 2;

    private static final int IDX_LEFT = 0;

    private static final int IDX_RIGHT = 2;

    // 未配置初始宽度时的默认值
    private static final int DEFAULT_INIT_WIDTH = -1;

    private static final float TRANSLATION_X_FOR_BACK = -120F;

    private Activity activity;

    private FingerprintManager fingerprintManager;

    private int fingerprintType;

    /**
     * Entries 0 and 2 give the horizontal span and entries 1 and 3 the vertical span; it is
     * refreshed by loadHardwarePosition.
     */
    private int[] hardwarePosition = new int[4];

    private int centerX = -1;
    private int centerY = -1;

    /**
     * Divisor 2 for midpoints and halves.
     */
    private int sizeMode = BOTHSIDE;

    /**
     * Added before each int cast so scaled values round to nearest instead of truncating.
     */
    private float offsetRatio = 0.5F;

    public UdFingerprintController(Activity activity) {
        this.activity = activity;
        fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprintType = detectFingerprintType();
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    private int computeViewOffset() {
        int initWidth = Settings.Global.getInt(activity.getApplicationContext().getContentResolver(),
                "aps_init_width", DEFAULT_INIT_WIDTH);
        if (0 == initWidth || DEFAULT_INIT_WIDTH == initWidth) {
            return DEFAULT_INIT_WIDTH;
        }
        int targetWidth = SystemPropertiesEx.getInt("persist.sys.rog.width", initWidth);
        float scaling = (float) targetWidth / initWidth;
        int center = (int) (hardwarePosition[IDX_LEFT] * scaling + offsetRatio)
                + (int) ((hardwarePosition[IDX_RIGHT] - hardwarePosition[IDX_LEFT]) * scaling + offsetRatio) / sizeMode;
        return center - targetWidth / sizeMode;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void loadHardwarePosition() {
        // Example: entries 400, 2300, 680, 2580 give centerX 540 and centerY 2440.
        hardwarePosition = FingerprintManagerEx.getHardwarePosition();
        centerX = (hardwarePosition[0] + hardwarePosition[2]) / sizeMode;
        centerY = (hardwarePosition[1] + hardwarePosition[3]) / sizeMode;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    private int detectFingerprintType() {
        if (FingerprintManagerEx.hasFingerprintInScreen()) {
            if (FingerprintManagerEx.isSupportDualFingerprint()) {
                FileLog.info("UdFingerprintCtrl", " getFingerprintType: hardware = BOTHFP");
                return 201326592;
            }
            FileLog.info("UdFingerprintCtrl", " getFingerprintType: hardware = UDSFP");
            return 134217728;
        } else if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            FileLog.info("UdFingerprintCtrl", " getFingerprintType: hardware = OUSFP");
            return 67108864;
        } else {
            FileLog.info("UdFingerprintCtrl", "hardware = NOFP");
            return -1;
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public boolean isFingerprintLowPosition() {
        // 指纹中心点的y坐标位于屏幕高度的4/5以下时，认为指纹在下方
        int[] position = FingerprintManagerEx.getHardwarePosition();
        // With the default height 2880 the threshold is 2880*4/5 = 2304, so a sensor midpoint at
        // 2440 counts as low. The hardware position is read afresh and the cached centers are not
        // updated.
        return (position[1] + position[3]) / 2 >
                Settings.Global.getInt(activity.getApplicationContext().getContentResolver(),
                        "aps_init_height", 2880) * RATIO / 5;
    }

    /**
     * 用于设置指纹图标
     */
    public boolean setupFingerprintView(HwImageView hwImageView) {
        // Layout runs before the type check, so an unknown type, including -1, still repositions
        // the view before false is returned. For type 67108864 the size becomes xdpi/160*130 px,
        // for example 390 at xdpi 480. Its translation of -120 replaces any offset set during
        // layout.
        if (null == hwImageView || null == activity) {
            return false;
        }

        layoutFingerprintView(hwImageView);

        if (fingerprintType == 67108864) {
            int fingerprintSize =
                    Math.round((activity.getResources().getDisplayMetrics().xdpi / 160.0F) *
                            130.0F);
            ViewGroup.LayoutParams layoutParams = hwImageView.getLayoutParams();
            layoutParams.height = fingerprintSize;
            layoutParams.width = fingerprintSize;
            hwImageView.setLayoutParams(layoutParams);
            hwImageView.setTranslationX(TRANSLATION_X_FOR_BACK);
            if (isFrontFingerprintNavi()) {
                hwImageView.setImageResource(R.drawable.hidisk_ic_fingerprint_side);
            } else {
                hwImageView.setImageResource(R.drawable.hidisk_fingerprint_back);
            }
        } else if (fingerprintType == 134217728) {
            hwImageView.setImageResource(R.drawable.ic_applock_touchid_ic_day);
        } else if (fingerprintType == 201326592) {
            hwImageView.setImageResource(R.drawable.ic_applock_touchid_ic_day);
        } else {
            FileLog.error("UdFingerprintCtrl", "perpareUDSFPView:" + fingerprintType + " This is unkonw auth mode !");
            return false;
        }
        return true;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    private boolean isFrontFingerprintNavi() {
        return SystemPropertiesEx.getBoolean("msc.config.front_fp_navi", false);
    }

    /**
     * Width and height both come from fingerprint_width, and the computed horizontal offset is
     * applied only when it is not -1.
     */
    private void layoutFingerprintView(HwImageView hwImageView) {
        int screenHeight = Settings.Global.getInt(activity.getApplicationContext().getContentResolver(),
                "aps_init_height", 2880);
        int[] position = computeViewPosition(0, screenHeight);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hwImageView.getLayoutParams();
        params.width = activity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.fingerprint_width);
        params.height = activity.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.fingerprint_width);
        params.setMarginStart(position[0]);
        params.topMargin = position[1];
        FileLog.error("UdFingerprintCtrl",
                "fingerprintViewParams.width = " + params.width + ", fingerprintViewParams.height = " + params.height);
        hwImageView.setLayoutParams(params);

        int xOffset = computeViewOffset();
        if (xOffset == DEFAULT_INIT_WIDTH) {
            return;
        }
        hwImageView.setTranslationX(xOffset);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    private int[] computeViewPosition(int offset, int initHeight) {
        int[] position = new int[2];
        Resources resource = activity.getApplicationContext().getResources();
        int fingerprintWidth = resource.getDimensionPixelSize(R.dimen.fingerprint_width);
        int targetHeight = resource.getDimensionPixelSize(R.dimen.fingerprint_width);
        // 当前的高度，如果没有配置，则使用初始高度
        int currentHeight = SystemPropertiesEx.getInt("persist.sys.rog.height", initHeight);
        float scaling;

        // 计算宽高的放大级数。
        if (0 == initHeight) {
            scaling = 0.0F;
        } else {
            scaling = (float) currentHeight / initHeight;
        }

        loadHardwarePosition();
        // 乘级数后，四舍五入
        int y = (int) (centerY * scaling + 0.5F) - targetHeight / 2 - offset;
        int x = (int) (centerX * scaling + 0.5F) - fingerprintWidth / 2;

        position[0] = x;
        position[1] = y;
        return position;
    }
}
