/*
 * Applies the results of local file scans and queries to a category view held through a weak
 * reference, sending each message code to a helper. Result messages carry the hash code of the
 * folder they were produced for, and the helpers drop them when the view now shows a different
 * folder. Message 1 shows the scan dialog. The query-ok, dismiss and cancel paths remove any
 * queued message 1, so a delayed dialog appears only if no result has arrived first.
 * mQueryBeforeCount lets later batches report how many files changed.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;
import app.album.CategoryAdapter;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;

public class ScanHandler extends Handler {
    private static final String TAG = "ScanHandler";
    public WeakReference<ICategoryView> mFragment;
    /**
     * Holds the adapter size captured just before the last full refresh cleared the list. It is
     * updated only when isFirstRefresh is set, so incremental batches are measured against the
     * same baseline.
     */
    private int mQueryBeforeCount = 0;

    /**
     * 构造方法
     *
     * @param fragment fragment
     */
    public ScanHandler(ICategoryView fragment) {
        this.mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final ICategoryView fragment = Optional.ofNullable(mFragment).map(mWeakRef -> mWeakRef.get()).orElse(null);
        if (fragment == null) {
            // A collected view makes the handler drop all its pending messages and callbacks.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        switchMsg(msg, fragment);
    }

    /**
     * 消息处理
     */
    private void switchMsg(Message msg, ICategoryView fragment) {
        switch (msg.what) {
            case 1:
                handleShowDlg(fragment);
                break;
            case 2:
                handleQueryOk(fragment, msg);
                break;
            case 7:
                handleDismissDlg(fragment, msg);
                break;
            case 3:
                handleLocalCancelQuery(fragment);
                break;
            case 41:
                fragment.query();
                break;
            case 9:
                removeMessages(9);
                fragment.showRefreshingProgressInfo(View.GONE);
                break;
            case 37:
                handleShowRefreshingInfo(fragment);
                break;
            case 6:
                handleUpdateLocalFile(fragment, msg);
                break;
            case 8:
                handleUpdateAppCount(fragment, msg);
                break;
            case 38:
                if (msg.obj instanceof ArrayList) {
                    fragment.notifyQuickAccessData((ArrayList) msg.obj);
                }
                break;
            case 36:
                handleFakeRefresh(fragment, msg);
                break;
            default:
                switchOther(msg, fragment);
                break;
        }
    }

    private void switchOther(Message msg, ICategoryView fragment) {
        if (msg.what == 39 && msg.obj instanceof ArrayList) {
            fragment.notifyQuickAccessDataFromDB((ArrayList) msg.obj);
        }
    }

    /**
     * handleFakeRefresh
     *
     * @param fragment fragment
     * @param msg msg
     */
    private void handleFakeRefresh(ICategoryView fragment, Message msg) {
        // Here the folder hash is read from arg1, whereas query-ok and dismiss messages carry it
        // in arg2. With no current folder the check is skipped and the UI is updated.
        if (fragment.getCurrFolder() != null && fragment.getCurrFolder().hashCode() != msg.arg1) {
            // 当前显示的页面与刷新指定的数据不一致，数据不显示
            return;
        }
        fragment.updateUiAfterQuery();
    }

    /**
     * 显示dlg flag
     *
     * @param fragment fragment
     */
    private void handleShowDlg(ICategoryView fragment) {
        // The filter-change flag is static on CategoryFileListFragment, so it is shared across
        // instances. It is reset here before the dialog is shown, so the list is cleared only once
        // per filter change.
        if (fragment.canShowLoadingBar() || CategoryFileListFragment.getIsChangeFilter()) {
            // 可显示加载条或过滤条件已改变时，显示扫描中弹出框
            if (CategoryFileListFragment.getIsChangeFilter()) {
                Optional.ofNullable(fragment.getmAdapter()).ifPresent(FileListAdapter::clearFileList);
            }
            CategoryFileListFragment.setIsChangeFilter(false);
            fragment.showScanDialog();
        } else {
            // 否则直接隐藏dlg对话框
            fragment.dismissScanDialog();
        }
    }

    /**
     * handleShowRefreshingInfo
     *
     * @param fragment fragment
     */
    private void handleShowRefreshingInfo(ICategoryView fragment) {
        int deltaFileCount = 0;
        fragment.showRefreshingResultInfo(View.GONE, deltaFileCount);
    }

    /**
     * 取消查询
     *
     * @param fragment fragment
     */
    private void handleLocalCancelQuery(ICategoryView fragment) {
        // Removing message 1 keeps a delayed scan dialog from showing after the query was
        // cancelled. The options menu is rebuilt only for the upload flow and only when an
        // activity is attached.
        removeMessages(1);
        if (fragment != null && fragment.getCurrActivity() != null && ConfigConstants.isFromUpload()) {
            fragment.getCurrActivity().invalidateOptionsMenu();
        }
        FilesLogger.i(TAG, "onCancel of local query");
    }

    /**
     * 扫描结束后刷新页面
     *
     * @param fragment fragment
     * @param msg msg
     */
    private void handleDismissDlg(ICategoryView fragment, Message msg) {
        // 当前显示的页面与扫描结束的数据不一致，数据不显示
        if (fragment.getCurrFolder() != null && fragment.getCurrFolder().hashCode() != msg.arg2) {
            return;
        }

        if (fragment.getmAdapter() != null) {
            fragment.getmAdapter().clearFileList();
        }

        if (fragment.getCurrentCategoryItem() == CategoryEnum.ImageBuckets) {
            FilesLogger.i(TAG, "handleDismissDlg ()   fragment.doneLoadingDataEnd()");
        }

        fragment.doneLoadingDataEnd(msg);
        fragment.updateUiAfterQuery();

        // Cancels a still-queued message 1, so the scan dialog does not open after the scan has
        // ended.
        msg.getTarget().removeMessages(1);
        if (SplitUtils.isSplitMode && fragment instanceof CategoryFileListFragment) {
            ((CategoryFileListFragment)fragment).updateCurrentCategoryItemCache();
        }
    }

    private void handleUpdateLocalFile(ICategoryView fragment, Message msg) {
        // Queues message 1 after 100 ms instead of showing the dialog at once; if the query result
        // arrives sooner, its handler removes the message and no dialog appears. The list is
        // cleared and the small-picture filter reapplied before the new query starts.
        msg.getTarget().sendEmptyMessageDelayed(1, 100);
        if (fragment.getmAdapter() != null && !fragment.getmAdapter().isEmpty()) {
            fragment.getmAdapter().clearFileList();
        }
        LocalConfig.setFilterSmallPicture();
        fragment.query();

    }

    /**
     * 本地查询成功上送页面
     *
     * @param fragment fragment
     * @param msg msg
     */
    private void handleQueryOk(ICategoryView fragment, Message msg) {
        // 当前显示的页面与查询的数据不一致，数据不显示
        if (fragment.getCurrFolder() != null && fragment.getCurrFolder().hashCode() != msg.arg2) {
            return;
        }

        Bundle data = msg.getData();
        // Missing keys default to a single full batch: isFirstRefresh and isFinish are true, and
        // isNeedBatched and isFromPicker are false.
        boolean isFirstRefresh = data.getBoolean("isFirstRefresh", true);
        boolean isFinish = data.getBoolean("isFinish", true);
        boolean isNeedBatched = data.getBoolean("isNeedBatched", false);
        boolean isFromPicker = data.getBoolean("isFromPicker", false);

        // In user state 11, outside the picker, the queued message 1 is cancelled and the scan
        // dialog is closed. Only batched queries go on to fill the list.
        if (User.getInstance().getCurrState() == 11 && !isFromPicker) {
            msg.getTarget().removeMessages(1);
            fragment.dismissScanDialog();
            if (!isNeedBatched) {
                return;
            }
        }

        if (fragment.getCurrentCategoryItem() == CategoryEnum.ImageBuckets) {
            FilesLogger.i(TAG, "handleQueryOk() ImageBuckets");
        }
        FileListAdapter adapter = fragment.getmAdapter();
        int fileCount = 0;

        // Data is applied only if it was produced for this view's category index, which is held in
        // arg1; otherwise fileCount stays 0.
        if (adapter != null && msg.obj != null
                && msg.arg1 == fragment.getCategoryTypeIndex()) {

            // 判断是全量刷新还是增量刷新
            // 策略：全量刷新要清空页面重新展现、增量刷新只是展现本次查询内容
            if (isFirstRefresh) {
                mQueryBeforeCount = adapter.getCount();
                adapter.clearFileList();
            }
            ArrayList list = (ArrayList) msg.obj;
            adapter.appendFileList(list);
            // Example: the adapter held 30 items and a first batch of 20 arrives, so the baseline
            // is 30, the list is cleared and fileCount is 20 - 30 = -10. A later non-first batch
            // of 15 leaves 35 items and gives 35 - 30 = 5.
            fileCount = adapter.getCount() - mQueryBeforeCount;
        }

        msg.getTarget().removeMessages(1);
        // Intermediate batches only append. The UI is refreshed on the first and the last batch,
        // and the result info with fileCount is shown only on the last.
        if (isFinish || isFirstRefresh) {
            fragment.updateUiAfterQuery();
            if (SplitUtils.isSplitMode && fragment instanceof CategoryFileListFragment) {
                ((CategoryFileListFragment)fragment).updateCurrentCategoryItemCache();
            }
            if (isFinish) {
                fragment.showRefreshingResultInfo(View.VISIBLE, fileCount);
            }
        }
    }

    /**
     * 更新apk类型的数量
     *
     * @param msg msg
     */
    private void handleUpdateAppCount(ICategoryView fragment, Message msg) {
        FilesLogger.i(TAG, "handleUpdateAppCount start");
        // Runs only when the view shows category index 5 with the Appplication item. The bundle
        // holds counts as strings keyed by the enum names of the two apk categories.
        if (fragment.getCategoryTypeIndex() == 5
                && fragment.getCurrentCategoryItem() == CategoryEnum.Appplication) {
            Bundle bundle = msg.getData();
            if (bundle != null && fragment.getAppCategoryAdapter() != null) {
                int count = fragment.getAppCategoryAdapter().getCount();
                int fileCount = 0;
                for (int i = 0; i < count; i++) {
                    CategoryAdapter.CategoryItem categoryInfo = fragment
                            .getAppCategoryAdapter().getItem(i);
                    if (categoryInfo == null) {
                        continue;
                    }
                    if (categoryInfo.getCategory() == CategoryEnum.AppInstallApk) {
                        categoryInfo.setNum(bundle.getString(CategoryEnum.AppInstallApk.name()));
                        int installNum = Integer.parseInt(bundle.getString(CategoryEnum.AppInstallApk.name()));
                        // fileCount is the number of adapter rows minus the parsed count of
                        // whichever apk category was matched last in the loop. For example, 3 rows
                        // with an uninstall count of "2" give 1.
                        fileCount = count - installNum;
                    } else if (categoryInfo.getCategory() == CategoryEnum.AppUninstallApk) {
                        categoryInfo.setNum(bundle.getString(CategoryEnum.AppUninstallApk.name()));
                        int installNum = Integer.parseInt(bundle.getString(CategoryEnum.AppUninstallApk.name()));
                        fileCount = count - installNum;
                    }
                }
                fragment.getAppCategoryAdapter().notifyDataSetChanged();
                fragment.showRefreshingResultInfo(View.VISIBLE, fileCount);
            }
        }
    }
}
