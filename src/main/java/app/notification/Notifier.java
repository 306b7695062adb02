package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import app.common3.NotificationBuilderFactory;
import app.res3.DrawableIds;

/**
 * The cloud drive's transfer notification: one ongoing notification with the batch's title, its
 * "done of total" text and a progress bar, replaced by a result notification when the batch ends.
 */
public class Notifier {
    private final Context context;
    private int notificationId;
    private String channel = "";
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;
    private Notification notification;
    private String title = "";
    private String content = "";
    private int percent;
    private String fileId;

    public Notifier(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
    }

    /** The id the progress and result notifications are posted under. */
    public void init(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setDeleteIntent(PendingIntent deleteIntent) {
        this.deleteIntent = deleteIntent;
    }

    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }

    /** The kind of transfer ("download", "upload"), the channel description. */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /** The file whose progress the notification follows. */
    public String getFileId() {
        return fileId;
    }

    /** The ongoing notification, or null before setProgress and after cancel. */
    public Notification getNotification() {
        return notification;
    }

    /** Shows the ongoing notification with completed of total as its progress. */
    public void setProgress(String title, long total, long completed, String content) {
        this.title = title;
        this.content = content;
        this.percent = total > 0 ? (int) (completed * 100 / total) : 0;
        post();
    }

    public void update(String title, String content) {
        this.title = title;
        this.content = content;
        post();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        post();
    }

    public void updateProgress(String content, int percent) {
        this.content = content;
        this.percent = percent;
        post();
    }

    /** Removes the ongoing notification. */
    public void cancel() {
        notification = null;
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** Shows the batch's result under the given id; it goes away when tapped. */
    public void show(int id, String title, String text) {
        NotificationManager manager = getManager();
        if (manager == null) {
            return;
        }
        Notification.Builder builder = newBuilder(title, text).setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    private void post() {
        NotificationManager manager = getManager();
        if (manager == null) {
            return;
        }
        Notification.Builder builder = newBuilder(title, content)
                .setOngoing(true)
                .setProgress(100, percent, false);
        notification = builder.build();
        manager.notify(notificationId, notification);
    }

    private Notification.Builder newBuilder(String title, String text) {
        Notification.Builder builder = NotificationBuilderFactory.getInstance().createBuilder(context, channel)
                .setSmallIcon(DrawableIds.hidisk_ic_launcher_icon)
                .setContentTitle(title)
                .setContentText(text);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder;
    }

    private NotificationManager getManager() {
        return context == null ? null : context.getSystemService(NotificationManager.class);
    }
}
