/*
 * Constants shared with the backup engine: an integer client type code and a handler name string.
 */
package com.hihonor.honorcloud.base.constant;

/**
 * 备份常量（备份引擎相关）
 *
 */
public class BackupConstant {
    public static final int RER_CLIENT_TYPE = 7;

    public static final String STORE_HANDLER_FOR_DATA = "storHandlerForData";

}
