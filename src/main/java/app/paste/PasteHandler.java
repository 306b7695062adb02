/*
 * Turns messages from a background paste job into UI work on this handler's looper: a progress
 * dialog, toasts, overwrite and skip-or-stop dialogs, and navigation once the paste ends.
 * handleMessage first drops all pending work if the fragment is gone. It then offers the message
 * to dispatchEarlyMessage, then handleOtherMessage, then routeMessage, and stops at the first one
 * that takes it. Progress values and the current target path are kept in fields so the dialog can
 * be redrawn later. Error and choice paths open the shared ConditionVariable so whatever waits on
 * it can go on, and finish paths clear global flags and push an undo command onto CommandStack.
 */
package app.paste;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.PasteToolFragment;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.file.FilePreViewFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeBundle;

import app.command.RestoreFilesCommand;
import app.common.CommonUtil;
import app.common3.BundleWrapper;
import app.common3.ParseUtil;
import app.config.AppState;
import app.cloudfile.FileListManager;
import app.dialog.OverrideDialog;
import app.dialog.ProgressDialogWrapper;
import app.drive.cloud.ToastUtil;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.logging2.AppLog;
import app.media.MediaScanHelper;
import app.path.PathUtils;
import app.report.ReportParamCache;
import app.res3.LayoutIds;
import app.res3.StringRes2;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.toast.ToastUtils;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import filecache.FilePair;
import filecache.NamedSize;
import model.DialogConfig;
import model.FileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PasteHandler extends Handler {
    private static final String TAG = "PasteHandler";

    /**
     * Message codes read from Message.what. Some are written in hex: 0x12 is 18, 0x16 is 22, 0x18
     * is 24, 0x1b is 27 and 0x35 is 53. PASTE_OVERWRITE, 0xFFFFFFFF, is -1 as an int.
     */
    private static final int HINT_PASTE_START = 0x01;
    private static final int PASTE_REMOTE_COMPLETE = 2;
    private static final int HINT_NOT_PASTE_ITSELF = 0x03;
    private static final int NO_SPACE = 4;
    private static final int HINT_NETWORK_DOWN = 0x06;
    private static final int HINT_PASTE_FAIL = 7;
    private static final int TOAST_MSG = 8;
    private static final int UPDATE_TOTAL_SIZE = 9;
    private static final int SHOW_PROGRESSDIALOG = 11;
    private static final int CLOSE_PROGRESSDIALOG = 12;
    private static final int CANCEL_PROGRESS = 13;
    private static final int CANCEL_PROGRESSDIALOG = 14;
    private static final int HINT_UNKNOWN_EXCEPTION = 15;
    private static final int HINT_ERROR_MESSAGE = 16;
    private static final int HINT_FILE_EXCEPTION = 17;
    private static final int HINT_CONNECT_ERROR = 0x12;
    private static final int SHOW_WAITING_TYPE = 19;
    private static final int PASTE_FINISHED = 20;
    private static final int PROGRESS_DIALOG_MSG = 0x16;
    private static final int HINT_PASTE_COMPLETED = 0x18;
    private static final int PROGRESS_UPDATE_PASTE_COMMAND = 25;
    private static final int UPLOAD_SIZE_OVER_LIMIT = 0x1b;
    private static final int PATH_UPDATE = 50;
    private static final int SEARCH_FINISH = 51;
    private static final int FILE_RENAME = 52;
    private static final int SAMBA_COPY_DONE = 0x35;
    private static final int ATVC_PASTE_FAIL = 54;
    private static final int PASTE_SAMB_NETWORK_NOTIFY = 55;
    private static final int IGNORED_MSG = 56;
    private static final int PASTE_OVERWRITE = 0xFFFFFFFF;

    /**
     * Held weakly so a queued message does not keep a destroyed fragment alive; handleMessage
     * reads it again for every message.
     */
    public WeakReference<FileListFragment> fragmentRef;

    /**
     * Set by UPDATE_TOTAL_SIZE and pushed to the dialog with updateProgressBytes; onPasteResume
     * and handlePasteStart reuse the stored value.
     */
    public long totalSize = 0;
    /**
     * Set from PROGRESS_DIALOG_MSG and handed to resetTotal with progressType; starts at 1 until
     * the first progress message arrives.
     */
    public long currentSize = 1;

    public File destFolder;
    public int pageType;
    /**
     * Refreshed from fragmentRef at the top of each handleMessage. Helpers that use it without a
     * null check depend on being reached only after that check.
     */
    public FileListFragment fragment;
    public FileListManager.FileListSnapshot operationMode;
    public ProgressDialogWrapper presenter;
    /**
     * When a paste moved some bytes, handlePasteFinish reads this to choose between opening
     * destFolder and only refreshing the options menu.
     */
    public final boolean viewAfterPaste;
    /**
     * Shared with the paste job; every path that ends a user choice or an error calls open() so
     * the waiting side is released.
     */
    public final ConditionVariable pasteLock;
    public PickPathFragment.AllDialogDismiss dismissCallback;

    public HnDialogInterface currentDialog;
    public HnDialogInterface secondaryDialog;
    /**
     * Lets the upload-size dialog's dismiss listener tell whether a button already handled the
     * close.
     */
    public boolean dialogDismissed;
    public String targetPath;
    public int targetType;
    /**
     * Comes from arg1 of PROGRESS_DIALOG_MSG and is passed back to resetTotal on resume.
     */
    public int progressType = 0;


    /**
     * Pasted items, pushed onto the command stack after a copy or cut.
     */
    public ArrayList<FileItem> pasteCommands = new ArrayList<>();

    /**
     * When set, handlePasteFinish takes the recompress path, and skipToDestDir stays on the
     * current screen.
     */
    public ExtractParamBean compressTask;
    /**
     * Written by the mobile-network dialog: 1 after the positive button, 2 after the negative one.
     */
    public int resultCode;
    /**
     * Set when the mobile-network dialog cannot be shown (no data or no live activity), and by its
     * dismiss listener on any dismissal.
     */
    public boolean networkDialogFailed;

    /**
     * Builds a handler without a dismiss callback, so finishPasteResult skips the dialogDismiss
     * step.
     */
    public PasteHandler(FileListFragment fileListFragment, FileListManager.FileListSnapshot mode, boolean before,
                        File fileFolder, ConditionVariable pasteCondition,
                        ProgressDialogWrapper progressDialogWrapper, int type) {
        fragmentRef = new WeakReference<>(fileListFragment);
        operationMode = mode;
        viewAfterPaste = before;
        destFolder = fileFolder;
        pasteLock = pasteCondition;
        pageType = type;
        presenter = progressDialogWrapper;
    }

    /**
     * Same as the other constructor, but also keeps a callback that finishPasteResult runs first.
     */
    public PasteHandler(FileListFragment fileListFragment, FileListManager.FileListSnapshot mode, boolean before,
                        File fileFolder, ConditionVariable pasteCondition,
                        ProgressDialogWrapper progressDialogWrapper, int type,
                        PickPathFragment.AllDialogDismiss dismissCallback) {
        fragmentRef = new WeakReference<>(fileListFragment);
        operationMode = mode;
        viewAfterPaste = before;
        destFolder = fileFolder;
        pasteLock = pasteCondition;
        pageType = type;
        presenter = progressDialogWrapper;
        this.dismissCallback = dismissCallback;
    }

    public void setCompressTask(ExtractParamBean compressTask) {
        this.compressTask = compressTask;
    }

    public void setPresenter(ProgressDialogWrapper progressDialogWrapper) {
        presenter = progressDialogWrapper;
    }

    /**
     * Pushes one undo entry for the pasted items. Mode index 2 pushes RestoreFilesCommand with
     * true and index 1 pushes it with false. Any other index, or an empty list, pushes nothing.
     */
    public final void addPasteCommandToStack() {
        if (pasteCommands != null && pasteCommands.size() > 0) {
            FileLog.info(TAG, "addPasteCmdToStack");
            if (operationMode.getIndex() == 2) {
                CommandStack.getInstance().push(new RestoreFilesCommand(pasteCommands, true));
            }

            if (operationMode.getIndex() == 1) {
                CommandStack.getInstance().push(new RestoreFilesCommand(pasteCommands, false));
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void handleMessage(Message msg) {
        // The fragment is read fresh here so all later branches see the current instance.
        super.handleMessage(msg);
        fragment = fragmentRef == null ? null : fragmentRef.get();
        // With no fragment left, every queued message and callback on this handler
        // (msg.getTarget() is this handler) is removed, so no later step runs against a dead UI.
        if (null == fragment) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        // The chain order matters. handleOtherMessage's default also clears edit mode, so every
        // code that reaches routeMessage has edit mode cleared first.
        if (!dispatchEarlyMessage(msg)) {
            if (!handleOtherMessage(msg)) {
                routeMessage(msg);
            }
        }
    }

    /**
     * Last stage for codes the two earlier switches did not take. Unknown codes fall through with
     * no effect.
     */
    public final void routeMessage(final Message msg) {
        switch (msg.what) {
            case PASTE_OVERWRITE:
                showOverwriteDialog(msg);
                break;
            case HINT_PASTE_COMPLETED:
                handlePasteCompleted(msg);
                break;
            case SAMBA_COPY_DONE:
                handleSambaCopyDone(msg);
                break;
            case HINT_PASTE_FAIL:
                handlePasteFailed(msg);
                break;
            case HINT_NOT_PASTE_ITSELF:
                handleNotPasteItself();
                break;
            case HINT_FILE_EXCEPTION:
                handleFileException();
                break;
            case HINT_CONNECT_ERROR:
                handleConnectError(msg);
                break;
            case HINT_NETWORK_DOWN:
                handleNetworkDown(msg);
                break;
            case HINT_UNKNOWN_EXCEPTION:
                handleUnknownException();
                break;
            case HINT_ERROR_MESSAGE:
                handleErrorMessage(msg);
                break;
            case TOAST_MSG:
                handleToastMessage(msg);
                break;
            case NO_SPACE:
                handleNoSpace();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the code is consumed here. Several codes only pass through to
     * dispatchLateMessage, so they are still handled and still count as consumed.
     */
    public final boolean dispatchEarlyMessage(final Message msg) {
        int msgFlag = msg.what;
        switch (msgFlag) {
            case HINT_PASTE_START:
                handlePasteStart(msg);
                break;
            case SHOW_PROGRESSDIALOG:
                if (presenter != null) {
                    presenter.show();
                }
                break;
            case CLOSE_PROGRESSDIALOG:
                if (presenter != null) {
                    presenter.hide();
                }
                break;
            case UPDATE_TOTAL_SIZE:
            case PASTE_REMOTE_COMPLETE:
                dispatchLateMessage(msg);
                break;
            case PROGRESS_DIALOG_MSG:
                handleProgressUpdate(msg);
                break;
            case PROGRESS_UPDATE_PASTE_COMMAND:
            case UPLOAD_SIZE_OVER_LIMIT:
            case SHOW_WAITING_TYPE:
            case PASTE_FINISHED:
            case PASTE_SAMB_NETWORK_NOTIFY:
            case IGNORED_MSG:
            case CANCEL_PROGRESS:
                dispatchLateMessage(msg);
                break;
            // Makes the dialog cancelable, clears its progress and shows it again, so a cancel
            // prompt starts from zero.
            case CANCEL_PROGRESSDIALOG:
                if (presenter != null) {
                    presenter.setCancelable(true);
                    resetPresenter();
                    presenter.show();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Handles the end-of-paste and bookkeeping codes. It uses fragment and destFolder without
     * checks, relying on handleMessage and the constructor.
     */
    public final void dispatchLateMessage(final Message msg) {
        int i = msg.what;
        switch (i) {
            case PASTE_FINISHED:
                // Finishing the result can start another activity or close this one. The media
                // scan of destFolder still runs afterwards, so the new files get indexed.
                finishPasteResult(msg);
                MediaScanHelper.scanSingleFile(fragment.getActivity(), destFolder.getPath());
                break;
            case SHOW_WAITING_TYPE:
                // Clearing the wait dialog and the paste flags here ends a waiting state even when
                // no finish message follows.
                fragment.dismissWaitDialog();
                updatePasteFlags(false);
                FileListFragment.setIsPasteSambaToLocal(false);
                break;

            case UPLOAD_SIZE_OVER_LIMIT:
                showUploadSizeDialog(msg);
                break;
            case PASTE_SAMB_NETWORK_NOTIFY:
                showMobileNetworkDialog(msg);
                break;
            // On cancel, pending waiting messages are dropped and the menu is rebuilt before the
            // paste and samba-to-local flags are cleared.
            case CANCEL_PROGRESS:
                resetPasteState();
                updatePasteFlags(false);
                FileListFragment.setIsPasteSambaToLocal(false);
                break;
            case PASTE_REMOTE_COMPLETE:
                // Reports the operation with a cached report parameter before any state is torn
                // down.
                ReportUtil.reportOperateFileSource(
                        ReportParamCache.getInstance().getParam(990360024));
                // handlePasteFinish sets the menu flags to true, and the call two lines below sets
                // them back to false, so the net result here is false. Swapping these calls would
                // leave the menu flags set.
                handlePasteFinish(msg);
                updatePasteFlags(false);
                updateMenuFlags(false);
                FileListFragment.setIsPasteSambaToLocal(false);
                finishDialogActivity();
                MediaScanHelper.scanSingleFile(fragment.getActivity(), destFolder.getPath());
                break;
            case UPDATE_TOTAL_SIZE:
                updateTotalSize(msg);
                break;
            case PROGRESS_UPDATE_PASTE_COMMAND:
                updatePasteCommands(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Handles rename, path, search and the ATVC_PASTE_FAIL codes. Any other code clears edit mode
     * and returns false so routeMessage gets it.
     */
    public final boolean handleOtherMessage(final Message msg) {
        switch (msg.what) {
            case FILE_RENAME:
                // The rename and path updates change only the dialog, so they are skipped entirely
                // once the presenter has been released.
                if (presenter != null) {
                    handleFileRename(msg);
                }
                break;
            case PATH_UPDATE:
                if (presenter != null) {
                    handlePathUpdate(msg);
                }
                break;
            case SEARCH_FINISH:
                handleSearchFinish(msg);
                break;
            case ATVC_PASTE_FAIL:
                // Resets the waiting state, closes the dialog if it is showing, clears the paste
                // flags and shows the generic failure toast.
                resetPasteState();
                if (presenter != null && presenter.isShowing()) {
                    presenter.dismiss();
                }
                updatePasteFlags(false);
                fragment.localDiskToast.showResToast(StringResources.operate_failed, 0);
                break;
            default:
                HiDiskCommonUtil.setEditMode(false);
                return false;
        }
        return true;
    }

    /**
     * Has the same shape as the toast callback; only the resource id and length are used, and the
     * other two arguments are ignored.
     */
    public final void showLocalDiskToast(int resText, int length, Object ctx, Object output) {
        fragment.localDiskToast.showResToast(resText, length);
    }

    /**
     * Callback target for showTextToast; the two extra arguments are ignored.
     */
    public final void showLocalDiskText(String txt, int delay, Object arg1, Object arg2) {
        fragment.localDiskToast.showTextToast(txt, delay);
    }

    /**
     * Hands ToastUtil the text plus a callback that shows it through the fragment's own toast
     * helper.
     */
    public final void showTextToast(String txt, int duration) {
        ToastUtil.showToastTextOnTopFull(
                txt, duration, (data, view) -> showLocalDiskText(txt, duration, data, view));
    }

    /**
     * Resource-id version of showTextToast, with a callback into the fragment's toast helper.
     */
    public final void showLocalToast(int resText, int length) {
        ToastUtil.showToastResWithCallback(
                resText,
                length,
                (data, view) -> showLocalDiskToast(resText, length, data, view));
    }

    public final void resetPresenter() {
        if (presenter != null) {
            presenter.resetProgress();
        }
    }

    /**
     * Removing pending SHOW_WAITING_TYPE messages first stops an already queued one from acting
     * after the wait dialog is gone.
     */
    public final void resetPasteState() {
        removeMessages(SHOW_WAITING_TYPE);
        fragment.dismissWaitDialog();
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * pageType 0 sets the permission-shown flag. pageType 2 sets both edit mode and pc mode. Any
     * other type changes nothing.
     */
    public final void updatePasteFlags(boolean writeFlag) {
        if (pageType == 0) {
            HiDiskCommonUtil.setPermissionShown(writeFlag);
        } else if (pageType == 2) {
            HiDiskCommonUtil.setEditMode(writeFlag);
            HiDiskCommonUtil.setPcMode(writeFlag);
        }
    }

    /**
     * pageType 0 sets multi-select and 1 sets search mode. Every other value sets selection mode,
     * so unlike updatePasteFlags this always writes a flag.
     */
    public final void updateMenuFlags(boolean writeFlag) {
        if (pageType == 0) {
            HiDiskCommonUtil.setMultiSelect(writeFlag);
        } else if (pageType == 1) {
            HiDiskCommonUtil.setSearchMode(writeFlag);
        } else {
            HiDiskCommonUtil.setSelectionMode(writeFlag);
        }
    }

    /**
     * A NamedSize supplies its size directly. Any other object goes through its string form, for
     * example a Long 4096 becomes "4096" and then 4096. A null obj leaves totalSize unchanged.
     */
    public final void updateTotalSize(final Message msg) {
        Object tempObj = msg.obj;
        if (tempObj == null) {
            return;
        }

        if (tempObj instanceof NamedSize) {
            NamedSize temp = (NamedSize) tempObj;
            totalSize = temp.getSize();
            if (presenter != null) {
                presenter.updateProgressBytes(totalSize);
            }
        } else {
            totalSize = ParseUtil.parseLongOrZero(tempObj.toString());
            if (presenter != null) {
                presenter.updateProgressBytes(totalSize);
            }
        }
    }

    /**
     * Replaces the list reference rather than copying it. msg.obj must be an ArrayList of
     * FileItem, and a null obj keeps the previous list.
     */
    public final void updatePasteCommands(final Message msg) {
        if (null != msg && null != msg.obj) {
            @SuppressWarnings("unchecked") final ArrayList<FileItem> temp =
                    (ArrayList<FileItem>) msg.obj;
            pasteCommands = temp;
        }
    }

    /**
     * Only a FileBrowserFragment is refreshed; other fragment types are left as they are.
     */
    public final void refreshFileBrowser() {
        if (fragment instanceof FileBrowserFragment) {
            FileBrowserFragment browser = (FileBrowserFragment) fragment;
            browser.refreshRightToLeft();
        }
    }

    /**
     * True only when the fragment is attached and is none of the seven listed special views. Only
     * then does updateActionBar touch the action bar.
     */
    public final boolean isPlainFileList() {
        return fragment.getActivity() != null
                && !(fragment instanceof RecentMainFragment
                || fragment instanceof CategoryFileListFragment
                || fragment instanceof QuickAccessDetailFragment
                || fragment instanceof SearchFragment
                || fragment instanceof FileViewFragment
                || fragment instanceof FilePreViewFragment
                || fragment instanceof StorageFragment);
    }

    public final void updateActionBar() {
        if (isPlainFileList()) {
            ActionBar actionBar = fragment.getActivity().getActionBar();
            // Outside the main view, the title shows the current keyword from FileListManager and
            // an up arrow is enabled.
            if (!fragment.isMainView() && null != actionBar) {
                actionBar.setTitle(FileListManager.getInstance().getKeyword());
                actionBar.setDisplayHomeAsUpEnabled(true);
                WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, null);
            }
        }
    }

    /**
     * A reference is cleared only when its dialog was showing and got dismissed; a hidden dialog
     * stays referenced.
     */
    public void dismissDialogs() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
            secondaryDialog = null;
        }
    }

    /**
     * Redraws the dialog from the stored targetPath and targetType, for example after the UI is
     * rebuilt, and raises the paste flags again.
     */
    public void onOperationStart() {
        if (presenter != null) {
            presenter.setCancelable(true);
            presenter.setMessage(targetPath, targetType);
        }
        updatePasteFlags(true);
    }

    /**
     * Restores both progress bars from the stored fields without waiting for new progress
     * messages.
     */
    public void onPasteResume() {
        if (presenter != null) {
            presenter.resetTotal(progressType, currentSize);
            presenter.updateProgressBytes(totalSize);
        }
        updatePasteFlags(true);
    }

    /**
     * A null obj ignores the message entirely. Otherwise the path and its type from arg1 are
     * stored first so later redraws can reuse them.
     */
    public final void handlePasteStart(final Message msg) {
        if (null != msg.obj) {
            targetPath = msg.obj.toString();
            targetType = msg.arg1;
            if (presenter != null) {
                presenter.setCancelable(true);
                presenter.setMessage(targetPath, targetType);
                presenter.updateProgressBytes(totalSize);
                presenter.show();
            }
        }
    }

    /**
     * progressType is updated even when obj is null, but currentSize and the dialog change only
     * when a value arrives. For example, obj "512" with arg1 1 calls resetTotal(1, 512).
     */
    public final void handleProgressUpdate(final Message msg) {
        boolean flag = msg.obj != null;
        progressType = msg.arg1;
        if (flag) {
            long currentProgress = ParseUtil.parseLongOrZero(msg.obj.toString());
            currentSize = currentProgress;
            if (null != presenter) {
                presenter.resetTotal(progressType, currentSize);
            }
        }
    }

    /**
     * msg.obj must be a String. The toast is skipped when the fragment is detached.
     */
    public final void handleToastMessage(final Message msg) {
        Activity activity = fragment.getActivity();
        if (activity == null || msg.obj == null) {
            return;
        }
        showTextToast((String) msg.obj, Toast.LENGTH_LONG);
    }

    /**
     * msg.obj must be non-null because its string form is the toast text. The progress dialog is
     * not closed here.
     */
    public final void handlePasteCompleted(final Message msg) {
        showTextToast(msg.obj.toString(), Toast.LENGTH_SHORT);
        resetPasteState();
        updatePasteFlags(false);
        FileListFragment.setIsPasteSambaToLocal(false);
        finishDialogActivity();
    }

    /**
     * Like handlePasteCompleted but it also dismisses the progress dialog, which must therefore
     * still exist, and it does not close the notification dialog activity.
     */
    public final void handleSambaCopyDone(final Message msg) {
        showTextToast(msg.obj.toString(), Toast.LENGTH_SHORT);
        resetPasteState();
        presenter.dismiss();
        updatePasteFlags(false);
        FileListFragment.setIsPasteSambaToLocal(false);
    }

    /**
     * The menu refresh and the no-space toast both need an attached activity, so nothing happens
     * when the fragment is detached.
     */
    public final void handleNoSpace() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
            showLocalToast(StringResources.hint_no_enough_space, Toast.LENGTH_LONG);
        }
    }

    public final void handleNetworkDown(final Message msg) {
        if (fragment.getActivity() != null && msg.obj != null) {
            showTextToast((String) msg.obj, Toast.LENGTH_LONG);
        }
    }

    public final void handleNotPasteItself() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
            showLocalToast(StringResources.not_paste_itself, Toast.LENGTH_LONG);
        }
    }

    /**
     * Answers the pending conflict with overwrite type NO and then opens the lock, so the waiting
     * side reads the answer after it is set.
     */
    public final void handleFileException() {
        if (FileListFragment.getPasteThread() != null) {
            PasteThread.OverwriteType overwriteType = PasteThread.OverwriteType.NO;
            FileListFragment.getPasteThread().setReType(overwriteType);
        }
        pasteLock.open();
        FileLog.error(TAG, "HINT_FILE_EXCEPTION act null!");
    }

    /**
     * Closes the progress and wait dialogs before the toast, so the error is not hidden behind
     * them.
     */
    public final void handleUnknownException() {
        if (presenter != null && presenter.isShowing()) {
            presenter.dismiss();
        }
        removeMessages(SHOW_WAITING_TYPE);
        fragment.dismissWaitDialog();
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
            showLocalToast(StringResources.hint_unknown_execption, Toast.LENGTH_LONG);
        }
    }

    /**
     * The error_message template is filled with msg.obj as its first argument by MessageFormat.
     */
    public final void handleErrorMessage(final Message msg) {
        if (presenter != null && presenter.isShowing()) {
            presenter.dismiss();
        }
        removeMessages(SHOW_WAITING_TYPE);
        fragment.dismissWaitDialog();
        if (fragment.getActivity() != null && msg.obj != null) {
            showTextToast(
                    MessageFormat.format(
                            AppManager.getInstance()
                                    .getContext()
                                    .getString(StringResources.error_message),
                            (String) msg.obj),
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * arg2 picks the failure kind: 3 is an immediate stop, 2 means obj is the message text itself,
     * and other values mean obj is formatted into the file exception template. Without an activity
     * or obj, the failure is re-sent 100 ms later as HINT_FILE_EXCEPTION, which answers NO and
     * releases the lock.
     */
    public final void handlePasteFailed(final Message msg) {
        Activity act = fragment.getActivity();
        if (null != act && null != msg.obj) {
            String msgText = null;
            if (msg.arg2 == 3) {
                if (presenter != null) {
                    presenter.hide();
                }
                if (FileListFragment.getPasteThread() != null) {
                    PasteThread.OverwriteType overwriteType = PasteThread.OverwriteType.NO;
                    FileListFragment.getPasteThread().setReType(overwriteType);
                }
                // The lock is opened before the alert appears, so the paste side does not wait for
                // the OK button.
                pasteLock.open();
                int resText;
                // For arg2 3, msg.obj must be a Boolean: true selects the network message and
                // false the generic failure.
                if ((Boolean) msg.obj) {
                    resText = StringResources.network_anomaly_wlan;
                } else {
                    resText = StringResources.operate_failed;
                }
                DialogInterface.OnClickListener dismissListener = new DismissListener();
                new AlertDialog.Builder(act)
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setMessage(resText)
                        .setPositiveButton(StringResources.paste_ok, dismissListener)
                        .setCancelable(false)
                        .show();
                return;
            }
            if (msg.arg2 == 2) {
                msgText = (String) msg.obj;
            } else {
                msgText =
                        MessageFormat.format(
                                AppManager.getInstance()
                                        .getContext()
                                        .getString(StringResources.file_operation_exception_two),
                                (String) msg.obj);
            }

            // Covers both the arg2 2 case and the formatted case; the user then chooses skip or
            // stop.
            showSkipOrStopDialog(act, msgText);
        } else {
            sendEmptyMessageDelayed(HINT_FILE_EXCEPTION, 100);
            return;
        }
    }

    /**
     * Both buttons share one checkbox, so the listener can apply the choice to all remaining
     * conflicts. true marks skip and false marks stop. The show and dismiss listeners receive the
     * progress dialog.
     */
    public final void showSkipOrStopDialog(Activity act, String messageText) {
        HnDialogInterface hnDialogInterface = WidgetBuilder.createDialog(act);
        View someContent = act.getLayoutInflater().inflate(LayoutIds.recent_custom_dialog, null);
        hnDialogInterface.setCustomContentView(someContent);
        HwTextView overideTxtView = ViewUtil.findChildView(someContent, ResourceIds.recent_dialog);
        overideTxtView.setText(messageText);
        HwCheckBox overideChkBox = ViewUtil.findChildView(someContent, ResourceIds.recent_all);
        overideChkBox.setText(StringResources.over_write_all);
        hnDialogInterface.setPositiveButton(
                StringResources.operation_skip,
                new ReTypeClickListener(
                        FileListFragment.getPasteThread(), pasteLock, overideChkBox, true));
        hnDialogInterface.setNegativeButton(
                StringResources.operation_stop,
                new ReTypeClickListener(
                        FileListFragment.getPasteThread(), pasteLock, overideChkBox, false));
        hnDialogInterface.setCanceledOnTouchOutside(false);
        hnDialogInterface.setCancelable(false);
        hnDialogInterface.setOnShowListener(new DialogShowListener(presenter));
        hnDialogInterface.setOnDismissListener(new DialogDismissListener(presenter));
        // When the host is ready, no dialog is shown and the remote-complete path runs instead.
        // PASTE_FINISHED is queued after this in both cases.
        if (!HiDiskCommonUtil.isHostReady()) {
            hnDialogInterface.show();
        } else {
            this.sendEmptyMessage(PASTE_REMOTE_COMPLETE);
        }
        this.sendEmptyMessage(PASTE_FINISHED);
    }

    /**
     * Asks how to resolve a name clash. With no current activity or no FilePair, the static
     * operation is set to 2, the state to 0, and the lock is opened so the paste side does not
     * wait forever.
     */
    public final void showOverwriteDialog(final Message msg) {
        Activity curActivity = AppState.getCurrentActivity();
        if (null == curActivity || null == msg.obj) {
            PasteThread.setOperation(2);
            PasteThread.setState(0);
            pasteLock.open();
            return;
        }
        FilePair filePair = (FilePair) msg.obj;
        File source = filePair.getSource();
        File target = filePair.getTarget();
        final OverrideDialog dlg = new OverrideDialog(curActivity, source, target);
        // The item type decides the negative button label: 1 uses the folder text and any other
        // value uses the file text.
        final int type = dlg.getItemType();
        FileListManager fm = FileListManager.getInstance();
        // The override-all option is handled only at page size 15. A single plain file hides it;
        // otherwise it is shown and its checkbox reports changes to the paste thread.
        if (fm.getPageSize() == 15) {
            ArrayList<FileCache> mFileItems = fm.buildSnapshot().getFiles();
            if (mFileItems.size() == 1 && mFileItems.get(0).isFile()) {
                dlg.hideOverrideAll();
            } else {
                dlg.showOverrideAll();
                CompoundButton chkBox = dlg.getOverrideAllCheckBox();
                if (null != chkBox) {
                    chkBox.setOnCheckedChangeListener(
                            new OverrideAllCheckedListener(type, FileListFragment.getPasteThread()));
                }
            }
        }

        // Each listener gets the same dialog, fragment, type, paste thread and lock, so any of
        // them can record the choice and release the waiting side.
        dlg.setPositiveButton(
                StringResources.overide_button_remain,
                new RemainClickListener(
                        dlg, fragment, type, FileListFragment.getPasteThread(), pasteLock));
        OverrideClickListener listener =
                new OverrideClickListener(
                        dlg, fragment, type, FileListFragment.getPasteThread(), pasteLock);
        if (type == 1) {
            dlg.setNegativeButton(StringResources.overid_folder_tile, listener);
        } else {
            dlg.setNegativeButton(StringResources.overid_file_tile, listener);
        }
        dlg.setNeutralButton(
                StringResources.overide_button_drump,
                new PassClickListener(
                        dlg, fragment, type, FileListFragment.getPasteThread(), pasteLock));
        // Cancelling also goes to a listener that holds the lock, so closing the dialog still
        // releases the wait.
        dlg.setCancelListener(
                new PasteCancelListener(
                        fragment, type, FileListFragment.getPasteThread(), pasteLock));
        dlg.setKeyListener(new SearchKeyListener());
        dlg.show();
    }

    /**
     * Closes the dialog on click and ignores a null dialog.
     */
    public static class DismissListener implements DialogInterface.OnClickListener {
        public DismissListener() {}

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows the final byte count, then dismisses the dialog and releases the presenter. Later
     * messages skip their presenter steps because those steps check for null.
     */
    public final void handlePasteFinish(final Message msg) {
        if (presenter != null) {
            presenter.updateProgressBytes(currentSize);
            presenter.dismiss();
            presenter = null;
        }
        // Halts and clears the static paste thread so later dialogs do not reach a finished job.
        if (FileListFragment.getPasteThread() != null) {
            FileListFragment.getPasteThread().halt();
            FileListFragment.setPasteThread(null);
        }
        // With a compress task, the fragment recompresses and failures are still reported, but the
        // method returns before the undo push, navigation and action bar updates.
        if (compressTask != null) {
            updateMenuFlags(true);
            removeMessages(SHOW_WAITING_TYPE);
            fragment.dismissWaitDialog();
            fragment.recompress(compressTask);
            showCopyFailDialog(msg);
            FileListManager.getInstance().setRefreshing(true);
            return;
        }
        updateMenuFlags(true);
        fragment.reRegisterChangeFileListener();
        fragment.showHeadView(false);
        removeMessages(SHOW_WAITING_TYPE);
        fragment.dismissWaitDialog();
        fragment.fileViewFinish();
        fragment.locatePastePosition();
        showCopyFailDialog(msg);
        // When bytes were moved, the handler either opens destFolder or rebuilds the menu. When
        // nothing moved, it rebuilds the menu and leaves multi-select mode.
        if (operationMode.getBytes() > 0L) {
            if (viewAfterPaste) {
                fragment.viewSelectedFolder(destFolder);
            } else if (fragment.getActivity() != null) {
                fragment.getActivity().invalidateOptionsMenu();
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
            fragment.cancelMultiMode();
        }
        addPasteCommandToStack();
        refreshFileBrowser();
        fragment.showHidePasteMenu(false);
        FileListManager.getInstance().setRefreshing(true);
        // Tablets keep their action bar; only other devices restore the title and up arrow.
        if (HiDiskCommonUtil.isTablet()) {
            return;
        }
        updateActionBar();
    }

    /**
     * msg.obj must be null or a list of failed names. One failure formats the single-file text
     * with that name. More failures use the plural text with the first name and the count, for
     * example 3 failures pass the first name and 3.
     */
    public final void showCopyFailDialog(final Message msg) {
        if (msg != null) {
            ArrayList<?> failedFiles = (ArrayList<?>) msg.obj;
            if (failedFiles != null && failedFiles.size() > 0) {
                int size = failedFiles.size();
                FileListFragment listFragment = fragmentRef.get();
                if (listFragment == null) {
                    return;
                }
                HnDialogInterface dialog = WidgetBuilder.createDialog(listFragment.getActivity());
                dialog.setTitle(StringResources.warning_title);
                dialog.setPositiveButton(android.R.string.ok, null);
                String text;
                if (size == 1) {
                    String format = listFragment.getActivity().getResources()
                            .getString(StringResources.single_file_copy_fail);
                    text = String.format(Locale.ENGLISH, format, failedFiles.get(0));
                } else if (size > 1) {
                    String format = listFragment.getActivity().getResources()
                            .getQuantityString(StringRes2.files_copy_fail, size);
                    text = String.format(Locale.ENGLISH, format, failedFiles.get(0), size);
                } else {
                    text = "";
                }
                dialog.setMessage(text);
                dialog.show();
            }
        }
    }

    /**
     * Runs the dismiss callback first. Then one branch is chosen: the paste tool returns its
     * result and finishes; a system-launched path picker with an empty system path reports the
     * path; otherwise, when the operation is neither 1 nor 2, the user is taken to the
     * destination.
     */
    public final void finishPasteResult(final Message msg) {
        if (null != dismissCallback) {
            dismissCallback.dialogDismiss();
        }
        if (fragment instanceof PasteToolFragment) {
            // The result carries the pasted paths and an isCat flag that is true only for mode
            // index 2. It is set only when the path list is non-empty, but the activity is
            // finished either way.
            if (null != msg.getData()) {
                ArrayList<String> pathList = msg.getData().getStringArrayList("pasteResultList");
                if (null != pathList && pathList.size() > 0) {
                    Intent mIntent = new Intent();
                    mIntent.putStringArrayListExtra("pasteResultList", pathList);
                    boolean cat;
                    if (operationMode.getIndex() == 2) {
                        cat = true;
                    } else {
                        cat = false;
                    }
                    mIntent.putExtra("isCat", cat);
                    fragment.getActivity().setResult(Activity.RESULT_OK, mIntent);
                }
            }

            fragment.getActivity().finish();
            FileLog.info(TAG, "pasteWait PasteToolFragment");
        } else if (fragment instanceof PickPathFragment
                && ((PickPathFragment) fragment).isFromSystemLaunch()
                && ((PickPathFragment) fragment).isSystemPathEmpty()) {
            // A non-String obj is treated as an empty path.
            String pathMsg = msg.obj instanceof String ? (String) msg.obj : "";
            ((PickPathFragment) fragment).sendSaveToComplete(pathMsg);
        } else if (PasteThread.getOperation() != 2
                && PasteThread.getOperation() != 1) {
            skipToDestDir(msg,
                    fragment instanceof PickPathFragment
                            && ((PickPathFragment) fragment).isNeedSetResult());
        }
        // Resetting the static operation to -1 after every branch keeps the next paste from seeing
        // this one's value.
        PasteThread.setOperation(-1);
        removeMessages(SHOW_WAITING_TYPE);
        this.fragment.dismissWaitDialog();
    }


    /**
     * Skips to destination file directory after paste.
     *
     * @param msg       msg infos
     * @param isSetResult boolean
     */
    public final void skipToDestDir(Message msg, boolean isSetResult) {
        // Navigation is skipped for an empty path, for paths under /mnt/media_rw or /data/samba,
        // for a missing fragment or activity, with a pending compress task, or when the caller
        // will set a result.
        String filePath = msg.obj instanceof String ? (String) msg.obj : "";
        if (TextUtils.isEmpty(filePath)
                || filePath.startsWith("/mnt/media_rw")
                || filePath.startsWith("/data/samba")) {
            FileLog.warn(TAG, "skipToFileDestDir path is empty or samba path");
            return;
        }
        FileListFragment fileListFragment = fragmentRef == null ? null : fragmentRef.get();
        if (fileListFragment == null) {
            FileLog.warn(TAG, "skipToFileDestDir fileListFragment is null");
            return;
        }
        Activity parentActivity = fileListFragment.getActivity();
        if (parentActivity == null) {
            FileLog.warn(TAG, "skipToFileDestDir parentActivity is null");
            return;
        }
        if (compressTask != null) {
            FileLog.info(TAG, "not need recompress");
            return;
        }

        if (isSetResult) {
            FileLog.info(TAG, "need setResult return");
            return;
        }
        Intent mIntent = new Intent();
        // In split mode inside FileManager, the split view switches in place. Otherwise
        // StorageActivity opens at the path, clearing activities above it.
        if (LayoutUtils.splitModeEnabled && parentActivity instanceof FileManager) {
            launchStorageAt(parentActivity, filePath, mIntent);
        } else {
            mIntent.setClass(parentActivity, StorageActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setType("filemanager.dir/*");
            mIntent.putExtra("curr_dir", filePath);
            fileListFragment.startActivity(mIntent);
        }
    }

    /**
     * Chooses the SD card or the internal storage root as the initial folder by the path prefix.
     * The rest of the intent tells the target to show the storage fragment as the main view.
     */
    public final void launchStorageAt(Activity parentActivity, String filePath, Intent mIntent) {
        boolean isSd = filePath.startsWith(ConfigConstants.SD_ROOT_PATH);
        mIntent.putExtra("curr_dir", filePath);
        mIntent.putExtra("FRAGMENT_TYPE", 1);
        mIntent.putExtra("FRAGMENT_MAIN_VIEW", true);
        mIntent.putExtra("isStorageActivityRebuild", true);
        if (!isSd) {
            mIntent.putExtra("initialFolderPath",
                    PathUtils.getCanonicalPath(Environment.getExternalStorageDirectory()));
        } else {
            mIntent.putExtra("initialFolderPath",
                    ConfigConstants.SD_ROOT_PATH);
        }
        // Outside FileManager, the intent starts FileManager with clear-top and single-top, marks
        // the request as internal, and finishes the current activity.
        if (!(parentActivity instanceof FileManager)) {
            mIntent.setClass(parentActivity, FileManager.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.putExtra("key_from", "key_from_inner_operation");
            parentActivity.startActivity(mIntent);
            parentActivity.finish();
            return;
        }

        // Inside FileManager, the intent asks for the fragment stack to be removed. The bottom tab
        // is switched when the current tab does not match the target storage, and then the split
        // manager switches to the intent.
        mIntent.putExtra("FRAGMENT_REMOVE_STACK", true);
        int mode = ConfigConstants.getCurrentTabIndex();
        FileManager fileManager = (FileManager) parentActivity;
        fileManager.getCurrentFragment2();
        if (isSd) {
            if (ConfigConstants.getSdCardTabIndex() != mode) {
                HiDiskCommonUtil.showBottomTab(parentActivity,
                        true,
                        3);
            }
            fileManager.selectPadBrowserPath(filePath);
            HiDiskCommonUtil.showBottomTab(parentActivity,
                    true,
                    3);
            PadBrowserFragment.splitManager.switchTo(mIntent);
        } else {
            if (ConfigConstants.getInternalTabIndex() != mode) {
                HiDiskCommonUtil.showBottomTab(parentActivity,
                        true,
                        3);
            }
            fileManager.selectPadBrowserPath(filePath);
            PadBrowserFragment.splitManager.switchTo(mIntent);
        }
    }

    /**
     * Nothing is shown for a missing or finishing activity. arg1 -2 shows a timeout toast, -1
     * shows a network alert, -4 shows an unknown-error toast, and any other code shows a connect
     * failure toast.
     */
    public final void handleConnectError(final Message msg) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.invalidateOptionsMenu();
        int resText;
        int code = msg.arg1;
        switch (code) {
            case -2:
                resText = StringResources.refresh_timeout_toast;
                ToastUtil.showToastResInContextWithDuration(activity, resText, Toast.LENGTH_SHORT);
                break;
            case -1:
                DialogInterface.OnClickListener dismissListener = new DismissListener();
                new AlertDialog.Builder(activity)
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setMessage(StringResources.network_anomaly_wlan)
                        .setPositiveButton(StringResources.paste_ok, dismissListener)
                        .setCancelable(false)
                        .show();
                break;
            case -4:
                resText = StringResources.hint_unknown_execption;
                ToastUtil.showToastResInContextWithDuration(activity, resText, Toast.LENGTH_SHORT);
                break;
            default:
                resText = StringResources.connect_fail;
                ToastUtil.showToastResInContextWithDuration(activity, resText, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Called only when presenter is non-null; msg.obj must be non-null because its text becomes
     * the dialog's second line.
     */
    public final void handleFileRename(final Message msg) {
        String msgText = msg.obj.toString();
        presenter.setCancelable(true);
        presenter.setSecondLine(msgText);
        presenter.show();
    }

    /**
     * Stores the path so onOperationStart can redraw the dialog with the latest location.
     */
    public final void handlePathUpdate(final Message msg) {
        String path = msg.obj.toString();
        this.targetPath = path;
        presenter.setMessageText(this.targetPath);
    }

    /**
     * msg.obj must be non-null. Its value is shown as the final progress before the dialog is
     * released, a search fragment may restart its search, and a notification dialog activity is
     * closed.
     */
    public final void handleSearchFinish(final Message msg) {
        long temp = ParseUtil.parseLongOrZero(msg.obj.toString());
        if (presenter != null) {
            presenter.updateProgressBytes(temp);
            presenter.dismiss();
            presenter = null;
        }
        if (fragment instanceof SearchFragment) {
            SearchFragment tempFrag = (SearchFragment) fragment;
            tempFrag.restartSearchIfNeeded();
        }
        finishDialogActivity();
    }

    /**
     * Reads the total size and the cancel option from the message data, with defaults 0 and false.
     * The size goes to the dialog config's timeout.
     */
    public final void showMobileNetworkDialog(final Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            FileLog.error(TAG, "msg.getData is null");
            networkDialogFailed = true;
            return;
        }
        SafeBundle bundleWrapper = new BundleWrapper(bundle);

        long fileSize = bundleWrapper.getLong("totalSize", 0);
        boolean isShowCancel = bundleWrapper.getBoolean("isShowCancel", false);
        FileLog.info(TAG, "showMobileNetworkDlg: fileSize = "
                + fileSize + ", isShowCancel = " + isShowCancel);

        final Activity curActivity = AppState.getCurrentActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            FileLog.error(TAG, "activity is null or isFinishing");
            networkDialogFailed = true;
            return;
        }
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setContext(curActivity);
        dialogConfig.setIconId(2);
        dialogConfig.setCancelable(isShowCancel);
        dialogConfig.setTimeout(fileSize);
        // Each button records its choice in resultCode before dismissing. The dismiss listener
        // then sets networkDialogFailed for every dismissal, including after a button press.
        dialogConfig.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resultCode = 1;
                dialog.dismiss();
            }
        });
        dialogConfig.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resultCode = 2;
                dialog.dismiss();
            }
        });
        dialogConfig.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                networkDialogFailed = true;
            }
        });
        HnDialogInterface hnDialogInterface = UIUtil.createMobileNetPromptDialog(dialogConfig,
                true);
        if (hnDialogInterface != null) {
            hnDialogInterface.show();
        }
    }

    /**
     * msg.obj must be a Long byte count; it is formatted into the size-limit message.
     */
    public final void showUploadSizeDialog(final Message msg) {
        final Activity activity = AppState.getCurrentActivity();

        if (null == activity || activity.isFinishing()) {
            FileLog.error(TAG, "showUploadSizeOverLimitDialog activity is null or isFinishing");
            return;
        }
        long sizeTotal = (Long) msg.obj;
        String sizeStr = CommonUtil.formatFileSize(activity, sizeTotal);
        String tip = activity.getString(StringResources.dalnetia_upload_big_size_dialog, sizeStr);
        // Reset before showing so the dismiss listener can tell a button close from any other
        // close.
        dialogDismissed = false;
        currentDialog = WidgetBuilder.createDialog(activity);
        currentDialog.setTitle(StringResources.dalnetia_upload_file_size_too_big);
        currentDialog.setMessage(tip);
        currentDialog.setNegativeButton(
                StringResources.hishare_diglog_btn_cancel,
                new DialogInterface.OnClickListener() {
                    // Cancel returns to selection mode. Confirm only shows a toast. Both set the
                    // flag before dismissing so the dismiss listener does not act again.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogDismissed = true;
                        HiDiskCommonUtil.setSelectionMode(true);
                        currentDialog.dismiss();
                    }
                });
        currentDialog.setPositiveButton(
                StringResources.dalnetia_upload_limit_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showResToastWithContext(
                                activity, StringResources.dalnetia_upload_big_size_toast, 0);
                        dialogDismissed = true;
                        currentDialog.dismiss();
                    }
                });
        currentDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reached without a button, for example by back, this still restores
                        // selection mode, matching the cancel button.
                        if (dialogDismissed == false) {
                            HiDiskCommonUtil.setSelectionMode(true);
                        }
                        dialogDismissed = true;
                    }
                });
        currentDialog.show();
    }

    /**
     * Closes the current activity only when its simple class name is
     * DialogFromNotificationActivity. The name is logged whenever a current activity exists.
     */
    public final void finishDialogActivity() {
        Activity curAct = AppState.getCurrentActivity();
        if (null != curAct) {
            String curActivityName = curAct.getClass().getSimpleName();
            if ("DialogFromNotificationActivity".equals(curActivityName)) {
                curAct.finish();
            }
            AppLog.logInfo(TAG, "curActivityName", curActivityName);
        }
    }
}
