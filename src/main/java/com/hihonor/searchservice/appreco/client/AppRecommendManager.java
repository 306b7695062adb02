/*
 * Fetches app suggestions that match a search keyword, and separately a block list, from other
 * components on the device. getRecommendApps passes the JSON request to an AppRecommendProxy. Its
 * callback parses the reply into a Response and keeps it only when the requestId matches the one
 * in the request. getAppSuggestionDataList then narrows the first page's apps to installed ones
 * with a launcher activity whose label contains the keyword, up to the limit. getBlockList queries
 * a content provider synchronously. One process-wide instance keeps the Context given to the first
 * getInstance call.
 */
package com.hihonor.searchservice.appreco.client;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.searchservice.appreco.client.model.AppInfo;
import com.hihonor.searchservice.appreco.client.model.Response;
import com.hihonor.searchservice.appreco.util.AppUtils;
import com.hihonor.searchservice.appreco.util.ConvertUtils;
import com.hihonor.searchservice.common.util.JsonUtil;
import com.hihonor.searchservice.logger.DSLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class AppRecommendManager {

    private static final String TAG = "RecommendAppManager";

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile AppRecommendManager mInstance;

    private final Context mContext;

    private AppRecommendManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Once the instance exists, the context argument of later calls is ignored.
     */
    public static AppRecommendManager getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (AppRecommendManager.class) {
                if (mInstance == null) {
                    mInstance = new AppRecommendManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns an empty list when the provider cannot be acquired, the call returns no Bundle, the
     * key string is empty, or a RemoteException is thrown; try-with-resources closes the client on
     * every path.
     */
    public List<AppInfo> getBlockList() {
        List<AppInfo> result = new ArrayList<>();
        try (ContentProviderClient client = mContext.getContentResolver()
                .acquireContentProviderClient(Uri.parse("content://com.hihonor.assistant.yoyoBusiness"))) {

            if (client == null) {
                DSLog.it(TAG, "getBlockList client is null");
                return result;
            }

            Bundle extra = new Bundle();
            Bundle bundle = client.call("appRec_block_app", null, extra);
            if (bundle == null) {
                return result;
            }
            String key = bundle.getString("appRec_block_app_key");
            if (TextUtils.isEmpty(key)) {
                return result;
            }
            // Only here is the empty default replaced, with the apps parsed from the JSON array
            // string.
            result = JsonUtil.fromJsonArray(JsonUtil.getJsonArray(key), AppInfo.class);
        } catch (RemoteException e) {
            DSLog.et(TAG, "getBlockList RemoteException");
        }
        return result;
    }

    /**
     * The callback receives a list on result, failure and timeout alike, so an empty list does not
     * tell those cases apart. If param is empty, the proxy returns without calling back, so the
     * callback is not invoked.
     */
    public void getRecommendApps(String param, OnRecommendCallBack callback, AppRecommendProxy proxy) {
        List<AppInfo> searchResult = new ArrayList<>();
        // Kept so that a reply carrying a different requestId is discarded instead of shown for
        // this request.
        String requestFormJson = ConvertUtils.getStrFormJson(param, "requestId");
        DSLog.it(TAG, "getRecommendApps");
        proxy.getRecApps(param, mContext.getPackageName(), new AppRecommendProxy.CallBack() {
            @Override
            public void onResult(Optional<String> result) {
                // An unparsable reply falls back to a new Response, which still has to pass the
                // requestId check. An empty Optional or a mismatched id ends in orElse with the
                // empty searchResult.
                List<AppInfo> appInfos = result.map(u -> Optional
                                .ofNullable(JsonUtil.jsonToBean(u, Response.class))
                                .orElse(new Response()))
                        .filter(response -> requestFormJson.equals(response.getRequestId()))
                        .map(data -> {
                            List<Response.PageInfo> pageList = data.getResult();
                            if (pageList == null || pageList.isEmpty()) {
                                DSLog.wt(TAG, "getRecommendApps page is null or empty");
                                return searchResult;
                            }

                            // Only the first page is used; any further pages are ignored.
                            Response.PageInfo pageInfo = pageList.get(0);
                            if (pageInfo == null) {
                                DSLog.wt(TAG, "getRecommendApps pageInfo is null or empty");
                                return searchResult;
                            }

                            List<AppInfo> appList = pageInfo.getAppList();
                            if (appList == null || appList.isEmpty()) {
                                DSLog.wt(TAG, "getRecommendApps appList is null or empty");
                                return searchResult;
                            }
                            String keyword = ConvertUtils.getStrFormJson(param, "keyword");
                            // A limit of zero or below means no cap, because the loop only checks
                            // the size when limit > 0.
                            int limit = ConvertUtils.getIntFormJson(param, "limit");
                            List<AppInfo> appSuggestionDataList = getAppSuggestionDataList(mContext, appList, keyword,
                                    limit);
                            DSLog.it(TAG, "getRecommendApps result size:" + appSuggestionDataList.size());
                            searchResult.addAll(appSuggestionDataList);
                            return searchResult;
                        })
                        .orElse(searchResult);
                callback.onSearchAiAppResult(appInfos);
            }

            @Override
            public void onFailed(String reason) {
                callback.onSearchAiAppResult(new ArrayList<>());
            }

            @Override
            public void onTimeout() {
                callback.onSearchAiAppResult(new ArrayList<>());
            }
        });
    }

    /**
     * Builds fresh AppInfo entries from the package manager, keeping each input entry's type.
     * Input order is preserved, and entries that fail a check are skipped, never fatal.
     */
    @NonNull
    private List<AppInfo> getAppSuggestionDataList(
            Context context, List<AppInfo> appList, String keyword, int limit) {
        DSLog.wt(TAG, "getAppSuggestionDataList keyWord:" + keyword + ";limit:" + limit);

        List<AppInfo> appInfos = new ArrayList<>();
        if (context == null || appList == null || appList.isEmpty()) {
            DSLog.wt(TAG, "getAppSuggestionDataList appList is null");
            return appInfos;
        }

        for (AppInfo appInfo : appList) {
            // With limit 3, the loop stops before the fourth match is examined; with limit 0 it
            // runs through the whole list.
            if (limit > 0 && appInfos.size() >= limit) {
                DSLog.it(TAG, "getAppSuggestionDataList appInfos size is " + appInfos.size());
                break;
            }

            String packageName = appInfo.getPackageName();
            if (!AppUtils.isInstallApp(context, packageName)) {
                DSLog.wt(TAG, "getAppSuggestionDataList packageInfo is null");
                continue;
            }

            // An app is kept only if it has a MAIN/LAUNCHER activity, so installed packages
            // without a launcher entry are dropped.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageName);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
            if (resolveInfoList == null || resolveInfoList.isEmpty()) {
                DSLog.wt(TAG, "getAppSuggestionDataList resolveInfoList is null");
                continue;
            }

            // Only the first resolved activity supplies the package name and label.
            ResolveInfo resolveInfo = resolveInfoList.iterator().next();
            if (resolveInfo == null) {
                DSLog.wt(TAG, "getAppSuggestionDataList resolveInfo is null");
                continue;
            }

            AppInfo appData = new AppInfo();
            appData.setType(appInfo.getType());
            appData.setPackageName(resolveInfo.activityInfo.packageName);
            CharSequence appNameSequence = resolveInfo.loadLabel(packageManager);
            if (appNameSequence == null) {
                continue;
            }

            String appName = appNameSequence.toString();
            // The match is a case-insensitive substring using Locale.ROOT, so the keyword "cam"
            // matches a label "Camera". An empty keyword matches every label.
            if (!appName.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                DSLog.dt(TAG, "getAppSuggestionDataList appName is not contains");
                continue;
            }

            appData.setAppName(appName);
            appInfos.add(appData);

        }
        return appInfos;
    }
}
