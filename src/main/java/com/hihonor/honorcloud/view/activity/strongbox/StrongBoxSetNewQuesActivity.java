/*
 * Shows a screen where the user picks two security questions and enters an answer for each, then
 * stores them through StrongBoxManager. onCreate marks the window secure, fills both tip labels
 * with the length rule text, and builds both question spinners from the custom questions the
 * manager already holds. It also attaches one PasswordLengthWatcher per answer field; both
 * watchers share the done button and both error tips. When done is tapped, onClick checks the
 * first answer's length and, if it passes, saves both spinner positions, both custom questions and
 * the two joined answers. The secure-window setting turned on in onCreate is turned off again in
 * onDestroy.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.filemodel.BusinessStateInfo;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.strongbox.ui2.PasswordLengthWatcher;
import app.strongbox.view.QuestionSpinner;
import app.strongbox.view.SecondQuestionSpinner;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import strongbox.StrongBoxManager;

public class StrongBoxSetNewQuesActivity extends StrongBoxBaseActivity implements View.OnClickListener {
    public HwTextView tipContent;

    public HwTextView tipContent2;

    public QuestionSpinner questionAdapter;

    public SecondQuestionSpinner questionAdapter2;

    public HwEditText answerEdit;

    public HwEditText answerEdit2;

    public HwErrorTipTextLayout answerErrTip;

    public HwErrorTipTextLayout answerErrTip2;

    public HwTextView infoTextView;

    public HwButton doneButton;

    public HwButton cancelButton;

    public LinearLayout buttonStyleLayout;

    public LinearLayout styleLayout;

    public HwColumnLinearLayout containerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        // Turns on the secure-window setting while answers are typed; onDestroy turns it off with
        // the same call and false.
        CommonUtil.setSecureWindow(win, true);
        HiDiskCommonUtil.addPrivateFlags(win);
        setContentView(LayoutIds.activity_strong_box_setting_security);
        this.tipContent = (HwTextView) findViewById(ResourceIds.strongbox_security_info_tip_content);
        this.tipContent2 = (HwTextView) findViewById(ResourceIds.strongbox_security_info_tip_content_2);
        // The values 3 and 16 fill the placeholders of the tip string; 3 matches the minimum
        // length onClick enforces for non-Chinese answers, and onClick reuses the same string as
        // the error text.
        String errorTip = getString(StringResources.strongbox_answer_err_tip_new, new Object[]{3, 16});
        this.tipContent.setText(errorTip);
        this.tipContent2.setText(errorTip);
        this.infoTextView = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.strongbox_security_info_tv);
        this.infoTextView.setVisibility(View.GONE);
        this.answerEdit = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_security_input_answer_edt);
        // Copying is disabled on both answer fields.
        this.answerEdit.setDisableCopy();
        this.answerEdit2 = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_security_input_answer_edt_2);
        this.answerEdit2.setDisableCopy();
        this.answerErrTip = (HwErrorTipTextLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_security_input_answer_err_tip);
        this.answerErrTip2 = (HwErrorTipTextLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_security_input_answer_err_tip_2);
        HwSpinner spinner = (HwSpinner) findViewById(ResourceIds.strongbox_security_select_questions_tv_content);
        setupSpinnerStyle(spinner);
        // Each spinner receives the custom question currently held by the manager, so a custom
        // question entered earlier is offered again.
        this.questionAdapter = new QuestionSpinner(this, spinner, StrongBoxManager.getInstance().getCustomQuestion());
        HwSpinner spinner2 = (HwSpinner) findViewById(ResourceIds.strongbox_security_select_questions_tv_content_2);
        setupSpinnerStyle(spinner2);
        this.questionAdapter2 = new SecondQuestionSpinner(this, spinner2, StrongBoxManager.getInstance().getSecCustomQuestion());
        this.cancelButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_setting_security_back);
        this.cancelButton.setText(StringResources.menu_cancel);
        this.cancelButton.setOnClickListener(this);
        this.doneButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_setting_security_done);
        this.doneButton.setOnClickListener(this);
        // Done starts disabled and is then handed to both PasswordLengthWatchers, which receive it
        // together with both error tips.
        this.doneButton.setEnabled(false);
        this.styleLayout = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.LinearLayout_strongbox_setting_style);
        this.buttonStyleLayout = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.StrongBox_LinearLayout_ButtonStyle);
        adjustPadding(ViewUtil.findActivityView(this, ResourceIds.strongbox_layout_view));
        addBottomLayoutListener(this.buttonStyleLayout);
        this.answerEdit.requestFocus();
        // Both watchers get both error tips and the done button; the index 0 or 1 tells each
        // watcher which answer field it is attached to.
        this.answerEdit.addTextChangedListener(new PasswordLengthWatcher(this, this.answerErrTip, this.answerErrTip2, 0, this.doneButton));
        this.answerEdit2.addTextChangedListener(new PasswordLengthWatcher(this, this.answerErrTip, this.answerErrTip2, 1, this.doneButton));
        // Posting defers the width correction until the layout's message queue runs it, after the
        // buttons have been laid out and have real widths.
        this.buttonStyleLayout.post(new Runnable() {
            @Override
            public void run() {
                HiDiskCommonUtil.correctButtonWidths(StrongBoxSetNewQuesActivity.this.buttonStyleLayout, StrongBoxSetNewQuesActivity.this.cancelButton, StrongBoxSetNewQuesActivity.this.doneButton);
            }
        });
        this.containerLayout = (HwColumnLinearLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_setting_security_container);
        // Width and padding adjustments made here are repeated in onConfigurationChanged, so the
        // container keeps its fold-window width after rotation or a fold.
        CommonUtil.applyFoldWindowWidth(this.containerLayout, this);
        updateErrorTips();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.setSecureWindow(getWindow(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Only the done and back buttons are handled; any other view id is ignored.
        int id = view.getId();
        if (id == ResourceIds.strongbox_setting_security_done) {
            String answer = this.answerEdit.getText().toString();
            String answer2 = this.answerEdit2.getText().toString();
            // An empty first answer returns with no error tip shown, so tapping done does nothing.
            if (this.answerEdit.length() < 1) {
                return;
            }
            if (TextUtils.isEmpty(answer)) {
                return;
            }
            // Chinese answers need at least 2 characters and others at least 3. For example, a
            // single Chinese character shows the tip, "ab" falls through to the final else and
            // also shows the tip, and "abc" is saved.
            if (HiDiskCommonUtil.isChineseText(answer) && answer.length() < 2) {
                this.answerErrTip.setError(getString(StringResources.strongbox_answer_err_tip_new, new Object[]{3, 16}));
            } else if (HiDiskCommonUtil.isChineseText(answer) || answer.length() >= 3) {
                // The stored answer is the first answer directly followed by the second, with no
                // separator; for example "abc" and "xyz" are stored as "abcxyz".
                StrongBoxManager.getInstance().setProtectAnswer(this.questionAdapter.getAdjustedPosition(), this.questionAdapter2.getAdjustedPosition(), this.questionAdapter.getCustomQuestion(), this.questionAdapter2.getCustomQuestion(), answer + answer2);
                ReportUtil.reportOperateCloud(2);
            } else {
                this.answerErrTip.setError(getString(StringResources.strongbox_answer_err_tip_new, new Object[]{3, 16}));
            }
        } else if (id == ResourceIds.strongbox_setting_security_back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs the same layout steps as onCreate, because a configuration change can alter the
        // window width and insets.
        updateErrorTips();
        CommonUtil.applyFoldWindowWidth(this.containerLayout, this);
        adjustPadding(ViewUtil.findActivityView(this, ResourceIds.strongbox_layout_view));
    }

    /**
     * Only when the agreement is not yet confirmed are both error tip layouts given the IME "done"
     * action; otherwise the call changes nothing.
     */
    private void updateErrorTips() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(this.answerErrTip);
            HiDiskCommonUtil.setImeActionDone(this.answerErrTip2);
        }
    }

    /**
     * Picks dark popup and background drawables in night mode and light ones otherwise; the early
     * return keeps the light drawables from overwriting the dark ones.
     */
    private void setupSpinnerStyle(HwSpinner spinner) {
        if (UIUtil.isNightMode(this)) {
            spinner.setPopupBackgroundDrawable(getResources().getDrawable(DrawableIds.hwspinner_menu_dark));
            spinner.setBackground(getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic_dark));
            return;
        }
        spinner.setPopupBackgroundDrawable(getResources().getDrawable(DrawableIds.hn_spinner_menu));
        spinner.setBackground(getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic));
    }

    /**
     * Only messages with what 1 are handled, and their obj must be a BusinessStateInfo. The screen
     * finishes only when there are no successes and exactly 14 failures; for example, success 0
     * with failure 13 leaves it open.
     */
    @Override
    public void handleBoxMessage(Message msg) {
        int what = msg.what;
        if (1 == what) {
            BusinessStateInfo stateInfo = (BusinessStateInfo) msg.obj;
            int successCount = stateInfo.successCount;
            if (14 != successCount && successCount == 0 && stateInfo.failureCount == 14) {
                finish();
            }
        }
    }

    /**
     * Orientation requests are dropped until the agreement is confirmed.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (AppManager.getInstance().isAgreementConfirmed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        // Screen-off handling runs only when this activity is the top activity.
        if (StrongBoxSetNewQuesActivity.class.getName().equals(getTopActivityClassName())) {
            handleScreenOff();
        }
    }
}
