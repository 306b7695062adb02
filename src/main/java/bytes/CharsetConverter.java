/*
 * Converts between byte arrays and strings with charsets from CharsetConstants, and every public
 * method hands off to one of the two WithCharset methods. bytesToString decodes with SECONDARY,
 * while stringToBytes and bytesToStringFallback both use PRIMARY, so only the last pair
 * round-trips with one charset.
 */
package bytes;

import charset.CharsetConstants;

import java.nio.charset.Charset;

public class CharsetConverter {
    /**
     * 字节按固定编码转换为字符串
     */
    public static String bytesToString(byte[] bytes){
        return bytesToStringWithCharset(bytes, CharsetConstants.SECONDARY);
    }
    /**
     * 字节转换为指定编码的字符串
     */
    public static String bytesToStringWithCharset(byte[] bytes, Charset charset){
        // A null array gives null instead of the exception the String constructor would throw.
        if(bytes==null){
            return null;
        }
        return new String(bytes,charset);
    }
    /**
     * 字符串转字节，使用固定编码
     */
    public static byte[] stringToBytes(String string){
        return stringToBytesWithCharset(string, CharsetConstants.PRIMARY);
    }
    /**
     * 字符串转字节，指定编码
     */
    public static byte[] stringToBytesWithCharset(String string,Charset charset){
        // A null string likewise gives a null array.
        if(string==null){
            return null;
        }
        return string.getBytes(charset);
    }
    /**
     * 字节转字符串，与 stringToBytes 使用相同编码
     */
    public static String bytesToStringFallback(byte[] bytes){
        return bytesToStringWithCharset(bytes,CharsetConstants.PRIMARY);
    }
}
