/*
 * Supplies Drive clients from one lazily created Drive.Builder whose credential carries the union
 * ID and access token from AuthManager. getDrive refuses the main thread, creates the builder once
 * under a lock and returns a new Drive from it on each call. release drops the builder so the next
 * getDrive picks up new account data, and token refreshes go back to AuthManager through
 * DriveAccessMethod.
 */
package app.docs.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.cloud.services.drive.Drive;

import app.appctx.AppContextHolder;
import app.config.ConfigProvider;
import app.logging.DocsLogger;

public class DriveBuilderManager {
    private static final Object lock = new Object();
    private static final Object handlerLock = new Object();
    private static volatile Handler mainHandler = null;
    /**
     * The field is volatile so release can read it outside the lock; it is written only under
     * lock.
     */
    private volatile Drive.Builder builder;

    private DriveBuilderManager() {

    }

    public static DriveBuilderManager getInstance() {
        return DriveBuilderManagerHolder.getInstance();
    }

    @Nullable
    public Drive getDrive() {
        // When called on the main looper's thread this logs and returns null, so callers have to
        // be on a worker thread.
        if (getMainHandler().getLooper() == Looper.myLooper()) {
            DocsLogger.warn("DriveBuilderManager", "getDrive methods cannot be called from the UI thread.");
            return null;
        }
        synchronized (lock) {
            if (builder != null) {
                return builder.build();
            }
            builder = buildDrive();
            // If buildDrive failed the field stays null, and the next call tries again.
            return builder != null ? builder.build() : null;
        }
    }

    public void release() {
        DocsLogger.info("DriveBuilderManager", "release start");
        // An unlocked check comes first, then a recheck under the lock getDrive uses, so release
        // never clears the builder in the middle of a build.
        if (builder != null) {
            synchronized (lock) {
                if (builder != null) {
                    builder = null;
                }
            }
        }
        DocsLogger.info("DriveBuilderManager", "release end");
    }

    private Handler getMainHandler() {
        // Double-checked lazy creation; volatile on mainHandler makes the finished handler visible
        // to other threads.
        if (mainHandler == null) {
            synchronized (handlerLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                return mainHandler;
            }
        }
        return mainHandler;
    }

    private Drive.Builder buildDrive() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            DocsLogger.error("DriveBuilderManager", "context is null when building drive");
            return null;
        }
        String accessToken = AuthManager.getInstance().getAccessToken();
        String userId = AuthManager.getInstance().getUnionId();
        if (StringUtils.isNullOrEmpty(userId)) {
            DocsLogger.error("DriveBuilderManager", "userId is null when building Drive");
            return null;
        }

        // An empty token does not stop the build: getValidAccessToken("") with an empty current
        // token falls through to the expiry check and may fetch one through the callback.
        if (StringUtils.isNullOrEmpty(accessToken)) {
            DocsLogger.warn("DriveBuilderManager", "accessToken is null when building Drive");
            accessToken = AuthManager.getInstance().getValidAccessToken("");
        }
        DriveCredential credential =
                new DriveCredential.Builder(userId, new DriveAccessMethod())
                        .build()
                        .setAccessToken(accessToken);
        Drive.Builder builder = new Drive.Builder(credential, context);
        String rootUrl = ConfigProvider.getRootUrl();
        if (!TextUtils.isEmpty(rootUrl)) {
            DocsLogger.info("DriveBuilderManager", "set drive root url to " + rootUrl);
            builder.setRootUrl(rootUrl);
        } else {
            DocsLogger.info("DriveBuilderManager", "use default url");
        }
        return builder;
    }

    // 创建accessMethod
    private static class DriveAccessMethod implements DriveCredential.AccessMethod {
        /**
         * The current token is passed as the last one, and since they match, AuthManager refreshes
         * only if two minutes have passed and otherwise returns the same token.
         */
        @Override
        public String refreshToken() {
            String accessToken = AuthManager.getInstance().getAccessToken();
            return AuthManager.getInstance().getValidAccessToken(accessToken);
        }
    }

    private static class DriveBuilderManagerHolder {
        private static DriveBuilderManager INSTANCE = new DriveBuilderManager();

        private DriveBuilderManagerHolder() {
        }

        public static DriveBuilderManager getInstance() {
            return INSTANCE;
        }
    }
}
