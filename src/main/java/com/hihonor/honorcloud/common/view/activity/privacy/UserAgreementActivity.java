/*
 * Shows the user agreement as native text views rather than a web page. onCreate inflates the
 * layout chosen by setContentLayout, keeps the root layout params, sets up the toolbar, and then
 * bindAgreementText fills every numbered section heading from string resources. Headings are
 * numbered with a running counter, and the third-party section is shown and numbered only when
 * AppInfo2 reports support, so later numbers shift by one. The static date helpers turn a fixed
 * date string into text for the update-time line, falling back to a fixed string when parsing
 * fails.
 */
package com.hihonor.honorcloud.common.view.activity.privacy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.view.activity.FitNotchSecActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.common3.AppInfo2;
import app.log3.FileLog;
import resources.R;

public class UserAgreementActivity extends FitNotchSecActivity {
    private static final String TAG = "UserAgreementActivity";

    /**
     * Left null here; UserAgreementSecActivity assigns it when setting up its bottom sheet.
     */
    public View scrollLayout;

    public LinearLayout rootView;

    public HwToolbar toolbar;

    /**
     * Kept only when the root view's params are FrameLayout params; otherwise null.
     */
    public FrameLayout.LayoutParams rootLayoutParams;
    
    /**
     * Overridable so a subclass can inflate a different layout before the views are looked up.
     */
    public void setContentLayout() {
        setContentView(R.layout.user_agreement_layout);
    }
    
    /**
     * Shifts the instant by the difference between timeZone's offset and the default zone's
     * offset, because DateUtils formats in the default zone. For example, with timeZone at +8 h
     * and the default at +1 h, the time moves forward 7 h, so the printed date is the one in
     * timeZone. A null timeZone adds nothing.
     */
    public static CharSequence formatDateTime(Context context, TimeZone timeZone, long currentTime) {
        return DateUtils.formatDateTime(context, currentTime + (timeZone != null 
                ? timeZone.getOffset(currentTime) - TimeZone.getDefault().getOffset(currentTime) : 0),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
    
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Parses dateStr in the default zone with a year-month-day pattern that uses CJK unit
     * characters, then formats the result as a date with year; a string whose start does not match
     * throws ParseException.
     */
    public static CharSequence formatDate(Context context, TimeZone timeZone, String dateStr) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return formatDateTime(context, timeZone, dateFormat.parse(dateStr).getTime());
    }
    
    /**
     * Same toolbar setup as the privacy statement screen: back icon, app name title and navigation
     * that acts like the back key.
     */
    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        Drawable drawable = getDrawable(R.drawable.ic_back_svg);
        toolbar.setNavigationIcon(drawable);
        toolbar.setTitle(getResources().getString(R.string.filemanager_name));
        toolbar.setNavigationOnClickListener((view) -> {
            onNavigationClick(view);
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    
    /**
     * Formats a fixed date literal in the default zone, so formatDateTime applies no offset shift,
     * and puts it into the update_time string; a parse failure logs and uses a fixed English date
     * instead.
     */
    public final String getUpdateTimeText(Resources resources) {
        try {
            return resources.getString(R.string.update_time, formatDate(this, TimeZone.getDefault(), "2025年12月11日").toString());
        } catch (ParseException e) {
            FileLog.error(TAG, "format is wrong");
            return resources.getString(R.string.update_time, "December 11, 2025");
        }
    }

    public final void bindAgreementText() {
        Resources resources = getResources();
        // Running section number passed to each heading's format string; it must advance exactly
        // once per visible heading to keep the numbers contiguous.
        int part = 1;

        // part1
        String formatString = resources.getString(R.string.appname_user_agreement_title_about_us);
        TextView textView = findViewById(R.id.location_appname_user_agreement_title_about_us);
        textView.setText(String.format(Locale.getDefault(), formatString, part));

        // part2
        part++;
        formatString = resources.getString(R.string.appname_user_agreement_title_agreement);
        textView = findViewById(R.id.location_appname_user_agreement_title_agreement);
        textView.setText(String.format(Locale.getDefault(), formatString, part));

        // part3
        part++;
        formatString = resources.getString(R.string.appname_user_agreement_title_eligibility);
        textView = findViewById(R.id.location_appname_user_agreement_title_eligibility);
        textView.setText(String.format(Locale.getDefault(), formatString, part));

        // part4
        part++;
        formatString = resources.getString(R.string.appname_user_agreement_title_access_server);
        textView = findViewById(R.id.location_appname_user_agreement_title_access_server);
        textView.setText(String.format(Locale.getDefault(), formatString, part));

        // part5
        part++;
        formatString = resources.getString(R.string.appname_user_agreement_title_server);
        textView = findViewById(R.id.location_appname_user_agreement_title_server);
        textView.setText(String.format(Locale.getDefault(), formatString, part));

        // agreement summary
        HwTextView userAgreementSummary = findViewById(R.id.user_agreement_summary);
        // The summary is hidden only when SummaryViewManager.getSwitchState2 returns -1; any other
        // value shows it.
        if (SummaryViewManager.getSwitchState2() == -1) {
            userAgreementSummary.setVisibility(View.GONE);
        } else {
            userAgreementSummary.setVisibility(View.VISIBLE);
        }
        // part6
        part++;
        // The counter was just advanced to the number the third-party heading would take.
        HwTextView thirdPartyTitle = findViewById(R.id.location_appname_user_agreement_title_third_party);
        HwTextView thirdPartyContent1 = findViewById(R.id.user_agreement_content_third_party1);
        HwTextView thirdPartyContent2 = findViewById(R.id.user_agreement_content_third_party2);
        HwTextView thirdPartyContent3 = findViewById(R.id.user_agreement_content_third_party3);
        HwTextView cloud = findViewById(R.id.user_agreement_cloud);
        // part6 third party control
        if (AppInfo2.supportsThirdPartyContent(this)) {
            // When supported, the heading takes that number and the counter moves on.
            formatString = resources.getString(R.string.appname_user_agreement_title_third_party);
            thirdPartyTitle.setText(String.format(Locale.getDefault(), formatString, part));
            thirdPartyTitle.setVisibility(View.VISIBLE);
            thirdPartyContent1.setVisibility(View.VISIBLE);
            thirdPartyContent2.setVisibility(View.VISIBLE);
            thirdPartyContent3.setVisibility(View.VISIBLE);
            cloud.setVisibility(View.VISIBLE);
            part++;
        } else {
            // When unsupported, the heading, its three paragraphs and the cloud text are hidden,
            // and the number passes to the use-rules heading.
            thirdPartyTitle.setVisibility(View.GONE);
            thirdPartyContent1.setVisibility(View.GONE);
            thirdPartyContent2.setVisibility(View.GONE);
            thirdPartyContent3.setVisibility(View.GONE);
            cloud.setVisibility(View.GONE);
        }

        // part7
        textView = findViewById(R.id.location_appname_user_agreement_title_use_rules);
        formatString = resources.getString(R.string.appname_user_agreement_title_use_rules);
        // Post-increment: the heading gets the current value and the counter then advances. With
        // third-party content this heading gets 7 and the last heading gets 18; without it, 6 and
        // 17.
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part8
        textView = findViewById(R.id.location_appname_user_agreement_title_honor_content);
        formatString = resources.getString(R.string.appname_user_agreement_title_honor_content);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part9
        textView = findViewById(R.id.location_appname_user_agreement_title_you_content);
        formatString = resources.getString(R.string.appname_user_agreement_title_you_content);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part10
        textView = findViewById(R.id.location_appname_user_agreement_title_control_server);
        formatString = resources.getString(R.string.appname_user_agreement_title_control_server);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part11
        textView = findViewById(R.id.location_appname_user_agreement_title_data_collection);
        formatString = resources.getString(R.string.appname_user_agreement_title_data_collection);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part12
        textView = findViewById(R.id.location_appname_user_agreement_title_disclaimer);
        formatString = resources.getString(R.string.appname_user_agreement_title_disclaimer);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part13
        textView = findViewById(R.id.location_appname_user_agreement_title_terminated_you);
        formatString = resources.getString(R.string.appname_user_agreement_title_terminated_you);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));
        textView = findViewById(R.id.user_agreement_content_terminated_you);
        // Fills the four placeholders of the termination template from the filemanager_name,
        // setting, about and user_agreement_cancellation strings, in that order.
        textView.setText(resources.getString(R.string.appname_user_agreement_content_terminated_you_template,
                resources.getString(R.string.filemanager_name), resources.getString(R.string.setting),
                resources.getString(R.string.about), resources.getString(R.string.user_agreement_cancellation)));

        // part14
        textView = findViewById(R.id.location_appname_user_agreement_title_terminated_us);
        formatString = resources.getString(R.string.appname_user_agreement_title_terminated_us);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part15
        textView = findViewById(R.id.location_appname_user_agreement_title_modify_protocol);
        formatString = resources.getString(R.string.appname_user_agreement_title_modify_protocol);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part16
        textView = findViewById(R.id.location_appname_user_agreement_title_law_jurisdiction);
        formatString = resources.getString(R.string.appname_user_agreement_title_law_jurisdiction);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part17
        textView = findViewById(R.id.location_appname_user_agreement_title_general_conditions);
        formatString = resources.getString(R.string.appname_user_agreement_title_general_conditions);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        // part18
        textView = findViewById(R.id.location_appname_user_agreement_title_connect_us);
        formatString = resources.getString(R.string.appname_user_agreement_title_connect_us);
        textView.setText(String.format(Locale.getDefault(), formatString, part++));

        HwTextView contentTextView = findViewById(R.id.location_appname_user_agreement_content_eligibility);
        String contentString = resources.getString(R.string.location_appname_user_agreement_content_eligibility);
        // Both placeholders of the eligibility text receive the same number, 18.
        contentTextView.setText(String.format(Locale.getDefault(), contentString, 18, 18));

        contentTextView = findViewById(R.id.location_appname_user_agreement_content_connect_us);
        if (PrivacyUtils.isDeviceNotProvisioned(getApplicationContext())) {
            // Links are disabled on a device that is not provisioned, as the privacy statement
            // page strips its links in that case; the mask is set before setText because TextView
            // applies auto-linking when text is set.
            contentTextView.setAutoLinkMask(0);
        } else {
            contentTextView.setAutoLinkMask(Linkify.ALL);
        }
        // The contact paragraph embeds the connect_us_url string, which Linkify.ALL can then turn
        // into a link.
        contentString = resources.getString(
            R.string.appname_user_agreement_content_connect_us, resources.getString(R.string.connect_us_url));
        contentTextView.setText(contentString);
        // update time string
        contentTextView = findViewById(R.id.update_time);
        contentTextView.setText(getUpdateTimeText(resources));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated, rootView looked up and the toolbar set up before the text is
        // bound, since bindAgreementText needs the inflated views.
        setContentLayout();
        rootView = findViewById(R.id.root_view);
        if (rootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            rootLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        }
        initActionBar();
        bindAgreementText();
    }
}
