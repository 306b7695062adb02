/*
 * Holds the outcome of an operation: a return code with an optional sub-code, a type, a message or
 * string parameters, an extra string, and source, sink, role-source and operation device ids. Each
 * constructor fills a different subset of these fields. Any field a constructor skips keeps Java's
 * default until a setter runs: 0 for the ints and null for the rest.
 */
package com.hihonor.controlcenter_aar.bean;

import com.hihonor.controlcenter_aar.utils.AppUtils;

public class DccResult {
    private String ext;
    private String msg;
    private String operationDeviceId;
    private String[] params;
    private int retCode;
    private String roleSourceDeviceId;
    private String sinkDeviceId;
    private String sourceDeviceId;
    private int subCode;
    private int type;

    public DccResult() {
    }

    /**
     * Leaves type and subCode at 0 and every other field null.
     */
    public DccResult(int retCode, String msg) {
        this.retCode = retCode;
        this.msg = msg;
    }

    public DccResult(int type, int retCode, String msg) {
        this.type = type;
        this.retCode = retCode;
        this.msg = msg;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show in getParams;
     * setParams and getParams share the array the same way.
     */
    public DccResult(int type, int retCode, String[] params) {
        this.type = type;
        this.retCode = retCode;
        this.params = params;
    }

    public DccResult(int type, int retCode, int subCode, String msg, String ext) {
        this.type = type;
        this.retCode = retCode;
        this.subCode = subCode;
        this.msg = msg;
        this.ext = ext;
    }

    public String getExt() {
        return this.ext;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getOperationDeviceId() {
        return this.operationDeviceId;
    }

    public String[] getParams() {
        return this.params;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getRoleSourceDeviceId() {
        return this.roleSourceDeviceId;
    }

    public String getSinkDeviceId() {
        return this.sinkDeviceId;
    }

    public String getSourceDeviceId() {
        return this.sourceDeviceId;
    }

    public int getSubCode() {
        return this.subCode;
    }

    public int getType() {
        return this.type;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOperationDeviceId(String operationDeviceId) {
        this.operationDeviceId = operationDeviceId;
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /**
     * Sets code and message in one call, so a caller updates both together.
     */
    public void setRetCodeAndMsg(int retCode, String msg) {
        this.retCode = retCode;
        this.msg = msg;
    }

    public void setRoleSourceDeviceId(String roleSourceDeviceId) {
        this.roleSourceDeviceId = roleSourceDeviceId;
    }

    public void setSinkDeviceId(String sinkDeviceId) {
        this.sinkDeviceId = sinkDeviceId;
    }

    public void setSourceDeviceId(String sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints retCode, msg, type, subCode and ext, and only ext passes through
     * AppUtils.getPrivacyPrint. params and the four device ids are left out of the output.
     */
    public String toString() {
        return "DccResult{retCode=" + this.retCode + ", msg='" + this.msg + "', type=" + this.type + ", subCode=" + this.subCode + ", ext='" + AppUtils.getPrivacyPrint(this.ext) + "'}";
    }
}
