/*
 * Builds a command from a CallBusinessMessage by placing the message's two endpoints into local
 * and remote device id, type and business id. It copies operation, mode, content, version,
 * sequence, application info, callback type, timestamp and the two role device ids unchanged.
 * After construction every field can be overwritten through setters, and the callback only ever
 * arrives through setDccAarCallBack. toString and toSimpleString print the same fields, each
 * passing the four device ids through AppUtils.getPrivacyPrint.
 */
package com.hihonor.controlcenter_aar.bean;

import com.hihonor.controlcenter_aar.DccAarCallBack;
import com.hihonor.controlcenter_aar.annotation.DccExclude;
import com.hihonor.controlcenter_aar.message.CallBusinessMessage;
import com.hihonor.controlcenter_aar.utils.AppUtils;

public class CallBusinessCmd {
    private ApplicationInfo applicationInfo;
    private int callBackType;
    /**
     * The callback is not taken from the message, so it stays null until setDccAarCallBack is
     * called. It is the only field here that carries the DccExclude annotation.
     */
    @DccExclude
    private DccAarCallBack dccAarCallBack;
    /**
     * Filled from the message's getContent, so code that wants the command's text payload reads it
     * through getExtraString.
     */
    private String extraString;
    private String localBusinessId;
    private String localDeviceId;
    private String localDeviceType;
    private String mode;
    private int operation;
    private String operationDeviceId;
    private String remoteBusinessId;
    private String remoteDeviceId;
    private String remoteDeviceType;
    private String roleSourceDeviceId;
    private int sequence;
    private long timestamp;
    private int version;

    /**
     * When {@code isLocalDest} is true the message's destination is treated as the local side,
     * otherwise its source is.
     */
    public CallBusinessCmd(CallBusinessMessage callBusinessMessage, boolean isLocalDest) {
        // Example: for a message whose source is device A and whose destination is device B,
        // passing true gives local = B and remote = A. Passing false gives local = A and remote =
        // B. The business ids and device types follow their device ids in both branches.
        if (isLocalDest) {
            this.localDeviceId = callBusinessMessage.getDestDeviceId();
            this.localDeviceType = callBusinessMessage.getDestDeviceType();
            this.localBusinessId = callBusinessMessage.getDestBusinessId();
            this.remoteDeviceId = callBusinessMessage.getSourceDeviceId();
            this.remoteDeviceType = callBusinessMessage.getSourceDeviceType();
            this.remoteBusinessId = callBusinessMessage.getSourceBusinessId();
        } else {
            this.remoteDeviceId = callBusinessMessage.getDestDeviceId();
            this.remoteDeviceType = callBusinessMessage.getDestDeviceType();
            this.remoteBusinessId = callBusinessMessage.getDestBusinessId();
            this.localDeviceId = callBusinessMessage.getSourceDeviceId();
            this.localDeviceType = callBusinessMessage.getSourceDeviceType();
            this.localBusinessId = callBusinessMessage.getSourceBusinessId();
        }
        // The remaining values do not depend on which side is local, so they are copied the same
        // way for both values of isLocalDest.
        this.operation = callBusinessMessage.getOperation();
        this.mode = callBusinessMessage.getMode();
        this.extraString = callBusinessMessage.getContent();
        this.version = callBusinessMessage.getVersion();
        this.sequence = callBusinessMessage.getSequence();
        // The command holds whatever ApplicationInfo the message returns; that object's equality
        // depends only on its package name.
        this.applicationInfo = callBusinessMessage.getApplicationInfo();
        this.callBackType = callBusinessMessage.getCallBackType();
        this.timestamp = callBusinessMessage.getTimestamp();
        this.operationDeviceId = callBusinessMessage.getOperationDeviceId();
        this.roleSourceDeviceId = callBusinessMessage.getRoleSourceDeviceId();
    }

    public ApplicationInfo getApplicationInfo() {
        return this.applicationInfo;
    }

    public int getCallBackType() {
        return this.callBackType;
    }

    /**
     * Returns null for any command whose callback was never set after construction.
     */
    public DccAarCallBack getDccAarCallBack() {
        return this.dccAarCallBack;
    }

    public String getExtraString() {
        return this.extraString;
    }

    public String getLocalBusinessId() {
        return this.localBusinessId;
    }

    public String getLocalDeviceId() {
        return this.localDeviceId;
    }

    public String getLocalDeviceType() {
        return this.localDeviceType;
    }

    public String getMode() {
        return this.mode;
    }

    public int getOperation() {
        return this.operation;
    }

    public String getOperationDeviceId() {
        return this.operationDeviceId;
    }

    public String getRemoteBusinessId() {
        return this.remoteBusinessId;
    }

    public String getRemoteDeviceId() {
        return this.remoteDeviceId;
    }

    public String getRemoteDeviceType() {
        return this.remoteDeviceType;
    }

    public String getRoleSourceDeviceId() {
        return this.roleSourceDeviceId;
    }

    public int getSequence() {
        return this.sequence;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getVersion() {
        return this.version;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    public void setDccAarCallBack(DccAarCallBack dccAarCallBack) {
        this.dccAarCallBack = dccAarCallBack;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public void setLocalBusinessId(String localBusinessId) {
        this.localBusinessId = localBusinessId;
    }

    public void setLocalDeviceId(String localDeviceId) {
        this.localDeviceId = localDeviceId;
    }

    public void setLocalDeviceType(String localDeviceType) {
        this.localDeviceType = localDeviceType;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setOperationDeviceId(String operationDeviceId) {
        this.operationDeviceId = operationDeviceId;
    }

    public void setRemoteBusinessId(String remoteBusinessId) {
        this.remoteBusinessId = remoteBusinessId;
    }

    public void setRemoteDeviceId(String remoteDeviceId) {
        this.remoteDeviceId = remoteDeviceId;
    }

    public void setRemoteDeviceType(String remoteDeviceType) {
        this.remoteDeviceType = remoteDeviceType;
    }

    public void setRoleSourceDeviceId(String roleSourceDeviceId) {
        this.roleSourceDeviceId = roleSourceDeviceId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Carries the same content as toString under shortened labels. Business ids, device types,
     * mode and extraString are printed as they are, and only the four device ids go through
     * getPrivacyPrint. applicationInfo appears through its own toString, and dccAarCallBack
     * through its class's toString, or as null when unset.
     */
    public String toSimpleString() {
        return "CallBusinessCmd{lcDevId='" + AppUtils.getPrivacyPrint(this.localDeviceId) + "', lcDevType='" + this.localDeviceType + "', lcBID='" + this.localBusinessId + "', rmtDevId='" + AppUtils.getPrivacyPrint(this.remoteDeviceId) + "', rmtDevType='" + this.remoteDeviceType + "', rmtBID='" + this.remoteBusinessId + "', op=" + this.operation + ", mode='" + this.mode + "', extraStr='" + this.extraString + "', ver=" + this.version + ", seq=" + this.sequence + ", appInfo=" + this.applicationInfo + ", callBackType=" + this.callBackType + ", dccAarCallBack=" + this.dccAarCallBack + ", time=" + this.timestamp + ", roleSrcDevId=" + AppUtils.getPrivacyPrint(this.roleSourceDeviceId) + ", operDevId=" + AppUtils.getPrivacyPrint(this.operationDeviceId) + "}";
    }

    /**
     * Gives the full-label form of the same output. A new field needs adding here and in
     * toSimpleString to keep the two forms matching.
     */
    public String toString() {
        return "CallBusinessCmd{localDeviceId='" + AppUtils.getPrivacyPrint(this.localDeviceId) + "', localDeviceType='" + this.localDeviceType + "', localBusinessId='" + this.localBusinessId + "', remoteDeviceId='" + AppUtils.getPrivacyPrint(this.remoteDeviceId) + "', remoteDeviceType='" + this.remoteDeviceType + "', remoteBusinessId='" + this.remoteBusinessId + "', operation=" + this.operation + ", mode='" + this.mode + "', extraString='" + this.extraString + "', version=" + this.version + ", sequence=" + this.sequence + ", applicationInfo=" + this.applicationInfo + ", callBackType=" + this.callBackType + ", dccAarCallBack=" + this.dccAarCallBack + ", timestamp=" + this.timestamp + ", roleSrcDevId=" + AppUtils.getPrivacyPrint(this.roleSourceDeviceId) + ", operDevId=" + AppUtils.getPrivacyPrint(this.operationDeviceId) + "}";
    }
}
