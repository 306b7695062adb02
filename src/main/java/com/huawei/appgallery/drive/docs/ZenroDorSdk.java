/*
 * Exposes one eagerly created facade that forwards SDK setup, context, activity launch and
 * authentication calls to the AppManager and AuthManager singletons, while keeping no state of its
 * own.
 */
package com.huawei.appgallery.drive.docs;

import android.content.Context;

import com.huawei.appgallery.drive.docs.api.AuthInfo;

import app.docs.core.AppManager;
import app.docs.core.AuthManager;

import app.appctx.AppContextHolder;

public final class ZenroDorSdk {
    /**
     * Created when the class loads and never reassigned, so getInstance never returns null.
     */
    private static ZenroDorSdk instance = new ZenroDorSdk();

    private ZenroDorSdk() {
    }

    public static ZenroDorSdk getInstance() {
        return instance;
    }

    public void initialize(Context context, ZenroDorSdkCallback callback, AuthInfo authInfo) {
        AppManager.getInstance().initialize(context, callback, authInfo);
    }

    public void setContext(Context context) {
        AppManager.getInstance().setContext(context);
        // Also registers the context with AppContextHolder, so both holders get the same context
        // from this one call.
        AppContextHolder.init(context);
    }

    public void startDalneTiaActivity() {
        AppManager.getInstance().startDalneTiaActivity();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        AuthManager.getInstance().setAuthInfo(authInfo);
    }

    public void setAccessToken(String accessToken) {
        AuthManager.getInstance().setAccessToken(accessToken);
    }

    public void logout() {
        AuthManager.getInstance().logout();
    }
}
