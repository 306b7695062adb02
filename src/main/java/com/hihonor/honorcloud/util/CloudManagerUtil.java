package com.hihonor.honorcloud.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.drive.cloud.ToastUtil;

import app.common.CommonUtil;
import app.config.AppState;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import app.res3.StringResources;
import app.strongbox.account.BoxAccountCrypto;
import app.util3.CloudPrefs;
import app.util3.HonorIdLoginChecker;
import drive.auth.HwAccountManager;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.activity.cloud.CloudGuideActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.huawei.appgallery.drive.docs.ZenroDorSdk;
import com.huawei.appgallery.drive.docs.ZenroDorSdkCallback;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers that start ZenroDor for the signed-in account and then open either the cloud disk
 * or the guide page.
 */
public class CloudManagerUtil {

    /**
     * Runs cloud work on a single background thread, recreating it when needed.
     */
    public static class CloudExecutor {
        public static volatile ExecutorService executor = null;

        /**
         * The executor is created when it is missing or shut down, so work submitted after a
         * shutdown still runs. Tasks run one at a time in submission order. If execute throws, the
         * task is logged and never run.
         */
        public static void execute(Runnable runnable) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
                FileLog.info("CloudManagerUtil", "couldThreadPool is null or shutdown");
            }
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                FileLog.error("CloudManagerUtil", "couldThreadPool.execute exception");
            }
        }
    }

    public static void enterCloud(Context context) {
        enterCloudFromCategory(context);
    }

    /**
     * initZenroDor runs on the executor thread, and only its final step is posted back to the main
     * looper.
     */
    public static void initCloudInBackground(Context context, CloudGuideListener listener) {
        CloudExecutor.execute(
                () -> initZenroDor(listener, context)
        );
    }

    public static void enterCloudFromCategory(Context context) {
        initCloudInBackground(context, () -> logCategoryEnter());
    }

    /**
     * ZenroDor calls this to get a fresh access token, and gets back whatever the account manager
     * returns.
     */
    public static String refreshToken() {
        FileLog.info("CloudManagerUtil", "zenrodor refreshToken callback");
        return HwAccountManager.getInstance().refreshAccessToken();
    }

    /**
     * Reached through the main looper from initZenroDor. AuthInfo uses the fixed region "CN". The
     * listener is told to finish only after the disk activity has been requested.
     */
    public static void startDalneTia(String unionid, String token, CloudGuideListener listener) {
        ZenroDorSdk.getInstance().setAuthInfo(new AuthInfo(unionid, token, "CN"));
        ZenroDorSdk.getInstance().setAccessToken(token);
        ZenroDorSdk.getInstance().startDalneTiaActivity();
        listener.finishActivity();
    }

    /**
     * Initialises ZenroDor with the account's union id and token, then opens the cloud disk on the main thread.
     */
    public static void initZenroDor(CloudGuideListener listener, Context context) {
        String unionid = HwAccountManager.getInstance().getUnionId();
        String token = HwAccountManager.getInstance().getAccessToken();
        // A null or empty token or union id ends the flow here. The listener still finishes, and
        // ZenroDor is not initialised.
        if (TextUtils.isEmpty(token)) {
            FileLog.info("CloudManagerUtil", "token is null");
            listener.finishActivity();
            return;
        }
        if (TextUtils.isEmpty(unionid)) {
            FileLog.info("CloudManagerUtil", "unionid is null");
            listener.finishActivity();
            return;
        }
        ZenroDorSdkCallback zenroDorSdkCallback = () -> refreshToken();
        ZenroDorSdk.getInstance().initialize(context, zenroDorSdkCallback, new AuthInfo(unionid, token, "CN"));

        SharedPreferences sharedPreferences = CloudPrefs
                .getMovedSharedPreferences(AppManager.getInstance().getContext(),
                        "init_client",
                        Context.MODE_PRIVATE);
        // logout if no user is stored yet or the user changes
        String localUnionid = sharedPreferences.getString("AuthInfo.unionid", "");
        // An empty stored id means first use, and a differing decrypted id means another account
        // used ZenroDor before. Either way the old session is logged out and the new id is stored
        // encrypted. commit writes synchronously, so the id is saved before the disk opens.
        if ("".equals(localUnionid) || !BoxAccountCrypto.decryptString(localUnionid).equals(unionid)) {
            ZenroDorSdk.getInstance().logout();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("AuthInfo.unionid", BoxAccountCrypto.encryptString(unionid));
            editor.commit();
        }
        // Uses the unionid and token checked above, not a fresh read.
        new Handler(Looper.getMainLooper()).post(() -> startDalneTia(unionid, token, listener));

    }

    public static void logCategoryEnter() {
        FileLog.info("CloudManagerUtil", "enter cloud from cateforyfragment");
    }

    public static void handleHwLoginResult(FileBrowserFragment fileBrowserFragment, Intent data) {
        // Only a successful sign-in continues; a failure is just logged.
        if (HuaweiIdAuthManager.parseAuthResultFromIntent(data).isSuccessful()) {
            loginAndEnterCloud(fileBrowserFragment, true);
        } else {
            FileLog.error("CloudManagerUtil", "hw login failed");
        }
    }

    public static void loginAndEnterCloud(FileBrowserFragment fileBrowserFragment, boolean isHonorIdLogined) {
        if (isHonorIdLogined) {
            /**id is login**/
            HwAccountManager.getInstance().signIn(fileBrowserFragment,
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            // A what of 0 marks the app offline and stores the same value as
                            // HonorID/hasLogin, then enters the cloud. Any other result opens the
                            // guide page.
                            if (msg.what == 0) {
                                AppState.setOffline(true);
                                SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
                                        "HonorID", "hasLogin", AppState.getOffline());
                                CloudManagerUtil.enterCloud(fileBrowserFragment.getActivity());
                            } else {
                                Intent guideIntent = new Intent(fileBrowserFragment.getActivity(), CloudGuideActivity.class);
                                fileBrowserFragment.startActivity(guideIntent);
                            }
                        }
                    }, true);
        } else {
            /**id is not login**/
            Intent intent = new Intent(fileBrowserFragment.getActivity(), CloudGuideActivity.class);
            fileBrowserFragment.startActivity(intent);
        }
    }

    /**
     * finishActivity is called when the flow ends, either after the disk opens or when credentials
     * are missing.
     */
    public interface CloudGuideListener {
        void finishActivity();
    }

    /**
     * Opens the cloud disk, or the guide page when the account is not logged in.
     */
    public static void openDalneTia(FileBrowserFragment fileBrowserFragment) {
        if (fileBrowserFragment == null) {
            return;
        }
        // Without Wi-Fi or mobile data a toast is shown, and no login check happens.
        if (!(CommonUtil.isWifiConnected() || CommonUtil.isMobileConnected())) {
            ToastUtil.showToastTextOnTop(
                    fileBrowserFragment.getResources().getString(StringResources.alert_net_disconnect));
            return;
        }
        boolean hasLogin = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(),
                "HonorID", "hasLogin", false);
        // Checker state 1 defers to the stored hasLogin flag. Any other state goes straight to the
        // guide page.
        if (HonorIdLoginChecker.getHonorIdLoginState(fileBrowserFragment.getActivity()) == 1) {
            loginAndEnterCloud(fileBrowserFragment, hasLogin);
        } else {
            loginAndEnterCloud(fileBrowserFragment, false);
        }
    }
}
