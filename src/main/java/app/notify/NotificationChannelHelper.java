/*
 * Creates a high-importance notification channel through reflection and returns a builder bound to
 * it, or a builder without a channel when any step fails. One shared instance is created lazily on
 * first use.
 */
package app.notify;

import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.content.Context;

import app.common3.AppContextHolder;
import app.log3.FileLog;
import app.res3.StringResources;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotificationChannelHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile NotificationChannelHelper instance;
    /**
     * Overwritten with the localized channel name on each createCompatBuilder call.
     */
    public String channelName = "notification";

    public NotificationChannelHelper() {}

    public static NotificationChannelHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationChannelHelper.class) {
                if (instance == null) {
                    instance = new NotificationChannelHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the application context when context is null. The channel id is always "1", so
     * repeated calls update the same channel, with notificationDescribe as its description.
     */
    public Builder createCompatBuilder(Context context, String notificationDescribe) {
        if (context == null) {
            context = AppContextHolder.getAppContext().getApplicationContext();
        }
        String channelId = "1";
        Builder builder = null;
        try {
            channelName = context.getString(StringResources.paste_notify_name);
            Class<?> channelClass = null;
            channelClass = Class.forName("android.app.NotificationChannel");
            Object[] objects = new Object[1];
            Constructor<?> constructor =
                channelClass.getDeclaredConstructor(String.class, CharSequence.class, int.class);
            // The channel sits in a one-element array, which invoke below takes as its argument
            // list.
            objects[0] = constructor.newInstance(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            Method method = channelClass.getDeclaredMethod("setDescription", String.class);
            method.invoke(objects[0], notificationDescribe);
            Class<?> notificationManagerClass = Class.forName("android.app.NotificationManager");
            Method createChannelMethod =
                notificationManagerClass.getDeclaredMethod("createNotificationChannel", channelClass);
            NotificationManager systemService =
                (NotificationManager)context.getSystemService(notificationManagerClass);
            createChannelMethod.invoke(systemService, objects);
            builder = new Builder(context, channelId);
            builder.setOnlyAlertOnce(true);
        } catch (ClassNotFoundException e) {
            FileLog.error("NotificationManagerHelperForPaste", "getNotificationCompatBuider catch Exception");
        } catch (Exception e) {
            FileLog.error("NotificationManagerHelperForPaste", "getNotificationCompatBuider catch Exception");
        }
        // Any exception, a missing NotificationChannel class included, leaves builder null, and
        // the channel-less constructor is used.
        if (builder == null) {
            return new Builder(context);
        }
        return builder;
    }
}
