/*
 * Carries a call-business request between devices as a DccMessage. The CallBusinessCmd constructor
 * copies a command's local fields into the source side and its remote fields into the destination
 * side. equalsCallBusinessCmd later checks whether a command refers to the same call in either
 * direction. The other accessors read and overwrite the fields with no checks. Both string forms
 * mask the four device ids through AppUtils.getPrivacyPrint before they are printed.
 */
package com.hihonor.controlcenter_aar.message;

import android.text.TextUtils;

import com.hihonor.controlcenter_aar.bean.ApplicationInfo;
import com.hihonor.controlcenter_aar.bean.CallBusinessCmd;
import com.hihonor.controlcenter_aar.utils.AppUtils;

import java.util.Objects;

public class CallBusinessMessage extends DccMessage {
    /**
     * Compared with ApplicationInfo's own equals in equalsCallBusinessCmd and printed through its
     * toString.
     */
    protected ApplicationInfo applicationInfo;

    protected int callBackType;

    protected int operation;

    protected String destDeviceType;

    protected String mode;

    protected String operationDeviceId;

    protected String roleSourceDeviceId;

    protected String sourceDeviceType;

    /**
     * Leaves every field at its Java default, so messageType stays null until setMessageType is
     * called; callers fill the fields through the setters.
     */
    public CallBusinessMessage() {
    }

    /**
     * Creates a message from a call business command
     *
     * @param cmd callbusiness command
     */
    public CallBusinessMessage(CallBusinessCmd cmd) {
        // Local values become source and remote values become destination, so a command from
        // device A to B gives sourceDeviceId A and destDeviceId B. cmd must not be null, because
        // the first getter call would throw. additionalStr is not copied and stays null.
        super();
        this.mode = cmd.getMode();
        this.operation = cmd.getOperation();
        this.sourceDeviceType = cmd.getLocalDeviceType();
        this.destDeviceType = cmd.getRemoteDeviceType();
        this.sourceBusinessId = cmd.getLocalBusinessId();
        this.destBusinessId = cmd.getRemoteBusinessId();
        this.sourceDeviceId = cmd.getLocalDeviceId();
        this.destDeviceId = cmd.getRemoteDeviceId();
        // The type tag is fixed here rather than taken from the command, and the command's extra
        // string becomes content.
        this.messageType = "CallBusinessMessage";
        this.content = cmd.getExtraString();
        this.version = cmd.getVersion();
        this.sequence = cmd.getSequence();
        this.applicationInfo = cmd.getApplicationInfo();
        this.callBackType = cmd.getCallBackType();
        this.timestamp = cmd.getTimestamp();
        this.operationDeviceId = cmd.getOperationDeviceId();
        this.roleSourceDeviceId = cmd.getRoleSourceDeviceId();
    }

    /**
     * Determine whether the callBusinessCmd matches: 1. Timestamp, operation, mode, and applicationInfo match 2.
     * sourceDeviceId and destDeviceId ,sourceBusinessId and destBusinessId  match 2-1. sourceDeviceId ==
     * cmd.LocalDeviceId && destDeviceId == cmd.RemoteDeviceId && sourceBusinessId ==
     * cmd.LocalBusinessId&&destBusinessId == cmd.RemoteBusinessId 2-2. sourceDeviceId == cmd.RemoteDeviceId &&
     * destDeviceId == cmd.LocalDeviceId && sourceBusinessId == cmd.RemoteBusinessId && destBusinessId ==
     * cmd.LocalBusinessId
     *
     * @param cmd command to compare with
     * @return true if the command matches this message
     */
    public boolean equalsCallBusinessCmd(CallBusinessCmd cmd) {
        // instanceof is false for null, so a null command returns false here instead of throwing
        // in the getters below.
        if (!(cmd instanceof CallBusinessCmd)) {
            return false;
        }
        // Timestamp and operation are compared as primitives; mode uses TextUtils.equals, which
        // also counts two null modes as equal.
        boolean timestampFlag = this.timestamp == cmd.getTimestamp();
        boolean operationFlag = this.operation == cmd.getOperation();
        boolean modeFlag = TextUtils.equals(this.mode, cmd.getMode());
        // Relies on ApplicationInfo's equals; two null infos match.
        boolean applicationInfoFlag = Objects.equals(this.applicationInfo, cmd.getApplicationInfo());

        boolean deviceIdAndBusinessIdNormalFlag =
            (TextUtils.equals(this.sourceDeviceId, cmd.getLocalDeviceId()) && TextUtils.equals(this.destDeviceId,
                cmd.getRemoteDeviceId()) && TextUtils.equals(this.sourceBusinessId, cmd.getLocalBusinessId())
                && TextUtils.equals(this.destBusinessId, cmd.getRemoteBusinessId()));

        // Take a message with source device A, dest device B, source business X and dest business
        // Y. It matches a command whose local values are B and Y and whose remote values are A and
        // X.
        boolean deviceIdAndBusinessIdReverseFlag =
            (TextUtils.equals(this.destDeviceId, cmd.getLocalDeviceId()) && TextUtils.equals(this.sourceDeviceId,
                cmd.getRemoteDeviceId()) && TextUtils.equals(this.destBusinessId, cmd.getLocalBusinessId())
                && TextUtils.equals(this.sourceBusinessId, cmd.getRemoteBusinessId()));

        // Version, sequence, content, callBackType, both device types, operationDeviceId and
        // roleSourceDeviceId play no part in the match.
        return timestampFlag && operationFlag && modeFlag && applicationInfoFlag && (deviceIdAndBusinessIdNormalFlag
            || deviceIdAndBusinessIdReverseFlag);
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public int getCallBackType() {
        return callBackType;
    }

    public String getDestDeviceType() {
        return destDeviceType;
    }

    public String getMode() {
        return mode;
    }

    public int getOperation() {
        return operation;
    }

    public String getOperationDeviceId() {
        return operationDeviceId;
    }

    public String getRoleSourceDeviceId() {
        return roleSourceDeviceId;
    }

    public String getSourceDeviceType() {
        return sourceDeviceType;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    public void setDestDeviceType(String destDeviceType) {
        this.destDeviceType = destDeviceType;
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

    public void setRoleSourceDeviceId(String roleSourceDeviceId) {
        this.roleSourceDeviceId = roleSourceDeviceId;
    }

    public void setSourceDeviceType(String sourceDeviceType) {
        this.sourceDeviceType = sourceDeviceType;
    }

    /**
     * toSimpleString
     *
     * @return simpleString
     */
    public String toSimpleString() {
        // Same fields and masking as toString but with shorter labels; business ids, content,
        // applicationInfo and additionalStr are printed as they are.
        return "CallBusinessMessage{" + "msgType='" + messageType + '\'' + ", srcDevId='" + AppUtils.getPrivacyPrint(
            sourceDeviceId) + '\'' + ", srcDevType='" + sourceDeviceType + '\'' + ", srcBID='" + sourceBusinessId + '\''
            + ", destDevId='" + AppUtils.getPrivacyPrint(destDeviceId) + '\'' + ", destDevType='" + destDeviceType
            + '\'' + ", destBID='" + destBusinessId + '\'' + ", op=" + operation + ", mode='" + mode + '\''
            + ", content='" + content + '\'' + ", ver=" + version + ", seq=" + sequence + ", appInfo="
            + applicationInfo + ", callBackType=" + callBackType + ", time=" + timestamp + ", roleSrcDevId='"
            + AppUtils.getPrivacyPrint(roleSourceDeviceId) + '\'' + ", operDevId='" + AppUtils.getPrivacyPrint(
            operationDeviceId) + '\'' + ", extraStr=" + additionalStr + '}';
    }

    @Override
    public String toString() {
        // Only the four device ids pass through AppUtils.getPrivacyPrint; every other field,
        // including content, is printed unchanged.
        return "CallBusinessMessage{" + "messageType='" + messageType + '\'' + ", sourceDeviceId='"
            + AppUtils.getPrivacyPrint(sourceDeviceId) + '\'' + ", sourceDeviceType='" + sourceDeviceType + '\''
            + ", sourceBusinessId='" + sourceBusinessId + '\'' + ", destDeviceId='" + AppUtils.getPrivacyPrint(
            destDeviceId) + '\'' + ", destDeviceType='" + destDeviceType + '\'' + ", destBusinessId='" + destBusinessId
            + '\'' + ", operation=" + operation + ", mode='" + mode + '\'' + ", content='" + content + '\''
            + ", version=" + version + ", sequence=" + sequence + ", applicationInfo=" + applicationInfo
            + ", callBackType=" + callBackType + ", timestamp=" + timestamp + ", roleSrcDevId='" + AppUtils
            .getPrivacyPrint(roleSourceDeviceId) + '\'' + ", operDevId='" + AppUtils.getPrivacyPrint(
            operationDeviceId) + '\'' + ", extraStr=" + additionalStr + '}';
    }
}
