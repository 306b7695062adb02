/*
 * Turns message codes from compression work into UI updates on a FileListFragment that is held
 * only weakly. handleMessage first resolves the fragment, and drops the message if the fragment is
 * gone, then switches on msg.what. Codes 11 and 12 open and close a wait dialog. Codes 14, 16 and
 * 15 drive the fragment's mArchiveProgress dialog. Code 17 finishes the run, 23 passes leftover
 * paths back, and the failure codes tear down the UI. Three pieces of state are shared across
 * messages: the ArchiveManager running flag, HiDiskCommonUtil's working flag and the report
 * parameters stored under 990360027.
 */
package com.hihonor.honorcloud.view.fragment.base.compress;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;

public class CompressHandler extends Handler {

    private static final String TAG = "CompressHandler";

    /**
     * Because the reference is weak, queued messages cannot keep a destroyed fragment alive; once
     * it is collected, getFileListFragment empties the whole queue.
     */
    private WeakReference<FileListFragment> mWeakCompressRef;

    /**
     * This one manager goes to every CompressCancelImp built for the wait dialog, and its running
     * flag is cleared on normal or recompress completion.
     */
    private ArchiveManager mArchiveManager;

    public CompressHandler(FileListFragment fragment, ArchiveManager archiveManager) {
        mWeakCompressRef = new WeakReference<>(fragment);
        this.mArchiveManager = archiveManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FileListFragment fileListFragment = getFileListFragment(msg);
        if (fileListFragment == null) {
            return;
        }
        switch (msg.what) {
            // Failure-style branches (18, 22) report a reason, tear down the progress UI and clear
            // the working flag. Branch 13 does the same.
            case 18:
                reportCompressFileParam(1, "compress_error");
                procCompressErrorMsg(fileListFragment);
                proCompressExceptionMsg(fileListFragment);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 19:
                reportCompressFileParam(1, "compress_cancel");
                // Unlike the failure branches, cancel does not dismiss the progress dialog or show
                // a toast here. It reports, resets the user state to 0 unless that state is 11,
                // and releases the wake lock.
                if (User.getInstance().getCurrState() != 11) {
                    User.getInstance().updateCurrState(0);
                }
                fileListFragment.setWakeLockOff();
                proCompressExceptionMsg(fileListFragment);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 16:
                procCompressSizeMsg(fileListFragment, msg);
                break;
            case 14:
                procCompressStartMsg(fileListFragment, msg);
                break;
            case 11:
                procCompressGetSizeStartMsg(fileListFragment, msg);
                break;
            case 12:
                procCompressGetSizeDoneMsg(fileListFragment, msg);
                break;
            case 13:
                reportCompressFileParam(1, "low_space");
                procCompressLowSpaceMsg(fileListFragment);
                proCompressExceptionMsg(fileListFragment);
                HiDiskCommonUtil.setWorking(false);
                break;
            // Success does not clear the working flag in this branch; only the failure codes, 19,
            // 21 and unknown codes do.
            case 17:
                reportCompressFileParam(1, "compress_success");
                procCompressDoneMsg(fileListFragment, msg);
                break;
            case 15:
                procCompressMessageMsg(fileListFragment, msg);
                break;
            case 20:
                fileListFragment.setWakeLockOn();
                HiDiskCommonUtil.setWorking(true);
                break;
            case 21:
                // Removing any still-queued 20 matters because a 20 handled after this branch
                // would turn the wake lock back on and set working to true.
                msg.getTarget().removeMessages(20);
                fileListFragment.setWakeLockOff();
                HiDiskCommonUtil.setWorking(false);
                break;
            case 22:
                reportCompressFileParam(1, "file_length_error");
                procCompressFileLengthError(fileListFragment);
                proCompressExceptionMsg(fileListFragment);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 23:
                procCompressAbortMsg(fileListFragment, msg);
                break;
            // Any code not listed still clears the working flag, so an unexpected message cannot
            // leave it set.
            default:
                HiDiskCommonUtil.setWorking(false);
        }
    }

    /**
     * Adds status and reason to the parameter set stored under 990360027, sends it, then removes
     * that entry. Every caller in this class passes status 1.
     */
    private void reportCompressFileParam(int status, String reason){
        ReportUtil.reportCompressFile(ReportParamManager.getInstance().
                getReportParam(990360027).putParam("status", status).
                putParam("reason", reason));
        ReportParamManager.getInstance().removeReportParam(990360027);
    }

    /**
     * Returns null in two cases: when no reference was set, or when the fragment has been
     * collected. In the second case removeCallbacksAndMessages(null) clears every pending callback
     * and message on the target handler.
     */
    private FileListFragment getFileListFragment(Message msg) {
        if (mWeakCompressRef == null) {
            return null;
        }
        FileListFragment fileListFragment = mWeakCompressRef.get();
        if (fileListFragment == null) {
            if (msg != null && msg.getTarget() != null) {
                msg.getTarget().removeCallbacksAndMessages(null);
            }
            return null;
        }
        return fileListFragment;
    }

    /**
     * Follows the same order as the error and low-space paths: dismiss a showing progress dialog,
     * toast, then release the wake lock. ToastUtil also receives a callback that shows the same
     * string through the fragment's localDiskToast.
     */
    private void procCompressFileLengthError(FileListFragment fileListFragment) {
        if (fileListFragment.mArchiveProgress != null && fileListFragment.mArchiveProgress.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }

        ToastUtil.showToast(R.string.compress_max_file_length, Toast.LENGTH_SHORT, (appVersion, emuiVersion) ->
                fileListFragment.localDiskToast.showToast(R.string.compress_max_file_length, Toast.LENGTH_SHORT));

        fileListFragment.setWakeLockOff();
    }

    private void procCompressGetSizeStartMsg(FileListFragment fileListFragment, Message msg) {
        // The cancel listener ties the wait dialog to mArchiveManager, so cancelling it clears the
        // running flag.
        fileListFragment.showWaitDialog(new CompressCancelImp(mArchiveManager));
    }

    private void procCompressStartMsg(FileListFragment fileListFragment, Message msg) {
        DialogWithProgress archiveProgress = fileListFragment.mArchiveProgress;
        if (archiveProgress != null) {
            // Zeroing before show opens the dialog at an empty bar rather than at whatever values
            // it last held.
            archiveProgress.updateCompressProgress(0, 0);
            archiveProgress.show();
        }
    }

    private void procCompressGetSizeDoneMsg(FileListFragment fileListFragment, Message msg) {
        if (msg.obj != null && fileListFragment.mArchiveProgress != null) {
            // msg.obj carries the total size as text, for example "52428800", which becomes the
            // long 52428800 and is passed with 30 to setMaxSizeForCompress.
            long totalSize = ParseUtil.parseLong(msg.obj.toString());
            fileListFragment.mArchiveProgress.setMaxSizeForCompress(totalSize,
                    30);
        }
        // The wait dialog is dismissed whether or not a size arrived, and a pending 11 is dropped
        // so it cannot reopen the dialog afterwards.
        msg.getTarget().removeMessages(11);
        fileListFragment.dismissWaitDialog();
    }

    private void procCompressAbortMsg(FileListFragment fileListFragment, Message msg) {
        if (msg.obj != null && msg.getData() != null) {
            // The bundle is read only when msg.obj is non-null. Bundle.getStringArrayList returns
            // null when "filePaths" is absent, and that null is passed on as is.
            ArrayList<String> paths = msg.getData().getStringArrayList("filePaths");
            fileListFragment.setNotFinishProcessFilePaths(paths);
        }
    }

    private void procCompressMessageMsg(FileListFragment fileListFragment, Message msg) {
        if (msg.obj != null) {
            String displayPath;
            // In right-to-left layouts, the display path gets a right-to-left mark before every
            // "/" so separators keep their order. Otherwise the display path is shown as is.
            if (CommonUtil.isRtl(fileListFragment.getActivity())) {
                displayPath = PathManager.getInstance().getDisplayPath(msg.obj.toString()).
                        replaceAll("/", "\u200F/");
            } else {
                displayPath = PathManager.getInstance().getDisplayPath(msg.obj.toString());
            }
            if (fileListFragment.mArchiveProgress != null) {
                fileListFragment.mArchiveProgress.setMessage(displayPath);
            }
        }
    }

    private void procCompressSizeMsg(FileListFragment fileListFragment, Message msg) {
        // The total comes from msg.obj as text and the current amount from the "currentNum" long,
        // which defaults to 0. For example, obj "1000" with currentNum 250 calls
        // updateCompressProgress(1000, 250).
        if (msg.obj != null && fileListFragment.mArchiveProgress != null) {
            long totalSize = ParseUtil.parseLong(msg.obj.toString());
            long fileSize = msg.getData().getLong("currentNum", 0);
            fileListFragment.mArchiveProgress.updateCompressProgress(totalSize, fileSize);
        }
    }

    private void procCompressDoneMsg(FileListFragment fileListFragment, Message msg) {
        if (fileListFragment == null || msg == null) {
            FilesLogger.e(TAG, "procCompressDoneMsg():param is null");
            return;
        }
        // The chain runs only when the bundle holds a CompressParamBean under "param". Otherwise
        // no completion step runs, and the running flag stays set unless something else clears it.
        Optional.ofNullable(msg.getData()).map(bundle -> bundle.getSerializable("param"))
            .filter(param -> param instanceof CompressParamBean)
            .map(param -> (CompressParamBean) param)
            .ifPresent(param -> {
                switch (param.getMode()) {
                    case NONE:
                    case NORMAL:
                        procCompressDone(fileListFragment, msg);
                        break;
                    // Recompress clears the running flag itself because it skips procCompressDone,
                    // and it notifies the fragment only when a result path exists.
                    case RECOMPRESS:
                        mArchiveManager.setIsRunning(false);
                        if (msg.obj != null) {
                            String filePath = msg.obj.toString();
                            fileListFragment.onRecompressDone(param.getArchiveFile(), filePath);
                        }
                        break;
                    default: break;
                }
            });
            // This dismiss runs after the Optional chain whether or not a parameter was found, so
            // the progress dialog closes in every completion case.
            if (fileListFragment.mArchiveProgress != null && fileListFragment.mArchiveProgress.isShowing()) {
                    fileListFragment.mArchiveProgress.dismiss();
             }

    }

    private void procCompressDone(FileListFragment fileListFragment, Message msg) {
        // The running flag is cleared before the path check, so a completion without a path still
        // ends the run.
        mArchiveManager.setIsRunning(false);

        if (msg.obj != null) {
            String path = (String) msg.obj;
            fileListFragment.doCompressView(path);
            // After the fragment shows the new archive, the file's database entry is updated for
            // the same path.
            CommonFileHelper.updateDataBaseForFile(fileListFragment.getActivity(), path);

            if (User.getInstance().getCompressPathIndex() != 0) {

            }
        }
    }

    /**
     * Releases the wake lock only after dismissing the dialog and showing the generic error toast.
     */
    private void procCompressErrorMsg(FileListFragment fileListFragment) {
        if (fileListFragment.mArchiveProgress != null && fileListFragment.mArchiveProgress.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }

        ToastUtil.showToast(R.string.error_message, Toast.LENGTH_SHORT, (appVersion, emuiVersion) ->
                fileListFragment.localDiskToast.showToast(R.string.error_message, Toast.LENGTH_SHORT));

        fileListFragment.setWakeLockOff();
    }

    private void procCompressLowSpaceMsg(FileListFragment fileListFragment) {
        // Same teardown as the error path, but with the not-enough-space message.
        if (fileListFragment.mArchiveProgress != null && fileListFragment.mArchiveProgress.isShowing()) {
            fileListFragment.mArchiveProgress.dismiss();
        }

        ToastUtil.showToast(R.string.hint_no_enough_space, Toast.LENGTH_SHORT, (appVersion, emuiVersion) ->
                fileListFragment.localDiskToast.showToast(R.string.hint_no_enough_space, Toast.LENGTH_SHORT));

        fileListFragment.setWakeLockOff();
    }

    private void proCompressExceptionMsg(FileListFragment fileListFragment) {
        // Every failure code and the cancel code call this after their own handling, so the
        // fragment learns of each abnormal end.
        fileListFragment.externalCompressException();
    }

}
