/*
 * Shows the user's one or two saved security questions and checks the typed answers before moving
 * on to password reset. On a verify click both answers are joined and handed to a PathCheckTask on
 * the scan thread pool, together with the handler and the code 1 that the handler tests as
 * msg.what. The handler reads the outcome from arg1 and the answer from obj. A failure shows the
 * controller's wrong-attempt tip; a success resets the attempts and opens fragment type 13 with
 * request code 256, whose RESULT_OK is passed up by onActivityResult. The question store holds the
 * VerifyLockController as an observer from onContentViewCreated until onDestroy.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.util3.HiDiskCommonUtil;
import app.strongbox.ui2.ButtonStateWatcher;
import app.common.CommonUtil;
import app.file3.CommonFileHelper;
import app.thread2.PathCheckTask;
import app.view.ViewUtil;
import app.filemodel.PasswordRecoveryMode;
import lockout.BoxObservable;

import app.res3.LayoutIds;
import app.res3.LayoutRes2;
import app.res3.ResourceIds;
import app.res3.StringResources;

import strongbox.StrongBoxManager;
import strongbox.VerifyLockController;

/**
 * 用户验证密保问题界面
 */
public class StrongBoxVerifyQuesFragmentProxy extends StrongBoxBaseFragmentProxy implements View.OnClickListener {
    /**
     * Holds this fragment so that the anonymous Handler, where "this" means the handler, can pass
     * the fragment to switchFragment.
     */
    public final Fragment selfFragment = this;
    public HwButton verifyButton, cancelButton, answerLock, answerLock2;
    public HwEditText answerEdit, answerEdit2;
    public HwErrorTipTextLayout answerLayout, answerLayout2;
    public BoxObservable questionData;
    public VerifyLockController verifyPresenter;
    public ButtonStateWatcher answerWatcher;

    /**
     * Sets the IME action to done on both answer layouts, and only when the agreement is not yet
     * confirmed; both layouts must already be found, so this runs at the end of
     * onContentViewCreated.
     */
    private void clearErrorTips() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(answerLayout);
            HiDiskCommonUtil.setImeActionDone(answerLayout2);
        }
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        verifyPending = false;
    }

    /**
     * Only one window token is needed, so the keyboard is hidden through whichever answer field
     * has focus; if neither field has focus, nothing is hidden.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (answerEdit.hasFocus()) {
                inputMethodManager.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
            } else if (answerEdit2.hasFocus()) {
                inputMethodManager.hideSoftInputFromWindow(answerEdit2.getWindowToken(), 0);
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 答案校验结果：arg1 > 0 表示答案正确
            if (msg.what == 1) {
                // A positive arg1 means the answer matched; a null answer is handled as a failure
                // even when arg1 is positive.
                boolean result = msg.arg1 > 0;
                String answer = (String) msg.obj;
                if (!result || answer == null) {
                    String wrongPwdTip = verifyPresenter.buildWrongAttemptMessage();
                    showStrongBoxTip(wrongPwdTip);
                    // Focus goes back to the first answer field so the user can retry.
                    answerEdit.requestFocus();
                } else {
                    verifyPresenter.resetAttempts();
                    hideKeyboard();
                    Intent resetPassIntent = new Intent();
                    // The answer and the caller code 1 go to the next fragment so it can use them
                    // without asking again.
                    resetPassIntent.putExtra("key_current_answer", answer);
                    resetPassIntent.putExtra("intent_key_from", 1);
                    int nextFragment = 13;
                    resetPassIntent.putExtra("FRAGMENT_TYPE", nextFragment);
                    // The same code 256 is checked in onActivityResult to recognise the reset
                    // fragment's reply.
                    int requestCode = 256;
                    switchFragment(resetPassIntent, nextFragment, selfFragment, requestCode);
                }
            }
            // The base handler runs for every message, including codes other than 1.
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentLayoutId() {
        return LayoutIds.strongbox_verify_ques_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View rootView) {
        HwTextView quesText = mView.findViewById(ResourceIds.strongbox_uesr_questions_content);
        HwTextView quesText2 = mView.findViewById(ResourceIds.strongbox_uesr_questions_content_2);
        // An id of 100 selects the user's custom question text; any other id indexes the string
        // array, e.g. id 2 shows questionsStr[2].
        int questionId = StrongBoxManager.getInstance().getProtectQuestionId();
        if (questionId != 100) {
            String[] questionsStr = getResources().getStringArray(LayoutRes2.strongbox_security_questions);
            quesText.setText(questionsStr[questionId]);
        } else {
            quesText.setText(StrongBoxManager.getInstance().getCustomQuestion());
        }
        // The second question follows the same rule but reads its own array and custom text.
        questionId = StrongBoxManager.getInstance().getSecProtectQuestionId();
        if (questionId != 100) {
            String[] questionsStr = getResources().getStringArray(LayoutRes2.strongbox_security_questions_2);
            quesText2.setText(questionsStr[questionId]);
        } else {
            quesText2.setText(StrongBoxManager.getInstance().getSecCustomQuestion());
        }
        answerEdit = ViewUtil.findChildView(mView, ResourceIds.strongbox_input_answer_edt);
        answerEdit.setDisableCopy();  // 密保答案禁止拷贝粘贴
        answerEdit2 = mView.findViewById(ResourceIds.strongbox_input_answer_edt_2);
        answerEdit2.setDisableCopy();  // 密保答案禁止拷贝粘贴
        answerLayout = ViewUtil.findChildView(mView, ResourceIds.strongbox_input_answer_layout);
        addRequestFocus(answerEdit);
        initViews();
        answerLayout2 = ViewUtil.findChildView(mView, ResourceIds.strongbox_input_answer_layout_2);
        verifyButton = ViewUtil.findChildView(mView, ResourceIds.strongbox_verify_ques_btn);
        cancelButton = ViewUtil.findChildView(mView, ResourceIds.strongbox_verify_cancel_btn);
        // The button starts disabled and is handed to the ButtonStateWatcher attached below.
        verifyButton.setEnabled(false);
        verifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        answerLock = mView.findViewById(ResourceIds.strongbox_input_answer_lock);
        answerLock2 = mView.findViewById(ResourceIds.strongbox_input_answer_lock_2);
        questionData = StrongBoxManager.getInstance().getQuestionStore();
        // Type 0 means a single question: the second field and question are hidden, and null is
        // passed for the second field and lock, so the watcher and controller see only the first
        // answer.
        if (StrongBoxManager.getInstance().getQuestionType() == 0) {
            answerWatcher = new ButtonStateWatcher(mActivity, answerEdit, null, verifyButton);
            answerEdit.addTextChangedListener(answerWatcher);
            answerEdit2.setVisibility(View.GONE);
            quesText2.setVisibility(View.GONE);
            verifyPresenter = new VerifyLockController(mActivity, answerEdit, null, answerLock, null, questionData, verifyButton, PasswordRecoveryMode.QUESTION, answerWatcher);
        } else {
            answerWatcher = new ButtonStateWatcher(mActivity, answerEdit, answerEdit2, verifyButton);
            answerEdit.addTextChangedListener(answerWatcher);
            answerEdit2.addTextChangedListener(answerWatcher);
            verifyPresenter = new VerifyLockController(mActivity, answerEdit, answerEdit2, answerLock, answerLock2, questionData, verifyButton, PasswordRecoveryMode.QUESTION, answerWatcher);
        }
        // Registration is skipped when there is no question store; onDestroy makes the same check
        // before unregistering.
        if (questionData != null) {
            questionData.registerObserver(verifyPresenter);
        }
        clearErrorTips();
        addBottomLayoutListener(ViewUtil.findChildView(rootView, ResourceIds.StrongBox_LinearLayout_ButtonStyle));
    }

    @Override
    public int getCancelFragmentCount() {
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 256 is passed back to this screen's caller, and then
        // this screen closes; any other reply leaves it open.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.strongbox_verify_ques_btn) {
            HiDiskCommonUtil.hideKeyboard(mActivity);
            // The answers are joined with no separator, e.g. "abc" and "def" give "abcdef"; in
            // single-question mode the hidden second field is still appended.
            String answer = answerEdit.getText().toString() + answerEdit2.getText().toString();
            // The check runs off the UI thread, and its result comes back through the handler.
            CommonFileHelper.executeOnScanThreadPool(new PathCheckTask(handler, 1, answer));
        } else if (id == ResourceIds.strongbox_verify_cancel_btn) {
            // Cancel closes this screen first and then runs the base cancel handling.
            finish();
            super.eventKeyCancelPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口为安全窗口并添加私有标志
        Window window = getActivity().getWindow();
        // The window is marked secure and given private flags during onCreate, before the action
        // bar is set up.
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        initActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (questionData != null) {
            questionData.unregisterObserver(verifyPresenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(StringResources.strongbox_forget_password_new);
    }
}
