/*
 * Integer message codes for the CBS module, kept as public static constants so callers can compare
 * or forward them.
 */
package com.hihonor.honorcloud.base.constant;

/**
 * CBS module
 *
 */
public class MSGConstant {

    public static final int MSG_CBS_FILEOPENFAIL = 11;

    public static final int MSG_CBS_FILEEXCEPTION = 67;
    /**
     * 云备份侧输给备份引擎的msg值
     **/
    public static final int MSG_LOCATION_AVAILABLE_SIZE_SMALL = 15;

}
