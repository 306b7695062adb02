/*
 * Handles main-thread messages for the recently deleted view. Each msg.what code is sent to a
 * routine that updates the fragment's recently-deleted adapter, pushes counts to
 * RecentlyDeleteProgressManager, refreshes the view, or shows a toast. The fragment is held only
 * weakly, and every routine receives it after handleMessage has checked that it still exists.
 * msg.obj carries a per-code payload: an Integer count for progress codes 6, 7, 17 and 18, and an
 * ArrayList of FileItem for list codes 0 to 5.
 */
package app.recent;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.drive.cloud.ToastUtil;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.recent4.RecentlyDeleteProgressManager;
import app.res3.StringResources;
import app.files.ops.RecycleBinManager;
import app.ui2.LayoutUtils;
import model.FileItem;

public class RecentDeleteHandler extends Handler {
    /**
     * This is a weak reference, so the handler does not keep a fragment alive once the fragment is
     * gone. It is read again on every message.
     */
    public WeakReference<FileBrowserFragment> fragmentRef;

    public RecentDeleteHandler(FileBrowserFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        FileBrowserFragment fragment = this.fragmentRef == null ? null : this.fragmentRef.get();
        // Once the fragment has been collected, every pending callback and message on the
        // message's target handler is cleared. Further queued work then stops instead of running
        // without a view.
        if (fragment == null) {
            ((Handler) msg.getTarget()).removeCallbacksAndMessages(null);
            return;
        }
        // Codes 2 and 3 run a restore with isCloud true, and codes 4 and 5 run it with isCloud
        // false. Codes 6 and 17 report progress that is not yet finished. Codes 7 and 18 report
        // the final progress and also leave multi-select mode.
        switch (msg.what) {
            case 6:
                sendCloudDelete(msg, false);
                break;
            case 7:
                handleCloudDelete(fragment, msg);
                break;
            case 1:
                procSearchRecentlyDatas(fragment, msg);
                break;
            case 0:
                procGetCloudDeletedDatas(fragment, msg);
                break;
            case 2:
                procRestoreRecentlyDatas(fragment, msg, true);
                break;
            case 3:
                procRestoreRecentlyDatas(fragment, msg, true);
                break;
            case 4:
                procRestoreRecentlyDatas(fragment, msg, false);
                break;
            case 5:
                procRestoreRecentlyDatas(fragment, msg, false);
                break;
            case 18:
                handleRestoreFinished(fragment, msg);
                break;
            case 17:
                sendRestoreCloud(msg, false);
                break;
            case 22:
                clearRecentDeleted(fragment);
                break;
            case 21:
                showNoSpaceToast(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * The text is read from the application context's resources. It is shown only while the
     * fragment is attached to an activity.
     */
    public final void showNoSpaceToast(FileListFragment fragment) {
        Resources resources = AppManager.getInstance().getContext().getResources();
        String tip = resources.getString(StringResources.space_not_enough);
        if (fragment.getActivity() != null) {
            ToastUtil.showToastTextOnTopFull(tip, Toast.LENGTH_LONG,
                    (localDiskToast, lastToast) -> showToast(fragment, tip, localDiskToast, lastToast));
        }
    }

    /**
     * The two toast objects supplied by the callback are ignored. The text always goes to the
     * fragment's own localDiskToast with a long duration.
     */
    public static void showToast(FileListFragment fragment, String tip, Object localDiskToast, Object lastToast) {
        fragment.localDiskToast.showTextToast(tip, Toast.LENGTH_LONG);
    }

    /**
     * When the fragment is attached and is either in multi mode or the list manager reports state
     * 11, this leaves multi-select mode and moves the view forward. It then reports restore
     * progress with finish set to true.
     */
    public final void handleRestoreFinished(FileBrowserFragment fragment, Message msg){
        if ((fragment.mIsInMultiMode || FileListManager.getInstance().getState() == 11) && fragment.isAdded()) {
            fragment.cancelMultiMode();
            fragment.procForwardState();
        }
        sendRestoreCloud(msg, true);
    }

    /**
     * This is the delete counterpart of handleRestoreFinished. It uses the same multi-mode exit
     * rule and then reports delete progress with finished set to true.
     */
    public final void handleCloudDelete(FileBrowserFragment fragment, Message msg){
        if ((fragment.mIsInMultiMode || FileListManager.getInstance().getState() == 11) && fragment.isAdded()) {
            fragment.cancelMultiMode();
            fragment.procForwardState();
        }
        sendCloudDelete(msg, true);
    }

    /**
     * Only RecentlyDeletedFragment refreshes here. Any other fragment type is ignored.
     */
    public final void clearRecentDeleted(FileListFragment fragment) {
        if (fragment instanceof RecentlyDeletedFragment) {
            ((RecentlyDeletedFragment) fragment).refreshOnFileCacheChanged();
        }
    }

    /**
     * msg.obj must hold an Integer, because unboxing a null value throws. The count goes into the
     * first progress slot, with 0 in the second and false as the third argument.
     */
    public final void sendRestoreCloud(Message msg, boolean finish) {
        int count = (Integer) msg.obj;
        RecentlyDeleteProgressManager.getInstance().notifyRefreshProgressStatus(count, 0, false, finish);
    }

    /**
     * This mirrors sendRestoreCloud. The count goes into the second slot, with 0 in the first and
     * true as the third argument.
     */
    public final void sendCloudDelete(Message msg, boolean finished) {
        int count = (Integer) msg.obj;
        RecentlyDeleteProgressManager.getInstance().notifyRefreshProgressStatus(0, count, true, finished);
    }

    /**
     * The item list is not null-checked. A SearchFragment receives it as a query result, while
     * other fragments replace their adapter data with it and refresh the UI.
     */
    public final void procGetCloudDeletedDatas(FileBrowserFragment fragment, Message msg) {
        FileLog.info("RecentlyDeletedHandler", "recent delete procGetCloudDeletedDatas start");
        ArrayList<FileItem> items = (ArrayList<FileItem>) msg.obj;
        if (fragment == null) {
            FileLog.info("RecentlyDeletedHandler", "recent delete procGetCloudDeletedDatas fragment is null");
            return;
        }
        if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).queryRecentlyDeleted(items);
            return;
        }

        // A RecentlyDeletedFragment that refuses refreshing is skipped entirely. Its adapter data
        // and UI stay as they were.
        if (fragment instanceof RecentlyDeletedFragment && !((RecentlyDeletedFragment) fragment).canRefreshData()) {
            FileLog.info("RecentlyDeletedHandler", "recent delete procGetCloudDeletedDatas can't refreshData");
            return;
        }
        if (fragment.mRDAdapter != null) {
            fragment.mRDAdapter.setData(items);
        }
        if (fragment instanceof RecentlyDeletedFragment) {
            ((RecentlyDeletedFragment) fragment).notifyDataSetChanged();
        }
        fragment.updateUiAfterQuery();
    }

    /**
     * isCloud comes from the message code, true for 2 and 3 and false for 4 and 5. The steps run
     * in this order: update the adapter, send the broadcast for code 3, refresh the view, then
     * close the cloud restore dialog.
     */
    public final void procRestoreRecentlyDatas(FileBrowserFragment fragment, Message msg, boolean isCloud) {
        FileLog.info("RecentlyDeletedHandler", "recent delete procRestoreRecentlyDatas start");
        if (msg == null) {
            FileLog.info("RecentlyDeletedHandler", "recent delete procRestoreRecentlyDatas msg is null");
            return;
        }
        ArrayList<FileItem> items = (ArrayList<FileItem>) msg.obj;
        if (items == null) {
            FileLog.info("RecentlyDeletedHandler", "recent delete procRestoreRecentlyDatas list is null");
            return;
        }
        if (fragment == null) {
            FileLog.info("RecentlyDeletedHandler", "recent delete procRestoreRecentlyDatas fragment is null");
            return;
        }
        if (fragment.mRDAdapter != null) {
            // An arg2 value of 15 empties the whole adapter. Any other value removes only the
            // restored items.
            if (msg.arg2 == 15) {
                FileLog.info("RecentlyDeletedHandler", "recent delete procRestoreRecentlyDatas clear all");
                fragment.mRDAdapter.clearData();
            } else {
                FileLog.info("RecentlyDeletedHandler", "recent delete procRestoreRecentlyDatas updateAdapter");
                updateAdapter(fragment, items);
            }
        }
        // This tests msg.what and not isCloud. Of the two cloud codes, only 3 sends the local
        // finished broadcast.
        if(msg.what == 3){
            CloudSafeIntent safeIntent = new CloudSafeIntent(new Intent("com.hihonor.recent.delete.finished"));
            LocalBroadcastManager.getInstance(AppManager.getInstance().getContext()).sendBroadcast(safeIntent);
        }
        // In split mode the refresh follows the fragment-type rules in refreshWithDelay. Otherwise
        // updateUiAfterQuery runs directly.
        if (LayoutUtils.splitModeEnabled) {
            refreshWithDelay(fragment);
        } else {
            fragment.updateUiAfterQuery();
        }
        // This runs only for cloud restores when RecycleBinManager flags equal 3. A detached
        // fragment gets only a log entry, and only a SearchFragment leaves multi-select state.
        if (isCloud && (RecycleBinManager.getInstance().getFlags() == 3)) {
            RecycleBinManager.getInstance().dismissRestoreDialog();
            if (fragment.isAdded()) {
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).exitMultiModeState();
                }
            } else {
                FileLog.info("RecentlyDeletedHandler", "procRestoreRecentlyDatas not attached to Activity");
            }
        }
    }

    /**
     * The adapter's count without its footer is used to check that removeData dropped exactly as
     * many rows as the list holds.
     */
    public final void updateAdapter(FileBrowserFragment fragment, ArrayList<FileItem> items) {
        int oldCount = fragment.mRDAdapter.getDataCountWithoutFooter();
        fragment.mRDAdapter.removeData(items);
        FileLog.info("RecentlyDeletedHandler", "recent delete updateAdapter old count: " + oldCount
                + ", new count: " + fragment.mRDAdapter.getDataCountWithoutFooter());
        // For example, with 10 rows and 3 items removed, 7 are expected. If 8 remain because one
        // item was not found, a RecentlyDeletedFragment reloads its recycle list from the source.
        if (fragment.mRDAdapter.getDataCountWithoutFooter() != oldCount - items.size()) {
            if (fragment instanceof RecentlyDeletedFragment) {
                FileLog.info("RecentlyDeletedHandler", "recent delete refreshCloudDatas");
                ((RecentlyDeletedFragment)fragment).loadRecycleList();
            }
        }
        FileLog.info("RecentlyDeletedHandler", "recent delete updateAdapter end");
    }

    /**
     * The search result list replaces the adapter data. Only a SearchFragment then redraws its
     * recently-deleted view.
     */
    public final void procSearchRecentlyDatas(FileBrowserFragment fragment, Message msg) {
        if (msg == null) {
            return;
        }
        ArrayList<FileItem> items = (ArrayList<FileItem>) msg.obj;
        if (items == null) {
            return;
        }
        if (fragment == null) {
            FileLog.info("RecentlyDeletedHandler", "procSearchRecentlyDatas fragment is null");
            return;
        }
        if (fragment.mRDAdapter != null) {
            fragment.mRDAdapter.setData(items);
        }
        if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).refreshRecentlyDeletedView();
        }
    }

    /**
     * Category and quick-access detail fragments refresh 1000 ms later through this handler's
     * queue. A search fragment redraws at once. Any other fragment first notifies the command
     * stack and then refreshes immediately.
     */
    public final void refreshWithDelay(FileBrowserFragment fragment) {
        if (fragment instanceof CategoryFileListFragment) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((CategoryFileListFragment) fragment).refreshCategory();
                    fragment.refreshRightToLeft(true);
                }
            }, 1000L);
        } else if (fragment instanceof QuickAccessDetailFragment) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.refreshRightToLeft(true);
                }
            }, 1000L);
        } else if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).refreshRecentlyDeletedView();
        } else {
            CommandStack.getInstance().notifyIfEmpty();
            fragment.refreshRightToLeft(true);
        }
    }
}
