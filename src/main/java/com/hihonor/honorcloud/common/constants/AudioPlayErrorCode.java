/*
 * Integer error codes for audio playback failures, numbered from 2010001, with 2010006 not in the
 * sequence.
 */
package com.hihonor.honorcloud.common.constants;

public class AudioPlayErrorCode {

    public static final int ERROR_FILE_NOT_FOUND = 2010001;
    public static final int ERROR_SYSTEM_NOT_SUPPORT = 2010002;
    public static final int ERROR_NETWORK_NOT_CONNECT = 2010003;
    public static final int ERROR_UNKNOWN = 2010004;
    public static final int ERROR_NOT_SUPPORT_SDK_VERSION = 2010005;
    public static final int ERROR_ILLEGAL_PARAM = 2010007;
}
