/*
 * Manages the lockout display for a verification screen with a password input, an answer input and
 * optional card layouts around them. A wrong attempt raises the shared BoxObservable count and
 * returns a remaining-tries message for the caller to show. When no tries are left, the inputs and
 * cards are hidden and two countdown buttons appear. As a TimeObserver it copies each tick's
 * remaining time onto both buttons and reapplies the locked layout. On finish it restores the
 * inputs and recomputes whether confirm is enabled.
 */
package strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.filemodel.PasswordRecoveryMode;
import app.res3.StringRes2;
import app.strongbox.ui2.ButtonStateWatcher;
import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import lockout.BoxObservable;
import lockout.LockoutTime;

public class VerifyLockController implements TimeObserver {
    public Context context;

    public HwEditText passwordInput;

    public HwEditText answerInput;

    /**
     * primaryButton and secondaryButton both show the countdown and are visible only while locked;
     * without primaryButton, ticks update nothing.
     */
    public HwButton primaryButton;

    public HwButton secondaryButton;

    public BoxObservable lockoutState;

    public HwButton confirmButton;

    /**
     * Optional wrappers of the two inputs, hidden and shown together with them.
     */
    public HnListCardLayout passwordCard;

    public HnListCardLayout answerCard;

    public PasswordRecoveryMode verifyType;

    public ButtonStateWatcher visibilityListener;

    public VerifyLockController(Context context, HwEditText passwordInput, HwEditText answerInput,
        HwButton primaryButton, HwButton cancelButton, BoxObservable state, HwButton secondaryButton,
        PasswordRecoveryMode verifyType, ButtonStateWatcher visibilityListener) {
        // Leaves both cards null, so every card visibility step is skipped.
        this(context, passwordInput, answerInput, primaryButton, cancelButton, state, secondaryButton, null, null,
            verifyType, visibilityListener);
    }

    public VerifyLockController(Context context, HwEditText passwordInput, HwEditText answerInput,
        HwButton primaryButton, HwButton cancelButton, BoxObservable state, HwButton secondaryButton,
        HnListCardLayout passwordCard, HnListCardLayout answerCard, PasswordRecoveryMode verifyType,
        ButtonStateWatcher visibilityListener) {
        this.context = context;
        this.passwordInput = passwordInput;
        this.answerInput = answerInput;
        this.primaryButton = primaryButton;
        // The argument named cancelButton goes to secondaryButton, and the argument named
        // secondaryButton goes to confirmButton.
        this.secondaryButton = cancelButton;
        this.lockoutState = state;
        this.confirmButton = secondaryButton;
        this.passwordCard = passwordCard;
        this.answerCard = answerCard;
        this.verifyType = verifyType;
        this.visibilityListener = visibilityListener;
    }

    private void exitLock() {
        if (visibilityListener != null) {
            // Lifts the suppression that enterLock set.
            visibilityListener.setSuppressed(Boolean.FALSE);
        }

        if (primaryButton != null) {
            primaryButton.setVisibility(View.GONE);
        }

        if (secondaryButton != null) {
            secondaryButton.setVisibility(View.GONE);
        }

        if (passwordCard != null) {
            passwordCard.setVisibility(View.VISIBLE);
        }

        if (answerCard != null) {
            answerCard.setVisibility(View.VISIBLE);
        }

        // An editable stays null for a missing input, so that input does not count as empty below.
        Editable passwordInputEditable = null;
        if (passwordInput != null) {
            passwordInputEditable = passwordInput.getEditableText();
            passwordInput.setVisibility(View.VISIBLE);
            passwordInput.setError(null);
        }

        Editable answerInputEditable = null;
        if (answerInput != null) {
            answerInputEditable = answerInput.getEditableText();
            answerInput.setVisibility(View.VISIBLE);
            answerInput.setError(null);
        }
        // Any present but empty input keeps the confirm button disabled
        if ((passwordInputEditable != null && passwordInputEditable.length() <= 0)
            || (answerInputEditable != null && answerInputEditable.length() <= 0)) {
            // For example, a filled password with an empty answer keeps confirm off, while with
            // both inputs missing it is turned on.
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private void enterLock() {
        if (visibilityListener != null) {
            visibilityListener.setSuppressed(Boolean.TRUE);
        }

        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }

        if (primaryButton != null) {
            primaryButton.setVisibility(View.VISIBLE);
        }

        if (secondaryButton != null) {
            secondaryButton.setVisibility(View.VISIBLE);
        }

        if (passwordCard != null) {
            passwordCard.setVisibility(View.GONE);
        }

        if (answerCard != null) {
            answerCard.setVisibility(View.GONE);
        }

        // The keyboard is hidden for each input through that input's own window token.
        InputMethodManager inputMgr =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (passwordInput != null) {
            passwordInput.setVisibility(View.GONE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
        }

        if (answerInput != null) {
            answerInput.setVisibility(View.GONE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the text for the caller to display rather than showing it; the result is empty when
     * counter, password input or context is missing, when no chances remain, or when this attempt
     * starts the lockout.
     */
    public String buildWrongAttemptMessage() {
        String errorMessage = "";
        if (lockoutState == null || passwordInput == null || context == null) {
            return errorMessage;
        }

        // Checking chances first keeps a locked state from adding further errors.
        if (lockoutState.getRemainingChance() <= 0) {
            return errorMessage;
        }

        // A positive result from addErrorCount means tries remain; any other result switches to
        // the locked layout.
        if (lockoutState.addErrorCount() > 0) {
            if (verifyType == PasswordRecoveryMode.PASSWD) {
                // The remaining count selects the plural form and fills in the number; a
                // verifyType other than these two leaves the message empty.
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
        } else {
            enterLock();
        }
        return errorMessage;
    }

    public void resetAttempts() {
        if (lockoutState == null || context == null) {
            return;
        }
        // The reset gets the application context rather than the context held here.
        lockoutState.resetErrorCount(context.getApplicationContext());
    }

    @Override
    public void onTimeFinish() {
        exitLock();
    }

    @Override
    public void onTimeTick(LockoutTime time) {
        if (time == null || primaryButton == null || context == null) {
            return;
        }
        String buttonText = "";
        // Hours fold into minutes, e.g. 2 h 10 min shows 130 minutes; seconds are used only when
        // hours and minutes are both zero.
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

        // Both buttons get the same text; with all units zero the previous text stays.
        if (!TextUtils.isEmpty(buttonText)) {
            primaryButton.setText(buttonText);
            if (secondaryButton != null) {
                secondaryButton.setText(buttonText);
            }
        }
        // Runs on every tick, so the locked layout is applied even if no wrong attempt was counted
        // here.
        enterLock();
    }
}
