/*
 * Listens to the paste progress dialog's keys, button clicks and dismissal. For types 2 to 5, a
 * button click does one of two things. It either hides the dialog while the work goes on and shows
 * a copy or cut toast, or it cancels the work: it sets global cancel flags in the common util,
 * replaces the paste notification and closes the dialog. Dismissal cancels cloud work only when
 * the instance was built with mIsFromDalneTia set.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.notify.CopyAndCutProgressNotification;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;

import java.io.File;

/**
 * 点击dialog对象的不同button的监听器
 *
 */
public class PasteDialogClickImp implements DialogInterface.OnKeyListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private static final String TAG = "PasteDialogClickImp";

    private DialogWithProgress pasteProgressDialog;

    private Context mContext;
    private File mCurrFolder;
    private boolean mIsNeedHide = false;
    private boolean mIsFromDalneTia = false;
    /**
     * Defaults to -1, so an instance from the one-argument constructor takes the plain dismiss
     * path in onClick.
     */
    private int mType = -1;

    /**
     * Leaves the context and folder null; onClick never reaches code that uses them while mType
     * stays -1.
     */
    public PasteDialogClickImp(DialogWithProgress dialog){
        pasteProgressDialog = dialog;
    }



    public PasteDialogClickImp(DialogWithProgress dialog,boolean isNeedHide, int type, Context context, File currFold, boolean isFromDalneTia){
        pasteProgressDialog = dialog;
        mIsNeedHide = isNeedHide;
        mType = type;
        mContext = context;
        mCurrFolder = currFold;
        mIsFromDalneTia = isFromDalneTia;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed while the dialog shows. It closes the dialog only when the dialog
        // allows cancel; otherwise the press is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK && pasteProgressDialog.isShowing()) {
            if (pasteProgressDialog.getDialogCancel()) {
                pasteProgressDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FilesLogger.i(TAG, "click dialog cancel " + which);
        // Any other type, including the default -1, just dismisses the dialog.
        if (mType == 2 || mType == 3 || mType == 4 || mType == 5) {
            if (mIsNeedHide) {
                pasteProgressDialog.hide();
                User user = User.getInstance();
                User.UserFileResource userFileResource = user.getUserFileResource();
                // 1为复制操作，2为剪切操作
                if (userFileResource.getFileOperateType() == 1) {
                    ToastUtil.showToast(mContext, R.string.hide_copy_toast, 0);
                } else if (userFileResource.getFileOperateType() == 2) {
                    ToastUtil.showToast(mContext, R.string.hide_cut_toast, 0);
                }

            } else {
                setCancelAndPastting();
                PasteThread.pasteNotification.cancel();

                // True only when there is a folder and mIsFromDalneTia is false. The ternary binds
                // looser than ||, so a null folder or a true flag gives false.
                boolean notifyFlag =  mCurrFolder == null || mIsFromDalneTia ? false : true;

                if(notifyFlag){
                    PasteThread.pasteNotification.showCompletedNotification(
                            101004,
                            mContext.getString(R.string.paste_cancle_notify_toast),
                            mContext.getString(R.string.paste_cancle_notify_toast),
                            mCurrFolder, false);
                }

                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }

    }


    /**
     * Routes the cancel to the flag set for the type. Type 4 sets the cloud other-download cancel.
     * Types 3 and 5 stop cloud pasting and cancel cloud copy or cut. Every other type, 2 included,
     * stops local pasting and sets the general cancel.
     */
    public void setCancelAndPastting(){
        if(mType == 4){
            HiDiskCommonUtil.setCloudOtherDownloadCancel(true);
        }else if(mType == 3 || mType == 5){
            HiDiskCommonUtil.setIsCloudPastting(false);
            HiDiskCommonUtil.setCloudCopyCutCancel(true);
        }else {
            HiDiskCommonUtil.setIsPastting(false);
            HiDiskCommonUtil.setCancel(true);
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unlike setCancelAndPastting, this sets the other-download cancel for every type other
        // than 3 and 5, so types 2 and 4 are treated alike here.
        if(mIsFromDalneTia){
            if (mType != 5 && mType != 3){
                HiDiskCommonUtil.setCloudOtherDownloadCancel(true);
            }else{
                HiDiskCommonUtil.setCloudCopyCutCancel(true);
                HiDiskCommonUtil.setIsCloudPastting(false);
            }

            if (PasteThread.pasteNotification != null){
                PasteThread.pasteNotification.cancel();
            }

            CommonFileHelper.executeThread(new CancelInsertDownloadTasksByDelay());
        }
    }

    static class CancelInsertDownloadTasksByDelay implements Runnable{

        @Override
        public void run() {
        }
    }

    /**
     * Runnable that cancels the notification given at construction, if there is one, and logs any
     * exception from the cancel instead of throwing it.
     */
    static class SetDismissTimerThread implements Runnable{

        CopyAndCutProgressNotification mPasteNotificationForHide = null;

        public SetDismissTimerThread(CopyAndCutProgressNotification pasteNotificationForHide){
            mPasteNotificationForHide = pasteNotificationForHide;
        }

        @Override
        public void run() {
            try {
                if (mPasteNotificationForHide != null) {
                    mPasteNotificationForHide.cancel();
                }
            } catch (Exception e) {
                FilesLogger.e(TAG,"SetDismissTimerThread Exception");
            }
        }
    }



}
