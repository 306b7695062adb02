/*
 * Routes messages on this Handler to methods that update an ICategoryView, which is held only
 * through a weak reference; once that view is gone, all pending work on the handler is dropped
 * instead. A query message (6) clears the adapter, starts the view's query and schedules message 1
 * after 100 ms to show the scan dialog. The result (2), dismissal (7) and cancel (3) paths remove
 * that pending message, so a query that ends quickly never shows the dialog. Results carry the
 * folder's hashCode so batches for a folder the view has left are ignored, and lastCount links
 * successive result batches.
 */
package app.handler;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.album.CategoryAdapter;
import app.cloudfile.FileListManager;
import app.feature.SpanLayoutHelper;
import app.log3.FileLog;
import app.ui2.LayoutUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;

public class ScanHandler extends Handler {

    private static final String TAG = "ScanHandler";

    /**
     * Shows the scan dialog; it is sent delayed by handleQuery and removed by the result,
     * dismissal and cancel handling.
     */
    private static final int COMMON_WHAT = 1;

    private static final int COMMON_WHAT_2 = 2;

    private static final int COMMON_WHAT_3 = 3;

    private static final int COMMON_WHAT_6 = 6;

    private static final int COMMON_WHAT_7 = 7;

    /**
     * Routed to handleUpdateAppCount, which refreshes the installed and uninstalled package
     * counts.
     */
    private static final int COMMON_PHOTOCAHCHE_WHAT = 8;

    private static final int REFRESHUIN_WHAT = 9;

    // 更新界面
    private static final int UPDATE_UI = 36;

    // 刷新进度条
    private static final int REFRESHING_INFO_WHAT = 37;

    private static final int WHAT_PMRU_NOTIFY_ITEM = 38;

    /**
     * Not a case of dispatchMessage; it arrives at handleQuickAccessDb through the default branch.
     */
    private static final int GET_LIST_FROM_DB = 39;

    private static final int WHAT_QUERY_DATA_FOR_SPLITMODE = 41;

    /**
     * scan local file list,when scan ok,this mHandler will wake up and then
     * notify the view to update
     */
    public WeakReference<ICategoryView> viewRef;

    /**
     * Adapter count taken just before a first-refresh batch resets the list, and kept for later
     * batches. For example, with 10 items shown, a reset and a first batch of 12 give addCount 2;
     * a further batch of 5 gives 17 - 10 = 7.
     */
    public int lastCount = 0;

    /**
     * Only a weak reference is kept, so queued messages do not keep the view alive; handleMessage
     * checks it on every message.
     */
    public ScanHandler(ICategoryView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * handle扫描结束的消息
     */
    public final void handleDismissDialog(ICategoryView curView, Message msg) {
        // Results tagged (arg2) with another folder's hash are dropped after the view has moved
        // on. With no current folder, the results are applied without the check.
        if (curView.getCurrFolder() != null && curView.getCurrFolder().hashCode() != msg.arg2) {
            return;
        }
        // The adapter is cleared before doneLoadingDataEnd so the view rebuilds from the data that
        // call supplies.
        if (null != curView.getmAdapter()) {
            curView.getmAdapter().resetFileList();
        }

        if (curView.getCurrentCategoryItem() == CategoryEnum.ImageBuckets) {
            FileLog.info(TAG, "handleDismissDlg ()   fragment.doneLoadingDataEnd()");
        }

        curView.doneLoadingDataEnd(msg);
        curView.updateUiAfterQuery();

        // Drops a still-pending show-dialog message so the dialog cannot appear after loading has
        // ended.
        msg.getTarget().removeMessages(COMMON_WHAT);

        // Split-mode detail refresh applies only to the list fragment type.
        if (LayoutUtils.splitModeEnabled && (curView instanceof CategoryFileListFragment)) {
            ((CategoryFileListFragment)curView).updateSplitModeView();
        }
    }

    /**
     * Unlike the result and dismissal messages, this one carries the folder hash in arg1.
     */
    public final void handleUpdateUi(ICategoryView curView, Message msg) {
        if (curView.getCurrFolder() != null
            && curView.getCurrFolder().hashCode() != msg.arg1) {
            return;
        }

        curView.updateUiAfterQuery();
    }

    public final void onCancel(ICategoryView curView) {
        // Removing the delayed show-dialog message keeps a cancelled query from opening the dialog
        // later.
        removeMessages(COMMON_WHAT);
        if (null != curView) {
            // The options menu is rebuilt only when a host activity exists and options menus are
            // supported.
            if (curView.getCurrActivity() != null && ConfigConstants.isOptionsMenuSupported()) {
                curView.getCurrActivity().invalidateOptionsMenu();
            }
        }

        FileLog.info(TAG, "onCancel of local query");
    }

    /**
     * Applies one batch of query results; a query may deliver several batches, the first marked
     * isFirstRefresh and the last isFinish.
     */
    public final void handleQueryOk2(ICategoryView curView, Message msg) {
        if (curView.getCurrFolder() != null && curView.getCurrFolder().hashCode() != msg.arg2) {
            return;
        }
        BaseBundle info = msg.getData();
        // Missing flags default so that a message without extras acts as a single, complete, first
        // batch.
        boolean isFirstRefresh = info.getBoolean("isFirstRefresh", true);
        boolean isFinish = info.getBoolean("isFinish", true);
        boolean isNeedBatched = info.getBoolean("isNeedBatched", false);
        boolean isFromPicker = info.getBoolean("isFromPicker", false);
        // In manager state 11, outside the picker, the dialog is closed at once and the batch is
        // still applied only when isNeedBatched is set.
        if (FileListManager.getInstance().getState() == 11 && !isFromPicker) {
            msg.getTarget().removeMessages(COMMON_WHAT);
            curView.dismissScanDialog();
            if (!isNeedBatched) {
                return;
            }
        }

        if (curView.getCurrentCategoryItem() == CategoryEnum.ImageBuckets) {
            FileLog.info(TAG, "handleQueryOk() ImageBuckets");
        }

        int addCount = 0;

        FileListAdapter adapter = curView.getmAdapter();
        // Results are applied only when obj is present and arg1 matches the view's category index,
        // so results for another category are skipped.
        if (null != adapter && null != msg.obj && msg.arg1 == curView.getCategoryTypeIndex()) {
            if (isFirstRefresh) {
                lastCount = adapter.getCount();
                adapter.resetFileList();
            }
            adapter.appendFileList((ArrayList) msg.obj);
            addCount = adapter.getCount() - lastCount;
        }
        msg.getTarget().removeMessages(COMMON_WHAT);
        // Middle batches only append; the UI is refreshed on the first and last batch, and the
        // added count is shown only on the last.
        if (isFinish || isFirstRefresh) {
            curView.updateUiAfterQuery();
            if (LayoutUtils.splitModeEnabled && (curView instanceof CategoryFileListFragment)) {
                ((CategoryFileListFragment)curView).updateSplitModeView();
            }
            if (isFinish) {
                curView.showRefreshingResultInfo(0, addCount);
            }
        }
    }

    /**
     * 扫描时弹出Dialog
     */
    public final void handleShowLoading(ICategoryView curView) {
        // With no loading bar allowed and no pending clean, the dialog is closed instead of shown.
        if (!curView.canShowLoadingBar()
            && !CategoryFileBaseFragment.isNeedCleanData()) {
            curView.dismissScanDialog();
            return;
        }

        if (CategoryFileBaseFragment.isNeedCleanData()) {
            Optional.ofNullable(curView.getmAdapter())
                    .ifPresent(FileListAdapter::resetFileList);
        }
        // The clean flag is cleared here so the list is emptied once per request, not on every
        // show.
        CategoryFileBaseFragment.setNeedCleanData(false);
        curView.showScanDialog();
    }

    public final void handleRefreshInfo(ICategoryView curView) {
        // View.GONE is passed as the first argument and 0 as the count.
        curView.showRefreshingResultInfo(View.GONE, 0);
    }

    public final void handleUpdateAppCount(ICategoryView curView, Message msg) {
        FileLog.info(TAG, "handleUpdateAppCount start");
        // Runs only for category index 5 while the application category is shown.
        if (curView.getCategoryTypeIndex() == 5
            && curView.getCurrentCategoryItem() == CategoryEnum.Appplication) {
            BaseBundle data = msg.getData();
            if (null != data) {
                if (curView.getAppCategoryAdapter() == null) {
                    return;
                }
                int count = curView.getAppCategoryAdapter().getCount();
                int deletedCount = 0;
                for (int i = 0; i < count; i++) {
                    CategoryAdapter.CategoryItem item = curView.getAppCategoryAdapter().getItem(i);
                    if (item == null) {
                        continue;
                    }
                    if (item.getCategory() == CategoryEnum.AppInstallApk) {
                        // Counts arrive as strings keyed by the enum name; Integer.parseInt throws
                        // NumberFormatException on a missing or non-numeric value.
                        item.setNum(data.getString(CategoryEnum.AppInstallApk.name()));
                        // deletedCount ends as the value from whichever of the two items comes
                        // last in the adapter.
                        deletedCount = count - Integer.parseInt(data.getString(CategoryEnum.AppInstallApk.name()));
                    } else if (item.getCategory() == CategoryEnum.AppUninstallApk) {
                        item.setNum(data.getString(CategoryEnum.AppUninstallApk.name()));
                        deletedCount = count - Integer.parseInt(data.getString(CategoryEnum.AppUninstallApk.name()));
                    }
                }
                curView.getAppCategoryAdapter().notifyDataSetChanged();
                curView.showRefreshingResultInfo(0, deletedCount);
            }
        }
    }

    public final void handleQuery(ICategoryView curView, Message msg) {
        // 100ms后显示扫描加载框
        msg.getTarget().sendEmptyMessageDelayed(COMMON_WHAT, 100L);

        // Clears only a non-empty adapter so the list is empty while the new query runs.
        if (null != curView.getmAdapter() && !curView.getmAdapter().isEmpty()) {
            curView.getmAdapter().resetFileList();
        }

        SpanLayoutHelper.toggleFilterPicture();
        curView.query();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The view may already have been collected, in which case get returns null.
        ICategoryView curView = null == viewRef ? null : viewRef.get();

        if (null == curView) {
            // The target is this handler, so every queued message and callback here is discarded
            // once the view is gone.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        dispatchMessage(msg, curView);
    }

    /**
     * Each what code maps to one handler method; unknown codes go to handleQuickAccessDb, which
     * ignores all but GET_LIST_FROM_DB.
     */
    public final void dispatchMessage(Message msg, ICategoryView curView) {
        switch (msg.what) {
            case COMMON_WHAT:
                handleShowLoading(curView);
                break;
            case COMMON_WHAT_6:
                handleQuery(curView, msg);
                break;
            case COMMON_WHAT_7:
                handleDismissDialog(curView, msg);
                break;
            case COMMON_PHOTOCAHCHE_WHAT:
                handleUpdateAppCount(curView, msg);
                break;
            case COMMON_WHAT_3:
                onCancel(curView);
                break;
            case COMMON_WHAT_2:
                handleQueryOk2(curView, msg);
                break;
            case REFRESHUIN_WHAT:
                // Further queued copies of this message are dropped before the progress info is
                // hidden.
                removeMessages(REFRESHUIN_WHAT);
                curView.showRefreshingProgressInfo(View.GONE);
                break;
            case UPDATE_UI:
                handleUpdateUi(curView, msg);
                break;
            case REFRESHING_INFO_WHAT:
                handleRefreshInfo(curView);
                break;
            case WHAT_PMRU_NOTIFY_ITEM:
                // The type check keeps a message without a list from reaching the view.
                if (msg.obj instanceof ArrayList) {
                    ArrayList pmRuList = (ArrayList) msg.obj;
                    curView.notifyQuickAccessData(pmRuList);
                }
                break;
            case WHAT_QUERY_DATA_FOR_SPLITMODE:
                curView.query();
                break;
            default:
                handleQuickAccessDb(msg, curView);
                break;
        }
    }

    public final void handleQuickAccessDb(Message msg, ICategoryView curView) {
        switch(msg.what) {
            case GET_LIST_FROM_DB:
                if (msg.obj instanceof ArrayList) {
                    ArrayList quickAccessList = (ArrayList) msg.obj;
                    curView.notifyQuickAccessDataFromDB(quickAccessList);
                }
                break;
            default:
                break;
        }
    }
}
