/*
 * Reads the device model, falling back to Build.PRODUCT when Build.MODEL is empty. The device
 * counts as special when the upper-cased model contains either of two fixed key strings.
 */
package ui;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {
    private static final String PRODUCT_MODEL_KEY = "PNM";

    private static final String DTN_PRODUCT_MODEL_KEY = "DTN";

    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.PRODUCT;
        }
        return deviceModel;
    }

    public static boolean isSpecialDevice() {
        String deviceModel = getDeviceModel();
        if (TextUtils.isEmpty(deviceModel)) {
            return false;
        }

        // Upper-casing makes the key match case-insensitive; toUpperCase uses the default locale.
        deviceModel = deviceModel.toUpperCase();
        return deviceModel.contains(PRODUCT_MODEL_KEY)
                || deviceModel.contains(DTN_PRODUCT_MODEL_KEY);
    }

}
