/*
 * Forwards the state of the "apply to all" checkbox to the paste thread, choosing the file or
 * folder flag by dialog type.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.widget.CompoundButton;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;

/**
 * 处理“应用到所有选项”多选框勾选状态变化的OnCheckedChangeListener
 */
public class OverrideAllCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 对话框的类型
     */
    private int mDialogType;

    /**
     * 粘贴的线程
     */
    private PasteThread mPasteThread;

    /**
     * 构造函数
     *
     * @param dialogType 对话框的类型
     * @param pasteThread 粘贴操作的线程对象
     */
    public OverrideAllCheckBoxListener(int dialogType, PasteThread pasteThread) {
        this.mDialogType = dialogType;
        this.mPasteThread = pasteThread;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 勾选“应用到所有选项”的处理
        if (mPasteThread != null) {
            // Dialog type 0 selects the file flag, and any other value, such as 1, selects the
            // folder flag. Nothing happens when no paste thread was given.
            if (mDialogType == 0) {
                mPasteThread.setOverrideAllFile(isChecked);
            } else {
                mPasteThread.setOverrideAllFolder(isChecked);
            }
        }
    }
}
