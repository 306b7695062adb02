/*
 * Reacts to network changes by deciding whether pending cloud transfers may resume on mobile data
 * or need the user's consent first. onNetworkChange sums the download and upload statistics. For
 * two settings it posts a message to a main-thread handler that calls showPauseDialog; otherwise
 * it re-enables both managers and calls processTask. The dialog's buttons and cancel listener
 * submit background work that either re-enables mobile transfers or sets both managers to mode 2,
 * each ending in processTask. The pauseDialog field is shared between the handler path and
 * dismissPauseDialog, which closes it when Wi-Fi is on or the network is gone.
 */
package app.docs.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.appctx.AppContextHolder;
import app.dalnetia.CloudBaseFragment;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import device.DeviceInfo;
import app.logging.DocsLogger;
import app.netdisk.upload.UploadFragment;
import app.toast.ToastUtils;

import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;

import zenrodor.res.ZenrodorStringIds;
import zenrodor.res.StringIds;

import java.util.HashMap;
import java.util.Map;

/**
 * 1、管理网络状态变化提示弹窗
 * 2、管理文件更新网络
 *
 */
public class NetworkAlertManager {
    private static final String TAG = "NetTransfManager";

    public Handler handler;
    public DownloadManager localTaskManager;
    public UploadManager remoteTaskManager;
    /**
     * The prompt most recently built; while it is non-null and showing, showPauseDialog logs and
     * returns instead of stacking a second dialog.
     */
    public AlertDialog pauseDialog;

    public NetworkAlertManager() {
        this.localTaskManager = DownloadManager.getInstance();
        this.remoteTaskManager = UploadManager.getInstance();
        // Bound to the main looper so showPauseDialog, which builds UI, runs on the UI thread even
        // when onNetworkChange is called from another thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Object obj = msg.obj;
                        if (obj instanceof Map) {
                            // The only sender in this class puts Long values under both keys; a
                            // missing key yields null, which showPauseDialog rejects after its
                            // visibility check.
                            Map<String, Long> info = (Map<String, Long>) obj;
                            showPauseDialog(info.get("taskCount"), info.get("promptSize"));
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * The nested holder defers construction, and with it the handler and manager lookups, until
     * getInstance first loads this class.
     */
    public static class Holder {
        public static NetworkAlertManager INSTANCE = new NetworkAlertManager();
    }

    /**
     * 取出单例
     *
     * @return NetworkAlertManager 单例
     */
    public static NetworkAlertManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 关闭提示弹窗
     */
    public void dismissPauseDialog() {
        if (pauseDialog != null) {
            pauseDialog.dismiss();
            pauseDialog = null;
        }
    }

    /**
     * 网络状态变化后弹窗管理
     * 变化后如果数据网络则按照设置提示
     * wifi网络不弹窗
     * 无网络不弹窗
     *
     * @param context 上下文
     */
    public synchronized void onNetworkChange(Context context) {
        DocsLogger.info(TAG, "enter processTransferTaskOnChange");

        // 移动网络
        if (CommonUtil.isNetworkAvailable(context) && !CommonUtil.isWifiConnected(context)) {
            int networkSetting = CommonUtil.NetworkSettings.getNetworkSetting();
            DocsLogger.info(TAG, "networkSetting: " + networkSetting);
            // The do-while(false) lets each no-prompt case break out to the shared resume code
            // below, while the prompt case returns early.
            do {
                // 该网络设置下不弹窗提示
                if (networkSetting == 275) {
                    break;
                }

                // The shared dialog flag is held false while the statistics are gathered and set
                // true again before the decision, so it ends true on both the prompt path and the
                // direct-resume path.
                ProgressTaskManager.getInstance().setDialogFlag(false);

                Map<String, Long> downTaskInfo = localTaskManager.getTaskStatistics();
                Map<String, Long> upTaskInfo = remoteTaskManager.getUploadSummary();
                Long downTaskCount = downTaskInfo.get("taskCount");
                Long upTaskCount = upTaskInfo.get("taskCount");
                Long downPromptSize = downTaskInfo.get("promptSize");
                Long upPromptSize = upTaskInfo.get("promptSize");
                // Totals fall back to 0 if either manager lacks the key; for example 2 downloads
                // plus 3 uploads give 5, but a missing upload count gives 0 even with 2 downloads.
                long taskCount = (downTaskCount != null && upTaskCount != null) ? downTaskCount + upTaskCount : 0L;
                long promptSize = (downPromptSize != null && upPromptSize != null) ? downPromptSize + upPromptSize : 0L;
                DocsLogger.info(TAG, "taskCount = " + taskCount + ", promptSize = " + promptSize);
                ProgressTaskManager.getInstance().setDialogFlag(true);
                // 设置273时有任务即提示，设置274时任务不小于100M才提示，其余直接更新
                if (!(networkSetting == 273 && promptSize > 0L
                        || networkSetting == 274 && promptSize >= 104857600L)) {
                    break;
                }

                // 弹窗提示询问
                Map<String, Long> info = new HashMap<>();
                info.put("taskCount", taskCount);
                info.put("promptSize", promptSize);
                // Only this branch hands the decision to the user, so it returns without resuming
                // any task; the dialog callbacks do that later.
                handler.sendMessage(handler.obtainMessage(1, info));
                return;
            } while (false);
            // 无需提示，直接更新云盘上传下载任务
            SystemClock.sleep(1 * 1000);
            remoteTaskManager.updateTasksByStatus(0, 1);
            // 切换有网的时候，更新模式给下载管理器
            localTaskManager.updateModeByStatus(0, 1);
            // 正常取任务逻辑
            processTask();
            return;
        }

        // On Wi-Fi or with no connection, any open mobile-data prompt is closed before the
        // managers react to the new network.
        dismissPauseDialog();
        processTask();
    }

    /**
     * 显示移动网络下载提示弹窗
     *
     * @param taskCount 系统任务数
     * @param promptSize 系统任务大小
     */
    public final void showPauseDialog(final Long taskCount, final Long promptSize) {
        // 是否能显示弹窗
        final Activity activity = ActivityStateHolder.getCurrentActivity();
        // The dialog needs a live activity that is also the top activity; otherwise the alert is
        // flagged to be shown later, and a plural toast with the task count is shown instead.
        if (activity == null || activity.isFinishing()
                || !DeviceInfo.getTopActivityName(activity).equals(activity.getComponentName().getClassName())) {
            DocsLogger.warn(TAG, "activity is null or invisible");
            CommonUtil.NetworkSettings.setNeedShowNetAlert(true);
            // toast提示
            if (taskCount != null) {
                ToastUtils.showTextToastWithContext(AppContextHolder.getContext(),
                        AppContextHolder.getContext().getResources().getQuantityString(ZenrodorStringIds.zenrodor_transfer_pause_tip,
                                taskCount.intValue(), taskCount.intValue()), Toast.LENGTH_SHORT);
            }
            return;
        }

        try {
            // 判断当前页面
            Fragment fragment = ActivityStateHolder.getCurrentFragment();
            // Closes any network dialog the current fragment owns so this prompt does not appear
            // on top of it.
            if (fragment instanceof CloudBaseFragment) {
                ((CloudBaseFragment) fragment).dismissNetworkAlertDialog();
            } else if (fragment instanceof UploadFragment) {
                ((UploadFragment) fragment).dismissNetDialog();
            }

            if (pauseDialog != null && pauseDialog.isShowing()) {
                DocsLogger.warn(TAG, "showTaskPauseDlg: showing");
            } else {
                // Null totals can only arrive through the handler message; the toast path above
                // checks only taskCount.
                if (taskCount == null || promptSize == null) {
                    DocsLogger.warn(TAG, "showTaskPauseDlg: params invalid");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton(activity.getString(StringIds.zenrodor_transfer_button_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 重新开启当前任务
                                TaskExecutor.getInstance().submitTask(new ICSimple() {
                                    @Override
                                    public void call() {
                                        // 对话框继续按钮回调，用户要求当前移动网更新
                                        DocsLogger.info(TAG, "showTaskPauseDlg: user click positive");
                                        // Same status update as the direct-resume path in
                                        // onNetworkChange, without the one-second pause.
                                        remoteTaskManager.updateTasksByStatus(0, 1);
                                        // 切换有网的时候，更新模式给下载管理器
                                        localTaskManager.updateModeByStatus(0, 1);
                                        processTask();
                                    }
                                }, false);
                            }
                        }).setNegativeButton(activity.getString(StringIds.zenrodor_transfer_button_later),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TaskExecutor.getInstance().submitTask(new ICSimple() {
                                    @Override
                                    public void call() {
                                        // 取消按钮回调，用户拒绝当前模式更新
                                        DocsLogger.info(TAG, "showTaskPauseDlg: user click negative");

                                        // Declining applies the same mode value 2 to both managers
                                        // as the cancel listener below, then lets them react.
                                        localTaskManager.setDownloadMode(2);
                                        remoteTaskManager.setWaitTasksMobile(2);
                                        processTask();
                                    }
                                }, false);
                            }
                        });
                // 设置取消回调
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        TaskExecutor.getInstance().submitTask(new ICSimple() {
                            @Override
                            public void call() {
                                // 取消弹窗回调，用户拒绝当前模式更新
                                DocsLogger.info(TAG, "showTaskPauseDlg: user cancel");
                                localTaskManager.setDownloadMode(2);
                                remoteTaskManager.setWaitTasksMobile(2);
                                processTask();
                            }
                        }, false);
                    }
                });

                // The message is set after create because it needs the formatted size and a plural
                // string keyed on the task count.
                pauseDialog = builder.create();
                String size = CommonUtil.formatFileSizeDetail(activity, promptSize, true);
                pauseDialog.setMessage(activity.getResources().getQuantityString(
                        ZenrodorStringIds.zenrodor_transfer_pause_tip_message, taskCount.intValue(), taskCount.intValue(), size));
                pauseDialog.setTitle(StringIds.zenrodor_transfer_mobile_title);
                // Touching outside does not dismiss, but the back key does, and that triggers the
                // cancel listener, which acts like the negative button.
                pauseDialog.setCanceledOnTouchOutside(false);
                pauseDialog.setCancelable(true);
                pauseDialog.show();
                DocsLogger.info(TAG, "showTaskPauseDlg");
            }
        } catch (Exception e) {
            // A failure leaves the alert flagged as pending, matching the invisible-activity path.
            DocsLogger.error(TAG, "showTaskPauseDlg error");
            CommonUtil.NetworkSettings.setNeedShowNetAlert(true);
        }
    }

    /**
     * 根据当时配置的关闭或打开任务
     */
    public final void processTask() {
        // Lets the download manager and then the upload manager react to the current network and
        // to any modes set above.
        DocsLogger.info(TAG, "processTask");
        localTaskManager.onNetworkChanged();
        remoteTaskManager.onNetworkChanged();
    }
}
