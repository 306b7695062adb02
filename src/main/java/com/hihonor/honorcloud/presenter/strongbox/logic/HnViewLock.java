/*
 * Switches a password or security-answer screen between an input state and a locked state, driven
 * by a TimeKeeper. addErrorCount records a wrong entry: while the keeper still reports chances, it
 * shows a plural-formatted remaining-tries error on the edit field and announces it for
 * accessibility; otherwise it shows the lock view. As a TimeObserver, each tick writes the
 * remaining time on the lock button and shows the lock view, and onTimeFinish restores the input
 * views. Any view or collaborator may be null, and each step checks for null before using it.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.honorcloud.model.strongbox.been.InputType;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.widget.strongbox.HnSingleEditLengthWatcher;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.timekeeper.TimeObserver;
import lockout.LockoutTime;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * View lock manager.
 *
 */
public class HnViewLock implements TimeObserver {
    private Context hnContext;

    private HwErrorTipTextLayout hnEdit;

    private HwButton hnConfirm;

    private HwButton hnLock;

    private HwImageButton hnShowEditText;

    private TimeKeeper hnTimeKeeper;

    private InputType hnType;

    /**
     * Told of every lock state change through setLockStatus, true from showLockView and false from
     * hideLockView.
     */
    private HnSingleEditLengthWatcher hnWatcher;

    /**
     * Optional card around the edit field; the shorter constructor leaves it null, and the
     * visibility toggles then skip it.
     */
    private HnListCardLayout mEditTextListCardLayout;

    public HnViewLock(
            Context context,
            HwErrorTipTextLayout edit,
            HwButton lock,
            HwImageButton showEditText,
            TimeKeeper timeKeeper,
            HwButton confirm,
            HnListCardLayout editTextListCardLayout,
            InputType type,
            HnSingleEditLengthWatcher watcher) {
        this.hnContext = context;
        this.hnEdit = edit;
        this.hnLock = lock;
        this.hnShowEditText = showEditText;
        this.hnTimeKeeper = timeKeeper;
        this.hnConfirm = confirm;
        this.hnType = type;
        this.hnWatcher = watcher;
        this.mEditTextListCardLayout = editTextListCardLayout;
    }

    public HnViewLock(
            Context context,
            HwErrorTipTextLayout edit,
            HwButton lock,
            HwImageButton showEditText,
            TimeKeeper timeKeeper,
            HwButton confirm,
            InputType type,
            HnSingleEditLengthWatcher watcher) {
        // Delegates with a null card layout, so locking and unlocking change only the remaining
        // views.
        this(context, edit, lock, showEditText, timeKeeper, confirm, null, type, watcher);
    }

    /**
     * onTimeFinish.
     */
    @Override
    public void onTimeFinish() {
        this.hideLockView();
    }

    /**
     * onTimeTick.
     *
     * @param timeTickInfo timeTickInfo
     */
    @Override
    public void onTimeTick(LockoutTime timeTickInfo) {
        // A tick arriving while any of these is null is ignored entirely, so the lock view is not
        // shown for it either.
        if ((timeTickInfo != null) && (this.hnLock != null) && (this.hnContext != null)) {
            String timeDetail = "";
            if (timeTickInfo.getHours() > 0) {
                // Hours are folded into minutes and shown with the minute plural; for example, 1
                // hour and 5 minutes gives 65. Seconds appear only when hours and minutes are both
                // zero.
                int minute = timeTickInfo.getHours() * 60 + timeTickInfo.getMinutes();
                timeDetail = this.hnContext.getResources().getQuantityString(R.plurals.strongbox_lock_time_minute,
                        minute, minute);
            } else if (timeTickInfo.getMinutes() > 0) {
                timeDetail = this.hnContext.getResources().getQuantityString(R.plurals.strongbox_lock_time_minute,
                        timeTickInfo.getMinutes(), timeTickInfo.getMinutes());
            } else if (timeTickInfo.getSeconds() > 0) {
                timeDetail = this.hnContext.getResources().getQuantityString(R.plurals.strongbox_lock_time_second,
                        timeTickInfo.getSeconds(), timeTickInfo.getSeconds());
            }
            // When every field is zero, timeDetail stays empty and the button keeps its earlier
            // text, but the lock view is still shown below.
            if (!TextUtils.isEmpty(timeDetail)) {
                this.hnLock.setText(timeDetail);
            }
            this.showLockView();
        }
    }

    /**
     * addErrorCount.
     */
    public void addErrorCount() {
        if (this.hnTimeKeeper == null || this.hnEdit == null || this.hnContext == null) {
            return;
        }
        // With no chance left, nothing is counted and the screen is left unchanged.
        if (this.hnTimeKeeper.getRemainingChance() <= 0) {
            return;
        }
        // A positive result keeps input open and shows the error; zero or less falls through to
        // showLockView at the end.
        if (this.hnTimeKeeper.addErrorCount() > 0) {
            String errorDetail = "";
            // Any other input type leaves errorDetail empty, so an empty error is set and
            // announced.
            if (this.hnType == InputType.PASSWD) {
                errorDetail = this.hnContext.getResources().getQuantityString(
                        R.plurals.strongbox_remaining_password_try, this.hnTimeKeeper.getRemainingChance(),
                        this.hnTimeKeeper.getRemainingChance());
            } else if (this.hnType == InputType.QUESTION) {
                errorDetail = this.hnContext.getResources()
                        .getQuantityString(R.plurals.strongbox_remaining_answer_try,
                                this.hnTimeKeeper.getRemainingChance(), this.hnTimeKeeper.getRemainingChance());
            }
            // The same text is set as the content description, so the announcement that follows
            // reads out the remaining tries.
            this.hnEdit.setError(errorDetail);
            this.hnEdit.setContentDescription(errorDetail);
            this.hnEdit.sendAccessibilityEvent(
                    android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT);
            return;
        }
        this.showLockView();
    }

    /**
     * resetErrorCount.
     */
    public void resetErrorCount() {
        if (this.hnTimeKeeper != null && this.hnContext != null) {
            // The keeper is handed the application context rather than the screen's own context.
            this.hnTimeKeeper.resetErrorCount(this.hnContext.getApplicationContext());
        }
    }

    /**
     * hideLockView.
     */
    private void hideLockView() {
        if (this.hnWatcher != null) {
            this.hnWatcher.setLockStatus(false);
        }
        if (this.hnLock != null) {
            this.hnLock.setVisibility(View.GONE);
        }
        Editable editableText;
        if (this.hnEdit != null) {
            // Read before the field is shown again so the confirm button matches the current text:
            // enabled when text is present, disabled when the text is empty or null.
            editableText = this.hnEdit.getEditText().getEditableText();
            this.hnEdit.setVisibility(View.VISIBLE);
            // Clears any remaining-tries error left by addErrorCount.
            this.hnEdit.setError(null);
            if (this.hnConfirm != null) {
                if (null != editableText && editableText.length() > 0) {
                    this.hnConfirm.setEnabled(true);
                } else {
                    this.hnConfirm.setEnabled(false);
                }
            }
        }
        if (this.hnShowEditText != null) {
            this.hnShowEditText.setVisibility(View.VISIBLE);
        }
        if (this.mEditTextListCardLayout != null) {
            this.mEditTextListCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showLockView.
     */
    private void showLockView() {
        if (this.hnWatcher != null) {
            this.hnWatcher.setLockStatus(true);
        }
        // Confirm is disabled first, so it cannot be pressed while the inputs are hidden.
        if (this.hnConfirm != null) {
            this.hnConfirm.setEnabled(false);
        }
        if (this.hnLock != null) {
            this.hnLock.setVisibility(View.VISIBLE);
        }
        if (this.hnContext != null && this.hnEdit != null) {
            // The soft keyboard is dismissed through the edit field's window token before the
            // field is set to GONE below.
            InputMethodManager imm = (InputMethodManager) this.hnContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(
                        this.hnEdit.getWindowToken(), 0);
            }
        }
        if (this.mEditTextListCardLayout != null) {
            this.mEditTextListCardLayout.setVisibility(View.GONE);
        }
        if (this.hnEdit != null) {
            this.hnEdit.setVisibility(View.GONE);
        }
        if (this.hnShowEditText != null) {
            this.hnShowEditText.setVisibility(View.GONE);
        }
    }
}
