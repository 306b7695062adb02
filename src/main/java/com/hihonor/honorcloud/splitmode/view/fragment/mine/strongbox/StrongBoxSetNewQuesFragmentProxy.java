/*
 * Shows a screen for setting two strong box security questions with their answers, and saves them
 * through StrongBoxManager. onContentViewCreated binds two question spinners, two answer fields
 * with copy disabled, their error tips, and the Cancel and Done buttons. Two PasswordLengthWatcher
 * instances share both error tips and the Done button. A Done click checks the first answer's
 * length, then passes both question positions, both custom question texts and the joined answers
 * to StrongBoxManager. handleLockMessage can leave this screen for the setting-type fragment, and
 * onCreate marks the host window secure.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetNewQuesActivity;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.filemodel.BusinessStateInfo;
import app.strongbox.view.QuestionSpinner;
import app.strongbox.view.SecondQuestionSpinner;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import strongbox.StrongBoxManager;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import app.strongbox.ui2.PasswordLengthWatcher;

/**
 * the strong box pad set new question fragment.
 */
public class StrongBoxSetNewQuesFragmentProxy extends StrongBoxBaseFragmentProxy implements View.OnClickListener {
    public QuestionSpinner questionAdapter;

    public SecondQuestionSpinner questionAdapter2;

    public HwTextView infoText;

    public HwTextView tipContent;

    public HwTextView tipContent2;

    public HwEditText answerEdit;

    public HwEditText answerEdit2;

    public HwErrorTipTextLayout answerErrorTip;

    public HwErrorTipTextLayout answerErrorTip2;

    public HwButton doneButton;

    public HwButton backButton;

    public LinearLayout buttonLayout2;

    /**
     * Both error-tip layouts get the IME done action only while AppManager reports the agreement
     * as not confirmed. This runs at view creation and again on every configuration change, so the
     * setting is applied to the current layouts.
     */
    private void updateErrorTips() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(answerErrorTip);
            HiDiskCommonUtil.setImeActionDone(answerErrorTip2);
        }
    }

    @Override
    public void handleLockMessage(Message msg) {
        // Only what == 1 is handled, and its obj must be a BusinessStateInfo or the cast throws
        // ClassCastException.
        switch (msg.what) {
            case 1:
                BusinessStateInfo info = (BusinessStateInfo) msg.obj;
                // With successCount 0 and failureCount 14, the code switches to the setting-type
                // fragment with an empty Intent and then finishes this one. successCount 14, or
                // any other mix such as 3 and 11, does nothing.
                if (info.successCount != 14) {
                    if (info.successCount == 0 && info.failureCount == 14) {
                        switchFragment(new Intent(), getStrongBoxSettingType());
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();

        // onScreenOff runs only when the top fragment name equals the StrongBoxSetNewQuesActivity
        // class name, so a screen-off while another screen is on top only reaches the base class.
        String fragName = StrongBoxSetNewQuesActivity.class.getName();
        if (fragName.equals(getTopFragmentName())) {
            onScreenOff();
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.activity_strong_box_setting_security;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        tipContent = (HwTextView)contentView.findViewById(ResourceIds.strongbox_security_info_tip_content);
        tipContent2 = (HwTextView)contentView.findViewById(ResourceIds.strongbox_security_info_tip_content_2);
        // One text, formatted with 3 and 16, is shown under both answer fields, and onClick reuses
        // the same string as its error message.
        String answerErrorTipString = getString(StringResources.strongbox_answer_err_tip_new, 3, 16);
        tipContent.setText(answerErrorTipString);
        tipContent2.setText(answerErrorTipString);

        infoText = (HwTextView)ViewUtil.findChildView(contentView, ResourceIds.strongbox_security_info_tv);
        infoText.setVisibility(View.GONE);

        answerEdit = (HwEditText)ViewUtil.findChildView(contentView, ResourceIds.strongbox_security_input_answer_edt);
        // Copying is disabled on both answer fields.
        answerEdit.setDisableCopy();
        answerEdit2 = (HwEditText)ViewUtil.findChildView(contentView, ResourceIds.strongbox_security_input_answer_edt_2);
        answerEdit2.setDisableCopy();

        answerErrorTip = (HwErrorTipTextLayout)ViewUtil.findChildView(contentView,
                ResourceIds.strongbox_security_input_answer_err_tip);
        answerErrorTip2 = (HwErrorTipTextLayout)ViewUtil.findChildView(contentView,
                ResourceIds.strongbox_security_input_answer_err_tip_2);

        HwSpinner questionSpinner = (HwSpinner)contentView.findViewById(ResourceIds.strongbox_security_select_questions_tv_content);
        // Each adapter is seeded with the custom question stored in StrongBoxManager, the first or
        // the second. onClick later reads getAdjustedPosition and getCustomQuestion back from
        // these adapters.
        questionAdapter = new QuestionSpinner(getActivity(), questionSpinner, StrongBoxManager.getInstance().getCustomQuestion());
        HwSpinner questionSpinner2 = (HwSpinner)contentView.findViewById(ResourceIds.strongbox_security_select_questions_tv_content_2);
        questionAdapter2 = new SecondQuestionSpinner(getActivity(), questionSpinner2, StrongBoxManager.getInstance().getSecCustomQuestion());
        applySpinnerTheme(questionSpinner);
        applySpinnerTheme(questionSpinner2);

        backButton = (HwButton)ViewUtil.findChildView(contentView, ResourceIds.strongbox_setting_security_back);
        backButton.setText(StringResources.menu_cancel);
        backButton.setOnClickListener(this);
        doneButton = (HwButton)ViewUtil.findChildView(contentView, ResourceIds.strongbox_setting_security_done);
        doneButton.setOnClickListener(this);
        // Done starts disabled, and both watchers below receive doneButton along with both error
        // tips.
        doneButton.setEnabled(false);

        buttonLayout2 = (LinearLayout)ViewUtil.findChildView(contentView, ResourceIds.StrongBox_LinearLayout_ButtonStyle);

        addRequestFocus(answerEdit);
        // The two watchers take identical arguments except the index, which is 0 for the first
        // field and 1 for the second.
        answerEdit.addTextChangedListener(new PasswordLengthWatcher(getContext(), answerErrorTip,
                answerErrorTip2, 0, doneButton));
        answerEdit2.addTextChangedListener(new PasswordLengthWatcher(getContext(), answerErrorTip,
                answerErrorTip2, 1, doneButton));

        updateErrorTips();
        addBottomLayoutListener(buttonLayout2);
    }

    @Override
    public int getBackFragmentCount() {
        // Back and cancel both resolve to 2, because back delegates to getCancelFragmentCount.
        return getCancelFragmentCount();
    }

    @Override
    public int getCancelFragmentCount() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.strongbox_setting_security_done) {
            String securityAnswer = answerEdit.getText().toString();
            String securityAnswer2 = answerEdit2.getText().toString();
            // An empty first answer returns silently, with no error tip and nothing saved.
            if (answerEdit.length() < 1) {
                return;
            }
            if (TextUtils.isEmpty(securityAnswer)) {
                return;
            }
            // The minimum length of the first answer depends on its script. Text accepted by
            // isChineseText needs at least 2 characters, and other text needs at least 3. For
            // example, "ab" sets the tip and "abc" is saved. Only the first answer is checked
            // here.
            if (HiDiskCommonUtil.isChineseText(securityAnswer)
                    && (securityAnswer.length() < 2)) {
                answerErrorTip.setError(getString(StringResources.strongbox_answer_err_tip_new, 3, 16));
            } else if ((!HiDiskCommonUtil.isChineseText(securityAnswer))
                    && (securityAnswer.length() < 3)) {
                answerErrorTip.setError(getString(StringResources.strongbox_answer_err_tip_new, 3, 16));
            } else {
                // Both answers are joined with no separator, so "cat" and "dog" become "catdog".
                // The report call runs only on this save branch.
                StrongBoxManager.getInstance().setProtectAnswer(
                        questionAdapter.getAdjustedPosition(),
                        questionAdapter2.getAdjustedPosition(),
                        questionAdapter.getCustomQuestion(),
                        questionAdapter2.getCustomQuestion(), securityAnswer
                                + securityAnswer2);
                ReportUtil.reportOperateCloud(2);
            }
        } else if (id == ResourceIds.strongbox_setting_security_back) {
            // Cancel finishes this proxy first and then runs the base class's cancel handling.
            finish();
            super.eventKeyCancelPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateErrorTips();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(StringResources.strongbox_security_ques_set);
        // Marks the host activity's window secure through CommonUtil and adds private flags, so
        // the answer entry screen runs with these window settings.
        Window window = getActivity().getWindow();
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks the dark or light popup and background drawables according to UIUtil.isNightMode. It
     * runs only at view creation, not on configuration change.
     */
    public final void applySpinnerTheme(HwSpinner spinner) {
        if (UIUtil.isNightMode(getActivity())) {
            spinner.setPopupBackgroundDrawable(getResources().getDrawable(DrawableIds.hwspinner_menu_dark));
            spinner.setBackground(getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic_dark));
        } else {
            spinner.setPopupBackgroundDrawable(getResources().getDrawable(DrawableIds.hn_spinner_menu));
            spinner.setBackground(getResources().getDrawable(DrawableIds.hwspinner_selector_background_magic));
        }
    }
}
