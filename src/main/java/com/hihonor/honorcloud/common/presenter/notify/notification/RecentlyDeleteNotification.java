package com.hihonor.honorcloud.common.presenter.notify.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.hihonor.honorcloud.base.common.NotificationManagerHelper;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.presenter.notify.interfaces.BaseNotification;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * Posts progress and result notifications for recently deleted files: a status-bar one under
 * mNotificationId and a pop one under mPopNotificationId.
 */
public class RecentlyDeleteNotification extends BaseNotification {
    private static final String TAG = "RecentlyDeleteNotification";

    /**
     * The managers are looked up only when unset, so managers that are already assigned are kept.
     */
    public RecentlyDeleteNotification(int notificationId, int popNotificationId, Context context, int totalNum) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (mPopNotificationManager == null) {
            mPopNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.mContext = context;
        this.mNotificationId = notificationId;
        this.mPopNotificationId = popNotificationId;
        this.mTotalNum = totalNum;
    }

    @Override
    public void show(String text, int percent, String subName, boolean bExisted) {
        // When bExisted is true, the call only refreshes a notification that is still showing; one
        // the user dismissed is not posted again.
        if (bExisted && !statusBarNotificationExist(mNotificationId)) {
            FilesLogger.i(TAG, "recent delete notificationId: " + mNotificationId + " not exist");
            return;
        }
        // The builder settings below run after super.show, so they win over any the base class set
        // on the same builder.
        super.show(text, percent, subName, bExisted);
        updateSubName(mNotifyBuilder, subName);
        mNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        mNotifyBuilder.setShowWhen(true);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setOngoing(false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setContentTitle(text);
        mNotifyBuilder.setContentIntent(makePendingIntent());
        mNotifyBuilder.setStyle(new Notification.BigTextStyle());
        // The maximum is 100, so percent is read on a 0 to 100 scale; for example, 40 fills two
        // fifths of the bar.
        mNotifyBuilder.setProgress(100, percent, false);
        mNotification = mNotifyBuilder.build();
        CommonUtil.notificationNotifyBy(
            mNotificationManager, mNotificationId, mNotification);
    }

    @Override
    public void showPop(String text, int percent, String subName) {
        super.showPop(text, percent, subName);
        updateSubName(mPopNotifyBuilder, subName);
        mPopNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        mPopNotifyBuilder.setShowWhen(true);
        mPopNotifyBuilder.setAutoCancel(false);
        mPopNotifyBuilder.setOngoing(false);
        mPopNotifyBuilder.setOnlyAlertOnce(true);
        mPopNotifyBuilder.setContentTitle(text);
        mPopNotifyBuilder.setStyle(new Notification.BigTextStyle());
        mPopNotifyBuilder.setProgress(100, percent, false);
        mPopNotification = mPopNotifyBuilder.build();
        // The intent and flags are set on the built object. Assigning flags replaces every flag
        // with FLAG_ONGOING_EVENT, which marks the pop notification ongoing even though the
        // builder says otherwise.
        mPopNotification.contentIntent = makePendingIntent();
        mPopNotification.flags = Notification.FLAG_ONGOING_EVENT;
        CommonUtil.notificationNotifyBy(
            mPopNotificationManager, mPopNotificationId, mPopNotification);
    }

    @Override
    public void update(String text, int percent, String subName, boolean bExisted) {
        if (bExisted && !statusBarNotificationExist(mNotificationId)) {
            FilesLogger.i(TAG, "recent delete notificationId: " + mNotificationId + " not exist");
            return;
        }
        super.update(text, percent, subName, bExisted);
        mNotification = buildNotification(mNotifyBuilder, text, percent, subName);
        CommonUtil.notificationNotifyBy(
            mNotificationManager, mNotificationId, mNotification);
        // The pop notification is refreshed only after showPop has built it.
        if (mPopNotification != null && mPopNotifyBuilder != null) {
            mPopNotification = buildNotification(mPopNotifyBuilder, text, percent, subName);
            CommonUtil.notificationNotifyBy(
                mPopNotificationManager, mPopNotificationId, mPopNotification);
        }
    }

    @Override
    public void finish(String text, int finishId, String sucNum, boolean bExisted) {
        // This checks finishId, not mNotificationId, because the result is posted under its own
        // id.
        if (bExisted && !statusBarNotificationExist(finishId)) {
            FilesLogger.i(TAG, "recent delete notificationId: " + finishId + " not exist");
            return;
        }
        super.finish(text, finishId, sucNum, bExisted);
        // A fresh builder is used for each call, so no progress bar or earlier content carries
        // over from the progress notification.
        Notification.Builder notifyBuilder = NotificationManagerHelper.getInstance()
            .getNotificationCompatBuider(mContext, "recent_delete");
        if (sucNum != null) {
            updateSubName(notifyBuilder, sucNum);
        }
        // Unlike the progress notifications, this one auto-cancels, so tapping it removes it.
        notifyBuilder.setContentTitle(text)
            .setContentIntent(makePendingIntent())
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.hidisk_ic_notification_icon)
            .setShowWhen(true)
            .setOngoing(false)
            .setAutoCancel(true)
            .setStyle(new Notification.BigTextStyle());
        mFinishNotification = notifyBuilder.build();
        CommonUtil.notificationNotifyBy(
            mNotificationManager, finishId, mFinishNotification);
    }
}
