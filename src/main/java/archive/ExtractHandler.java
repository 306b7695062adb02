/*
 * Turns extraction and archive-edit progress messages, keyed by msg.what, into UI actions on a
 * weakly held FileListFragment. handleMessage runs three dispatchers in a fixed order:
 * handleStateMessage for progress, wake-lock and dialog codes, then handlePasswordMessage for
 * error and password outcomes, then handleRemainingMessage for permission and encryption results.
 * Each dispatcher returns true when it owns the code, which stops the chain. Terminal outcomes
 * report through ReportUtil, dismiss the progress dialog and release the wake lock. The
 * ArchiveTask is shared so its prompt flag can be cleared and a cancel listener can be bound to
 * it.
 */
package archive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.Toast;

import bean.ExtractParamBean;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import common.ExtractRecordUtil;
import app.util3.ReportUtil;
import common.StateUtil;

import app.cloudfile.FileListManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;

import app.compress.CompressCancelListener;

import log.Logger;

import app.report.ReportParamCache;

import resource.StringIds;

import app.scan3.StoragePathManager;

import task.ArchiveTask;

import app.drive.cloud.ToastUtil;

import app.common.CommonUtil;
import util.NumberUtil;

public class ExtractHandler extends Handler {

    /**
     * Weak so that queued messages do not keep a destroyed fragment alive; a null referent makes
     * handleMessage drop the whole queue.
     */
    public WeakReference<FileListFragment> fragmentRef;

    /**
     * Created on the first overwrite prompt and reused afterwards; later prompts only replace the
     * text in fragment.mOverwriteMessage.
     */
    public HnDialogInterface overwriteDialog;

    /**
     * Shared with the cancel listener on the wait dialog and switched out of prompt mode as
     * outcomes arrive.
     */
    public ArchiveTask task;

    public ExtractHandler(FileListFragment fragment, ArchiveTask task) {
        fragmentRef = new WeakReference<>(fragment);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the fragment is collected, every pending message and callback on this handler is
        // removed so none can touch a dead UI.
        FileListFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (handleStateMessage(fragment, msg)) {
            return;
        }
        // Reached for every code that handleStateMessage did not claim, so error, password and
        // remaining codes all clear the prompt flag first.
        task.setPromptEnabled(false);
        if (handlePasswordMessage(fragment, msg)) {
            return;
        }
        handleRemainingMessage(fragment, msg);
    }

    /**
     * Returns false only through the default branch, which also turns edit mode off before the
     * next dispatcher sees the message.
     */
    public final boolean handleStateMessage(FileListFragment fragment, Message msg) {
        boolean bl = true;
        switch (msg.what) {
            case 30:
                reportExtractEvent(1, "extract_cancel");
                task.setPromptEnabled(false);
                finishRefresh(fragment, msg);
                StateUtil.setEditMode(false);
                break;
            case 32:
                task.setPromptEnabled(false);
                handleCancelDone(fragment, msg);
                break;
            case 33:
                fragment.setWakeLockOn();
                StateUtil.setEditMode(true);
                break;
            case 34:
                // A still-queued 33 would turn the wake lock and edit mode back on after this
                // stop, so it is discarded first.
                msg.getTarget().removeMessages(33);
                fragment.setWakeLockOff();
                StateUtil.setEditMode(false);
                break;
            case 21:
                fragment.showWaitDialog(new CompressCancelListener(task));
                break;
            case 24:
                if (fragment.mArchiveProgress != null) {
                    // Resets both bars to zero before showing, so a reused dialog does not start
                    // from the previous run's values.
                    fragment.mArchiveProgress.updateProgressWithSecondary(0L, 0L);
                    fragment.mArchiveProgress.show();
                }
                break;
            case 26:
                handleProgressMessage(fragment, msg);
                break;
            case 25:
                updateProgressPath(fragment, msg);
                break;
            case 22:
                handleWriteProgress(fragment, msg);
                break;
            case 27:
                showOverwriteDialog(fragment, msg);
                break;
            case 28:
                task.setPromptEnabled(false);
                handleParamMessage(fragment, msg);
                break;
            case 39:
                updateSizeProgress(fragment, msg);
                break;
            default:
                bl = false;
                StateUtil.setEditMode(false);
        }
        return bl;
    }

    /**
     * msg.obj must be a list of at least two entries; the second, parsed as a long (unparsable
     * text gives 0), becomes the progress value. Example: ["5", "3"] sets progress 3.
     */
    public final void updateSizeProgress(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            ArrayList coutPrg = (ArrayList) msg.obj;
            long selectedNum = NumberUtil.parseLongOrZero(coutPrg.get(0).toString());
            long writedNum = NumberUtil.parseLongOrZero(coutPrg.get(1).toString());
            if (fragment.mArchiveProgress != null) {
                fragment.mArchiveProgress.updateProgress(writedNum);
            } else {
                Logger.info("ExtractHandler", "mFragment.mArchiveProgress == null");
            }
        }
    }

    public final void handleCancelDone(FileListFragment fragment, Message msg) {
        // When the progress dialog is visible, dismissing it is the only UI step; the list is
        // refreshed only when no dialog is showing. The wake lock is released in both cases.
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        } else {
            fragment.refresh();
        }
        fragment.setWakeLockOff();
    }

    public final void finishRefresh(FileListFragment fragment, Message msg) {
        fragment.refresh();
        fragment.setWakeLockOff();
    }

    public final void handleProgressMessage(FileListFragment fragment, Message msg) {
        if (msg.obj != null) {
            long num = NumberUtil.parseLongOrZero(msg.obj.toString());
            if (fragment.mArchiveProgress != null) {
                fragment.mArchiveProgress.updateProgressWithSecondary(num, 0L);
            } else {
                Logger.error("ExtractHandler", "mFragment.mArchiveProgress == null");
            }
        }
    }

    /**
     * A null obj leaves the dialog text untouched; in an RTL locale the path is first converted to
     * its display form.
     */
    public final void updateProgressPath(FileListFragment fragment, Message msg) {
        String showName = "";
        if (msg.obj != null) {
            showName = msg.obj.toString();
            if (CommonUtil.isRtlLocale(fragment.getActivity())) {
                // right-to-left mark before each separator keeps the path readable in RTL layouts
                showName = StoragePathManager.getInstance().getDisplayPath(showName).replaceAll("/", "\u200F" + "/");
            }
            if (fragment.mArchiveProgress != null) {
                fragment.mArchiveProgress.setMessageText(showName);
            }
        }
    }

    public final void handleWriteProgress(FileListFragment fragment, Message msg) {
        if (msg.obj != null && fragment.mArchiveProgress != null) {
            long size = NumberUtil.parseLongOrZero(msg.obj.toString());
            // The parsed size becomes the progress total with type 31, and a non-numeric obj gives
            // a total of 0.
            fragment.mArchiveProgress.setTotalWithType(size, 31);
        }
        // Removes a pending 21 so the wait dialog cannot appear after this dismissal, which ends
        // the wait phase.
        this.removeMessages(21);
        fragment.dismissWaitDialog();
    }

    public final void showOverwriteDialog(FileListFragment fragment, Message msg) {
        // With no path in the message, the generic error string stands in and is still passed
        // through the non-RTL branch below.
        String file = msg.obj == null ? fragment.getString(StringIds.error_message) : msg.obj.toString();
        if (fragment.getActivity() != null) {
            if (msg.obj != null && CommonUtil.isRtlLocale(fragment.getActivity())) {
                file = StoragePathManager.getInstance()
                        .getDisplayPath(file)
                        .replaceAll("/", "\u200F" + "/");
            } else {
                // Outside RTL, or whenever obj is null, the display path is wrapped in the
                // ltr_arab_escape format string instead of having marks inserted before each
                // separator.
                file = fragment.getActivity().getString(StringIds.ltr_arab_escape,
                        StoragePathManager.getInstance().getDisplayPath(file));
            }
        }
        if (overwriteDialog == null) {
            overwriteDialog = fragment.createOverwriteDialog(file);
        }
        fragment.mOverwriteMessage.setText(file);
        overwriteDialog.show();
    }

    /**
     * Reads the Serializable under the bundle key "param" and goes on only when it is an
     * ExtractParamBean; a missing bundle, a missing key or any other type silently does nothing.
     */
    public final void handleParamMessage(FileListFragment fragment, Message msg) {
        if (fragment != null && msg != null) {
            Optional.ofNullable(msg.getData())
                    .map(ExtractHandler::getSerializableParam)
                    .filter(ExtractHandler::isExtractParam)
                    .map(ExtractHandler::toExtractParam)
                    .ifPresent(param -> onExtractParamDone(fragment, msg, param));
        }
    }

    public final void onExtractParamDone(FileListFragment fragment, Message msg, ExtractParamBean param) {
        // NONE, NORMAL and FEW count as a finished extraction; ADD and DELETE mean an archive edit
        // whose extraction step is done and must now be recompressed; any other mode is ignored.
        switch (param.getMode()) {
            case NONE:
            case NORMAL:
            case FEW:
                onExtractSuccess(fragment, msg);
                reportExtractEvent(1, "extract_success");
                break;
            case ADD:
            case DELETE:
                if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
                    fragment.mArchiveProgress.dismiss();
                }
                onRecompressExtractDone2(fragment, msg);
                // Uses event id 990360029 rather than the extraction id, and drops the cached
                // entry right after reporting.
                ReportUtil.reportOperateStatus(ReportParamCache.getInstance()
                        .getParam(990360029)
                        .put("status", 1)
                        .put("reason", "compress_success"));
                ReportParamCache.getInstance().removeParam(990360029);
                break;
            default:
                break;
        }
    }

    public final void onExtractSuccess(FileListFragment fragment, Message msg) {
        // doCancel runs before the result view opens, whether or not a path came back.
        fragment.doCancel();
        String path;
        if (msg.obj != null) {
            path = msg.obj.toString();
            fragment.doExtractView(path);
            int selectedCount = FileListManager.getInstance().getSelectedCount();
            // The selection flag is set only for counts 0 and 1; with two or more selected items
            // the record selection is left as it was.
            if (selectedCount == 0) {
                ExtractRecordUtil.setExtractRecordSelection(false);
            } else if (selectedCount == 1) {
                ExtractRecordUtil.setExtractRecordSelection(true);
                fragment.notifyExtractAdapterStore();
            }
        }
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        }
    }

    /**
     * Also rejects a null msg.obj even though only the bundle is read, so the sender must fill
     * both. ADD copies files into the archive; every other mode, DELETE as routed here,
     * recompresses.
     */
    public void onRecompressExtractDone2(FileListFragment fragment, Message msg) {
        if (msg == null || msg.obj == null || msg.getData() == null || fragment == null) {
            Logger.error("ExtractHandler", "onRecompressExtractDone():param is null");
            return;
        }
        Serializable msgObject = msg.getData().getSerializable("param");
        if (msgObject instanceof ExtractParamBean) {
            ExtractParamBean param = (ExtractParamBean) msgObject;
            if (param.getMode() == FileListManager.SelectMode.ADD) {
                fragment.copyFileToArchive(param);
            } else {
                fragment.recompress(param);
            }
        } else {
            Logger.error("ExtractHandler", "onRecompressExtractDone():get ExtractParamBean is error");
        }
    }

    /**
     * Each claimed code first sends a decompress report with status 1 and a code-specific reason
     * string; the default returns false so handleRemainingMessage gets the message.
     */
    public final boolean handlePasswordMessage(FileListFragment fragment, Message msg) {
        boolean bl = true;
        switch (msg.what) {
            case 29:
                reportExtractEvent(1, "extract_error");
                handleExtractError(fragment, msg);
                break;
            case 23:
                reportExtractEvent(1, "extract_low_space");
                handleLowSpace(fragment, msg);
                break;
            case 42:
                reportExtractEvent(1, "extract_check_pwd_error");
                // Drops duplicate 42 messages still queued, so the error-file list is stored and
                // the password error raised once.
                msg.getTarget().removeMessages(42);
                fragment.storeErrorFile((ArrayList) msg.obj, true);
                fragment.notifyExtractPwdError(true);
                break;
            case 40:
                reportExtractEvent(1, "extract_rar_encrypt_unsupport");
                msg.getTarget().removeMessages(40);
                if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
                    fragment.mArchiveProgress.dismiss();
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                showTipDialogText(fragment, fragment.getString(StringIds.encrypted_compressed_extract), 0);
                fragment.setWakeLockOff();
                break;
            case 36:
                // Unlike 40, no tip is shown here; the progress dialog is closed and the wake lock
                // released.
                reportExtractEvent(1, "extract_unsupport_pwd_error");
                msg.getTarget().removeMessages(36);
                if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
                    fragment.mArchiveProgress.dismiss();
                }
                fragment.setWakeLockOff();
                break;
            case 35:
                reportExtractEvent(1, "extract_unsupport_error");
                if (fragment != null && fragment.getActivity() != null) {
                    // The fixed byte count 4000000000 is rendered by formatShortFileSize in the
                    // device locale and inserted into the unsupported-archive tip.
                    String content = fragment.getActivity().getString(StringIds.archive_unsupport_tip,
                            Formatter.formatShortFileSize(fragment.getActivity(), 4000000000L));
                    showErrorAndFinish(fragment, msg, content);
                }
                break;
            case 31:
                reportExtractEvent(1, "extract_out_of_memory");
                handleOutOfMemory(fragment, msg);
                break;
            default:
                bl = false;
        }
        return bl;
    }

    /**
     * The helpers from here on are the steps of the Optional chain in handleParamMessage; the cast
     * is reached only after isExtractParam passed.
     */
    public static ExtractParamBean toExtractParam(Serializable p) {
        return (ExtractParamBean) p;
    }

    public static boolean isExtractParam(Serializable p) {
        return p instanceof ExtractParamBean;
    }

    public static Serializable getSerializableParam(Bundle b) {
        return b.getSerializable("param");
    }

    public final void handleExtractError(FileListFragment fragment, Message msg) {
        // Without an attached activity no string can be resolved, so nothing is shown and the wake
        // lock is left as it is.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.dismissWaitDialog();
        String message = fragment.getActivity().getString(StringIds.error_message);
        showErrorAndFinish(fragment, msg, message);
    }

    public final void handleLowSpace(FileListFragment fragment, Message msg) {
        // Like handleWriteProgress, removes a queued 21 so the wait dialog does not reappear
        // behind the low-space tip.
        msg.getTarget().removeMessages(21);
        fragment.dismissWaitDialog();
        showTipDialogRes(fragment, StringIds.hint_no_enough_space, Toast.LENGTH_SHORT);
        fragment.setWakeLockOff();
    }

    public final void handleRemainingMessage(FileListFragment fragment, Message msg) {
        switch (msg.what) {
            case 41:
                if (fragment.mArchiveProgress != null) {
                    fragment.mArchiveProgress.dismiss();
                }
                // The tip is shown even if the progress dialog was null; the wake lock is released
                // afterwards.
                showTipDialogText(fragment, fragment.getString(StringIds.no_premission_access_path), Toast.LENGTH_SHORT);
                fragment.setWakeLockOff();
                break;
            case 38:
                if (fragment.mArchiveProgress != null) {
                    fragment.mArchiveProgress.dismiss();
                }
                break;
            case 37:
                // Collapses repeated 37 messages so one result produces one toast or one password
                // dialog.
                msg.getTarget().removeMessages(37);
                handleEncryptionResult(fragment, msg);
                fragment.setWakeLockOff();
                break;
            default:
                break;
        }
    }

    public final void handleEncryptionResult(FileListFragment fragment, Message msg) {
        // arg1 0 means a password is needed: the list in obj and arg2 are passed to the input
        // dialog. arg1 1 shows the encryption toast, and any other non-zero value shows the delete
        // variant.
        if (msg.arg1 != 0) {
            int idRes = msg.arg1 == 1 ? StringIds.exctract_edit_encryption_archive_toast :
                    StringIds.exctract_edit_del_encryption_archive_toast;
            Toast.makeText(fragment.getActivity(), idRes, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.createPswInputDialog((ArrayList) msg.obj, msg.arg2);
    }

    public final void handleOutOfMemory(FileListFragment fragment, Message msg) {
        // Cancels a queued wait-dialog show before reporting the failure as an unknown exception.
        msg.getTarget().removeMessages(21);
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        }
        showTipDialogRes(fragment, StringIds.hint_unknown_execption, Toast.LENGTH_SHORT);
        fragment.setWakeLockOff();
    }

    /**
     * Fills the cached parameter set for event 990360028 with status and reason, reports it, then
     * removes it from the cache.
     */
    public final void reportExtractEvent(int extractType, String reason) {
        ReportUtil.reportDecompress(ReportParamCache.getInstance()
                .getParam(990360028)
                .put("status", extractType)
                .put("reason", reason));
        ReportParamCache.getInstance().removeParam(990360028);
    }

    /**
     * Shared ending for error paths: the order is close the dialog, show the message, refresh the
     * list, then release the wake lock.
     */
    public final void showErrorAndFinish(FileListFragment fragment, Message msg, String message) {
        if (fragment.mArchiveProgress != null && fragment.mArchiveProgress.isShowing()) {
            fragment.mArchiveProgress.dismiss();
        }
        showTipDialogText(fragment, message, Toast.LENGTH_SHORT);
        fragment.refresh();
        fragment.setWakeLockOff();
    }

    public final void showTipDialogText(FileListFragment fragment, String text, int duration) {
        // The lambda shows the same text through the fragment's localDiskToast; whether and when
        // it runs is decided by ToastUtil.
        ToastUtil.showToastTextOnTopFull(text, duration, (n, gravity) -> {
            fragment.localDiskToast.showTextToast(text, duration);
        });
    }

    public final void showTipDialogRes(FileListFragment fragment, int idRes, int duration) {
        // Resource-id version of showTipDialogText, with the same fallback through localDiskToast.
        ToastUtil.showToastResWithCallback(idRes, duration, (n, gravity) -> {
            fragment.localDiskToast.showResToast(idRes, duration);
        });
    }
}
