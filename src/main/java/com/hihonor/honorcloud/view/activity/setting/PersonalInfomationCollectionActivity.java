/*
 * Settings screen that lists the personal information the app collects. setupPrivacyStatement
 * shows the cloud row only when the cloud feature is enabled, and the summary row only when the
 * summary switch state is not -1. It then builds the declaration text and makes the embedded
 * privacy statement name a tappable span that opens PrivacyStatementActivity. onCreate sets the
 * layout before padding, the action bar and the statement setup, since all three look up views in
 * it.
 */
package com.hihonor.honorcloud.view.activity.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.AppInfo2;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.StyleResources;
import app.util3.UIUtil;
import app.view.ViewUtil;

public class PersonalInfomationCollectionActivity extends HiDiskBaseActivity {
    /**
     * Null until setupPrivacyStatement runs, which is why onConfigurationChanged checks it before
     * use.
     */
    public LinearLayout privacyContainer;

    /**
     * Requires the content view to be set already; every view is found by id in that layout.
     */
    private void setupPrivacyStatement() {
        // When cloud is disabled the row keeps whatever visibility the layout gives it.
        if (AppInfo2.isCloudEnabled(this)) {
            TableRow detailList = findViewById(ResourceIds.table_cloud);
            if (detailList != null) {
                detailList.setVisibility(View.VISIBLE);
            }
        }

        // Any switch state other than -1 shows the summary row.
        int value = SummaryViewManager.getSwitchState2();
        if (value != -1) {
            TableRow detailList = findViewById(ResourceIds.table_summary_view);
            if (detailList != null) {
                detailList.setVisibility(View.VISIBLE);
            }
        }

        privacyContainer = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.collect_privacy);
        HwTextView describe = (HwTextView) ViewUtil.findChildView(
            privacyContainer, ResourceIds.collection_content);
        // The privacy statement name is passed as the format argument, so it appears inside the
        // declaration text.
        String content = String.format(getResources().
            getString(StringResources.personal_data_collected_declare),
            getString(StringResources.file_manager_privacy_statement));
        SpannableString spanableInfo = new SpannableString(content);
        // The span range is [startPosition, startPosition + name length). For example, if the name
        // "Privacy Statement" starts at index 4, both spans cover indices 4 to 21.
        int startPosition = content.indexOf(getString(StringResources.file_manager_privacy_statement));

        // A tap on the span starts PrivacyStatementActivity with an explicit intent.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), PrivacyStatementActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startPosition, startPosition + getString(
            StringResources.file_manager_privacy_statement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Styles exactly the same range as the clickable span.
        spanableInfo.setSpan(new TextAppearanceSpan(this,
            StyleResources.personal_privacy_agreement_text_style), startPosition, startPosition +
            getString(StringResources.file_manager_privacy_statement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        describe.setText(spanableInfo);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        describe.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(StringResources.filemanager_personal_collection_list_title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Padding is recomputed for the new configuration, and magic padding is applied only once
        // the container has been found.
        super.onConfigurationChanged(newConfig);
        adjustPadding(findViewById(ResourceIds.collect_privacy));
        if (privacyContainer != null) {
            UIUtil.applyMagicPadding(this, privacyContainer);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.personal_infomation_collect);
        adjustPadding(findViewById(ResourceIds.collect_privacy));
        initActionBar();
        setupPrivacyStatement();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reapplies the window background attributes on every resume.
        super.onResume();
        setWindowBgAttribute();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
