/*
 * Locks and unlocks a single-input screen from lockout timer events and counts wrong entries.
 * Timer ticks put the remaining time on the lock button, then hide the input layout and the
 * show-text toggle. The finish event restores them and enables confirm only if the field has text.
 * addErrorCount asks the shared TimeKeeper to count a failure; it either starts the locked layout
 * or shows and announces the remaining tries on the input layout itself.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.honorcloud.model.strongbox.been.InputType;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.widget.strongbox.SingleEditLengthWatcher;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.timekeeper.TimeObserver;
import lockout.LockoutTime;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * 单一界面输入锁控制类
 */
public class ViewLock implements TimeObserver {
    private Context mContext;
    /**
     * Holds the edit field, reached through getEditText, and shows the remaining-tries error tip.
     */
    private HwErrorTipTextLayout mEdit;
    private HwButton mConfirm;
    private HwButton mLock;
    private HwImageButton mShowEditText;
    private TimeKeeper mTimeKeeper;
    private InputType mType;
    /**
     * Told true on lock and false on unlock.
     */
    private SingleEditLengthWatcher mWatcher;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param edit 输入框
     * @param lock 锁按钮
     * @param showEditText 文本回显
     * @param timeKeeper 时间片
     * @param confirm 确定按钮
     * @param type 类型
     * @param watcher 输入长度监听
     */
    public ViewLock(Context context, HwErrorTipTextLayout edit, HwButton lock, HwImageButton showEditText,
        TimeKeeper timeKeeper, HwButton confirm, InputType type, SingleEditLengthWatcher watcher) {
        mContext = context;
        mEdit = edit;
        mLock = lock;
        mShowEditText = showEditText;
        mTimeKeeper = timeKeeper;
        mConfirm = confirm;
        mType = type;
        mWatcher = watcher;
    }

    /**
     * The lockout has ended: the field and toggle reappear, the error tip is cleared and confirm
     * follows the field's text.
     */
    @Override
    public void onTimeFinish() {
        hideLockView();
    }

    @Override
    public void onTimeTick(LockoutTime timeKeeper) {
        String text = "";
        if ((timeKeeper == null) || (mLock == null) || (mContext == null)) {
            return;
        }
        // Hours fold into minutes and seconds are ignored, e.g. 2h 5m gives 125 with the minute
        // plural; seconds show only below one minute.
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

        // With all parts zero the text stays empty and the button keeps its last label, but the
        // locked layout is still applied below.
        if (!TextUtils.isEmpty(text)) {
            mLock.setText(text);
        }
        showLockView();
    }

    /**
     * 增加错误输入次数
     */
    public void addErrorCount() {
        // Without a timer, field or context nothing is counted.
        if ((mTimeKeeper == null) || (mEdit == null) || (mContext == null)) {
            return;
        }
        String error = "";

        // No remaining chances means already locked, so the error is neither counted again nor
        // reported.
        if (mTimeKeeper.getRemainingChance() <= 0) {
            return;
        }

        // 是否到达最大值
        if (mTimeKeeper.addErrorCount() <= 0) {
            // addErrorCount at or below zero means the limit was reached; the lock view replaces
            // the field and no tip is set.
            showLockView();
        } else {
            // The remaining count is read after the increment, and for an InputType other than
            // PASSWD or QUESTION the empty string is set, which clears the tip.
            if (mType == InputType.PASSWD) {
                error = mContext.getResources().getQuantityString(R.plurals.strongbox_remaining_password_try,
                    mTimeKeeper.getRemainingChance(), mTimeKeeper.getRemainingChance());
            } else if (mType == InputType.QUESTION) {
                error = mContext.getResources().getQuantityString(R.plurals.strongbox_remaining_answer_try,
                    mTimeKeeper.getRemainingChance(), mTimeKeeper.getRemainingChance());
            }
            // The same text becomes the content description and is announced, so screen-reader
            // users hear the remaining tries.
            mEdit.setError(error);
            mEdit.setContentDescription(error);
            mEdit.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
    }

    /**
     * 重置错误的次数
     */
    public void resetErrorCount() {
        if ((mTimeKeeper == null) || (mContext == null)) {
            return;
        }
        // Uses the application context rather than the screen's own.
        mTimeKeeper.resetErrorCount(mContext.getApplicationContext());
    }

    private void hideLockView() {
        if (mWatcher != null) {
            mWatcher.setLockStatus(false);
        }

        if (mLock != null) {
            mLock.setVisibility(View.GONE);
        }

        if (mEdit != null) {
            Editable editText = mEdit.getEditText().getEditableText();
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setError(null);

            // 恢复按钮
            if (mConfirm != null) {
                // Confirm is enabled only if the field already holds at least one character; an
                // empty or null Editable leaves it disabled.
                if (editText != null && editText.length() > 0) {
                    mConfirm.setEnabled(true);
                } else {
                    mConfirm.setEnabled(false);
                }
            }
        }

        if (mShowEditText != null) {
            mShowEditText.setVisibility(View.VISIBLE);
        }
    }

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

        // The keyboard is dismissed through the field's window token while the field is still
        // shown; hiding happens after this.
        if (mContext != null && mEdit != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
            }
        }

        // The show-text toggle is hidden together with the field, since it only acts on the field.
        if (mEdit != null) {
            mEdit.setVisibility(View.GONE);
        }

        if (mShowEditText != null) {
            mShowEditText.setVisibility(View.GONE);
        }
    }
}
