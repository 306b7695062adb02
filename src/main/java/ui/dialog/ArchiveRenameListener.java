/*
 * Click listener for the archive password dialog, serving three owners; each constructor sets only
 * one of fragment, viewFragment or archiveActivity. On confirm the trimmed text passes through
 * renameArchiveEntry, renameFileView and the FileListFragment branch in turn. Each acts only when
 * its owner is set and validateName accepts the text, and then clears the showing-on-click flag,
 * hands the text to its owner and dismisses the dialog. On cancel the activity, if any, is told,
 * and the dialog is dismissed.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.dialog.PassWordInputDialog;
import app.file3.CommonFileHelper;
import app.res3.StringResources;

import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;

import java.io.File;

public class ArchiveRenameListener implements DialogInterface.OnClickListener {
    public PassWordInputDialog dialog;

    public FileViewFragment viewFragment;

    public FileListFragment fragment;

    public ArchivePreviewActivity archiveActivity;

    public File targetFile;

    public File sourceFile;

    /**
     * Stays null with the FileListFragment constructor; the nullness of password and the two files
     * decides what renameArchiveEntry and renameFileView do.
     */
    public String password;

    /**
     * True for the confirming button; onClick uses it to choose between handling the input and
     * cancelling.
     */
    public boolean confirm;

    public ArchiveRenameListener(FileListFragment fragment, PassWordInputDialog dialog, File srcFile, File desFile, boolean isConfirm) {
        this.confirm = isConfirm;
        this.dialog = dialog;
        this.fragment = fragment;
        this.sourceFile = srcFile;
        this.targetFile = desFile;
    }

    public ArchiveRenameListener(FileViewFragment fragment, PassWordInputDialog dialog, File srcFile, File desFile, String pwd, boolean isConfirm) {
        this.confirm = isConfirm;
        this.dialog = dialog;
        this.viewFragment = fragment;
        this.sourceFile = srcFile;
        this.targetFile = desFile;
        this.password = pwd;
    }

    public ArchiveRenameListener(ArchivePreviewActivity activity, PassWordInputDialog dialog, File srcFile, File desFile, String pwd, File desFile2, boolean isConfirm) {
        this.confirm = isConfirm;
        this.dialog = dialog;
        this.archiveActivity = activity;
        this.sourceFile = srcFile;
        this.targetFile = desFile;
        this.password = pwd;
    }

    public final void renameArchiveEntry(String text) {
        if (archiveActivity != null && validateName(text, archiveActivity, dialog)) {
            dialog.setShowingOnClick(false);
            archiveActivity.setInputConfirmed(true);
            // If any of source, target or password is set, the selected item is extracted; only
            // when all three are null is the archive frame opened with the text.
            if (sourceFile != null || targetFile != null || password != null) {
                archiveActivity.extractSelectedItem(text);
            } else {
                archiveActivity.initArchiveFrame(text);
            }
            dialog.dismiss();
        }
    }

    /**
     * A null context fails without touching the dialog. Empty input, or a trimmed name that
     * CommonFileHelper reports too long, shows the matching error; otherwise the error is cleared.
     * The trimmed value is used only for the length check.
     */
    public boolean validateName(String name, Context context, PassWordInputDialog dialog) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            dialog.setError(context.getResources().getString(StringResources.input_nothing));
            return false;
        }

        name = name.trim();
        if (CommonFileHelper.isNameTooLong(name)) {
            dialog.setError(context.getResources().getString(StringResources.max_reached_length));
            return false;
        }
        dialog.setError(null);
        return true;
    }

    public final void renameFileView(String text) {
        if (viewFragment != null && validateName(text, viewFragment.getActivity(), dialog)) {
            dialog.setShowingOnClick(false);
            // The reverse of renameArchiveEntry's test: all three null loads the current archive
            // with the text, anything else extracts to a path.
            if (sourceFile == null && targetFile == null && password == null) {
                viewFragment.loadArchiveFromCurrent(text);
            } else {
                viewFragment.extractToPath(text);
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // Set on entry; every branch that finishes the dialog clears it again, while a failed
        // check leaves it set.
        dialog.setShowingOnClick(true);
        if (confirm) {
            String text = dialog.getInputText();
            // Empty input returns without showing any validation error.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            text = text.trim();
            renameArchiveEntry(text);
            renameFileView(text);
            if (fragment != null && validateName(text, fragment.getActivity(), dialog)) {
                dialog.setShowingOnClick(false);
                fragment.extractEcryptFile(targetFile, sourceFile.getPath(), text);
                dialog.dismiss();
            }
        } else {
            if (archiveActivity != null) {
                archiveActivity.onPasswordInputCanceled();
            }
            dialog.setShowingOnClick(false);
            dialog.dismiss();
        }
    }
}
