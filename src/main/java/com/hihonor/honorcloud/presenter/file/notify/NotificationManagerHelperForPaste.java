/*
 * Hands out one shared instance that builds Notification.Builder objects for paste notifications.
 * On API level 26 and above, each call to getNotificationCompatBuider first creates or
 * re-registers, through reflection, a notification channel with the fixed id "1". It names that
 * channel from a string resource and describes it with the caller's text, then returns a builder
 * bound to that channel. Below that level, or if any reflective step throws, it returns a builder
 * made with the plain Context constructor and no channel id.
 */
package com.hihonor.honorcloud.presenter.file.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 帮助获取NotificationMananger
 *
 */
public class NotificationManagerHelperForPaste {
    private static final String TAG = "NotificationManagerHelperForPaste";
    private static final String DEFAULT_CHANNEL_ID_PASTE = "1";
    private static final int BUILD_VERSION_CODES_O = 26;
    /**
     * Overwritten with the localized resource string on every builder call at API level 26 or
     * above, so it holds the last loaded name; the literal is only its value before the first such
     * call.
     */
    private String DEFAULT_CHANNEL_NAME_PASTE = "notification";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NotificationManagerHelperForPaste instance = null;

    private NotificationManagerHelperForPaste() {
        // DO NOTHING
    }

    public static NotificationManagerHelperForPaste getInstance() {
        if (instance == null) {
            synchronized (NotificationManagerHelperForPaste.class) {
                if (instance == null) {
                    instance = new NotificationManagerHelperForPaste();
                }
            }
        }
        return instance;
    }

    /**
     * O版本以上NotificationBuilder的类需要多加参数NotificationChannelId
     *
     * @param context 上下文
     * @param desc    描述
     * @return Notification.Builder
     */
    public Notification.Builder getNotificationCompatBuider(Context context, String desc) {
        // A null caller context falls back to the application context from ContextHolder, so
        // callers may pass null.
        if (null == context) {
            context = ContextHolder.getContext().getApplicationContext();
        }
        Notification.Builder builderCompat = null;
        // 26 is the API level that introduced notification channels; below it the method goes
        // straight to the channel-less builder.
        if (android.os.Build.VERSION.SDK_INT >= BUILD_VERSION_CODES_O) {
            try {
                DEFAULT_CHANNEL_NAME_PASTE = context.getString(R.string.paste_notify_name);
                // 通过反射创建通知渠道
                Class notificationChannelClass = Class.forName("android.app.NotificationChannel");
                Constructor notificationChannelClassConstructor = notificationChannelClass
                        .getDeclaredConstructor(String.class, CharSequence.class, int.class);
                Object notificationClassObj = notificationChannelClassConstructor
                        .newInstance(DEFAULT_CHANNEL_ID_PASTE, DEFAULT_CHANNEL_NAME_PASTE, NotificationManager.IMPORTANCE_HIGH);
                Method notificationChannelSetDescrptionMethod = notificationChannelClass
                        .getDeclaredMethod("setDescription", String.class);
                notificationChannelSetDescrptionMethod.invoke(notificationClassObj, desc);
                Class notificationManagerClass = Class.forName("android.app.NotificationManager");
                Method notificationManagerCreateNotificationChannelMethod = notificationManagerClass
                        .getDeclaredMethod("createNotificationChannel", notificationChannelClass);
                // getSystemService(Class) returns the NotificationManager on which the reflected
                // createNotificationChannel is invoked.
                Object notificationManager = context.getSystemService(notificationManagerClass);
                notificationManagerCreateNotificationChannelMethod.invoke(notificationManager, notificationClassObj);
                builderCompat = new Notification.Builder(context, DEFAULT_CHANNEL_ID_PASTE);
                // Keeps sound and vibration from repeating when a notification with the same id is
                // posted again.
                builderCompat.setOnlyAlertOnce(true);
            } catch (Exception e) {
                // Any failure leaves builderCompat null, so the check below returns the plain
                // builder instead of propagating the exception.
                FilesLogger.e(TAG, "getNotificationCompatBuider catch Exception");
            }
        }
        if (null == builderCompat) {
            return new Notification.Builder(context);
        }
        return builderCompat;
    }
}
