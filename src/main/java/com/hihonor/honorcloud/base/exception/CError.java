/*
 * Integer error codes exposed as public static constants, where NULL marks a parameter error.
 */
package com.hihonor.honorcloud.base.exception;

/**
 * error code
 *
 */
public class CError {

    public static final int ERROR = 4001;

    public static final int EC_ERROR = 4004;

    public static final int DE_ERROR = 4005;

    public static final int NULL = 3012; // 参数错误

}
