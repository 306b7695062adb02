/*
 * Turns extraction status messages into UI updates on a FileListFragment that is held only weakly,
 * on the looper this Handler is bound to. handleMessage passes each message through three dispatch
 * stages in order, and each stage reports whether it matched the message's what code. The stages
 * show, update and dismiss the fragment's progress and wait dialogs, show toasts, and open the
 * password and overwrite dialogs. They also toggle the wake lock and the HiDiskCommonUtil working
 * flag. Finished or failed runs clear the ArchiveManager running flag, which the wait dialog's
 * cancel action also uses, and are reported through ReportUtil.
 */
package com.hihonor.honorcloud.view.fragment.base.extract;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.Toast;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.base.compress.CompressCancelImp;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;

/**
 * 提取事件处理类
 */
public class ExtractHandler extends Handler {
    private static final String TAG = "ExtractHandler";

    /**
     * 该对象持有引用
     */
    private WeakReference<FileListFragment> mWeakRef;
    /**
     * Passed to CompressCancelImp so cancelling the wait dialog reaches it; its running flag is
     * cleared when a run ends, is cancelled or fails.
     */
    private ArchiveManager mArchiveManager;
    /**
     * Created the first time a file-exists message arrives and then reused, so later conflicts
     * only change the text and show it again.
     */
    private HnDialogInterface mReplaceDialog;

    public ExtractHandler(FileListFragment fragment, ArchiveManager absArchiveManager) {
        this.mWeakRef = new WeakReference<>(fragment);
        this.mArchiveManager = absArchiveManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both an unset reference and a fragment that has been garbage-collected lead to the same
        // early exit.
        FileListFragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (fragment == null) {
            // Clears every pending message and callback on this handler, so nothing queued runs
            // against a fragment that is gone.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // The stages are chained: the error stages run only when the normal stage does not match,
        // and the third stage runs only when the second does not match either.
        boolean isHandle = procExtractNormal(fragment, msg);
        if (!isHandle) {
            // Runs for every code the first stage does not match, including the third-stage codes
            // and unknown codes, so all of them stop the running flag.
            mArchiveManager.setIsRunning(false);
            isHandle = procExtractError(fragment, msg);
            if (!isHandle) {
                procExtractErrorNext(fragment, msg);
            }
        }
    }

    /**
     * extractHandler消息分发第一波
     *
     * @param fragment fragment
     * @param msg      msg
     * @return boolean
     */
    private boolean procExtractNormal(FileListFragment fragment, Message msg) {
        boolean isHandle = true;
        switch (msg.what) {
            // The payload is a number in text form; it is parsed to a long and passed as the first
            // progress value, with zero as the second.
            case 26:
                procExtractSizeMsg(fragment, msg);
                break;
            case 28:
                mArchiveManager.setIsRunning(false);
                procExtractDoneMsg(fragment, msg);
                break;
            case 22:
                procExtractGetSizeDoneMsg(fragment, msg);
                break;
            case 21:
                procExtractGetSizeStartMsg(fragment, msg);
                break;
            // Resets the progress to zero before showing it, so values left from an earlier run
            // are not displayed.
            case 24:
                fragment.mArchiveProgress.updateCompressProgress(0L, 0L);
                fragment.mArchiveProgress.show();
                break;
            case 27:
                procExtractFileExistMsg(fragment, msg);
                break;
            case 25:
                procExtractWhatMsg(fragment, msg);
                break;
            // Cancel is reported as status 1 with reason "extract_cancel", and both the running
            // flag and the working flag are cleared.
            case 30:
                reportExtractFileParam(1, "extract_cancel");
                mArchiveManager.setIsRunning(false);
                procExtractCancelMsg(fragment, msg);
                HiDiskCommonUtil.setWorking(false);
                break;
            case 32:
                mArchiveManager.setIsRunning(false);
                procExtractNoOverWriteMsg(fragment, msg);
                break;
            case 33:
                fragment.setWakeLockOn();
                HiDiskCommonUtil.setWorking(true);
                break;
            // Removes any queued wake-lock-on message first, so a late one cannot take the lock
            // again after it has been released here.
            case 34:
                msg.getTarget().removeMessages(33);
                fragment.setWakeLockOff();
                HiDiskCommonUtil.setWorking(false);
                break;
            case WHAT_ENCRYPT_SIZE:
                procEncryptExtractSizeMsg(fragment, msg);
                break;
            // Unmatched codes also clear the working flag before they fall through to the later
            // stages.
            default:
                // 均不符合上述情况时
                isHandle = false;
                HiDiskCommonUtil.setWorking(false);
                break;
        }
        return isHandle;
    }

    /**
     * Takes the report parameters stored under this id, adds status and reason, and sends them.
     * The entry is then removed, so the stored parameters are sent only once; the calls shown all
     * pass status 1 and differ only in the reason.
     */
    private void reportExtractFileParam(int status, String reason) {
        ReportUtil.reportExtractFile(ReportParamManager.getInstance()
                .getReportParam(990360028)
                .putParam("status", status)
                .putParam("reason", reason));
        ReportParamManager.getInstance().removeReportParam(990360028);
    }

    /**
     * extractHandler消息分发第二波
     *
     * @param fragment fragment
     * @param msg      msg
     * @return boolean
     */
    private boolean procExtractError(FileListFragment fragment, Message msg) {
        // Each matched code is reported with its own reason before it is handled; returning false
        // hands the message on to the third stage.
        switch (msg.what) {
            case 29:
                reportExtractFileParam(1, "extract_error");
                procExtractErrorMsg(fragment, msg);
                break;
            case 23:
                reportExtractFileParam(1, "extract_low_space");
                procExtractLowSpaceMsg(fragment, msg);
                break;
            case 31:
                reportExtractFileParam(1, "extract_out_of_memory");
                procExtractOUtofMemMsg(fragment, msg);
                break;
            case 40:
                reportExtractFileParam(1, "extract_rar_encrypt_unsupport");
                // Drops duplicate copies of this code still in the queue, so the toast appears
                // once for a burst of messages.
                msg.getTarget().removeMessages(40);
                boolean showing = fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing();
                if (showing) {
                    fragment.mArchiveProgress.dismiss();
                }
                showToast(fragment, fragment.getString(R.string.encrypted_compressed_extract), Toast.LENGTH_SHORT);
                fragment.setWakeLockOff();
                break;
            case 42:
                reportExtractFileParam(1, "extract_check_pwd_error");
                msg.getTarget().removeMessages(42);
                // The payload is cast to a list of the failed files; the fragment stores it and is
                // told about the password error.
                fragment.storeErrorFile((ArrayList) msg.obj, true);
                fragment.notifyExtractPwdError(true);
                break;
            case 35:
                reportExtractFileParam(1, "extract_unsupport_error");
                // The tip formats a fixed byte count as a short file size for the current locale;
                // nothing is shown if the activity is detached.
                if (fragment != null && fragment.getActivity() != null) {
                    String errorMsg = fragment.getActivity().getString(R.string.archive_unsupport_tip,
                            Formatter.formatShortFileSize(fragment.getActivity(), 4000000000L));
                    procExtractUnsupportMsg(fragment, msg, errorMsg);
                }
                break;
            case 36:
                reportExtractFileParam(1, "extract_unsupport_pwd_error");
                // Like the unsupported-encryption case, but it shows no toast: it only removes
                // duplicates, dismisses the progress and releases the wake lock.
                msg.getTarget().removeMessages(36);
                boolean progressShowing = fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing();
                if (progressShowing) {
                    fragment.mArchiveProgress.dismiss();
                }
                fragment.setWakeLockOff();
                break;
            default:
                return false;
        }
        return true;
    }

    private void showToast(FileListFragment fragment, int content, int interVal) {
        // ToastUtil receives a callback that sends the same resource id and duration to the
        // fragment's own localDiskToast.
        ToastUtil.showToast(content, interVal, (rtl, shouldRemind) -> fragment.localDiskToast.showToast(content, interVal));
    }

    private void showToast(FileListFragment fragment, String content, int interVal) {
        // String version of the overload above, used when the text is built at run time.
        ToastUtil.showToast(content, interVal, (rtl, shouldRemind) -> fragment.localDiskToast.showToast(content, interVal));
    }

    /**
     * extractHandler消息分发第三波
     *
     * @param fragment fragment
     * @param msg      msg
     */
    private void procExtractErrorNext(FileListFragment fragment, Message msg) {
        switch (msg.what) {
            case 37:
                // Removes duplicate password-prompt messages, so only one dialog or toast comes
                // from a burst.
                msg.getTarget().removeMessages(37);
                procExtractEncryptMsg(fragment, msg);
                fragment.setWakeLockOff();
                break;
            case 38:
                if (fragment.mArchiveProgress != null) {
                    fragment.mArchiveProgress.dismiss();
                }
                break;
            case 41:
                if (fragment.mArchiveProgress != null) {
                    fragment.mArchiveProgress.dismiss();
                }
                showToast(fragment, fragment.getString(R.string.no_premission_access_path), Toast.LENGTH_SHORT);
                fragment.setWakeLockOff();
                break;

            default:
                break;
        }
    }

    /**
     * 弹出输入密码的对话框
     *
     * @param fragment fragment
     * @param msg      msg
     */
    private void procExtractEncryptMsg(FileListFragment fragment, Message msg) {
        // arg1 0 opens the password dialog for the files in obj, with arg2 passed through. arg1 1
        // shows one toast, and any other non-zero value shows the delete variant.
        if (msg.arg1 != 0) {
            int resId = msg.arg1 == 1 ? R.string.exctract_edit_encryption_archive_toast
                    : R.string.exctract_edit_del_encryption_archive_toast;
            Toast.makeText(fragment.getActivity(), resId, Toast.LENGTH_SHORT).show();
        } else {
            fragment.createPswInputDialog((ArrayList) msg.obj, msg.arg2);
        }
    }

    private void procExtractGetSizeStartMsg(FileListFragment fragment, Message msg) {
        // The cancel callback stops the extraction that the shared archive manager runs.
        fragment.showWaitDialog(new CompressCancelImp(mArchiveManager));
    }

    private void procExtractGetSizeDoneMsg(FileListFragment fragment, Message msg) {
        // Example: obj "1048576" becomes a total of 1048576, set as the progress maximum together
        // with the fixed 31.
        if (msg.obj != null && fragment.mArchiveProgress != null) {
            long totalSize = ParseUtil.parseLong(msg.obj.toString());
            fragment.mArchiveProgress.setMaxSizeForCompress(totalSize, 31);
        }
        // Drops a queued size-start message, so the wait dialog dismissed next is not reopened by
        // a late start.
        removeMessages(21);
        fragment.dismissWaitDialog();
    }

    private void procExtractWhatMsg(FileListFragment fragment, Message msg) {
        // A null payload leaves the progress message unchanged.
        String msgStr;
        if (msg.obj != null) {
            if (CommonUtil.isRtl(fragment.getActivity())) {
                // 相对路径为显示路径
                msgStr = PathManager.getInstance().getDisplayPath(msg.obj.toString()).replaceAll("/", "\u200f/");
            } else {
                msgStr = msg.obj.toString();
            }
            if (fragment.mArchiveProgress != null) {
                fragment.mArchiveProgress.setMessage(msgStr);
            }
        }
    }

    private void procExtractSizeMsg(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            long fileSize = ParseUtil.parseLong(msg.obj.toString());
            // The size is parsed before this check, but it is not applied when no progress dialog
            // exists.
            if (fragment.mArchiveProgress == null) {
                FilesLogger.e(TAG, "mFragment.mArchiveProgress == null");
                return;
            }
            fragment.mArchiveProgress.updateCompressProgress(fileSize, 0L);
        }
    }

    /**
     * Used as a case label in the normal stage, alongside the literal codes.
     */
    private static final int WHAT_ENCRYPT_SIZE = 39;

    private void procEncryptExtractSizeMsg(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            // The payload is a list of two sizes; only the element at index 1, the current size,
            // moves the encryption progress.
            ArrayList<Long> encryptSize = (ArrayList<Long>) msg.obj;
            ParseUtil.parseLong(encryptSize.get(0).toString());
            long currentSize = ParseUtil.parseLong(encryptSize.get(1).toString());
            if (fragment.mArchiveProgress == null) {
                FilesLogger.i(TAG, "mFragment.mArchiveProgress == null");
                return;
            }
            fragment.mArchiveProgress.updateEncryptProgress(currentSize);
        }
    }

    private void procExtractFileExistMsg(FileListFragment fragment, Message msg) {
        String replaceName;
        // A null name falls back to the generic error string, which is then escaped as LTR text
        // even under RTL.
        if (msg.obj == null) {
            replaceName = fragment.getString(R.string.error_message);
        } else {
            replaceName = msg.obj.toString();
        }
        // If the activity is detached, the raw name is shown without any direction handling.
        if (fragment.getActivity() != null) {
            if (msg.obj == null || !CommonUtil.isRtl(fragment.getActivity())) {
                replaceName = fragment.getActivity()
                        // LTR时，进行添加Escape
                        .getString(R.string.ltr_arab_escape,
                                PathManager.getInstance().getDisplayPath(replaceName));
            } else {
                // 相对路径为显示路径
                replaceName = PathManager.getInstance().getDisplayPath(replaceName)
                        .replaceAll("/", "\u200f/");
            }
        }
        // The dialog is built with the first conflicting name; mOverwriteMessage is updated on
        // every message, so reuse shows the current name.
        if (mReplaceDialog == null) {
            mReplaceDialog = fragment.createOverwriteDialog(replaceName);
        }
        fragment.mOverwriteMessage.setText(replaceName);
        mReplaceDialog.show();
    }

    private void procExtractDoneMsg(FileListFragment fragment, Message msgs) {
        if (fragment == null || msgs == null) {
            return;
        }
        // The mode comes from the bundle's "param" entry; a missing bundle or an entry that is not
        // an ExtractParamBean does nothing.
        Optional.ofNullable(msgs.getData()).map((bundle) -> bundle.getSerializable("param"))
                .filter(param -> param instanceof ExtractParamBean)
                .map(param -> (ExtractParamBean) param)
                .ifPresent((param) -> {
                    switch (param.getMode()) {
                        case NONE:
                        // Plain extractions finish through procExtractDone and are reported as
                        // "extract_success".
                        case NORMAL:
                        case FEW:
                            procExtractDone(fragment, msgs);
                            reportExtractFileParam(1, "extract_success");
                            break;
                        case ADD:
                        // ADD and DELETE extract only as a step of editing an archive, so
                        // completion continues into recompression and is reported under the
                        // compression report id.
                        case DELETE:
                            if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
                                fragment.mArchiveProgress.dismiss();
                            }
                            onRecompressExtractDone(fragment, msgs);
                            ReportUtil.reportCompressFileWithAction(ReportParamManager.getInstance()
                                    .getReportParam(990360029)
                                    .putParam("status", 1)
                                    .putParam("reason", "compress_success"));
                            ReportParamManager.getInstance().removeReportParam(990360029);
                            break;
                        default:
                    }
                });
    }

    private void procExtractDone(FileListFragment fragment, Message msg) {
        // Cancelled before the result view opens; a null path skips the view and the location
        // update but still dismisses the progress.
        fragment.doCancel();
        if (msg.obj != null) {
            String extractPath = msg.obj.toString();
            fragment.doExtractView(extractPath);
            int selectExtractPathPos = User.getInstance().getExtractPathIndex();
            // Index 0 records the default location and index 1 a custom one, which also asks the
            // adapter to store it; other indices change nothing.
            switch (selectExtractPathPos) {
                case 0:
                    SPUtil.putIsCustomLocation(false);
                    break;
                case 1:
                    SPUtil.putIsCustomLocation(true);
                    // 通知adapter存储
                    fragment.notifyExtractAdapterStore();
                default:
            }
        }
        boolean showing = fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing();
        if (showing) {
            fragment.mArchiveProgress.dismiss();
        }
    }

    /**
     * obj must be non-null even though only the bundle is read; any failed check is logged and
     * nothing happens.
     */
    protected void onRecompressExtractDone(FileListFragment fragment, Message msg) {
        if (msg == null || msg.obj == null || msg.getData() == null || fragment == null) {
            FilesLogger.e(TAG, "onRecompressExtractDone():param is null");
            return;
        }
        Serializable serializable = msg.getData().getSerializable("param");
        if (serializable instanceof ExtractParamBean) {
            ExtractParamBean mode = (ExtractParamBean) serializable;
            // ADD copies the files into the archive; any other mode, which from the caller means
            // DELETE, recompresses.
            if (mode.getMode() == User.ExtractMode.ADD) {
                fragment.copyFileToArchive(mode);
            } else {
                fragment.recompress(mode);
            }
        } else {
            FilesLogger.e(TAG, "onRecompressExtractDone():get ExtractParamBean is error");
        }
    }

    private void procExtractNoOverWriteMsg(FileListFragment fragment, Message msg) {
        // A visible progress dialog is only dismissed; the list is refreshed directly only when no
        // progress is showing.
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        } else {
            // 不存在时直接刷新
            fragment.refresh();
        }
        fragment.setWakeLockOff();
    }

    private void procExtractErrorMsg(FileListFragment fragment, Message msg) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // The wait dialog is closed before the shared error path, since the error can arrive while
        // the size is still being computed.
        fragment.dismissWaitDialog();
        procExtractUnsupportMsg(fragment, msg, fragment.getActivity().getString(R.string.error_message));
    }

    /**
     * Common ending for error and unsupported results: dismiss the progress, toast the message,
     * refresh the list and release the wake lock.
     */
    private void procExtractUnsupportMsg(FileListFragment fragment, Message msg, String message) {
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        }
        showToast(fragment, message, Toast.LENGTH_SHORT);
        fragment.refresh();
        fragment.setWakeLockOff();
    }

    private void procExtractCancelMsg(FileListFragment fragment, Message msg) {
        // The list is refreshed so it shows whatever was extracted before the cancel.
        fragment.refresh();
        fragment.setWakeLockOff();
    }

    private void procExtractLowSpaceMsg(FileListFragment fragment, Message msg) {
        // Drops a queued size-start message, so the wait dialog dismissed next is not reopened
        // after the low-space error.
        msg.getTarget().removeMessages(21);
        fragment.dismissWaitDialog();
        showToast(fragment, R.string.hint_no_enough_space, Toast.LENGTH_SHORT);
        fragment.setWakeLockOff();
    }

    private void procExtractOUtofMemMsg(FileListFragment fragment, Message msg) {
        // Drops a queued size-start message for the same reason as the low-space path, then
        // dismisses any visible progress.
        msg.getTarget().removeMessages(21);
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        }
        showToast(fragment, R.string.hint_unknown_execption, Toast.LENGTH_SHORT);
        fragment.setWakeLockOff();
    }
}
