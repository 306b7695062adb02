/*
 * Routes messages about recently deleted files to the file browser fragment this handler was built
 * for, and holds that fragment weakly so queued messages do not keep it reachable. handleMessage
 * dispatches on msg.what. Cloud list loads and searches replace the contents of the fragment's
 * mRDAdapter. Restore results either remove the restored beans or clear the list, then refresh the
 * UI. Progress messages pass an Integer to RecentlyDeleteProgressManager. Their completion
 * variants first take the fragment out of multi-select mode and then report the last progress with
 * the finish flag set. Once the fragment has been collected, every later message makes the handler
 * drop all its pending work.
 */
package com.hihonor.honorcloud.presenter.file.handler.recentlydeleted;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.manager.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RecentlyDeletedHandler extends Handler {

    private static final String TAG = "RecentlyDeletedHandler";

    /**
     * Set once in the constructor; cleared by the garbage collector when the fragment is no longer
     * strongly reachable elsewhere.
     */
    private WeakReference<FileBrowserFragment> mWeakRef;

    public RecentlyDeletedHandler(FileBrowserFragment fragment) {
        this.mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }

        FileBrowserFragment mFragment = mWeakRef == null ? null : mWeakRef.get();
        if (mFragment == null) {
            // With the fragment gone, nothing queued can still be shown, so every remaining
            // callback and message on the target handler is removed, not only this one.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        int msgWhat = msg.what;
        switch (msgWhat) {
            case 0:
                procGetCloudDeletedDatas(mFragment, msg);
                break;
            case 1:
                procSearchRecentlyDatas(mFragment, msg);
                break;
            // Codes 2 and 3 share handling with fromCloudDeleteEnd true, and 4 and 5 share it with
            // false. Code 3 also sends the finished broadcast, because procRestoreRecentlyDatas
            // checks msg.what again itself.
            case 2:
            case 3:
                procRestoreRecentlyDatas(mFragment, msg, true);
                break;
            case 4:
            case 5:
                procRestoreRecentlyDatas(mFragment, msg, false);
                break;
            // Progress pairs: 6 and 7 feed the cloud progress slot, 17 and 18 the local one. In
            // each pair the second code reports the same kind of value with the finish flag true.
            case 6:
                procCloudRecycledProgress(msg, false);
                break;
            case 7:
                procCloudRecycledComplete(mFragment, msg);
                break;
            case 17:
                procLocalRestoreProgress(msg, false);
                break;
            case 18:
                procLocalRestoreStateEnd(mFragment, msg);
                break;
            case 21:
                procNoSpaceLeft(mFragment);
                break;
            case 22:
                procRestoreFile(mFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Only a RecentlyDeletedFragment reacts; any other fragment type ignores this message.
     */
    private void procRestoreFile(FileListFragment mFragment) {
        if (mFragment instanceof RecentlyDeletedFragment) {
            ((RecentlyDeletedFragment) mFragment).refreshOnFileCacheChanged();
        }
    }

    /**
     * The toast is shown only while the fragment has an activity. The lambda handed to ToastUtil
     * shows the same long text through the fragment's own localDiskToast when ToastUtil invokes
     * it.
     */
    private void procNoSpaceLeft(FileListFragment fragment) {
        Resources res = AppManager.getInstance().getApplicationContext()
                .getResources();
        String text = res.getString(R.string
                .space_not_enough);
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(text, Toast.LENGTH_LONG, (retCode, msg) -> {
                fragment.localDiskToast.showToast(text, Toast.LENGTH_LONG);
            });
        }
    }

    /**
     * msg.obj must be an Integer; null or another type throws while casting or unboxing. Local
     * progress goes in the first argument, with 0 and false for the cloud slot and flag.
     */
    private void procLocalRestoreProgress(Message msg, boolean isStateEnd) {
        int progress = (Integer) msg
                .obj;
        RecentlyDeleteProgressManager.getInstance()
                .notifyRefreshProgress(progress, 0, false, isStateEnd);
    }

    private void procLocalRestoreStateEnd(FileBrowserFragment mFragment,
                                          Message msg) {
        // Multi-select is cancelled and procForwardState runs only if the fragment is still added.
        // The final progress below is reported even when it is not.
        if (mFragment.mIsInMultiMode
                || User.getInstance().getCurrState() == 11) {
            if (mFragment.isAdded()) {
                mFragment.cancelMultiMode();
                mFragment.procForwardState();
            }
        }
        procLocalRestoreProgress(msg, true);
    }

    /**
     * Mirror of procLocalRestoreProgress: local slot 0, cloud slot carries the Integer from
     * msg.obj, cloud flag true.
     */
    private void procCloudRecycledProgress(Message msg, boolean isFinish) {
        int progress = (Integer) msg.obj;
        RecentlyDeleteProgressManager.getInstance()
                .notifyRefreshProgress(0, progress, true, isFinish);
    }

    private void procCloudRecycledComplete(FileBrowserFragment mFragment, Message msg) {
        // Same exit from multi-select as procLocalRestoreStateEnd, applied before the cloud finish
        // is reported.
        if (mFragment.mIsInMultiMode
                || User.getInstance().getCurrState() == 11) {
            if (mFragment.isAdded()) {
                mFragment.cancelMultiMode();
                mFragment.procForwardState();
            }
        }
        procCloudRecycledProgress(msg, true);
    }

    private void procRestoreRecentlyDatas(FileBrowserFragment mFragment, Message msg,
                                          boolean fromCloudDeleteEnd) {
        FilesLogger.i(TAG, "recent delete procRestoreRecentlyDatas start");
        if (msg == null) {
            FilesLogger.i(TAG, "recent delete procRestoreRecentlyDatas msg is null");
            return;
        }

        // Unchecked cast: obj must be an ArrayList of CommonFileBean or null. A null list ends
        // processing before any adapter change, broadcast or UI refresh.
        ArrayList<CommonFileBean> restoreRecentList = (ArrayList<CommonFileBean>) msg.obj;
        if (restoreRecentList == null) {
            FilesLogger.i(TAG, "recent delete procRestoreRecentlyDatas list is null");
            return;
        }

        if (mFragment == null) {
            FilesLogger.i(TAG, "recent delete procRestoreRecentlyDatas fragment is null");
            return;
        }

        if (mFragment.mRDAdapter != null) {
            // arg2 equal to 15 empties the adapter outright instead of removing only the listed
            // beans, so the list contents are ignored in that case.
            if(msg.arg2 == 15) {
                FilesLogger.i(TAG, "recent delete procRestoreRecentlyDatas clear all");
                mFragment.mRDAdapter.clearData();
            } else {
                FilesLogger.i(TAG, "recent delete procRestoreRecentlyDatas updateAdapter");
                updateAdapter(mFragment, restoreRecentList);
            }
        }

        // Only code 3 sends this broadcast; LocalBroadcastManager delivers it to receivers
        // registered in this process.
        if (msg.what == 3) {
            CloudSafeIntent intent = new CloudSafeIntent(new Intent(
                    "com.hihonor.recent.delete.finished"));
            LocalBroadcastManager.getInstance(AppManager.getInstance().getApplicationContext()).sendBroadcast(intent);
        }
        // In split mode the refresh goes through refreshFragment, which may delay it. Otherwise
        // the fragment re-renders at once.
        if (SplitUtils.isSplitMode) {
            refreshFragment(mFragment);
        } else {
            mFragment.updateUiAfterQuery();
        }
        // The restore dialog is dismissed only for codes 2 and 3, and only when
        // RecentlyDeletedUtil reports status 3. A detached fragment stops here. A SearchFragment
        // also leaves multi-select mode.
        if (fromCloudDeleteEnd && RecentlyDeletedUtil.getInstance()
                .getRDStatus() == 3) {
            RecentlyDeletedUtil.getInstance().dismissRestoreDialog();
            if (!mFragment.isAdded()) {
                FilesLogger.i(TAG, "procRestoreRecentlyDatas not attached to Activity");
                return;
            }
            if (mFragment instanceof SearchFragment) {
                ((SearchFragment) mFragment).cancelMultiModeFromSearch();
                return;
            }
        }
    }

    /**
     * Category and quick-access fragments refresh after 1000 ms, posted on this handler. The
     * runnables reference the fragment directly, so it stays reachable until they run. Any other
     * fragment dispatches an empty command and refreshes immediately.
     */
    private void refreshFragment(FileBrowserFragment mFragment) {
        if (mFragment instanceof CategoryFileListFragment) {
            postDelayed(new Runnable() {
                public void run() {
                    ((CategoryFileListFragment) mFragment).restoreRefresh();
                    mFragment.refreshRightToLeft(true);
                }
            }, 1000);
        } else if (mFragment instanceof QuickAccessDetailFragment) {
            postDelayed(new Runnable() {
                public void run() {
                    mFragment.refreshRightToLeft(true);
                }
            }, 1000);
        } else {
            CommandStack.getInstance().dispatchEmptyCommand();
            mFragment.refreshRightToLeft(true);
        }
    }

    private void updateAdapter(FileBrowserFragment mFragment, ArrayList<CommonFileBean> restoreRecentList) {
        // Example: 10 items before and 3 restored should leave 7. If 8 remain, one bean was not
        // found in the adapter, so a RecentlyDeletedFragment reloads its data from the cloud.
        int oldCount = mFragment.mRDAdapter.getCount();
        mFragment.mRDAdapter.removeData(restoreRecentList);
        FilesLogger.i(TAG, "recent delete updateAdapter old count: " + oldCount + ", new count: " + mFragment.mRDAdapter.getCount());

        // Reload from the cloud when the removal did not drop exactly the restored items
        if (mFragment.mRDAdapter.getCount() != oldCount - restoreRecentList.size()) {
            if (mFragment instanceof RecentlyDeletedFragment) {
                FilesLogger.i(TAG, "recent delete refreshCloudDatas");
                ((RecentlyDeletedFragment) mFragment).refreshCloudDatas();
            }
        }
        FilesLogger.i(TAG, "recent delete updateAdapter end");
    }

    /**
     * Search results replace the adapter contents. Only a SearchFragment gets the post-search UI
     * update; other fragments just see the new list.
     */
    private void procSearchRecentlyDatas(FileBrowserFragment mFragment, Message msg) {
        if (msg == null) {
            return;
        }
        ArrayList<CommonFileBean> recentList =
                (ArrayList<CommonFileBean>) msg.obj;
        if (recentList == null) {
            return;
        }
        if (mFragment == null) {
            FilesLogger.i(TAG, "procSearchRecentlyDatas fragment is null");
            return;
        }

        if (mFragment.mRDAdapter != null) {
            mFragment.mRDAdapter.updateList(recentList);
        }
        if (mFragment instanceof SearchFragment) {
            ((SearchFragment) mFragment)
                    .updateUiAfterRecentlyDeletedSearch();
        }
    }

    private void procGetCloudDeletedDatas(FileBrowserFragment mFragment, Message msg) {
        FilesLogger.i(TAG, "recent delete procGetCloudDeletedDatas start");
        // Unchecked cast with no null check. A null list is passed on unchanged to
        // searchRecentlyDatas or updateList.
        ArrayList<CommonFileBean> cloudList =
                (ArrayList<CommonFileBean>) msg.obj;
        if (mFragment == null) {
            FilesLogger.i(TAG, "recent delete procGetCloudDeletedDatas fragment is null");
            return;
        }
        // A SearchFragment hands the fresh cloud list to its own search routine instead of showing
        // it directly.
        if (mFragment instanceof SearchFragment) {
            ((SearchFragment) mFragment)
                    .searchRecentlyDatas(cloudList);
        } else {
            if (mFragment instanceof RecentlyDeletedFragment) {
                // When canRefreshData is false the message is dropped, leaving the adapter and
                // screen untouched.
                if (!((RecentlyDeletedFragment) mFragment).canRefreshData()) {
                    FilesLogger.i(TAG, "recent delete procGetCloudDeletedDatas can't refreshData");
                    return;
                }
            }
            if (mFragment.mRDAdapter != null) {
                mFragment.mRDAdapter.updateList(cloudList);
            }
            if (mFragment instanceof RecentlyDeletedFragment) {
                ((RecentlyDeletedFragment) mFragment).checkDataGreaterThirtyDays();
            }
            mFragment.updateUiAfterQuery();
        }
    }

}
