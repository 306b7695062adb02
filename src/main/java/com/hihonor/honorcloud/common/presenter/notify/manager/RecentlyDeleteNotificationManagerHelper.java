/*
 * Supplies Notification.Builder objects for recently-deleted notifications through a lazily
 * created singleton. On API 26 and above it uses reflection to create channel "3", names it from a
 * string resource, describes it with the caller's channelName, registers it and binds the builder
 * to it. On older versions, or if any of these steps throws, it falls back to a builder without a
 * channel. The channel name is a mutable static that each API 26+ call overwrites.
 */
package com.hihonor.honorcloud.common.presenter.notify.manager;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class RecentlyDeleteNotificationManagerHelper {
    private static final String TAG = "RecentlyDeleteNotificationManagerHelper";

    /**
     * Default notification channel ID.
     */
    public final static String DEFAULT_CHANNEL_ID = "3";

    /**
     * Default notification channel name.
     */
    public static String DEFAULT_CHANNEL_NAME = "recent delete notification";

    /**
     * Same value as Build.VERSION_CODES.O, the first level with notification channels.
     */
    private static final int BUILD_VERSION_CODES_O = 26;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile RecentlyDeleteNotificationManagerHelper instance;

    private RecentlyDeleteNotificationManagerHelper() {
    }

    public static RecentlyDeleteNotificationManagerHelper getInstance() {
        if (instance == null) {
            synchronized (RecentlyDeleteNotificationManagerHelper.class) {
                if (instance == null) {
                    instance = new RecentlyDeleteNotificationManagerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * channelName is used as the channel description, while the displayed name comes from
     * recent_delete_notify_name; importance goes straight to the channel constructor.
     */
    public Notification.Builder getNotificationCompatBuilder(Context context,
        String channelName, int importance) {
        Notification.Builder builder = null;
        if (context == null) {
            // A null argument falls back to the application context held by ContextHolder.
            context = ContextHolder.getContext().getApplicationContext();
        }
        if (Build.VERSION.SDK_INT >= BUILD_VERSION_CODES_O) {
            try {
                setDefaultChannelName(context.getString(R.string.recent_delete_notify_name));
                Class<?> notificationChannelClass =
                    Class.forName("android.app.NotificationChannel");
                Constructor<?> constructor =
                    notificationChannelClass.getDeclaredConstructor(String.class, CharSequence.class, int.class);
                Object notificationChannel =
                    constructor.newInstance(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, importance);
                Method setDescription = notificationChannelClass
                    .getDeclaredMethod("setDescription", String.class);
                setDescription.invoke(notificationChannel, channelName);

                Class<?> notificationManagerClass = Class.forName("android.app.NotificationManager");
                Method createNotificationChannel = notificationManagerClass
                    .getDeclaredMethod("createNotificationChannel", notificationChannelClass);
                Object notificationManager = context.getSystemService(notificationManagerClass);
                createNotificationChannel.invoke(notificationManager, notificationChannel);

                // The builder is bound to the registered channel id, and setOnlyAlertOnce keeps
                // repeated progress updates from alerting again.
                builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
                builder.setOnlyAlertOnce(true);
            } catch (Exception ex) {
                // Any reflection or registration failure leaves builder null, so the channel-less
                // fallback below is used.
                Logger.e(TAG, "recent delete getNotificationCompatBuilder catch Exception");
            }
        }
        if (builder == null) {
            Logger.i(TAG, "recent delete builder is null");
            // Reached below API 26 or after a failure; this constructor attaches no channel.
            builder = new Notification.Builder(context);
        }
        return builder;
    }

    private static void setDefaultChannelName(String name) {
        DEFAULT_CHANNEL_NAME = name;
    }
}
