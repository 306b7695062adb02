/*
 * Posts and refreshes the system notifications for copy and move work: a progress notification per
 * task, a completion notification, and a group summary that bundles the child ids of one kind.
 * Static fields keep the latest progress, title, directory, content text and dialog flag for every
 * instance, and the intent builders and showHiddenDialogNotification read them back. Each post
 * raises a per-id counter in the shared HiDiskCommonUtil.notificationCounts table and each
 * dismissal lowers it. updateSummaryNotification combines those counters with the manager's active
 * notifications to show or cancel a summary. The constructor must run first, as it fills the
 * shared manager and the builder.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import app.common3.NotificationBuilderFactory;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;

import java.io.File;

public class CopyAndCutProgressNotification {

    /**
     * Passed as the first message line of the dialog intent when showHiddenDialogNotification runs
     * with the dialog hidden.
     */
    public static String sourcePath;

    /**
     * Passed as the second message line of the dialog intent in the same case.
     */
    public static String targetPath;

    public Context context;

    public Notification notification;

    /**
     * Shared by all instances: the first constructor call fills it and later instances reuse it,
     * and volatile makes that assignment visible across threads.
     */
    public static volatile NotificationManager notificationManager;

    public String channelId;

    /**
     * Kept per instance and reused by each progress update, so settings from earlier calls stay in
     * place unless overwritten before the next build.
     */
    public Builder builder;

    /**
     * The id under which this instance posts, counts and cancels its progress notification.
     */
    public int notificationId;

    /**
     * Latest progress value, drawn as the bar against a maximum of 100 and sent as currProgress in
     * the dialog intent.
     */
    public static int progress;

    public static String title;

    /**
     * Sent as the curr_dir extra by both intent builders, so it should be set before a
     * notification is built.
     */
    public static String currentDir;

    /**
     * Sent as the curr_local_id extra in the dialog intent.
     */
    public static int localId;

    public static String contentText;

    /**
     * When true, showHiddenDialogNotification opens the progress dialog and reports to summary
     * 101010 instead of opening the file view and reporting to 101003; showMoveNotification resets
     * it to false.
     */
    public static boolean hideDialog;

    /**
     * With isPaste the builder comes from NotificationChannelHelper on channel "1"; otherwise the
     * factory gets "paste" as its channel argument. The manager is looked up only while no
     * instance has set it yet.
     */
    public CopyAndCutProgressNotification(Context context, int notifyId, boolean isPaste) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.context = context;
        notificationId = notifyId;
        if (isPaste) {
            builder = NotificationChannelHelper.getInstance().createCompatBuilder(context, "paste");
        } else {
            builder = NotificationBuilderFactory.getInstance().createBuilder(context, "paste");
        }
    }

    public static String getSourcePath() {
        return sourcePath;
    }

    public static boolean isHideDialog() {
        return hideDialog;
    }

    public static String getTargetPath() {
        return targetPath;
    }

    public static void setContentText(String text) {
        contentText = text;
    }

    public static void setHideDialog(boolean hide) {
        hideDialog = hide;
    }

    public static void setCurrentDir(String dir) {
        currentDir = dir;
    }

    public static void setProgress(int value) {
        progress = value;
    }

    public static void setTitle(String value) {
        title = value;
    }

    /**
     * Sets the android.substName extra, shown in the notification header in place of the app name,
     * to the app name, a middle dot, the given text and a relative time; text "Copying" yields
     * "<app name> · Copying  <relative time>". Falls back to the application context when none is
     * held and adds nothing when resources are null.
     */
    public final void addSubstNameExtra(String notificationContext) {
        Bundle extras = new Bundle();
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        Resources resources = context.getResources();
        if (resources != null) {
            StringBuilder substNameBuilder = new StringBuilder(resources.getString(StringResources.filemanager_name));
            substNameBuilder.append(" \u00b7 ")
                    .append(notificationContext)
                    .append("  ")
                    .append(HiDiskCommonUtil.formatRelativeTime(System.currentTimeMillis()));
            extras.putString("android.substName", substNameBuilder.toString());
            // addExtras merges into the builder's extras, so a later call overwrites the same key
            // instead of stacking.
            builder.addExtras(extras);
        }
    }

    public void setChannelId(String channelid) {
        channelId = channelid;
    }

    /**
     * Posts a finished, auto-cancelling notification from a new builder on channelId, so
     * setChannelId should be called first. The title and contentText parameters hide the static
     * fields and leave them unchanged; only currentDir is stored, and only when a directory is
     * given. The summary updated is 101013 when isRefresh is set, otherwise 101006.
     */
    public void showCompleteNotification(int notifyId, String title, String contentText, File currentDirFile,
        boolean isRefresh) {
        if (currentDirFile != null) {
            setCurrentDir(currentDirFile.getPath());
        }
        // A new builder keeps the progress bar and other settings of the shared builder out of the
        // finished notification.
        Builder completeBuilder = NotificationBuilderFactory.getInstance().createBuilder(context, channelId);

        Bundle lastExtras = new Bundle();
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        String substNames = context.getResources().getString(StringResources.filemanager_name);
        lastExtras.putString("android.substName", substNames);
        completeBuilder.addExtras(lastExtras);

        // Together with setWhen below this shows the time the task ended, unlike the progress
        // notifications, which hide it.
        completeBuilder.setShowWhen(true);

        Notification notification = completeBuilder.setContentTitle(title)
                .setContentText(contentText)
                .setContentIntent(createContentIntent())
                .setOnlyAlertOnce(true)
                .setSmallIcon(DrawableIds.hidisk_ic_launcher_icon)
                .setWhen(System.currentTimeMillis())
                .setGroup("com.hihonor.honorcloud.cloud.action.transfer.paste")
                .setOngoing(false)
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle())
                .build();
        CommonUtil.showNotification(notificationManager, notifyId, notification);
        // The count is raised before the summary check so the new notification is included in it.
        increaseCount(notifyId);
        if (isRefresh) {
            updateSummaryNotification(101013, notifyId);
        } else {
            updateSummaryNotification(101006,
                notifyId);
        }
    }

    /**
     * Computes the percent, stores all state in the static fields so showHiddenDialogNotification
     * can repost it later, and posts on the shared builder; for 30 of 120 bytes done the bar shows
     * 25. The notification joins the move group and summary 101003 is refreshed.
     */
    @SuppressLint("NewApi")
    public void showMoveNotification(String path, String title, long totalSize, long currentSize,
        String contentText) {
        int progress = ProgressCalculator.calculatePercent(currentSize, totalSize);
        setProgress(progress);
        setTitle(title);
        setCurrentDir(path);
        setContentText(contentText);
        addSubstNameExtra(contentText);
        setHideDialog(false);
        builder.setSmallIcon(DrawableIds.hidisk_ic_launcher_icon);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle(title);
        // The maximum is fixed at 100 because progress is already a percent; false keeps the bar
        // determinate.
        builder.setProgress(100, progress, false);
        // This group key matches the one updateSummaryNotification gives summaries 101003 and
        // 101010, which lets the system bundle them.
        builder.setGroup("com.hihonor.honorcloud.cloud.action.transfer.move");
        notification = builder.build();
        // The content intent is set on the built object, so the shared builder never holds it.
        notification.contentIntent = createContentIntent();
        // The ongoing flag is added to the flags the builder set, so it is ongoing despite
        // setOngoing(false).
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        CommonUtil.showNotification(notificationManager, notificationId, notification);

        increaseCount(notificationId);
        updateSummaryNotification(101003,
            notificationId);
    }

    /**
     * Reposts the progress notification purely from the static fields, so an earlier
     * showMoveNotification or update call must have filled them; the builder settings match
     * showMoveNotification. With hideDialog set, a tap opens the progress dialog in style 1 and
     * summary 101010 is used; otherwise a tap opens the file view and 101003 is used.
     */
    public void showHiddenDialogNotification() {
        FileLog.info("CopyAndCutProgressNotification", "showPasteDialogHideNotification mContentText = " + contentText);
        FileLog.info("CopyAndCutProgressNotification", "showPasteDialogHideNotification mProgress = " + progress);
        FileLog.info("CopyAndCutProgressNotification", "showPasteDialogHideNotification mTitle = " + title);

        addSubstNameExtra(contentText);
        builder.setSmallIcon(DrawableIds.hidisk_ic_launcher_icon);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle(title);
        builder.setProgress(100, progress, false);
        builder.setGroup("com.hihonor.honorcloud.cloud.action.transfer.move");
        notification = builder.build();
        if (isHideDialog()) {
            notification.contentIntent =
                createDialogIntent(false, getSourcePath(), getTargetPath(), 1);
        } else {
            notification.contentIntent = createContentIntent();
        }
        // As in showMoveNotification, the flag makes the notification ongoing whatever the builder
        // set.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        CommonUtil.showNotification(notificationManager, notificationId, notification);
        increaseCount(notificationId);
        if (isHideDialog()) {
            updateSummaryNotification(101010, notificationId);
        } else {
            updateSummaryNotification(101003,
                notificationId);
        }
    }

    /**
     * Lowers this id's count and cancels it, then cancels summary 101003 or 101010 when its table
     * count is zero or no partner id is still active, so an emptied group loses its summary.
     */
    public void dismissNotification() {
        decreaseCount(notificationId);
        // The decrement runs before this so the counts checked below no longer include this
        // notification.
        CommonUtil.cancelNotification(notificationManager, notificationId);
        if (0 == getNotificationCount(101003) ||
            0 == countActiveNotifications(101003,
                notificationId)) {
            CommonUtil.cancelNotification(notificationManager,
                101003);
        }
        if (0 == getNotificationCount(101010) ||
            0 == countActiveNotifications(101010,
                notificationId)) {
            CommonUtil.cancelNotification(notificationManager,
                101010);
        }
    }

    /**
     * Same as dismissNotification for a caller-given id, checking the completion summaries 101006
     * and 101013 instead.
     */
    public void dismissNotificationById(int notifyId) {
        decreaseCount(notifyId);
        CommonUtil.cancelNotification(notificationManager, notifyId);
        if (0 == getNotificationCount(101006) ||
            0 == countActiveNotifications(101006,
                notifyId)) {
            CommonUtil.cancelNotification(notificationManager,
                101006);
        }
        if (0 == getNotificationCount(101013) ||
            0 == countActiveNotifications(
                101013, notifyId)) {
            CommonUtil.cancelNotification(notificationManager,
                101013);
        }
    }

    /**
     * Does nothing until a notification has been built. The title goes into the builder only and
     * the repost uses the last built Notification, so the new title shows once the builder is
     * built again, as the update methods do right after calling this.
     */
    public void updateTitle(String title) {
        if (notification == null) {
            return;
        }
        builder.setContentTitle(title);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        CommonUtil.showNotification(notificationManager, notificationId, notification);
    }

    /**
     * Stores the new state in the static fields, refreshes the header extra, rebuilds from the
     * shared builder and reposts under this instance's id with a tap that opens the file view. The
     * progress value goes straight to the bar, so it is expected in 0 to 100.
     */
    public void updateProgressNotification(int progress, String title, String contentText) {
        setProgress(progress);
        setTitle(title);
        setContentText(contentText);
        addSubstNameExtra(contentText);
        updateTitle(title);
        builder.setProgress(100, progress, false);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);

        notification = builder.build();
        if (notification != null) {
            notification.contentIntent = createContentIntent();
            FileLog.info("CopyAndCutProgressNotification", "update notification");
            CommonUtil.showNotification(notificationManager, notificationId, notification);
            if (!HiDiskCommonUtil.isPcModeEnabled()) {
                FileLog.info("CopyAndCutProgressNotification", "update notification cancel");
                dismissNotification();
            }
        }
    }

    /**
     * Like updateProgressNotification, but a tap opens the progress dialog in style 2 with the two
     * given message lines.
     */
    public void updateDialogProgressNotification(int progress, String title, String contentText,
        String firstLineMsg, String secondLineMsg) {
        setProgress(progress);
        setTitle(title);
        setContentText(contentText);
        addSubstNameExtra(contentText);
        updateTitle(title);
        builder.setProgress(100, progress, false);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        notification = builder.build();
        if (notification != null) {
            notification.contentIntent =
                createDialogIntent(false, firstLineMsg, secondLineMsg, 2);
            CommonUtil.showNotification(notificationManager, notificationId, notification);
            if (!HiDiskCommonUtil.isRefreshing()) {
                dismissNotification();
            }
        }
    }

    /**
     * Builds an intent for the file manager package. With isDone it opens the main view, clearing
     * activities above it and reusing the top one; otherwise it opens the progress dialog with the
     * messages, current progress and style. Every call uses request code 0, and
     * FLAG_UPDATE_CURRENT replaces the extras of a matching earlier PendingIntent, so taps on
     * older notifications carry the newest values.
     */
    public final PendingIntent createDialogIntent(boolean isDone, String firstLineMsg, String secondLineMsg,
        int dialogStyle) {
        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.hihonor.filemanager");
        intent.putExtra("key_from_pastecut_notify", "key_from_pastecut_notify");
        intent.putExtra("curr_dir", currentDir);
        intent.putExtra("curr_local_id", localId);
        intent.putExtra("from_to", 4);
        if (isDone) {
            intent.setAction("com.hihonor.honorcloud.cloud.CLOUD_DISK");
            intent.putExtra("isEnd_in_copyAndCut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.setAction("com.hihonor.honorcloud.notification.dialogWithProgress");
            intent.putExtra("isEnd_in_copyAndCut", false);
            intent.putExtra("firstLineMsg", firstLineMsg);
            intent.putExtra("secondLineMsg", secondLineMsg);
            intent.putExtra("currProgress", progress);
            intent.putExtra("dialog_style", dialogStyle);
        }
        // FLAG_ONE_SHOT lets the PendingIntent fire only once; FLAG_IMMUTABLE stops the receiving
        // side from filling in or changing its extras.
        return PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens StorageActivity in the current directory. The explicit class, fixed action, category
     * and type and request code 0 make every call match the same PendingIntent, whose curr_dir is
     * updated to the directory set last.
     */
    public final PendingIntent createContentIntent() {
        Context appContext = AppManager.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(appContext, StorageActivity.class.getName());
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("filemanager.dir/*");
        intent.putExtra("key_from_pastecut_notify", "key_from_pastecut_notify");
        intent.putExtra("curr_dir", currentDir);

        return PendingIntent.getActivity(appContext, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // Counts active notifications that pair with the given notification inside the summary's group
    public int countActiveNotifications(int summaryId, int targetNotificationId) {
        // Ids pair up per summary: 101003 has 101001 and 101002, 101006 has 101004 and 101005, and
        // countPairedNotification handles the rest. Only the partner is counted, never
        // targetNotificationId itself. For example, target 101001 with 101002 active gives 1.
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        // getActiveNotifications returns the notifications this app has posted, so the partner is
        // counted only while it is still on screen.
        int totalNotificationCount = 0;
        for (StatusBarNotification statusBarNotification : notifications) {
            int activeId = statusBarNotification.getId();
            if (summaryId == 101003) {
                if (targetNotificationId == 101001) {
                    if (activeId == 101002) {
                        totalNotificationCount++;
                    }
                } else if (targetNotificationId == 101002 &&
                    activeId == 101001) {
                    totalNotificationCount++;
                }
            } else if (summaryId == 101006) {
                if (targetNotificationId == 101005) {
                    if (activeId == 101004) {
                        totalNotificationCount++;
                    }
                } else if (targetNotificationId == 101004 &&
                    activeId == 101005) {
                    totalNotificationCount++;
                }
            } else {
                // Other summary ids go to countPairedNotification, which gives 0 for ids it does
                // not know.
                totalNotificationCount += countPairedNotification(activeId, summaryId, targetNotificationId);
            }
        }
        FileLog.debug("CopyAndCutProgressNotification", "getNotificationCountFromManager count = " + totalNotificationCount);
        return totalNotificationCount;
    }

    // Returns 1 when the active notification is the partner of the target notification in the summary's group
    public int countPairedNotification(int activeId, int summaryId, int targetNotificationId) {
        // Summary 101010 pairs 101008 with 101009 and 101013 pairs 101011 with 101012; any other
        // summary returns 0. For summary 101013, target 101012 and active 101011 it returns 1.
        if (summaryId == 101010) {
            if (targetNotificationId == 101008) {
                if (activeId == 101009) {
                    return 1;
                }
                return 0;
            }
            if (targetNotificationId == 101009 &&
                activeId == 101008) {
                return 1;
            }
            return 0;
        }
        if (summaryId != 101013) {
            return 0;
        }
        if (targetNotificationId == 101012) {
            if (activeId == 101011) {
                return 1;
            }
            return 0;
        }
        if (targetNotificationId == 101011 &&
            activeId == 101012) {
            return 1;
        }
        return 0;
    }

    /**
     * Sums the table counts of the two child ids of summary 101013 or 101010; rows {101011, 1} and
     * {101012, 2} give 3 for 101013. Any other summary gives 0.
     */
    public int getGroupCount(int summaryId) {
        int counts = 0;
        if (summaryId == 101013) {
            for (int i = 0; i < HiDiskCommonUtil.notificationCounts.length; i++) {
                int[] row = HiDiskCommonUtil.notificationCounts[i];
                if (row[0] == 101011 || row[0] == 101012) {
                    counts = counts + row[1];
                }
            }
            return counts;
        } else if (summaryId == 101010) {
            for (int i = 0; i < HiDiskCommonUtil.notificationCounts.length; i++) {
                int[] row = HiDiskCommonUtil.notificationCounts[i];
                if (row[0] == 101009 ||
                    row[0] == 101008) {
                    counts += row[1];
                }
            }
            return counts;
        } else {
            return counts;
        }
    }

    /**
     * Counts the group's table entries and its active partner, then either cancels the summary or
     * posts it again under summaryId.
     */
    public final void updateSummaryNotification(int summaryId, int notifyId) {
        int count = getNotificationCount(summaryId);
        int id = countActiveNotifications(summaryId, notifyId);
        // Cancelled while the table holds at most one for the group and no partner is active.
        // For example, a table count of 2 shows the summary.
        if (1 >= count && 0 >= id) {
            CommonUtil.cancelNotification(notificationManager, summaryId);
        } else {
            // The app name string serves as the channel argument and as the summary text.
            String appName = context.getResources().getString(StringResources.app_name);
            Builder summaryNotification = NotificationBuilderFactory.getInstance().createBuilder(context, appName);
            summaryNotification.setSmallIcon(DrawableIds.hidisk_ic_launcher_icon)
                    .setStyle(new Notification.BigTextStyle().setSummaryText(appName));
            // Move summaries 101003 and 101010 stay ongoing and survive a tap; the others are
            // cleared on tap. Each group key matches the one its child notifications use.
            if (summaryId == 101003 ||
                summaryId == 101010) {
                summaryNotification.setAutoCancel(false)
                        .setOngoing(true)
                        .setGroup("com.hihonor.honorcloud.cloud.action.transfer.move");
            } else {
                summaryNotification.setAutoCancel(true)
                        .setOngoing(false)
                        .setGroup("com.hihonor.honorcloud.cloud.action.transfer.paste");
            }
            // Marks it as the group summary so the system folds children with the same group key
            // under it.
            summaryNotification.setGroupSummary(true);
            Notification notification = summaryNotification.build();
            Intent intent = new Intent();
            intent.setClassName(context, StorageActivity.class.getName());
            intent.setAction("com.hihonor.honorcloud.cloud.action.transfer.move");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // FLAG_UPDATE_CURRENT reuses any earlier PendingIntent for this intent, so earlier
            // summaries keep working.
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            CommonUtil.showNotification(notificationManager, summaryId, notification);
            if ((summaryId == 101003 ||
                    summaryId == 101006) &&
                !HiDiskCommonUtil.isPcModeEnabled() || ((summaryId == 101010 ||
                    summaryId == 101013) &&
                !HiDiskCommonUtil.isRefreshing())) {
                dismissNotification();
            }
        }
    }

    // Each row of the table holds {notification id, count}
    public final void increaseCount(int id) {
        // Every row whose id matches is raised; an id with no row is ignored, so only ids listed
        // in the table are counted.
        for (int i = 0; i < HiDiskCommonUtil.notificationCounts.length; i++) {
            int[] row = HiDiskCommonUtil.notificationCounts[i];
            if (row[0] == id) {
                row[1] = row[1] + 1;
            }
        }
    }

    /**
     * Lowers matching rows but never below zero, so repeated dismissals of one id leave its count
     * at 0.
     */
    public final void decreaseCount(int id) {
        for (int i = 0; i < HiDiskCommonUtil.notificationCounts.length; i++) {
            int[] row = HiDiskCommonUtil.notificationCounts[i];
            if (row[0] == id && row[1] > 0) {
                row[1] = row[1] - 1;
            }
        }
    }

    /**
     * For 101003 sums the rows of 101001 and 101002, for 101006 the rows of 101004 and 101005, and
     * for other summaries defers to getGroupCount. Rows {101001, 1} and {101002, 1} give 2 for
     * 101003.
     */
    public int getNotificationCount(int summaryId) {
        int count = 0;
        if (summaryId == 101003) {
            for (int i = 0; i < HiDiskCommonUtil.notificationCounts.length; i++) {
                int[] item = HiDiskCommonUtil.notificationCounts[i];
                if (item[0] == 101002 || item[0] == 101001) {
                    count += item[1];
                }
            }
        } else if (summaryId == 101006) {
            for (int i = 0; i < HiDiskCommonUtil.notificationCounts.length; i++) {
                int[] item = HiDiskCommonUtil.notificationCounts[i];
                if (item[0] == 101004 || item[0] == 101005) {
                    count += item[1];
                }
            }
        } else {
            count = getGroupCount(summaryId);
        }
        FileLog.debug("CopyAndCutProgressNotification", "getNumberNotification return count = " + count);
        return count;
    }
}
