/*
 * Shows and clears the lockout state of a login button, driven by callbacks from a ZalreNo
 * instance that it builds around its own observer. On a lock event it opens a dialog with the
 * fault count and the seconds remaining, then disables and greys the button. Each
 * seconds-remaining tick rewrites that dialog's text. On an unlock event it dismisses the dialog
 * and re-enables the button. The activity and button come from the constructor and are read only
 * when a callback fires.
 */
package com.hihonor.honorcloud.samba.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.samba.zalreno.ZalreNo;
import com.hihonor.honorcloud.samba.zalreno.IZalreNoObserver;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public class SambaLockUI {
    private String TAG = "SambaLockUI";

    private Activity mActivity;

    private HwButton mButton;

    private HnDialogInterface mLockedDialog;

    /**
     * Every callback first checks that the activity is still there and not finishing, so no dialog
     * is built on a dying window.
     */
    private final IZalreNoObserver mZalreNoObserver = new IZalreNoObserver() {
        @Override
        public void onLockStatusChanged(boolean islocked) {
            if (!(mActivity == null) && !mActivity.isFinishing()) {
                FilesLogger.i(TAG, " onLockStatusChanged locked:" + islocked);

                if (islocked) {
                    String message = mActivity.getString(R.string.password_check_failed_excess_msg
                            , mZalreNo.getFaultTimes(), mZalreNo.getLockSecondsRemain());
                    // Each lock event builds a fresh dialog and overwrites mLockedDialog. Taps
                    // outside it are ignored, so only OK or an unlock event closes it.
                    mLockedDialog = WidgetBuilder.createDialog(mActivity);
                    mLockedDialog.setTitle(R.string.str_title);
                    mLockedDialog.setMessage(message);
                    mLockedDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the field after dismissal makes later tick callbacks skip
                            // the message update.
                            mLockedDialog.dismiss();
                            mLockedDialog = null;
                        }
                    });

                    mLockedDialog.setCanceledOnTouchOutside(false);
                    // The button stays unclickable until an unlock event arrives. It has no null
                    // check, so the constructor must receive a real button.
                    mButton.setClickable(false);
                    mButton.setTextColor(mActivity.getColor(R.color.hidisk_samba_login_un_focus));
                    mLockedDialog.show();
                }
                else {
                    // An unlock can arrive after the user has already closed the dialog with OK,
                    // which is why the null check is needed.
                    if (mLockedDialog != null) {
                        mLockedDialog.dismiss();
                        mLockedDialog = null;
                    }
                    mButton.setClickable(true);
                    mButton.setTextColor(mActivity.getColor(R.color.magic_control_highlight));
                }
            } else {
                FilesLogger.e(TAG, " onLockStatusChanged activity null , return");
            }
        }

        @Override
        public void onLockSecondsRemainChanged(int secondsRemain) {
            if ((mActivity == null) || mActivity.isFinishing()) {
                FilesLogger.e(TAG, " onLockSecondsRemainChanged activity null , return");
                return;
            }
            FilesLogger.i(TAG, " onLockSecondsRemainChanged remainSeconds:" + secondsRemain);
            if (mLockedDialog != null) {
                // The text is rebuilt from mZalreNo, not from secondsRemain.
                String message = mActivity.getString(R.string.password_check_failed_excess_msg
                        , mZalreNo.getFaultTimes(), mZalreNo.getLockSecondsRemain());
                mLockedDialog.setMessage(message);
            }
        }

        /**
         * 错误次数改变时回调，此处无需处理
         */
        @Override
        public void onFaultTimesChanged(int faultTimes, int lockSeconds) {
        }
    };

    /**
     * Must stay below mZalreNoObserver. Field initializers run in textual order, so declaring
     * this first would hand ZalreNo a null observer.
     */
    private final ZalreNo mZalreNo = new ZalreNo(mZalreNoObserver);

    public ZalreNo getZalreNo() {
        return mZalreNo;
    }

    /**
     * Returns null before the first lock event and again after the dialog has been dismissed.
     */
    public HnDialogInterface getLockedDialog() {
        return mLockedDialog;
    }

    public SambaLockUI(Activity activity, HwButton button) {
        this.mActivity = activity;
        mButton = button;
    }
}
