/*
 * Handles the skip button the same way as the keep listener, but records operation 2 and the PASS
 * type. The options menu is refreshed, the choice is stored on the paste thread, the shared
 * condition is opened and the dialog is dismissed.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.os.ConditionVariable;
import android.view.View;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.dialog.OverideDialog;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

/**
 * 处理跳过按钮的onClickListener
 */
public class OverridePassOnPositiveListener implements View.OnClickListener {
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
     * 构造函数
     *
     * @param dialog 对话框对象
     * @param fragment 当前的fragment
     * @param dialogType 对话框的类型
     * @param pasteThread 粘贴操作的线程对象
     * @param cond 条件变量
     */
    public OverridePassOnPositiveListener(OverideDialog dialog, FileListFragment fragment,
                                          int dialogType, PasteThread pasteThread, ConditionVariable cond) {
        this.mDialog = dialog;
        this.mFragment = fragment;
        this.mDialogType = dialogType;
        this.mPasteThread = pasteThread;
        this.mCondition = cond;
    }

    @Override
    public void onClick(View view) {
        // A missing fragment skips all bookkeeping and only opens the condition, so the paste
        // thread is released without a recorded choice.
        if (mFragment == null) {
            mCondition.open();
            return;
        }
        // getActivity returns null when the fragment is not attached, hence the check before
        // refreshing the menu.
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().invalidateOptionsMenu();
        }
        PasteThread.setOperation(2);
        PasteThread.setState(0);
        if (mPasteThread != null) {
            if (mDialogType == 0) {
                mPasteThread.setFileOperationType(PasteThread.OperationType.PASS);
            } else {
                mPasteThread.setFolderOperationType(PasteThread.OperationType.PASS);
            }
        }
        // Opened only after the operation type is written, so the woken thread sees PASS;
        // dismissing afterwards does not change that.
        mCondition.open();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
