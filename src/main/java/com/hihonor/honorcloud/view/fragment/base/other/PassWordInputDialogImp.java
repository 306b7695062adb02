/*
 * Handles the buttons of the archive password dialog for one of three owners, chosen by the
 * constructor: a FileListFragment, a FileViewFragment or an ArchivePreviewActivity. On confirm,
 * onClick trims the password and calls every owner's path in turn. Each path does nothing when its
 * owner is null, so only the owner set by the constructor acts. Each path checks the password with
 * onConfirmFolderName and, if it passes, starts extraction and closes the dialog. On cancel the
 * dialog closes, and for the activity owner its progress dialog is dismissed first.
 */
package com.hihonor.honorcloud.view.fragment.base.other;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.dialog.PassWordInputDialog;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;

import java.io.File;

/**
 * click event, for password input
 *
 */
public class PassWordInputDialogImp implements DialogInterface.OnClickListener {

    private static final String TAG = "PassWordInputDialogImp";

    /**
     * Chooses the branch in onClick: true for confirm, false for cancel.
     */
    private boolean mPositive = true;
    private PassWordInputDialog passWordInputDialog = null;
    private FileListFragment mFragment = null;
    private File mOutFolder = null;
    private File mInFile = null;

    private ArchivePreviewActivity mArchivePreviewActivity = null;
    private FileViewFragment mFileViewFragment = null;

    /**
     * Together with mOutFolder and mInFile, decides in the FileViewFragment and activity paths
     * whether the password opens the whole archive (all three null) or a clicked entry.
     */
    private String mArchiveNodePath = null;

    /**
     * Leaves mArchiveNodePath null; only the FileListFragment path in onClick uses this owner.
     */
    public PassWordInputDialogImp(FileListFragment fragment,
            PassWordInputDialog dialog, File outFolder, File inFile, boolean positive) {
        mPositive = positive;
        passWordInputDialog = dialog;
        mFragment = fragment;
        mOutFolder = outFolder;
        mInFile = inFile;
    }

    /**
     * Stores the archive node path so the password can be applied to a single entry.
     */
    public PassWordInputDialogImp(FileViewFragment fileViewFragment,
            PassWordInputDialog dialog, File outFolder, File inFile, String archiveNodePath,
            boolean positive) {
        mPositive = positive;
        passWordInputDialog = dialog;
        mFileViewFragment = fileViewFragment;
        mOutFolder = outFolder;
        mInFile = inFile;
        mArchiveNodePath = archiveNodePath;
    }

     public PassWordInputDialogImp(ArchivePreviewActivity archivePreviewActivity,
            PassWordInputDialog dialog, File outFolder, File inFile, String archiveNodePath, File archiveOfficeFile,
            boolean positive) {
         mPositive = positive;
         passWordInputDialog = dialog;
         mArchivePreviewActivity = archivePreviewActivity;
         mOutFolder = outFolder;
         mInFile = inFile;
         mArchiveNodePath = archiveNodePath;
     }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        passWordInputDialog.setShowingOnClick(true);
        if (mPositive) {
            String pathName = passWordInputDialog.getEditText();
            // Empty text does nothing and leaves setShowingOnClick true; text made only of spaces
            // trims to empty and is rejected with the input_nothing error.
            if (!TextUtils.isEmpty(pathName)) {
                String strPassword = pathName.trim();
                //ArchivePreviewActivity encrypt
                onActivityExtract(strPassword);

                //fileViewFragment encrypt archive
                onFileViewFragmentExtract(strPassword);
                //normal encrypted zip or 7z file
                if (mFragment != null) {
                    // mOutFolder must be non-null here, since its path is passed as the extraction
                    // destination.
                    if (onConfirmFolderName(strPassword, mFragment.getActivity(), passWordInputDialog)) {

                        passWordInputDialog.setShowingOnClick(false);
                        mFragment.extractEcryptFile(mInFile, mOutFolder.getPath(), strPassword);

                        passWordInputDialog.closeDlg();
                    }
                }
            }
        } else {
            // Only the activity owner has a progress dialog to dismiss.
            if (mArchivePreviewActivity != null) {
                mArchivePreviewActivity.dismissProgressDialog();
            }
            passWordInputDialog.setShowingOnClick(false);
            passWordInputDialog.closeDlg();
        }
    }

    private void onFileViewFragmentExtract(String strPassword) {
        //fileViewFragment encrypt archive
        if (mFileViewFragment != null) {
            if (onConfirmFolderName(strPassword, mFileViewFragment.getActivity(), passWordInputDialog)) {
                passWordInputDialog.setShowingOnClick(false);
                // Step1: file list fragment password window
                if (mOutFolder == null && mInFile == null && mArchiveNodePath == null) {
                    mFileViewFragment.initArchiveFrame(strPassword);
                } else {
                    // Step2: encrypt zip click item
                    mFileViewFragment.extractByEncryptArchiveNode(strPassword);
                }

                passWordInputDialog.closeDlg();
            }
        }
    }

    private void onActivityExtract(String strPassword) {
        //ArchivePreviewActivity encrypt
        if (mArchivePreviewActivity != null) {
            if (onConfirmFolderName(strPassword, mArchivePreviewActivity, passWordInputDialog)) {
                passWordInputDialog.setShowingOnClick(false);
                // Marks the activity as running before either extraction call starts.
                mArchivePreviewActivity.setIsRunning(true);
                // Step1: file list fragment password window
                if (mOutFolder == null && mInFile == null && mArchiveNodePath == null) {
                    mArchivePreviewActivity.initArchiveFrame(strPassword);
                } else {
                    // Step2: encrypt zip click item
                    mArchivePreviewActivity.extractByEncryptArchiveNode(strPassword);
                }
                passWordInputDialog.closeDlg();
            }

        }
    }

    /**
     * Applies only the emptiness and byte-length checks; no character or existence checks apply to
     * passwords. A null context fails with no message, each failure sets an error tip, and success
     * clears the tip with null.
     */
    public boolean onConfirmFolderName(String pathName, Context context, PassWordInputDialog passWordDialog) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(pathName)) {
            passWordDialog.setErrorTips(context.getResources().getString(R.string.input_nothing));
            return false;
        }

        pathName = pathName.trim();

        // The limit is tested on the trimmed text, so spaces around the password do not count.
        if (CommonFileHelper.checkLengthByBytes(pathName)) {
            passWordDialog.setErrorTips(context.getResources().getString(R.string.max_reached_length));
            return false;
        }

        passWordDialog.setErrorTips(null);
        return true;

    }
}
