/*
 * Restore variant of the progress notification, held as one eagerly built instance. It uses
 * RecentlyDeleteNotification with ids 1010103 and 1010104 and restore strings. An update refreshes
 * the "restoring" count and then ends the notification when the device was removed, progress
 * reaches 100, the task was cancelled, or execution stopped with fewer items finished than the
 * total.
 */
package app.notification;

import android.content.res.Resources;

import app.log3.FileLog;
import app.resources.StringIds;
import app.resources.StringIds2;
import com.hihonor.honorcloud.common.presenter.notify.notification.RecentlyDeleteNotification;
import app.task.FileTask;

public final class RestoreNotificationManager extends BaseNotificationManager {
    private static final String TAG = "RestoreNotificationManager";

    /**
     * Created at class load, which runs the base constructor and its receiver registration.
     */
    public static final RestoreNotificationManager INSTANCE = new RestoreNotificationManager();

    /**
     * RestoreNotificationManager
     */
    public RestoreNotificationManager() {
        super();
    }

    /**
     * getInstance
     * @return RestoreNotificationManager
     */
    public static RestoreNotificationManager getInstance() {
        return INSTANCE;
    }

    public void clearPopNotification() {
        super.clearPopNotification();
        if (notification != null) {
            // The second id is cleared here, while every finish call below uses 1010103.
            notification.clear(1010104);
        }
    }

    public void showProgressNotification(int totalNum) {
        super.showProgressNotification(totalNum);
        // Created on the first start only and reused by later tasks.
        if (notification == null) {
            notification = new RecentlyDeleteNotification(1010103, 1010104, context, total);
        }

        // For a zero total the generic restoring text is shown instead of a plural count.
        if (total > 0) {
            text = context.getResources().getQuantityString(StringIds.restoring_items_file, total, total);
        } else {
            text = context.getResources().getString(StringIds2.dialog_restoring);
        }
        notification.show(text, progress, title, handling);
    }

    @Override
    public void updateNotification(int progress, int finishFileNum, boolean executeStatus, FileTask recentlyDelete) {
        super.updateNotification(progress, finishFileNum, executeStatus, recentlyDelete);
        Resources resources = context.getResources();
        // After a device removal only the abort message is shown, until the next start clears the
        // flag.
        if (externalDeviceRemoved) {
            FileLog.info(TAG, "recent delete updateNotification progress external device removed");
            String remove = resources.getString(StringIds2.device_remove_restore_abort);
            text = remove;
            notification.finish(remove, 1010103, title, handling);
            return;
        }

        text = resources.getQuantityString(StringIds.restoring_items_file, total, total);
        // The progress text is updated before the checks, so a finishing message replaces it.
        notification.update(text, progress, title, handling);

        // Example: total 8, finished 3, not running, progress 37 and no cancel reach the last
        // branch, which shows the restored-items text with 3.
        if (progress >= 100) {
            FileLog.info(TAG, "recent delete updateNotification progress reach max");
            text = resources.getQuantityString(StringIds.restored_items_file, total, total);
            notification.finish(text, 1010103, title, handling);
        } else if (recentlyDelete != null && recentlyDelete.isDeleteOrRestoreCancel()) {
            FileLog.info(TAG, "recent delete updateNotification isDeleteOrRestoreCancel");
            text = resources.getQuantityString(StringIds.restored_items, finished, finished);
            notification.finish(text, 1010103, title, handling);
        } else {
            if (!executeStatus && finished < total) {
                FileLog.info(TAG, "recent delete execute finish but mFinishFileNum < mTotal");
                text = resources.getQuantityString(StringIds.restored_items, finished, finished);
                notification.finish(text, 1010103, title, handling);
            }
        }
    }
}
