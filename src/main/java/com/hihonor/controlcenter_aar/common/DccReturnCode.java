/*
 * Integer result codes: 1 for success, 0 for unknown, and negative values for failures, grouped in
 * bands such as -11 to -13, -21, -32 to -42, -101 to -103 and -901. The positive codes SUPPORTED
 * (0x15, 21), NOT_SUPPORTED (0x16, 22) and CALLING_DISTRIBUTED_BUSINESS (0xb, 11) sit apart from
 * the failures. Every value in the class is distinct.
 */
package com.hihonor.controlcenter_aar.common;

/**
 * DccReturnCode
 *
 */
public class DccReturnCode {
    public static final int SUCCESS = 1;

    public static final int UNKNOWN = 0;

    public static final int FAIL = -1;

    public static final int FAIL_PARAMETER_INVALID = -21;

    /**
     * 源设备不存在
     */
    public static final int FAIL_SOURCE_DEVICE_NOT_EXIST = -32;

    /**
     * 远端设备不存在
     */
    public static final int FAIL_REMOTE_DEVICE_NOT_EXIST = -33;

    /**
     * 业务已不是本机运行中的业务
     */
    public static final int FAIL_LOCAL_BUSINESS_INVALID = -36;

    /**
     * 业务已不是本机已连接设备上的运行中的业务
     */
    public static final int FAIL_LOCAL_BUSINESS_CONNECTED_DEVICE_INVALID = -38;

    public static final int FAIL_LOCAL_BUSINESS_MAP_INVALID = -40;


    /**
     * 业务已不是远端已连接设备上的运行中的业务
     */
    public static final int FAIL_REMOTE_BUSINESS_MAP_INVALID = -41;

    /**
     * Declared out of numeric order (-34 falls between -33 and -36), so check the whole class for
     * a clash before adding a value.
     */
    public static final int FAIL_LOCAL_RUNNING_BUSINESS_LIST_INVALID = -34;

    public static final int FAIL_REMOTE_RUNNING_BUSINESS_LIST_INVALID = -42;


    /**
     * 调用APK不支持
     */
    public static final int FAIL_CALL_APK_NOT_SUPPORTED = -11;

    public static final int FAIL_CALL_AAR_NOT_SUPPORTED = -12;

    public static final int FAIL_CALL_AAR_BACKGROUND_SERVICE_START_NOT_ALLOWED_EXCEPTION = -13;

    /**
     * 支持
     */
    public static final int SUPPORTED = 0x15;

    public static final int NOT_SUPPORTED = 0x16;

     /**
     * 调用远端业务传输
     */
    public static final int CALLING_DISTRIBUTED_BUSINESS = 0xb;

    /**
     * Magic Link 消息发送失败
     */
    public static final int MAGIC_LINK_SEND_FAIL_MSG = -102;

    /**
     * Magic Link 消息接收失败
     */
    public static final int MAGIC_LINK_FAIL_RECEIVE_MSG = -103;

    /**
     * Magic Link 会话打开失败
     */
    public static final int MAGIC_LINK_OPEN_SESSION_FAILED = -101;

    /**
     * 应用互流加载状态-冲突处理中
     */
    public static final int APP_TRANSFER_LOADING_STATUS_RESOLVING_CONFLICT = -901;
}
