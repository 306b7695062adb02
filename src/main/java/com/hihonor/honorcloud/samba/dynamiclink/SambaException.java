/*
 * Wraps failures from SMB client libraries into one checked exception that carries an int
 * errorCode alongside the message and cause. handleSmbException is the general entry point: it
 * skips null or message-less exceptions, routes by exact runtime class to the network or auth
 * helper, and if neither throws, ends in code -5 for an unknown-host root cause or -3 otherwise,
 * so every path past its guards throws. The auth and network helpers may return without throwing
 * when nothing matches.
 */
package com.hihonor.honorcloud.samba.dynamiclink;

import android.text.TextUtils;

import com.hierynomus.mssmb2.SMBApiException;

import java.io.IOException;
import java.net.UnknownHostException;

import org.codelibs.jcifs.smb1.SmbAuthException;
import org.codelibs.jcifs.smb1.SmbException;

import app.log3.FileLog;

import app.common.CommonUtil;

/**
 * 访问samba异常类
 **/
public class SambaException extends Exception {
    private static final String TAG = "SambaException";

    public int errorCode;

    public SambaException(int errorCode, Throwable cause, String errorMsg) {
        super(errorMsg, cause);
        this.errorCode = errorCode;
    }

    public SambaException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * 处理samba鉴权相关异常
     *
     * @param t 抛出的异常
     * @throws SambaException 自定义samba异常
     */
    public static void handleSmbAuthException(Throwable t) throws SambaException {
        // Starts at a default that matches neither branch below, so a non-SmbException only
        // reaches the final log; a failing getNtStatus is logged and keeps that default.
        int errCode = -1073741427;
        try {
            if (t instanceof SmbException) {
                errCode = ((SmbException) t).getNtStatus();
            }
        } catch (Exception e) {
            FileLog.error(TAG, "handleSmbAuthException-handleSmbAuthException");
        }
        String errMsg = t.toString();
        // Going by the logged names, logon failure maps to -6 and access denied to -4; any other
        // status returns normally and leaves the decision to the caller.
        if (errCode == -1073741715) {
            FileLog.info(TAG, "handleSmbAuthException-NT_STATUS_LOGON_FAILURE");
            throw new SambaException(-6, t, errMsg);
        } else if (errCode == -1073741790) /*用户名密码错误或共享端口没有权限*/ {
            FileLog.info(TAG, "handleSmbAuthException-NT_STATUS_ACCESS_DENIED");
            throw new SambaException(-4, t, errMsg);
        } else {
            FileLog.info(TAG, "handleSmbAuthException-errorCode:" + errCode);
        }
    }

    /**
     * 处理samba网络相关异常
     *
     * @param t 抛出的异常
     * @param throwable 异常根因
     * @throws SambaException 自定义samba异常
     */
    public static void handleSmbNetworkException(Throwable t, Throwable throwable)
        throws SambaException {
        String tMsg = t.toString();
        String rootCauseMsg = "";
        String throwableMsg = "";
        if (throwable != null) {
            throwableMsg = throwable.toString();
        }
        // message holds t's own text, and rootCauseMsg copies the cause's text only when t's text
        // is non-empty, otherwise it stays empty; these three strings drive every branch below.
        String message = t.toString();
        if (TextUtils.isEmpty(throwableMsg)) {
            throwableMsg = "";
        }
        if (TextUtils.isEmpty(message)) {
            message = "";
        } else {
            message = tMsg;
        }
        if (!TextUtils.isEmpty(tMsg)) {
            rootCauseMsg = throwableMsg;
        }
        // The Wi-Fi check comes first and overrides any message, giving -1. After it, branch order
        // matters: a cause text containing both "timeout" and "EHOSTUNREACH" gives -2, not -8.
        if (!CommonUtil.isWifiConnected()) {
            FileLog.info(TAG, "handleSmbException-ErrCode.ERR_BAD_NETWORK");
            throw new SambaException(-1, t, rootCauseMsg);
        } else if (rootCauseMsg.contains("timeout")
            || rootCauseMsg.contains("Failed to connect") &&
            throwableMsg.equals("Connection timeout") ||
            message.contains("timedout waiting for response to SmbComSessionSetupAndX")) {
            // 连接超时
            FileLog.info(TAG, "handleSmbException-ErrCode.ERR_NETWORK_TIMEOUT");
            // Because && groups before ||, the condition above matches a "timeout" cause text, the
            // "Failed to connect" plus "Connection timeout" pair, or t's own session-setup wait
            // text.
            throw new SambaException(-2, t, rootCauseMsg);
        } else if (rootCauseMsg.contains("Failed to connect")
            && throwableMsg.contains("EHOSTUNREACH")) /*其他连接问题*/ {
            FileLog.info(TAG, "handleSmbException-ErrCode.ERR_NO_CONNECT_TO_SERVER");
            throw new SambaException(-8, t, rootCauseMsg);
        } else if (rootCauseMsg.contains("The network name cannot be found")) {
            // 不存在的共享端口
            FileLog.info(TAG, "handleSmbException-The network name cannot be found");
            throw new SambaException(-9, t, rootCauseMsg);
        } else if (rootCauseMsg.contains("UnknownHostException")
            || throwableMsg.contains("UnknownHostException") ||
            message.contains("UnknownHostException")) {
            // 未知主机
            FileLog.info(TAG, "handleSmbException-UnknownHostException");
            throw new SambaException(-5, t, rootCauseMsg);
        } else if (throwable != null && throwable instanceof UnknownHostException) {
            FileLog.info(TAG, "handleSmbException-ErrCode.ERR_UNKNOWN_HOST");
            throw new SambaException(-5, t, rootCauseMsg);
        } else if (rootCauseMsg.contains("Failed to connect") ||
            throwableMsg.contains("ENETUNREACH") ||
            message.contains("Failed to connect")) /*网络故障*/ {
            FileLog.info(TAG, "handleSmbException-ErrCode.ERR_BAD_NETWORK");
            // When no text or type matches, the method returns and handleSmbException falls
            // through to its own checks.
            throw new SambaException(-1, t, rootCauseMsg);
        }
    }

    /**
     * 处理samba API相关异常
     *
     * @param t 抛出的异常
     * @throws SambaException 自定义samba异常
     */
    public static void handleSmbApiException(SMBApiException t) throws SambaException {
        if (t == null) {
            return;
        }
        String errMsg = t.toString();
        // Only this one status is translated, to -6 with no cause attached; any other status
        // returns normally.
        if (3221225581L == t.getStatus().getValue()) {
            // 登录失败（STATUS_LOGON_FAILURE）
            throw new SambaException(-6, errMsg);
        }
    }

    /**
     * 对samba异常的处理.
     *
     * @param e 抛出的异常
     * @throws SambaException 自定义samba异常
     */
    public static void handleSmbException(Exception e) throws SambaException {
        if (e == null) {
            return;
        }
        // An exception without a message is ignored entirely and is not even mapped to -3.
        if (TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        String errMsg = e.toString();
        Throwable rootCause = null;
        try {
            // 获取SmbException原因
            if (e instanceof SmbException) {
                // If getRootCause fails, the failure is logged and rootCause stays null, which
                // just skips the -5 check below.
                rootCause = ((SmbException) e).getRootCause();
            }
        } catch (Exception ex) {
            FileLog.error(TAG, "handleSmbException error");
        }

        // 异常的进一步分析判断
        if (e.getClass() == SmbException.class) {
            // 普通samba异常，含samba连接问题等
            handleSmbNetworkException(e, rootCause);
        } else if (e.getClass() == SmbAuthException.class) {
            // samba权限问题，如用户名密码传参错误等
            handleSmbAuthException(e);
        }
        // Reached when the class is neither exactly SmbException nor exactly SmbAuthException,
        // since == does not match subclasses, or when the chosen helper returned without throwing.
        if (rootCause != null && rootCause instanceof UnknownHostException) {
            // 未知主机，连hostName:port都无法连接成功
            FileLog.info(TAG, "handleSmbExceptionException-UnknownHostException");
            throw new SambaException(-5, e, errMsg);
        }

        // 其他错误
        FileLog.info(TAG, "handleSmbExceptionException-SambaConstant.ErrCode.ERR_UNKNOWN-SambarException row113");
        // Everything else becomes -3, which the log names ERR_UNKNOWN.
        throw new SambaException(-3, e, errMsg);
    }

    /**
     * 处理samba IOException相关异常
     *
     * @param t 抛出的异常
     * @throws SambaException 自定义samba异常
     */
    public static void handleSmbIOException(IOException t) throws SambaException {
        if (t == null) {
            return;
        }
        String errMsg = t.toString();
        // Every non-null IOException becomes -8, with no cause attached.
        throw new SambaException(-8, errMsg);
    }
}
