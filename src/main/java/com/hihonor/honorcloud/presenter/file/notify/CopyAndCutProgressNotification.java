/*
 * Posts and updates Android status-bar notifications for copy and cut operations, both local and
 * cloud-to-local, and keeps group summary notifications in step with them. A show method sets up
 * the instance's Notification.Builder, attaches a PendingIntent and posts the result under the
 * instance's id. It then raises that id's counter in HiDiskCommonUtil.mNotificationCount and calls
 * updateGroupNotify, which posts or cancels a summary whose id is the group id. Update methods
 * rebuild from the same builder, and cancel or cancelCompletedNotification lower the counter and
 * clear summaries. Progress, title, open path and dialog text live in static fields, so every
 * instance shares them and the last writer wins; three update methods return early until this
 * instance has built a notification.
 */
package com.hihonor.honorcloud.presenter.file.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.hihonor.honorcloud.base.common.NotificationManagerHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;

import java.io.File;

public class CopyAndCutProgressNotification {
    private static final String TAG = "CopyAndCutProgressNotification";

    /**
     * Group key used by every in-progress notification and by the summaries of groups 101003 and
     * 101010; it is also the action of the summary's content intent.
     */
    private static final String NOTIFICATION_GROUP_KEY
            = "com.hihonor.honorcloud.cloud.action.transfer.move";

    /**
     * Group key for completed notifications and for the summary of any group id other than 101003
     * and 101010, such as 101006 and 101013.
     */
    private static final String COMPLETED_NOTIFICATION_GROUP_KEY
            = "com.hihonor.honorcloud.cloud.action.transfer.paste";

    /**
     * Passed as the second argument to the builder factory in showCompletedNotification; it stays
     * null until setAction is called.
     */
    private String action;

    private static final String TAB_PASTE = "paste";

    /**
     * Static, so the manager fetched by the first constructed instance serves all instances;
     * methods that query active notifications rely on some constructor having run.
     */
    private static volatile NotificationManager mNotificationManager;

    /**
     * Last notification built by this instance; null until a show method or updateNotification
     * builds one, and updateNotificationInCloud, updateNotifiName and updateNotifiContent do
     * nothing while it is null.
     */
    private Notification mNotification;

    /**
     * One builder per instance, reused across calls, so settings accumulate: a later call that
     * sets only progress and title still carries the icon, group and extras set earlier.
     */
    private Notification.Builder mNotifyBuilder;

    /**
     * Id used both to post and cancel this notification and to find its row in the shared counter
     * table.
     */
    private int mNotifyId;

    private Context mContext;

    /**
     * Sent as curr_dir in every content intent; because it is static, intents built later by any
     * instance carry the path set most recently.
     */
    private static String notifyOpenPath;

    /**
     * Sent as curr_local_id in the cloud intents built by makePendingIntentInCloud.
     */
    private static int notifyOpenPathLocalId;

    /**
     * Progress shown against a maximum of 100 and sent as currProgress in the dialog intent;
     * shared by all instances.
     */
    private static int mProgress;

    private static String mTitle;
    /**
     * Dialog text lines, set only by updateNotificationInCloud and read back when
     * showPasteDialogHideNotification reposts a cloud-to-local notification; null until that
     * method runs.
     */
    private static String mFirstLineMsg;
    private static String mSecondLineMsg;
    /**
     * Chooses the intent and summary group in showPasteDialogHideNotification: true after
     * showNotificationInCloudToLocal, false after showNotification, and left unchanged by every
     * other method.
     */
    private static boolean mIsCloudToLocal = false;
    /**
     * Sub name reused when showPasteDialogHideNotification reposts from static state.
     */
    private static String mContentText;

    public static void setNotifyOpenPath(String path) {
        notifyOpenPath = path;
    }

    private static void setNotifyOpenPathLocalId(int localId) {
        notifyOpenPathLocalId = localId;
    }

    public static void setProgress(int pos) {
        mProgress = pos;
    }

    public static void setTitle(String title) {
        mTitle = title;
    }

    private static void setFirstLineMsg(String msg) {
        mFirstLineMsg = msg;
    }

    private static String getFirstLineMsg() {
        return mFirstLineMsg;
    }

    private static void setSecondLineMsg(String msg) {
        mSecondLineMsg = msg;
    }

    private static String getSecondLineMsg() {
        return mSecondLineMsg;
    }

    private static void setIsCloudToLocal(boolean isCloudToLocal) {
        mIsCloudToLocal = isCloudToLocal;
    }

    private static boolean getIsCloudToLocal() {
        return mIsCloudToLocal;
    }

    public static void setContentText(String txt) {
        mContentText = txt;
    }

    /**
     * Fetches the shared manager only if none is held yet, then takes a builder from either the
     * paste helper or the general helper; both receive TAB_PASTE as the second argument.
     */
    public CopyAndCutProgressNotification(
            Context context, int notifyId, boolean isTabPasteNotification) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.mContext = context;
        this.mNotifyId = notifyId;
        if (isTabPasteNotification) {
            mNotifyBuilder = NotificationManagerHelperForPaste.getInstance()
                    .getNotificationCompatBuider(context, TAB_PASTE);
        } else {
            mNotifyBuilder = NotificationManagerHelper.getInstance()
                    .getNotificationCompatBuider(context, TAB_PASTE);
        }
    }

    /**
     * Request code 0 plus an intent that differs between calls only in extras means every call
     * returns the same PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras, so every
     * notification using it opens the curr_dir set most recently.
     */
    private PendingIntent makePendingIntent() {
        Context context = AppManager.getInstance().getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(context, StorageActivity.class.getName());
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("filemanager.dir/*");
        intent.putExtra("key_from_pastecut_notify", "key_from_pastecut_notify");
        intent.putExtra("curr_dir", notifyOpenPath);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // isEnd true : cloud page only; false : dialog with progress & cloud page
    private PendingIntent makePendingIntentInCloud(
            boolean isEnd, String firstLineMsg, String secondLineMsg, int dialogStyle) {
        // Builds an implicit intent restricted to the file manager package; the not-ended branch
        // carries the dialog text, current progress and style, while the ended branch targets the
        // cloud disk action with SINGLE_TOP and CLEAR_TOP.
        Context context = AppManager.getInstance().getApplicationContext();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.hihonor.filemanager");
        intent.putExtra("key_from_pastecut_notify", "key_from_pastecut_notify");
        intent.putExtra("curr_dir", notifyOpenPath);
        intent.putExtra("curr_local_id", notifyOpenPathLocalId);
        intent.putExtra("from_to", 4);
        // The two branches set different actions, so their PendingIntents are kept apart; within
        // one branch each call overwrites the extras of the previous one.
        if (!isEnd) {
            intent.setAction("com.hihonor.honorcloud.notification.dialogWithProgress");
            intent.putExtra("isEnd_in_copyAndCut", false);
            intent.putExtra("firstLineMsg", firstLineMsg);
            intent.putExtra("secondLineMsg", secondLineMsg);
            intent.putExtra("currProgress", mProgress);
            intent.putExtra("dialog_style", dialogStyle);
        } else {
            intent.setAction("com.hihonor.honorcloud.cloud.CLOUD_DISK");
            intent.putExtra("isEnd_in_copyAndCut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once; each repost runs this method
        // again and so supplies a fresh one.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setAction(String action) {
        this.action = action;
    }

    @SuppressLint("NewApi")
    public void showNotification(String filePath, String filename, long process, long total,
            String fileName) {
        // Progress, title, path and sub name are stored in the static fields before building, so
        // showPasteDialogHideNotification can later redraw this state, even from another instance.
        int progress = NotifyUtils.getProgress(total, process);
        setProgress(progress);
        setTitle(filename);
        setNotifyOpenPath(filePath);
        setContentText(fileName);
        // Must run before build() so the sub-name extra is in the posted notification.
        updateSubName(fileName);
        setIsCloudToLocal(false);

        // Every visible field is set explicitly because the reused builder would otherwise keep
        // whatever an earlier call left on it.
        mNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        mNotifyBuilder.setShowWhen(false);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setOngoing(false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setContentTitle(filename);
        // Determinate bar with maximum 100, so the value reads as a percentage: progress 40 fills
        // 40 percent of the bar.
        mNotifyBuilder.setProgress(100, progress, false);
        mNotifyBuilder.setGroup(NOTIFICATION_GROUP_KEY);
        mNotification = mNotifyBuilder.build();
        mNotification.contentIntent = makePendingIntent();
        // The ongoing flag is added to the flags the builder set, so the posted notification is
        // ongoing even though setOngoing(false) was called above.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
        // The counter must rise before updateGroupNotify reads it: for id 101001, a count of 1
        // already held by 101002 makes the group total 2, and a summary is posted.
        addNotification(mNotifyId);
        updateGroupNotify(101003, mNotifyId);
    }

    @SuppressLint("NewApi")
    public void showNotificationInCloudToLocal(String filePath, String filename, long process,
                                               long total, String fileName, String firstLineMsg,
                                               String secondLineMsg) {
        // Differs from showNotification in its content intent, a dialog intent with style 2
        // carrying the given lines and the current progress, and in using group 101010; the lines
        // are not saved in the static fields.
        int progress = NotifyUtils.getProgress(total, process);
        setProgress(progress);
        setTitle(filename);
        setNotifyOpenPath(filePath);
        setContentText(fileName);
        updateSubName(fileName);
        setIsCloudToLocal(true);
        mNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        mNotifyBuilder.setShowWhen(false);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setOngoing(false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setContentTitle(filename);
        mNotifyBuilder.setProgress(100, progress, false);
        mNotifyBuilder.setGroup(NOTIFICATION_GROUP_KEY);
        mNotification = mNotifyBuilder.build();
        // Built after setProgress above so the currProgress extra matches the bar just set.
        mNotification.contentIntent = makePendingIntentInCloud(
                false, firstLineMsg, secondLineMsg, 2);
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
        addNotification(mNotifyId);
        updateGroupNotify(101010, mNotifyId);
    }

    @SuppressLint("NewApi")
    public void showCopyAndCutInCloudNotification(String filePath, String filename,
            String fileName, String firstLineMsg, String secondLineMsg) {
        // Uses a custom layout with an indeterminate bar instead of a percentage, and writes the
        // sub name raw, without the app-name prefix and time that updateSubName adds; progress,
        // content text and the cloud-to-local flag are left untouched.
        Context context = AppManager.getInstance().getApplicationContext();
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.copy_and_cut_notification);
        contentView.setProgressBar(R.id.notification_progressBar, 100, 0,
                true);
        contentView.setTextViewText(R.id.notification_subName, fileName);
        contentView.setImageViewResource(R.id.notification_smallIcon,
                R.drawable.hidisk_ic_notification_icon);
        contentView.setTextViewText(R.id.notification_title, filename);
        setTitle(filename);
        setNotifyOpenPath(filePath);

        Bundle extraBundle = new Bundle();
        extraBundle.putString("android.substName", fileName);
        mNotifyBuilder.addExtras(extraBundle);
        mNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        mNotifyBuilder.setShowWhen(false);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setOngoing(false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        // The custom view replaces the standard content, so no content title or builder progress
        // is set here.
        mNotifyBuilder.setContent(contentView);
        mNotifyBuilder.setGroup(NOTIFICATION_GROUP_KEY);
        mNotification = mNotifyBuilder.build();
        mNotification.contentIntent = makePendingIntentInCloud(false, firstLineMsg, secondLineMsg,
                1);
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
        addNotification(mNotifyId);
        updateGroupNotify(101010, mNotifyId);
    }

    /**
     * Reposts purely from static state, so it shows what the latest show or update call recorded,
     * possibly from another instance; a cloud-to-local repost uses the lines saved by
     * updateNotificationInCloud.
     */
    public void showPasteDialogHideNotification() {
        FilesLogger.i(TAG, "showPasteDialogHideNotification mContentText = " + mContentText);
        FilesLogger.i(TAG, "showPasteDialogHideNotification mProgress = " + mProgress);
        FilesLogger.i(TAG, "showPasteDialogHideNotification mTitle = " + mTitle);

        updateSubName(mContentText);

        mNotifyBuilder.setSmallIcon(R.drawable.hidisk_ic_notification_icon);
        mNotifyBuilder.setShowWhen(false);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setOngoing(false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setContentTitle(mTitle);
        mNotifyBuilder.setProgress(100, mProgress, false);
        mNotifyBuilder.setGroup(NOTIFICATION_GROUP_KEY);
        mNotification = mNotifyBuilder.build();
        // The cloud-to-local flag picks both the intent here and the summary group below, so the
        // two always agree.
        if (getIsCloudToLocal()) {
            mNotification.contentIntent = makePendingIntentInCloud(false, getFirstLineMsg(),
                    getSecondLineMsg(), 1);
        } else {
            mNotification.contentIntent = makePendingIntent();
        }
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
        addNotification(mNotifyId);
        if (getIsCloudToLocal()) {
            updateGroupNotify(101010,
                    mNotifyId);
        } else {
            updateGroupNotify(
                    101003,
                    mNotifyId);
        }
    }

    /**
     * Builds the sub name as the file manager name, " · ", the given text, two spaces and a time
     * string: for "a.txt" it is "<name> · a.txt  <time>". It goes into the builder's
     * "android.substName" extra and shows only after the next build().
     */
    private void updateSubName(String subName) {
        Bundle extraBundle = new Bundle();
        // Falls back to the application context when the instance has none.
        if (null == mContext) {
            mContext = AppManager.getInstance().getApplicationContext();
        }
        Resources res = mContext.getResources();
        if (res != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(res.getString(R.string.filemanager_name));
            sb.append(" · ");
            sb.append(subName);
            sb.append("  ");
            sb.append(HiDiskCommonUtil.getUploadDoneTimeStr(System.currentTimeMillis()));
            extraBundle.putString("android.substName", sb.toString());
            mNotifyBuilder.addExtras(extraBundle);
        }
    }

    /**
     * The parameter shadows the field: partner lookups use the passed id, while the cancel() at
     * the end always acts on the instance's own id.
     */
    private void updateGroupNotify(int currGroupId, int mNotifyId) {
        // A summary is needed when the counters show more than one member or the other member of
        // the id pair is active. Example: group 101003 with counts 101001=1 and 101002=0, and
        // 101002 not active, gives 1 and 0, so the summary is cancelled instead.
        int count = getNumberNotification(currGroupId);
        int fromManagerCount = getNotificationCountFromManager(currGroupId, mNotifyId);
        if (count > 1
                || fromManagerCount > 0) {
            // The summary is titled by the app name and reuses the general helper's builder
            // factory, with the app name as its second argument.
            String name = mContext.getResources().getString(R.string.app_name);
            Notification.Builder builder = NotificationManagerHelper.getInstance()
                    .getNotificationCompatBuider(mContext, name);
            builder.setSmallIcon(R.drawable.hidisk_ic_notification_icon)
                    .setStyle(new Notification.BigTextStyle()
                    .setSummaryText(name));
            // 101003 and 101010 are the in-progress groups
            if (currGroupId == 101003
                    || currGroupId
                    == 101010) {
                builder.setAutoCancel(false).setOngoing(true).setGroup(NOTIFICATION_GROUP_KEY);
            } else {
                builder.setAutoCancel(true).setOngoing(false)
                        .setGroup(COMPLETED_NOTIFICATION_GROUP_KEY);
            }
            // Marks this as the summary, so the platform groups members sharing its group key
            // under it.
            builder.setGroupSummary(true);
            Notification notification = builder.build();
            Intent intent = new Intent();
            intent.setClassName(mContext, StorageActivity.class.getName());
            intent.setAction(NOTIFICATION_GROUP_KEY);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // FLAG_UPDATE_CURRENT reuses any earlier PendingIntent for this intent, so earlier
            // summaries keep working.
            notification.contentIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            CommonUtil.notificationNotifyBy(mNotificationManager, currGroupId, notification);
            // After the summary is posted, if the paste flag matching the group reports no paste
            // running, cancel() removes this instance's notification and any summaries that are
            // left empty.
            boolean isNotPasting =
                    (currGroupId == 101003
                            || currGroupId
                            == 101006)
                            && HiDiskCommonUtil.isPastting() == false;
            boolean isNotCloudPasting =
                    (currGroupId == 101010
                            || currGroupId
                            == 101013)
                            && HiDiskCommonUtil.isCloudPastting() == false;
            if (isNotPasting || isNotCloudPasting) {
                cancel();
            }
        } else { // 分组通知只有一条时，分组通知直接取消，该通知直接进行组内分组。
            CommonUtil.notificationCancel(mNotificationManager, currGroupId);
        }
    }

    /**
     * Sums the counters of the two member ids of a local group: 101001 and 101002 for 101003,
     * 101004 and 101005 for 101006. Other ids go to getCloudNumberNotification.
     */
    public int getNumberNotification(int groupId) {
        int count = 0;
        if (groupId == 101003) {
            for (int i = 0; i < HiDiskCommonUtil.mNotificationCount.length; i++) {
                if (HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101002
                        || HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101001) {
                    count += HiDiskCommonUtil.mNotificationCount[i][1];
                }
            }
        } else if (groupId == 101006) {
            for (int i = 0; i < HiDiskCommonUtil.mNotificationCount.length; i++) {
                if (HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101004
                        || HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101005) {
                    count += HiDiskCommonUtil.mNotificationCount[i][1];
                }
            }
        } else {
            count = getCloudNumberNotification(groupId);
        }
        FilesLogger.d(TAG, "getNumberNotification return count = " + count);
        return count;
    }

    /**
     * Same sum for cloud groups: 101008 and 101009 for 101010, 101011 and 101012 for 101013. Any
     * other id gives 0.
     */
    public int getCloudNumberNotification(int groupId) {
        int count = 0;
        if (groupId == 101010) {
            for (int i = 0; i < HiDiskCommonUtil.mNotificationCount.length; i++) {
                if (HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101009
                        || HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101008) {
                    count += HiDiskCommonUtil.mNotificationCount[i][1];
                }
            }
        } else if (groupId == 101013) {
            for (int i = 0; i < HiDiskCommonUtil.mNotificationCount.length; i++) {
                if (HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101011
                        || HiDiskCommonUtil.mNotificationCount[i][0] ==
                        101012) {
                    count += HiDiskCommonUtil.mNotificationCount[i][1];
                }
            }
        }
        return count;
    }

    /**
     * Refreshes progress and text on the existing builder and reposts; it leaves icon, group and
     * ongoing settings from earlier builds and does not touch counters or summaries. If no local
     * paste is running after posting, cancel() removes the notification at once.
     */
    public void updateNotification(int process, String filename, String fileName) {
        setProgress(process);
        setTitle(filename);
        setContentText(fileName);
        updateSubName(fileName);
        // Reposts the previously built notification if there is one; the new title on the builder
        // takes effect at the build() below.
        updateNotifiName(filename);
        mNotifyBuilder.setProgress(100, process, false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setAutoCancel(false);
        mNotification = mNotifyBuilder.build();
        if (mNotification != null) {
            mNotification.contentIntent = makePendingIntent();
            FilesLogger.i(TAG, "update notification");
            CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
            if (!HiDiskCommonUtil.isPastting()) {
                FilesLogger.i(TAG, "update notification cancel");
                cancel();
            }
        }
    }

    /**
     * Cloud-to-local form of updateNotification: dialog intent with style 2, and cancellation
     * keyed on the cloud paste flag.
     */
    public void updateNotificationFromCloudToLocal(int process, String filename, String fileName,
                                                   String firstLineMsg, String secondLineMsg) {
        setProgress(process);
        setTitle(filename);
        setContentText(fileName);
        updateSubName(fileName);
        updateNotifiName(filename);
        mNotifyBuilder.setProgress(100, process, false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setAutoCancel(false);
        mNotification = mNotifyBuilder.build();
        if (mNotification != null) {
            mNotification.contentIntent =
                    makePendingIntentInCloud(false, firstLineMsg, secondLineMsg, 2);
            CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
            if (!HiDiskCommonUtil.isCloudPastting()) {
                cancel();
            }
        }
    }

    /**
     * Title, path and dialog lines are saved statically before the null check, so they update even
     * when this instance has never been shown and nothing is posted.
     */
    public void updateNotificationInCloud(String filePath, String filename, String fileName,
            String firstLineMsg, String secondLineMsg) {
        Context context = AppManager.getInstance().getApplicationContext();
        RemoteViews contentView =
                new RemoteViews(context.getPackageName(), R.layout.copy_and_cut_notification);
        contentView.setProgressBar(R.id.notification_progressBar, 100, 0,
                true);
        contentView.setTextViewText(R.id.notification_subName, fileName);
        contentView
                .setImageViewResource(R.id.notification_smallIcon,
                        R.drawable.hidisk_ic_notification_icon);
        contentView.setTextViewText(R.id.notification_title, filename);
        setTitle(filename);
        setNotifyOpenPath(filePath);
        setFirstLineMsg(firstLineMsg);
        setSecondLineMsg(secondLineMsg);
        Bundle extraBundle = new Bundle();
        extraBundle.putString("android.substName", fileName);
        if (mNotification == null) {
            return;
        }
        mNotifyBuilder.addExtras(extraBundle);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setOnlyAlertOnce(true);
        // Swaps in a fresh custom layout with an indeterminate bar on every call.
        mNotifyBuilder.setContent(contentView);
        mNotifyBuilder.setGroup(NOTIFICATION_GROUP_KEY);
        mNotification = mNotifyBuilder.build();
        if (mNotification != null) {
            // 定义 发起跨应用启动的隐式Intent，单独启动一个页面进行展示
            mNotification.contentIntent =
                    makePendingIntentInCloud(false, firstLineMsg, secondLineMsg, 1);
            CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
            if (!HiDiskCommonUtil.isCloudPastting()) {
                cancel();
            }
        }
    }

    /**
     * Changes only the builder and reposts the last built notification, so the new title appears
     * only after some later build().
     */
    public void updateNotifiName(String filename) {
        if (mNotification == null) {
            return;
        }
        mNotifyBuilder.setContentTitle(filename);
        mNotifyBuilder.setOnlyAlertOnce(true);
        mNotifyBuilder.setAutoCancel(false);
        CommonUtil.notificationNotifyBy(mNotificationManager, mNotifyId, mNotification);
    }

    /**
     * Both calls work on the builder, so visible text changes need a later build() by another
     * method.
     */
    public void updateNotifiContent(String fileName, String subText) {
        if (mNotification == null) {
            return;
        }
        updateSubName(subText);
        updateNotifiName(fileName);
    }

    /**
     * Uses a fresh builder per call, separate from the progress builder, and posts an
     * auto-cancelling completed notification under the given id. The sub name is only the file
     * manager name, without time. A null file keeps the open path set earlier.
     */
    public void showCompletedNotification(int id, String title, String detail,
            File file, boolean isCloud) {
        if (file != null) {
            setNotifyOpenPath(file.getPath());
        }
        Notification.Builder builder = NotificationManagerHelper.getInstance()
                .getNotificationCompatBuider(mContext, action);
        Bundle extraBundle = new Bundle();
        if (null == mContext) {
            mContext = AppManager.getInstance().getApplicationContext();
        }
        Resources res = mContext.getResources();
        StringBuilder sb = new StringBuilder();
        sb.append(res.getString(R.string.filemanager_name));
        extraBundle.putString("android.substName", sb.toString());
        builder.addExtras(extraBundle);
        builder.setShowWhen(true);
        // The content intent comes from makePendingIntent, so posting it also updates curr_dir for
        // progress notifications that share that PendingIntent.
        Notification notification =
                builder.setContentTitle(title)
                        .setContentText(detail)
                        .setContentIntent(makePendingIntent())
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(R.drawable.hidisk_ic_notification_icon)
                        .setWhen(System.currentTimeMillis())
                        .setGroup(COMPLETED_NOTIFICATION_GROUP_KEY)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle())
                        .build();
        // Counted under the given id, then grouped under 101013 for cloud and 101006 otherwise.
        CommonUtil.notificationNotifyBy(mNotificationManager, id, notification);
        addNotification(id);
        if (isCloud) {
            updateGroupNotify(101013, id);
        } else {
            updateGroupNotify(101006, id);
        }
    }

    public Notification getNotification() {
        return mNotification;
    }

    /**
     * Lowers this id's counter and cancels it, then checks both in-progress summaries whatever
     * group the id is in. A summary is cancelled when its counters sum to 0 or the partner of
     * mNotifyId is not active; for an id outside that pair the partner count is 0, so that summary
     * is cancelled.
     */
    public void cancel() {
        removeNotification(mNotifyId);
        CommonUtil.notificationCancel(mNotificationManager, mNotifyId);
        if (getNumberNotification(101003) == 0
                || getNotificationCountFromManager(
                101003,
                mNotifyId) == 0) {
            CommonUtil.notificationCancel(
                    mNotificationManager,
                    101003);
        }
        if (getNumberNotification(
                101010) == 0
                || getNotificationCountFromManager(
                101010,
                mNotifyId) == 0) {
            CommonUtil.notificationCancel(
                    mNotificationManager,
                    101010);
        }
    }

    /**
     * Same rule as cancel() for the completed groups 101006 and 101013, applied to the given id.
     */
    public void cancelCompletedNotification(int id) {
        removeNotification(id);
        CommonUtil.notificationCancel(mNotificationManager, id);
        if (getNumberNotification(101006) == 0
                || getNotificationCountFromManager(
                101006, id) == 0) {
            CommonUtil.notificationCancel(mNotificationManager,
                    101006);
        }
        if (getNumberNotification(101013) == 0
                || getNotificationCountFromManager(
                101013, id) == 0) {
            CommonUtil.notificationCancel(mNotificationManager,
                    101013);
        }
    }

    /**
     * Lowers the count of every row for this id, never below 0; an id with no row changes nothing.
     */
    private void removeNotification(int id) {
        for (int i = 0; i < HiDiskCommonUtil.mNotificationCount.length; i++) {
            if (HiDiskCommonUtil.mNotificationCount[i][0] == id &&
                    HiDiskCommonUtil.mNotificationCount[i][1] > 0) {
                HiDiskCommonUtil.mNotificationCount[i][1]--;
            }
        }
    }

    /**
     * Raises the count of every row whose first column equals this id, with no upper bound; an id
     * with no row is not counted at all.
     */
    private void addNotification(int id) {
        for (int i = 0; i < HiDiskCommonUtil.mNotificationCount.length; i++) {
            if (HiDiskCommonUtil.mNotificationCount[i][0] == id) {
                HiDiskCommonUtil.mNotificationCount[i][1]++;
            }
        }
    }

    /**
     * Counts active notifications whose id is the other member of this id's pair. Example: group
     * 101006, id 101004, active ids {101005, 101006} gives 1. An id outside the pair gives 0.
     */
    public int getNotificationCountFromManager(int currGroupId, int mNotifyId) {
        int cnt = 0;
        StatusBarNotification[] activeNotifications =
                mNotificationManager.getActiveNotifications();

        for (StatusBarNotification activeNotification : activeNotifications) {
            int id = activeNotification.getId();
            if (currGroupId
                    == 101003) {
                if (mNotifyId == 101001) {
                    if (id == 101002) {
                        cnt++;
                    }
                } else if (mNotifyId == 101002) {
                    if (id == 101001) {
                        cnt++;
                    }
                }
            } else if (currGroupId == 101006) {
                if (mNotifyId == 101005) {
                    if (id == 101004) {
                        cnt++;
                    }
                } else if (mNotifyId
                        == 101004) {
                    if (id == 101005) {
                        cnt++;
                    }
                }
            } else {
                cnt += getCloudNotificationCountFromManager(id, currGroupId, mNotifyId);
            }
        }
        FilesLogger.d(TAG, "getNotificationCountFromManager count = " + cnt);
        return cnt;
    }

    /**
     * Called once per active notification; it returns 1 only when otherId is the cloud partner of
     * mNotifyId in the given group, and 0 otherwise.
     */
    public int getCloudNotificationCountFromManager(int otherId, int currGroupId, int mNotifyId) {
        int cnt = 0;
        if (currGroupId == 101010) {
            if (mNotifyId == 101008) {
                if (otherId == 101009) {
                    cnt++;
                }
            } else if (mNotifyId == 101009) {
                if (otherId == 101008) {
                    cnt++;
                }
            }
        } else if (currGroupId == 101013) {
            if (mNotifyId
                    == 101012) {
                if (otherId == 101011) {
                    cnt++;
                }
            } else if (mNotifyId
                    == 101011) {
                if (otherId == 101012) {
                    cnt++;
                }
            }
        }
        return cnt;
    }
}
