/*
 * Base class for progress notifications about recently deleted files, sharing two static
 * NotificationManagers across all instances and keeping per-instance builders, notifications and
 * ids for a main and a pop-up notification. show and showPop only create builders from factories;
 * this class itself does not post them. buildProgressNotification fills a builder, setting the
 * app-name override through setSubstName, and clamps progress. clear matches an id against
 * notifyId and popNotifyId, while clearAll cancels through notificationManager alone and drops
 * every reference.
 */
package com.hihonor.honorcloud.common.presenter.notify.interfaces;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.common.CommonUtil;
import app.common3.NotificationBuilderFactory;
import app.log3.FileLog;
import app.notification.RecentlyDeleteNotificationManagerHelper;

public abstract class BaseNotification implements INotification {

    private static final String TAG = "BaseNotification";

    public static final int MAX_PROGRESS = 100;
    /**
     * Static and volatile, so every subclass instance shares one manager and sees its latest
     * assignment; hasActiveNotification dereferences it without a null check.
     */
    public static volatile NotificationManager notificationManager;
    public static volatile NotificationManager popNotificationManager;

    public Notification.Builder notificationBuilder;
    public Notification.Builder popNotificationBuilder;

    public Notification notification;
    public Notification popNotification;

    public Notification finishNotification;

    public Context context;
    public int progress;

    /**
     * Both ids default to 0 until set, so clear(0) matches either of them before assignment.
     */
    public int notifyId;
    public int popNotifyId;

    /**
     * 创建通知信息
     *
     * @param builder       通知
     * @param title         标题
     * @param progress      进度
     * @param substName     内容
     * @return 通知
     */
    public Notification buildProgressNotification(Notification.Builder builder, String title, int progress, String substName) {
        // A null builder yields null, and a null title or substName leaves that part of the
        // builder unchanged.
        if (builder == null) {
            return null;
        }
        if (substName != null) {
            setSubstName(builder, substName);
        }
        if (title != null) {
            builder.setContentTitle(title);
        }
        // 进度不超过最大值
        if (progress > MAX_PROGRESS) {
            // Only the upper bound is enforced: 150 becomes 100, while a negative value passes
            // through. The bar is determinate because the last argument is false.
            progress = MAX_PROGRESS;
        }
        return builder.setProgress(MAX_PROGRESS, progress, false).build();
    }

    public PendingIntent getRecentlyDeletedIntent() {
        Intent intentRecentlyDelete = new Intent();
        intentRecentlyDelete.setComponent(new ComponentName("com.hihonor.filemanager", "com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity"));
        intentRecentlyDelete.putExtra("key_from_recently_delete_notify", "key_from_recently_delete_notify");
        intentRecentlyDelete.addCategory("android.intent.category.DEFAULT");
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call reuses the same PendingIntent
        // and replaces its extras.
        return PendingIntent.getActivity(context, 0, intentRecentlyDelete, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public boolean hasActiveNotification(int notificationId) {
        // The lookup sees only this app's posted notifications and compares ids alone, so any tag
        // is ignored.
        StatusBarNotification[] notificationsArray = notificationManager.getActiveNotifications();
        int length = notificationsArray.length;
        for (int i = 0; i < length; i++) {
            if (notificationId == notificationsArray[i].getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void show(String title, int progress, String content, boolean createNow) {
        // The arguments are ignored; only a builder on the "recent_delete" channel is stored.
        notificationBuilder = NotificationBuilderFactory.getInstance().createBuilder(context, "recent_delete");
    }

    @Override
    public void update(String title, int progress, String content, boolean createNow) {

    }

    @Override
    public void finish(String title, int progress, String content, boolean createNow) {
        CommonUtil.cancelNotification(notificationManager, notifyId);
        // The builder stays in place, so the notification can be built again after it finishes.
        notification = null;
    }

    @Override
    public void showPop(String title, int progress, String content) {
        popNotificationBuilder = RecentlyDeleteNotificationManagerHelper.getInstance().createNotificationBuilder(context, TAG, 4);
    }


    // 清除单个通知
    @Override
    public void clear(int notificationID) {
        // The two checks are independent: if notifyId and popNotifyId are equal, both
        // notifications are cleared.
        if (notificationID == notifyId) {
            FileLog.info(TAG, "recent delete clear notification");
            notificationBuilder = null;
            notification = null;
            CommonUtil.cancelNotification(notificationManager, notificationID);
        }
        if (notificationID == popNotifyId) {
            FileLog.info(TAG, "recent delete clear pop notification");
            popNotificationBuilder = null;
            popNotification = null;
            CommonUtil.cancelNotification(popNotificationManager, notificationID);
        }
    }

    @Override
    public void clearAll() {
        FileLog.info(TAG, "recent delete cancel all notification");
        // Cancels everything posted through notificationManager; popNotificationManager is not
        // used here.
        CommonUtil.cancelAllNotifications(notificationManager);
        notificationBuilder = null;
        popNotificationBuilder = null;
        notification = null;
        popNotification = null;
        finishNotification = null;
    }


    /**
     * Unlike finish, this keeps the builder and notification references.
     */
    public void clearNotification() {
        CommonUtil.cancelNotification(notificationManager, notifyId);
    }


    /**
     * Fills context lazily as a side effect, even when builder is null. The android.substName
     * extra shows substName in place of the app name.
     */
    public void setSubstName(Notification.Builder builder, String substName) {
        Bundle extras = new Bundle();
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        extras.putString("android.substName", substName);
        if (builder != null) {
            builder.addExtras(extras);
        }
    }

    /**
     * In this class only clearAll resets this field to null.
     */
    public Notification getFinishNotification() {
        return finishNotification;
    }

    public Notification getNotification() {
        return notification;
    }

}
