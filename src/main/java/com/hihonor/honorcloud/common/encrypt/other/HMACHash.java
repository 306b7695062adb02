/*
 * Computes an HMAC-SHA256 digest of a byte array under a string key and returns it as hex text.
 * hmac asks getHMac for a Mac keyed with the UTF-8 bytes of the key. It then runs doFinal over the
 * whole input in one call and hands the raw 32-byte digest to HexConver. The checked crypto
 * exceptions and IllegalStateException are logged under TAG and turned into a null result rather
 * than thrown.
 */
package com.hihonor.honorcloud.common.encrypt.other;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACHash
{
    public static final String TAG = "HMACHash";
    
    public static final String CHARSET = "UTF-8";
    
    public static final String HMAC_ALGORITHM = "HmacSHA256";
    
    public static final String C_2_4 = "<KEY_PART_PLACEHOLDER>";
    
    public static final String C_3_1 = "<KEY_PART_PLACEHOLDER>";
    
    public static final String C_1_4 = "<KEY_PART_PLACEHOLDER>";
    
    /**
     * hmac
     * <p> 获取byte[]对象的摘要信息
     * @param key key
     * @param queryString queryString
     * @return String HEX摘要
     */
    public static String hmac(String key, byte[] queryString)
    {
        // A null Mac here means the key was null or no HmacSHA256 provider was found. Every call
        // builds its own Mac, so concurrent calls share no digest state.
        Mac mac = getHMac(key);
        if (mac == null)
        {
            return null;
        }
        // If getHMac returned a Mac whose init failed on encoding or key, that Mac is
        // uninitialised, so doFinal throws IllegalStateException. That exception is caught below,
        // so those cases also end in null.
        try
        {
            // byte[]数据格式的摘要
            byte[] bytes = mac.doFinal(queryString);
            // String数据格式的HEX摘要，此摘要信息可用于显示
            return HexConver.toHex(bytes);
        }
        catch (IllegalStateException e)
        {
            FilesLogger.e(TAG, "[hmacSHA256] IllegalStateException.");
        }
        return null;
    }
    
    /**
     * Builds and keys a fresh Mac, using the key string's UTF-8 bytes as the raw secret, so a key
     * of 10 ASCII characters gives a 10-byte key. Returns null only for a null key or a missing
     * algorithm. After an encoding or key error it returns the Mac without init.
     */
    private static Mac getHMac(String key)
    {
        if (key == null)
        {
            FilesLogger.e(TAG, "[hmac] key is null");
            return null;
        }
        
        Mac mac = null;
        try
        {
            mac = Mac.getInstance(HMAC_ALGORITHM);
            SecretKeySpec secret =
                new SecretKeySpec(key.getBytes(CHARSET), HMAC_ALGORITHM);
            mac.init(secret);
        }
        catch (NoSuchAlgorithmException e)
        {
            FilesLogger.e(TAG, "[hmacSHA256] NoSuchAlgorithmException.");
        }
        catch (UnsupportedEncodingException e)
        {
            FilesLogger.e(TAG, "[hmacSHA256] UnsupportedEncodingException.");
        }
        catch (InvalidKeyException e)
        {
            FilesLogger.e(TAG, "[hmacSHA256] InvalidKeyException.");
        }
        return mac;
    }
}
