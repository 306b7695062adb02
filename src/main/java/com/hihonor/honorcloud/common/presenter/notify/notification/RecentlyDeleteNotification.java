/*
 * Builds and posts the notifications for an operation on recently deleted files: a progress
 * notification under notifyId, a pop progress notification under popNotifyId, and a result
 * notification under a finishId the caller chooses. The managers, builders, ids and context are
 * inherited fields. Each override calls the superclass first, then sets up the matching builder
 * and posts through CommonUtil.notificationNotifyBy. update refreshes the pop copy only after
 * showPop has built it. show, update and finish post nothing when bExisted is set and
 * hasActiveNotification reports their target id as absent.
 */
package com.hihonor.honorcloud.common.presenter.notify.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.common3.NotificationBuilderFactory;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.presenter.notify.interfaces.BaseNotification;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * Posts progress and result notifications for recently deleted files: a status-bar one under
 * notifyId and a pop one under popNotifyId.
 */
public class RecentlyDeleteNotification extends BaseNotification {
    private static final String TAG = "RecentlyDeleteNotification";

    /** How many files the operation handles. */
    private int mTotalNum;

    /**
     * Each manager is looked up only while it is still null, and both come from the same
     * NOTIFICATION_SERVICE.
     */
    public RecentlyDeleteNotification(int notificationId, int popNotificationId, Context context, int totalNum) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (popNotificationManager == null) {
            popNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.context = context;
        this.notifyId = notificationId;
        this.popNotifyId = popNotificationId;
        this.mTotalNum = totalNum;
    }

    @Override
    public void show(String text, int percent, String subName, boolean bExisted) {
        // With bExisted set, the call only refreshes a notification that is still showing. If
        // notifyId has been dismissed, nothing is posted, so the notification does not come back.
        if (bExisted && !hasActiveNotification(notifyId)) {
            FilesLogger.i(TAG, "recent delete notificationId: " + notifyId + " not exist");
            return;
        }
        super.show(text, percent, subName, bExisted);
        setSubstName(notificationBuilder, subName);
        notificationBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setContentTitle(text);
        notificationBuilder.setContentIntent(getRecentlyDeletedIntent());
        notificationBuilder.setStyle(new Notification.BigTextStyle());
        // The max is 100, so percent is read on a 0 to 100 scale, and false keeps the bar
        // determinate.
        notificationBuilder.setProgress(100, percent, false);
        notification = notificationBuilder.build();
        CommonUtil.notificationNotifyBy(
            notificationManager, notifyId, notification);
    }

    @Override
    public void showPop(String text, int percent, String subName) {
        super.showPop(text, percent, subName);
        setSubstName(popNotificationBuilder, subName);
        popNotificationBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        popNotificationBuilder.setShowWhen(true);
        popNotificationBuilder.setAutoCancel(false);
        popNotificationBuilder.setOngoing(false);
        popNotificationBuilder.setOnlyAlertOnce(true);
        popNotificationBuilder.setContentTitle(text);
        popNotificationBuilder.setStyle(new Notification.BigTextStyle());
        popNotificationBuilder.setProgress(100, percent, false);
        popNotification = popNotificationBuilder.build();
        // The content intent and flags are set on the built object. Assigning flags replaces every
        // flag the builder set and leaves only FLAG_ONGOING_EVENT, so the pop stays ongoing even
        // though setOngoing(false) was called above.
        popNotification.contentIntent = getRecentlyDeletedIntent();
        popNotification.flags = Notification.FLAG_ONGOING_EVENT;
        CommonUtil.notificationNotifyBy(
            popNotificationManager, popNotifyId, popNotification);
    }

    @Override
    public void update(String text, int percent, String subName, boolean bExisted) {
        if (bExisted && !hasActiveNotification(notifyId)) {
            FilesLogger.i(TAG, "recent delete notificationId: " + notifyId + " not exist");
            return;
        }
        super.update(text, percent, subName, bExisted);
        // Only notifyId is checked for being active. The pop copy below is refreshed whenever
        // showPop has built it, whatever the state of popNotifyId.
        notification = buildProgressNotification(notificationBuilder, text, percent, subName);
        CommonUtil.notificationNotifyBy(
            notificationManager, notifyId, notification);
        if (popNotification != null && popNotificationBuilder != null) {
            popNotification = buildProgressNotification(popNotificationBuilder, text, percent, subName);
            CommonUtil.notificationNotifyBy(
                popNotificationManager, popNotifyId, popNotification);
        }
    }

    @Override
    public void finish(String text, int finishId, String sucNum, boolean bExisted) {
        // This checks finishId, not notifyId, because the result is posted under its own
        // id.
        if (bExisted && !hasActiveNotification(finishId)) {
            FilesLogger.i(TAG, "recent delete notificationId: " + finishId + " not exist");
            return;
        }
        super.finish(text, finishId, sucNum, bExisted);
        // A new builder from the factory, created with the recent_delete key, leaves the progress
        // builders unchanged. setAutoCancel(true) lets a tap clear the result, unlike the progress
        // notifications.
        Notification.Builder notifyBuilder = NotificationBuilderFactory.getInstance()
            .createBuilder(context, "recent_delete");
        // A null sucNum leaves the subtext unset instead of passing null on.
        if (sucNum != null) {
            setSubstName(notifyBuilder, sucNum);
        }
        notifyBuilder.setContentTitle(text)
            .setContentIntent(getRecentlyDeletedIntent())
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.hidisk_ic_notification_icon)
            .setShowWhen(true)
            .setOngoing(false)
            .setAutoCancel(true)
            .setStyle(new Notification.BigTextStyle());
        finishNotification = notifyBuilder.build();
        // The result is posted on the status-bar manager under finishId, so it replaces the
        // progress notification only when finishId equals notifyId.
        CommonUtil.notificationNotifyBy(
            notificationManager, finishId, finishNotification);
    }
}
