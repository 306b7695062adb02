/*
 * Locks and unlocks a screen with up to two answer fields, driven by lockout timer events and
 * wrong-answer counts. As a TimeObserver, each tick writes the remaining lockout time onto one or
 * two lock buttons and swaps the input fields and their card layouts out for those buttons. The
 * finish event swaps them back and decides again whether confirm is enabled. addErrorCount and
 * resetErrorCount forward to the shared TimeKeeper, and every swap pushes the lock state to the
 * length watcher.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.honorcloud.model.strongbox.been.InputType;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.widget.strongbox.AnsVerifyEditLengthWatcher;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.timekeeper.TimeObserver;
import lockout.LockoutTime;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 密保界面输入锁控制类
 */
public class VerifyQuestionViewLock implements TimeObserver {
    private Context mContext;
    private HwEditText mEdit;
    private HwEditText mSecEdit;
    private HwButton mLock;
    private HwButton mSecLock;
    private TimeKeeper mTimeKeeper;
    private HwButton mConfirm;
    /**
     * Both card layouts stay null when the shorter constructor is used, so every show/hide step on
     * them is skipped.
     */
    private HnListCardLayout mEditTextListCardLayout1;
    private HnListCardLayout mEditTextListCardLayout2;
    private InputType mType;
    /**
     * Told true on lock and false on unlock.
     */
    private AnsVerifyEditLengthWatcher mWatcher;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param edit 输入框
     * @param lock 锁按钮
     * @param timeKeeper 时间片
     * @param type 类型
     * @param watcher 输入长度监听
     */
    public VerifyQuestionViewLock(Context context, HwEditText edit, HwEditText secEdit, HwButton lock, HwButton secLock,
        TimeKeeper timeKeeper, HwButton confirm, InputType type, AnsVerifyEditLengthWatcher watcher) {
        // Passes null for both card layouts, for screens whose edit fields are not wrapped in
        // HnListCardLayout cards.
        this(context, edit, secEdit, lock, secLock, timeKeeper, confirm, null, null, type, watcher);
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param edit 输入框
     * @param lock 锁按钮
     * @param timeKeeper 时间片
     * @param editTextListCardLayout1 卡片类型的edittext
     * @param editTextListCardLayout2 卡片类型的edittext
     * @param type 类型
     * @param watcher 输入长度监听
     */
    public VerifyQuestionViewLock(Context context, HwEditText edit, HwEditText secEdit, HwButton lock, HwButton secLock,
        TimeKeeper timeKeeper, HwButton confirm, HnListCardLayout editTextListCardLayout1,
        HnListCardLayout editTextListCardLayout2, InputType type, AnsVerifyEditLengthWatcher watcher) {
        this.mContext = context;
        this.mEdit = edit;
        this.mSecEdit = secEdit;
        this.mLock = lock;
        this.mSecLock = secLock;
        this.mTimeKeeper = timeKeeper;
        this.mConfirm = confirm;
        this.mEditTextListCardLayout1 = editTextListCardLayout1;
        this.mEditTextListCardLayout2 = editTextListCardLayout2;
        this.mType = type;
        this.mWatcher = watcher;
    }

    /**
     * The lockout has ended, so the fields come back and confirm is re-evaluated against their
     * current text.
     */
    @Override
    public void onTimeFinish() {
        hideLockView();
    }

    /**
     * Returns early when mLock is missing, so a screen without a primary lock button never shows
     * the lock on a tick.
     */
    @Override
    public void onTimeTick(LockoutTime timeKeeper) {
        String text = "";
        if ((timeKeeper == null) || (mLock == null) || (mContext == null)) {
            return;
        }
        // Hours are folded into minutes and seconds are dropped, e.g. 1h 30m 20s gives minute =
        // 1*60+30 = 90 and the minute plural with 90; seconds appear only once hours and minutes
        // are both 0.
        if (timeKeeper.getHours() > 0) {
            int minute = timeKeeper.getHours() * 60 + timeKeeper.getMinutes();
            text = mContext.getResources().getQuantityString(R.plurals.strongbox_lock_time_minute,
                minute, minute);
        } else if (timeKeeper.getMinutes() > 0) {
            text = mContext.getResources().getQuantityString(R.plurals.strongbox_lock_time_minute,
                timeKeeper.getMinutes(), timeKeeper.getMinutes());
        } else if (timeKeeper.getSeconds() > 0) {
            text = mContext.getResources().getQuantityString(R.plurals.strongbox_lock_time_second,
                timeKeeper.getSeconds(), timeKeeper.getSeconds());
        }

        // When hours, minutes and seconds are all zero the text stays empty and both buttons keep
        // their previous label.
        if (!TextUtils.isEmpty(text)) {
            mLock.setText(text);
            if (mSecLock != null) {
                mSecLock.setText(text);
            }
        }
        // Runs on every tick, even with empty text, so the locked layout is re-applied throughout
        // the lockout.
        showLockView();
    }

    /**
     * 增加错误输入次数
     *
     * @return 错误tip
     */
    public String addErrorCount() {
        // Returns an empty tip without counting when the timer, primary field or context is
        // missing.
        if ((mTimeKeeper == null) || (mEdit == null) || (mContext == null)) {
            return "";
        }
        String error = "";

        // No chances left means the lockout is already running; the error is not counted again and
        // no tip is produced.
        if (mTimeKeeper.getRemainingChance() <= 0) {
            return error;
        }

        // 是否到达最大值
        if (mTimeKeeper.addErrorCount() <= 0) {
            // addErrorCount returning zero or less means the limit was just reached, so the lock
            // view is shown at once and the tip is empty; the countdown text arrives with later
            // ticks.
            showLockView();
            return error;
        } else {
            // The remaining count is read again after the increment, and only PASSWD and QUESTION
            // produce a message; any other type returns an empty tip for the caller to show.
            if (mType == InputType.PASSWD) {
                error = mContext.getResources().getQuantityString(R.plurals.strongbox_remaining_password_try,
                    mTimeKeeper.getRemainingChance(), mTimeKeeper.getRemainingChance());
            } else if (mType == InputType.QUESTION) {
                error = mContext.getResources().getQuantityString(R.plurals.strongbox_remaining_answer_try,
                    mTimeKeeper.getRemainingChance(), mTimeKeeper.getRemainingChance());
            }
        }
        return error;
    }

    /**
     * 重置错误的次数
     */
    public void resetErrorCount() {
        if ((mTimeKeeper == null) || (mContext == null)) {
            return;
        }
        // The application context is passed so the reset does not hold on to this screen's
        // context.
        mTimeKeeper.resetErrorCount(mContext.getApplicationContext());
    }

    /**
     * Clears the error tip on each present field as they come back.
     */
    private void hideLockView() {
        if (mWatcher != null) {
            mWatcher.setLockStatus(false);
        }

        if (mLock != null) {
            mLock.setVisibility(View.GONE);
        }
        if (mSecLock != null) {
            mSecLock.setVisibility(View.GONE);
        }
        if (mEditTextListCardLayout1 != null) {
            mEditTextListCardLayout1.setVisibility(View.VISIBLE);
        }
        if (mEditTextListCardLayout2 != null) {
            mEditTextListCardLayout2.setVisibility(View.VISIBLE);
        }
        Editable editText = null;
        Editable secEditText = null;
        if (mEdit != null) {
            editText = mEdit.getEditableText();
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setError(null);
        }
        if (mSecEdit != null) {
            secEditText = mSecEdit.getEditableText();
            mSecEdit.setVisibility(View.VISIBLE);
            mSecEdit.setError(null);
        }
        // Confirm stays disabled if either present field is empty; with only mEdit present, e.g.
        // text "ab", it is enabled, and with both fields absent it is enabled as well.
        if ((editText != null && editText.length() <= 0) || (secEditText != null && secEditText.length() <= 0)) {
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setEnabled(true);
        }
    }

    /**
     * Disables confirm first, then shows the lock buttons and hides the cards and fields.
     */
    private void showLockView() {
        if (mWatcher != null) {
            mWatcher.setLockStatus(true);
        }

        if (mConfirm != null) {
            mConfirm.setEnabled(false);
        }

        if (mLock != null) {
            mLock.setVisibility(View.VISIBLE);
        }
        if (mSecLock != null) {
            mSecLock.setVisibility(View.VISIBLE);
        }

        if (mEditTextListCardLayout1 != null) {
            mEditTextListCardLayout1.setVisibility(View.GONE);
        }

        if (mEditTextListCardLayout2 != null) {
            mEditTextListCardLayout2.setVisibility(View.GONE);
        }

        // Each hidden field's window token is used to dismiss the soft keyboard, so it does not
        // stay open over a field that is gone.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEdit != null) {
            mEdit.setVisibility(View.GONE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
            }
        }
        if (mSecEdit != null) {
            mSecEdit.setVisibility(View.GONE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSecEdit.getWindowToken(), 0);
            }
        }
    }
}
