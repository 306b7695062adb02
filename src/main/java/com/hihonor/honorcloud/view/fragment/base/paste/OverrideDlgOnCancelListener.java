/*
 * When the override dialog is cancelled, records a cancel choice in the paste thread's static
 * operation state and in its file or folder operation type. It then opens the shared condition so
 * the waiting paste code can continue. The state is written before the condition opens, so the
 * woken thread reads the cancel choice.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.DialogInterface;
import android.os.ConditionVariable;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

/**
 * 处理取消对话框的cancel操作的onCancelListener
 */
public class OverrideDlgOnCancelListener implements DialogInterface.OnCancelListener {
    /**
     * 当前的fragment
     */
    private FileListFragment mFragment;

    /**
     * 对话框的类型
     */
    private int mDialogType;

    /**
     * 条件变量,通过该对象控制线程堵塞与非堵塞
     */
    private ConditionVariable mCondition;

    /**
     * 粘贴的线程
     */
    private PasteThread mPasteThread;

    /**
     * 构造函数
     *
     * @param fragment 当前的fragment
     * @param dialogType 对话框的类型
     * @param pasteThread 粘贴操作的线程对象
     * @param condition 条件变量
     */
    public OverrideDlgOnCancelListener(FileListFragment fragment, int dialogType,
                                       PasteThread pasteThread, ConditionVariable condition) {
        this.mFragment = fragment;
        this.mDialogType = dialogType;
        this.mCondition = condition;
        this.mPasteThread = pasteThread;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Without a fragment nothing is recorded, but the condition is still opened so a waiter is
        // not left blocked.
        if (mFragment == null) {
            mCondition.open();
            return;
        }
        // 在取消时，判断，需要中断的操作，中断操作
        PasteThread.setOperation(1);
        PasteThread.setState(0);
        if (mPasteThread != null) {
            // Type 0 marks the file choice, and anything else marks the folder choice.
            if (mDialogType == 0) {
                mPasteThread.setFileOperationType(PasteThread.OperationType.CANCEL);
            } else {
                mPasteThread.setFolderOperationType(PasteThread.OperationType.CANCEL);
            }
        }
        mCondition.open();
    }
}
