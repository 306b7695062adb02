/*
 * Click handler for the paste error dialog that records the user's answer on the paste thread and
 * releases the waiting thread.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.DialogInterface;
import android.os.ConditionVariable;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

/**
 * 处理错误对话框的点击监听器
 */
public class PasteErrDialogClickImp implements DialogInterface.OnClickListener {
    private PasteThread mPasteThread;

    private ConditionVariable mCondition;

    private HwCheckBox mCheckBox;

    /**
     * Fixed at construction: true gives the skip behaviour, and false records NO.
     */
    private boolean mPositive;

    public PasteErrDialogClickImp(PasteThread pasteThread, ConditionVariable cond,
                                  HwCheckBox checkBox, boolean positive) {
        mPasteThread = pasteThread;
        mCondition = cond;
        mPositive = positive;
        mCheckBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mPositive) {
            if (mPasteThread != null) {
                // A checked box turns the skip into SKIP_TO_ALL. The box is read only on this
                // branch, so it must be non-null when mPositive is true.
                if (mCheckBox.isChecked()) {
                    mPasteThread.setReType(PasteThread.PasteType.SKIP_TO_ALL);
                } else {
                    mPasteThread.setReType(PasteThread.PasteType.SKIP);
                }
            }
            mCondition.open();
        } else {
            if (mPasteThread != null) {
                mPasteThread.setReType(PasteThread.PasteType.NO);
            }
            // Both branches open the condition even without a paste thread, so the blocked thread
            // resumes in either case.
            mCondition.open();
        }
    }
}
