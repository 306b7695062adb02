/*
 * Decides whether the user may go on to CloudDriveActivity, based on whether the terms have been
 * accepted. Until the agreed field is set, each onResume calls processTerms. processTerms either
 * launches directly, when the stored "is_hicloud_terms_confirm" flag is true, or runs a
 * QueryAgreementTask. That task reports back through TermsQueryHandler, which then launches, shows
 * the login button, or posts a failure code to the Handler. The Handler maps codes 1, 3 and 6 to
 * the timeout or no-network layout. Tapping the login button opens AuthPrivacyAlertActivity for
 * non-CN country codes, and a result code of 1 from it records consent and launches.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;
import com.huawei.appgallery.drive.docs.ui.activity.AuthPrivacyAlertActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.appctx.AppContextHolder;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.SideModeInsetsHelper;
import app.cloud.util.UiUtils;
import app.cloud.util.ViewUtils;
import app.device.DeviceFlags;
import app.docs.core.AuthManager;
import app.docs.core.GlobalModuleSetting;
import app.download.TermsAgreementHandler;
import app.drive.tasks.LoginTask;
import app.drive.tasks.QueryAgreementTask;
import app.drive.tasks.SignTermsTask;
import app.logging.DocsLogger;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

public class AgreementFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String FRAG_TAG = "AgreementFragment";
    /**
     * Set from getActivity() in onCreateView and read by adjustCloudImage and, through onClick, by
     * openWirelessSettings, so it is null before the view is created.
     */
    public Context context;
    public TextView introText;
    public ViewGroup loginFrame;
    public HwButton loginButton;
    public ImageView cloudImage;
    public GlobalModuleSetting preferences;
    public RelativeLayout noNetLayout;
    public RelativeLayout timeoutLayout;
    /**
     * Becomes true only in startCloudDrive; while false, every onResume restarts the terms check,
     * and isAgreementSigned2 treats true as signed.
     */
    public boolean agreed;
    public View rootView;
    public ProgressBar progressBar;
    /**
     * Wall-clock millisecond time of the most recent click, written by isFastClick on every click,
     * including ones it rejects; starts at 0, so the first click always passes.
     */
    public long lastClickTime;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment, so UI updates posted here run on that thread rather than on the thread that sends
     * them.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is dropped while the activity is detached, finishing or destroyed, so
            // late query results cannot touch views of a closing screen.
            if (checkMessage(msg)) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // 查询失败
                    handler.removeMessages(1);
                    // The network is checked again when the message is handled, so a connection
                    // lost after posting is shown with the no-network layout (code 3) instead of
                    // the timeout one.
                    if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                        handler.sendEmptyMessage(3);
                    } else {
                        updateProgress(false);
                        // Argument order is no-network, timeout, login: this shows just the
                        // timeout layout and hides the login frame and button.
                        updateViews(View.GONE, View.VISIBLE, View.GONE);
                    }
                    break;
                case 2:
                    // When a silent or forced upgrade is flagged, the "is_already_configed_V6"
                    // flag is cleared and the forced upgrade reset, and no views change; otherwise
                    // the only effect is dropping any queued code 1 message.
                    if (!canProceed()) {
                        if (preferences != null) {
                            preferences.putBoolean("is_already_configed_V6", false);
                            preferences.resetForcedUpgrade();
                        }
                        return;
                    } else {
                        handler.removeMessages(1);
                    }
                    break;
                case 3:
                    // 无网络
                    handler.removeMessages(1);
                    updateProgress(false);
                    // Shows only the no-network layout; its button and the not-connected views
                    // lead back to onClick for a retry or the wireless settings.
                    updateViews(View.VISIBLE, View.GONE, View.GONE);
                    break;
                case 6:
                    Activity activity = getActivity();
                    // Same display as code 1 but without the network re-check, and skipped if the
                    // activity is no longer usable.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        break;
                    }
                    handler.removeMessages(1);
                    updateProgress(false);
                    updateViews(View.GONE, View.VISIBLE, View.GONE);
                    break;
                default:
                    // Codes other than 1, 2, 3 and 6 get the base Handler behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded again in onResume so ActivityStateHolder holds this fragment's activity
        // whenever it is in front.
        ActivityStateHolder.setCurrentActivity(getActivity());
        preferences = GlobalModuleSetting.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself; initViews depends on rootView being assigned first.
        rootView = inflater.inflate(ZenrodorLayoutIds.zenrodor_doc_recent_fragment_main, container, false);
        SideModeInsetsHelper.applyInsets(rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        DocsLogger.info(FRAG_TAG, "onResume, isHidden = " + isHidden());
        ActivityStateHolder.setCurrentActivity(getActivity());
        // Running the check on every resume means that coming back from the auth alert, the
        // wireless settings or the agreement page repeats the query, until startCloudDrive sets
        // agreed.
        if (!agreed) {
            processTerms();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DocsLogger.info(FRAG_TAG, "onPause, isHidden = " + isHidden());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initViews() {
        progressBar = ViewUtils.findChildView(rootView, ViewIds.hwProgressBar);
        loginFrame = ViewUtils.findChildView(rootView, ViewIds.login_frame);
        loginButton = ViewUtils.findChildView(rootView, ViewIds.account_login_button);
        cloudImage = ViewUtils.findChildView(rootView, ViewIds.cloud_image);
        introText = ViewUtils.findChildView(rootView, ViewIds.cloud_introduce_one_tv);
        introText.setText(getString(StringIds.zenrodor_introduce_message));
        noNetLayout = ViewUtils.findChildView(rootView, ViewIds.set_query_server_info_nonet);
        timeoutLayout = ViewUtils.findChildView(rootView, ViewIds.set_getserver_info_timeout_layout);
        timeoutLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The no-network button and the two not-connected views are null-checked because the
        // layout may not contain them; all three go through onClick, where the two not-connected
        // views and the timeout layout trigger a retry.
        View noNetButton = ViewUtils.findChildView(rootView, ViewIds.set_no_net_btn);
        if (noNetButton != null) {
            noNetButton.setOnClickListener(this);
        }
        View netNotConnect = ViewUtils.findChildView(rootView, ViewIds.set_network_not_connect);
        if (netNotConnect != null) {
            netNotConnect.setOnClickListener(this);
        }
        View networkNotConnect = ViewUtils.findChildView(rootView, ViewIds.network_not_connect);
        if (networkNotConnect != null) {
            networkNotConnect.setOnClickListener(this);
        }
        Context appContext = AppContextHolder.getContext();
        HiDiskCommonUtil.setButtonWidth(loginButton, appContext);
        // The cloud image is resized only when UiUtils reports a non-landscape screen; in
        // landscape it keeps its layout size.
        if (!UiUtils.isLandscape(appContext)) {
            adjustCloudImage();
        }
    }

    private void adjustCloudImage() {
        if (cloudImage == null) {
            return;
        }
        // Reference height: the larger screen dimension when isEmui102 is true, otherwise the real
        // screen height from HiDiskCommonUtil.
        int height = HiDiskCommonUtil.isEmui102(context)
                ? UiUtils.getMaxScreenDimension(context)
                : HiDiskCommonUtil.getScreenRealHeight(context);
        // The cast requires the image's parent to be a LinearLayout; any other parent would throw
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cloudImage.getLayoutParams();
        // Portrait or near-square screens get an image height of half the reference height, e.g.
        // 2400 gives 1200. Landscape per DeviceFlags instead gets a width of half the smaller
        // screen dimension, e.g. 1080 gives 540. Otherwise the params are set back unchanged.
        if (DeviceFlags.isPortrait(context) || UiUtils.isSquareLikeScreen(context)) {
            params.height = height / 2;
        } else if (DeviceFlags.isLandscape(context)) {
            params.width = UiUtils.getMinScreenDimension(context) / 2;
        }
        cloudImage.setLayoutParams(params);
    }

    /**
     * Each view is null-checked, so the method is harmless before initViews; the login visibility
     * applies to both the frame and the button.
     */
    public final void setViewsVisibility(int noNetVisibility, int timeoutVisibility, int loginVisibility) {
        if (timeoutLayout != null) {
            timeoutLayout.setVisibility(timeoutVisibility);
        }
        if (noNetLayout != null) {
            noNetLayout.setVisibility(noNetVisibility);
        }
        if (loginFrame != null) {
            loginFrame.setVisibility(loginVisibility);
        }
        if (loginButton != null) {
            loginButton.setVisibility(loginVisibility);
        }
    }

    private void updateProgress(boolean visible) {
        setProgressVisible(visible);
    }

    private void updateViews(int noNetVisibility, int timeoutVisibility, int loginVisibility) {
        setViewsVisibility(noNetVisibility, timeoutVisibility, loginVisibility);
    }

    private void setProgressVisible(boolean visible) {
        if (progressBar == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden spinner leaves no empty space in the layout.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true to mean "drop this message" and false once the activity is still usable,
     * logging the message code.
     */
    public final boolean checkMessage(Message msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            DocsLogger.error(FRAG_TAG, "queryhandler,the activity is not avaiable");
            return true;
        }
        DocsLogger.info(FRAG_TAG, "Receive msg=" + msg.what);
        return false;
    }

    public void showUserAgreement() {
        // The country code comparison ignores case; for CN the alert is skipped and the drive
        // starts without confirmTerms being called, so no consent is stored.
        if ("CN".equalsIgnoreCase(AuthManager.getInstance().getCountryCode())) {
            DocsLogger.info(FRAG_TAG, "showUserAgreeView, china");
            startCloudDrive();
            return;
        }
        DocsLogger.info(FRAG_TAG, "showUserAgreeView, oversea other country");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, AuthPrivacyAlertActivity.class);
        // The result comes back to onActivityResult with request code 10001 and is then handled by
        // handleAuthResult.
        startActivityForResult(intent, 10001);
    }

    public void processTerms() {
        DocsLogger.info(FRAG_TAG, "termsProcess");
        // All three layouts are hidden first, so the screen shows only the progress bar (if
        // queryAgreement runs) until a result arrives.
        setViewsVisibility(View.GONE, View.GONE, View.GONE);
        GlobalModuleSetting globalModuleSetting = GlobalModuleSetting.getInstance(AppContextHolder.getContext());
        if (!globalModuleSetting.getBoolean("is_hicloud_terms_confirm")) {
            queryAgreement();
        } else {
            startCloudDrive();
        }
    }

    /**
     * Returns false if either the silent or the forced upgrade flag is set; a null preferences
     * field counts as allowed.
     */
    public boolean canProceed() {
        if (preferences != null
                && (preferences.isSilentUpgrade() || preferences.isForcedUpgrade())) {
            DocsLogger.info(FRAG_TAG, "force upgrade");
            return false;
        }
        return true;
    }

    public void openWirelessSettings(Context context) {
        if (context == null) {
            DocsLogger.error(FRAG_TAG, "setNet context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
        intent.putExtra("use_emui_ui", true);
        try {
            // The flag is added only for a non-Activity context, though the launch itself always
            // goes through the fragment's startActivityForResult.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Returning from the settings screen arrives as request code 10026, which re-runs
            // processTerms.
            startActivityForResult(intent, 10026);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            DocsLogger.error(FRAG_TAG, "startActivity: setNet failed");
        }
    }

    public void startCloudDrive() {
        // agreed is set before the activity check, so even a detached fragment stops re-querying
        // on later resumes.
        agreed = true;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // LoginTask is started before the new screen opens; finishing this activity removes the
        // agreement screen from the back stack.
        new LoginTask().execute();
        Intent intent = new Intent(activity, CloudDriveActivity.class);
        startActivity(intent);
        activity.finish();
    }

    private void confirmTerms(boolean isAgree) {
        Context context = AppContextHolder.getContext();
        // The stored flag is written before the sign task is queued and regardless of the context
        // check, so later processTerms calls skip the query even if signing never runs.
        GlobalModuleSetting.getInstance(context).putBoolean("is_hicloud_terms_confirm", isAgree);
        if (context != null) {
            SignTermsTask signTermsTask = new SignTermsTask(context, isAgree, true, true, true);
            TaskExecutor.getInstance().execute(signTermsTask);
        }
    }

    public boolean isAgreementSigned2() {
        GlobalModuleSetting instance = GlobalModuleSetting.getInstance(AppContextHolder.getContext());
        boolean agreementSigned = instance.getBoolean("is_hicloud_terms_confirm");
        // True for the CN country code, after startCloudDrive has run, or when the stored
        // confirmation flag is set; any one of the three is enough.
        boolean result = "CN".equalsIgnoreCase(AuthManager.getInstance().getCountryCode())
                || agreed || agreementSigned;
        DocsLogger.debug(FRAG_TAG, "isAgreementSigned() result is:" + result);
        return result;
    }

    public void queryAgreement() {
        DocsLogger.info(FRAG_TAG, "queryAgreement");
        // The spinner is shown before the activity check, and TermsQueryHandler or the Handler
        // hides it again depending on the outcome.
        updateProgress(true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            QueryAgreementTask queryAgreementTask = new QueryAgreementTask(activity, new TermsQueryHandler());
            TaskExecutor.getInstance().execute(queryAgreementTask);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SafeIntent safeIntent = new SafeIntent(data);
        DocsLogger.info(FRAG_TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, safeIntent);
        // Code 10001 is the auth alert result; code 10026 is the wireless settings screen; other
        // codes, including 10028 from openHmsAgreement, are only logged.
        if (requestCode == 10001) {
            handleAuthResult(resultCode, data);
            return;
        }
        if (requestCode == 10026) {
            DocsLogger.debug(FRAG_TAG, "querying ....");
            processTerms();
        }
    }

    public final void handleAuthResult(int resultCode, Intent data) {
        // Only result code 1 counts as acceptance; Activity.RESULT_OK (-1) and RESULT_CANCELED (0)
        // both leave the screen unchanged.
        if (resultCode == 1) {
            confirmTerms(true);
            startCloudDrive();
        }
    }

    @Override
    public void onClick(View view) {
        // The guard applies to every clickable view before the view id is examined.
        if (isFastClick()) {
            DocsLogger.info(FRAG_TAG, "onClick return for click too fast");
            return;
        }
        if (view.getId() == ViewIds.account_login_button) {
            showUserAgreement();
        } else if (view.getId() == ViewIds.set_no_net_btn) {
            openWirelessSettings(context);
        } else if (view.getId() == ViewIds.set_getserver_info_timeout_layout
            || view.getId() == ViewIds.set_network_not_connect
            || view.getId() == ViewIds.network_not_connect) {
            DocsLogger.debug(FRAG_TAG, "querying ....");
            processTerms();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touch events are not consumed and normal click handling continues.
        return false;
    }

    public final boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A gap of 500 ms or less counts as fast: a previous click at 1000 and a new one at 1500
        // is rejected, while 1501 passes. Because the timestamp is updated even on rejection, taps
        // every 400 ms keep being rejected.
        boolean fast = now - lastClickTime <= 500L;
        lastClickTime = now;
        return fast;
    }

    /**
     * 协议查询结果回调
     */
    public class TermsQueryHandler extends TermsAgreementHandler {
        @Override
        public void onSignCheckResult(boolean isTermsSigned, boolean isHmsTermsSigned, boolean isAgreementSignedFlag) {
            // Only when all three checks succeed is the query time reset to 0 and the confirmation
            // stored before launching; any false value shows the login button instead.
            if (isTermsSigned && isHmsTermsSigned && isAgreementSignedFlag) {
                DocsLogger.info(FRAG_TAG, "All signed, Terms no need to show.");
                preferences.putLong("agr_query_time", 0L);
                preferences.putBoolean("is_hicloud_terms_confirm", true);
                startCloudDrive();
            } else {
                updateProgress(false);
                updateViews(View.GONE, View.GONE, View.VISIBLE);
            }
        }

        @Override
        public void doHmsAgreementUpdate(String url) {
            // Delegates to openHmsAgreement, which falls back to doFailed when the page cannot be
            // opened.
            openHmsAgreement(url);
        }

        @Override
        public void doHmsQueryNext() {
            // Treated as accepted: the query time is reset, the confirmation flag is stored and
            // the drive screen starts.
            preferences.putLong("hms_agr_query_time", 0L);
            preferences.putBoolean("is_hicloud_terms_confirm", true);
            startCloudDrive();
        }

        @Override
        public void doNoSign() {
            DocsLogger.info(FRAG_TAG, "doNoSign, Terms need to show.");
            updateProgress(false);
            updateViews(View.GONE, View.GONE, View.VISIBLE);
        }

        @Override
        public void doFailed() {
            DocsLogger.info(FRAG_TAG, "Terms query failed, show error!");
            if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                handler.sendEmptyMessage(3);
                return;
            }
            handler.sendEmptyMessage(1);
        }

        public void openHmsAgreement(String url) {
            // A null or empty url counts as a failure rather than an attempt to open a blank page.
            if (TextUtils.isEmpty(url)) {
                doFailed();
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The view intent is restricted to one fixed package; if no activity there can
                // handle it, the exception is caught and doFailed shows the error layout.
                intent.setPackage("com.huawei.hwid");
                startActivityForResult(intent, 10028);
            } catch (Exception e) {
                DocsLogger.info(FRAG_TAG, "startActivityForResult Exception" + e.getMessage());
                doFailed();
            }
        }
    }
}
