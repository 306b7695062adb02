package com.hihonor.honorcloud.view.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.filemanager.R;
import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyJsInterface;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.UserAgreementActivity;
import com.hihonor.honorcloud.common.config.LocalConfig;
import app.common3.AppInfo2;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.about.AboutActivity;
import com.hihonor.honorcloud.view.activity.setting.PersonalInfomationShareActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.activity.webview.ExternalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Job 14: the settings screen, a switch kept in the preferences, and the about screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class SettingsJobTest {
    @Test
    public void settingsKeepsTheHiddenFilesSwitchAndOpensAbout() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");

        // The menu of the main screens starts the settings screen with this intent.
        Activity settings = Robolectric.buildActivity(SettingContainerActivity.class,
            new Intent(fm, SettingContainerActivity.class)).setup().windowFocusChanged(true).get();
        TestHost.settle(500);
        CompoundButton hidden = switchOf(settings, "ll_prefrence_view_switch_hide_system");
        assertFalse(hidden.isChecked());
        assertFalse(LocalConfig.isShowSysFile());
        hidden.performClick();
        assertTrue(LocalConfig.isShowSysFile());
        TestHost.pressBack(settings);
        assertTrue("back closes the settings screen", settings.isFinishing());

        // Opened again, the screen reads the kept value back.
        Activity again = Robolectric.buildActivity(SettingContainerActivity.class,
            new Intent(fm, SettingContainerActivity.class)).setup().get();
        TestHost.settle(500);
        assertTrue(switchOf(again, "ll_prefrence_view_switch_hide_system").isChecked());

        ListView list = again.findViewById(android.R.id.list);
        list.setSelection(list.getCount() - 1);
        TestHost.settle(100);
        TestHost.click(again, "ll_version_about");
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        String version = text(about, "version_number");
        assertTrue(version, version.endsWith(about.getPackageManager()
            .getPackageInfo(about.getPackageName(), 0).versionName));
        String terms = text(about, "about_terms_and_policy_tex");
        assertTrue(terms, terms.contains(about.getString(R.string.privacy_statement)));
    }

    @Test
    public void aboutLinksOpenTheAgreementThePrivacyStatementAndTheLicences() throws Exception {
        Activity about = about();

        ClickableSpan[] links = spans(about, "about_terms_and_policy_tex");
        assertEquals(2, links.length);
        links[0].onClick(about.getWindow().getDecorView());
        Intent agreementIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreementIntent.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class, agreementIntent).setup().get();
        assertEquals(String.format(agreement.getString(R.string.appname_user_agreement_title_about_us), 1),
            text(agreement, "location_appname_user_agreement_title_about_us"));

        links[1].onClick(about.getWindow().getDecorView());
        Intent privacyIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyStatementActivity.class.getName(), privacyIntent.getComponent().getClassName());
        PrivacyStatementActivity privacy =
            Robolectric.buildActivity(PrivacyStatementActivity.class, privacyIntent).setup().get();
        String page = shadowOf(privacy.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy/en/privacy_statement_layout.htm", page);
        privacy.getAssets().open(page.substring("file:///android_asset/".length())).close();

        spans(about, "open_source")[0].onClick(about.getWindow().getDecorView());
        Intent licences = shadowOf(about).getNextStartedActivity();
        assertEquals(ExternalWebViewActivity.class.getName(), licences.getComponent().getClassName());
        assertTrue(licences.getStringExtra("url").contains("/noticeFile/"));
    }

    @Test
    public void smallImageFilterChoiceIsKeptForTheImageLists() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        Activity settings = Robolectric.buildActivity(SettingContainerActivity.class,
            new Intent(fm, SettingContainerActivity.class)).setup().get();
        TestHost.settle(500);
        TestHost.click(settings, "ll_filter");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sizes = dialog.findViewById(R.id.dialog_list);
        sizes.performItemClick(sizes.getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(100);
        assertEquals(100 * 1000, HiDiskCommonUtil.getFilterPictureSizeInt(settings));

        // The dialog opened again marks the kept choice.
        TestHost.click(settings, "ll_filter");
        ListView again = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_list);
        CompoundButton kept = again.getChildAt(2).findViewById(R.id.single_choice_dialog_rb);
        assertTrue(kept.isChecked());
    }

    /**
     * About, its privacy statement, and the page's link to what is shared with others (the page
     * calls the interface the screen registers as displayStatus): the list shows what is on.
     */
    @Test
    public void privacyStatementLinksToThePersonalInformationShared() throws Exception {
        Activity about = about();
        spans(about, "about_terms_and_policy_tex")[1].onClick(about.getWindow().getDecorView());
        PrivacyStatementActivity privacy = Robolectric.buildActivity(PrivacyStatementActivity.class,
            shadowOf(about).getNextStartedActivity()).setup().get();
        String page = shadowOf(privacy.webView).getLastLoadedUrl().substring("file:///android_asset/".length());
        try (Scanner html = new Scanner(privacy.getAssets().open(page), StandardCharsets.UTF_8.name())) {
            assertTrue(html.useDelimiter("\\A").next().contains("call('agreementCheckInfoShare')"));
        }
        ((PrivacyJsInterface) shadowOf(privacy.webView).getJavascriptInterface("displayStatus")).agreementCheckInfoShare();

        Intent shareIntent = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PersonalInfomationShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(PersonalInfomationShareActivity.class, shareIntent).setup().get();
        assertEquals(String.format(share.getString(R.string.personal_data_shared_declare),
            share.getString(R.string.filemanager_name)), text(share, "shared_content"));
        boolean cloud = AppInfo2.isCloudEnabled(share);
        assertEquals(cloud, shown(share, "table_cloud_account"));
        assertEquals(!cloud, shown(share, "table_summary_view"));
    }

    /** The about screen, opened past the first start's agreement. */
    private static Activity about() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        return Robolectric.buildActivity(AboutActivity.class, new Intent(fm, AboutActivity.class)).setup().get();
    }

    private static boolean shown(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()))
            .getVisibility() == View.VISIBLE;
    }

    private static ClickableSpan[] spans(Activity activity, String id) {
        CharSequence text = ((TextView) activity.findViewById(
            activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText();
        return ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
    }

    private static CompoundButton switchOf(Activity activity, String rowId) {
        View row = activity.findViewById(activity.getResources().getIdentifier(rowId, "id", activity.getPackageName()));
        return ((ViewGroup) row.getParent()).findViewById(
            activity.getResources().getIdentifier("preference_swith", "id", activity.getPackageName()));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(
            activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText().toString();
    }
}
