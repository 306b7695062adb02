/*
 * CloudSync is the entry point an app uses to drive cloud data sync. It offers static checks (sync
 * permission, system-app status, switch state) and per-instance sync control through a SyncHelper
 * that is created on first use. It also runs blocking queries through a shared CommonService.
 * syncData and downUnstructFile create the helper, while replaceEtagLuid, endSync and reportEvent
 * return early or fail without it, so one of the creating calls has to come first. The user-space,
 * server-time and strategy queries raise a request counter before binding and lower it before
 * unbinding.
 */
package com.hihonor.android.hncloud.sync.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;

import com.hihonor.android.hncloud.aidl.SyncData;
import com.hihonor.android.hncloud.aidl.SyncDataItem;
import com.hihonor.android.hncloud.sync.constant.SyncErrorCode;
import com.hihonor.android.hncloud.sync.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BatchOperator;
import unnamed.CommonService;
import unnamed.DownUnstructTask;
import unnamed.EndSyncTask;
import unnamed.LuidOperator;
import unnamed.PermissionHelper;
import unnamed.ReportFactory;
import unnamed.SessionInfo;
import unnamed.SwitchProvider;
import unnamed.SyncHandler;
import unnamed.SyncHelper;
import unnamed.SyncProtocol;
import unnamed.SyncTagCleaner;

/**
 * HnCloudSync Interface.
 */
public class CloudSync {
    private static final String TAG = "HnCloudSync";

    /**
     * Default passed to Settings.System.getInt, so a result of 999 means the key is absent (or
     * literally holds 999) and switchState falls back to SwitchProvider.
     */
    private static final int NOT_FOUND = 999;

    /**
     * app name
     */
    public final String appName;

    /**
     * sync helper
     */
    public SyncHelper syncHelper;

    /**
     * Checked by syncData, which accepts only 10 to 14 inclusive; also passed to SessionInfo and
     * to DownUnstructTask.
     */
    public int versionCode;

    /**
     * Created once in the constructor and handed to every SyncHelper this instance creates;
     * getSession reads its sessionId.
     */
    public final SessionInfo sessionInfo;

    public SyncProcessInterface syncProcess;

    public Context context;

    /**
     * CloudSync
     *
     * @param context     context
     * @param appName     appName
     * @param syncProcess syncProcess
     * @param version     versionCode
     */
    public CloudSync(Context context, String appName, SyncProcessInterface syncProcess, int version) {
        this.context = context;
        this.appName = appName;
        this.versionCode = version;
        this.syncProcess = syncProcess;
        this.sessionInfo = new SessionInfo(version);
        LogUtil.i(TAG, "App call: new CloudSync, version code: " + version);
    }

    /**
     * hasPermission
     *
     * @param context     context
     * @param packageName packageName
     * @return boolean
     */
    public static boolean hasPermission(Context context, String packageName) {
        // Stays false unless check returns normally, because the catch takes any Throwable; a
        // failure therefore reads as "no permission" instead of propagating.
        boolean result = false;
        try {
            result = PermissionHelper.check(context, packageName);
            LogUtil.i(TAG, "App call: hasPermission, packageName = " + packageName + ", hasPermission = "
                    + result);
        } catch (Throwable e) {
            LogUtil.e(TAG, "App call: hasPermission error", e);
        }
        return result;
    }

    /**
     * 判断Packagename是否是系统应用，以及是否有权限使用云空间服务。
     *
     * @param context     上下文
     * @param packageName 包名
     * @return <ul>
     * <li>true:是系统应用或者有权限，false:非系统应用且无权限</li>
     * </ul>
     */
    public static boolean hasPermissionOrIsSysApp(Context context, String packageName) {
        // hasPermission runs first, so the PackageManager lookup in isSystemApp happens only when
        // the permission check yields false.
        if (hasPermission(context, packageName) || isSystemApp(context, packageName)) {
            return true;
        }
        return false;
    }

    /**
     * CloudSync switchstate.
     *
     * @param appName appname
     * @param context context
     * @return boolean
     */
    public static boolean switchState(String appName, Context context) {
        boolean switchState = false;
        // Either null short-circuits to false before Settings is touched, since the key needs
        // appName and the lookup needs the resolver.
        if (null == appName || null == context) {
            return false;
        }
        // The key is the prefix plus appName, e.g. appName "contact" reads
        // HNCLOUD_SYNC_SWITCH_contact.
        int syncState = Settings.System.getInt(context.getContentResolver(), "HNCLOUD_SYNC_SWITCH_" + appName,
                NOT_FOUND);
        if (NOT_FOUND != syncState) {
            LogUtil.i(TAG, "Query switch status from settings, syncState = " + syncState);
            // Only a stored 1 means on; any other stored value, such as 0 or 2, means off without
            // consulting the provider.
            switchState = (1 == syncState);
        } else {
            LogUtil.i(TAG, "Query switch status from provider");
            switchState = SwitchProvider.query(appName, context);
        }
        return switchState;
    }

    /**
     * 开始进行指定类型数据的同步
     *
     * @param dataCategory 同步数据的类型
     * @param order        同步顺序，为1时先刷新数据标签
     * @param batchNumber  同步批次号
     * @param syncRsn      同步原因，-1时以空字符串刷新
     * @return 0成功，10018版本号不匹配
     */
    public int syncData(String dataCategory, int order, int batchNumber, int syncRsn) {
        LogUtil.i(TAG, "App call, syncdata, appName: " + appName + ", dataCategory: " + dataCategory
                + ", order: " + order + ", batchNumber: " + batchNumber + ", versionCode: "
                + versionCode + ", syncRsn: " + syncRsn);
        // Version gate: e.g. version 9 or 15 reports versionMismatch(10018, 0) and returns 10018
        // before any helper is created or sync started.
        if (versionCode < 10 || versionCode > 14) {
            syncProcess.versionMismatch(10018, 0);
            return 10018;
        }

        // Created lazily and then reused, so helper state such as errorCode, syncStartTime and
        // reportExtras carries over to later calls like endSync on this instance.
        if (null == syncHelper) {
            syncHelper = new SyncHelper(context, appName, syncProcess, sessionInfo);
        }

        // Only order 1 refreshes the data tag before syncing; syncRsn -1 stores an empty tag
        // instead of one built by ReportFactory.dataTag.
        if (order == 1) {
            if (syncRsn == -1) {
                syncHelper.updateDataTag(appName, dataCategory, syncRsn, "");
            } else {
                syncHelper.updateDataTag(appName, dataCategory, syncRsn,
                        ReportFactory.dataTag(appName, syncRsn));
            }
        }
        // The returned 0 reflects only that the version gate passed and startSync was called; the
        // sync outcome is not part of it.
        syncHelper.startSync(appName, dataCategory, order, batchNumber, syncRsn);
        return 0;
    }

    /**
     * 向服务器请求获取用户的空间信息
     *
     * @return Bundle
     */
    public Bundle getUserSpace() {
        CommonService commonService = CommonService.get(context);
        LogUtil.i("HnCommonService", "getUserSpace, mIsConnected: " + commonService.isConnected
                + ",mIsBinding: " + commonService.isBinding);
        // The counter brackets the whole query: it is raised before bindIfNeeded and lowered
        // before unbindIfIdle.
        commonService.requestCount.getAndIncrement();
        commonService.bindIfNeeded();
        Bundle userSpace = new Bundle();
        // When not yet connected, waitForConnection blocks and the flag is checked again; on
        // timeout the empty Bundle created above is returned.
        if (!commonService.isConnected) {
            commonService.waitForConnection();
            if (!commonService.isConnected) {
                LogUtil.e("HnCommonService", "getUserSpace wait timeout");
            } else {
                userSpace = commonService.queryUserSpace(appName);
            }
        } else {
            userSpace = commonService.queryUserSpace(appName);
        }
        commonService.requestCount.getAndDecrement();
        commonService.unbindIfIdle();
        return userSpace;
    }

    /**
     * 向服务器请求获取服务器时间
     *
     * @return long，连接超时时为0
     */
    public long getServerTime() {
        CommonService commonService = CommonService.get(context);
        LogUtil.i("HnCommonService", "getServerTime, mIsConnected: " + commonService.isConnected
                + ",mIsBinding: " + commonService.isBinding);
        commonService.requestCount.getAndIncrement();
        commonService.bindIfNeeded();
        long serverTime;
        // Same connect-or-wait pattern as getUserSpace, but a timeout yields 0 as the server time.
        if (!commonService.isConnected) {
            commonService.waitForConnection();
            if (!commonService.isConnected) {
                LogUtil.e("HnCommonService", "getServiceTime wait timeout");
                serverTime = 0L;
            } else {
                serverTime = commonService.queryServerTime(appName);
            }
        } else {
            serverTime = commonService.queryServerTime(appName);
        }
        commonService.requestCount.getAndDecrement();
        commonService.unbindIfIdle();
        return serverTime;
    }

    /**
     * 将指定数据类型的数据标签中的旧localId替换为新localId。
     *
     * @param luid         旧localId到新localId的映射
     * @param dataCategory 数据的类型
     * @return <ul>
     * <li>int 0 成功</li>
     * <li>int 10013 未初始化或更新失败</li>
     * <li>int 10014 luid为空</li>
     * </ul>
     */
    public int replaceEtagLuid(Map<String, String> luid, String dataCategory) {
        LogUtil.i(TAG, "App call replaceEtagLuid, dataCategory = " + dataCategory);
        SyncHelper helper = syncHelper;
        // Starts as 10013 and changes only when batchUpdate returns exactly 0, so any other update
        // result is also reported as 10013.
        int resultCode = 10013;
        if (null == helper) {
            LogUtil.e(TAG, "replaceEtagLuid error: cloudSync is null");
            return 10013;
        }
        // A null or empty map returns 10014 without touching the database.
        if (luid != null && luid.size() != 0) {
            LogUtil.i(TAG, "EtagOperator to batUpdate4Luid");
            BatchOperator<SyncData> operator = new LuidOperator(helper.context);
            String helperAppName = helper.appName;
            LogUtil.d("DataTagOperator", "batUpdateByLocalIdAndCategory, appName = " + helperAppName
                    + ", dataCategory = " + dataCategory);
            // Each entry becomes one argument row in placeholder order: new id, old id, appName,
            // dataCategory. E.g. {"a" -> "b"} gives ["b", "a", app, category], renaming rows whose
            // localId is "a" to "b".
            ArrayList argsList = new ArrayList<>();
            int updateResult;
            if (luid.isEmpty()) {
                updateResult = -2;
            } else {
                LogUtil.d("DataTagOperator", "batUpdateByLocalIdAndCategory luidMapSize = " + luid.size());
                for (Map.Entry<String, String> entry : luid.entrySet()) {
                    LogUtil.d("DataTagOperator", "batUpdateByLocalIdAndCategory [luidMap.oldluid = "
                            + entry.getKey() + " luidMap.newluid = " + entry.getValue() + "]");
                    argsList.add(new String[]{entry.getValue(), entry.getKey(), helperAppName, dataCategory});
                }
                LogUtil.d("DataTagOperator", "batUpdateByLocalIdAndCategory argsListSize = " + argsList.size());
                updateResult = operator.batchUpdate(
                        "update dataTag set localId = ? where localId = ? and appName = ? and dataCategory = ?",
                        argsList);
            }
            LogUtil.i(TAG, "contact recycle replaceEtagLuid, result = " + updateResult);
            if (updateResult == 0) {
                resultCode = updateResult;
            }
        } else {
            LogUtil.w(TAG, "replaceEtagLuid luidMap is null or size is 0");
            resultCode = 10014;
        }
        return resultCode;
    }

    /**
     * 结束正在同步的数据，上报同步结果与耗时。
     *
     * @param appName        结束同步的应用程序名字
     * @param dataCategory   结束同步的数据类型列表
     * @param newBatchNumber 各数据类型的同步结果列表
     */
    public void endSync(String appName, List<String> dataCategory, List<String> newBatchNumber) {
        LogUtil.i(TAG, "App call: endSync, appName = " + appName);
        // Without a helper nothing is reported or sent to the service, and onSyncEnd is not
        // called.
        if (null == syncHelper) {
            return;
        }
        SyncHelper helper = syncHelper;

        String dataTypeList = dataCategory.toString();
        String dataTypeResultList = newBatchNumber.toString();
        JSONObject endSyncResult = new JSONObject();
        try {
            endSyncResult.put("syncType", appName);
            endSyncResult.put("appName", appName);
            endSyncResult.put("dataTypeList", dataTypeList);
            endSyncResult.put("dataTypeResultList", dataTypeResultList);
        } catch (JSONException e) {
            LogUtil.e("ReportUtil", "localEndSyncResult error", e);
        }
        // The end-sync result report is sent before the sync-time report.
        helper.sendReport(ReportFactory.createReport("local_end_sync_result", 0, endSyncResult, null));

        LogUtil.i(TAG, "App call: endSync, errorCode: " + helper.errorCode + ", session: "
                + helper.sessionInfo.sessionId);
        // Elapsed time since the helper's syncStartTime, e.g. start 1000 and now 4500 gives 3500
        // ms.
        long syncTime = System.currentTimeMillis() - helper.syncStartTime;
        HashMap reportExtras = helper.reportExtras;
        JSONObject syncTimeInfo = new JSONObject();
        try {
            syncTimeInfo.put("syncType", appName);
            syncTimeInfo.put("appName", appName);
            syncTimeInfo.put("syncTime", syncTime);
        } catch (JSONException e) {
            LogUtil.e("ReportUtil", "localSyncTime error", e);
        }
        helper.sendReport(ReportFactory.createReport("local_sync_time", 0, syncTimeInfo, reportExtras));
        // Cleared after the sync-time report is created, so these extras do not carry over into
        // the next sync's report.
        helper.reportExtras.clear();

        SyncProtocol protocol = helper.protocol;
        // toString of large lists may run out of memory; log an empty string then
        String dataTypes;
        try {
            dataTypes = dataCategory.toString();
        } catch (Throwable e) {
            // On OutOfMemoryError a GC is requested and the empty-string fallback keeps endSync
            // going; other Throwables also fall back to an empty string.
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }
            dataTypes = "";
        }
        // Pre-set to an empty string so the log line still has a value when toString throws.
        String dataTypeResults = "";
        try {
            dataTypeResults = newBatchNumber.toString();
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }
        }
        LogUtil.i("HnSyncServiceProtocol", "endSync, appName = " + appName + ", dataTypeList = " + dataTypes
                + ", dataTypeResultList = " + dataTypeResults + ", isBound = " + protocol.isBound);
        // prepareCall runs before the task is submitted; the EndSyncTask runs on the protocol's
        // executor, so endSync can return before it finishes.
        protocol.prepareCall();
        protocol.submit(new EndSyncTask(protocol, appName, dataCategory, newBatchNumber), protocol.executor);

        // For an error code in the interrupt set, or a disconnected protocol, the app's onSyncEnd
        // is invoked here directly, right after the task is submitted.
        if (SyncErrorCode.INTERRUPT_ERROR_CODE_SET.contains(helper.errorCode) || !helper.protocol.isConnected) {
            LogUtil.i(TAG, "interruptionEndSync: Call app SyncEnd");
            helper.syncProcess.onSyncEnd();
        }
    }

    /**
     * 应用层报给FMS的错误
     *
     * @param returnCode  返回码
     * @param errorReason 错误码对应的原因
     */
    public void reportEvent(int returnCode, String errorReason) {
        LogUtil.i(TAG, "App call: reportEvent: returnCode = " + returnCode + ", errorReason = " + errorReason);
        // Reports go through the helper, so without one the event is logged and dropped.
        if (null == syncHelper) {
            LogUtil.w(TAG, "reportEvent error: cloudSync is null");
            return;
        }
        LogUtil.i(TAG, "report: returnCode = " + returnCode + ", errorReason: " + errorReason);
        JSONObject reportInfo = new JSONObject();
        try {
            // A JSONException is only logged, and the report is still sent with whatever fields
            // were added.
            reportInfo.put("returnCode", returnCode);
            reportInfo.put("errorReason", errorReason);
        } catch (JSONException e) {
            LogUtil.e("ReportUtil", "report error: JSONException");
        }
        syncHelper.sendReport(ReportFactory.createReport("local_app_report", 0, reportInfo, null));

    }

    /**
     * 请求下载非结构化数据；同步开关关闭时直接回调失败结果。
     *
     * @param dataCategory 数据的类型
     * @param dataList     需要下载的非结构化数据列表
     */
    public void downUnstructFile(String dataCategory, final List<SyncDataItem> dataList) {
        LogUtil.i(TAG, "App call: downUnstructFile, dataCategory = " + dataCategory);
        if (null == syncHelper) {
            syncHelper = new SyncHelper(context, appName, syncProcess, sessionInfo);
        }

        // The data tag is refreshed with reason 8 before the switch check, so it is updated even
        // when the download is then refused.
        syncHelper.updateDataTag(appName, dataCategory, 8, ReportFactory.dataTag(appName, 8));
        SyncHelper helper = syncHelper;
        helper.dataCategory = dataCategory;
        // With the switch closed, the result callback gets the original list, success false and
        // code -3, and no task is submitted.
        if (!helper.isSwitchOpen()) {
            LogUtil.i(TAG, "downUnstructFile ,switch is close");
            helper.onDownUnstructFileResult(null, dataList, null, false, -3);
        } else {
            // The handler is bound to the calling thread's Looper; Looper.myLooper() returns null
            // on a thread that has none.
            helper.handler = new SyncHandler(helper, Looper.myLooper());
            SyncProtocol protocol = helper.protocol;
            String helperAppName = helper.appName;
            LogUtil.i("HnSyncServiceProtocol", "downUnstructFile");
            // The download runs asynchronously on the protocol's executor, carrying this
            // instance's versionCode rather than the helper's.
            protocol.submit(new DownUnstructTask(protocol, versionCode, helperAppName, dataCategory, dataList),
                    protocol.executor);
        }
    }

    /**
     * 向服务器请求获取用户的同步策略状态
     *
     * @return int
     * @throws RemoteException RemoteException
     */
    public int getSyncStrategyState() throws RemoteException {
        CommonService commonService = CommonService.get(context);
        LogUtil.i("HnCommonService", "getSyncStrategyState, mIsConnected: " + commonService.isConnected
                + ",mIsBinding: " + commonService.isBinding);
        // Unlike the other queries, a timeout lowers the counter and throws RemoteException
        // instead of returning a default; unbindIfIdle is reached only on success.
        commonService.requestCount.getAndIncrement();
        commonService.bindIfNeeded();
        int state;
        if (!commonService.isConnected) {
            commonService.waitForConnection();
            if (!commonService.isConnected) {
                LogUtil.e("HnCommonService", "getSyncStrategyState wait timeout");
                commonService.requestCount.getAndDecrement();
                throw new RemoteException("getSyncStrategyState bindService timeout: 5000");
            }
        }
        try {
            // A missing service throws into the catch below, which lowers the counter once and
            // rethrows, so the count stays balanced on both failure paths.
            if (commonService.service == null) {
                LogUtil.e("HnCommonService", "doGetSyncStrategyState mService is null");
                throw new RemoteException("getSyncStrategyState service is null");
            }
            LogUtil.i("HnCommonService", "do getSyncStrategyState");
            state = commonService.service.getSyncStrategyState();
        } catch (RemoteException e) {
            commonService.requestCount.getAndDecrement();
            LogUtil.e("HnCommonService", "doGetSyncStrategyState error: " + e.getMessage());
            throw e;
        }
        commonService.requestCount.getAndDecrement();
        commonService.unbindIfIdle();
        return state;
    }

    /**
     * 清除数据同步模块的状态信息
     *
     * @param dataCategory 数据的类型
     * @return int
     */
    public int clearSyncTag(String dataCategory){
        LogUtil.i(TAG, "App call clearSyncTag");
        // dataCategory is passed through unchanged; the no-argument overload passes "all".
        return SyncTagCleaner.clear(context, dataCategory);
    }

    /**
     * 清除所有数据类型的同步状态信息
     *
     * @return int
     */
    public int clearSyncTag(){
        return clearSyncTag("all");
    }


    /**
     * True when the installed package has FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP set; an
     * uninstalled package logs the exception and returns false.
     */
    private static boolean isSystemApp(Context context, String packageName) {
        LogUtil.i(TAG, "isSystemApp start ");
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo appInfo = packageManager
                    .getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (appInfo != null) {
                return ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                        || ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "isSystemApp e: " + e.getMessage());
        }
        LogUtil.i(TAG, "isSystemApp end");
        return false;
    }

    /**
     * doUnbindCloudSyncService
     */
    public void doUnbindCloudSyncService() {
        SyncHelper helper = syncHelper;
        if (null != helper) {
            SyncProtocol protocol = helper.protocol;
            if (null != protocol) {
                // Unbinding happens only when both the helper and its protocol exist; otherwise
                // the call does nothing.
                protocol.unbindService(helper.serviceConnection, false);
            }
        }
    }

    /**
     * 获取HnSync的会话id
     *
     * @return String
     */
    public String getSession() {
        // sessionInfo is final and set in the constructor, so the empty-string branch is a null
        // guard only.
        if (null == this.sessionInfo) {
            return "";
        }
        return this.sessionInfo.sessionId;
    }

    /**
     * parseException
     *
     * @param errorCode errorCode
     * @return int
     */
    public int parseException(int errorCode) {
        // Maps service error codes to result codes by range. E.g. 20005 gives 128, 20015 gives
        // 125, 10020 gives 127 and 10016 gives 130. Excluded codes such as 20024 and 10029, and
        // gaps such as 20011 or 20021, fall through to the map lookup.
        int resultCode;
        if ((errorCode <= 20010 && errorCode >= 20003)
                || (errorCode >= 20901 && errorCode <= 20929)) {
            resultCode = 128;
        } else if ((errorCode >= 20012 && errorCode <= 20020)
                || (errorCode >= 21701 && errorCode <= 21709)
                || (errorCode >= 20031 && errorCode <= 20038)
                || (errorCode >= 20304 && errorCode <= 20308)
                || (errorCode >= 20801 && errorCode <= 20806)
                || (errorCode >= 20022 && errorCode <= 20029 && errorCode != 20024)) {
            resultCode = 125;
        } else if (errorCode >= 10018 && errorCode <= 10033 && errorCode != 10029) {
            resultCode = 127;
        } else if (errorCode >= 10015 && errorCode <= 10017) {
            resultCode = 130;
        } else {
            // codes outside the ranges are looked up; unknown codes map to -1
            Integer mappedCode = (Integer) PermissionHelper.errorCodeMap.get(errorCode);
            resultCode = mappedCode != null ? mappedCode.intValue() : -1;
        }
        return resultCode;
    }
}
