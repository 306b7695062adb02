/*
 * Handles the positive and negative buttons of the new-folder input dialog for a FileListFragment.
 * On confirm it trims the typed name and checks it against the current directory with
 * onConfirmFolderName. It then picks a route by path: Samba paths go to createNewFile with the
 * dialog handed to the fragment, /Netdisk paths with a network connection go to createCloudDir,
 * and other local paths go to createNewFile after the stored Samba dialog is cleared. On cancel it
 * closes the dialog, and for either button a report is sent when the directory is exactly the
 * my-file root.
 */
package com.hihonor.honorcloud.view.fragment.base.other;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * click event
 *
 */
public class CreateDialogClickImp implements DialogInterface.OnClickListener {

    /**
     * Directory in which the folder is created; both the validation and the routing in onClick
     * test its prefix.
     */
    private String input;
    /**
     * Chooses the branch in onClick: true for confirm, false for cancel.
     */
    private boolean mPositive = true;
    private InputDialog inputDialog = null;
    private FileListFragment mFragment = null;
    /**
     * Passed unchanged to createNewFile.
     */
    private boolean isFromPickPath = false;
    private LinkedHashMap<String, String> mHashMap;

    public CreateDialogClickImp(FileListFragment fragment,
                                InputDialog dialog, String pathName, boolean positive, boolean isFromPickPath) {
        mPositive = positive;
        inputDialog = dialog;
        mFragment = fragment;
        input = pathName;
        this.isFromPickPath = isFromPickPath;
    }

    /**
     * onClick
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dialog window response when onClick
        inputDialog.setShowingOnClick(true);

        if (mPositive) {
            String fileName = inputDialog.getText();
            // Null or empty text does nothing here: the dialog stays open and setShowingOnClick
            // stays true, but the report below is still sent.
            if (!TextUtils.isEmpty(fileName)) {
                String fileNameTrim = fileName.trim();
                if (onConfirmFolderName(input, fileNameTrim, mFragment.getActivity(), inputDialog)) {
                    inputDialog.setShowingOnClick(false);
                    // For Samba paths the dialog is not dismissed here; it is stored on the
                    // fragment through setCreateSambaFolderDialog before createNewFile runs.
                    if(SambaUtil.isSupportSamba() && SambaUtil.isSambaFile(input)){
                        CommonUtil.showingDialog(dialog, false);
                        mFragment.setCreateSambaFolderDialog(dialog);
                        mFragment.createNewFile(input, fileNameTrim, isFromPickPath);
                    }else if (isCloudFile(input)) {
                        CommonUtil.showingDialog(dialog, false);
                        mFragment.createCloudDir(input, fileNameTrim);
                        inputDialog.dismiss();
                    }
                    else if (!input.startsWith("/Netdisk")) {
                        //new folder
                        mFragment.setCreateSambaFolderDialog(null);
                        mFragment.createNewFile(input, fileNameTrim, isFromPickPath);
                        inputDialog.dismiss();
                    }
                    // After any successful validation under the my-file path a cloud sync is
                    // started, whichever creation branch ran.
                    if(!TextUtils.isEmpty(input) && input.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)){
                        CloudSyncManager.getInstance().cloudSync2(false, true);
                    }
                }
            }
            // Sent on every confirm click, even when the name was empty or rejected.
            ReportUtil.reportOperateFile(ReportParamManager.getInstance().getReportParam(990360024));
        } else {
            CommonUtil.showingDialog(dialog, true);
            inputDialog.setShowingOnClick(false);
            inputDialog.dismiss();
        }
        // Runs for both buttons, but only when the directory equals the my-file root exactly.
        if (ConfigConstants.EMULATED_MY_FILE_PATH.equals(input)) {
            HiDiskCommonUtil.myFileReport(2);
        }
    }

    /**
     * whether the name is qualified
     */
    public boolean onConfirmFolderName(String curPath, String newFolderName, Context context,
                                       InputDialog inputDialog) {
        // Checks run in order and stop at the first failure, each showing its own error on the
        // dialog; a null context fails with no message, and success clears the error with
        // showError(null).
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(newFolderName) || TextUtils.isEmpty(curPath)) {
            inputDialog.showError(context.getResources().getString(R.string.input_nothing));
            return false;
        }
        newFolderName = newFolderName.trim();
        if (CommonFileHelper.checkLengthByBytes(newFolderName)) {
            inputDialog.showError(context.getResources().getString(R.string.max_reached_length));
            return false;
        }
        if (!FileHelper.isValidFileName(newFolderName)) {
            inputDialog.showError(context.getResources().getString(R.string.input_invalid));
            return false;
        }
        // The emoji check applies only under /Netdisk; local and Samba names skip it.
        if (!TextUtils.isEmpty(curPath) && curPath.startsWith("/Netdisk")) {
            if (CommonFileHelper.containsEmoji(newFolderName)) {
                inputDialog
                        .showError(context.getResources().getString(R.string.filename_contains_illegal_characters));
                return false;
            }
        }

        // The existence test is skipped for Samba paths. Example: curPath "/sdcard/A" and name "B"
        // test new File("/sdcard/A/B"), and the name is rejected if that file already exists.
        if(!SambaUtil.isSambaFile(curPath)){
            File newFile = new File(curPath + File.separator + newFolderName);
            if (newFile.exists()) {
                inputDialog.showError(context.getResources().getString(R.string.dest_same_dir));
                return false;
            }
        }

        inputDialog.showError(null);
        return true;
    }

    // check if the current the folder is a cloud file
    private boolean isCloudFile(String path) {
        // Returns true only for a non-empty /Netdisk path while Wi-Fi or mobile data is connected;
        // when offline it returns false and shows a toast only for /Netdisk paths.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (!CommonUtil.isWifiConnected() && !CommonUtil.isMobileConnected()) {
            if (path.startsWith("/Netdisk")) {
                ToastUtil.showToast(mFragment.getActivity().getResources().getString(R.string.alert_net_disconnect));
            }
            return false;
        }

        return path.startsWith("/Netdisk");
    }
}
