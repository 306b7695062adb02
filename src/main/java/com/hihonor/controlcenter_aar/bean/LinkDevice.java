/*
 * Holds one linked device's identity, addresses, online types and the set of businesses it
 * manages, keyed by business id. Business entries are written through the two put methods,
 * setBusinessMap or refresh, and each of these marks a cached list stale so that
 * getBusinessListCopy rebuilds it on its next call. getBusinessList filters that cached list,
 * while the running, connecting and conflict queries read the live map directly. refresh copies
 * another instance with the same device id into this one, refilling the existing online-type list,
 * business map and management-level map in place rather than swapping them. Equality and hashing
 * use only the device id.
 */
package com.hihonor.controlcenter_aar.bean;

import android.text.TextUtils;

import com.hihonor.controlcenter_aar.common.DccAarLog;
import com.hihonor.controlcenter_aar.common.ShapeFeatureValues;
import com.hihonor.controlcenter_aar.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class LinkDevice {
    private static final String TAG = "LinkDevice";

    /**
     * Positions of the running and connecting lists in the result of
     * getRunningAndConnectingBusinessLists.
     */
    public static final int RUNNING_INDEX = 0;

    public static final int CONNECTING_INDEX = 1;

    // 设备id
    private final String deviceId;

    // 设备名字
    private String deviceName;

    // 设备类型
    private HnDeviceProductType hnDeviceType;

    // 设备的节点id
    private String deviceNodeId;

    // 是否是本地设备
    private boolean isSelfDevice;

    private String macAddress;

    private String ipAddress;

    /**
     * Both connect limits default to 99 and are touched here only by their getters and setters;
     * refresh does not copy them.
     */
    private int connectDevMaxCount = 99;

    private int connectSvcMaxCount = 99;

    // 设备在线状态
    private List<HnOnlineType> hnOnLineTypeList;

    // 管理中的业务集
    private volatile Map<String, HnBusinessInfo> businessMap;

    // 业务id到管理等级的映射
    private HashMap<String, Integer> businessIdToManagementLevelMap;

    /**
     * Starts at ShapeFeatureValues.DEFAULT_TYPE and changes only through setShapeFeature; refresh
     * leaves it as it is.
     */
    private int shapeFeature = ShapeFeatureValues.DEFAULT_TYPE;

    // 业务集的拷贝，当 needRefreshBusinessList 为true时，调用 getBusinessListCopy() 需要更新该列表，并置为 false
    private List<HnBusinessInfo> businessListCopy;

    // 是否需要更新业务集
    private volatile boolean needRefreshBusinessList = true;

    /**
     * Set only through its setter; refresh does not copy it.
     */
    private String profileParseVersion;

    public LinkDevice(String deviceId, String deviceName, HnDeviceProductType deviceType, String deviceNodeId,
            boolean isSelfDevice, List<HnOnlineType> onLineTypeList) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.hnDeviceType = deviceType;
        this.deviceNodeId = deviceNodeId;
        this.isSelfDevice = isSelfDevice;
        // Copies the given online types into a CopyOnWriteArrayList, so later changes to the
        // caller's list do not show here and iteration in toString works on a fixed snapshot.
        this.hnOnLineTypeList = new CopyOnWriteArrayList<>(onLineTypeList);
        // The business map starts empty, and needRefreshBusinessList starts true so the first
        // getBusinessListCopy builds the snapshot from it.
        this.businessMap = new ConcurrentHashMap<>();
        this.businessIdToManagementLevelMap = new HashMap<>();
        this.needRefreshBusinessList = true;
        this.shapeFeature = ShapeFeatureValues.DEFAULT_TYPE;
    }

    /**
     * 设备 id 相等即为同一设备
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LinkDevice device = (LinkDevice) o;
        // Only deviceId is compared, matching hashCode, so two instances with different names or
        // business maps are still equal.
        return this.deviceId.equals(device.deviceId);
    }

    /**
     * Returns the live map, not a copy, so the caller's changes alter this device; once the map
     * exists, setBusinessIdToManagementLevelMap refills this same instance.
     */
    public HashMap<String, Integer> getBusinessIdToManagementLevelMap() {
        return this.businessIdToManagementLevelMap;
    }

    /**
     * A null filter keeps every entry; otherwise an entry is kept only when filter returns true.
     * It reads the cached snapshot from getBusinessListCopy, so it reflects the map as of the last
     * rebuild, and it always returns a new list.
     */
    public List<HnBusinessInfo> getBusinessList(IBusinessFilter filter) {
        List<HnBusinessInfo> businessList = new ArrayList<>();
        for (HnBusinessInfo businessInfo : getBusinessListCopy()) {
            if (filter != null && !filter.filter(businessInfo)) {
                continue;
            }

            businessList.add(businessInfo);
        }

        return businessList;
    }

    /**
     * 获取业务集的副本，外部仅读取，不修改。
     */
    public List<HnBusinessInfo> getBusinessListCopy() {
        // Rebuilds only when a put, setBusinessMap or refresh has set the flag since the last
        // build; otherwise the same list instance is returned again, so every caller shares it and
        // must not change it.
        if (this.needRefreshBusinessList) {
            // The copy follows the map's iteration order, which ConcurrentHashMap does not fix.
            this.businessListCopy = new ArrayList<>(this.businessMap.values());
            this.needRefreshBusinessList = false;
        }
        return this.businessListCopy;
    }

    /**
     * 获取所有运行中的业务集
     */
    public List<HnBusinessInfo> getRunningHnBusinessInfoList() {
        // Reads the live map rather than the cached snapshot, so entries added since the last
        // getBusinessListCopy are included.
        List<HnBusinessInfo> runningBusinessInfoList = new ArrayList<>();

        for (HnBusinessInfo businessInfo : this.businessMap.values()) {
            if (!businessInfo.isRunning()) {
                continue;
            }

            runningBusinessInfoList.add(businessInfo);
        }
        return runningBusinessInfoList;
    }

    /**
     * @return 运行业务集的businessId，以逗号分隔
     */
    public String getRunningBusinessString() {
        // Example: running businesses with ids a and b build "a,b,", and the final comma is cut to
        // give "a,b"; with none running, the empty string is returned unchanged. The order of ids
        // follows the map's iteration order.
        StringBuilder runningServices = new StringBuilder();
        for (HnBusinessInfo businessInfo : this.businessMap.values()) {
            if (businessInfo.isRunning()) {
                runningServices.append(businessInfo.getBusinessId());
                runningServices.append(",");
            }
        }

        String runningServicesStr = runningServices.toString();
        if (TextUtils.isEmpty(runningServicesStr)) {
            return runningServicesStr;
        }
        return runningServicesStr.substring(0, runningServicesStr.length() - 1);
    }

    /**
     * providerConflictingBsList 和当前设备运行中的业务集求交集
     */
    public List<HnBusinessInfo> getConflictRunningBsList(Set<HnBusinessInfo> providerConflictingBsList) {
        List<HnBusinessInfo> runningBsAndProviderIntersection = new ArrayList<>();
        // A null set yields an empty list, not null.
        if (providerConflictingBsList == null) {
            return runningBsAndProviderIntersection;
        }

        for (HnBusinessInfo runningBusinessInfo : this.businessMap.values()) {
            if (!runningBusinessInfo.isRunning()) {
                continue;
            }

            // Membership is decided by the set's contains, so it depends on how HnBusinessInfo
            // defines equality and hashing.
            if (!providerConflictingBsList.contains(runningBusinessInfo)) {
                continue;
            }

            runningBsAndProviderIntersection.add(runningBusinessInfo);
        }

        return runningBsAndProviderIntersection;
    }

    public List<HnBusinessInfo> getConflictingBusinessList() {
        // Collects every entry that is running or connecting, using a parallel stream over the
        // live map values.
        return businessMap.values().parallelStream()
                .filter(business -> business.isRunning() || business.isConnecting())
                .collect(Collectors.toList());
    }

    public int getConnectDevMaxCount() {
        return this.connectDevMaxCount;
    }

    public int getConnectSvcMaxCount() {
        return this.connectSvcMaxCount;
    }

    public List<HnBusinessInfo> getConnectingHnBusinessInfoList() {
        List<HnBusinessInfo> connectingBusinessInfoList = new ArrayList<>();

        // An entry counts when isConnecting is true, whether or not it is also running.
        for (HnBusinessInfo businessInfo : this.businessMap.values()) {
            if (businessInfo.isConnecting()) {
                connectingBusinessInfoList.add(businessInfo);
            }
        }
        return connectingBusinessInfoList;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceNodeId() {
        return this.deviceNodeId;
    }

    public HnDeviceProductType getDeviceType() {
        return this.hnDeviceType;
    }

    public HnBusinessInfo getHnBusinessInfo(String businessId) {
        // A null or empty id returns null without a lookup.
        if (this.businessMap == null || TextUtils.isEmpty(businessId)) {
            return null;
        }

        return this.businessMap.get(businessId);
    }

    public List<HnBusinessInfo> getHnBusinessInfos(List<String> businessIds) {
        // Returns null, not an empty list, when the id list is null or empty.
        if (this.businessMap == null || businessIds == null || businessIds.isEmpty()) {
            return null;
        }

        List<HnBusinessInfo> businessInfos = new ArrayList<>();
        // Empty ids are skipped silently and unknown ids are skipped with a warning, so the result
        // can be shorter than the input; it keeps the input's order.
        for (String businessId : businessIds) {
            if (TextUtils.isEmpty(businessId)) {
                continue;
            }

            HnBusinessInfo businessInfo = this.businessMap.get(businessId);
            if (businessInfo == null) {
                DccAarLog.warn(TAG, "getBsInfos, info not exist.");
                continue;
            }

            businessInfos.add(businessInfo);
        }

        return businessInfos;
    }

    /**
     * Returns the live list; refresh and setHnOnLineTypeList refill this same instance.
     */
    public List<HnOnlineType> getHnOnLineTypeList() {
        return this.hnOnLineTypeList;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getProfileParseVersion() {
        return this.profileParseVersion;
    }

    /**
     * 返回： [[运行中的业务集们],[连接中的业务集们]]
     */
    public List<List<HnBusinessInfo>> getRunningAndConnectingBusinessLists(IBusinessFilter filter) {
        List<HnBusinessInfo> runningBss = new ArrayList<>();
        List<HnBusinessInfo> connectingBss = new ArrayList<>();
        List<List<HnBusinessInfo>> businessLists = new ArrayList<>();
        // An entry that is running and passes the filter goes only to the running list because of
        // the continue. One that is running but rejected still reaches the connecting check, where
        // the filter is asked again.
        for (HnBusinessInfo businessInfo : this.businessMap.values()) {
            if (businessInfo.isRunning() && (filter == null || filter.filter(businessInfo))) {
                runningBss.add(businessInfo);
                continue;
            }
            if (businessInfo.isConnecting() && (filter == null || filter.filter(businessInfo))) {
                connectingBss.add(businessInfo);
            }
        }
        // Added at index 0 and then 1 into an empty list, so the order of these two calls must
        // match the index constants.
        businessLists.add(RUNNING_INDEX, runningBss);
        businessLists.add(CONNECTING_INDEX, connectingBss);
        return businessLists;
    }

    public int getShapeFeature() {
        return this.shapeFeature;
    }

    /**
     * 仅基于设备 id
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.deviceId);
    }

    /**
     * Treats a null map the same as an empty one.
     */
    public boolean isBusinessMapEmpty() {
        return this.businessMap == null || this.businessMap.isEmpty();
    }

    /**
     * treatFoldPhoneAsPhone 为 true 时，Phone 与 FoldPhone 视为同一类型
     */
    public boolean isSameDeviceType(LinkDevice linkDevice, boolean treatFoldPhoneAsPhone) {
        // A null device, or a null type on either side, gives false.
        if (linkDevice == null || getDeviceType() == null || linkDevice.getDeviceType() == null) {
            return false;
        }

        if (!treatFoldPhoneAsPhone) {
            return getDeviceType().equals(linkDevice.getDeviceType());
        }

        if (getDeviceType().equals(linkDevice.getDeviceType())) {
            return true;
        }

        // Example: with the flag true, Phone against FoldPhone and FoldPhone against Phone both
        // give true, while any other pair of different types gives false.
        return (getDeviceType().equals(HnDeviceProductType.Phone) && linkDevice.getDeviceType()
                .equals(HnDeviceProductType.FoldPhone))
                || (getDeviceType().equals(HnDeviceProductType.FoldPhone) && linkDevice.getDeviceType()
                .equals(HnDeviceProductType.Phone));
    }

    public boolean isSelfDevice() {
        return this.isSelfDevice;
    }

    // 由内部遍历 businessMap，对每个业务执行操作
    public void iterateBusinessMap(IBusinessIterate oper) {
        // oper must be non-null. Iterates the live ConcurrentHashMap values, whose iterator does
        // not throw ConcurrentModificationException, so oper may put entries while it runs; those
        // entries may or may not be visited.
        for (HnBusinessInfo businessInfo : this.businessMap.values()) {
            oper.execute(businessInfo);
        }
    }

    /**
     * Like the NoLock variant, this marks the cached snapshot stale, so the next
     * getBusinessListCopy rebuilds it from the map.
     */
    public void putIntoOrUpdateBusinessMapLocked(HnBusinessInfo info) {
        if (info == null) {
            DccAarLog.error(TAG, "putIntoOrUpdateBusinessMapLocked, null");
            return;
        }
        // The business id becomes the key, replacing any entry with the same id; a null id would
        // throw, since ConcurrentHashMap rejects null keys.
        this.businessMap.put(info.getBusinessId(), info);
        this.needRefreshBusinessList = true;
    }

    public void putIntoOrUpdateBusinessMapNoLock(HnBusinessInfo info) {
        if (info == null) {
            DccAarLog.error(TAG, "putIntoOrUpdateBusinessMapNoLock, null");
            return;
        }
        // Stores the entry under its business id and replaces any earlier one, exactly as the
        // Locked variant does.
        this.businessMap.put(info.getBusinessId(), info);
        this.needRefreshBusinessList = true;
    }

    /**
     * 根据 device 中的内容刷新本设备
     */
    public boolean refresh(LinkDevice newDevice) {
        // newDevice must be non-null. When this id is null or the ids differ, nothing is copied
        // and false is returned after logging both ids through AppUtils.getPrivacyPrint.
        if (this.deviceId == null || !this.deviceId.equals(newDevice.getDeviceId())) {
            DccAarLog.error(TAG, "deviceId null or not equal, original deviceId : "
                    + AppUtils.getPrivacyPrint(deviceId) + " , new deviceId : "
                    + AppUtils.getPrivacyPrint(newDevice.getDeviceId()));
            return false;
        }

        // Copies the name, type, self flag, addresses, online types, business map, management
        // levels and node id. The connect limits, shape feature and profile parse version keep
        // their current values.
        this.deviceName = newDevice.deviceName;
        this.hnDeviceType = newDevice.hnDeviceType;
        this.isSelfDevice = newDevice.isSelfDevice;
        this.macAddress = newDevice.macAddress;
        this.ipAddress = newDevice.ipAddress;
        // These setters refill the existing collections, so references already handed out by the
        // getters see the new contents.
        setHnOnLineTypeList(newDevice.hnOnLineTypeList);

        setBusinessMap(newDevice.businessMap);
        setBusinessIdToManagementLevelMap(newDevice.businessIdToManagementLevelMap);

        this.deviceNodeId = newDevice.deviceNodeId;
        return true;
    }

    public void setBusinessIdToManagementLevelMap(HashMap<String, Integer> businessIdToManagementLevelMap) {
        // When no map exists yet, the caller's map is adopted by reference; otherwise the current
        // instance is cleared and the caller's entries are copied into it.
        if (this.businessIdToManagementLevelMap == null) {
            this.businessIdToManagementLevelMap = businessIdToManagementLevelMap;
            return;
        }

        this.businessIdToManagementLevelMap.clear();
        if (this.businessIdToManagementLevelMap != null) {
            this.businessIdToManagementLevelMap.putAll(businessIdToManagementLevelMap);
        }
    }

    /**
     * 用新的业务集替换当前业务集，并标记需要刷新副本
     */
    public void setBusinessMap(Map<String, HnBusinessInfo> newBusinessMap) {
        // The current map is cleared and refilled rather than replaced, so the ConcurrentHashMap
        // created in the constructor stays in use. The flag set afterwards makes the next
        // getBusinessListCopy rebuild.
        if (this.businessMap == null) {
            this.businessMap = newBusinessMap;
        } else {
            this.businessMap.clear();
            this.businessMap.putAll(newBusinessMap);
        }
        this.needRefreshBusinessList = true;
    }

    public void setConnectDevMaxCount(int connectDevMaxCount) {
        this.connectDevMaxCount = connectDevMaxCount;
    }

    public void setConnectSvcMaxCount(int connectSvcMaxCount) {
        this.connectSvcMaxCount = connectSvcMaxCount;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNodeId(String deviceNodeId) {
        this.deviceNodeId = deviceNodeId;
    }

    public void setDeviceType(HnDeviceProductType deviceType) {
        this.hnDeviceType = deviceType;
    }

    /**
     * 新的 onLineTypeList 赋值到当前的 list 中，保持当前list的地址不变。
     */
    public void setHnOnLineTypeList(List<HnOnlineType> onLineTypeList) {
        // A null argument leaves the existing list empty.
        if (this.hnOnLineTypeList == null) {
            this.hnOnLineTypeList = new CopyOnWriteArrayList<>(onLineTypeList);
        } else {
            this.hnOnLineTypeList.clear();
            if (onLineTypeList != null) {
                this.hnOnLineTypeList.addAll(onLineTypeList);
            }
        }
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setProfileParseVersion(String profileParseVersion) {
        this.profileParseVersion = profileParseVersion;
    }

    public void setSelfDevice(boolean selfDevice) {
        isSelfDevice = selfDevice;
    }

    public void setShapeFeature(int shapeFeature) {
        this.shapeFeature = shapeFeature;
    }

    @Override
    public String toString() {
        StringBuilder onLineTypes = new StringBuilder();
        // Example: a list holding X_ONLINE and Y_ONLINE prints as "[X, Y, ]", keeping the trailing
        // separator; a null or empty list prints nothing between the equals sign and the closing
        // brace.
        if (hnOnLineTypeList != null && !hnOnLineTypeList.isEmpty()) {
            onLineTypes.append('[');
            for (HnOnlineType onlineType : hnOnLineTypeList) {
                onLineTypes.append(onlineType.name().replace("_ONLINE", ""));
                onLineTypes.append(", ");
            }
            onLineTypes.append(']');
        }

        // Calls name() on the device type, so it needs a non-null type; the name, id and node id
        // pass through AppUtils.getPrivacyPrint.
        return "{devName=" + AppUtils.getPrivacyPrint(deviceName) + ", devType=" + hnDeviceType.name() + ", devId="
                + AppUtils.getPrivacyPrint(deviceId) + ", nodeId=" + AppUtils.getPrivacyPrint(deviceNodeId)
                + ", onlineType=" + onLineTypes.toString() + "}";
    }

    /**
     * Returning true keeps the entry in getBusinessList and getRunningAndConnectingBusinessLists.
     */
    public interface IBusinessFilter {
        boolean filter(HnBusinessInfo hnBusinessInfo);
    }

    /**
     * Callback run once per map entry by iterateBusinessMap.
     */
    public interface IBusinessIterate {
        void execute(HnBusinessInfo info);
    }
}
