/*
 * Keeps the signed-in account's auth info and the callback, and hands out access tokens,
 * refreshing through the callback at most once per two-minute window. init and setAuthInfo accept
 * auth info only when union ID, access token and country code are all non-empty; they then notify
 * CloudUtil and register the network receiver. logout clears the token, drops the cached Drive
 * builder and broadcasts a clear-data intent locally.
 */
package app.docs.core;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.ZenroDorSdkCallback;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.appctx.AppContextHolder;
import app.cloudconfig.CloudUtil;
import app.filebrowser.FileListCache;
import app.logging.DocsLogger;
import broadcast.LocalBroadcastHelper;

public class AuthManager {

    /**
     * Never assigned null in this class: the constructor installs an AuthInfo built from three
     * empty strings, and both setters reject incomplete input.
     */
    private AuthInfo authInfo;
    private ZenroDorSdkCallback callback;
    /**
     * This is the millisecond time of the last callback refresh, and its starting value 0 makes
     * the first expiry check succeed.
     */
    private long lastTokenTime = 0;

    private AuthManager() {
        this.authInfo = new AuthInfo("", "", "");
        this.callback = null;
    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.getInstance();
    }



    public String getAccessToken() {
        if (authInfo == null) {
            DocsLogger.error("AuthManager", "authInfo is null when get access token");
            return null;
        }
        return this.authInfo.getAccessToken();
    }

    /**
     * 通过回调刷新token，回调为空时返回空字符串
     */
    private String refreshAccessToken(ZenroDorSdkCallback callBack) {
        DocsLogger.info("AuthManager", "getAccessToken");
        if (callBack == null) {
            return "";
        }

        return callBack.refreshToken();
    }

    /**
     * 获取有效token
     */
    public synchronized String getValidAccessToken(String lastAccessToken) {
        // Callers pass the token they last used. Example: last "" and current "a1" returns "a1" at
        // once; last "a1" and current "b2" means another caller already refreshed, so "b2" is
        // returned without a new refresh.
        String currentAccessToken = this.authInfo.getAccessToken();
        if (TextUtils.isEmpty(lastAccessToken) && !TextUtils.isEmpty(currentAccessToken)) {
            DocsLogger.info("AuthManager","last accessToken is empty and currentAccessToken has been got value");
            return this.authInfo.getAccessToken();
        }

        if (!TextUtils.isEmpty(lastAccessToken) && !TextUtils.isEmpty(currentAccessToken) && !lastAccessToken.equals(currentAccessToken)) {
            DocsLogger.info("AuthManager","currentAccessToken has been updated success");
            return this.authInfo.getAccessToken();
        }

        // Reached when both tokens are equal or the current one is empty. If 120000 ms have not
        // passed since lastTokenTime, the unchanged token is returned, so a caller whose token was
        // just refreshed gets that same token back.
        if (isTokenExpired()) {
            String newToken = refreshAccessToken(this.callback);
            // Whatever the callback returns is stored, including an empty string when there is no
            // callback, and the two-minute window restarts either way.
            this.authInfo.setAccessToken(newToken);
            this.lastTokenTime = System.currentTimeMillis();
            DocsLogger.info("AuthManager","get new token success");
        }
        return this.authInfo.getAccessToken();
    }

    public void init(ZenroDorSdkCallback userCallback, AuthInfo user) {
        DocsLogger.info("AuthManager", "init");
        // user must be non-null here, which AppManager.initialize checks before calling. On any
        // failed check neither the callback nor the auth info is stored.
        if (TextUtils.isEmpty(user.getUnionID())) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as unionID is null");
            return;
        }
        if (TextUtils.isEmpty(user.getAccessToken())) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as accessToken is null");
            return;
        }
        if (TextUtils.isEmpty(user.getCountryCode())) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as countryCode is null");
            return;
        }

        this.callback = userCallback;
        authInfo = user;
        CloudUtil.onAccountLogin();
        // A repeat call does nothing while a receiver is registered, because DocKitReceiverManager
        // returns early when its receiver exists.
        DocKitReceiverManager.getInstance().registerReceiver();
        DocsLogger.info("AuthManager", "init success");
    }

    /**
     * Runs the same checks as init and also handles null, but it keeps the existing callback.
     */
    public void setAuthInfo(AuthInfo user) {
        DocsLogger.info("AuthManager", "setAuthInfo");
        if (user == null) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as authInfo is null");
            return;
        }
        if (TextUtils.isEmpty(user.getUnionID())) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as unionID is null");
            return;
        }
        if (TextUtils.isEmpty(user.getAccessToken())) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as accessToken is null");
            return;
        }
        if (TextUtils.isEmpty(user.getCountryCode())) {
            DocsLogger.warn("AuthManager", "setAuthInfo failed as countryCode is null");
            return;
        }

        authInfo = user;
        CloudUtil.onAccountLogin();
        DocKitReceiverManager.getInstance().registerReceiver();
        DocsLogger.info("AuthManager", "setAuthInfo success");
    }

    public String getCountryCode() {
        if (authInfo == null) {
            DocsLogger.error("AuthManager", "authInfo is null when get countryCode");
            return null;
        }
        return this.authInfo.getCountryCode();
    }

    public void setAccessToken(String accessToken) {
        DocsLogger.info("AuthManager", "setAccessToken");
        if (TextUtils.isEmpty(accessToken)) {
            DocsLogger.warn("AuthManager", "setAccessToken failed as accessToken is null");
            return;
        }

        authInfo.setAccessToken(accessToken);
        DocsLogger.info("AuthManager", "setAccessToken success");
    }

    public String getUnionId() {
        if (authInfo == null) {
            DocsLogger.error("AuthManager", "authInfo is null when get access token");
            return null;
        }
        return this.authInfo.getUnionID();
    }

    public void logout() {
        DocsLogger.info("AuthManager", "logout");
        // Order: reset the file list state and the token first, then release the Drive builder so
        // the next getDrive builds a fresh credential, then clear cloud data, notify local
        // listeners, and finally stop the network receiver.
        FileListCache.getInstance().updateState(0);
        authInfo.setAccessToken("");
        DriveBuilderManager.getInstance().release();

        CloudUtil.clearAllCloudData(AppContextHolder.getContext());
        Intent clearUnionIntent = new Intent("com.huawei.hidisk.action.CLEAR_DATA");
        SafeIntent safeIntent = new SafeIntent(clearUnionIntent);
        LocalBroadcastHelper.getInstance(AppContextHolder.getContext()).sendBroadcast(safeIntent);
        DocKitReceiverManager.getInstance().unregisterReceiver();
        DocsLogger.info("AuthManager", "logout success");
    }

    private boolean isTokenExpired() {
        // 60 * 1000 * 2 = 120000 ms; with lastTokenTime at 0, any real clock value exceeds it.
        return (System.currentTimeMillis() - this.lastTokenTime) > (60 * 1000 * 2);
    }

    private static class AuthManagerHolder {
        private static AuthManager INSTANCE = new AuthManager();

        private AuthManagerHolder() {
        }

        public static AuthManager getInstance() {
            return INSTANCE;
        }
    }
}
