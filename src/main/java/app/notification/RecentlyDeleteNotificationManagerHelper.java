/*
 * Lazily created singleton that builds a Notification.Builder tied to a notification channel. The
 * channel class and the manager call are reached through reflection. The channel name is read
 * again from resources on every call and stored in a static field. If any reflective step fails,
 * it falls back to a builder with no channel.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;

import com.hihonor.honorcloud.base.log.Logger;

import app.common3.AppContextHolder;
import app.resources.StringIds2;

public class RecentlyDeleteNotificationManagerHelper {
    private static final String TAG = "RecentlyDeleteNotificationManagerHelper";
    public static String channelName = "recent delete notification";
    /**
     * volatile together with the second null check inside the lock means at most one instance is
     * created across threads.
     */
    public static volatile RecentlyDeleteNotificationManagerHelper instance;

    /**
     * construct func
     */
    public RecentlyDeleteNotificationManagerHelper() {
    }

    /**
     * get Instance of NotificationManagerHelper
     *
     * @return RecentlyDeleteNotificationManagerHelper
     */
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
     * setChannelName
     *
     * @param channelName channelName
     */
    public static void setChannelName(String channelName) {
        RecentlyDeleteNotificationManagerHelper.channelName = channelName;
    }

    // Use reflection to create this Builder for compatibility
    public Notification.Builder createNotificationBuilder(Context context, String channelDescription, int importance) {
        // A null context falls back to the application context.
        if (context == null) {
            context = AppContextHolder.getAppContext().getApplicationContext();
        }
        Notification.Builder builder = null;
        try {
            // The name is stored in the static field and then passed to the channel constructor
            // below.
            setChannelName(context.getString(StringIds2.recent_delete_notify_name));
            // A fixed id means every call targets the same channel.
            final String channelId = "3";
            Class<?> channelClass = Class.forName("android.app.NotificationChannel");
            final Object channel = channelClass.getDeclaredConstructor(String.class, CharSequence.class, int.class)
                    .newInstance(channelId, channelName, importance);
            channelClass.getDeclaredMethod("setDescription", String.class).invoke(channel, channelDescription);
            Class<?> managerClass = Class.forName("android.app.NotificationManager");
            // The NotificationManager instance is obtained with getSystemService(Class) and the
            // channel is registered on it.
            managerClass.getDeclaredMethod("createNotificationChannel", channelClass)
                    .invoke(context.getSystemService(managerClass), channel);
            builder = new Notification.Builder(context, channelId);
            // Only the first posting of a notification made with this builder alerts; later
            // updates to it are silent.
            builder.setOnlyAlertOnce(true);
        } catch(Exception e){
            Logger.e(TAG, "recent delete getNotificationCompatBuilder catch Exception");
        }
        if (builder == null) {
            Logger.i(TAG, "recent delete builder is null");
            // Fallback constructor that does not take a channel id.
            builder = new Notification.Builder(context);
        }
        return builder;
    }
}
