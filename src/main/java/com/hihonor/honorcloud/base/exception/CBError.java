package com.hihonor.honorcloud.base.exception;

/**
 * base error code
 *
 */
public class CBError {

    // 客户端内部错误
    public static final int CLIENT_ERROR = 1008;

    // 数据校验不通过
    public static final int HASH_INVALID = 1011;

    // null point
    public static final int NULLPOINT_ERROR = 1009;

}
