// Stand-in for the vendor power kit client. The power kit system service is not on this device:
// the connection never comes up, every request is refused (false), queries give no data (null, -1)
// and the version is unknown.
package com.hihonor.android.powerkit.adapter;

import android.content.Context;

import com.hihonor.android.powerkit.PowerKitConnection;
import com.hihonor.android.powerkit.Sink;

import java.util.List;
import java.util.Map;

public class PowerKitApi {
    public PowerKitApi(Context context, PowerKitConnection connection) {
    }

    public String getPowerKitVersion(Context context) {
        return null;
    }

    public boolean applyForResourceUse(Context context, boolean apply, String module, int resourceType,
            long timeoutInMs, String reason) {
        return false;
    }

    public boolean notifyCallingModules(String packageName, String who, List<String> coreCallers) {
        return false;
    }

    public boolean enableStateEvent(Sink listener, int stateType) {
        return false;
    }

    public boolean disableStateEvent(Sink listener, int stateType) {
        return false;
    }

    public boolean isUserSleeping(Context context) {
        return false;
    }

    public int getPowerMode(Context context) {
        return -1;
    }

    public boolean registerMaintenanceTime(Context context, boolean register, String packageName,
            long inactiveTime, long activeTime) {
        return false;
    }

    public boolean setPowerOptimizeType(Context context, int powerMode, int opType, int optimizeType) {
        return false;
    }

    public int getPowerOptimizeType(Context context) {
        return -1;
    }

    public boolean setActiveState(Context context, int state, int opType) {
        return false;
    }

    public Map<String, Long> getAppsUnusedTime(Context context) {
        return null;
    }

    public List<PowerUsageState> getAppPowerUsage(Context context, String identityName, long startTime,
            long endTime) {
        return null;
    }

    public boolean applyForAlarmAdjustInterval(Context context, List<String> actions, boolean apply,
            long interval) {
        return false;
    }

    public boolean applyForAlarmExemption(Context context, List<String> packageNames, boolean apply) {
        return false;
    }

    public List<AppCycleUsedInfo> getAppsCycleUsedInfo(Context context, List<String> packageNames) {
        return null;
    }

    public void clearCycleUsedInfo(Context context) {
    }

    public boolean setPushMessageType(Context context, String packageName, int type) {
        return false;
    }
}
