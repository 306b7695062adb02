/*
 * Defines the operations each key-record scheme provides, all acting on a caller-supplied
 * KeyRecord: setting, checking and resetting passwords, protect answers, key unwrapping and
 * migration to the current version. Static helpers shared by the schemes turn a String into UTF-8
 * bytes, with an empty array for null, decode such bytes back with a hand-written UTF-8 decoder,
 * and produce random salts.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.ralvanor.KeyRecord;
import app.filemodel.CardInfo;
import format.StringUtil;
import app.log3.FileLog;

public abstract class KeyManagerImpBase {

    public static final String TAG = "KeyManagerImpBase";

    public abstract boolean initPasswd(String password, KeyRecord keyRecord);

    public abstract boolean setPasswd(String password, KeyRecord keyRecord);

    public abstract boolean checkPasswd(String password, KeyRecord keyRecord);

    public abstract boolean setPasswdByProtectAnswer(String password, String answer, KeyRecord keyRecord);

    public abstract boolean setProtectAnswer(CardInfo cardInfo, KeyRecord keyRecord);

    public abstract boolean checkProtectAnswer(String answer, KeyRecord keyRecord);

    public abstract String getKey(KeyRecord keyRecord);

    public abstract String getKeyByAnswer(KeyRecord keyRecord, String answer);

    public abstract boolean changeToCurVersion(String answer, String key, KeyRecord keyRecord);

    public static String generateSalt() {
        return StringUtil.randomString();
    }

    /**
     * Decodes UTF-8 without throwing: each malformed or truncated sequence yields U+FFFD and
     * decoding resumes, and code points above U+FFFF become surrogate pairs. The output buffer is
     * sized to the byte count, which is enough because no sequence produces more chars than the
     * bytes it consumes.
     */
    public static String decodeUtf8(byte[] b) {
        int len = 0;
        int l = b.length;
        char[] ch = new char[l];
        int index = 0;
        while (index < l) {
            int c = b[index++];
            if ((c & 0x80) != 0) {
                if (isLeadByte((byte) c)) {
                    // 校验解析有序性, 第一个字节表示该utf8字符占用几个字节 如3个字节表示中文字符
                    // 有问题的数据进行标识不影响后续字符的解析
                    int expected = getSequenceLength((byte) c);
                    // A lead byte whose sequence would run past the end becomes U+FFFD alone; its
                    // would-be continuation bytes are then read one by one, and each also becomes
                    // U+FFFD.
                    if (index + expected > l) {
                        ch[len++] = (char) 0xfffd;
                        continue;
                    }
                    // 第一个字节有效位才参与计算
                    c = c & (0x1f >> (expected - 1));
                    boolean pass = true;
                    for (int i = 0; i < expected; i++) {
                        // A byte that is not a continuation byte ends the sequence as U+FFFD
                        // without being consumed, so it is decoded again as the start of the next
                        // character.
                        if ((b[index] & 0xc0) != 0x80) {
                            ch[len++] = (char) 0xfffd;
                            pass = false;
                            break;
                        }
                        c = (c << 6) | (b[index++] & 0x3f);
                    }
                    if (!pass) {
                        continue;
                    }

                    // 校验utf8范围
                    if (isSurrogate(expected, c)) {
                        ch[len++] = (char) 0xfffd;
                        continue;
                    }

                    if (c <= 0x10ffff) {
                        if (c < 0x10000) {
                            ch[len++] = (char) c;
                            continue;
                        }
                        // For U+1F600 the plane is 1, so the high half is 0xD800 | 0 | (0xF600 >>
                        // 10) = 0xD83D and the low half is 0xDC00 | 0x200 = 0xDE00.
                        int surrogate = 0xffff & ((((c >> 16) & (0x1f)) - 1) << 6 | (0xd800) | ((c & 0xffff) >> 10));
                        ch[len++] = (char) surrogate;
                        ch[len++] = (char) (((c & 0x3ff) | 0xdc00));
                    } else {
                        ch[len++] = (char) 0xfffd;
                        continue;
                    }
                } else {
                    ch[len++] = (char) 0xfffd;
                    continue;
                }
            } else {
                ch[len++] = (char) (c & 0xff);
            }
        }
        if (len != l) {
            char[] tmp = new char[len];
            System.arraycopy(ch, 0, tmp, 0, len);
            ch = tmp;
        }
        String res = new String(ch);
        // The working buffer is zeroed so that the decoded text does not linger in it after the
        // String is built.
        Arrays.fill(ch, (char) 0);
        return res;
    }

    public static boolean isLeadByte(byte b) {
        return (b & 0xe0) == 0xc0 || (b & 0xf0) == 0xe0 || (b & 0xf8) == 0xf0 || (b & 0xfc) == 0xf8 || (b & 0xfe)
                == 0xfc;
    }

    /**
     * Returns the number of continuation bytes after a lead byte: 2 for 1110xxxx, up to 5 for
     * 1111110x, and 1 for anything else, which covers 110xxxxx.
     */
    public static int getSequenceLength(byte b) {
        if ((b & 0xf0) == 0xe0) {
            return 2;
        } else if ((b & 0xf8) == 0xf0) {
            return 3;
        } else if ((b & 0xfc) == 0xf8) {
            return 4;
        } else if ((b & 0xfe) == 0xfc) {
            return 5;
        }
        return 1;
    }

    public static boolean isSurrogate(int expected, int c) {
        return expected != 2 && (c >= 0xd800 && c <= 0xdfff);
    }

    /**
     * Null gives an empty array, never null, so callers can test length == 0, as KeyManager does.
     */
    public static byte[] string2ByteArray(String password) {
        byte[] bytes = new byte[0];
        if (password != null) {
            try {
                bytes = password.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                FileLog.error(TAG, "UnsupportedEncodingException.");
            }
        }
        return bytes;
    }
}
