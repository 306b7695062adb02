package com.hihonor.honorcloud.view.activity.about;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.about.AboutClickListener;
import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.config.AppState;
import app.log3.FileLog;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.resources.StyleResources;
import app.view.ViewUtil;
import app.util3.CloudPrefs;
import app.util3.UIUtil;
import ui.DockUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.UserAgreementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyUtils;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AboutActivity extends HiDiskBaseActivity {

    /**
     * Holds the version label text read in initViews, without the version name.
     */
    public String appVersion;
    /**
     * Kept after initViews so onConfigurationChanged can reapply padding to the same root view.
     */
    public RelativeLayout aboutMain;
    /**
     * Kept so a repeat call can dismiss the previous dialog and the show listener can reach its
     * positive button.
     */
    public AlertDialog unAgreeDialog;

    private void initViews() {
        HwTextView versionTxt = ViewUtil.findActivityView(this, ResourceIds.version_number);
        aboutMain = ViewUtil.findActivityView(this, ResourceIds.about_main);
        // Stops the root's children from taking focus, so the page content is not reached by focus
        // navigation.
        aboutMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtil.disableFocusHighlight(aboutMain);

        HwTextView copyrightTxt = ViewUtil.findActivityView(this, ResourceIds.copyright_tex);
        String versionName = "";
        try {
            // The package name comes from the current activity rather than this one; a lookup
            // failure is only logged and leaves versionName empty.
            PackageInfo info = getPackageManager().getPackageInfo(AppState.getCurrentActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.debug("AboutActivity", "get versionName error");
        }

        // versionName in PackageInfo may be null, and string concatenation would otherwise print
        // the word "null".
        if (versionName == null) {
            versionName = "";
        }

        appVersion = getResources().getString(StringIds2.upsdk_app_version);
        // Label and version name are joined by one space; with an empty name the label is followed
        // by a trailing space.
        versionTxt.setText(appVersion + " " + versionName);
        copyrightTxt.setText(CommonUtil.formatPairString(
                this, StringIds2.hihonor_copyright_ratdata202211, 2021, 2026));

        // The terms line gets its links only when privacy is enabled and either privacy was agreed
        // or the summary switch holds a value other than -1; otherwise the view keeps its layout
        // text.
        if ((AppInfo2.hasAgreedPrivacy(AppState.getCurrentActivity())
                || SummaryViewManager.getSwitchState2() != -1) && AppInfo2.isPrivacyEnabled()) {
            setupTermsAndPolicyText(ViewUtil.findActivityView(this, ResourceIds.about_terms_and_policy_tex));
        }
        SpanClickText openSourceTxt = ViewUtil.findActivityView(this, ResourceIds.open_source);
        // When licenses are hidden the open-source link is removed from layout entirely rather
        // than just made invisible.
        if (CommonUtil.isLicenseHidden()) {
            openSourceTxt.setVisibility(View.GONE);
        } else {
            openSourceTxt.setVisibility(View.VISIBLE);
            String text = getString(StringIds2.about_open_source_permission);
            openSourceTxt.addSpanListener(text, new AboutClickListener(this, 1));
            openSourceTxt.setContent(text);
        }

        HwButton disableButton = ViewUtil.findActivityView(this, ResourceIds.disable_button);
        // Same condition as the terms line plus the China-region check; when it holds, the stop
        // button is wired and the other button layout is hidden, otherwise only the stop button is
        // hidden.
        if (PrivacyUtils.isChinaRegion()
                && (AppInfo2.hasAgreedPrivacy(AppState.getCurrentActivity())
                || SummaryViewManager.getSwitchState2() != -1) && AppInfo2.isPrivacyEnabled()) {
            disableButton.setOnClickListener(this::onDisableClicked);
            ViewUtil.findActivityView(this, ResourceIds.button_layout).setVisibility(View.GONE);
        } else {
            disableButton.setVisibility(View.GONE);
        }
        // Also reapplied in onConfigurationChanged so the padding follows size or orientation
        // changes.
        UIUtil.applyMagicPadding(this, aboutMain);
    }

    public static void onCancelClicked(DialogInterface dialog, int which) {
        // nothing to do, the dialog closes itself
    }

    /**
     * Writes first_boot as true with commit, which is synchronous, so the flag is stored before
     * the activity finishes.
     */
    public final void exitApp() {
        SharedPreferences sharedPreferences = CloudPrefs
                .getMovedSharedPreferences(this, "init_client", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("first_boot", true).commit();
        // A value of -1 is left alone; any other switch state is reset to 0.
        if (SummaryViewManager.getSwitchState2() != -1) {
            SummaryViewManager.setSummarySwitchState2(this, 0);
        }
        this.finish();
        // SINGLE_TOP with CLEAR_TOP clears activities above an existing FileManager and hands it
        // this intent with the exit extra.
        Intent exitIntent = new Intent(this, FileManager.class);
        exitIntent.putExtra("exit", true);
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PrivacyUtils.startActivitySafely(this, exitIntent);
    }

    private void onDisableClicked(View view) {
        showUnAgreeServiceDialog();
    }

    /**
     * Types 0 and 1 are the values setupTermsAndPolicyText assigns to its two link texts.
     */
    private void openAgreementPage(int linkType) {
        Intent intent = null;
        switch (linkType) {
            case 0:
                FileLog.info("AboutActivity", "Enter User Agreement successfully");
                intent = new Intent(this, UserAgreementActivity.class);
                break;
            case 1:
                FileLog.info("AboutActivity", "Enter Privacy Statement successfully");
                intent = new Intent(this, PrivacyStatementActivity.class);
                break;
            default:
                break;
        }
        PrivacyUtils.startActivitySafely(this, intent);
    }

    public final void showUnAgreeServiceDialog() {
        FileLog.info("AboutActivity", "createUnAgreeServiceDialog");
        LayoutInflater inflater = getLayoutInflater();
        final View unAgreeServiceDialogView = inflater.inflate(LayoutIds2.unagree_service, null, false);
        HwTextView unAgreeServiceContent = unAgreeServiceDialogView
                .findViewById(ResourceIds.disagree_content);
        unAgreeServiceContent.setText(StringIds2.disable_services_notice);

        // Dismissing the old dialog first keeps at most one of these dialogs tracked and on
        // screen.
        if (unAgreeDialog != null) {
            unAgreeDialog.dismiss();
            unAgreeDialog = null;
        }

        unAgreeDialog = new AlertDialog.Builder(this)
                .setView(unAgreeServiceDialogView)
                .setPositiveButton(StringIds2.operation_stop, this::onStopServiceConfirmed)
                .setNegativeButton(StringIds2.cancel, AboutActivity::onCancelClicked)
                .create();
        // The button colour is set once the dialog is shown, when its positive button can be
        // looked up.
        unAgreeDialog.setOnShowListener(this::onUnAgreeDialogShown);
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            unAgreeDialog.show();
        }
    }

    public final void onStopServiceConfirmed(DialogInterface dialog, int which) {
        AboutActivity.this.exitApp();
    }

    public final void onUnAgreeDialogShown(DialogInterface dialog) {
        if (AboutActivity.this.getResources() == null) {
            return;
        }
        Button positiveBtn = unAgreeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // framework text colour resource id
        int color = AboutActivity.this.getColor(33882523);
        positiveBtn.setTextColor(color);
    }

    public static void onAgreementLinkClicked(AboutActivity activity, int linkType) {
        activity.openAgreementPage(linkType);
    }

    /**
     * For each link text, the first occurrence in fullText gets a clickable span and a
     * text-appearance span over the same range; linkTypes is read in parallel, so it must be at
     * least as long as linkTexts. Example: fullText "Read A and B" with link "B" gives start 11
     * and spans 11 to 12.
     */
    public final void applyClickableSpans(Context context, String fullText, String[] linkTexts, int[] linkTypes,
                                          SpannableStringBuilder builder) {
        if (fullText == null || linkTexts == null || builder == null) {
            return;
        }
        for (int i = 0, len = linkTexts.length; i < len; i++) {
            String linkText = linkTexts[i];
            // Null link texts and texts absent from fullText are skipped without affecting the
            // others.
            if (linkText != null) {
                int start = fullText.indexOf(linkText);
                if (start >= 0 && linkText.length() + start <= fullText.length()) {
                    // Copied into a final local so the anonymous span can capture this entry's
                    // type.
                    final int type = linkTypes[i];
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            AboutActivity.onAgreementLinkClicked(AboutActivity.this, type);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // The default link underline is turned off; the appearance style comes
                            // from the second span instead.
                            ds.setUnderlineText(false);
                        }
                    }, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(context,
                                    StyleResources.about_privacy_agreement_text_style),
                            start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (aboutMain != null) {
            UIUtil.applyMagicPadding(this, aboutMain);
        }
        // Padding is adjusted here and in onCreate, so it tracks each configuration change.
        adjustPadding(findViewById(ResourceIds.about_main));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window title is dropped unless the config constant asks for it; this must run before
        // setContentView.
        if (!ConfigConstants.SHOW_WINDOW_TITLE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(LayoutIds2.about_layout);
        initActionBar();
        adjustPadding(findViewById(ResourceIds.about_main));
        initViews();
        DockUtil.applyDockInsets(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowBgAttribute();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the sentence from a format string with the two page names, then makes each name a
     * link, with type 0 for the agreement and 1 for the statement.
     */
    public final void setupTermsAndPolicyText(HwTextView policyTextView) {
        String userAgreement = getResources().getString(StringIds2.appname_user_agreement_title);
        String privacyStatement = getResources().getString(StringIds2.privacy_statement);
        String text = getString(StringIds2.about_terms_and_policy, userAgreement, privacyStatement);
        String[] textIds = new String[2];
        textIds[0] = userAgreement;
        textIds[1] = privacyStatement;
        int[] agreementIds = new int[2];
        agreementIds[0] = 0;
        agreementIds[1] = 1;
        // The current activity supplies the context used to resolve the text-appearance style.
        Context context = AppState.getCurrentActivity();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        applyClickableSpans(context, text, textIds, agreementIds, builder);
        policyTextView.setText(builder);
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
