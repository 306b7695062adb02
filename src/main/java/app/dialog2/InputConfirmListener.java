/*
 * Handles the confirm button of a name-entry dialog. In input mode it reads and trims the typed
 * name and validates it against the target folder. Only on success does it tell the host fragment
 * to enter that folder and dismiss the dialog. Outside input mode it marks the dialog as showing
 * through a helper and dismisses it.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.file.FileHelper;
import app.cloud.util.CommonUtil;
import app.netdisk.upload.PickPathFragment2;
import fileutil.FileUtils2;
import zenrodor.res.StringIds;
import task.TaskExecutor;

import java.io.File;

public class InputConfirmListener implements DialogInterface.OnClickListener {

    public boolean isInputMode;
    public InputDialog handler;
    public PickPathFragment2 host;
    public String parentPath;
    public boolean replaceExisting;

    public InputConfirmListener(PickPathFragment2 host, InputDialog inputDialog, String path,
                                boolean isCreateMode, boolean isReplace) {
        this.isInputMode = isCreateMode;
        this.handler = inputDialog;
        this.host = host;
        this.parentPath = path;
        this.replaceExisting = isReplace;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keeps the dialog open before validating. It is only cleared and dismissed on
        // success, so an empty or rejected name keeps the dialog open.
        handler.setKeepOpen(true);
        if (isInputMode) {
            String newName = handler.getText();
            // A name of only spaces passes this check; it is trimmed to empty and then rejected by
            // validateNewName with the nothing-entered message.
            if (!TextUtils.isEmpty(newName)) {
                String name = newName.trim();
                if (validateNewName(parentPath, name, host.getActivity(), handler)) {
                    handler.setKeepOpen(false);
                    host.enterFolder(parentPath, name, replaceExisting);
                    handler.dismiss();
                }
            }
        } else {
            // Unlike input mode, this branch closes the dialog without looking at the text.
            CommonUtil.setDialogShowing(dialog, true);
            handler.setKeepOpen(false);
            handler.dismiss();
        }
    }

    /**
     * Checks run in order, and the first failure sets its message and returns false: empty name or
     * folder, then too long, then invalid characters, then an existing entry at the joined path.
     * For example, folder /sdcard/Docs and typed text " Notes " check /sdcard/Docs/Notes. Success
     * clears any earlier message.
     */
    public boolean validateNewName(String destPath, String newName, Context context, InputDialog editor) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(destPath)) {
            editor.setErrorMessage(context.getResources().getString(StringIds.zenrodor_input_nothing));
            return false;
        }

        String name = newName.trim();
        if (TaskExecutor.exceedsMaxLength(name, true)) {
            editor.setErrorMessage(context.getResources().getString(StringIds.zenrodor_max_reached_length));
            return false;
        }

        if (!FileHelper.isValidFileName(name)) {
            editor.setErrorMessage(context.getResources()
                    .getString(StringIds.zenrodor_input_invalid));
            return false;
        }

        if (FileUtils2.getFile(destPath + File.separator + name).exists()) {
            editor.setErrorMessage(context.getResources().getString(StringIds.zenrodor_dest_same_dir));
            return false;
        } else {
            editor.setErrorMessage(null);
            return true;
        }
    }
}
