/*
 * Handles the override button. It sets the shared cut-over flags, stores the override choice on
 * the paste thread, wakes the thread waiting on the condition and then closes the dialog. Unlike
 * the skip and keep listeners, it writes the shared state even when no fragment is set.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.os.ConditionVariable;
import android.view.View;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.dialog.OverideDialog;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

/**
 * 处理覆盖按钮的OnClickListener
 */
public class OverrideDlgOverOnPositiveListener implements View.OnClickListener {
    /**
     * 覆盖对话框
     */
    private OverideDialog mDialog;

    /**
     * 当前的fragment
     */
    private FileListFragment mFragment;

    /**
     * 对话框的类型
     */
    private int mDialogType;

    /**
     * 粘贴的线程
     */
    private PasteThread mPasteThread;

    /**
     * 条件变量,通过该对象控制线程堵塞与非堵塞
     */
    private ConditionVariable mCondition;

    /**
     * 构造方法
     *
     * @param dialog 对话框对象
     * @param fragment 当前的fragment
     * @param type 对话框的类型
     * @param pasteThread 粘贴操作的线程对象
     * @param cond 条件变量
     */
    public OverrideDlgOverOnPositiveListener(OverideDialog dialog, FileListFragment fragment,
                                             int type, PasteThread pasteThread, ConditionVariable cond) {
        this.mDialog = dialog;
        this.mDialogType = type;
        this.mFragment = fragment;
        this.mPasteThread = pasteThread;
        this.mCondition = cond;
    }

    @Override
    public void onClick(View view) {
        // Both cut-over flags on the common fields are set before any null check, so they change
        // even when the fragment or paste thread is missing.
        CommonFusionField.setCutOver(true);
        CommonFusionField.setIsCutOverForBigThumbnail(true);
        // Operation 0 pairs with the override type below, and the state is reset to 0 as in the
        // other choice listeners.
        PasteThread.setOperation(0);
        PasteThread.setState(0);
        if (mFragment != null && mPasteThread != null) {
            if (mDialogType == 0) {
                mPasteThread.setFileOperationType(PasteThread.OperationType.OVERIDE);
            } else {
                mPasteThread.setFolderOperationType(PasteThread.OperationType.OVERIDE);
            }
        }
        // Opened only after the choice is written, so the released thread sees OVERIDE. Type 0
        // picks the file setter, and any other value picks the folder one.
        mCondition.open();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
