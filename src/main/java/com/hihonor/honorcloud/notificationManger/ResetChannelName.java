/*
 * Renames the two notification channels, ids "1" and "0", to the current values of their string
 * resources in the given context. It does nothing below API 26, where channels do not exist, or
 * when the context is null. A channel that has not been created yet is skipped rather than
 * created. Passing an existing channel back to createNotificationChannel updates its name in
 * place.
 */
package com.hihonor.honorcloud.notificationManger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.module.R;

/**
 * 替换通道名称.
 */
public class ResetChannelName {
    // 默认通道
    private static final String DEFAULT_CHANNEL_ID = "1";

    // 其它通道
    private static final String OTHER_CHANNEL_ID = "0";

    private static final int BUILD_VERSION_CODES_O = 26;

    private static final String TAG = "ResetChannelName";

    private ResetChannelName() {
    }

    /**
     * 遍历替换channel Name.
     *
     * @param context 全局上下文
     */
    public static void resetChannelName(Context context) {
        if (Build.VERSION.SDK_INT < BUILD_VERSION_CODES_O) {
            return;
        }
        if (context == null) {
            return;
        }
        Logger.i(TAG, "resetChannelName");
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Channel "1" is the one FileOperationNotification creates. The name for "0" comes from a
        // string resource in the base module's R class.
        NotificationChannel DefaultChannel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
        NotificationChannel OtherChannel = notificationManager.getNotificationChannel(OTHER_CHANNEL_ID);
        // getNotificationChannel returns null for an id that was never created, so that channel is
        // left alone.
        if (DefaultChannel != null) {
            DefaultChannel.setName(context.getString(R.string.default_channel_name));
            notificationManager.createNotificationChannel(DefaultChannel);
        }
        if (OtherChannel != null) {
            OtherChannel.setName(context.getString(com.hihonor.honorcloud.base.R.string.other_notify_name));
            notificationManager.createNotificationChannel(OtherChannel);
        }
    }
}
