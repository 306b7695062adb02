package app.common3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import app.res3.StringResources;

/**
 * Makes notification builders on the app's default channel ("1"), which is created or renamed on
 * each call so its name follows the current locale; the description names the caller's use.
 */
public class NotificationBuilderFactory {
    private static final String DEFAULT_CHANNEL_ID = "1";

    private static volatile NotificationBuilderFactory instance;

    public static NotificationBuilderFactory getInstance() {
        if (instance == null) {
            synchronized (NotificationBuilderFactory.class) {
                if (instance == null) {
                    instance = new NotificationBuilderFactory();
                }
            }
        }
        return instance;
    }

    public Notification.Builder createBuilder(Context context, String description) {
        if (context == null) {
            context = AppContextHolder.getAppContext().getApplicationContext();
        }
        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                context.getString(StringResources.default_channel_name), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        Notification.Builder builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
        builder.setOnlyAlertOnce(true);
        return builder;
    }
}
