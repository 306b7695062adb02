/*
 * Reports device connect and disconnect dispatch events through HiViewEx. Each public method
 * quotes its two string arguments into a small key:value text, logs it, and passes it on with an
 * event id. report wraps the platform call so that any failure becomes a false return instead of
 * an exception reaching the caller. An event id is a fixed base plus a per-event offset.
 */
package com.hihonor.controlcenter_aar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.app.HiViewEx;
import com.hihonor.android.util.NoExtAPIException;
import com.hihonor.controlcenter_aar.common.DccAarLog;

import java.util.Locale;

public class DeviceControlCenterAarBigDataReport {
    /**
     * reportBehavior adds this base to each offset: 991986000 + 12 gives 991986012 for connect
     * dispatch, and + 13 gives 991986013 for disconnect.
     */
    private static final int DEVICECONTROLCENTER_BASE_ID = 991986000;

    /**
     * connectDispatch id
     */
    private static final int REMOTE_DEVICE_CONNECT_DISPATCH = 12;

    /**
     * disconnectDispatch id
     */
    private static final int REMOTE_DEVICE_DISCONNECT = 13;

    private static final String TAG = "AarBigDt";

    /**
     * Wraps the value in double quotes and turns null or empty into two empty quotes: true becomes
     * "true" with its quotes. Locale.ROOT keeps the output the same whatever the device locale.
     */
    private static String formatStringValue(String value) {
        String valueFormat = "\"%s\"";
        return String.format(Locale.ROOT, valueFormat, TextUtils.isEmpty(value) ? "" : value);
    }

    /**
     * report
     *
     * @param context context
     * @param eventId eventId
     * @param content content
     * @return result
     */
    private static boolean report(Context context, int eventId, String content) {
        // Starts true and is cleared in every catch branch, so only a call that returns normally
        // yields true.
        boolean success = true;
        try {
            HiViewEx.report(HiViewEx.byContent(eventId, context, content));
        } catch (NoExtAPIException exception) {
            success = false;
            DccAarLog.error(TAG, "report failed -> " + exception.getClass().getName());
        } catch (NoClassDefFoundError exception) {
            success = false;
            DccAarLog.error(TAG, "report failed -> NoClassDefFoundError");
        } catch (Exception e) {
            success = false;
            DccAarLog.error(TAG, "report failed -> " + e.getClass().getName());
        }
        return success;
    }

    private static boolean reportBehavior(Context context, int behavior, String msg) {
        return DeviceControlCenterAarBigDataReport.report(context, DEVICECONTROLCENTER_BASE_ID + behavior, msg);
    }

    /**
     * report connectDispatch
     *
     * @param context context
     * @param isCalledByRemote isCalledByRemote
     * @param needDispatchBusiness needDispatchBusiness
     * @return result
     */
    public static boolean reportRemoteDeviceConnectDispatch(Context context, String isCalledByRemote,
                                                            String needDispatchBusiness) {
        // With the arguments true and A this gives
        // {isCalledByRemote:"true",needDispatchBusiness:"A"}; only the values are quoted, the keys
        // are not.
        String contentFormat = "{isCalledByRemote:%s," + "needDispatchBusiness:%s}";
        String msg = String.format(
            Locale.ROOT,
            contentFormat,
            formatStringValue(isCalledByRemote),
            formatStringValue(needDispatchBusiness));
        DccAarLog.info(TAG, "connectDispatch->" + msg);
        return DeviceControlCenterAarBigDataReport.reportBehavior(
            context, DeviceControlCenterAarBigDataReport.REMOTE_DEVICE_CONNECT_DISPATCH, msg);
    }

    /**
     * report disconnectDispatch
     *
     * @param context context
     * @param isCalledByRemote isCalledByRemote
     * @param remoteDeviceDisconnectBusiness remoteDeviceDisconnectBusiness
     * @return result
     */
    public static boolean reportRemoteDeviceDisConnect(Context context, String isCalledByRemote,
                                                       String remoteDeviceDisconnectBusiness) {
        // Same layout as the connect report, but keyed by remoteDeviceDisconnectBusiness and sent
        // with offset 13.
        String contentFormat = "{isCalledByRemote:%s," + "remoteDeviceDisconnectBusiness:%s}";
        String msg = String.format(
            Locale.ROOT,
            contentFormat,
            DeviceControlCenterAarBigDataReport.formatStringValue(isCalledByRemote),
            DeviceControlCenterAarBigDataReport.formatStringValue(remoteDeviceDisconnectBusiness));
        DccAarLog.info(TAG, "disconnectDispatch->" + msg);
        return DeviceControlCenterAarBigDataReport.reportBehavior(
            context, DeviceControlCenterAarBigDataReport.REMOTE_DEVICE_DISCONNECT, msg);
    }
}
