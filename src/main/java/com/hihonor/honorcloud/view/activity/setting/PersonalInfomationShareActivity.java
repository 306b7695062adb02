/*
 * Settings screen that lists what personal information is shared. Which rows appear depends on
 * whether the cloud feature is enabled. The declaration is formatted with the app name, and two
 * info text views open web pages through ACTION_VIEW intents. onCreate calls the overridable hooks
 * setContentLayout and applyPadding before initActionBar and setupShareContent, so a subclass can
 * swap the layout and padding while reusing the content setup.
 */
package com.hihonor.honorcloud.view.activity.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.AppInfo2;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.UIUtil;
import app.view.ViewUtil;

public class PersonalInfomationShareActivity extends HiDiskSecBaseActivity{
    /**
     * Set in setupShareContent and null before it runs; onConfigurationChanged checks for that.
     */
    public LinearLayout privacyContainer;

    /**
     * Requires the layout from setContentLayout. A subclass layout must contain the same view ids.
     */
    private void setupShareContent() {
        // Only one branch runs: with cloud enabled, the account and drive rows are shown;
        // otherwise only the summary row is shown.
        if (AppInfo2.isCloudEnabled(this)) {
            TableRow detailList = findViewById(ResourceIds.table_cloud_account);
            if (detailList != null) {
                detailList.setVisibility(View.VISIBLE);
            }
            detailList = findViewById(ResourceIds.table_cloud_drive);
            if (detailList != null) {
                detailList.setVisibility(View.VISIBLE);
            }
        } else {
            TableRow detailList = findViewById(ResourceIds.table_summary_view);
            if (detailList != null) {
                detailList.setVisibility(View.VISIBLE);
            }
        }
        privacyContainer = (LinearLayout) ViewUtil.findActivityView(this, ResourceIds.share_privacy);
        HwTextView describe = (HwTextView) ViewUtil.findChildView(
            privacyContainer, ResourceIds.shared_content);
        // The app name is passed as the format argument of the sharing declaration.
        String content = String.format(getResources().
            getString(StringResources.personal_data_shared_declare),
            getResources().getString(StringResources.filemanager_name));
        describe.setText(content);
        HwTextView sdkPrivacyInfo = (HwTextView) ViewUtil.findChildView(
            privacyContainer, ResourceIds.sdk_privacy_info);
        // The second info view is not marked clickable explicitly; setting its click listener
        // makes it clickable, as the platform does.
        sdkPrivacyInfo.setClickable(true);
        sdkPrivacyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page in whatever app handles ACTION_VIEW for this https URI.
                Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://developer.huawei.com/consumer/cn/"
                    + "doc/HMSCore-Guides/sdk-compliance-usage-guide-forandroid-0000001742991269"));
                startActivity(intent);
            }
        });
        HwTextView sdkPrivacyInfoTwo = (HwTextView) ViewUtil.findChildView(privacyContainer,
            ResourceIds.sdk_privacy_info_2);
        sdkPrivacyInfoTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://developer.huawei.com/consumer/cn/"
                    + "doc/HMSCore-Guides/sdk-privacy-statement-0000001670973180"));
                startActivity(intent);
            }
        });
        HwTextView detailInfo = (HwTextView) ViewUtil.findChildView(
            privacyContainer, ResourceIds.detail_info);
        // The numbers 1 and 2 fill the two format placeholders of detail_info in that order.
        String detail = getResources().getString(StringResources.detail_info, 1, 2);
        detailInfo.setText(detail);
    }

    /**
     * Hook that onCreate and onConfigurationChanged call to pad the share container; subclasses
     * may replace it.
     */
    public void applyPadding() {
        View privacyContainer = findViewById(ResourceIds.share_privacy);
        adjustPadding(privacyContainer);
    }

    /**
     * Hook that onCreate calls to choose the layout; subclasses may supply another layout with the
     * same ids.
     */
    public void setContentLayout() {
        setContentView(LayoutIds.personal_infomation_share);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(StringResources.filemanager_personal_share_list_title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyPadding();
        if (privacyContainer != null) {
            UIUtil.applyMagicPadding(this, privacyContainer);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        applyPadding();
        initActionBar();
        setupShareContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
