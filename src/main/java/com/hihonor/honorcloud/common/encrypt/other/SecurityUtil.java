/*
 * Produces random bytes from SecureRandomUtil's SecureRandom, either as a raw array or
 * hex-encoded. Both methods refuse lengths under 8: the string form returns null and the array
 * form returns an empty array, so callers must check for both.
 */
package com.hihonor.honorcloud.common.encrypt.other;

import random.SecureRandomUtil;
import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class SecurityUtil
{
    public static final String TAG = "SecurityUtil";
    
    public static final String C_1_2 = "<KEY_PART_PLACEHOLDER>";
    
    public static final String C_2_2 = "<KEY_PART_PLACEHOLDER>";
    
    public static final String C_3_3 = "<KEY_PART_PLACEHOLDER>";
    
    /**
     * 获取规定长度的hex字符串
     * 
     * @param saltLength length salt
     * @return String
     */
    public static String getSecureRandomString(int saltLength)
    {
        // Checked here as well, so an under-length request yields null rather than hex of an empty
        // array. For example, 16 gives 16 random bytes, hex-encoded.
        if (saltLength < 8)
        {
            FilesLogger.i(TAG, "Salt length is not enough.");
            return null;
        }
        
        byte[] saltArray = getSecureRandomArray(saltLength);
        return HexConver.toHex(saltArray);
    }
    
    /**
     * 获取规定长度的byte[]数据
     * 
     * @param saltLength salt length
     * @return byte[]
     */
    public static byte[] getSecureRandomArray(int saltLength)
    {
        if (saltLength < 8)
        {
            FilesLogger.i(TAG, "Salt length is not enough.");
            return new byte[0];
        }
        // A new array on each call, filled in place by nextBytes, whose length is exactly
        // saltLength.
        byte[] saltArray = new byte[saltLength];
        // 生成安全随机数
        SecureRandomUtil.getSecureRandom().nextBytes(saltArray);
        return saltArray;
    }
}
