/*
 * Collects two security questions and their answers, checks the combined answer length, and asks
 * StrongBoxManager to create the strong box with them, together with the password and key path
 * taken from the launching intent. onCreate builds the views and reads the extras; a click on done
 * builds a CardInfo inside a CardPathEntry and calls createBox. It then posts to messageHandler3
 * to disable the button at once and to show a waiting dialog 300 ms later. When handleBoxMessage
 * gets a creation result with no successes and one failure, it cancels the pending dialog and
 * posts message 3. Message 3 reads the box state and then finishes with a result, stores the
 * password for the finger or face flows, or shows a failure tip. Dismissing any tip also ends the
 * screen through finishWithResult.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.filemodel.CardInfo;
import app.filemodel.CardPathEntry;
import app.filemodel.BusinessStateInfo;

import app.strongbox.account.AccountPrefs;
import app.strongbox.account.BindBoxManager;

import app.log3.FileLog;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import strongbox.StrongBoxManager;

import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.view.ViewUtil;
import app.strongbox.ui2.PasswordLengthWatcher;
import app.strongbox.view.QuestionSpinner;
import app.strongbox.view.SecondQuestionSpinner;

public class StrongBoxSettingSecurityActivity extends StrongBoxBaseActivity implements View.OnClickListener {
    private static final String TAG = "StrongBoxSettingSecurityActivity";

    public HwTextView tipContentView;

    public LinearLayout buttonLayout;

    public HwButton backButton;

    public HwButton doneButton;

    public HwEditText answerEdit;

    public HwEditText answerEdit2;

    public QuestionSpinner questionSpinner;

    public SecondQuestionSpinner questionSpinner2;

    public LinearLayout settingStyleLayout;

    public HwErrorTipTextLayout answerErrorTip;

    public HwErrorTipTextLayout answerErrorTip2;

    public HwTextView securityInfoView;

    public HwColumnLinearLayout containerLayout;

    /**
     * Path from the "key_path" extra; it becomes the path of the CardPathEntry passed to
     * createBox.
     */
    public String keyPath;

    /**
     * Password from the "passwd" extra. It is stored as the card uuid, passed to insertAccountSafe
     * in the finger/face flows, and returned in the result intent.
     */
    public String passwd;

    /**
     * Set by initData when the box state is -1 or -2; showVerifyScreen reads it to skip
     * verification.
     */
    public boolean isFirstSetup;

    public HwTextView tipContentView2;

    /**
     * From the "isFromFingerOrFace" extra, defaulting to -1. The values 8 and 10 send a successful
     * creation to account binding instead of finishing at once.
     */
    public int fromFingerOrFace = -1;

    /**
     * The progress dialog that is showing, or null once dismissProgressDialog has run.
     */
    public HnProgressDialogInterface progressDialog5;

    /**
     * Handles three message codes posted by this activity: 1 disables done, 2 shows the waiting
     * dialog, and 3 handles the creation outcome.
     */
    public Handler messageHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 2 is posted 300 ms after the click. If the outcome arrives first,
            // handleBoxMessage removes it, so no dialog flashes up.
            if (msg.what == 2) {
                showProgress(StringResources.waiting);
            } else if (msg.what == 1) {
                doneButton.setEnabled(false);
            } else if (msg.what == 3) {
                final int state = StrongBoxManager.getInstance().getBoxState();
                FileLog.info(TAG, "createStrongBox state:" + state);
                dismissProgressDialog();
                ReportUtil.reportOperateCloud(5);
                // Only state 2 counts as created; any other state shows the create-fail tip.
                if (state == 2) {
                    if (fromFingerOrFace == 8 ||
                        fromFingerOrFace == 10) {
                        // insertAccountSafe is called with an empty first argument. Whether it
                        // succeeds or fails, a tip is shown, and dismissing that tip reaches
                        // finishWithResult.
                        if (BindBoxManager.getInstance().insertAccountSafe("", passwd)) {
                            showStrongBoxTip(getBindSuccessTip(fromFingerOrFace));
                        } else {
                            showStrongBoxTip(getBindFailTip(fromFingerOrFace));
                        }
                    } else {
                        finishWithResult();
                    }
                } else {
                    showStrongBoxTip(getString(StringResources.strongbox_create_fail_toast));
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets the IME action to done on both answer error layouts, but only while the agreement is
     * not confirmed; otherwise it changes nothing.
     */
    private void updateErrorTipVisibility() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(answerErrorTip);
            HiDiskCommonUtil.setImeActionDone(answerErrorTip2);
        }
    }

    /**
     * With box state 2 it returns result code 1 and the password in the "passwd" extra, and first
     * hides the keyboard from answerEdit's window. In any other state it returns result code 2
     * with no data.
     */
    private void finishWithResult() {
        if (StrongBoxManager.getInstance().getBoxState() == 2) {
            Intent intent = new Intent();
            intent.putExtra("passwd", passwd);
            setResult(1, intent);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.
                                                                              INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (answerEdit != null) {
                    imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
                }
            }
            finish();
        } else {
            setResult(2);
            finish();
        }
    }

    /**
     * A missing extra leaves keyPath or passwd null and fromFingerOrFace at -1. Box states -1 and
     * -2 mark a first setup; every other state clears the flag.
     */
    private void initData() {
        SafeIntent safeIntent = new CloudSafeIntent(getIntent());
        keyPath = safeIntent.getStringExtra("key_path");
        passwd = safeIntent.getStringExtra("passwd");
        fromFingerOrFace = safeIntent.getIntExtra("isFromFingerOrFace", -1);
        int state = StrongBoxManager.getInstance().getBoxState();
        FileLog.info(TAG, "initData state:" + state);
        if (state == -1 || state
            == -2) {
            isFirstSetup = true;
        } else {
            isFirstSetup = false;
        }
    }

    /**
     * Chooses the dark or the light popup and background drawables by night mode.
     */
    private void applySpinnerStyle(HwSpinner spinnerView) {
        if (UIUtil.isNightMode(this)) {
            spinnerView.setPopupBackgroundDrawable(
                getResources().getDrawable(DrawableIds.hwspinner_menu_dark));
            spinnerView.setBackground(
                getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic_dark)
            );
        } else {
            spinnerView.setPopupBackgroundDrawable(
                getResources().getDrawable(DrawableIds.hn_spinner_menu));
            spinnerView.setBackground(
                getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic));
        }
    }

    /**
     * Returns early when a dialog is already showing, so a repeated code 2 never stacks dialogs.
     * The dialog cannot be cancelled by touch or back, so it stays until dismissProgressDialog.
     */
    public void showProgress(final int resId) {
        if (progressDialog5 != null && progressDialog5.isShowing()) {
            return;
        }
        progressDialog5 = WidgetBuilder.createProgressDialog(this);
        progressDialog5.setCanceledOnTouchOutside(false);
        progressDialog5.setCancelable(false);
        progressDialog5.setProgressStyle(0);
        progressDialog5.setMessage(getString(resId));
        progressDialog5.show();
    }

    /**
     * Once the base class has removed the tip, the screen finishes with the result that matches
     * the box state. Every tip shown by messageHandler3 therefore ends the activity.
     */
    @Override
    public void dismissStrongBoxTip() {
        super.dismissStrongBoxTip();
        finishWithResult();
    }

    @Override
    public void dismissProgressDialog() {
        // The null check allows a call when no dialog exists. Clearing the field lets showProgress
        // build a new dialog next time.
        if (progressDialog5 != null) {
            progressDialog5.dismiss();
            progressDialog5 = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.strongbox_setting_security_done) {
            // A negative first position makes the click do nothing.
            int answerPosition = questionSpinner.getAdjustedPosition();
            int secondAnswerPosition = questionSpinner2.getAdjustedPosition();

            String cardDesc = questionSpinner.getCustomQuestion();
            String cardName = questionSpinner2.getCustomQuestion();
            if (answerEdit != null && answerPosition >= 0) {
                Editable editable = answerEdit.getEditableText();
                Editable secondEditable = answerEdit2.getEditableText();

                if (editable != null && secondEditable != null) {
                    // The two answers are joined, so the length checks apply to the total. For
                    // example, "ab" + "c" has length 3 and passes the three-character minimum for
                    // non-Chinese text. An empty total returns silently.
                    String answer = editable.toString() + secondEditable.toString();
                    if (TextUtils.isEmpty(answer)) {
                        return;
                    }
                    // Text that isChineseText accepts needs at least 2 characters, and any other
                    // text needs 3. Both failures show the same 3–16 hint, only on the first error
                    // tip.
                    if (HiDiskCommonUtil.isChineseText(answer)
                        && answer.length() < 2) {
                        answerErrorTip.setError(getString(
                            StringResources.strongbox_answer_err_tip_new,
                            3,
                            16));
                        return;
                    }
                    if (!HiDiskCommonUtil.isChineseText(answer)
                        && answer.length() < 3) {
                        answerErrorTip.setError(getString(
                            StringResources.strongbox_answer_err_tip_new,
                            3,
                            16));
                        return;
                    }

                    // The security data travels in CardInfo fields: type is the first question
                    // position, state the second, description and name the custom question texts,
                    // id the joined answer, and uuid the password.
                    CardPathEntry cardPathEntry = new CardPathEntry();
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.setCardType(answerPosition);
                    cardInfo.setCardState(secondAnswerPosition);
                    cardInfo.setCardDescription(cardDesc);
                    cardInfo.setCardName(cardName);
                    cardInfo.setCardId(answer);
                    cardInfo.setCardUuid(passwd);
                    cardPathEntry.card = cardInfo;
                    cardPathEntry.path = keyPath;
                    // The outcome comes back later through handleBoxMessage. Done is disabled at
                    // once, and the waiting dialog is scheduled for 300 ms later.
                    StrongBoxManager.getInstance().createBox(cardPathEntry);
                    messageHandler3.sendEmptyMessage(1);
                    messageHandler3.sendEmptyMessageDelayed(2, 300L);
                }
            }
        } else if (id == ResourceIds.strongbox_setting_security_back) {
            // Back finishes without setting a result.
            finish();
        }
    }

    /**
     * Reapplies the IME setting, the fold window width and the padding for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateErrorTipVisibility();
        CommonUtil.applyFoldWindowWidth(containerLayout, this);
        adjustPadding(findViewById(ResourceIds.strongbox_layout_view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window securityWindow = getWindow();
        // The secure window flag is set here and cleared in onDestroy.
        CommonUtil.setSecureWindow(securityWindow, true);
        HiDiskCommonUtil.addPrivateFlags(securityWindow);
        setContentView(LayoutIds.activity_strong_box_setting_security);
        adjustPadding(findViewById(ResourceIds.strongbox_layout_view));

        tipContentView = (HwTextView) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_security_info_tip_content);

        if (AccountPrefs.getInstance().isBindEnabled(this)) {
            securityInfoView = (HwTextView) ViewUtil.findActivityView(this,
                    ResourceIds.strongbox_security_info_tv);
            securityInfoView.setText(StringResources.strongbox_security_ques_set_info);
        }

        tipContentView2 = (HwTextView) findViewById(
                ResourceIds.strongbox_security_info_tip_content_2);
        // The same 3–16 length hint is shown under both answers.
        String tip = getString(StringResources.strongbox_answer_err_tip_new,
                3,
                16);
        tipContentView.setText(tip);
        tipContentView2.setText(tip);

        backButton = (HwButton) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_setting_security_back);

        doneButton = (HwButton) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_setting_security_done);
        // Done starts disabled. Both PasswordLengthWatchers, given index 0 and 1, are handed this
        // button.
        doneButton.setEnabled(false);

        containerLayout = (HwColumnLinearLayout) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_setting_security_container);
        CommonUtil.applyFoldWindowWidth(containerLayout, this);

        HwSpinner aSpinnerView = (HwSpinner) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_security_select_questions_tv_content);

        applySpinnerStyle(aSpinnerView);

        // The first spinner is styled before it is wrapped, and the second after; each wrapper is
        // built with a null third argument.
        questionSpinner = new QuestionSpinner(this, aSpinnerView, null);
        HwSpinner bSpinnerView = (HwSpinner) findViewById(
                ResourceIds.strongbox_security_select_questions_tv_content_2);
        questionSpinner2 = new SecondQuestionSpinner(this, bSpinnerView, null);

        applySpinnerStyle(bSpinnerView);

        answerEdit = (HwEditText) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_security_input_answer_edt);
        // Copying is disabled on both answer fields.
        answerEdit.setDisableCopy();

        answerEdit2 = (HwEditText) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_security_input_answer_edt_2);
        answerEdit2.setDisableCopy();

        settingStyleLayout = (LinearLayout) ViewUtil.findActivityView(this,
                ResourceIds.LinearLayout_strongbox_setting_style);
        buttonLayout = (LinearLayout) ViewUtil.findActivityView(this,
                ResourceIds.StrongBox_LinearLayout_ButtonStyle);
        addBottomLayoutListener(buttonLayout, false);

        answerErrorTip = (HwErrorTipTextLayout) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_security_input_answer_err_tip);

        answerErrorTip2 = (HwErrorTipTextLayout) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_security_input_answer_err_tip_2);

        answerEdit.requestFocus();
        answerEdit.addTextChangedListener(
            new PasswordLengthWatcher(this, answerErrorTip, answerErrorTip2, 0, doneButton));
        answerEdit2.addTextChangedListener(
            new PasswordLengthWatcher(this, answerErrorTip, answerErrorTip2, 1, doneButton));
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Posting waits until buttonLayout has been laid out before the two button widths are
        // corrected.
        buttonLayout.post(new Runnable() {
            @Override
            public void run() {
                HiDiskCommonUtil.correctButtonWidths(buttonLayout,
                                                backButton, doneButton);
            }
        });
        getTipView();
        // initData must run during creation, because showVerifyScreen relies on the isFirstSetup
        // flag that it sets.
        initData();
        updateErrorTipVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Window securityWindow = getWindow();
        CommonUtil.setSecureWindow(securityWindow, false);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Blocked keys are consumed; Escape finishes the screen the same way the back button does.
        if (AppInfo2.isBlockedKey(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showVerifyScreen() {
        // During first setup the base verify screen is never shown.
        if (isFirstSetup) {
            return;
        }
        super.showVerifyScreen();
    }

    @Override
    public void handleBoxMessage(Message message) {
        // 创建保险箱的处理
        if (1 == message.what) {
            // Only code 1 with a BusinessStateInfo of exactly 0 successes and 1 failure triggers
            // message 3; other counts or a null object are ignored here.
            BusinessStateInfo businessInfo = (BusinessStateInfo) message.obj;
            if (businessInfo != null && businessInfo.successCount == 0 && businessInfo.
                failureCount == 1) {
                // Removing code 2 keeps the waiting dialog from appearing after an outcome that
                // arrives within 300 ms.
                messageHandler3.removeMessages(2);
                messageHandler3.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void sendEmptyDelayDismissTip() {
        // Asks tipDismissHandler to dismiss the tip 500 ms later with code 0.
        tipDismissHandler.sendEmptyMessageDelayed(0, 500L);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored until the agreement is confirmed.
        if (AppManager.getInstance().isAgreementConfirmed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
