/*
 * Drives the lockout display for a single-input verification screen. A wrong attempt raises the
 * shared BoxObservable counter and shows the remaining tries as an error tip. When none are left,
 * the input, close button and confirm button give way to a countdown button. As a TimeObserver it
 * gets ticks that rewrite the countdown text and keep the locked layout applied, and a finish call
 * that restores the input. visibilityListener is told to skip validation while locked and to
 * resume it afterwards.
 */
package strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import app.filemodel.PasswordRecoveryMode;
import app.res3.StringRes2;
import app.strongbox.ui2.PasswordWatcher;
import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import lockout.BoxObservable;
import lockout.LockoutTime;

public class SingleInputLockController implements TimeObserver {
    /**
     * Supplies resources and the input method service; when it is null, the attempt, reset and
     * tick entry points return early.
     */
    public Context context;

    /**
     * Holds the edit text; its visibility and error tip flip with the lock, and its text decides
     * whether confirm is re-enabled.
     */
    public HwErrorTipTextLayout errorTipLayout;

    /**
     * Visible only while locked, carrying the countdown text.
     */
    public HwButton countdownButton;

    /**
     * Stored from the resetButton argument and hidden while locked.
     */
    public HwImageButton closeButton;

    /**
     * Tracks the error count and the remaining chances.
     */
    public BoxObservable lockoutState;

    /** Primary action button, gated on input validity. */
    public HwButton confirmButton;

    /** Determines which error message format to use (password or answer). */
    public PasswordRecoveryMode verifyType;

    /**
     * Notified when the lockout starts or ends.
     */
    public PasswordWatcher visibilityListener;

    public SingleInputLockController(Context context, HwErrorTipTextLayout errorTipLayout,
        HwButton countdownButton, HwImageButton resetButton, BoxObservable state,
        HwButton applyButton, PasswordRecoveryMode verifyType, PasswordWatcher visibilityListener) {
        this.context = context;
        this.errorTipLayout = errorTipLayout;
        this.countdownButton = countdownButton;
        this.closeButton = resetButton;
        this.lockoutState = state;
        this.confirmButton = applyButton;
        this.verifyType = verifyType;
        this.visibilityListener = visibilityListener;
    }

    /**
     * Restores the input layout after lockout expires.
     */
    private void exitLock() {
        // Lifts the skip flag that enterLock set.
        if (visibilityListener != null) {
            visibilityListener.setSkipValidation(Boolean.FALSE);
        }

        if (countdownButton != null) {
            countdownButton.setVisibility(View.GONE);
        }

        if (errorTipLayout != null) {
            Editable texts = errorTipLayout.getEditText().getEditableText();
            errorTipLayout.setVisibility(View.VISIBLE);
            errorTipLayout.setError(null);

            // Confirm comes back enabled only when the field still holds text, since hiding the
            // layout does not clear it.
            if (confirmButton != null) {
                if (texts != null && texts.length() > 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        }

        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Activates the lockout UI, replacing the input with the countdown timer.
     */
    private void enterLock() {
        if (visibilityListener != null) {
            visibilityListener.setSkipValidation(Boolean.TRUE);
        }

        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }

        if (countdownButton != null) {
            countdownButton.setVisibility(View.VISIBLE);
        }

        // The keyboard is hidden through the input layout's window token, so this needs both
        // context and layout.
        if (context != null && errorTipLayout != null) {
            InputMethodManager inputMgr =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(errorTipLayout.getWindowToken(), 0);
            }
        }
        if (errorTipLayout != null) {
            errorTipLayout.setVisibility(View.GONE);
        }

        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an error tip with the remaining retry count after a wrong attempt.
     * If no retries remain, enters the lockout state instead.
     */
    public void showWrongAttemptError() {
        // Without counter, layout or context, nothing is counted or shown.
        if (lockoutState == null || errorTipLayout == null || context == null) {
            return;
        }

        // With no chances left the count is not raised again, so wrong submissions during a
        // lockout change nothing.
        if (lockoutState.getRemainingChance() <= 0) {
            return;
        }

        String errorMessage = "";
        // A positive result from addErrorCount means tries remain; any other result applies the
        // locked layout instead of a message.
        if (lockoutState.addErrorCount() > 0) {
            if (verifyType == PasswordRecoveryMode.PASSWD) {
                // The remaining count both picks the plural form and fills in the number, e.g. 3
                // selects the plural text showing 3.
                errorMessage =
                    context.getResources().getQuantityString(
                        StringRes2.strongbox_remaining_password_try,
                        lockoutState.getRemainingChance(), lockoutState.getRemainingChance());
            } else if (verifyType == PasswordRecoveryMode.QUESTION) {
                errorMessage =
                    context.getResources().getQuantityString(
                        StringRes2.strongbox_remaining_answer_try,
                        lockoutState.getRemainingChance(), lockoutState.getRemainingChance());
            }
            // For a verifyType other than PASSWD or QUESTION the message stays empty and the error
            // is set to that empty string.
            errorTipLayout.setError(errorMessage);
            errorTipLayout.setContentDescription(errorMessage);
            // Announces the error so that accessibility services speak it.
            errorTipLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        } else {
            enterLock();
        }
    }

    /**
     * Resets the error counter.
     */
    public void resetAttempts() {
        if (lockoutState == null || context == null) {
            return;
        }
        lockoutState.resetErrorCount(context.getApplicationContext());
    }

    @Override
    public void onTimeFinish() {
        exitLock();
    }

    @Override
    public void onTimeTick(LockoutTime time) {
        if (time == null || countdownButton == null || context == null) {
            return;
        }
        String buttonText = "";
        // Hours fold into minutes, so 1 h 5 min shows 65 minutes; seconds appear only under a
        // minute, and all zero leaves the text unchanged.
        if (time.getHours() > 0) {
            int timeToMinutes = time.getHours() * 60 + time.getMinutes();
            buttonText =
                context.getResources().getQuantityString(StringRes2.strongbox_lock_time_minute,
                    timeToMinutes, timeToMinutes);
        } else if (time.getMinutes() > 0) {
            buttonText =
                context.getResources().getQuantityString(StringRes2.strongbox_lock_time_minute,
                    time.getMinutes(), time.getMinutes());
        } else if (time.getSeconds() > 0) {
            buttonText =
                context.getResources().getQuantityString(StringRes2.strongbox_lock_time_second,
                    time.getSeconds(), time.getSeconds());
        }

        if (!TextUtils.isEmpty(buttonText)) {
            countdownButton.setText(buttonText);
        }
        // Runs on every tick, so ticks alone put the screen into the locked layout even when no
        // wrong attempt was counted here.
        enterLock();
    }
}
