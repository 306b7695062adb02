/*
 * Holds the routing and payload fields that device-control messages share: source and destination
 * device and business ids, a type tag, content, version, sequence and timestamp. They are exposed
 * through plain getters and setters with no validation or defaults. Subclasses such as
 * CallBusinessMessage fill these protected fields directly and build their own string forms on top
 * of them.
 */
package com.hihonor.controlcenter_aar.message;

import com.hihonor.controlcenter_aar.utils.AppUtils;

public class DccMessage {
    /**
     * No constructor here sets it, so it is filled only through setAdditionalStr or a subclass;
     * every string form prints it without masking.
     */
    protected String additionalStr;

    protected String content;

    protected String destBusinessId;

    protected String destDeviceId;

    /**
     * CallBusinessMessage's command constructor sets this to "CallBusinessMessage"; a
     * default-constructed message keeps null.
     */
    protected String messageType;

    protected int sequence;

    protected String sourceBusinessId;

    protected String sourceDeviceId;

    /**
     * Compared by exact value in CallBusinessMessage.equalsCallBusinessCmd, so the same call must
     * carry an identical timestamp on both sides.
     */
    protected long timestamp;

    protected int version;

    public String getAdditionalStr() {
        return additionalStr;
    }

    public String getContent() {
        return content;
    }

    public String getDestBusinessId() {
        return destBusinessId;
    }

    public String getDestDeviceId() {
        return destDeviceId;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSourceBusinessId() {
        return sourceBusinessId;
    }

    public String getSourceDeviceId() {
        return sourceDeviceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setAdditionalStr(String additionalStr) {
        this.additionalStr = additionalStr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDestBusinessId(String busId) {
        this.destBusinessId = busId;
    }

    public void setDestDeviceId(String destDevId) {
        this.destDeviceId = destDevId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSourceBusinessId(String busId) {
        this.sourceBusinessId = busId;
    }

    public void setSourceDeviceId(String sourceDevId) {
        this.sourceDeviceId = sourceDevId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Masks both device ids and the content through AppUtils.getPrivacyPrint, while business
        // ids and additionalStr are printed as they are.
        return "DccMessage{" + "messageType='" + messageType + '\'' + ", sourceDeviceId='"
            + AppUtils.getPrivacyPrint(sourceDeviceId) + '\'' + ", sourceBusinessId='" + sourceBusinessId + '\''
            + ", destDeviceId='" + AppUtils.getPrivacyPrint(destDeviceId) + '\'' + ", destBusinessId='" + destBusinessId
            + '\'' + ", content='" + AppUtils.getPrivacyPrint(content) + '\'' + ", version=" + version + ", sequence="
            + sequence + ", timestamp=" + timestamp + ", addStr=" + additionalStr + '}';
    }
}
