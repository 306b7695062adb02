/*
 * Acts as click, dismiss and key listener for the paste progress dialog. For dialog types 2 to 5,
 * a click in clipboard mode hides the dialog and may show a copy or cut toast. Outside clipboard
 * mode it restores UI flags through applyDialogState, clears the paste notification, may post a
 * cancellation notification and dismisses. Other types simply dismiss. onDismiss applies similar
 * flags when notifyOnDismiss is set, and onKey turns back presses into a dismiss for cancelable
 * dialogs.
 */
package app.paste;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;

import java.io.File;

import app.cloudfile.FileListManager;
import app.dialog.ProgressDialogWrapper;
import app.drive.cloud.ToastUtil;
import app.log3.FileLog;
import app.res3.StringResources;
import app.file3.CommonFileHelper;
import app.util3.HiDiskCommonUtil;

public class PasteDialogListener implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
        DialogInterface.OnKeyListener {

    public ProgressDialogWrapper dialog;

    /**
     * When true, a click hides the dialog instead of dismissing it, so the same dialog can be
     * shown again.
     */
    public boolean clipboardMode = false;

    /**
     * The one-argument constructor leaves this at -1, outside 2 to 5, so such a dialog is just
     * dismissed on click.
     */
    public int dialogType = -1;

    public Context context;

    public File targetFile;

    /**
     * When true, onDismiss does the flag and notification teardown, and onClick skips posting the
     * cancellation notification.
     */
    public boolean notifyOnDismiss = false;

    /**
     * Leaves clipboardMode and notifyOnDismiss false, dialogType -1, and context and targetFile
     * null.
     */
    public PasteDialogListener(ProgressDialogWrapper dialog) {
        this.dialog = dialog;
    }

    public PasteDialogListener(ProgressDialogWrapper dialog, boolean clipboardMode,
                               int dialogType, Context context, File targetFile, boolean notifyOnDismiss) {
        this.dialog = dialog;
        this.clipboardMode = clipboardMode;
        this.dialogType = dialogType;
        this.context = context;
        this.targetFile = targetFile;
        this.notifyOnDismiss = notifyOnDismiss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        FileLog.info("PasteDialogClickImp", "click dialog cancel " + which);
        if (dialogType == 2 || dialogType == 3
                || dialogType == 4 || dialogType == 5) {
            if (clipboardMode) {
                dialog.hide();
                // Snapshot index 1 gives the copy toast and 2 the cut toast; any other index shows
                // nothing.
                FileListManager.FileListSnapshot snapshot = FileListManager.getInstance().buildSnapshot();
                if (snapshot.getIndex() == 1) {
                    ToastUtil.showToastResInContextWithDuration(context, StringResources.hide_copy_toast, Toast.LENGTH_SHORT);
                } else if (snapshot.getIndex() == 2) {
                    ToastUtil.showToastResInContextWithDuration(context, StringResources.hide_cut_toast, Toast.LENGTH_SHORT);
                }
            } else {
                applyDialogState();
                PasteThread.pasteNotification.dismissNotification();
                // The cancellation notification needs a known target file and is skipped when
                // onDismiss is set to handle teardown.
                if (targetFile != null && !notifyOnDismiss) {
                    PasteThread.pasteNotification.showCompleteNotification(101004, context.getString(StringResources.paste_cancle_notify_toast),
                            context.getString(StringResources.paste_cancle_notify_toast), targetFile, false);
                }

                dialogInterface.dismiss();
            }
        } else {
            dialogInterface.dismiss();
        }
    }

    /**
     * Maps the dialog type to UI flags. Type 4 enables search mode. Types 3 and 5 clear the
     * permission flag and enable multi-select. Every other type, 2 included, turns off PC mode and
     * enables selection mode.
     */
    public void applyDialogState() {
        if (dialogType == 4) {
            HiDiskCommonUtil.setSearchMode(true);
        } else if (dialogType == 3 || dialogType == 5) {
            HiDiskCommonUtil.setPermissionShown(false);
            HiDiskCommonUtil.setMultiSelect(true);
        } else {
            HiDiskCommonUtil.setPcMode(false);
            HiDiskCommonUtil.setSelectionMode(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (notifyOnDismiss) {
            // Types 3 and 5 match applyDialogState, but every other type, 2 included, goes to
            // search mode here rather than selection mode.
            if (dialogType == 3 || dialogType == 5) {
                HiDiskCommonUtil.setMultiSelect(true);
                HiDiskCommonUtil.setPermissionShown(false);
            } else {
                HiDiskCommonUtil.setSearchMode(true);
            }
            if (PasteThread.pasteNotification != null) {
                PasteThread.pasteNotification.dismissNotification();
            }

            CommonFileHelper.executeOnScanThreadPool(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // The back key is consumed only while the dialog is showing, and it returns true even when
        // the dialog is not cancelable, so back is swallowed without closing it.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
            if (dialog.isCancelable()) {
                dialog.dismiss();
            }
            return true;
        } else {
            return false;
        }
    }
}
