package com.hihonor.android.powerkit;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.powerkit.adapter.AppCycleUsedInfo;
import com.hihonor.android.powerkit.adapter.PowerKitApi;
import com.hihonor.android.powerkit.adapter.PowerUsageState;

import java.util.List;
import java.util.Map;

/**
 * 荣耀PowerKit
 *
 */
public class HiHonorPowerKit {
    private static final String TAG = "HihonorPowerKit";

    private static final String POWERKIT_JAR_VERSION = "10.0.0.301";

    private static final int INVALID_VALUE = -1;

    /**
     * Volatile is required for the double-checked locking in getInstance: without it, another
     * thread could see a non-null reference before the constructor has finished.
     */
    private static volatile HiHonorPowerKit sInstance;

    private Context mContext;

    private PowerKitApi mApi = null;

    private HiHonorPowerKit(Context context, PowerKitConnection pkConnection) {
        this.mContext = context;
        // One PowerKitApi is built per process lifetime, bound to the first context and
        // connection.
        this.mApi = new PowerKitApi(context, pkConnection);
    }

    /**
     * 获取PowerKit实例
     * @param context Context
     * @param pkConnection PowerKitConnection
     * @return HiHonorPowerKit
     */
    public static HiHonorPowerKit getInstance(Context context, PowerKitConnection pkConnection) {
        // The unlocked check keeps the common path free of locking once the instance exists. Only
        // the first caller's context and connection are ever used; later arguments are ignored.
        if (sInstance == null) {
            synchronized (HiHonorPowerKit.class) {
                // Re-checked under the lock because two threads can both pass the outer check
                // before either creates the instance.
                if (sInstance == null) {
                    sInstance = new HiHonorPowerKit(context, pkConnection);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取PowerKit系统版本
     *
     * @return powerkit版本号
     * @throws RemoteException
     */
    public String getPowerKitVersion() throws RemoteException {
        return this.mApi.getPowerKitVersion(mContext);
    }

    /**
     * 申请使用资源。
     *
     * @param module       模块名
     * @param resourceType 资源类型，见RES_TYPE_*
     * @param timeoutInMs  申请时长毫秒为单位。
     * @param reason       申请原因
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean applyForResourceUse(String module, int resourceType, long timeoutInMs,
        String reason) throws RemoteException {
        return this.mApi.applyForResourceUse(mContext, true, module, resourceType, timeoutInMs, reason);
    }

    /**
     * 取消资源使用申请。
     *
     * @param module       模块名
     * @param resourceType 资源类型，见RES_TYPE_*
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean unapplyForResourceUse(String module, int resourceType) throws RemoteException {
        // Cancelling goes through the same call as applying, with false as the apply flag. There
        // is no duration, so INVALID_VALUE (-1) is sent as the timeout, and the reason is null.
        return this.mApi.applyForResourceUse(mContext, false, module, resourceType, INVALID_VALUE, null);
    }

    /**
     * 取消资源使用申请。
     *
     * @param module       模块名
     * @param resourceType 资源类型，见RES_TYPE_*
     * @param reason       取消原因
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean unapplyForResourceUse(String module, int resourceType, String reason)
        throws RemoteException {
        // Same as the two-argument form, except the reason is passed through instead of null.
        return this.mApi.applyForResourceUse(mContext, false, module, resourceType, INVALID_VALUE, reason);
    }

    /**
     * 通知PowerKit当前正在调用的模块。
     *
     * @param context     用于获取包名
     * @param who         调用方自身
     * @param coreCallers 被调用的模块
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean notifyCallingModules(Context context, String who, List<String> coreCallers)
        throws RemoteException {
        // Uses the package name of the context passed here, not the stored mContext, so the caller
        // decides which package is reported.
        return this.mApi.notifyCallingModules(context.getPackageName(), who, coreCallers);
    }

    /**
     * 注册监听器，获取相关事件
     *
     * @param stateType 监听的状态类型，见STATE_*
     * @param listener  回调Sink。
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean registerListener(Sink listener, int stateType) throws RemoteException {
        return this.mApi.enableStateEvent(listener, stateType);
    }

    /**
     * 取消注册监听器
     *
     * @param stateType 监听的状态类型，见STATE_*
     * @param listener  参数为sink。
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean unregisterListener(Sink listener, int stateType) throws RemoteException {
        return this.mApi.disableStateEvent(listener, stateType);
    }

    /**
     * 判断用户是否在睡眠。
     *
     * @return boolean
     * @throws RemoteException
     */
    public boolean isUserSleeping() throws RemoteException {
        return this.mApi.isUserSleeping(mContext);
    }

    /**
     * 获取当前的耗电模式
     *
     * @return int 当前耗电模式
     * @throws RemoteException
     */
    public int getPowerMode() throws RemoteException {
        return this.mApi.getPowerMode(mContext);
    }

    /**
     * 向PM注册APP支持维护时刻信息
     *
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean registerMaintenanceTime(String packageName, long inactiveTime, long activeTime)
        throws RemoteException {
        return this.mApi.registerMaintenanceTime(mContext, true, packageName, inactiveTime, activeTime);
    }

    /**
     * APP取消向PM注册维护时刻信息
     *
     * @return boolean true表示成功，false表示失败。
     * @throws RemoteException
     */
    public boolean unRegisterMaintenanceTime(String packageName) throws RemoteException {
        // Unregistering reuses the register call with false, and -1L is passed for both times
        // because they do not apply.
        return this.mApi.registerMaintenanceTime(mContext, false, packageName, -1L, -1L);
    }

    /**
     * APP自己决定在什么状态下，使用哪种优化类型
     *
     * @return ：boolean true表示成功，false表示失败。
     */
    public boolean setPowerOptimizeType(int powerMode, int opType, int optimizeType) throws RemoteException {
        return this.mApi.setPowerOptimizeType(mContext, powerMode, opType, optimizeType);
    }

    /**
     * APP决定返回当前处于那种优化类型
     *
     * @return int
     */
    public int getPowerOptimizeType() throws RemoteException {
        return this.mApi.getPowerOptimizeType(mContext);
    }

    /**
     * APP通过该接口设置状态的进入或退出
     *
     * @param state  状态类型
     * @param opType 事件类型，见EVENT_TYPE_*
     * @return boolean
     */
    public boolean setActiveState(int state, int opType) throws RemoteException {
        return this.mApi.setActiveState(mContext, state, opType);
    }

    /***************** appUsage *******************/
    /**
     * 获取应用未使用时间
     *
     * @return Map<String,Long> key=packageName
     */
    public Map<String, Long> getAppsUnusedTime() throws RemoteException {
        return this.mApi.getAppsUnusedTime(mContext);
    }

    /**
     * 获取应用耗电指标
     *
     * @param identityName 模块名
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @return List<PowerUsageState>
     */
    public List<PowerUsageState> getAppPowerUsage(String identityName, long startTime, long endTime)
        throws RemoteException {
        return this.mApi.getAppPowerUsage(mContext, identityName, startTime, endTime);
    }

    /**
     * 申请调整闹钟间隔
     *
     * @param actions  闹钟action
     * @param interval 间隔
     * @return boolean
     * @throws RemoteException
     */
    public boolean applyForAlarmAdjustInterval(List<String> actions, long interval) throws RemoteException {
        return this.mApi.applyForAlarmAdjustInterval(mContext, actions, true, interval);
    }

    /**
     * 取消调整闹钟间隔
     *
     * @param actions 清理相关闹钟
     * @return boolean
     * @throws RemoteException
     */
    public boolean unapplyForAlarmAdjustInterval(List<String> actions, long interval) throws RemoteException {
        // The interval is still forwarded when cancelling; only the flag differs from
        // applyForAlarmAdjustInterval.
        return this.mApi.applyForAlarmAdjustInterval(mContext, actions, false, interval);
    }

    /**
     * 申请闹钟豁免
     *
     * @return boolean
     * @throws RemoteException
     */
    public boolean applyForAlarmExemption(List<String> packageNames) throws RemoteException {
        return this.mApi.applyForAlarmExemption(mContext, packageNames, true);
    }

    /**
     * 取消闹钟豁免
     *
     * @return boolean
     * @throws RemoteException
     */
    public boolean unapplyForAlarmExemption(List<String> packageNames) throws RemoteException {
        // The same list call as applying, with the flag set to false.
        return this.mApi.applyForAlarmExemption(mContext, packageNames, false);
    }

    /**
     * @return List<AppCycleUsedInfo> 查询应用的周期使用信息
     * @throws RemoteException
     */
    public List<AppCycleUsedInfo> getAppsCycleUsedInfo(List<String> packageNames) throws RemoteException {
        return this.mApi.getAppsCycleUsedInfo(mContext, packageNames);
    }

    /**
     * @throws RemoteException
     */
    public void clearCycleUsedInfo() throws RemoteException {
        this.mApi.clearCycleUsedInfo(mContext);
    }

    /**
     * 设置push消息类型
     *
     * @param packageName
     * @param type
     * @return boolean
     * @throws RemoteException
     */
    public boolean setPushMessageType(String packageName, int type) throws RemoteException {
        return this.mApi.setPushMessageType(mContext, packageName, type);
    }

    /**
     * @return String SDK版本号
     */
    public String getPowerKitJarVersion() throws RemoteException {
        // Returns the constant built into this class and never contacts the service, even though
        // the method declares RemoteException.
        return POWERKIT_JAR_VERSION;
    }

    /**
     * 耗电资源类型
     */
    public static final int RES_TYPE_CPU = 0x1;
    /**
     * Each resource type is a distinct bit, so they can be OR-ed into one mask, e.g. RES_TYPE_CPU
     * | RES_TYPE_GPS = 0x1 | 0x4 = 0x5. A new type must take an unused bit.
     */
    public static final int RES_TYPE_WAKELOCK = 0x1 << 1;
    public static final int RES_TYPE_GPS = 0x1 << 2;
    public static final int RES_TYPE_BT_SCN = 0x1 << 3;
    public static final int RES_TYPE_WIFI_SCN = 0x1 << 4;
    public static final int RES_TYPE_NETLOCATION = 0x1 << 5;
    public static final int RES_TYPE_AUTOSTART = 0x1 << 6;
    public static final int RES_TYPE_HIGH_CURRENT = 0x1 << 7;
    public static final int RES_TYPE_ALARM = 0x1 << 8;
    public static final int RES_TYPE_NETWORK = 0x1 << 9;
    public static final int RES_TYPE_KWAKELOCK = 0x1 << 10;
    /**
     * Covers bits 0 through 15, which includes bits 11 to 15 that have no named type here.
     */
    public static final int RES_TYPE_ALL = 0xFFFF;

    /**
     * 状态类型
     **/
    public static final int STATE_RESOURCE_ABNORMAL = 0x32;
    /**
     * State types are plain codes rather than single bits (0x32 has three bits set), so OR-ing
     * them does not give a meaningful combination.
     */
    public static final int STATE_NIGHT = 0x14;
    public static final int STATE_PROXY_GPS = 0x0D;
    public static final int STATE_THERMAL = 0x9;

    /**
     * 事件类型
     **/
    public static final int EVENT_TYPE_ENTER = 0x1;
    /**
     * Passed as opType to setActiveState to mark entering or leaving a state.
     */
    public static final int EVENT_TYPE_EXIT = 0x2;
}
