/*
 * Handles the keep button. It refreshes the activity's options menu, records operation 3 and the
 * REMAIN type on the paste thread, opens the shared condition so the blocked paste work can
 * resume, and dismisses the dialog.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.os.ConditionVariable;
import android.view.View;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.dialog.OverideDialog;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

/**
 * 处理保留全部按钮的onClickListener
 */
public class OverrideDlgRemainPositiveListener implements View.OnClickListener {
    /**
     * 覆盖对话框
     */
    private OverideDialog mDialog;

    /**
     * 对话框的类型
     */
    private int mDialogType;

    /**
     * 当前的fragment
     */
    private FileListFragment mFragment;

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
     * @param type 对话框的类型
     * @param pasteThread 粘贴的线程
     * @param cond 条件变量
     */
    public OverrideDlgRemainPositiveListener(OverideDialog dialog, FileListFragment fragment,
                                             int type, PasteThread pasteThread, ConditionVariable cond) {
        this.mDialog = dialog;
        this.mDialogType = type;
        this.mFragment = fragment;
        this.mPasteThread = pasteThread;
        this.mCondition = cond;
    }

    @Override
    public void onClick(View view) {
        // With no fragment the choice is not recorded. The condition is still opened so the
        // waiting thread does not stay blocked, and the dialog is left open.
        if (mFragment == null) {
            mCondition.open();
            return;
        }
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().invalidateOptionsMenu();
        }
        // Shared state is set before the condition opens, so the released thread reads REMAIN
        // rather than an older choice. Type 0 picks the file setter, and any other value picks the
        // folder one.
        PasteThread.setOperation(3);
        PasteThread.setState(0);
        if (mPasteThread != null) {
            if (mDialogType == 0) {
                mPasteThread.setFileOperationType(PasteThread.OperationType.REMAIN);
            } else {
                mPasteThread.setFolderOperationType(PasteThread.OperationType.REMAIN);
            }
        }
        mCondition.open();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
