/*
 * Collects two security questions with their answers and creates the strong box through
 * StrongBoxManager, together with the password and key path that arrive as fragment arguments.
 * onContentViewCreated binds the views and then reads the arguments in initData. The done button
 * goes through onClick to submitSecurityQuestions, which calls createBox and queues messages on
 * messageHandler. When a matching lock message reaches handleLockMessage, the delayed progress
 * message is cancelled and message 3 is posted; its handler reads the box state and then finishes
 * with a result, tries to bind the account, or shows a failure tip. The password field is shared
 * by the arguments, the card built on submit and the result intent.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import app.util3.HiDiskCommonUtil;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.util3.ReportUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

import app.filemodel.BusinessStateInfo;
import app.filemodel.CardInfo;
import app.filemodel.CardPathEntry;

import app.log3.FileLog;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.strongbox.view.QuestionSpinner;
import app.strongbox.view.SecondQuestionSpinner;

import app.strongbox.ui2.PasswordLengthWatcher;

import app.strongbox.account.AccountPrefs;
import app.strongbox.account.BindBoxManager;

import app.filemanager.ui.FragmentNavigator;

import app.common.CommonUtil;

import app.view.ViewUtil;

import strongbox.StrongBoxManager;

public class StrongBoxSettingSecurityFragmentProxy extends StrongBoxBaseFragmentProxy implements View.OnClickListener {
    /**
     * Set by initData from the "key_path" argument and copied into the CardPathEntry path on
     * submit.
     */
    public String keyPath;
    /**
     * Set from the "passwd" argument. It is stored as the card uuid on submit, returned in the
     * result intent and passed to insertAccountSafe.
     */
    public String password;
    /**
     * Stays -1 when the argument is absent. The values 8 and 10 choose the bind-account branch
     * after creation; any other value finishes directly.
     */
    public int fromFingerOrFace = -1;
    /**
     * True when the box state read in initData is -1 or -2. While it is true, goToVerify does
     * nothing.
     */
    public boolean isFirstSetup;
    public HwTextView tipContent;
    public HwTextView securityInfoText;
    public HwTextView tipContent2;
    public HwButton backButton;
    public HwButton doneButton;
    public QuestionSpinner firstQuestionHelper;
    public SecondQuestionSpinner secondQuestionHelper;
    public HwEditText answerEdit;
    public HwEditText answerEdit2;
    public HwErrorTipTextLayout answerErrorTip;
    public HwErrorTipTextLayout answerErrorTip2;
    /**
     * Non-null only while a dialog created by showProgress exists. dismissProgressDialog clears it
     * so the next showProgress builds a fresh one.
     */
    public HnProgressDialogInterface progressDialog3;
    public LinearLayout buttonLayout3;

    /**
     * Drives the submit flow: what 1 disables done, what 2 (posted 300 ms after submit) shows the
     * waiting dialog, and what 3 handles the creation result.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 2) {
                // Show the waiting dialog.
                showProgress(StringResources.waiting);
            } else if (msg.what == 1) {
                // Block further submits.
                doneButton.setEnabled(false);
            } else if (msg.what == 3) {
                // Box state.
                int state = StrongBoxManager.getInstance().getBoxState();
                FileLog.info("StrongBoxSettingSecurityFragmentProxy", "createStrongBox state:" + state);
                ReportUtil.reportOperateState(5);
                dismissProgressDialog();
                // State 2 is the only success case. For example, with fromFingerOrFace at -1 the
                // screen finishes through finishWithResult, while 8 or 10 bind the account and
                // show a tip instead.
                if (state == 2) {
                    if (fromFingerOrFace != 8
                        && fromFingerOrFace != 10) {
                        finishWithResult();
                    } else {
                        // Binds with an empty first argument and the argument password. The
                        // returned flag only chooses which tip text is shown.
                        boolean bound =
                            BindBoxManager.getInstance().insertAccountSafe("", password);
                        if (bound) {
                            showStrongBoxTip(getBindSuccessTip(fromFingerOrFace));
                        } else {
                            showStrongBoxTip(getBindFailTip(fromFingerOrFace));
                        }
                    }
                } else {
                    // Create failed.
                    showStrongBoxTip(getString(StringResources.strongbox_create_fail_toast));
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void goToVerify() {
        // Skips the base verification while the box is being set up for the first time.
        if (!isFirstSetup) {
            super.goToVerify();
        }
    }

    @Override
    public void handleLockMessage(Message msg) {
        if (1 == msg.what) {
            BusinessStateInfo info = (BusinessStateInfo) msg.obj;
            if (info != null) {
                // Reacts only to zero successes with exactly one failure; any other counts are
                // ignored. Removing message 2 means that a result arriving within 300 ms of submit
                // never shows the waiting dialog.
                if (info.successCount == 0 && info.failureCount == 1) {
                    // Creation finished: cancel the pending waiting dialog and handle the result.
                    messageHandler.removeMessages(2);
                    messageHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    public final void finishWithResult() {
        // Reads the box state again here instead of reusing the handler's read.
        int currentBoxState = StrongBoxManager.getInstance().getBoxState();
        // On state 2 it trims the strong box stack, returns result 1 with the password under
        // "passwd" and hides the keyboard. Otherwise it returns result 2 with no data.
        if (currentBoxState == 2) {
            FragmentNavigator.trimStrongBoxStack(1);
            Intent intent = new Intent();
            intent.putExtra("passwd", password);
            setResult(1, intent);
            // Hide the soft keyboard before leaving.
            InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && answerEdit != null) {
                imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
            }
            finish();
        } else {
            setResult(2);
            finish();
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.activity_strong_box_setting_security;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        tipContent = (HwTextView) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_info_tip_content);
        // securityInfoText is looked up only when binding is enabled, so otherwise it stays null.
        if (AccountPrefs.getInstance().isBindEnabled(getActivity())) {
            securityInfoText = (HwTextView) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_info_tv);
            securityInfoText.setText(StringResources.strongbox_security_ques_set_info);
        }
        tipContent2 = (HwTextView) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_info_tip_content_2);

        // Both tips show the same text formatted with 3 and 16, the same arguments used for the
        // error text on submit.
        String tip =
            getString(StringResources.strongbox_answer_err_tip_new, 3, 16);
        tipContent.setText(tip);
        tipContent2.setText(tip);

        backButton = (HwButton) ViewUtil.findChildView(mView, ResourceIds.strongbox_setting_security_back);
        doneButton = (HwButton) ViewUtil.findChildView(mView, ResourceIds.strongbox_setting_security_done);
        // Both PasswordLengthWatchers receive doneButton and both error tips; they differ only in
        // the index 0 or 1. From here on, the enabled state depends on them.
        doneButton.setEnabled(false);

        HwSpinner firstQuestionSpinner =
            (HwSpinner) ViewUtil.findChildView(mView,
                ResourceIds.strongbox_security_select_questions_tv_content);
        styleSpinner(firstQuestionSpinner);
        firstQuestionHelper = new QuestionSpinner(getActivity(), firstQuestionSpinner, null);

        HwSpinner secondQuestionSpinner =
            (HwSpinner) ViewUtil.findChildView(mView,
                ResourceIds.strongbox_security_select_questions_tv_content_2);
        styleSpinner(secondQuestionSpinner);
        secondQuestionHelper =
            new SecondQuestionSpinner(getActivity(), secondQuestionSpinner, null);

        answerEdit = (HwEditText) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_input_answer_edt);
        answerEdit.setDisableCopy();

        answerEdit2 = (HwEditText) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_input_answer_edt_2);
        answerEdit2.setDisableCopy();

        buttonLayout3 = (LinearLayout) ViewUtil.findChildView(mView, ResourceIds.StrongBox_LinearLayout_ButtonStyle);
        answerErrorTip = (HwErrorTipTextLayout) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_input_answer_err_tip);
        answerErrorTip2 = (HwErrorTipTextLayout) ViewUtil.findChildView(mView, ResourceIds.strongbox_security_input_answer_err_tip_2);

        // Move focus to answerEdit.
        addRequestFocus(answerEdit);
        answerEdit.addTextChangedListener(new PasswordLengthWatcher(getActivity(), answerErrorTip,
            answerErrorTip2, 0, doneButton));
        answerEdit2.addTextChangedListener(new PasswordLengthWatcher(getActivity(), answerErrorTip,
            answerErrorTip2, 1, doneButton));
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // initData runs after every view is bound, so keyPath, password and isFirstSetup keep
        // their defaults until this point.
        initViews();
        initData();
        hideErrorTipsIfLoggedIn();
        addBottomLayoutListener(buttonLayout3);
    }

    /**
     * Sets the IME action to done on both error-tip layouts only when AppManager reports the
     * agreement as not confirmed. It runs again on every configuration change.
     */
    private void hideErrorTipsIfLoggedIn() {
        boolean agreementConfirmed = AppManager.getInstance().isAgreementConfirmed();
        if (!agreementConfirmed) {
            HiDiskCommonUtil.setImeActionDone(answerErrorTip);
            HiDiskCommonUtil.setImeActionDone(answerErrorTip2);
        }
    }

    private void initData() {
        // Without arguments, all four fields keep their defaults: keyPath and password null,
        // fromFingerOrFace -1 and isFirstSetup false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyPath = bundle.getString("key_path");
            password = bundle.getString("passwd");
            fromFingerOrFace =
                bundle.getInt("isFromFingerOrFace", -1);

            int state = StrongBoxManager.getInstance().getBoxState();
            FileLog.info("StrongBoxSettingSecurityFragmentProxy", "initData state:" + state);
            if (state == -1
                || state == -2) {
                isFirstSetup = true;
            } else {
                isFirstSetup = false;
            }
        }
    }

    /**
     * Picks the dark or light popup and background drawables from the current night mode.
     */
    private void styleSpinner(HwSpinner spinner) {
        if (UIUtil.isNightMode(getActivity())) {
            spinner.setPopupBackgroundDrawable(getResources().getDrawable(DrawableIds.hwspinner_menu_dark));
            spinner.setBackground(getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic_dark));
        } else {
            spinner.setPopupBackgroundDrawable(getResources().getDrawable(DrawableIds.hn_spinner_menu));
            spinner.setBackground(getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic));
        }
    }

    /**
     * answer is both answers joined together, and the minimum length is checked on the joined
     * string: 2 characters if it is Chinese text, 3 otherwise. For example, a 2-character answer
     * passes as Chinese but fails otherwise. Errors always go to the first tip.
     */
    public final void submitSecurityQuestions(final int customQuestionIndex, final int questionIndex,
        final String customQuestionString, final String questionString, final String answer) {
        if (TextUtils.isEmpty(answer)) {
            // Empty answer, return directly.
            return;
        }
        boolean isChinese = HiDiskCommonUtil.isChineseText(answer);
        if (isChinese && answer.length() < 2) {
            answerErrorTip.setError(getString(StringResources.strongbox_answer_err_tip_new, 3, 16));
        } else if (!isChinese && answer.length() < 3) {
            answerErrorTip.setError(getString(StringResources.strongbox_answer_err_tip_new, 3, 16));
        } else {
            // Maps inputs onto CardInfo: second question index as state, first index as type,
            // second question text as name, first text as description, joined answer as id and
            // password as uuid.
            CardPathEntry cardPath = new CardPathEntry();
            CardInfo card = new CardInfo();
            card.setCardState(questionIndex);
            card.setCardType(customQuestionIndex);
            card.setCardName(questionString);
            card.setCardDescription(customQuestionString);
            card.setCardId(answer);
            card.setCardUuid(password);
            cardPath.path = keyPath;
            cardPath.card = card;
            StrongBoxManager.getInstance().createBox(cardPath);
            // Message 1 disables done at once. Message 2 is delayed 300 ms so that a quick result
            // can cancel it before any dialog appears.
            messageHandler.sendEmptyMessage(1);
            messageHandler.sendEmptyMessageDelayed(2, 300L);
        }
    }

    public void showProgress(final int msgString) {
        // Returns early while a dialog is showing, so repeated calls never stack dialogs.
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            return;
        }
        progressDialog3 = WidgetBuilder.createProgressDialog(getActivity());
        progressDialog3.setCanceledOnTouchOutside(false);
        progressDialog3.setCancelable(false);
        progressDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog3.setMessage(getString(msgString));
        progressDialog3.show();
    }

    @Override
    public int getBackFragmentCount() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.strongbox_setting_security_done) {
            int customQuestionIndex = firstQuestionHelper.getAdjustedPosition();
            int questionIndex = secondQuestionHelper.getAdjustedPosition();

            String customQuestionString = firstQuestionHelper.getCustomQuestion();
            String questionString = secondQuestionHelper.getCustomQuestion();

            // Submits only when answerEdit is bound and the first question's adjusted position is
            // 0 or more; otherwise the click does nothing.
            if (answerEdit != null && customQuestionIndex >= 0) {
                final Editable answerText = answerEdit.getEditableText();
                final Editable answerText2 = answerEdit2.getEditableText();
                if (answerText == null || answerText2 == null) {
                    return;
                }
                // The two answers are joined with no separator; for example, "abc" and "de" become
                // "abcde".
                submitSecurityQuestions(customQuestionIndex, questionIndex,
                    customQuestionString, questionString,
                    answerText.toString() + answerText2.toString());
            }
        } else if (id == ResourceIds.strongbox_setting_security_back) {
            eventKeyBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideErrorTipsIfLoggedIn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getActivity().getWindow();
        // Marks the window secure and adds private flags before the title is set.
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        // Set activity title.
        setActionBarTitle(StringResources.strongbox_set_security);
    }

    @Override
    public void onDestroy() {
        // Drops any pending messages so that none run after destruction, then closes any dialog.
        messageHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(StringResources.strongbox_set_security);
    }

    @Override
    public void hideTipLayout() {
        super.hideTipLayout();
        // Hiding the tip layout always ends the screen through finishWithResult.
        finishWithResult();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog3 != null) {
            progressDialog3.dismiss();
            progressDialog3 = null;
        }
    }
}
