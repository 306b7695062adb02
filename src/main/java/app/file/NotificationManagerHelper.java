/*
 * Builds a NotificationCompat.Builder on a single app channel with id "0". The channel is first
 * created through reflection on android.app.NotificationChannel and NotificationManager, and a
 * builder without a channel is the fallback when any step throws. The shared singleton holds the
 * channel name, and each call overwrites it from a string resource.
 */
package app.file;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.appctx.AppContextHolder;
import app.logging.DocsLogger;
import zenrodor.res.StringIds;

public class NotificationManagerHelper {

    public static NotificationManagerHelper INSTANCE = new NotificationManagerHelper();

    public String channelName = "notification";

    public static NotificationManagerHelper getInstance() {
        return INSTANCE;
    }

    public NotificationCompat.Builder getNotificationBuilder(Context context, String content) {
        // A null context falls back to the application context from AppContextHolder.
        Context notificationContext = context != null ? context : AppContextHolder.getContext();
        NotificationCompat.Builder notificationCompatBuider = null;
        try {
            channelName = notificationContext.getString(StringIds.zenrodor_common_notify_name);
            // Every builder from this class shares channel id "0". The importance passed below, 3,
            // equals NotificationManager.IMPORTANCE_DEFAULT, and the channel description is the
            // content argument.
            String channelId = "0";
            // 通过反射创建通知渠道
            Object notifyChannel = Class.forName("android.app.NotificationChannel")
                    .getDeclaredConstructor(
                            new Class[]{String.class, CharSequence.class, int.class})
                    .newInstance(new Object[]{channelId, channelName, 3});
            Class.forName("android.app.NotificationChannel")
                    .getDeclaredMethod("setDescription", new Class[]{String.class})
                    .invoke(notifyChannel, content);
            Class.forName("android.app.NotificationManager")
                    .getDeclaredMethod("createNotificationChannel", new Class[]{
                            Class.forName("android.app.NotificationChannel")})
                    .invoke(notificationContext.getSystemService(Class.forName(
                            "android.app.NotificationManager")), new Object[]{notifyChannel});
            notificationCompatBuider = new NotificationCompat.Builder(notificationContext,
                    channelId);
            notificationCompatBuider.o(true);
        } catch (Exception e) {
            DocsLogger.warn("NotificationManagerHelper",
                    "getNotificationCompatBuider catch Exception");
        }
        // Any failure, such as the channel classes being absent on older platforms, leaves the
        // builder null and returns one built from the context alone.
        return notificationCompatBuider == null ? new NotificationCompat.Builder(
                notificationContext) : notificationCompatBuider;
    }
}
