/*
 * Drives a strongbox password or security-answer entry screen through wrong attempts, lockout and
 * unlock. onWrongAttempt records an error in the shared BoxObservable. When the count returned is
 * zero or less, it switches to the locked layout; otherwise it shows and announces how many tries
 * remain. As a TimeObserver, each countdown tick writes the remaining time onto confirmButton and
 * reapplies the locked layout, and the finish callback restores the input layout. Every view and
 * the context may be null, and each is checked before use.
 */
package strongbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import app.filemodel.PasswordRecoveryMode;
import app.res3.StringRes2;
import app.strongbox.ui2.LengthLimitWatcher;
import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import lockout.BoxObservable;
import lockout.LockoutTime;

/**
 * LockTimeCountDown
 */
public class LockCountdownView implements TimeObserver {

    private HwErrorTipTextLayout errorLayout;
    private Context context;
    /**
     * Holds the error count and the remaining chances, which decide when input is locked.
     */
    private BoxObservable lockState;

    private HwButton actionButton;
    /**
     * Selects the wording of the remaining-tries message; any mode other than PASSWD or QUESTION
     * leaves the message empty.
     */
    private PasswordRecoveryMode lockType;

    private HwButton confirmButton;
    private HwImageButton imageButton;

    /**
     * Suppressed while input is locked and released when the countdown ends.
     */
    private LengthLimitWatcher callback;

    /**
     * 列表卡片布局
     */
    private HnListCardLayout listCard;

    /**
     * LockCountdownView
     */
    public LockCountdownView(Context context, HwErrorTipTextLayout errorLayout, HwButton button,
        HwImageButton imageButton, BoxObservable lockState, HwButton actionButton,
        HnListCardLayout listCard, PasswordRecoveryMode lockType, LengthLimitWatcher callback) {
        this.context = context;
        this.errorLayout = errorLayout;
        this.confirmButton = button;
        this.imageButton = imageButton;
        this.lockState = lockState;
        this.actionButton = actionButton;
        this.lockType = lockType; // 加锁类型
        this.callback = callback;
        this.listCard = listCard;
    }

    /**
     * LockCountdownView
     */
    public LockCountdownView(Context context, HwErrorTipTextLayout errorLayout, HwButton button,
        HwImageButton imageButton, BoxObservable lockState, HwButton actionButton,
        PasswordRecoveryMode lockType, LengthLimitWatcher callback) {
        // Leaves listCard null, so the card visibility steps are skipped.
        this(context, errorLayout, button, imageButton, lockState, actionButton, null, lockType,
            callback);
    }

    /**
     * onWrongAttempt
     */
    public void onWrongAttempt() {
        if (lockState == null || errorLayout == null || context == null) {
            return;
        }
        // With no chances left, the attempt is ignored: no error is added and nothing is shown.
        if (lockState.getRemainingChance() <= 0) {
            return;
        }
        // Zero or less from addErrorCount switches to the locked layout; a positive value keeps
        // input open and shows the remaining tries.
        if (lockState.addErrorCount() <= 0) {
            lockInputUi();
        } else {
            String errorMessage = "";
            if (lockType == PasswordRecoveryMode.PASSWD) {
                // The count is passed twice: once to choose the plural form, and once as the
                // format argument. For example, 1 selects the singular wording with "1".
                errorMessage =
                    context.getResources().getQuantityString(StringRes2.strongbox_remaining_password_try,
                        lockState.getRemainingChance(), lockState.getRemainingChance());
            } else if (lockType == PasswordRecoveryMode.QUESTION) {
                errorMessage = context.getResources()
                    .getQuantityString(StringRes2.strongbox_remaining_answer_try, lockState.getRemainingChance(),
                        lockState.getRemainingChance());
            }
            errorLayout.setError(errorMessage);
            errorLayout.setContentDescription(errorMessage);
            // Sets the content description and sends an announcement so a screen reader speaks the
            // error even though focus has not moved.
            errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
    }

    private void showInputUi() {
        if (callback != null) {
            callback.setSuppressed(false);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.GONE);
        }
        if (null != errorLayout) {
            // The text is read before the error is cleared, so the action button state matches
            // what the user already typed.
            CharSequence input = errorLayout.getEditText().getEditableText();
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setError(null);
            if (actionButton != null) {
                // The action button is enabled only when the field has at least one character.
                if (input != null && input.length() > 0) {
                    actionButton.setEnabled(true);
                } else {
                    actionButton.setEnabled(false);
                }
            }
        }
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);
        }
        if (listCard != null) {
            listCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * resetErrorCount
     */
    public void resetErrorCount() {
        if (lockState != null && context != null) {
            // The application context is passed, so resetting the count does not depend on the
            // screen's own context.
            lockState.resetErrorCount(context.getApplicationContext());
        }
    }

    private void lockInputUi() {
        if (callback != null) {
            callback.setSuppressed(true);
        }
        if (actionButton != null) {
            actionButton.setEnabled(false);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
        }
        if (context != null && errorLayout != null) {
            // Hides the soft keyboard before the input field is hidden; otherwise it would stay
            // open over the locked layout.
            InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(errorLayout.getWindowToken(), 0);
            }
        }
        if (listCard != null) {
            listCard.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (imageButton != null) {
            imageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeFinish() {
        // Restoring the input layout also re-enables the length callback and hides the countdown
        // button.
        showInputUi();
    }

    @Override
    public void onTimeTick(LockoutTime lockoutTime) {
        if (lockoutTime == null || confirmButton == null || context == null) {
            return;
        }
        String button = "";

        // Hours are folded into minutes; for example, 1 h 5 min shows 65 minutes. Seconds are
        // shown only under one minute, and 0 h 0 min 0 s leaves the button text unchanged.
        if (lockoutTime.getHours() > 0) {
            int min = lockoutTime.getHours() * 60 + lockoutTime.getMinutes();
            button = context.getResources()
                .getQuantityString(StringRes2.strongbox_lock_time_minute, min, min);
        } else if (lockoutTime.getMinutes() > 0) {
            button = context.getResources()
                .getQuantityString(StringRes2.strongbox_lock_time_minute, lockoutTime.getMinutes(),
                    lockoutTime.getMinutes());
        } else if (lockoutTime.getSeconds() > 0) {
            button = context.getResources()
                .getQuantityString(StringRes2.strongbox_lock_time_second, lockoutTime.getSeconds(),
                    lockoutTime.getSeconds());
        }
        if (!TextUtils.isEmpty(button)) {
            confirmButton.setText(button);
        }
        // Reapplied on every tick, so the input layout stays hidden for the whole countdown.
        lockInputUi();
    }
}
