/*
 * Handler for a paste or drag-and-drop copy, driven by messages posted during the operation. It
 * updates a CopyProgressDialog and shows toasts on the owning activity. The activity is held by
 * weak reference, and when it is gone all queued messages are dropped. Otherwise dispatchMessage
 * handles progress and control codes 1 to 5, and anything it does not take falls through to
 * dispatchSimpleMessage, which handles the toast codes 6, 8, 9 and 10. Code 1 sets the total size
 * and code 3 the file count. Cancel (2) and stop (5) dismiss the dialog and null it, and every
 * progress handler then returns early.
 */
package ui.file;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.common3.ParseUtil;
import app.dialogs.CopyProgressDialog;
import app.dragdrop.DragDropDataPasteThread;
import app.resources.StringIds2;
import app.toast.ToastUtils;
import model.TimedEntry;

public class FileOperationHandler extends Handler {
    public WeakReference<HiDiskBaseActivity> activityRef;
    public CopyProgressDialog progressView;

    /**
     * Both totals start at 1 until codes 3 and 1 replace them, so progress shown before then is
     * measured against a total of 1.
     */
    public int totalCount = 1;
    public long totalSize = 1;
    public Long transferredSize;

    public File targetFile;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one, such as the UI thread.
     */
    public FileOperationHandler(HiDiskBaseActivity activity, File targetFile,
                                CopyProgressDialog progressView) {
        activityRef = new WeakReference<>(activity);
        this.progressView = progressView;
        this.targetFile = targetFile;
    }

    public final void onFileCounted(Message msg, HiDiskBaseActivity activity) {
        if (this.progressView == null || msg.obj == null) {
            return;
        }
        // Parses the string form of msg.obj as the total file count, which later progress updates
        // use as their denominator.
        totalCount = ParseUtil.parseIntOrZero(msg.obj.toString());
        // The maximum is fixed at 100, and the dialog starts at 0 of totalCount files.
        progressView.setMaxProgress(100);
        progressView.updateCount(
                activity.getString(StringIds2.getting_file),
                0,
                totalCount);
        progressView.show();
    }

    public final void onProgressMessage(Message msg) {
        if (this.progressView == null || msg.obj == null) {
            return;
        }
        // A TimedEntry carries the title, the count and, through getTime, the transferred size.
        // Any other object is used only for its string, as the title, with arg1 as the current
        // count.
        if (msg.obj instanceof TimedEntry) {
            TimedEntry entry = (TimedEntry) msg.obj;
            transferredSize = entry.getTime();
            int count = entry.getCount();
            this.progressView.updateMessage(
                    entry.getTitle(),
                    count,
                    totalCount,
                    transferredSize);
        } else {
            int fileCountTemp = msg.arg1;
            this.progressView.updateCount(
                    msg.obj.toString(),
                    fileCountTemp,
                    totalCount
            );
            this.progressView.show();
        }
    }

    /**
     * 执行取消的操作包括刷新云盘，关闭paste操作线程
     *
     * @param activity 当前activity
     * @param msg      包含目标的消息
     */
    public final void onCancelled(HiDiskBaseActivity activity, Message msg) {
        // Only a target under the cloud path prefix triggers the cloud sync call.
        if (null != targetFile && targetFile.getPath().startsWith(ConfigConstants.CLOUD_PATH_PREFIX)) {
            CloudSyncManager.getInstance().cloudSync2(false, true);
        }
        if (this.progressView != null) {
            this.progressView.dismissDialog();
            // Nulling the dialog makes later progress messages no-ops instead of updating a
            // dismissed dialog.
            progressView = null;
        }
        DragDropDataPasteThread pasteThread = activity.mDragDropDataPasteThread;
        if (pasteThread != null) {
            pasteThread.cancel();
            // Clearing the activity's field after cancelling stops a later cancel or stop from
            // cancelling the same thread again.
            activity.mDragDropDataPasteThread = null;
        }
    }

    public final void showDropNotSupported(HiDiskBaseActivity activity) {
        if (null == activity) {
            return;
        }
        // Posted through runOnUiThread, so it also works when called off the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = activity.getResources().getString(StringIds2.drop_not_supported);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public final void showToastMessage(HiDiskBaseActivity activity, Message msg) {
        if (null == activity || null == msg.obj) {
            return;
        }
        // msg.obj must be a String here, or the cast throws.
        String tipMsg = (String) msg.obj;
        // One ToastUtils is created on first use and kept on the activity, and every toast method
        // here reuses it.
        if (activity.localDiskToast != null) {
            activity.localDiskToast.showTextToast(tipMsg, Toast.LENGTH_SHORT);
        } else {
            activity.localDiskToast = new ToastUtils();
            activity.localDiskToast.showTextToast(tipMsg, Toast.LENGTH_SHORT);
        }
    }

    public final void showNotEnoughSpace(HiDiskBaseActivity activity) {
        if (null == activity) {
            return;
        }
        String tipMsg = activity.getResources().getString(StringIds2.not_enough_space);
        if (activity.localDiskToast != null) {
            activity.localDiskToast.showTextToast(tipMsg, Toast.LENGTH_SHORT);
        } else {
            activity.localDiskToast = new ToastUtils();
            activity.localDiskToast.showTextToast(tipMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 关闭paste操作的线程和进度弹窗
     * @param activity hidiskActivity
     * @param msg 消息
     */
    public final void stopPasteThread(HiDiskBaseActivity activity, Message msg) {
        // Does the same teardown as onCancelled without the cloud sync, cancelling the thread
        // before dismissing the dialog.
        DragDropDataPasteThread pasteThread = activity.mDragDropDataPasteThread;
        if (pasteThread != null) {
            pasteThread.cancel();
            activity.mDragDropDataPasteThread = null;
        }
        if (progressView != null) {
            progressView.dismissDialog();
            progressView = null;
        }
    }

    public final void showCopyFailed(HiDiskBaseActivity activity, Message msg) {
        if (null == activity || null == msg.obj) {
            return;
        }
        String fileName = (String) msg.obj;
        String msgFormat = activity.getResources().getString(StringIds2.single_file_copy_fail);
        // The file name is put into the localized format string, using English locale rules for
        // the formatting.
        String tipMsg = String.format(Locale.ENGLISH, msgFormat, fileName);
        if (activity.localDiskToast != null) {
            activity.localDiskToast.showTextToast(tipMsg, Toast.LENGTH_SHORT);
        } else {
            activity.localDiskToast = new ToastUtils();
            activity.localDiskToast.showTextToast(tipMsg, Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        HiDiskBaseActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            // Once the activity is collected, every pending message on this handler is discarded.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // A false result means the code was not a progress or control code, so the toast
        // dispatcher gets a turn.
        if (!dispatchMessage(msg, activity)) {
            dispatchSimpleMessage(msg, activity);
        }
    }

    public final void dispatchSimpleMessage(Message msg, HiDiskBaseActivity activity) {
        switch (msg.what) {
            case 8:
                showCopyFailed(activity, msg);
                break;
            case 9:
                showToastMessage(activity, msg);
                break;
            case 6:
                showNotEnoughSpace(activity);
                break;
            case 10:
                showDropNotSupported(activity);
                break;
            default:
                break;
        }
    }

    public final boolean dispatchMessage(Message msg, HiDiskBaseActivity activity) {
        boolean dispatched = true;
        switch (msg.what) {
            case 3:
                onFileCounted(msg, activity);
                break;
            case 4:
                onProgressMessage(msg);
                break;
            case 2:
                onCancelled(activity, msg);
                break;
            case 1:
                // Parses the string form of msg.obj as the total byte size. It is ignored once the
                // dialog has been dismissed.
                if (progressView != null && msg.obj != null) {
                    totalSize = ParseUtil.parseLongOrZero(msg.obj.toString());
                    progressView.setTotal(totalSize);
                    progressView.show();
                }
                break;
            case 5:
                stopPasteThread(activity, msg);
                break;
            default:
                // Unlisted codes, including the toast codes, report false so that handleMessage
                // can pass them on.
                dispatched = false;
        }
        return dispatched;
    }
}
