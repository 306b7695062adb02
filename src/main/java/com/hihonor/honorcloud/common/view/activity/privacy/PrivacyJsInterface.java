package com.hihonor.honorcloud.common.view.activity.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.PermissionChecker;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.view.activity.FitNotchSecActivity;

import app.common3.AppInfo2;
import app.log3.FileLog;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;

public class PrivacyJsInterface {
    private static final String TAG = "PrivacyJsInterface";

    public Context context;

    /**
     * When this is empty, the first goto call fills it from the policy_url string resource, and
     * later calls reuse that value.
     */
    public String policyUrl;

    public PrivacyJsInterface(Context context) {
        this.context = context;
    }

    /**
     * Returns true only if the privacy center activity resolves on this device.
     * isMoreBtnNeedDisplay uses it to hide the entry when the activity is absent.
     */
    public final boolean isDataPrivacyCenterInstalled(Context context){
        Intent intent = new Intent();
        intent.setClassName("com.hihonor.systemmanager", "com.hihonor.dataprivacycenter.MainActivity");
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        return resolveInfo != null;
    }


    @JavascriptInterface
    public int getFontWeight(){
        return PrivacyUtils.getFontWeight();
    }

    @JavascriptInterface
    public void gotoPrivacyPolicy() {
        if (context == null) {
            FileLog.error(TAG, "gotoPrivacyPolicy context is null");
            return;
        }
        FileLog.info(TAG, "goto privacy policy.");
        if(TextUtils.isEmpty(policyUrl)){
            policyUrl = context.getString(StringIds2.policy_url);
        }
        // The path depends on isOperatorOptB. When it is true the link is policyUrl +
        // "/cn/privacy/privacy-policy/", otherwise policyUrl + "/privacy-policy/worldwide/".
        String suffix = PrivacyUtils.isOperatorOptB()?"/cn/privacy/privacy-policy/":"/privacy-policy/worldwide/";
        Uri privacyPolicy = Uri.parse(policyUrl + suffix);
        if (privacyPolicy == null) {
            FileLog.error(TAG, "gotoPrivacyPolicy uri is null.");
            return;
        }
        openUri(privacyPolicy);
    }

    @JavascriptInterface
    public void gotoChildPolicy() {
        if (context == null) {
            FileLog.error(TAG, "gotoChildPolicy context is null");
            return;
        }
        FileLog.info(TAG, "goto child policy.");
        if(TextUtils.isEmpty(policyUrl)){
            policyUrl = context.getString(StringIds2.policy_url);
        }
        Uri childPolicy = Uri.parse(policyUrl + "/cn/privacy/child-policy/");
        if (childPolicy == null) {
            FileLog.error(TAG, "gotoChildPolicy uri is null.");
            return;
        }
        openUri(childPolicy);
    }

    @JavascriptInterface
    public void gotoPrivacyQuestion() {
        if (context == null) {
            FileLog.error(TAG, "goto privacy question fail, context is null");
            return;
        }
        FileLog.info(TAG, "goto privacy question.");
        if(TextUtils.isEmpty(policyUrl)){
            policyUrl = context.getString(StringIds2.policy_url);
        }
        Uri privacyQuestion = Uri.parse(policyUrl + "/cn/privacy/feedback/");
        if (privacyQuestion == null) {
            FileLog.error(TAG, "goto privacy question uri is null.");
            return;
        }
        openUri(privacyQuestion);
    }

    @JavascriptInterface
    public void agreementCheckInfoShare() {
        if (context == null) {
            FileLog.error(TAG, "agreementCheckInfoShare context is null");
            return;
        }
        FileLog.info(TAG, "open PersonalInfomationShareActivity.");
        Intent intent = new Intent();
        // The Sec variant is chosen only when the host activity was opened from the file picker.
        // Its sourceFrom value is passed on as key_from.
        if (context instanceof FitNotchSecActivity && HiDiskCommonUtil.isFromFileSecPicker(((FitNotchSecActivity) context).sourceFrom)) {
            intent.putExtra("key_from", ((FitNotchSecActivity) context).sourceFrom);
            intent.setClassName(context.getPackageName(),
                    "com.hihonor.honorcloud.view.activity.setting.PersonalInfomationShareSecActivity");
        } else {
            intent.setClassName(context.getPackageName(),
                    "com.hihonor.honorcloud.view.activity.setting.PersonalInfomationShareActivity");
        }
        PrivacyUtils.startActivitySafely(context, intent);
    }

    @JavascriptInterface
    public void agreementCheckMore(){
        if (context == null) {
            FileLog.error(TAG, "agreementCheckMore context is null");
            return;
        }
        FileLog.info(TAG, "open privacy center.");
        int permValue = PermissionChecker.b(context,
                "com.hihonor.dataprivacycenter.permission.LAUNCH_DATA_PRIVACY_CENTER");
        // Only a result of 0 launches the privacy center. Any other value is logged and nothing
        // opens.
        if (permValue == 0) {
            Intent intent = new Intent();
            intent.setClassName("com.hihonor.systemmanager", "com.hihonor.dataprivacycenter.MainActivity");
            PrivacyUtils.startActivitySafely(context, intent);
        } else {
            FileLog.error(TAG, "open privacy center fail, no permission.");
        }
    }

    @JavascriptInterface
    public boolean isSupportFileSummary() {
        // A state of -1 means file summary is unsupported, and any other state counts as
        // supported.
        return SummaryViewManager.getSwitchState2() != -1;
    }

    @JavascriptInterface
    public boolean isMoreBtnNeedDisplay(){
        // oobe过程中不需要显示打开数据隐私中心菜单
        return !PrivacyUtils.isDeviceNotProvisioned(context) && isDataPrivacyCenterInstalled(context);
    }

    /**
     * This is always the opposite of isNormalStatus. With a null context it returns false.
     */
    @JavascriptInterface
    public boolean isOobeStatus() {
        return PrivacyUtils.isDeviceNotProvisioned(context);
    }

    @JavascriptInterface
    public boolean isNormalStatus() {
        return !PrivacyUtils.isDeviceNotProvisioned(context);
    }

    @JavascriptInterface
    public boolean isSupportCloud() {
        return AppInfo2.isCloudSupported(context);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void openUri(Uri uri){
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentExEx.addHwFlags(intent, 16);
        // Passes this app's package name to the browser as the calling application.
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        // Only in the CN region is the target rewritten, and then only when no default handler is
        // set.
        if (PrivacyUtils.isChinaRegion()) {
            intent = PrivacyUtils.resolveBrowserIntent(context, intent);
        }
        // A missing handler is logged and not thrown to the page.
        PrivacyUtils.startActivitySafely(context, intent);
    }
}
