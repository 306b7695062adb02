/*
 * Holds the state of one business, keyed by a business id on a local device: its switch, overall
 * connect status, mode, management level, connected-device entries, supported remote device types
 * and connect-type bit masks. setConnectDeviceId parses a semicolon-delimited string into
 * DeviceConnectionInfo entries, pairing optional status: and role: sections with the device ids by
 * index, and keeps the replaced entries as the previous list. The profile parse version decides
 * how managementLevel is read: null or "1.00" compares it with a single level value, while other
 * versions test bits chosen by schedule type 1 or 2. keepStatusConsistent can copy the overall
 * status onto every device entry, except when a 3.0+ profile came with per-device status. Equality
 * and hashing use only business id, local device id and package name.
 */
package com.hihonor.controlcenter_aar.bean;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.controlcenter_aar.common.DccAarLog;
import com.hihonor.controlcenter_aar.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * business info
 *
 */
@SuppressWarnings("all")
public class HnBusinessInfo {
    /**
     * Values for businessSwitch; isRunning and isConnecting both require BUSINESS_SWITCH_ON, and
     * the two-argument constructor starts at UNKNOWN.
     */
    public static final int BUSINESS_SWITCH_UNKNOWN = -1;
    public static final int BUSINESS_SWITCH_UNSUPPORTED = 0;
    public static final int BUSINESS_SWITCH_OFF = 1;
    public static final int BUSINESS_SWITCH_ON = 2;
    /**
     * Shared by the overall connectStatus and each DeviceConnectionInfo status; setConnectStatus
     * records an expiry time only for CONNECTING.
     */
    public static final int CONNECT_STATUS_UNKNOWN = -1;
    public static final int CONNECT_STATUS_OFF = 0;
    public static final int CONNECT_STATUS_RUNNING = 1;
    public static final int CONNECT_STATUS_CONNECTING = 2;
    /**
     * Mode codes as ints, while the connectMode field itself is held and returned as a String.
     */
    public static final int CONNECT_MODE_UNKNOWN = -1;
    public static final int CONNECT_MODE_ACCOMPANYING_MIRROR = 0;
    public static final int CONNECT_MODE_ACCOMPANYING_EXTEND = 1;
    public static final int CONNECT_MODE_ACCOMPANYING_SHARE = 2;

    /*
     * LEVEL_SCHEDULABLE = 0, LEVEL_DISPLAYABLE = 1, LEVEL_RECORD_ONLY = 2
     */
    public static final int LEVEL_UNKNOWN = -1;
    /**
     * Compared with == only when the profile version is null or exactly "1.00"; for other versions
     * managementLevel is read as a bit mask and these values are not used.
     */
    public static final int LEVEL_SCHEDULABLE = 0X00;
    public static final int LEVEL_DISPLAYABLE = 0X01;
    public static final int LEVEL_RECORD_ONLY = 0X02;
    public static final String TAG = "HnBusinessInfo";

    /**
     * Plain codes for businessConnectType, one value at a time, unlike the SUPPORT_ constants
     * below which are single bits that can be combined.
     */
    public static final int BUSINESS_CONNECT_TYPE_ONEHOP = 0;
    public static final int BUSINESS_CONNECT_TYPE_MAGICLINK = 1;
    public static final int BUSINESS_CONNECT_TYPE_OTHER = 2;
    public static final int BUSINESS_CONNECT_TYPE_INTERNET = 4;

    /**
     * Single bits for physicalConnectType, so several can be OR'd together, e.g. 0x01 | 0x04 = 5
     * for both Bluetooth and WLAN.
     */
    public static final int PHYSICAL_CONNECT_TYPE_BLUETOOTH = 0X01;
    public static final int PHYSICAL_CONNECT_TYPE_WIFI_P2P = 0X02;
    public static final int PHYSICAL_CONNECT_TYPE_WLAN = 0X04;

    /**
     * Single bits for supportConnectType; e.g. 0x01 | 0x08 = 9 marks both one-hop and internet
     * support.
     */
    public static final int SUPPORT_CONNECT_TYPE_ONEHOP = 0X01;
    public static final int SUPPORT_CONNECT_TYPE_MAGICLINK = 0X02;
    public static final int SUPPORT_CONNECT_TYPE_OTHER = 0X04;
    public static final int SUPPORT_CONNECT_TYPE_INTERNET = 0X08;

    /**
     * DCC
     */
    public static final String BID_CONTROL_CENTER = "DccControlCenter";

    /**
     * Honor Share
     */
    public static final String BID_HONOR_SHARE = "DccHonorShare";

    /**
     * File Share
     */
    public static final String BID_FILE_SHARE = "DccFileShare";

    /**
     * Wireless Projection/Screen Mirroring
     */
    public static final String BID_PHONE_OR_PAD_MIRACAST = "DccPhoneOrPadMiracast";

    /**
     * Phone or pad cast plus
     */
    public static final String BID_PHONE_OR_PAD_CAST_PLUS = "DccPhoneOrPadCastPlus";

    /**
     * virtual collaboration
     */
    public static final String BID_VIRTUAL_COLLABORATION = "DccVirtualCollaboration";

    /**
     * Phone Pad Collaboration
     */
    public static final String BID_PHONE_PAD_COLLABORATION = "DccPhonePadCollaboration";

    /**
     * Super Desktop
     */
    public static final String BID_SUPER_DESKTOP = "DccSuperDesktop";

    /**
     * Phone PC Collaboration
     */
    public static final String BID_PHONE_PC_COLLABORATION = "DccPhonePcCollaboration";

    /**
     * WiFi Share
     */
    public static final String BID_HN_NETWORK_SHARE = "HnNetworkShare";

    /**
     * AET Service
     */
    public static final String BID_AET_SERVICE = "DccAETService";

    /**
     * DFS
     */
    public static final String BID_DCC_DFS = "DccDFS";

    /**
     * pc pad accompanying
     */
    public static final String BID_PC_PAD_ACCOMPANYING = "DccPcPadAccompanying";

    /**
     * pad osd cast
     */
    public static final String BID_PAD_OSD_CAST = "DccPadOsdCast";

    /**
     * Super Notification OSD Cast
     */
    public static final String BID_SUPER_NOTIFICATION_OSD_CAST = "DccSuperNotificationOsdCast";

    /**
     * dcc control center v2
     */
    public static final String BID_CONTROL_CENTER_V2 = "DccControlCenterV2";

    /**
     * Remote controller
     */
    public static final String BID_REMOTE_CONTROLLER = "DccRemoteController";

    /**
     * My watch panel
     */
    public static final String BID_MY_WATCH_PANEL = "DccMyWatchPanel";

    /*
     * PC TV cast
     */
    public static final String BID_PC_TV_CAST = "DccPcTVCast";

    /**
     * File Circulation
     */
    public static final String BID_FILE_CIRCULATION = "DccFileCirculation";

    /**
     * Super io
     */
    public static final String BID_SUPER_IO = "superIo";

    /**
     * Super Notify
     */
    public static final String BID_SUPER_NOTIFICATION = "superNotification";

    /**
     * Super Call
     */
    public static final String BID_SUPER_CALL = "superCall";

    /**
     * Super Handoff
     */
    public static final String BID_SUPER_HAND_OFF = "superHandoff";

    /**
     * Cross Device Service Share
     */
    public static final String BID_CROSS_DEVICE_SERVICE_SHARE = "ixveTroServiceShare";

    /**
     * printShare
     */
    public static final String BID_PRINT_SHARE = "printShare";

    /**
     * Cross Device Hardware Share
     */
    public static final String BID_CROSS_DEVICE_HARDWARE_SHARE = "ixveTroHardwareShare";

    /**
     * hnCollectSync
     */
    public static final String BID_HN_COLLECT_SYNC = "hnCollectSync";

    /**
     * OCR Scan Service Share
     */
    public static final String BID_CROSS_OCR_SCAN_SERVICE_SHARE = "crossOcrScanServiceShare";

    /**
     * Lifetime of the CONNECTING state in milliseconds: setConnectStatus sets
     * connectingStatusInvalidTime to the current time plus 30000.
     */
    private static final int CONNECTING_STATUS_VALID_DURATION = 30 * 1000;
    /**
     * Stored in connectingStatusInvalidTime for every status other than CONNECTING, meaning no
     * expiry is pending.
     */
    private static final int CONNECTING_STATUS_INVALID_TIME = 0;
    /**
     * businessId and localDeviceId are fixed at construction and, together with packageName, are
     * the only fields equals and hashCode look at.
     */
    private final String businessId;
    private final String localDeviceId;
    // business switch
    private int businessSwitch;

    // business status
    private int connectStatus;

    // business mode
    private String connectMode;

    // disconnect or not | record only or not
    private int managementLevel;

    // devices which self is concting with
    private Map<String, DeviceConnectionInfo> connectDeviceIdMap;
    /**
     * Snapshot of the entries that setConnectDeviceId replaced; stays null until that setter runs
     * on an existing map.
     */
    private List<DeviceConnectionInfo> previousConnectionInfoList;

    // devices support by the other side
    private List<HnDeviceProductType> remoteDeviceTypeSupported;
    // business local physical connect type
    private int physicalConnectType;
    // business remote device connect type
    private int businessConnectType;
    /**
     * Bit mask built from the SUPPORT_CONNECT_TYPE_ values.
     */
    private int supportConnectType;

    private String packageName;
    private String businessName;

    /**
     * Profile属性版本
     */
    private String profileParseVersion;
    /**
     * Bit mask tested against HnDeviceProductType.getIndex() in isPreferredDevice; left at 0
     * unless setPreferredDeviceType is called.
     */
    private int preferredDeviceType;
    /**
     * Set to 99 by the two-argument constructor; the deprecated constructor takes it from its
     * caller.
     */
    private int maxConnectDeviceNum;

    private int dccAccess;
    /**
     * Epoch milliseconds after which a CONNECTING status is considered stale; 0 when not
     * connecting. Exposed only through its getter.
     */
    private long connectingStatusInvalidTime;
    private boolean isLaunchedByControlCenter;
    // 数据上报补充内部版本
    private int innerVersion;

    // 依赖的其他服务
    private List<String> requiredSvcList;
    // 冲突的服务
    private List<String> conflictSvcList;

    /**
     * constructor
     *
     * @param businessId   businessId
     * @param localDeviceId localDeviceId
     */
    public HnBusinessInfo(String businessId, String localDeviceId) {
        // Every status field starts at its UNKNOWN sentinel; packageName and profileParseVersion
        // stay null, so equals compares packageName as null and the management checks use the
        // single-value rules until the setters run.
        this.businessId = businessId;
        this.localDeviceId = localDeviceId;

        this.businessSwitch = BUSINESS_SWITCH_UNKNOWN;
        this.connectStatus = CONNECT_STATUS_UNKNOWN;
        this.managementLevel = LEVEL_UNKNOWN;
        this.maxConnectDeviceNum = 99;
        // A ConcurrentHashMap here; setConnectDeviceId later clears and refills this same instance
        // rather than replacing it.
        this.connectDeviceIdMap = new ConcurrentHashMap<>();
        this.previousConnectionInfoList = null;

        this.remoteDeviceTypeSupported = new ArrayList<>();
    }

    /**
     * Copies each argument into its field; preferredDeviceType, profileParseVersion and
     * innerVersion keep their defaults, so the management checks follow the single-value rules for
     * objects built this way.
     */
    @Deprecated
    public HnBusinessInfo(String businessId, String packageName, String localDeviceId, String businessName,
        int businessSwitch, int connectStatus, String connectMode, int managementLevel, int physicalConnectType,
        int businessConnectType, boolean isLaunchedByControlCenter, int remoteDeviceTypeBits, int maxConnectDeviceNum,
        List<String> cntPhysicalDevTypeSupported, int dccAccess, int supportConnectType) {
        this.businessId = businessId;
        this.packageName = packageName;
        this.localDeviceId = localDeviceId;
        this.businessName = businessName;
        this.businessSwitch = businessSwitch;
        this.connectStatus = connectStatus;
        this.connectMode = connectMode;
        this.managementLevel = managementLevel;
        this.physicalConnectType = physicalConnectType;
        this.businessConnectType = businessConnectType;
        this.isLaunchedByControlCenter = isLaunchedByControlCenter;

        this.dccAccess = dccAccess;
        this.supportConnectType = supportConnectType;
        this.maxConnectDeviceNum = maxConnectDeviceNum;
        // A plain HashMap here, unlike the two-argument constructor; setConnectDeviceId keeps
        // whichever map instance exists.
        this.connectDeviceIdMap = new HashMap<>();
        this.remoteDeviceTypeSupported = new ArrayList<>();
        // Must run after the list above is created; it clears that list and adds each product type
        // whose index shares a bit with the mask.
        setRemoteDeviceTypeSupportedByBit(remoteDeviceTypeBits);
    }

    /**
     * Trims and parses one status item, falling back to -1, which equals CONNECT_STATUS_UNKNOWN: "
     * 2 " gives 2 and "x" gives -1.
     */
    private Integer convertStrToInt(String status) {
        try {
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "parse int e: " + status);
            return -1;
        }
    }

    /**
     * Splits with divider as a String.split pattern, drops empty pieces and repeats while keeping
     * first-seen order: "a;;b;a" gives [a, b]; null or empty input gives a new empty list.
     */
    private List<String> convertStrToList(String statusArray, String divider) {
        if (TextUtils.isEmpty(statusArray)) {
            return new ArrayList();
        }

        String[] temp = statusArray.split(divider);
        List<String> currentCntDevList = new ArrayList<>();
        for (String s : temp) {
            // 当配置属性不包含;只会有一个属性
            if (TextUtils.isEmpty(s) || currentCntDevList.contains(s)) {
                continue;
            }

            currentCntDevList.add(s);
        }

        return currentCntDevList;
    }

    /**
     * Worked example: "d1;d2;status:1,2;role:sink,source;" has "status:" at 6, so the ids are
     * "d1;d2", the status text is "1,2" and the role text is "sink,source"; d1 becomes status 1
     * with role sink and d2 status 2 with role source. Without any "status:" the whole string is
     * treated as the id list.
     */
    private Map<String, DeviceConnectionInfo> parseConnectDeviceInfo(String connectDevInfo) {
        if (TextUtils.isEmpty(connectDevInfo)) {
            return new HashMap<>();
        }
        // 获取状态信息、以及状态信息后的;位置
        // 格式包括: status:1,2,1; status:1; status:;  status:1, 2, 1
        //          devId1;devId2;devId3;status:1; 都为status方式，无“；”连接
        //          devId1;devId2;devId3或者devId1;
        int stsPos = connectDevInfo.toLowerCase(Locale.US).indexOf("status:");
        String status = null;
        String deviceIdList;
        int rolePos = -1;
        if (stsPos >= 0) {
            int endPos = connectDevInfo.indexOf(";", stsPos);
            String statusInfo;
            // The status text runs from just past the seven characters of "status:" to the next
            // ';', or to the end of the string when no ';' follows.
            if (endPos > stsPos) {
                statusInfo = connectDevInfo.substring(stsPos + 7, endPos);
            } else {
                statusInfo = connectDevInfo.substring(stsPos + 7);
            }
            status = statusInfo;

            // stsPos - 1 drops the ';' that separates the ids from "status:"; when the string
            // starts with "status:" the id list is empty.
            deviceIdList = stsPos > 0 ? connectDevInfo.substring(0, stsPos - 1) : "";
            // The role key is only searched after the status key, so a "role:" section is read
            // only when a "status:" section precedes it.
            rolePos = connectDevInfo.toLowerCase(Locale.US).indexOf("role:", stsPos);
        } else {
            deviceIdList = connectDevInfo;
        }

        String role = null;
        // Same extraction as for status, skipping the five characters of "role:" and stopping at
        // the next ';' or the end.
        if (rolePos > 0) {
            int endPos = connectDevInfo.indexOf(";", rolePos);
            String roleInfo;
            if (endPos > rolePos) {
                roleInfo = connectDevInfo.substring(rolePos + 5, endPos);
            } else {
                roleInfo = connectDevInfo.substring(rolePos + 5);
            }
            role = roleInfo;
        }

        // deviceIdList一定不为null
        String[] cntDevIds = deviceIdList.split(";");
        if (cntDevIds == null || cntDevIds.length == 0) {
            DccAarLog.warn(TAG, "parseCntDevInfo, status: " + status + ", role: " + role);
            return new HashMap<>();
        }

        // Status items map to ids by position; a section with status raises innerVersion to 2, one
        // without raises it to 1, and keepStatusConsistent later checks for 2.
        Integer[] cntDevSts = null;
        if (!TextUtils.isEmpty(status)) {
            String[] statusItems = status.split(",");
            cntDevSts = new Integer[statusItems.length];
            for (int i = 0; i < statusItems.length; i++) {
                cntDevSts[i] = convertStrToInt(statusItems[i]);
            }
            upgradeInnerVersion(2);
        } else {
            upgradeInnerVersion(1);
        }

        String[] roleItems = null;
        if (!TextUtils.isEmpty(role)) {
            roleItems = role.split(",");
        }

        // Ids, statuses and roles are matched by index, including skipped empty ids: for
        // "d1;;d2;status:1,2,3" d2 gets status 3. Ids beyond the status or role list keep the
        // UNKNOWN status and "unknown" role defaults, and a repeated id overwrites its earlier
        // entry.
        Map<String, DeviceConnectionInfo> connectDevMap = new HashMap<>();
        String cntDeviceIds = "";
        for (int i = 0; i < cntDevIds.length; i++) {
            DeviceConnectionInfo connInfo = new DeviceConnectionInfo();

            // 无role:时roleItems为null
            if (!TextUtils.isEmpty(cntDevIds[i])) {
                connInfo.setDeviceId(cntDevIds[i]);

                // 注意"device1;device2;device3;status:1,2,2;role:sink,source;
                if (cntDevSts != null && i < cntDevSts.length) {
                    connInfo.setStatus(cntDevSts[i]);
                }

                if (roleItems != null && i < roleItems.length) {
                    if (!TextUtils.isEmpty(roleItems[i])) {
                        connInfo.setRole(roleItems[i].trim());
                    }
                }

                connectDevMap.put(connInfo.getDeviceId(), connInfo);
                // Only the privacy-masked form of each id reaches the log line.
                cntDeviceIds += AppUtils.getPrivacyPrint(connInfo.getDeviceId()) + ";";
            }
        }

        DccAarLog.warn(
            TAG,
            "parseCntDevInfo, devId: " + cntDeviceIds + " status: " + status + "; role: " + role);
        return connectDevMap;
    }

    /**
     * Keeps the highest value seen, so a later parse without status does not lower a 2 back to 1.
     */
    private void upgradeInnerVersion(int currInnerVersion) {
        if (currInnerVersion > this.innerVersion) {
            this.innerVersion = currInnerVersion;
        }
    }

    /**
     * Identity is businessId, localDeviceId and packageName only; two objects with different
     * switch, status or devices still compare equal.
     */
    @SuppressWarnings("MissingMethodInAnnotatedOverride")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || (getClass() != obj.getClass()) || !(obj instanceof HnBusinessInfo)) {
            return false;
        }

        HnBusinessInfo businessInfo = (HnBusinessInfo) obj;
        if (!this.businessId.equals(businessInfo.businessId)
                || !this.localDeviceId.equals(businessInfo.localDeviceId)
                || !Objects.equals(this.packageName, businessInfo.packageName)) {
            return false;
        }

        return true;
    }

    public int getBusinessConnectType() {
        return businessConnectType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public int getBusinessSwitch() {
        return businessSwitch;
    }

    /**
     * Null until setConflictSvc is called; after that always a list, possibly empty.
     */
    public List<String> getConflictSvcList() {
        return conflictSvcList;
    }

    /**
     * Joins the device ids with ';' and removes the trailing separator, e.g. ids a and b give
     * "a;b" in map iteration order; an empty map gives "".
     */
    @Deprecated
    public String getConnectDeviceId() {
        String str = "";
        for (String deviceId : connectDeviceIdMap.keySet()) {
            str += deviceId + ";";
        }

        if (str.endsWith(";")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    /**
     * Returns the map's live key-set view, so later changes from setConnectDeviceId show through
     * it, and removing from it removes entries from the map.
     */
    public Set<String> getConnectDeviceIdSet() {
        if (connectDeviceIdMap == null) {
            return new HashSet<>();
        }
        return connectDeviceIdMap.keySet();
    }

    public String getConnectMode() {
        return this.connectMode;
    }

    public int getConnectStatus() {
        return this.connectStatus;
    }

    public long getConnectingStatusInvalidTime() {
        return connectingStatusInvalidTime;
    }

    /**
     * Null for an empty id, an empty map or an id with no entry.
     */
    public DeviceConnectionInfo getConnectionInfo(String remoteDeviceId) {
        if (TextUtils.isEmpty(remoteDeviceId)
                || connectDeviceIdMap == null
                || connectDeviceIdMap.isEmpty()) {
            return null;
        } else {
            return connectDeviceIdMap.get(remoteDeviceId);
        }
    }

    public int getDccAccess() {
        return dccAccess;
    }

    /**
     * A new list each call, but the DeviceConnectionInfo objects in it are the same ones the map
     * holds, so keepStatusConsistent updates affect them.
     */
    public List<DeviceConnectionInfo> getDeviceConnectionInfoList() {
        if (connectDeviceIdMap == null) {
            return new ArrayList<>();
        }

        return new ArrayList<>(connectDeviceIdMap.values());
    }

    public String getLocalDeviceId() {
        return localDeviceId;
    }

    public int getManagementLevel() {
        return this.managementLevel;
    }

    public int getMaxConnectDeviceNum() {
        return this.maxConnectDeviceNum;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPhysicalConnectType() {
        return this.physicalConnectType;
    }

    public int getPreferredDeviceType() {
        return this.preferredDeviceType;
    }

    /**
     * Null until setConnectDeviceId has replaced a map; entries are the objects that were in the
     * map at that time.
     */
    public List<DeviceConnectionInfo> getPreviousConnectionInfoList() {
        return previousConnectionInfoList;
    }

    public String getProfileParseVersion() {
        return profileParseVersion;
    }

    /**
     * Null or empty gives 0, which is below the 3.0 threshold in keepStatusConsistent; "3.00"
     * gives 3.0, and non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public float getProfileParseVersionNum() {
        if (TextUtils.isEmpty(profileParseVersion)) {
            return 0;
        } else {
            return Float.parseFloat(profileParseVersion);
        }
    }

    public List<HnDeviceProductType> getRemoteDeviceTypeSupported() {
        return this.remoteDeviceTypeSupported;
    }

    public List<String> getRequiredSvcList() {
        return requiredSvcList;
    }

    public int getSupportConnectType() {
        return supportConnectType;
    }

    @SuppressWarnings("MissingMethodInAnnotatedOverride")
    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal objects hash alike.
        return Objects.hash(businessId, localDeviceId, packageName);
    }

    public boolean isConnectDeviceIdMapEmpty() {
        return connectDeviceIdMap == null ? true : connectDeviceIdMap.isEmpty();
    }

    /**
     * A negative level returns false first. With version null or exactly "1.00" only schedule type
     * 1 can pass, when the level equals LEVEL_SCHEDULABLE. Otherwise type 1 tests bit 0x8 and type
     * 2 bit 0x400: level 0x408 with version "2.00" passes both, level 8 passes only type 1.
     */
    public boolean isConnectSchedulable(int profileVersionStasus) {
        boolean isConnectSchedulable = false;
        if (managementLevel < 0) {
            DccAarLog.error(TAG, "get managementLevel error, return !");
            return false;
        }
        // An exact string match, so a version such as "1.0" takes the bit-mask path.
        if (profileParseVersion == null || "1.00".equals(profileParseVersion)) {
            if (profileVersionStasus == 1) {
                isConnectSchedulable = managementLevel == LEVEL_SCHEDULABLE;
            } else {
                DccAarLog.warn(TAG, "profile version: " + profileParseVersion + " scheduleType:"
                    + profileVersionStasus + " is not ConnectSchedulable, return!");
            }
        } else {
            // managementLevel is a bit mask; schedule type 1 and 2 use different bits
            if (profileVersionStasus == 1) {
                isConnectSchedulable = 8 == (managementLevel & 8);
            } else if (profileVersionStasus == 2) {
                isConnectSchedulable = 1024 == (managementLevel & 0x400);
            } else {
                DccAarLog.warn(
                    TAG,
                    "isConnectSchedulable, input data error, return "
                        + isConnectSchedulable);
            }
        }

        return isConnectSchedulable;
    }

    /**
     * Any entry counts, whatever its status, unlike isConnectedWithDevice, which requires RUNNING.
     */
    public boolean isConnectWithDevice(String remoteDeviceId) {
        return connectDeviceIdMap != null && connectDeviceIdMap.containsKey(remoteDeviceId);
    }

    /**
     * True only when the device has an entry whose own status is CONNECT_STATUS_RUNNING; the
     * overall connectStatus is not consulted.
     */
    public boolean isConnectedWithDevice(String remoteDeviceId) {
        if (connectDeviceIdMap == null) {
            return false;
        }

        DeviceConnectionInfo remoteDevInfo = connectDeviceIdMap.get(remoteDeviceId);
        if (remoteDevInfo == null) {
            return false;
        }
        return remoteDevInfo.getStatus() == CONNECT_STATUS_RUNNING;
    }

    /**
     * Checks the overall fields only; connectingStatusInvalidTime is not compared here, so an
     * expired CONNECTING status still returns true.
     */
    public boolean isConnecting() {
        if (businessSwitch == BUSINESS_SWITCH_ON
                && connectStatus == HnBusinessInfo.CONNECT_STATUS_CONNECTING) {
            return true;
        }

        return false;
    }

    /**
     * Looks at the device entry's own status, which keepStatusConsistent may have overwritten with
     * the overall status.
     */
    public boolean isConnectingWithDevice(String remoteDeviceId) {
        if (connectDeviceIdMap == null) {
            return false;
        }

        DeviceConnectionInfo remoteDevInfo = connectDeviceIdMap.get(remoteDeviceId);
        if (remoteDevInfo == null) {
            return false;
        }
        return remoteDevInfo.getStatus() == CONNECT_STATUS_CONNECTING;
    }

    /**
     * Same structure as isConnectSchedulable with different bits: the single-value path needs
     * LEVEL_SCHEDULABLE under type 1, and the bit path tests 0x4 for type 1 and 0x200 for type 2,
     * e.g. level 0x204 passes both types.
     */
    public boolean isDisconnectSchedulable(int profileVersionStasus) {
        boolean isDisconnectSchedulable = false;
        if (managementLevel < 0) {
            DccAarLog.error(TAG, "get managementLevel error, return !");
            return false;
        }
        if (profileParseVersion == null || "1.00".equals(profileParseVersion)) {
            if (profileVersionStasus == 1) {
                isDisconnectSchedulable = managementLevel == LEVEL_SCHEDULABLE;
            } else {
                DccAarLog.warn(TAG, "profile version: " + profileParseVersion + " scheduleType:"
                    + profileVersionStasus + " is not DisconnectSchedulable, return!");
            }
        } else {
            if (profileVersionStasus == 1) {
                isDisconnectSchedulable = 4 == (managementLevel & 4);
            } else if (profileVersionStasus == 2) {
                isDisconnectSchedulable = 512 == (managementLevel & 0x200);
            } else {
                DccAarLog.warn(
                    TAG,
                    "isDisconnectSchedulable, input data error, return "
                        + isDisconnectSchedulable);
            }
        }

        return isDisconnectSchedulable;
    }

    /**
     * The single-value path needs LEVEL_DISPLAYABLE under type 1; the bit path tests 0x2 for type
     * 1 and 0x100 for type 2, so level 0x102 with version "2.00" passes both.
     */
    public boolean isDisplayable(int profileVersionStasus) {
        boolean isDisplayable = false;
        if (managementLevel < 0) {
            DccAarLog.error(TAG, "get managementLevel error, return!");
            return false;
        }
        if (profileParseVersion == null || "1.00".equals(profileParseVersion)) {
            if (profileVersionStasus == 1) {
                isDisplayable = managementLevel == LEVEL_DISPLAYABLE;
            } else {
                DccAarLog.warn(TAG, "profile version: " + profileParseVersion + " scheduleType:"
                    + profileVersionStasus + " is not displayable, return!");
            }
        } else {
            if (profileVersionStasus == 1) {
                isDisplayable = 2 == (managementLevel & 2);
            } else if (profileVersionStasus == 2) {
                isDisplayable = 256 == (managementLevel & 0x100);
            } else {
                DccAarLog.warn(TAG,
                    "isDisplayable, input data error, return " + isDisplayable);
            }
        }
        return isDisplayable;
    }

    public boolean isLaunchedByControlCenter() {
        return isLaunchedByControlCenter;
    }

    /**
     * Every bit of the type's index must be set in preferredDeviceType: a preference of 0b0110
     * matches an index of 0b0100 but not 0b1000.
     */
    public boolean isPreferredDevice(HnDeviceProductType deviceType) {
        return (preferredDeviceType & deviceType.getIndex()) == deviceType.getIndex();
    }

    /**
     * The single-value path needs LEVEL_RECORD_ONLY under type 1, e.g. level 2 with a null
     * version; on the bit path level 0x81 with version "2.00" passes both types.
     */
    public boolean isRecordOnly(int profileVersionStasus) {
        boolean isRecordOnly = false;
        if (managementLevel < 0) {
            DccAarLog.error(TAG, "get managementLevel error, return !");
            return false;
        }
        if (profileParseVersion == null || "1.00".equals(profileParseVersion)) {
            if (profileVersionStasus == 1) {
                isRecordOnly = managementLevel == LEVEL_RECORD_ONLY;
            } else {
                DccAarLog.warn(TAG, "profile version: " + profileParseVersion + " scheduleType:"
                    + profileVersionStasus + " is not RecordOnly, return!");
            }
        } else {
            if (profileVersionStasus == 1) {
                // Type 1 checks bit 0x1 and type 2 checks bit 0x80.
                isRecordOnly = 1 == (managementLevel & 1);
            } else if (profileVersionStasus == 2) {
                isRecordOnly = 128 == (managementLevel & 0x80);
            } else {
                DccAarLog.warn(
                    TAG,
                    "isDisplayable, input data error, return " + isRecordOnly);
            }
        }
        return isRecordOnly;
    }

    /**
     * Requires both the switch ON and the overall status RUNNING; per-device statuses are not
     * checked.
     */
    public boolean isRunning() {
        if (businessSwitch == BUSINESS_SWITCH_ON
                && connectStatus == HnBusinessInfo.CONNECT_STATUS_RUNNING) {
            return true;
        }
        return false;
    }

    /**
     * Two independent steps: strict mode only logs device entries whose status differs from an
     * overall RUNNING or OFF, changing nothing; then, when asked, the overall status is copied
     * onto each entry. A version of 3.0 or more with innerVersion 2 skips the copy: profile "3.00"
     * with a parsed status: section keeps per-device values, while profile "2.00" has them
     * overwritten.
     */
    public void keepStatusConsistent(boolean isUpdateDeviceStatus, boolean isStrictMode) {
        if (isStrictMode
                && (connectStatus == CONNECT_STATUS_RUNNING
                        || connectStatus == CONNECT_STATUS_OFF)) {
            for (DeviceConnectionInfo devInfo : connectDeviceIdMap.values()) {
                if (devInfo.getStatus() != connectStatus) {
                    DccAarLog.error(
                        TAG,
                        "inconsistent STATUS("
                            + AppUtils.getPrivacyPrint(localDeviceId)
                            + "_"
                            + businessId
                            + "): "
                            + connectStatus
                            + ", status("
                            + AppUtils.getPrivacyPrint(devInfo.getDeviceId())
                            + "): "
                            + devInfo.getStatus());
                }
            }
        }

        // Without an update request the method ends after the consistency log.
        if (!isUpdateDeviceStatus) {
            return;
        }
        // newer profiles with per-device status keep their own device status
        if (getProfileParseVersionNum() >= 3.0F && innerVersion >= 2) {
            return;
        }

        // Mutates the shared entry objects, so entries already handed out by getConnectionInfo or
        // getDeviceConnectionInfoList change too.
        for (DeviceConnectionInfo devInfo : connectDeviceIdMap.values()) {
            devInfo.setStatus(connectStatus);
            DccAarLog.info(
                TAG,
                AppUtils.getPrivacyPrint(localDeviceId)
                    + "_"
                    + businessId
                    + ", update cntedDev: "
                    + AppUtils.getPrivacyPrint(devInfo.getDeviceId())
                    + ", status: "
                    + connectStatus);
        }
    }

    public void setBusinessConnectType(int businessConnectType) {
        this.businessConnectType = businessConnectType;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessSwitch(int businessSwitch) {
        this.businessSwitch = businessSwitch;
    }

    /**
     * Replaces the list on every call; null or empty input gives an empty list, and duplicates are
     * dropped.
     */
    public void setConflictSvc(String conflictSvc) {
        this.conflictSvcList = convertStrToList(conflictSvc, ";");
    }

    /**
     * Parses first, then snapshots the current entries into previousConnectionInfoList, then
     * clears and refills the same map so key-set views from getConnectDeviceIdSet stay attached.
     * An empty string empties the map while the snapshot keeps the old entries.
     */
    public void setConnectDeviceId(String connectDevInfo) {
        Map<String, DeviceConnectionInfo> connectDeviceIdMapNew =
            parseConnectDeviceInfo(connectDevInfo);
        if (connectDeviceIdMap == null) {
            connectDeviceIdMap = new ConcurrentHashMap<>();
        } else {
            previousConnectionInfoList = new ArrayList<>(connectDeviceIdMap.values());
            connectDeviceIdMap.clear();
        }
        if (connectDeviceIdMapNew != null) {
            connectDeviceIdMap.putAll(connectDeviceIdMapNew);
        }
    }

    public void setConnectMode(String connectMode) {
        this.connectMode = connectMode;
    }

    /**
     * Also refreshes the expiry: CONNECTING set at time T expires at T + 30000 ms, and any other
     * status resets the expiry to 0.
     */
    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
        if (connectStatus == CONNECT_STATUS_CONNECTING) {
            // connecting status expires after 30 seconds
            this.connectingStatusInvalidTime =
                System.currentTimeMillis() + CONNECTING_STATUS_VALID_DURATION;
        } else {
            this.connectingStatusInvalidTime = CONNECTING_STATUS_INVALID_TIME;
        }
    }

    public void setDccAccess(int dccAccess) {
        this.dccAccess = dccAccess;
    }

    public void setLaunchedByControlCenter(boolean isLaunchedByControlCenter) {
        this.isLaunchedByControlCenter = isLaunchedByControlCenter;
    }

    public void setManagementLevel(int managementLevel) {
        this.managementLevel = managementLevel;
    }

    public void setMaxConnectDeviceNum(int maxConnectDeviceNum) {
        this.maxConnectDeviceNum = maxConnectDeviceNum;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhysicalConnectType(int physicalConnectType) {
        this.physicalConnectType = physicalConnectType;
    }

    public void setPreferredDeviceType(int preferredDeviceType) {
        this.preferredDeviceType = preferredDeviceType;
    }

    public void setProfileParseVersion(String profileParseVersion) {
        this.profileParseVersion = profileParseVersion;
    }

    /**
     * Stores the given list itself; a later setRemoteDeviceTypeSupportedByBit clears and refills
     * that same list.
     */
    public void setRemoteDeviceTypeSupported(List<HnDeviceProductType> remoteDeviceTypeSupported) {
        this.remoteDeviceTypeSupported = remoteDeviceTypeSupported;
    }

    /**
     * Any shared bit is enough, unlike isPreferredDevice, which needs every bit of the index: mask
     * 0b101 adds each type whose index has bit 0x1 or 0x4 set.
     */
    public void setRemoteDeviceTypeSupportedByBit(int remoteDeviceTypeBits) {
        if (this.remoteDeviceTypeSupported == null) {
            this.remoteDeviceTypeSupported = new ArrayList<>();
        } else {
            this.remoteDeviceTypeSupported.clear();
        }

        HnDeviceProductType[] values = HnDeviceProductType.values();
        for (int i = 0; i < values.length; i++) {
            if ((values[i].getIndex() & remoteDeviceTypeBits) != 0) {
                this.remoteDeviceTypeSupported.add(values[i]);
            }
        }
    }

    /**
     * Same splitting rules as setConflictSvc: null or empty gives an empty list.
     */
    public void setRequiredSvc(String requiredSvc) {
        this.requiredSvcList = convertStrToList(requiredSvc, ";");
    }

    public void setSupportConnectType(int supportConnectType) {
        this.supportConnectType = supportConnectType;
    }

    /**
     * Compact log form: omits the local device id and physical type, masks device ids, and leaves
     * the last ", " before the closing bracket.
     */
    public String toSimpleString() {
        StringBuilder str = new StringBuilder();
        str.append("Bs{");
        str.append(businessId);
        str.append(", swi=");
        str.append(businessSwitch);
        str.append(", sta=");
        str.append(connectStatus);

        str.append(", md=");
        str.append(connectMode);

        str.append(", man=");
        str.append(managementLevel);

        str.append(", con=");
        String cntDevice = "[";
        for (DeviceConnectionInfo connInfo : connectDeviceIdMap.values()) {
            cntDevice +=
                AppUtils.getPrivacyPrint(connInfo.getDeviceId())
                    + "-"
                    + connInfo.getStatus()
                    + "-"
                    + connInfo.getRole()
                    + ", ";
        }
        cntDevice += "]";

        str.append(cntDevice);

        str.append(", rmtSpt=");
        str.append(remoteDeviceTypeSupported);

        str.append(", bConTp=");
        str.append(businessConnectType);

        str.append(", sConTp=");
        str.append(supportConnectType);

        str.append("}");

        return str.toString();
    }

    /**
     * Fuller log form with the masked local device id and physical connect type; device ids are
     * masked as well.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("BusiInfo{");
        str.append("BID=");
        str.append(businessId);
        str.append(", devId=");
        str.append(AppUtils.getPrivacyPrint(localDeviceId));
        str.append(", switch=");
        str.append(businessSwitch);
        str.append(", status=");
        str.append(connectStatus);
        str.append(", mode=");
        str.append(connectMode);
        str.append(", manage=");
        str.append(managementLevel);

        String cntDevice = "[";
        for (DeviceConnectionInfo connInfo : connectDeviceIdMap.values()) {
            cntDevice +=
                AppUtils.getPrivacyPrint(connInfo.getDeviceId())
                    + "-"
                    + connInfo.getStatus()
                    + "-"
                    + connInfo.getRole()
                    + ", ";
        }
        // The length check keeps a bare "[" untouched when there are no devices, giving "[]".
        if (cntDevice.length() > 2 && cntDevice.endsWith(", ")) {
            cntDevice = cntDevice.substring(0, cntDevice.length() - 2);
        }
        cntDevice += "]";

        str.append(", connectDevice=");
        str.append(cntDevice);
        str.append(", remoteSupport=");
        str.append(remoteDeviceTypeSupported);
        str.append(", bConType=");
        str.append(businessConnectType);
        str.append(", pConType=");
        str.append(physicalConnectType);
        str.append("}");

        return str.toString();
    }

    /**
     * Connection record for one remote device, filled by the parser and updated by
     * keepStatusConsistent.
     */
    public static class DeviceConnectionInfo {
        private String deviceId;

        private int status;

        private String role;

        /**
         * Defaults apply to ids that have no matching status or role item in the parsed string.
         */
        public DeviceConnectionInfo() {
            status = CONNECT_STATUS_UNKNOWN;
            role = "unknown";
        }

        /**
         * Returns a new object with the same three values, so changing the copy's status or role
         * leaves the original unchanged.
         */
        public DeviceConnectionInfo getCopy() {
            DeviceConnectionInfo deviceConnectionInfo = new DeviceConnectionInfo();
            deviceConnectionInfo.setDeviceId(deviceId);
            deviceConnectionInfo.setStatus(status);
            deviceConnectionInfo.setRole(role);
            return deviceConnectionInfo;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Exact, case-sensitive match; the parser trims role items but does not lowercase them, so
         * "Sink" counts as neither sink nor source.
         */
        public boolean isSink() {
            return TextUtils.equals(role, "sink");
        }

        public boolean isSource() {
            return TextUtils.equals(role, "source");
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
