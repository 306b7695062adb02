/*
 * Shows a blocking dialog and disables the login button while an anti-crack lock is active, and
 * restores the button when the lock ends. The observer is handed to ZalreNoLock when the object is
 * built. Its callbacks then read the capped fault count and the remaining seconds back from that
 * lock to format the dialog text. The dialog field is shared between callbacks: it is created when
 * locking starts, its message is refreshed on each countdown tick, and it is cleared on OK or on
 * unlock.
 */
package app.samba.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.samba.zalreno.IZalreNoObserver;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.zalreno.ZalreNoLock;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.StringResources;

public class LockUiController {
    private String tag = "SambaLockUI";

    private Activity activity;

    /**
     * Non-null only while a lock dialog exists. It is set back to null on OK or on unlock, so
     * later countdown ticks stop touching it.
     */
    private HnDialogInterface dialog;

    private HwButton loginButton;

    public LockUiController(Activity activity, HwButton loginButton) {
        this.activity = activity;
        this.loginButton = loginButton;
    }

    /**
     * Observer of the anti-crack lock state.
     */
    protected final IZalreNoObserver lockObserver = new IZalreNoObserver() {
        @Override
        public void onFaultTimesChanged(int currentFaultTimes, int currentCappedLockSecond) {
        }

        @Override
        public void onLockSecondsRemainChanged(int currentLockSecondsRemain) {
            if (activity == null || activity.isFinishing()) {
                FileLog.error(tag, " onLockSecondsRemainChanged activity null , return");
                return;
            }
            FileLog.info(tag, " onLockSecondsRemainChanged remainSeconds:" + currentLockSecondsRemain);
            // Ticks that arrive with no lock dialog are dropped, for example after the user
            // pressed OK.
            if (dialog == null) {
                return;
            }
            // Both numbers come from lockManager rather than from currentLockSecondsRemain, so the
            // text uses the same source as when the dialog was created.
            final String dialogMessage = activity.getString(StringResources.password_check_failed_excess_msg,
                lockManager.getCappedFaultTimes(), lockManager.getLockSecondsRemaining());
            dialog.setMessage(dialogMessage);
        }

        @Override
        public void onLockStatusChanged(boolean currentLockStatus) {
            if (activity == null || activity.isFinishing()) {
                FileLog.error(tag, " onLockStatusChanged activity null , return");
                return;
            }
            FileLog.info(tag, " onLockStatusChanged locked:" + currentLockStatus);
            if (currentLockStatus) {
                final String dialogMessage = activity.getString(StringResources.password_check_failed_excess_msg,
                    lockManager.getCappedFaultTimes(), lockManager.getLockSecondsRemaining());
                // Each lock start builds a new dialog and overwrites the field.
                dialog = WidgetBuilder.createDialog(activity);
                dialog.setTitle(StringResources.str_title);
                dialog.setMessage(dialogMessage);

                dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Clearing the field stops countdown updates to the closed dialog. The
                        // login button stays disabled until onLockStatusChanged reports false.
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                // Login is disabled and greyed for the whole lock; the else branch turns it back
                // on.
                loginButton.setClickable(false);
                loginButton.setTextColor(activity.getColor(ColorIds.hidisk_samba_login_un_focus));
                dialog.show();
            } else {
                // The dialog may already be null if the user pressed OK before the lock ended.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                loginButton.setClickable(true);
                loginButton.setTextColor(activity.getColor(ColorIds.magic_control_highlight));
            }
        }
    };

    /**
     * This must stay below lockObserver because field initializers run in textual order, and
     * moving it up would hand ZalreNoLock a null observer. The observer's methods reach
     * lockManager only when called, after construction.
     */
    private final ZalreNoLock lockManager = new ZalreNoLock(lockObserver);

    /**
     * Get lock manager instance.
     *
     * @return ZalreNoLock
     */
    public ZalreNoLock getLockManager() {
        return lockManager;
    }
}
