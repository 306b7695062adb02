/*
 * Records the user's answer to a retry prompt on the paste thread, then releases the waiting
 * condition. When built with retryAll true, the checkbox picks SKIP_TO_ALL (checked) or SKIP.
 * Otherwise the answer is always NO.
 */
package app.paste;

import android.content.DialogInterface;
import android.os.ConditionVariable;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public class ReTypeClickListener implements DialogInterface.OnClickListener{

    public PasteThread pasteThread;

    public ConditionVariable waitCondition;

    public boolean retryAll;

    /**
     * Read only in the retryAll branch, so it may be null when retryAll is false.
     */
    public HwCheckBox checkBox;

    public ReTypeClickListener(PasteThread paste, ConditionVariable condition,
    HwCheckBox checkBox, boolean retryAll){
        this.pasteThread = paste;
        this.waitCondition = condition;
        this.retryAll = retryAll;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (retryAll) {
            if (pasteThread != null) {
                if (checkBox.isChecked()) {
                    pasteThread.setReType(PasteThread.OverwriteType.SKIP_TO_ALL);
                } else {
                    pasteThread.setReType(PasteThread.OverwriteType.SKIP);
                }
            }

            // Both branches open the condition after setting the type, whether or not a paste
            // thread exists, so the waiter always resumes.
            waitCondition.open();
        } else {
            if (pasteThread != null) {
                pasteThread.setReType(PasteThread.OverwriteType.NO);
            }

            waitCondition.open();
        }

    }
}
