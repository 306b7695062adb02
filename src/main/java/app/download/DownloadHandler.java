/*
 * Routes download events, keyed by Message.what, to the DownloadManager singleton and to the
 * visible file lists. handleMessage first offers each message to handleDownloadMessage, which
 * returns true once it has consumed it, and uses its own switch otherwise. Most cases cast msg.obj
 * to a CloudFile, change that task's state in DownloadManager, then call refreshDownloadItem,
 * which copies the status into the adapters of whatever fragments ActivityStateHolder reports as
 * current. Toasts, dialogs, a local broadcast and an analytics event are triggered from the same
 * dispatch.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.request.CloudRequest;
import com.hihonor.honorcloud.view.activity.webview.WebViewActivity;

import report.EventReporter;
import app.appctx.AppContextHolder;
import app.appctx.SystemUtil;
import broadcast.LocalBroadcastHelper;
import app.dalnetia.CloudBaseFragment;
import app.device.ZenroDorStrings;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import app.directory.DirectoryAdapter;
import zenrodor.res.StringIds;
import app.logging.DocsLogger;
import app.media.MediaScanHelper;
import app.netdisk.upload.PickPathFragment2;
import status.StatusReporter;
import app.cloudquery.PathManager;
import app.toast.ToastUtils;
import app.docs.core.AppManager;
import app.docs.core.DownloadManager;
import app.docs.core.ProgressTaskManager;
import upload.CloudFile;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.MainThreadUtil;
import app.cloud.util.ReflectUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class DownloadHandler extends Handler {
    /**
     * Instance toaster used only by showDownloadFileResult; every other toast goes through the
     * static ToastUtils.show.
     */
    public ToastUtils toaster = new ToastUtils();

    public DownloadHandler(Looper looper) {
        super(looper);
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper, so that
     * thread must have one.
     */
    public DownloadHandler() {

    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // The two switches share no codes; a code added to both would only ever reach
        // handleDownloadMessage.
        if (handleDownloadMessage(msg)) {
            return;
        }
        switch (msg.what) {
            case 860:
                fetchInfoInBackground(msg);
                break;
            case 861:
                handleTaskRemoved(msg);
                break;
            case 25:
                ProgressTaskManager.getInstance().dismissCancelableDialog();
                // Removing queued 24 messages keeps a show request still waiting in the queue from
                // reopening the dialog just dismissed.
                removeMessages(24);
                StatusReporter.report(StatusReporter.ReportStatus.DONE);
                break;
            case 24:
                ProgressTaskManager.getInstance().showCancelableDialog();
                break;
            // All three error codes share one path, which cancels the task only when obj is a
            // CloudFile.
            case 505:
            case 520:
            case 9005:
                handleDownloadError(msg);
                break;
            case 1021:
                handleUnknown(msg);
                break;
            case 864:
                refreshItemFromMessage(msg);
                break;
            case 1014:
                // Out of storage space: after the toast the task is cancelled and its row redrawn.
                ToastUtils.show(StringIds.zenrodor_space_not_enough, 0);
                CloudFile sCloudItem = (CloudFile) msg.obj;
                DownloadManager.getInstance().cancelTask(sCloudItem);
                refreshDownloadItem(sCloudItem);
                break;
            case 55555:
                // Same handling as 864: the row is refreshed only when obj is a CloudFile.
                refreshItemFromMessage(msg);
                break;
            case 1016:
                ToastUtils.show(StringIds.zenrodor_download_sdcard_no, 0);
                CloudFile tmpCloudItem = (CloudFile) msg.obj;
                DownloadManager.getInstance().cancelTask(tmpCloudItem);
                refreshDownloadItem(tmpCloudItem);
                break;
            default:
                // Codes matched by neither switch are ignored.
                return;
        }
    }

    /**
     * Handles the per-task lifecycle codes and returns true when it consumed the message, false
     * for any other code so handleMessage can try its own switch.
     */
    public final boolean handleDownloadMessage(Message msg) {
        DocsLogger.info("DownloadHandler", "procMsg4Download msg.what = " + msg.what);
        switch (msg.what) {
            case 863:
                refreshItemFromMessage(msg);
                break;
            case 870:
                showDownloadFileResult(msg);
                break;
            case 871:
                // arg1 carries the toast's resource id, the same kind of value the other show
                // calls pass from StringIds.
                ToastUtils.show(msg.arg1, 0);
                break;
            case -2:
                handleDownloadBusy(msg);
                break;
            case -1:
                handleTaskExists(msg);
                break;
            case 0:
                CloudFile preDownLoadItem = (CloudFile) msg.obj;
                DownloadManager.getInstance().refreshTaskView(preDownLoadItem);
                refreshDownloadItem(preDownLoadItem);
                break;
            case 1:
                CloudFile itemBean = (CloudFile) msg.obj;
                // Every progress message updates, persists and redraws, so each one costs a full
                // adapter notifyDataSetChanged.
                DownloadManager.getInstance().onDownloadProgress(itemBean);
                DownloadManager.getInstance().persistTask(itemBean);
                refreshDownloadItem(itemBean);
                break;
            case 2:
                handleDownloadFinished(msg);
                break;
            case 3:
                CloudFile downLoadPauseItem = (CloudFile) msg.obj;
                DownloadManager.getInstance().pauseTask(downLoadPauseItem);
                refreshDownloadItem(downLoadPauseItem);
                break;
            case 4:
                CloudFile downLoadReStartItem = (CloudFile) msg.obj;
                DownloadManager.getInstance().resumeTask(downLoadReStartItem);
                refreshDownloadItem(downLoadReStartItem);
                break;
            case 5:
                handleDownloadStopped((CloudFile) msg.obj);
                break;
            case 6:
                handleDownloadConnecting(msg);
                break;
            case 7:
                handleSdCardError(msg);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Runs moveTask on the calling thread, which is the info thread when reached through
     * fetchInfoInBackground, then posts the row refresh to the main thread, where adapter updates
     * must happen.
     */
    public final void refreshItemAsync(final CloudFile operateItem) {
        DownloadManager.getInstance().moveTask(operateItem);
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshDownloadItem(operateItem);
            }
        });
    }

    public final void fetchInfoInBackground(Message msg) {
        // With no current fragment there is no list to refresh, so no background work is started.
        if (ActivityStateHolder.getCurrentFragment() == null) {
            DocsLogger.info("DownloadHandler", "procMsg860 CURRENT Fragment IS FINISHING");
            return;
        }
        final CloudFile operateItem = (CloudFile) msg.obj;
        CloudRequest.executeInfoThread(new Runnable() {
            @Override
            public void run() {
                refreshItemAsync(operateItem);
            }
        });
    }

    public final void handleTaskRemoved(Message msg) {
        CloudFile removedItem = (CloudFile) msg.obj;
        DownloadManager.getInstance().onDownloadCompleted(removedItem);
        refreshDownloadItem(removedItem);
    }

    public final void handleDownloadError(Message msg) {
        CloudFile errorItem = null;
        Object obj = msg.obj;
        if (obj instanceof CloudFile) {
            CloudFile downLoadFileItem = (CloudFile) obj;
            errorItem = downLoadFileItem;
        }
        if (errorItem != null) {
            DownloadManager.getInstance().cancelTask(errorItem);
            refreshDownloadItem(errorItem);
        }
    }

    /**
     * Does nothing here; unlike the lifecycle handlers it is not final, so a subclass can give
     * code 1021 its own behaviour.
     */
    public void handleUnknown(Message msg) {
    }

    /**
     * Marks the task finished and redraws it, broadcasts a UI refresh when downloadNewVersion is
     * set, and for operationType 4 on a CloudBaseFragment also scans the saved file into the media
     * store, opens it 500 ms later and reports an event.
     */
    public final void handleDownloadFinished(Message msg) {
        CloudFile doneDownItem = (CloudFile) msg.obj;
        DownloadManager.getInstance().finishTask(doneDownItem);
        refreshDownloadItem(doneDownItem);
        //下载完成后直接发广播更新界面
        if (doneDownItem.downloadNewVersion) {
            sendRefreshBroadcast();
        }
        Fragment currentFragment = ActivityStateHolder.getCurrentFragment();
        if (currentFragment instanceof CloudBaseFragment) {
            CloudBaseFragment cloudBaseFragment = (CloudBaseFragment) currentFragment;
            if (4 == doneDownItem.operationType) {
                String filePath = doneDownItem.savePath;
                MediaScanHelper.scanSingleFile(AppContextHolder.getContext(), filePath);
                // The 500 ms delay posts on this handler's Looper; the runnable keeps the fragment
                // reference until it runs.
                this.postDelayed(new ScrollToTagRunnable(cloudBaseFragment, filePath), 500);
                String mimeType = FileMimeTypeUtil.getFileMimeType(doneDownItem.fileName, false).getMimeType();
                String fileSize = String.valueOf(doneDownItem.getFileSize());
                // LinkedHashMap keeps insertion order, so the event fields go out as timestamp,
                // openType, sourcePage, fileType, fileSize.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("timestamp", new Date(System.currentTimeMillis()).toString());
                map.put("openType", "local");
                map.put("sourcePage", cloudBaseFragment.getSourcePageName());
                map.put("fileType", mimeType);
                map.put("fileSize", fileSize);
                EventReporter.reportEvent("671700006", map);
            }
        }
        DocsLogger.info("DownloadHandler", "Finish_Download");
    }

    public final void handleDownloadStopped(CloudFile item) {
        CloudFile stopDownLoadItem = item;
        DownloadManager.getInstance().cancelTask(stopDownLoadItem);
        refreshDownloadItem(stopDownLoadItem);
    }


    /**
     * Holds the fragment and saved path for the delayed step; run passes the path to
     * openLocalFileByPath.
     */
    public static class ScrollToTagRunnable implements Runnable {
        public CloudBaseFragment fragment;
        public String tag;

        public ScrollToTagRunnable(CloudBaseFragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }

        @Override
        public void run() {
            fragment.openLocalFileByPath(tag);
        }
    }

    public final void handleTaskExists(Message msg) {
        CloudFile existItem = (CloudFile) msg.obj;
        DocsLogger.info("DownloadHandler", "procMsg4DownNotExit, case FusionCode.DOWN_TASK_EXIST:-> item.getStatus(): " + existItem.getStatus());
        // Only a status of 1 triggers a redraw; any other status is just logged.
        if (existItem.getStatus() == 1) {
            refreshDownloadItem(existItem);
        }
    }

    public final void refreshItemFromMessage(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof CloudFile) {
            refreshDownloadItem((CloudFile) obj);
        }
    }

    public final void handleDownloadBusy(Message msg) {
        // Picks WLAN or Wi-Fi wording by comparing the system property to "156"; without a
        // restriction a plain downloading toast is shown.
        if (isNetworkRestricted(AppContextHolder.getContext())) {
            int stringId;
            String otherSetting = SystemUtil.SystemPropertiesInvoke.getDefault("ro.CommonConfig.hw_optb", "");
            if (otherSetting.equals("156")) {
                stringId = StringIds.zenrodor_download_wlan_info;
            } else {
                stringId = StringIds.zenrodor_download_wifi_info;
            }
            ToastUtils.show(stringId, 0);
        } else {
            ToastUtils.show(StringIds.zenrodor_downloading, 0);
        }
    }

    /**
     * Returns false for every context, so handleDownloadBusy always takes its else branch.
     */
    public static boolean isNetworkRestricted(Context context) {
        return false;
    }

    /**
     * Prepares the task, then shows the connecting text and progress view only when the item has
     * both views attached; a null obj is ignored.
     */
    public final void handleDownloadConnecting(Message msg) {
        CloudFile connectItem = (CloudFile) msg.obj;
        if (connectItem == null) {
            return;
        }
        DownloadManager.getInstance().prepareTask(connectItem);
        TextView itemInfoView = connectItem.getInfoView();
        View progressView = connectItem.getProgressView();
        if (itemInfoView != null && progressView != null) {
            itemInfoView.setText(StringIds.zenrodor_connecting);
            progressView.setVisibility(View.VISIBLE);
        }
        refreshDownloadItem(connectItem);
    }

    /**
     * Falls back from the saved download location: exits if it is already the default or its root
     * is missing, otherwise resets the setting to the default and then offers a dialog depending
     * on what is on screen.
     */
    public final void handleSdCardError(Message msg) {
        CloudFile sCardItem = (CloudFile) msg.obj;
        if (sCardItem == null) {
            return;
        }
        Context context = AppManager.getInstance().getContext();
        String savePath = PathManager.getInstance().getDownloadPath(context);
        if (savePath.equals(PathManager.getInstance().getDefaultDownloadPath())) {
            DocsLogger.info("DownloadHandler", "has already reset");
            return;
        }
        if (!PathManager.getInstance().isRootPathExists(savePath)) {
            DocsLogger.info("DownloadHandler", "saveDownloadPath not exist return show ");
            return;
        }
        // The reset happens before the screen checks, so in the PickPathFragment2 and no-fragment
        // cases the path still changes, just without a dialog.
        PathManager.getInstance().setDownloadPath(AppManager.getInstance().getContext(), PathManager.getInstance().getDefaultDownloadPath());
        Fragment currentFragment = ActivityStateHolder.getCurrentFragment();
        Activity currentActivity = ActivityStateHolder.getCurrentActivity();
        // savePath still holds the old location, so the dialog describes the root that was left,
        // not the new default.
        String sdCardRoot = PathManager.getInstance().getRootPathOrDefault(savePath);
        // WebViewActivity is checked first, so it wins over whatever fragment is current.
        if (currentActivity instanceof WebViewActivity) {
            DocsLogger.info("DownloadHandler", "procSDCardError in WebViewActivity");
            HiDiskCommonUtil.showResetDownPathDialog(HiDiskCommonUtil.buildSdcardPathDesc(currentActivity.getApplicationContext(), sdCardRoot), currentActivity);
        } else if (currentFragment instanceof PickPathFragment2) {
            DocsLogger.warn("DownloadHandler", "procSDCardError in PickPathFragment");
        } else if (currentFragment == null || currentFragment.getActivity() == null) {
            DocsLogger.info("DownloadHandler", "procSDCardError no currentFragment ignored");
        } else {
            DocsLogger.info("DownloadHandler", "procSDCardError in currentFragment");
            HiDiskCommonUtil.showResetDownPathDialog(HiDiskCommonUtil.buildSdcardPathDesc(currentActivity.getApplicationContext(), sdCardRoot), currentFragment.getActivity());
        }
    }

    /**
     * arg1 is the result code and obj the saved path as a String; 0 shows the
     * ZenroDorStrings.addToTransListId toast, anything else a message naming the display path.
     */
    public final void showDownloadFileResult(Message msg) {
        Context context = AppContextHolder.getContext();
        int downloadResult = msg.arg1;
        String path = (String) msg.obj;
        String displayPath = PathManager.getInstance().getDisplayPath(path);
        if (downloadResult == 0) {
            toaster.showToast(ZenroDorStrings.addToTransListId, 0);
            return;
        }
        // The display path fills the resource's format placeholder under English locale rules;
        // this message uses duration 1 rather than the 0 used elsewhere.
        String downloadAddr = String.format(Locale.ENGLISH, context.getResources().getString(StringIds.zenrodor_do_download_file), displayPath);
        toaster.showMessage(downloadAddr, 1);
    }

    /**
     * Copies the item's status into up to two lists, the current CloudBaseFragment's and a parent
     * NetDiskFragment's, and redraws each; lists whose adapter or items are null are skipped.
     */
    public void refreshDownloadItem(CloudFile downloadedItem) {
        DocsLogger.debug("DownloadHandler", "refreshDalneTiaItem");
        Fragment currentFragment = ActivityStateHolder.getCurrentFragment();
        if (currentFragment instanceof CloudBaseFragment) {
            CloudBaseFragment baseFragment = (CloudBaseFragment) currentFragment;
            DirectoryAdapter adapter = baseFragment.getFileListAdapter();
            if (adapter != null && adapter.getItems() != null) {
                ReflectUtil.syncDownloadStatus(downloadedItem, adapter.getItems());
                adapter.notifyDataSetChanged();
            }
        }

        Fragment parentFragment = ActivityStateHolder.getParentFragment();
        if (parentFragment != null && (parentFragment instanceof NetDiskFragment)) {
            NetDiskFragment netFragment = (NetDiskFragment) parentFragment;
            DirectoryAdapter adapter = netFragment.getFileListAdapter();
            if (adapter != null && adapter.getItems() != null) {
                ReflectUtil.syncDownloadStatus(downloadedItem, adapter.getItems());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void sendRefreshBroadcast() {
        Context appContext = AppContextHolder.getContext();
        // Sent with the fixed REFRESH_UI action through LocalBroadcastHelper; receivers must
        // register for that exact action string.
        LocalBroadcastHelper.getInstance(appContext)
                .sendBroadcast(new Intent().setAction("com.huawei.filemanager.action.REFRESH_UI"));
    }
}
