/*
 * Holds only compile-time constants, with no methods or state: string keys, method names and
 * message-type names, plus integer codes and bit flags. Flags declared by shifting the previous
 * one left are single bits, so they combine with bitwise OR and are tested with AND. The operation
 * codes split into ranges: 0, 1, 2, 3 and 4 lie in the control-center range [0, 100), while 100,
 * 0x65 (101), 0x66 (102), 0xC9 (201), 0xCA (202) and 0xCB (203) lie in the transfer-center range
 * [100, 300). OPERATION_SELF_CHECK_PROFILE (10000) and OPERATION_UNKNOWN (-1) fall in neither
 * range.
 */
package com.hihonor.controlcenter_aar.common;

/**
 * Constants
 *
 */
public class Constants {
    /**
     * Communication commands between AAR and control center
     */
    public static final String BUNDLE_KEY_MODE = "mode";

    public static final String BUNDLE_KEY_LOCAL_DEVICE_ID = "localDeviceId";

    public static final String BUNDLE_KEY_PAKAGE_NAME = "packageName";

    public static final String BUNDLE_KEY_CHECK_RESULT = "checkResult";

    public static final String BUNDLE_KEY_CONFLICT_TYPE_RULE = "conflictType";

    public static final String BUNDLE_KEY_MESSAGE_TYPE = "messageType";

    public static final String BUNDLE_KEY_BUSINESS_CONNECT_TYPE = "connectType";

    public static final String BUNDLE_KEY_BUSINESS_ID = "businessId";

    public static final String BUNDLE_KEY_CONTENT = "content";

    public static final String BUNDLE_KEY_METHOD = "method";

    public static final String BUNDLE_KEY_APPLICATION_INFO = "applicationInfo";

    public static final String BUNDLE_KEY_NEED_LOCAL_DEVID = "needLocalDeviceId";

    public static final String BUNDLE_KEY_QUERY_DEVICE_IDS = "qryDeviceIds";

    public static final String BUNDLE_KEY_QUERY_BUSINESS_IDS = "qryBusinessIds";

    public static final String BUNDLE_KEY_TIMESTAMP = "timestamp";

    public static final String BUNDLE_KEY_EXTRA_STRING = "extraString";

    public static final String BUNDLE_KEY_DEVICE_ID = "deviceId";

    public static final String BUNDLE_KEY_DEVICE_TYPE = "deviceType";

    public static final String BUNDLE_KEY_QUERY_RESULT = "queryResult";

    public static final String BUNDLE_KEY_OPERATION = "operation";

    public static final String BUNDLE_KEY_IS_CALLED_BY_REMOTE = "isCalledByRemote";

    /**
     * Holds the same text as MSG_TYPE_CALL_BUSINESS_MESSAGE, so a string equal to one of them also
     * equals the other.
     */
    public static final String BUNDLE_KEY_CALL_BUSINESS_MESSAGE = "CallBusinessMessage";

    public static final String BUNDLE_KEY_DCC_MESSAGE = "DccMessage";

    public static final String BUNDLE_KEY_BUNDLE = "bundle";

    public static final String BUNDLE_KEY_CALL_BUSINESS_COMMAND = "CallBusinessCmd";

    public static final String BUNDLE_KEY_DCC_RESULT = "dccResult";

    public static final String BUNDLE_KEY_BUSINESS_STATUS = "businessStatus";

    public static final String BUNDLE_KEY_REMOTE_DEVICE_ID = "remoteDeviceId";

    /**
     * From here the METHOD_ values are method-name texts, and equality checks compare these
     * values, not the constant names. For example, METHOD_QUERY_BUSINESS_INFO carries
     * "queryServiceInfo".
     */
    public static final String METHOD_START_DCC = "startDevCtrlCenterProcess";

    public static final String METHOD_QUERY_BUSINESS_INFO = "queryServiceInfo";

    public static final String METHOD_CHECK_CONFLICT = "checkConflictBusiness";

    public static final String METHOD_GET_DEVICE_LIST = "getDeviceList";

    public static final String METHOD_GET_ON_LINE_DEVICE_LIST = "getOnLineDeviceList";

    public static final String METHOD_SET_BUSINESS_PROP = "setBusinessProp";

    public static final String METHOD_QUERY_RUNNING_BUSINESS = "queryRunningServiceInfo";

    public static final String METHOD_GET_RUNNING_BUSINESS_LIST = "getRunningBusinessList";

    public static final String METHOD_GET_DCC_AAR_VERSION = "getDccAarVersion";

    public static final String METHOD_GET_DCC_AAR_VERSION_NAME = "getDccAarVersionName";

    public static final String METHOD_GET_DCC_AAR_VERSION_DETAIL = "getDccAarVersionDetail";

    public static final String METHOD_GET_DCC_APK_VERSION = "getDccApkVersion";

    public static final String METHOD_REGISTER_BUSINESS_STATUS = "registerBusinessStatus";

    public static final String METHOD_GET_BUSINESS_STATUS = "getBusinessStatus";

    public static final String METHOD_SUBSCRIBE_BUSINESS_CHANGE = "subscribeBusinessChange";

    public static final String METHOD_UN_SUBSCRIBE_BUSINESS_CHANGE = "unSubscribeBusinessChange";

    public static final String METHOD_ON_BUSINESS_MESSAGE_RECEIVED = "onBusinessMsgReceived";

    public static final String METHOD_REGISTER_BUSINESS_MESSAGE_LISTENER = "registerBusinessMsgListener";

    public static final String METHOD_UN_REGISTER_BUSINESS_MESSAGE_LISTENER = "unRegisterBusinessMsgListener";

    public static final String METHOD_SEND_BUSINESS_MESSAGE = "sendBusinessMsg";

    public static final String METHOD_CALL_DISTRIBUTED_BUSINESS = "callDistributedBusiness";

    public static final String MSG_TYPE_OPERATION_RESULT = "OperationResult";

    public static final String MSG_TYPE_DISCONNECT_SPECIFIED_DEVICE = "DisconnectSpecifiedDevice";

    public static final String MSG_TYPE_DISCONNECT_SPECIFIED_BUSINESS = "DisconnectSpecifiedBusiness";

    public static final String MSG_TYPE_DISCONNECT_ALL_BUSINESS = "DisconnectAllBusiness";

    public static final String MSG_TYPE_SLAVE_CONNECT = "processSlaveDevicesConnection";

    public static final String MSG_TYPE_SELF_CHECK_PROFILE = "SelfCheckProfile";

    public static final String MSG_TYPE_CALL_BUSINESS_MESSAGE = "CallBusinessMessage";

    /**
     * A METHOD_ value declared among the MSG_TYPE_ constants; where it sits in the class has no
     * effect on its value.
     */
    public static final String METHOD_CALL_INNER_BUSINESS = "callInnerBusiness";


    public static final String METHOD_INIT = "init";

    public static final String METHOD_UN_INIT = "unInit";

    public static final String METHOD_REPLY_OPERATION_RESULT = "replyOperationResult";

    public static final String METHOD_REPLY_OPERATION_RESULT_BY_CMD_TIMESTAMP = "replyOpResultByCmdStamp";

    /**
     * Zero sets no bit, so an AND test cannot detect it. The others are the single bits 1, 2, 4
     * and 8, e.g. CONNECT_TYPE | SERVICE_NUM is 1 | 4 = 5.
     */
    public static final int CONFLICT_TYPE_ALL = 0;
    public static final int CONFLICT_TYPE_CONNECT_TYPE = 1;
    public static final int CONFLICT_TYPE_DEVICE_NUM = CONFLICT_TYPE_CONNECT_TYPE << 1;
    public static final int CONFLICT_TYPE_SERVICE_NUM = CONFLICT_TYPE_DEVICE_NUM << 1;
    public static final int CONFLICT_TYPE_SERVICE_BLACK = CONFLICT_TYPE_SERVICE_NUM << 1;

    /**
     * Source is 1 and sink is 2, so a combined value of 3 marks both sides.
     */
    public static final int CONFLICT_SIDE_SOURCE = 1;
    public static final int CONFLICT_SIDE_SINK = CONFLICT_SIDE_SOURCE << 1;

    /**
     * Unknown is 0, while control center (1) and transfer center (2) are separate bits, so 3 would
     * carry both.
     */
    public static final int SCHEDULE_TYPE_UNKNOWN = 0;

    public static final int SCHEDULE_TYPE_CONTROL_CENTER = 1;

    public static final int SCHEDULE_TYPE_TRANSFER_CENTER = SCHEDULE_TYPE_CONTROL_CENTER << 1;

    /**
     * 透传的可调度状态
     * bit1:只能存储，不能展示和调度
     * bit2:可以展示，但是不能调度
     * bit3:可以调度，断开灰色，连接彩色
     * bit4:可以调度，连接灰色，断开彩色
     <p>
     * 控制中心占低4位，透传中心占左移7位后的4位
     */
    public static final int BIT_CONTROL_CENTER_STORAGE_ONLY = 1;

    /**
     * Control-center bits take the low four positions: storage-only 1, display 2,
     * disconnect-schedulable 4 and connect-schedulable 8.
     */
    public static final int BIT_CONTROL_CENTER_DISPLAY = BIT_CONTROL_CENTER_STORAGE_ONLY << 1;

    public static final int BIT_CONTROL_CENTER_DISCONNECT_SCHEDULABLE = BIT_CONTROL_CENTER_DISPLAY << 1;

    public static final int BIT_CONTROL_CENTER_CONNECT_SCHEDULABLE = BIT_CONTROL_CENTER_DISCONNECT_SCHEDULABLE << 1;

    /**
     * Mask 4 | 8 = 12. A non-zero result of value & CONTROL_CENTER_SCHEDULABLE means at least one
     * control-center scheduling bit is set.
     */
    public static final int CONTROL_CENTER_SCHEDULABLE = BIT_CONTROL_CENTER_DISCONNECT_SCHEDULABLE | BIT_CONTROL_CENTER_CONNECT_SCHEDULABLE;

    /**
     * 8 << 4 is 128, that is 1 << 7. The transfer-center bits continue as 256, 512 and 1024, and
     * the values 16, 32 and 64 between the two groups belong to neither.
     */
    public static final int BIT_TRANSFER_CENTER_STORAGE_ONLY = BIT_CONTROL_CENTER_CONNECT_SCHEDULABLE << 4;

    public static final int BIT_TRANSFER_CENTER_DISPLAY = BIT_TRANSFER_CENTER_STORAGE_ONLY << 1;

    public static final int BIT_TRANSFER_CENTER_DISCONNECT_SCHEDULABLE = BIT_TRANSFER_CENTER_DISPLAY << 1;

    public static final int BIT_TRANSFER_CENTER_CONNECT_SCHEDULABLE = BIT_TRANSFER_CENTER_DISCONNECT_SCHEDULABLE << 1;

    /**
     * Mask 512 | 1024 = 1536, the transfer-center counterpart of CONTROL_CENTER_SCHEDULABLE.
     */
    public static final int TRANSFER_CENTER_SCHEDULABLE = BIT_TRANSFER_CENTER_DISCONNECT_SCHEDULABLE | BIT_TRANSFER_CENTER_CONNECT_SCHEDULABLE;


    /**
     * 操作命令-连接
     */
    public static final int OPERATION_CONNECT = 1;

    /**
     * 操作命令-断开
     */
    public static final int OPERATION_DISCONNECT = 0;

    /**
     * 操作命令-断开(透传中心上，超级终端)
     */
    @Deprecated
    public static final int OPERATION_DISCONNECT_BY_TRANSFER_CENTER = 100;

    /**
     * 操作命令-启动
     */
    public static final int OPERATION_LAUNCH = 0x03;

    /**
     * 操作命令-切换设备连接
     */
    public static final int OPERATION_SWITCH_DEVICE_CONNECT = 0x04;

    /**
     * 操作命令-三方应用连接
     */
    public static final int OPERATION_APP_TRANSFER_CONNECT = 0x65;

    /**
     * 操作命令-三方应用查询
     */
    public static final int OPERATION_APP_TRANSFER_INQUIRE = 0x66;


    /**
     * 操作命令-文件传输连接
     */
    public static final int OPERATION_FILE_TRANSFER_CONNECT = 0xC9;

    /**
     * 操作命令-文件传输查询
     */
    public static final int OPERATION_FILE_TRANSFER_INQUIRE = 0xCA;

    /**
     * 文件是否支持本地打开
     */
    public static final int OPERATION_FILE_IS_SUPPORT_LOCAL = 0xCB;

    /**
     * 控制中心操作命令范围下限(包含)
     */
    public static final int MIN_OPERATION_CONTROL_CENTER_INCLUSIVE = 0;

    /**
     * 控制中心操作命令范围上限(不包含)
     */
    public static final int MAX_OPERATION_CONTROL_CENTER_EXCLUSIVE = 100;

    /**
     * 下列100开始的操作命令为透传中心范围
     */
    public static final int MIN_OPERATION_TRANSFER_CENTER_INCLUSIVE = 100;

    /**
     * 透传中心操作命令范围上限(不包含)
     */
    public static final int MAX_OPERATION_TRANSFER_CENTER_EXCLUSIVE = 300;

    /**
     * 操作命令-切换模式
     * 复用 没有中心区分
     */
    public static final int OPERATION_CHANGE_MODE = 0x2;

    /**
     * 业务--误删漏加规则
     */
    public static final int OPERATION_SELF_CHECK_PROFILE = 10000;

    /**
     * 没有区分透传\控制中心的业务操作，为-1
     */
    public static final int OPERATION_UNKNOWN = -1;

    /**
     * 总的结果
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * Here success is 0 and failure is 1, whereas DccReturnCode uses 1 for success and -1 for
     * failure. Compare a result only with constants from the same class as its source.
     */
    public static final int RESULT_CODE_FAIL = 1;

    /**
     * A negative failure code, distinct from RESULT_CODE_FAIL (1) and from
     * DccReturnCode.FAIL_PARAMETER_INVALID (-21).
     */
    public static final int RESULT_CODE_FAIL_INVALID_PARAM = -100;

    /**
     * Text prefixes that end in a colon. SEMICOLON and COMMA below are the separator characters
     * declared next to them.
     */
    public static final String PREFIX_STATUS = "status:";

    public static final String PREFIX_ROLE = "role:";

    public static final String SEMICOLON = ";";

    public static final String COMMA = ",";

    /**
     * 收录数据库的文件下标保存字段
     */
    public static final String BUSINESS_STORAGE_FLAG = "HnControlCenter";

    public static final int BUSINESS_STATE_ERROR = -1;

    /**
     * Action string for a broadcast Intent; the sender and the receiver's filter must use exactly
     * this text for the broadcast to match.
     */
    public static final String BUSINESS_CHANGE_BROADCAST = "com.hihonor.intent.action.DEVICE_CONTROL_CENTER_BUSINESS_CHANGE";

    public static final String STRING_SEPARATOR = "/";

    public static final String SP_KEY_MSG_SEQ = "MsgSeq";

    /**
     * A String, not an int. The text "-1" mirrors int codes such as DEFAULT_ERROR_CODE_INT, but it
     * must be compared with equals.
     */
    public static final String DEFAULT_LOCAL_DEVICE_ID = "-1";

    /**
     * The content URI scheme of Android content providers.
     */
    public static final String BASE_CONTENT_URI = "content://";

    /**
     * The leading dot lets it be appended straight onto a package name, e.g. "a.b" plus this gives
     * "a.b.ControlCenterProvider". DOT_DCC_AAR_PROVIDER works the same way.
     */
    public static final String DOT_DCC_APK_PROVIDER = ".ControlCenterProvider";

    public static final String DOT_DCC_AAR_PROVIDER = ".ControlCenterAARProvider";

    public static final int CONNECT_ENTRANCE_CONTAINER = 0x2;

    public static final int DEFAULT_ERROR_CODE_INT = -1;

    public static final String DEFAULT_ERROR_CODE_STRING = "";

    public static final int MINIMUM_NUMBER_OF_FILES_TO_BE_TRANSFERRED_DIRECTLY = 2;

    /**
     * 三方应用互流-连入设备上限
     * 默认值：连接入上限
     */
    public static final int CONNECT_DEVICE_MAX_COUNT_DEFAULT = 99;

    /**
     * 三方应用互流-服务上限
     * 默认值：连接入上限
     */
    public static final int CONNECT_SERVICE_MAX_COUNT_DEFAULT = 99;

    /**
     * Same text as BUNDLE_KEY_BUSINESS_ID, so JSON keys and bundle keys built from these constants
     * agree.
     */
    public static final String EX_JSON_KEY_BUSINESS_ID = "businessId";

    /**
     * Same text as BUNDLE_KEY_TIMESTAMP.
     */
    public static final String EX_JSON_KEY_TIMESTAMP = "timestamp";

    /**
     * 控制中心/透传中心包名
     */
    public static final String PKG_CONTROL_CENTER = "com.hihonor.controlcenter";

    public static final String PKG_CONTROL_CENTER_SUPER_DEVICE = "com.hihonor.controlcenter.superdevice";

    /**
     * 加载缩略图的最小等待时延(毫秒)
     */
    public static final int MINIMUM_WAITING_THUMBNAIL_TIME_DELAY = 200;

    /**
     * Package name of the Android platform Settings app.
     */
    public static final String PKG_CONTROL_SETTINGS = "com.android.settings";
}
