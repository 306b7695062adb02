/*
 * Checks the user's answers to the stored strongbox security questions before opening the screen
 * that resets the security settings. onCreate shows one or two questions from StrongBoxManager. It
 * wires the answer fields to a ButtonStateWatcher and a VerifyLockController, and keeps that
 * controller registered on the question store until onDestroy. A confirm click joins the answers
 * and hands them to a PathCheckTask on the scan thread pool, together with the handler and message
 * code 1. The handler then either opens StrongBoxSetSecurityActivity with the answer or shows the
 * wrong-attempt message, and a successful result from that screen is passed back to this screen's
 * caller.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.util3.HiDiskCommonUtil;
import app.common.CommonUtil;
import app.view.ViewUtil;
import app.file3.CommonFileHelper;
import app.thread2.PathCheckTask;
import app.res3.LayoutRes2;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.filemodel.PasswordRecoveryMode;
import app.strongbox.ui2.ButtonStateWatcher;
import lockout.BoxObservable;
import strongbox.StrongBoxManager;
import strongbox.VerifyLockController;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class StrongBoxVerifyQuesActivity extends StrongBoxBaseActivity implements View.OnClickListener {
    /**
     * Question store from StrongBoxManager; it may be null, so both the register and unregister
     * calls for verifyController are guarded.
     */
    public BoxObservable dataSource;
    public HwEditText answerEdit;
    public HwEditText answerEdit2;
    public VerifyLockController verifyController;
    public ButtonStateWatcher answerWatcher;
    public HwButton confirmButton;
    public HwButton cancelButton;
    public HnListCardLayout listCardLayout1;
    public HnListCardLayout listCardLayout2;
    public HwColumnLinearLayout containerLayout;
    public HwErrorTipTextLayout answerErrorLayout;
    public HwErrorTipTextLayout answerErrorLayout2;
    public HwButton lockButton;
    public HwButton lockButton2;
    /**
     * Receives the check result as message code 1, the code given to PathCheckTask in onClick;
     * arg1 above zero together with a non-null obj string counts as a correct answer.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                boolean verifyState = msg.arg1 > 0;
                String apha = (String) msg.obj;
                if (verifyState && apha != null) {
                    // A correct answer clears the controller's failed-attempt count and hides the
                    // keyboard before the next screen starts.
                    verifyController.resetAttempts();
                    hideSoftInput();
                    Intent intent = new Intent(StrongBoxVerifyQuesActivity.this, StrongBoxSetSecurityActivity.class);
                    // The verified answer and a from-value of 1 travel as extras; request code 256
                    // is matched again in onActivityResult.
                    intent.putExtra("key_current_answer", apha);
                    intent.putExtra("intent_key_from", 1);
                    startActivityForResult(intent, 256);
                } else {
                    // Every other outcome, including success with a null answer, counts as a wrong
                    // attempt: the controller builds the message and focus returns to the first
                    // field.
                    String wrongAttemptMessage = verifyController.buildWrongAttemptMessage();
                    showStrongBoxTip(wrongAttemptMessage);
                    answerEdit.requestFocus();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 256 forwards the data to the caller and closes this screen;
        // a cancelled reset leaves the user here to try again.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped until AppManager reports the agreement as confirmed.
        if (AppManager.getInstance().isAgreementConfirmed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window is set through setSecureWindow(true) here, and onDestroy resets it with
        // false.
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        initActionBar();
        setContentView(LayoutIds.strongbox_verify_ques_view);
        adjustPadding(findViewById(ResourceIds.strongbox_layout_view));
        addBottomLayoutListener(findViewById(ResourceIds.StrongBox_LinearLayout_ButtonStyle));
        HwTextView questionView = (HwTextView) findViewById(ResourceIds.strongbox_uesr_questions_content);
        listCardLayout1 = (HnListCardLayout) findViewById(ResourceIds.verify_ques_listcard_layout1);
        listCardLayout2 = (HnListCardLayout) findViewById(ResourceIds.verify_ques_listcard_layout2);
        containerLayout = (HwColumnLinearLayout) findViewById(ResourceIds.strongbox_verify_ques_container);
        CommonUtil.applyFoldWindowWidth(containerLayout, this);
        HwTextView questionView2 = (HwTextView) findViewById(ResourceIds.strongbox_uesr_questions_content_2);
        int protectIndex = StrongBoxManager.getInstance().getProtectQuestionId();
        // Question id 100 selects the user's custom question text; any other id indexes the preset
        // array, so id 2 shows the third entry of strongbox_security_questions.
        if (protectIndex != 100) {
            questionView.setText(getResources().getStringArray(LayoutRes2.strongbox_security_questions)[protectIndex]);
        } else {
            questionView.setText(StrongBoxManager.getInstance().getCustomQuestion());
        }
        int customIndex = StrongBoxManager.getInstance().getSecProtectQuestionId();
        // The second question follows the same rule but reads its own preset array and its own
        // custom text.
        if (customIndex != 100) {
            questionView2.setText(getResources().getStringArray(LayoutRes2.strongbox_security_questions_2)[customIndex]);
        } else {
            questionView2.setText(StrongBoxManager.getInstance().getSecCustomQuestion());
        }
        answerEdit = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_input_answer_edt);
        // Copying is disabled on both answer fields.
        answerEdit.setDisableCopy();
        answerEdit2 = (HwEditText) findViewById(ResourceIds.strongbox_input_answer_edt_2);
        answerEdit2.setDisableCopy();
        answerErrorLayout = (HwErrorTipTextLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_input_answer_layout);
        answerEdit.requestFocus();
        getTipView();
        answerErrorLayout2 = (HwErrorTipTextLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_input_answer_layout_2);
        confirmButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_verify_ques_btn);
        cancelButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_verify_cancel_btn);
        // Confirm starts disabled; the ButtonStateWatcher built below watches the answer fields
        // and is given this button to manage.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        lockButton = findViewById(ResourceIds.strongbox_input_answer_lock);
        lockButton2 = findViewById(ResourceIds.strongbox_input_answer_lock_2);
        this.dataSource = StrongBoxManager.getInstance().getQuestionStore();
        // Question type 0 is single-question mode: the second field and the second question are
        // hidden, and the controller gets null for the second field and lock button. Any other
        // type wires both fields to the same watcher.
        if (StrongBoxManager.getInstance().getQuestionType() == 0) {
            this.answerWatcher = new ButtonStateWatcher(this, answerEdit, null, confirmButton);
            answerEdit.addTextChangedListener(answerWatcher);
            answerEdit2.setVisibility(View.GONE);
            questionView2.setVisibility(View.GONE);
            this.verifyController = new VerifyLockController(this, answerEdit, null, lockButton, null, this.dataSource, confirmButton, listCardLayout1, listCardLayout2, PasswordRecoveryMode.QUESTION, this.answerWatcher);
        } else {
            this.answerWatcher = new ButtonStateWatcher(this, answerEdit, answerEdit2, confirmButton);
            answerEdit.addTextChangedListener(answerWatcher);
            answerEdit2.addTextChangedListener(answerWatcher);
            this.verifyController = new VerifyLockController(this, answerEdit, answerEdit2, lockButton, lockButton2, this.dataSource, confirmButton, listCardLayout1, listCardLayout2, PasswordRecoveryMode.QUESTION, this.answerWatcher);
        }
        if (this.dataSource != null) {
            // From here until onDestroy unregisters it, the controller observes the question
            // store.
            this.dataSource.registerObserver(this.verifyController);
        }
        // Despite its name, this only sets the IME done action on both answer layouts, and only
        // while the agreement is not confirmed.
        updateErrorTipVisibility();
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        this.stoppingForVerify = false;
    }

    private void updateErrorTipVisibility() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(answerErrorLayout);
            HiDiskCommonUtil.setImeActionDone(answerErrorLayout2);
        }
    }

    private void hideSoftInput() {
        // Hides the keyboard for whichever answer field holds focus, checking the first field
        // before the second; when neither has focus, nothing happens.
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        if (inputManager != null) {
            if (this.answerEdit.hasFocus()) {
                inputManager.hideSoftInputFromWindow(this.answerEdit.getWindowToken(), 0);
            } else if (this.answerEdit2.hasFocus()) {
                inputManager.hideSoftInputFromWindow(this.answerEdit2.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.setSecureWindow(getWindow(), false);
        if (this.dataSource != null) {
            this.dataSource.unregisterObserver(this.verifyController);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Fold width and padding are applied again because the window size can change with the
        // configuration.
        CommonUtil.applyFoldWindowWidth(containerLayout, this);
        adjustPadding(findViewById(ResourceIds.strongbox_layout_view));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceIds.strongbox_verify_ques_btn) {
            // The two answers are joined without a separator, so "cat" and "dog" become "catdog";
            // in single-question mode the hidden second field normally adds an empty string.
            String answer = this.answerEdit.getText().toString() + this.answerEdit2.getText().toString();
            // The check runs on the scan thread pool and reports back through handler message 1.
            CommonFileHelper.executeOnScanThreadPool(new PathCheckTask(this.handler, 1, answer));
        } else if (viewId == ResourceIds.strongbox_verify_cancel_btn) {
            finish();
        }
    }
}
