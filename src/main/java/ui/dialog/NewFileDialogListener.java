/*
 * Click listener for the new file or folder dialog. On confirm the trimmed name goes through
 * validateInput, then the path picks the target: Samba paths create through the fragment, which is
 * handed the dialog instead of dismissing it; "/Netdisk" paths with a network create a cloud
 * folder; other paths create locally. Names created under the emulated my-file path also start a
 * cloud sync. An operation-source report is sent on every confirm, and a source event whenever the
 * path equals that directory exactly.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.common.CommonUtil;
import app.drive.cloud.ToastUtil;
import app.file2.FileHelper;
import app.file3.CommonFileHelper;
import app.report.ReportParamCache;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.io.File;

public class NewFileDialogListener implements DialogInterface.OnClickListener {

    public InputDialog inputDialog;

    public boolean isCreate;

    public FileListFragment fragment;

    public String path;

    public boolean isFolder;

    public NewFileDialogListener(FileListFragment fragment, InputDialog inputDialog, String path, boolean
            isCreate, boolean isFolder) {
        this.isCreate = isCreate;
        this.inputDialog = inputDialog;
        this.fragment = fragment;
        this.path = path;
        this.isFolder = isFolder;
    }

    /**
     * True only for a "/Netdisk" path while wifi or mobile data is connected. An empty path is
     * false; without a connection the result is false, with a disconnect toast only for "/Netdisk"
     * paths.
     */
    public final boolean canOperateOnPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean isConnected = CommonUtil.isWifiConnected() || CommonUtil.isMobileConnected();
        if (!isConnected) {
            if (path.startsWith("/Netdisk")) {
                ToastUtil.showToastTextOnTop(fragment.getActivity().getResources().getString(StringResources.alert_net_disconnect));
            }
            return false;
        }
        if (path.startsWith("/Netdisk")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order: context, empty text or path, length, valid name, emoji on "/Netdisk",
     * existing entry. The first failure shows its error and returns false; passing all clears the
     * error.
     */
    public boolean validateInput(String path, String text, Context context, InputDialog inputDialog) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(path)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_nothing));
            return false;
        }

        // 新建文件夹名只处理前后的空格
        text = text.trim();
        if (CommonFileHelper.isNameTooLong(text)) {
            inputDialog.showError(context.getResources().getString(StringResources.max_reached_length));
            return false;
        }

        if (!FileHelper.isValidFileName(text)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_invalid));
            return false;
        }

        if (path.startsWith("/Netdisk") && CommonFileHelper.containsEmojiChar(text)) {
            inputDialog.showError(context.getResources().getString(StringResources.filename_contains_illegal_characters));
            return false;
        }

        // Samba paths skip the local existence check; for others, path "/sdcard/Docs" and text
        // "New" test "/sdcard/Docs/New".
        if (!SambaUtil.isSambaPath(path)) {
            File newFile = new File(new StringBuilder(path).append(File.separator).append(text).toString());
            if (newFile.exists()) {
                inputDialog.showError(context.getResources().getString(StringResources.dest_same_dir));
                return false;
            }
        }
        inputDialog.showError(null);
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set on entry and cleared once validation passes or on cancel; a failed validation leaves
        // it set.
        inputDialog.setShowingOnClick(true);
        if (isCreate) {
            String text = inputDialog.getText();
            if (!TextUtils.isEmpty(text)) {
                text = text.trim();
                if (validateInput(path, text, fragment.getActivity(), inputDialog)) {
                    inputDialog.setShowingOnClick(false);
                    // The Samba test comes first, so a Samba path never reaches the cloud branch.
                    // A "/Netdisk" path without a network matches no branch and the dialog is not
                    // dismissed here.
                    if (SambaUtil.isSambaEnabled() && SambaUtil.isSambaPath(path)) {
                        CommonUtil.setDialogShowing(dialog, false);
                        fragment.setCreateSambaFolderDialog(dialog);
                        fragment.createNewFile(path, text, isFolder);
                    } else if (canOperateOnPath(path)) {
                        CommonUtil.setDialogShowing(dialog, false);
                        fragment.createCloudDir(path, text);
                        inputDialog.dismiss();
                    } else if (!path.startsWith("/Netdisk")) {
                        fragment.setCreateSambaFolderDialog(null);
                        fragment.createNewFile(path, text, isFolder);
                        inputDialog.dismiss();
                    }

                    if (!TextUtils.isEmpty(path) && path.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                        CloudSyncManager.getInstance().cloudSync2(false, true);
                    }
                }
            }
            // Sent after every confirm click, even when the name was empty or rejected.
            ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024));
        } else {
            CommonUtil.setDialogShowing(dialog, true);
            inputDialog.setShowingOnClick(false);
            inputDialog.dismiss();
        }

        // Runs on confirm and cancel alike, only when the path equals the emulated my-file
        // directory itself, not a folder below it.
        if (ConfigConstants.EMULATED_MY_FILE_PATH.equals(path)) {
            HiDiskCommonUtil.reportSourceEvent(2);
        }
    }
}
