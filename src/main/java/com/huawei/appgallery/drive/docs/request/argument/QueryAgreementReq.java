/*
 * Request body for asking whether agreements have been accepted, carrying a list of AgrInfo
 * entries.
 */
package com.huawei.appgallery.drive.docs.request.argument;

import com.google.gson.Gson;

import java.util.List;

/**
 * 查询是否同意协议接口请求
 *
 */
public class QueryAgreementReq {
    private List<AgrInfo> agrInfo;

    public QueryAgreementReq(List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public List<AgrInfo> getAgrInfo() {
        return agrInfo;
    }

    public void setAgrInfo(List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    @Override
    public String toString() {
        // Serializes through Gson, so the field name agrInfo is the JSON key and renaming it
        // changes the request payload.
        return new Gson().toJson(this);
    }
}
