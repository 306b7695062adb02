/*
 * Shows a cloud drive intro screen and runs the account login that follows the confirm button.
 * Confirm starts an account login that reports through AuthHandler, and request 1002 in
 * onActivityResult either retries that login or brings the buttons back. A message 0 carrying an
 * AuthHuaweiId stores the encrypted union id and access token and sets the offline flag. It then
 * starts cloud init in the background, handing it closeActivity to finish the screen. Message 1202
 * rebuilds the views instead, as every configuration change does through setupViews.
 */
package com.hihonor.honorcloud.view.activity.cloud;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.view.widget.CloudAutoSizeButton;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.util.CloudManagerUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import drive.auth.HwAccountManager;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.strongbox.account.BoxAccountCrypto;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.resources.ColorIds;
import app.view.ViewUtil;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;

import java.lang.ref.WeakReference;
import java.util.Optional;

public class CloudGuideActivity extends HiDiskBaseActivity implements View.OnClickListener {
    private static final String TAG = "CloudGuideActivity";

    public HwImageView startupImage;

    public HnDialogInterface dialog;

    public CloudAutoSizeButton cancelButton;

    public CloudAutoSizeButton confirmButton;

    /**
     * Value that accessMethod.refreshToken hands back through getAccessToken.
     */
    public String accessToken;

    /**
     * Created in onCreate and passed to both HwAccountManager.login calls, so login results come
     * back as messages on it.
     */
    public AuthHandler handler;

    /**
     * Each refresh request returns whatever accessToken holds at that moment.
     */
    public DriveCredential.AccessMethod accessMethod = new DriveCredential.AccessMethod() {
        @Override
        public String refreshToken() {
            return getAccessToken(CloudGuideActivity.this);
        }
    };

    /**
     * Static, holding the activity only through a WeakReference, so a queued message does not keep
     * a finished activity alive; once the activity is collected, messages are dropped. It is built
     * in onCreate on the main thread, so the no-argument Handler constructor ties it to that
     * thread's looper.
     */
    public static class AuthHandler extends Handler {
        public final WeakReference<CloudGuideActivity> activityRef;

        public AuthHandler(CloudGuideActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudGuideActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only what values 0 and 1202 act; any other value is ignored.
            switch (msg.what) {
                case 0:
                    Object object = msg.obj;
                    // A message 0 without an AuthHuaweiId payload does nothing. The order matters:
                    // the credentials are committed and the offline flag set before startLogin
                    // begins cloud init.
                    if (object instanceof AuthHuaweiId) {
                        AuthHuaweiId account = (AuthHuaweiId) object;
                        CloudGuideActivity.storeAuthInfo(activity, BoxAccountCrypto.encryptString(account.getUnionId()),
                                BoxAccountCrypto.encryptString(account.getAccessToken()));
                        CloudGuideActivity.startLogin(activity);
                    }
                    break;
                // Rebuilds the layout through setupViews, so the buttons take whatever visibility
                // the freshly inflated layout gives them.
                case 1202:
                    CloudGuideActivity.refreshViews(activity);
                    FileLog.error(TAG, "account unlogin");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the field after dismissing, so a later call does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inflates the layout chosen by getLayoutResId and looks every view up again, so after
     * onCreate, onConfigurationChanged or message 1202 the fields point at the current layout. The
     * listeners must be attached again each time because the buttons are new objects.
     */
    private void setupViews() {
        setContentView(getLayoutResId());
        setActionBarTitle(StringResources.hidisk_my_drive);
        startupImage = (HwImageView) ViewUtil.findActivityView(this, ResourceIds.cloud_disk_startup_img);
        cancelButton = (CloudAutoSizeButton) ViewUtil.findActivityView(this, ResourceIds.cancel_btn);
        confirmButton = (CloudAutoSizeButton) ViewUtil.findActivityView(this, ResourceIds.confirm_btn);

        HwTextView introView = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.cloud_disk_startup_tv_guide);
        setIntroText(introView);
        updateStartupImage();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Shows the up arrow only when not in landscape; updateActionBarMode calls this only from its
     * portrait branch, so there it always enables the arrow.
     */
    private static void setHomeUpEnabled(boolean isLandscape, ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(!isLandscape);
    }

    private void updateActionBarMode() {
        boolean isLandscape = HiDiskCommonUtil.isLandscape(this);
        // In landscape only the fullscreen bit is cleared and all other system UI flags are kept:
        // with SYSTEM_UI_FLAG_FULLSCREEN being 0x4, flags 0x404 become 0x400. Without a decor view
        // nothing changes.
        if (isLandscape) {
            // clear the fullscreen flag on the decor view
            View view = BaseCommonUtil.getDecorView(getWindow());
            if (view == null) {
                return;
            }
            int visibility = view.getSystemUiVisibility();
            view.setSystemUiVisibility(visibility & (~View.SYSTEM_UI_FLAG_FULLSCREEN));
        } else {
            // mActionBar may be null, in which case the Optional skips the update.
            Optional.ofNullable(mActionBar)
                .ifPresent(actionBar -> setHomeUpEnabled(isLandscape, actionBar));
            FileLog.info(TAG, "split mode");
        }
    }

    /**
     * Square screens get the foldable artwork and others the standard one; without resources the
     * image stays as it is.
     */
    private void updateStartupImage() {
        Resources res = getResources();
        if (res == null) {
            return;
        }
        if (UIUtil.isSquareScreen(this)) {
            startupImage.setImageDrawable(res.getDrawable(DrawableIds.ic_welcome_foldable));
        } else {
            startupImage.setImageDrawable(res.getDrawable(DrawableIds.ic_welcome));
        }
    }

    /**
     * Formats the intro message with the trimmed internet-access and camera labels, then draws
     * each label in the "HwChinese-medium" family with style 1 (Typeface.BOLD) in the primary text
     * color. Each span covers the first occurrence of its label: a label starting at index 10 and
     * 15 characters long gets the span [10, 25). If either label is missing from the formatted
     * text, or resources are unavailable, the text view keeps its existing text.
     */
    private void setIntroText(HwTextView tvGuide) {
        String trimInternetAccess = getString(StringResources.file_services_internet_access).trim();
        String trimCamera = getString(StringResources.file_services_camera).trim();
        String guide = getString(StringResources.cloud_introduce_message_with_camera, trimInternetAccess, trimCamera);
        SpannableString spannableGuide = new SpannableString(guide);
        int internetAccessIndex = spannableGuide.toString().indexOf(trimInternetAccess);
        int cameraIndex = spannableGuide.toString().indexOf(trimCamera);
        if (internetAccessIndex == -1 || cameraIndex == -1) {
            return;
        }

        Resources res = getResources();
        if (res == null) {
            FileLog.debug(TAG, "get resources failed");
            return;
        }
        ColorStateList colorStateList = ColorStateList.valueOf(res.getColor(ColorIds.magic_color_text_primary));
        spannableGuide.setSpan(new TextAppearanceSpan("HwChinese-medium", 1, 0, colorStateList, null),
            internetAccessIndex, internetAccessIndex + trimInternetAccess.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableGuide.setSpan(new TextAppearanceSpan("HwChinese-medium", 1, 0, colorStateList, null), cameraIndex,
            cameraIndex + trimCamera.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuide.setText(spannableGuide);
    }

    /**
     * Keeps the process-wide default night mode following the system's. Both buttons stay hidden
     * until login fails in onActivityResult or the views are rebuilt.
     */
    public final void startLoginFlow() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The handler carries the account result back as a message; hiding both buttons keeps a
        // second login from being started while this one runs.
        HwAccountManager.getInstance().login(CloudGuideActivity.this, this.handler, true);

        cancelButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
    }

    public final int getLayoutResId() {
        int layoutResId = LayoutIds.activity_cloud_disk_guide;
        // Landscape uses the _ld layout except on foldable large screens, which keep the default
        // layout.
        if (HiDiskCommonUtil.isLandscape(this) && !UIUtil.isFoldableLargeScreen()) {
            layoutResId = LayoutIds.activity_cloud_disk_guide_ld;
        }
        return layoutResId;
    }

    public final void login() {
        // Starts cloud init off the main path and hands it closeActivity as the callback that
        // finishes this screen.
        CloudManagerUtil.initCloudInBackground(this, this::closeActivity);
    }

    public final void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        FileLog.info(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only logs which network type carried the login; it has no effect on the handling below.
        if (BaseCommonUtil.isWifiConnected(AppManager.getInstance().getContext())) {
            FileManagerLog.print("onActivityResult", "WLAN网络连接传送数据: " + "cloud disk user login");
        } else {
            FileManagerLog.print("onActivityResult", "移动通信网络数据连接传送数据: " + "cloud disk user login");
        }
        // Other request codes are ignored. On failure the buttons reappear, the offline flag is
        // cleared and saved as hasLogin, and no retry is made; on success the account login runs
        // again with the handler so its result arrives through AuthHandler.
        if (requestCode == 1002) {
            if (!HuaweiIdAuthManager.parseAuthResultFromIntent(data).isSuccessful()) {
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                AppState.setOffline(false);
                SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "HonorID", "hasLogin",
                    AppState.getOffline());
                FileLog.error(TAG, "hw login failed");
                return;
            }
            HwAccountManager.getInstance().login(this, this.handler, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == ResourceIds.cancel_btn) {
            finish();
        } else if (viewId == ResourceIds.confirm_btn) {
            startLoginFlow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The action bar mode is updated first; setupViews then inflates the layout for the new
        // orientation, which also resets any buttons hidden by startLoginFlow to the layout's
        // default.
        updateActionBarMode();
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing handler instead of replacing it.
        if (handler == null) {
            handler = new AuthHandler(this);
        }

        setupViews();
        ReportUtil.reportEnterFileManager(6, HiDiskCommonUtil.getActivityReferrer(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the system UI flags and the up arrow are applied again each
        // time the screen returns to the foreground.
        setWindowBgAttribute();
        updateActionBarMode();
    }

    /**
     * These static helpers let AuthHandler reach instance members through the activity it got from
     * its weak reference.
     */
    public static String getAccessToken(CloudGuideActivity activity) {
        return activity.accessToken;
    }

    public static void refreshViews(CloudGuideActivity activity) {
        activity.setupViews();
    }

    /**
     * Writes the encrypted uid and token to the init_client preferences with commit, which writes
     * synchronously, so they are stored before startLogin begins cloud init. It then sets the
     * offline flag to true and copies it into the hasLogin preference.
     */
    public final void saveAuthInfo(String uid, String token) {
        SharedPreferences.Editor sharedPrefs =
                CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(), "init_client", 0).edit();
        sharedPrefs.putString("AuthInfo.uid", uid);
        sharedPrefs.putString("AuthInfo.token", token);
        sharedPrefs.commit();
        AppState.setOffline(true);
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "HonorID", "hasLogin",
            AppState.getOffline());
    }

    public static void storeAuthInfo(CloudGuideActivity activity, String uid, String token) {
        activity.saveAuthInfo(uid, token);
    }

    public static void startLogin(CloudGuideActivity activity) {
        activity.login();
    }
}
