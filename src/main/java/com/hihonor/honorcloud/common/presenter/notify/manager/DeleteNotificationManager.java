/*
 * Draws delete operations from recently deleted: a single eagerly created instance turns the state
 * stored by BaseNotificationManager into deleting and deleted texts for a
 * RecentlyDeleteNotification. That notification is created on the first showProgressNotification,
 * with 1010101 as the id it finishes and clears and 1010102 as the id clearPopNotification
 * removes. updateNotification uses mBaseNotification without a null check, so
 * showProgressNotification must have run first.
 */
package com.hihonor.honorcloud.common.presenter.notify.manager;

import android.content.res.Resources;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import com.hihonor.honorcloud.common.presenter.notify.notification.RecentlyDeleteNotification;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public final class DeleteNotificationManager extends BaseNotificationManager {
    private static final String TAG = "DeleteNotificationManager";

    /**
     * Built at class load; its constructor registers the locale receiver, so the application
     * context must already be available for locale redraws to arrive.
     */
    private static final DeleteNotificationManager INSTANCE = new DeleteNotificationManager();

    private DeleteNotificationManager() {
        super();
    }

    public static DeleteNotificationManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void showProgressNotification(int totalNum) {
        super.showProgressNotification(totalNum);
        if (mBaseNotification == null) {
            mBaseNotification = new RecentlyDeleteNotification(1010101,
                1010102, mContext, mTotal);
        }
        if (mTotal > 0) {
            // The quantity picks the plural form and the same mTotal fills the count, e.g. 3 gives
            // the three-item text; a total of zero or less falls back to a plain delete string.
            mContent = mContext.getResources().getQuantityString(R.plurals.deleting_items_file, mTotal, mTotal);
        } else {
            mContent = mContext.getResources().getString(R.string.dialog_delete);
        }
        mBaseNotification.show(mContent, mProgress, mSubNameText, mLocalChanged);
    }

    @Override
    public void updateNotification(int progress, int finishedNum,
        boolean executeStatus, FileOperateParam operateParam) {
        super.updateNotification(progress, finishedNum, executeStatus, operateParam);
        Resources resources = mContext.getResources();
        // External storage was removed: finish with the abort message.
        if (mExternalDeviceRemoved) {
            FilesLogger.i(TAG, "recent delete updateNotification progress external device removed");
            mContent = resources.getString(R.string.device_remove_delete_abort);
            mBaseNotification.finish(mContent, 1010101, mSubNameText, mLocalChanged);
            return;
        }
        // Each non-abort update first redraws the in-progress text and progress, and the branches
        // below may then finish it.
        mContent = resources.getQuantityString(R.plurals.deleting_items_file, mTotal, mTotal);
        mBaseNotification.update(mContent, mProgress, mSubNameText, mLocalChanged);
        // Completion is judged by mProgress reaching 100, not by counts. Below 100, a cancel or a
        // stopped run (executeStatus false with, say, 4 of 10 done) finishes showing the 4 done,
        // while a running update leaves the notification open.
        if (mProgress >= 100) {
            FilesLogger.i(TAG, "recent delete updateNotification progress reach max");
            mContent = resources.getQuantityString(R.plurals.deletied_items_file, mTotal, mTotal);
            mBaseNotification.finish(mContent, 1010101, mSubNameText, mLocalChanged);
        } else if (operateParam.isCancel()) { // cancel delete || restore
            FilesLogger.i(TAG, "recent delete updateNotification isDeleteOrRestoreCancel");
            mContent = resources.getQuantityString(R.plurals.deletied_items, mFinishFileNum, mFinishFileNum);
            mBaseNotification.finish(mContent, 1010101, mSubNameText, mLocalChanged);
        } else if (!executeStatus && mFinishFileNum < mTotal) {
            FilesLogger.i(TAG, "recent delete execute finish but mFinishFileNum < mTotal");
            mContent = resources.getQuantityString(R.plurals.deletied_items, mFinishFileNum, mFinishFileNum);
            mBaseNotification.finish(mContent, 1010101, mSubNameText, mLocalChanged);
        }
    }

    @Override
    public void finishNotification() {
        super.finishNotification();
        Resources resources = mContext.getResources();
        if (mBaseNotification != null) {
            // The final text counts the items actually deleted (mFinishFileNum), not the planned
            // mTotal.
            mContent = resources.getQuantityString(R.plurals.deletied_items, mFinishFileNum, mFinishFileNum);
            mBaseNotification.finish(mContent, 1010101, mSubNameText, mLocalChanged);
        }
    }

    @Override
    public void clearNotification() {
        super.clearNotification();
        if (mBaseNotification != null) {
            // Removes only the main progress notification, leaving the pop one created with
            // 1010102.
            mBaseNotification.clear(1010101);
        }
    }

    @Override
    public void clearPopNotification() {
        super.clearPopNotification();
        if (mBaseNotification != null) {
            // Removes only the pop notification.
            mBaseNotification.clear(1010102);
        }
    }
}
