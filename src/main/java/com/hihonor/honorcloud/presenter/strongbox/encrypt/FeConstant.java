/*
 * Holds result codes for file encrypt and decrypt calls, the ids of the crypt methods, and a
 * native library name.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

public class FeConstant {

    public static final int FE_SUCCESS = 0;

    /**
     * Generic failure, 255. The file-specific codes below start above it, at 256.
     */
    public static final int FE_FAILED = 0xFF;

    public static final int FE_FAILED_FILE_NOT_EXIST = 256;

    public static final int FE_FAILED_FILE_ENCRYPTED = 257;

    public static final int FE_FAILED_FILE_NONEED_DECRYPT = 258;

    public static final int FE_FAILED_INCORRECT_DECRYPT_PASSWORD = 261;

    public static final int FE_FAILED_TOO_LARGE_FILE = 262;

    public static final int FE_FAILED_GENERATE_FILE_PATH_ERROR = 263;

    public static final int FE_FAILED_NOT_ENOUGH_SPACE = 264;
    
    public static final int ENCRYPT_TYPE_NORMAL = 0;
    public static final int ENCRYPT_TYPE_FAST = 1;

    public static final String NATIVE_LIB_NAME = "hidisk_security";

}
