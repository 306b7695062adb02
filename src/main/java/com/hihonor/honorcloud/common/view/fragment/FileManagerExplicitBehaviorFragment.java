package com.hihonor.honorcloud.common.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorcloud.base.view.widget.CloudAutoSizeButton;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementSecActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyUtils;
import com.hihonor.honorcloud.common.view.activity.privacy.UserAgreementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.UserAgreementSecActivity;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.dialogs.PrivacyDialog;

import app.view.ViewUtil;

import java.util.Locale;

import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.LayoutIds2;
import app.resources.StringIds2;

import ui.DockUtil;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.common.CommonUtil;

import app.ui2.LayoutUtils;

import app.select.KeyDispatcher;

import app.log3.FileLog;

import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;

public class FileManagerExplicitBehaviorFragment extends Fragment implements View.OnClickListener,
    IBackPressedListener {

    // 标识Fragment的tag值
    public String tag;
    public BroadcastReceiver localeReceiver = new LocaleChangeReceiver();
    public Activity hostActivity;
    public String source = "";
    public PrivacyDialog exitDialog;
    public HwColumnLinearLayout iconLayout;
    public HwColumnLinearLayout textLayout;
    public HwColumnLinearLayout agreeButtonLayout;
    public View rootView;
    public CloudAutoSizeButton cancelButton;
    public CloudAutoSizeButton confirmButton;
    public View parentLayout;
    public AgreementExplicit agreementExplicit = null;
    public OrientationEventListener orientationListener;
    public KeyDispatcher keyHandler;
    private ViewTreeObserver.OnGlobalLayoutListener scrollLayoutListener;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Static so the registered receiver holds no reference to the fragment. Any locale change is
     * forwarded to AppManager.
     */
    public static class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
                AppManager.getInstance().onConfigChanged();
            }
        }
    }

    private int getLayoutId() {
        // Multi-window uses its own layout. Because it is chosen at inflate time, a later mode
        // change does not swap the layout.
        if (HiDiskCommonUtil.isInMultiWindowMode((getActivity()))) {
            return LayoutIds2.filemanager_explicit_behavior_layout_multi;
        } else {
            return LayoutIds2.filemanager_explicit_behavior_layout;
        }
    }

    /**
     * Hides rather than removes, so the fragment stays in the manager and onResume can tell from
     * isVisible() that consent was already given. It only hides when the fragment under this tag
     * is of this type.
     */
    private void hideSelf() {
        // 隐藏自己
        FragmentManager manager = getFragmentManager();
        if (getActivity() == null) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        if (!(fragment instanceof FileManagerExplicitBehaviorFragment)) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        // Allowing state loss lets the hide go through even when the dialog callback fires after
        // the host has saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void bindViews() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        parentLayout = ViewUtil.findChildView(rootView, ResourceIds.explicit_parent_lyt);
        cancelButton = (CloudAutoSizeButton) ViewUtil.findChildView(rootView, ResourceIds.cancel_btn);
        confirmButton = (CloudAutoSizeButton) ViewUtil.findChildView(rootView, ResourceIds.confirm_btn);
        iconLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView, ResourceIds.hwcolumnIconLayout);
        textLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView, ResourceIds.hwcolumnTextLayout);
        agreeButtonLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView, ResourceIds.agree_button_region);

        // Bottom padding equals the navigation bar height in portrait, on tablets or with a dock,
        // so the buttons sit above the bar. Otherwise the padding is zero.
        boolean immerse = HiDiskCommonUtil.isPortrait(getActivity()) || HiDiskCommonUtil.isTablet() || DockUtil.hasDock(getActivity());
        agreeButtonLayout.setPadding(0, 0, 0, immerse ? HiDiskCommonUtil.getNavigationBarHeight(getActivity()) : 0);

        HwTextView explicitTxt = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.explicit_text);

        // Release builds use the privacy style with three links when consent is still required or
        // the summary switch has a stored state (not -1). Otherwise they use the shorter new
        // style. Non-release builds use the oversea text.
        if (HiDiskCommonUtil.isReleaseConfig()) {
            if (AppInfo2.isPrivacyConsentRequired(getContext())
                || SummaryViewManager.getSwitchState2() != -1) {
                bindTextPrivacyStyle(explicitTxt);
            } else {
                bindTextOfNewStyle(explicitTxt);
            }
        } else {
            bindTextOverseaStyle(explicitTxt);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        CommonUtil.applyFoldWindowWidth(iconLayout, activity);
        CommonUtil.applyFoldWindowWidth(textLayout, activity);
        CommonUtil.applyFoldWindowWidth(agreeButtonLayout, activity);
        // In multi-window the content may be taller than the window. Each layout pass posts a
        // scroll to the bottom so the buttons stay reachable.
        if (HiDiskCommonUtil.isInMultiWindowMode((getActivity()))) {
            ViewGroup container = (ViewGroup) ViewUtil.findChildView(rootView, ResourceIds.main_notch_fit_layout);
            if (container != null) {
                if (container.getChildCount() > 0) {
                    View child = container.getChildAt(0);
                    if (child instanceof HwScrollView) {
                        // 多窗口模式下滚动到底部，使按钮可见
                        if (scrollLayoutListener != null) {
                            child.getViewTreeObserver().removeOnGlobalLayoutListener(scrollLayoutListener);
                        }
                        scrollLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                child.post(() -> ((HwScrollView) child).fullScroll(View.FOCUS_DOWN));
                            }
                        };
                        child.getViewTreeObserver().addOnGlobalLayoutListener(scrollLayoutListener);
                    }
                }
            }
        }
        // When opened from the secure file picker, the background is cleared so the picker shows
        // through.
        if (HiDiskCommonUtil.isFromFileSecPicker(source)) {
            if (parentLayout != null) {
                parentLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public final void bindTextOfNewStyle(HwTextView explicitTxt) {
        String browseStorage = getString(StringIds2.file_services_internet_access).trim();
        String permissionNotice = getString(StringIds2.permission_instruction).trim();
        String permissionInstallApk = getString(StringIds2.permission_install_apk).trim();

        Resources res = getResources();
        if (res == null) {
            FileLog.debug("FileManagerExplicitBehaviorFragment", "get resources failed");
            return;
        }
        ColorStateList textColor = ColorStateList.valueOf(res.getColor(ColorIds.magic_color_text_primary));

        String sentence1 = getString(StringIds2.explicit_behavior_describe_new);
        String sentence2 = getString(StringIds2.explicit_behavior_describe_neighborhood, browseStorage);
        String sentence3 = getString(StringIds2.personal_information_protection);
        String sentence5 = getString(StringIds2.explicit_behavior_install_apk, permissionInstallApk);
        String sentence6 = getString(StringIds2.explicit_behavior_agree_carrera, permissionNotice);

        SpannableString ss;
        if (HiDiskCommonUtil.isNoRecentSource()) {
            // Chinese text is joined with no separator. Other languages get one space between
            // sentences, which moves every later offset by one per sentence.
            if (isChineseLocale()) {
                ss =
                    new SpannableString(sentence1 + sentence2 + sentence3 + sentence5 + sentence6);
            } else {
                ss = new SpannableString(
                    sentence1 + " " + sentence2 + " " + sentence3 + " " + sentence5 + " "
                        + sentence6);
            }
            int start1 = ss.toString().indexOf(browseStorage);
            ss.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD, 0, textColor, null),
                start1, start1 + browseStorage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (isChineseLocale()) {
                ss = new SpannableString(sentence1 + sentence5 + sentence6);
            } else {
                ss = new SpannableString(sentence1 + " " + sentence5 + " " + sentence6);
            }
        }
        // indexOf finds the first match only. For example, with sentence1 of 10 chars and
        // sentence5 of 12 chars in a non-Chinese locale, sentence6 starts at 10 + 1 + 12 + 1 = 24,
        // and the link starts at its offset from there.
        int start2 = ss.toString().indexOf(permissionNotice);
        // If the permission notice text is not in the built string, the method returns before
        // setText, so the view keeps the text from the layout.
        if (start2 == -1) {
            return;
        }
        int[] startList = {start2};
        String[] linkList = {permissionNotice};
        int[] textTypeList = {1};
        applyClickableSpans(startList, linkList, textTypeList, ss);
        explicitTxt.setText(ss);
        explicitTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindTextOverseaStyle(HwTextView explicitTxt) {
        HwTextView authPrivacySafeTextView =
            (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.text_auth_safe_store_data);
        authPrivacySafeTextView.setText(getString(StringIds2.file_services_explain_oversea));

        String accessMediaFiles = getString(StringIds2.explicit_behavior_describe_txt).trim();
        String readCommunicateInfo = getString(StringIds2.explicit_behavior_read_applications).trim();
        String browseStorage = getString(StringIds2.file_services_internet_access).trim();
        // 增加系统文件夹
        String systemTxt = getString(StringIds2.explicit_behavior_system).trim();
        String permissionNotice = getString(StringIds2.permission_instruction).trim();
        // 安装apk文件的权限说明
        String permissionInstallApk = getString(StringIds2.permission_install_apk).trim();

        Resources res = getResources();
        if (res == null) {
            FileLog.debug("FileManagerExplicitBehaviorFragment", "get resources failed");
            return;
        }
        ColorStateList textColor = ColorStateList.valueOf(res.getColor(ColorIds.magic_color_text_primary));

        // 可见区hwTextView
        String sentence1 = getString(StringIds2.explicit_behavior_describe_text_oversea,
            accessMediaFiles, readCommunicateInfo, systemTxt);
        String sentence2 = getString(StringIds2.explicit_behavior_describe_neighborhood, browseStorage);
        String sentence4 = getString(StringIds2.explicit_behavior_install_apk, permissionInstallApk);
        String sentence5 = getString(StringIds2.explicit_behavior_agree_carrera, permissionNotice);

        SpannableString ss;
        // 可见区hwTextView
        if (HiDiskCommonUtil.isNoRecentSource()) {
            if (isChineseLocale()) {
                ss = new SpannableString(sentence1 + sentence2 + sentence4 + sentence5);
            } else {
                ss = new SpannableString(
                    sentence1 + " " + sentence2 + " " + sentence4 + " " + sentence5);
            }
            int start1 = ss.toString().indexOf(browseStorage);
            ss.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD, 0, textColor, null),
                start1, start1 + browseStorage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (isChineseLocale()) {
                ss = new SpannableString(sentence1 + sentence4 + sentence5);
            } else {
                ss = new SpannableString(sentence1 + " " + sentence4 + " " + sentence5);
            }
        }

        int start0 = ss.toString().indexOf(accessMediaFiles);
        int start1 = ss.toString().indexOf(readCommunicateInfo);
        int start2 = ss.toString().indexOf(systemTxt);
        int start3 = ss.toString().indexOf(permissionNotice);

        // Either every highlighted phrase is styled or none is. If any one is missing, the text is
        // left unset.
        if (start0 == -1 || start1 == -1 || start3 == -1 || start2 == -1) {
            return;
        }
        // 访问媒体文件，读写通讯信息   加粗并着色
        ss.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD, 0, textColor, null),
            start0, accessMediaFiles.length() + start0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD, 0, textColor, null),
            start1, readCommunicateInfo.length() + start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD, 0, textColor, null),
            start2, start2 + systemTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int[] startList = {start3};
        String[] linkList = {permissionNotice};
        int[] textTypeList = {1};
        applyClickableSpans(startList, linkList, textTypeList, ss);
        explicitTxt.setText(ss);
        explicitTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindTextPrivacyStyle(HwTextView explicitTxt) {
        String browseStorage = getString(StringIds2.file_services_internet_access).trim();
        String userAgreement = getString(StringIds2.appname_user_agreement_title).trim();
        String permissionNotice = getString(StringIds2.permission_instruction).trim();
        String privacyStatement = getString(StringIds2.privacy_statement).trim();
        String permissionInstallApk = getString(StringIds2.permission_install_apk).trim();

        Resources res = getResources();
        if (res == null) {
            FileLog.debug("FileManagerExplicitBehaviorFragment", "get resources failed");
            return;
        }
        ColorStateList textColor = ColorStateList.valueOf(res.getColor(ColorIds.magic_color_text_primary));

        String sentence1 = getString(StringIds2.explicit_behavior_describe_new);
        String sentence2 = getString(StringIds2.explicit_behavior_describe_neighborhood, browseStorage);
        String sentence3 = getString(StringIds2.personal_information_protection);
        String sentence4 = getString(StringIds2.explicit_behavior_install_apk, permissionInstallApk);
        String sentence5 = getString(StringIds2.privacy_explicit_behavior_agree,
            userAgreement, permissionNotice, privacyStatement);
        String sentence6 = getString(StringIds2.explicit_behavior_describe_normal);

        SpannableString ss;
        if (HiDiskCommonUtil.isNoRecentSource()) {
            if (isChineseLocale()) {
                ss = new SpannableString(
                    sentence1 + sentence2 + sentence3 + sentence6 + sentence4 + sentence5);
            } else {
                ss = new SpannableString(
                    sentence1 + " " + sentence2 + " " + sentence3 + " " + sentence6 + " "
                        + sentence4 + " " + sentence5);
            }
            int start1 = ss.toString().indexOf(browseStorage);
            ss.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD, 0, textColor, null),
                start1, start1 + browseStorage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (isChineseLocale()) {
                ss = new SpannableString(sentence1 + sentence6 + sentence4 + sentence5);
            } else {
                ss = new SpannableString(
                    sentence1 + " " + sentence6 + " " + sentence4 + " " + sentence5);
            }
        }
        int start2 = ss.toString().indexOf(permissionNotice);
        int start1 = ss.toString().indexOf(userAgreement);
        int start3 = ss.toString().indexOf(privacyStatement);
        // All three links (agreement, notice, statement) must be found before any of them is
        // attached.
        if (start2 == -1 || start1 == -1 || start3 == -1) {
            return;
        }

        // Each start is paired with its link text and page code by array position, so the three
        // arrays must stay in the same order.
        int[] startList = {start1, start2, start3};
        String[] linkList = {userAgreement, permissionNotice, privacyStatement};
        int[] textTypeList = {0, 1, 2};
        applyClickableSpans(startList, linkList, textTypeList, ss);
        explicitTxt.setText(ss);
        explicitTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The three arrays are parallel. The loop count comes from linkTextList, so startList and
     * textTypeList must be at least that long. A null entry or a negative start skips that link.
     */
    public final void applyClickableSpans(
            int[] startList, String[] linkTextList, int[] textTypeList, SpannableString ss) {
        if (startList == null || linkTextList == null || ss == null) {
            return;
        }
        int listLength = linkTextList.length;
        for (int i = 0; i < listLength; i++) {
            String linkString = linkTextList[i];
            if (linkString == null || startList[i] < 0) {
                continue;
            }
            // Page codes for openPage: 0 user agreement, 1 permission notice, 2 privacy statement.
            // Any other value is ignored on click.
            final int page = textTypeList[i];
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Fast repeated taps are dropped so the same page is not opened twice.
                    if (!BaseCommonUtil.isRepeatedCall()) {
                        openPage(page);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(false);
                }
            };
            ss.setSpan(clickableSpan, startList[i], startList[i] + linkString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Text size 0 keeps the view's own size and a null text color keeps the normal color.
            // The highlight is given as the link color, so it shows on the clickable span's text.
            TextAppearanceSpan mediumSpan = new TextAppearanceSpan("HwChinese-medium",
                Typeface.BOLD, 0,
                null, ColorStateList.valueOf(getResources().getColor(ColorIds.hidisk_search_hight_light_color)));
            ss.setSpan(mediumSpan, startList[i], startList[i] + linkString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public final boolean isChineseLocale() {
        // Only the language code is compared, so every Chinese region and script counts as
        // Chinese.
        String language =  Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
        return "zh".equalsIgnoreCase(language);
    }


    public interface AgreementExplicit {
        void sendMessageValue(int explicitType);
    }

    /**
     * Sends 25 (agreed) to the host, then hides. agreementExplicit must be set. onClick checks for
     * null before reaching here.
     */
    public final void acceptAndHide() {
        // 25: 用户同意
        agreementExplicit.sendMessageValue(25);
        hideSelf();
    }

    /**
     * Sends 26 (exit) to the host even if the activity is already gone, so the host always learns
     * of the exit.
     */
    public final void exitWithoutAgreement() {
        // 26: 用户退出
        agreementExplicit.sendMessageValue(26);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The picker activity is matched by class name. It is given RESULT_CANCELED with an empty
        // intent so its caller sees a cancel.
        if ("com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity".equals(activity.getClass().getName())) {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }

    public final void openPage(int pageType) {
        switch (pageType) {
            case 0:
                FileLog.info("FileManagerExplicitBehaviorFragment", "Enter User Agreement successfully");
                Intent userAgreementIntent = new Intent();
                if (HiDiskCommonUtil.isFromFileSecPicker(source)) {
                    userAgreementIntent.putExtra("key_from", source);
                    userAgreementIntent.setClass(getActivity(), UserAgreementSecActivity.class);
                } else {
                    userAgreementIntent.setClass(getActivity(), UserAgreementActivity.class);
                }
                PrivacyUtils.startActivitySafely(getActivity(), userAgreementIntent);
                break;
            case 1:
                FileLog.info("FileManagerExplicitBehaviorFragment", "Enter Permissions Notice successfully");
                HiDiskCommonUtil.showPermissionInstructionDialog(getActivity());
                break;
            case 2:
                FileLog.info("FileManagerExplicitBehaviorFragment", "Enter Privacy Statement successfully");
                Intent privacyStatementIntent = new Intent();
                if (HiDiskCommonUtil.isFromFileSecPicker(source)) {
                    privacyStatementIntent.putExtra("key_from", source);
                    privacyStatementIntent.setClass(getActivity(), PrivacyStatementSecActivity.class);
                } else {
                    privacyStatementIntent.setClass(getActivity(), PrivacyStatementActivity.class);
                }
                PrivacyUtils.startActivitySafely(getActivity(), privacyStatementIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Records consent state 2 before reporting agreement, so the stored state is set by the time
     * the host reacts.
     */
    public final void onAgreeDialogClick(DialogInterface dialog, int which) {
        // 2: 同意
        AppInfo2.setPrivacyConsentState(2);
        acceptAndHide();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Refusing privacy consent records state 1 and clears the summary switch if it has a stored
     * state. The user still goes on into the app, since acceptAndHide reports 25.
     */
    public final void onRefuseDialogClick(DialogInterface dialog, int which) {
        // 1: 不同意
        AppInfo2.setPrivacyConsentState(1);
        if (SummaryViewManager.getSwitchState2() != -1) {
            SummaryViewManager.setSummarySwitchState2(getContext(), 0);
        }
        acceptAndHide();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void onExitDialogClick(DialogInterface dialog, int which) {
        exitWithoutAgreement();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is kept in a field so onDestroy can dismiss it when the fragment goes away with
     * the dialog still open.
     */
    public final void showExitDialog() {
        exitDialog = new PrivacyDialog(getActivity());
        PrivacyDialog dialog = this.exitDialog;
        dialog.showPrivacyDialog(
            (dialogInterface, which) -> onAgreeDialogClick(dialogInterface, which),
            (dialogInterface, which) -> onRefuseDialogClick(dialogInterface, which),
            (dialogInterface, which) -> onExitDialogClick(dialogInterface, which),
            source);
        dialog.showDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ("StrongBoxFragmentProxy".equals(tag)) {
            // The tag must be set before attach: under "StrongBoxFragmentProxy" the parent
            // fragment gets the result, otherwise the activity does. Either host must implement
            // AgreementExplicit, or the cast throws.
            agreementExplicit = (AgreementExplicit) getParentFragment();
        } else {
            agreementExplicit = (AgreementExplicit) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        if (agreementExplicit == null) {
            FileLog.error("FileManagerExplicitBehaviorFragment", "agreementExplicit is null");
            return;
        }
        // Cancel asks for confirmation through the privacy dialog only when consent handling
        // applies. Otherwise it exits at once.
        if (v.getId() == ResourceIds.cancel_btn) {
            if (AppInfo2.isPrivacyConsentRequired(AppContextHolder.getAppContext())
                || SummaryViewManager.getSwitchState2() != -1) {
                showExitDialog();
            } else {
                exitWithoutAgreement();
            }
        } else if (v.getId() == ResourceIds.confirm_btn) {
            if (AppInfo2.isPrivacyConsentRequired(AppContextHolder.getAppContext())
                || SummaryViewManager.getSwitchState2() != -1) {
                // Consent is recorded only when the consent flow applies. Otherwise confirm just
                // reports agreement.
                AppInfo2.setPrivacyConsentState(2);
                acceptAndHide();
            } else {
                acceptAndHide();
            }
        } else {
            FileLog.info("FileManagerExplicitBehaviorFragment", "agreementExplicit default");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Views are bound again so padding, fold widths and text follow the new orientation or
        // window size.
        bindViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        hostActivity = getActivity();
        if (hostActivity != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.LOCALE_CHANGED");
            // The receiver is registered on hostActivity, and onDestroy unregisters it from that
            // same reference, so the two always match.
            hostActivity.registerReceiver(localeReceiver, filter, Context.RECEIVER_EXPORTED);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so source can become null here
            // instead of "".
            source = bundle.getString("key_from");
        }
        // 7 is the entry code reported for this screen.
        ReportUtil.reportEnterFileManager(7,
            HiDiskCommonUtil.getActivityReferrer(getActivity()));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(getLayoutId(), container, false);
        FileLog.info("FileManagerExplicitBehaviorFragment", "create FileManagerExplicitBehaviorFragment");
        bindViews();
        // The screen's status and navigation bars are tinted except under the secure file picker.
        if (!HiDiskCommonUtil.isFromFileSecPicker(source)) {
            HiDiskCommonUtil.applyTransparentBar(getActivity(), ColorIds.magic_color_bg);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The orientation listener is disabled only on foldable layouts.
        if (LayoutUtils.isFoldableLayout()) {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
        if (hostActivity != null) {
            hostActivity.unregisterReceiver(localeReceiver);
        }
        if (exitDialog != null) {
            exitDialog.dismissDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After consent the fragment is hidden, so widths are reapplied only while the prompt is
        // still showing.
        if (!isVisible()) {
            FileLog.info("FileManagerExplicitBehaviorFragment", "privacy fragment onResume isVisible" + isVisible());
            return;
        }
        CommonUtil.applyFoldWindowWidth(iconLayout, getActivity());
        CommonUtil.applyFoldWindowWidth(textLayout, getActivity());
        CommonUtil.applyFoldWindowWidth(agreeButtonLayout, getActivity());
    }

    @Override
    public boolean keybackPressed(int level) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back and Escape finish the host. Other keys go to keyHandler when one is set, and are
        // not consumed otherwise.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, event);
        }
        return false;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, event);
        }
        return false;
    }
}
