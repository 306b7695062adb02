/*
 * Null-tolerant accessors over a SambaFile for the Samba login cache. Domain, IP and file name
 * come back as "" when null or empty, so callers can join them into lookup keys without null
 * checks. The credential getters pass values through unchanged, and setValue writes credentials
 * back into the same object it returns.
 */
package com.hihonor.honorcloud.samba.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.samba.model.SambaFile;

/**
 * 分拆判断空指针
 *
 */
public class CacheUtil {

    // 获取ApplicationContext
    public Context getApplicationContext() {
        return AppManager.getInstance().getApplicationContext();
    }

    // 获得DOMAIN
    public String getDomain(SambaFile file) {
        return TextUtils.isEmpty(file.getDomain()) ? "" : file.getDomain();
    }

    // 获得IP
    public String getIp(SambaFile file) {
        return TextUtils.isEmpty(file.getIp()) ? "" : file.getIp();
    }

    // 获得IP
    public String getIpOther(SambaFile file) {
        // Unlike getIp, this returns the raw value, so null or empty passes through unchanged.
        return file.getIp();
    }


    //  获得FILENAME
    public String getFileName(SambaFile file) {
        return TextUtils.isEmpty(file.getFileName()) ? "" : file.getFileName();
    }

    // isRememberPWD
    public boolean isRememberPWD(SambaFile file) {
        return file.isRememberPWD();
    }

    // 获得usr
    public String getUserName(SambaFile file) {
        return file.getUserName();
    }

    // 获得pwd
    public String getPwd(SambaFile file) {
        return file.getPwd();
    }

    // 设置value
    public SambaFile setValue(SambaFile value, boolean isRememberPWDtmp, String userName, String pwd) {
        value.setRememberPWD(isRememberPWDtmp);
        value.setUserName(userName);
        value.setPwd(pwd);
        // The argument itself is mutated and returned; no copy is made.
        return value;
    }
}
