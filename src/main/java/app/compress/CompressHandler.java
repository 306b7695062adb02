/*
 * Turns compress-job messages into UI changes on a FileListFragment, running on the Handler's
 * looper thread. handleMessage first resolves the weakly held fragment through getFragment and
 * then branches on message.what. Codes 20 and 21 switch the wake lock and edit mode, codes 11, 12
 * and 14 to 16 drive the wait dialog and the mArchiveProgress dialog, code 23 restores paths, and
 * codes 13, 17, 18, 19 and 22 end the job with a report and a result view, toast or cancel
 * handling. The ArchiveManager running flag is shared with CompressCancelListener and is cleared
 * on normal or recompress completion and on dialog cancel.
 */
package app.compress;

import android.os.Handler;
import android.os.Message;

import app.drive.cloud.ToastUtil;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;

import app.dialog.ProgressDialogWrapper;

import java.lang.ref.WeakReference;
import java.util.Optional;

import app.report.ReportParamCache;

import app.util3.ReportUtil;
import app.util3.HiDiskCommonUtil;

import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.common.CommonUtil;

import app.file3.CommonFileHelper;

import app.common3.ParseUtil;

import app.scan3.StoragePathManager;

import app.log3.FileLog;

import bean.CompressParamBean;

public class CompressHandler extends Handler {
    public ArchiveManager presenter;
    /**
     * Weak so that a queued message cannot keep a detached fragment alive; handleMessage resolves
     * it through getFragment before every dispatch.
     */
    public WeakReference<FileListFragment> fragmentRef;

    public CompressHandler(FileListFragment fileListFragment, ArchiveManager archiveManager) {
        this.fragmentRef = new WeakReference<>(fileListFragment);
        this.presenter = archiveManager;
    }

    /**
     * Message 11: cancelling this dialog clears the ArchiveManager running flag through
     * CompressCancelListener.
     */
    public final void showWaitDialog(FileListFragment fileListFragment, Message message) {
        fileListFragment.showWaitDialog(new CompressCancelListener(this.presenter));
    }

    /**
     * Message 12: obj carries the total as text, which is parsed to a long and set on the progress
     * dialog with type 30. A null obj or a missing dialog skips only this step, and the wait
     * dialog is still closed.
     */
    public final void onCompressPrepared(FileListFragment fileListFragment, Message message) {
        Object object = message.obj;
        if (object != null && fileListFragment.mArchiveProgress != null) {
            fileListFragment.mArchiveProgress.setTotalWithType(ParseUtil.parseLongOrZero(object.toString()), 30);
        }
        // Drops any still-queued 11, so a wait dialog cannot reopen after the dismissal below.
        message.getTarget().removeMessages(11);
        fileListFragment.dismissWaitDialog();
    }

    /**
     * Message 14: both progress values are set to 0 before showing, so the dialog opens at zero
     * rather than at whatever it last held.
     */
    public final void resetArchiveProgress(FileListFragment fileListFragment, Message message) {
        if (fileListFragment.mArchiveProgress != null) {
            fileListFragment.mArchiveProgress.updateProgressWithSecondary(0, 0);
            fileListFragment.mArchiveProgress.show();
        }
    }

    /**
     * Message 15: shows the file being processed as its StoragePathManager display path; a null
     * obj leaves the current text unchanged.
     */
    public final void updateProgressPath(FileListFragment fileListFragment, Message message) {
        String obj;
        if (message.obj != null) {
            // In right-to-left layouts each separator is preceded by a right-to-left mark
            if (CommonUtil.isRtlLocale(fileListFragment.getActivity())) {
                // replaceAll takes "/" as a regex that matches only the literal slash, so every
                // separator gets the mark.
                obj = StoragePathManager.getInstance().getDisplayPath(message.obj.toString()).replaceAll("/", "\u200f/");
            } else {
                // Left-to-right layouts show the display path without the marks.
                obj = StoragePathManager.getInstance().getDisplayPath(message.obj.toString());
            }
            if (fileListFragment.mArchiveProgress != null) {
                fileListFragment.mArchiveProgress.setMessageText(obj);
            }
        }
    }

    /**
     * Message 16: obj gives the primary value and the bundle's currentNum the secondary one, and
     * Bundle.getLong returns 0 when that key is absent.
     */
    public final void updateProgress(FileListFragment fileListFragment, Message message) {
        Object object = message.obj;
        if (object != null && fileListFragment.mArchiveProgress != null) {
            fileListFragment.mArchiveProgress.updateProgressWithSecondary(ParseUtil.parseLongOrZero(object.toString()), message.getData().getLong("currentNum", 0));
        }
    }

    /**
     * Used for the NONE and NORMAL modes. The running flag is cleared before the null check, so it
     * is cleared even when obj is missing, and the archive path in obj is then shown and passed to
     * CommonFileHelper.scanMediaFile.
     */
    public final void onCompressDone(FileListFragment fileListFragment, Message message) {
        this.presenter.setIsRunning(false);
        Object obj = message.obj;
        if (obj != null) {
            // obj must be a String here; any other type throws ClassCastException, unlike the
            // toString calls in the other handlers.
            String str = (String) obj;
            fileListFragment.doCompressView(str);
            CommonFileHelper.scanMediaFile(fileListFragment.getActivity(), str);
            FileListManager.getInstance().getTempState();
        }
    }

    /**
     * RECOMPRESS passes the bean's archive file and the new path from obj to onRecompressDone;
     * modes other than NONE, NORMAL and RECOMPRESS do nothing here.
     */
    public final void dispatchArchiveMode(FileListFragment fileListFragment, Message message, CompressParamBean compressParamBean) {
        switch (compressParamBean.getMode()) {
            case NONE:
            case NORMAL:
                onCompressDone(fileListFragment, message);
                break;
            case RECOMPRESS:
                this.presenter.setIsRunning(false);
                Object obj = message.obj;
                if (obj != null) {
                    fileListFragment.onRecompressDone(compressParamBean.getArchiveFile(), obj.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Message 17: a missing bundle, a missing param key or a value that is not a CompressParamBean
     * skips the mode handling without logging. The progress dialog is still dismissed in every
     * case.
     */
    public final void processCompressDone(FileListFragment fileListFragment, Message message) {
        if (fileListFragment == null || message == null) {
            FileLog.error("CompressHandler", "procCompressDoneMsg():param is null");
            return;
        }
        Optional.ofNullable(message.getData())
                .map(bundle -> bundle.getSerializable("param"))
                .filter(serializable -> serializable instanceof CompressParamBean)
                .map(serializable -> (CompressParamBean) serializable)
                .ifPresent(compressParamBean -> dispatchArchiveMode(fileListFragment, message, compressParamBean));
        ProgressDialogWrapper progressDialogWrapper = fileListFragment.mArchiveProgress;
        if (progressDialogWrapper != null && progressDialogWrapper.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }
    }

    /**
     * Message 18: closes the progress dialog if it is open, shows the error text with a callback
     * that repeats it through localDiskToast, and turns off the wake lock that message 20 turned
     * on.
     */
    public final void showCompressError(FileListFragment fileListFragment) {
        ProgressDialogWrapper progressDialogWrapper = fileListFragment.mArchiveProgress;
        if (progressDialogWrapper != null && progressDialogWrapper.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }
        ToastUtil.showToastResWithCallback(StringResources.error_message, 0,
                (first, second) -> fileListFragment.localDiskToast.showToast(StringResources.error_message, 0));
        fileListFragment.setWakeLockOff();
    }

    /**
     * Message 22: same steps as showCompressError, with the maximum file length text.
     */
    public final void showFileLengthError(FileListFragment fileListFragment) {
        ProgressDialogWrapper progressDialogWrapper = fileListFragment.mArchiveProgress;
        if (progressDialogWrapper != null && progressDialogWrapper.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }
        ToastUtil.showToastResWithCallback(StringResources.compress_max_file_length, 0,
                (first, second) -> fileListFragment.localDiskToast.showToast(StringResources.compress_max_file_length, 0));
        fileListFragment.setWakeLockOff();
    }

    /**
     * Message 13: same steps as showCompressError, with the not-enough-space text.
     */
    public final void showLowSpaceError(FileListFragment fileListFragment) {
        ProgressDialogWrapper progressDialogWrapper = fileListFragment.mArchiveProgress;
        if (progressDialogWrapper != null && progressDialogWrapper.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }
        ToastUtil.showToastResWithCallback(StringResources.hint_no_enough_space, 0,
                (first, second) -> fileListFragment.localDiskToast.showToast(StringResources.hint_no_enough_space, 0));
        fileListFragment.setWakeLockOff();
    }

    /**
     * Message 23: the paths come from the bundle's filePaths list, but obj must also be non-null
     * or the update is skipped.
     */
    public final void restoreUnfinishedPaths(FileListFragment fileListFragment, Message message) {
        if (!(message.obj == null || message.getData() == null)) {
            fileListFragment.setNotFinishProcessFilePaths(message.getData().getStringArrayList("filePaths"));
        }
    }

    public final void notifyExternalCompressException(FileListFragment fileListFragment) {
        fileListFragment.externalCompressException();
    }

    /**
     * Fills the cached report entry for id 990360027 with the status and reason, sends it, and
     * then removes the entry from the cache.
     */
    public final void reportStatus(int status, String reason) {
        ReportUtil.reportFileFormat(ReportParamCache.getInstance().getParam(990360027).put("status", status).put("reason", reason));
        ReportParamCache.getInstance().removeParam(990360027);
    }

    /**
     * Returns null both when no reference was set and when the fragment has been collected; only
     * the collected case clears the queue, which stops the rest of the job's messages from running
     * against a missing fragment.
     */
    public final FileListFragment getFragment(Message message) {
        WeakReference<FileListFragment> weakReference = this.fragmentRef;
        if (weakReference == null) {
            return null;
        }
        FileListFragment fragment = weakReference.get();
        if (fragment != null) {
            return fragment;
        }
        // The fragment is gone, so pending messages are dropped
        if (!(message == null || message.getTarget() == null)) {
            message.getTarget().removeCallbacksAndMessages(null);
        }
        return null;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        FileListFragment fragment = getFragment(message);
        if (fragment == null) {
            return;
        }
        // Message 21 removes any queued 20 first, so a late 20 cannot switch the wake lock and
        // edit mode back on after they are turned off here.
        if (message.what == 21) {
            message.getTarget().removeMessages(20);
            fragment.setWakeLockOff();
            HiDiskCommonUtil.setEditMode(false);
            return;
        }
        int i = message.what;
        // Each failure, success or cancel code sends status 1 with its own reason.
        if (i == 22) {
            reportStatus(1, "file_length_error");
            showFileLengthError(fragment);
            notifyExternalCompressException(fragment);
            HiDiskCommonUtil.setEditMode(false);
        } else if (i == 13) {
            reportStatus(1, "low_space");
            showLowSpaceError(fragment);
            notifyExternalCompressException(fragment);
            HiDiskCommonUtil.setEditMode(false);
        } else if (i == 11) {
            showWaitDialog(fragment, message);
        } else if (i == 12) {
            onCompressPrepared(fragment, message);
        } else if (i == 14) {
            resetArchiveProgress(fragment, message);
        } else if (i == 15) {
            updateProgressPath(fragment, message);
        } else if (i == 16) {
            updateProgress(fragment, message);
        } else if (i == 17) {
            reportStatus(1, "compress_success");
            processCompressDone(fragment, message);
        } else if (i == 18) {
            reportStatus(1, "compress_error");
            showCompressError(fragment);
            notifyExternalCompressException(fragment);
            HiDiskCommonUtil.setEditMode(false);
        } else if (i == 19) {
            reportStatus(1, "compress_cancel");
            // A state of 11 is kept as it is; any other state is reset to 0.
            if (FileListManager.getInstance().getState() != 11) {
                FileListManager.getInstance().updateCurrState(0);
            }
            fragment.setWakeLockOff();
            notifyExternalCompressException(fragment);
            HiDiskCommonUtil.setEditMode(false);
        } else if (i == 20) {
            // Paired with message 21, which turns both back off.
            fragment.setWakeLockOn();
            HiDiskCommonUtil.setEditMode(true);
        } else if (i == 23) {
            restoreUnfinishedPaths(fragment, message);
        } else {
            HiDiskCommonUtil.setEditMode(false);
        }
    }
}
