/*
 * Implements the type-0 key scheme. A random key is wrapped with a PBKDF2-derived key, built from
 * the password or answer and the salt, and a PBKDF2 hash of the plain key is kept for
 * verification. Checks dispatch on KeyInfo's type: type 0 uses the routines here, type 2 delegates
 * to KeyManagerImpVer2, and other types to KeyManagerImpVer1. The instance field mStringVersion
 * chooses how derived bytes become strings, and most entry points reset or change it. A later call
 * therefore uses whatever version the previous call left behind.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import format.StringUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetQuestion;
import com.hihonor.honorcloud.strongbox.fileencrypt.encrypt.Security;

import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class KeyManagerImpVer0 extends KeyManagerImpBase {
    private static final String TAG = "KeyManagerImpVer0";

    // 用于拼接加密过程中生成的盐值
    private static final String SALT_CONST = "%$VgbD21S3#sz";

    // 字节数组与字符串互转的版本
    private static final int STRING_VERSION_DEFAULT = 0;
    /**
     * 0 converts derived bytes with the one-argument byteArray2String; 1 uses the legacy decoder
     * byteStringForAndroid17. The same derived bytes can yield different strings under each
     * version, which is why verification may try both.
     */
    private static final int STRING_VERSION_ANDROID_17 = 1;
    // 标识是否已经成功校验过字符串存根
    private boolean mTryStringVersioned = false;
    private int mStringVersion = STRING_VERSION_DEFAULT;

    /**
     * Order matters: the salt must be stored before the wrap and hash steps read it back through
     * keyInfo.getSalt(). The plain key is never stored; only its password-wrapped form and its
     * hash are kept.
     */
    @Override
    public boolean initPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null) {
            return false;
        }

        // 生成随机的原密钥(字符)
        String key = createRandomKey();

        // 生成随机的盐值
        String salt = createRandomSalt();
        keyInfo.setSalt(salt);

        // 记录当前用户使用的密码
        keyInfo.setPasswd(string2ByteArray(passwd));

        // 记录用二级密码加密原密钥
        String keyEncryptedByPasswd = calcKeyEncryptedByPasswd(
            byteArray2String(keyInfo.getPasswd()), getSalt(keyInfo.getSalt()), key, mStringVersion);
        keyInfo.setKeyEncryptedByPasswd(keyEncryptedByPasswd);

        // 记录校验码
        String keyHashed = calcKeyHashed(key, getSalt(keyInfo.getSalt()), mStringVersion);
        keyInfo.setKeyHashed(keyHashed);

        // Only the wrapped key is checked. If it is null, clear() wipes the password and drops the
        // salt and wrapped keys, but keyHashed stays set.
        if (keyInfo.getKeyEncryptedByPasswd() == null) {
            keyInfo.clear();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false for a null KeyInfo. Otherwise the result depends only on which type branch
     * matches.
     */
    @Override
    public boolean checkPasswd(String passwd, KeyInfo keyInfo) {
        if (keyInfo == null) {
            return false;
        }

        boolean isOK = false;
        if (keyInfo.getType() == KeyInfo.KEY_INFO_ENCRYPT_TYPE_0) {
            if (passwd == null || keyInfo.getKeyHashed() == null || keyInfo.getKeyEncryptedByPasswd() == null) {
                return false;
            }

            String salt = getSalt(keyInfo.getSalt());

            // 验证时先尝试当前版本
            if (mTryStringVersioned) {
                String k = calcKeyByPasswd(passwd, salt, keyInfo.getKeyEncryptedByPasswd(), mStringVersion);
                String h = calcKeyHashed(k, salt, mStringVersion);
                isOK = checkKey(h, keyInfo.getKeyHashed());
            } else {
                // 逐次尝试每一种字符串存取方式
                mStringVersion = STRING_VERSION_DEFAULT;
                String k = calcKeyByPasswd(passwd, salt, keyInfo.getKeyEncryptedByPasswd(), mStringVersion);
                String h = calcKeyHashed(k, salt, mStringVersion);
                isOK = checkKey(h, keyInfo.getKeyHashed());

                if (!isOK) {
                    mStringVersion = STRING_VERSION_ANDROID_17;
                    k = calcKeyByPasswd(passwd, salt, keyInfo.getKeyEncryptedByPasswd(), mStringVersion);
                    h = calcKeyHashed(k, salt, mStringVersion);
                    isOK = checkKey(h, keyInfo.getKeyHashed());
                }

                // 校验成功后保存版本号
                if (isOK) {
                    mTryStringVersioned = true;
                }
            }
        } else if (keyInfo.getType() == KeyInfo.KEY_INFO_ENCRYPT_TYPE_2) {
            isOK = checkPasswdForVer2(passwd, keyInfo);
        } else {
            isOK = checkPasswdForVer1(passwd, keyInfo);
        }

        return isOK;
    }

    /**
     * Uses the raw stored salt without the constant suffix and hands both decryption and hashing
     * to KeyManagerImpVer2, passing the same 5000 argument to each. It also resets mStringVersion
     * to the default.
     */
    private boolean checkPasswdForVer2(String passwd, KeyInfo keyInfo) {
        if (passwd == null || keyInfo == null || keyInfo.getKeyHashed() == null
            || keyInfo.getKeyEncryptedByPasswd() == null) {
            return false;
        }

        String salt = keyInfo.getSalt();
        mStringVersion = STRING_VERSION_DEFAULT;

        KeyManagerImpVer2 keyManager = new KeyManagerImpVer2();
        String decryptStr = keyManager.decrypt(keyInfo.getPwdSaltEncryptedByWb(), keyInfo.getKeyEncryptedByPasswd(),
            passwd, 5000);
        String r1 = keyManager.pbkdf2(decryptStr, salt, 5000);
        return checkKey(r1, keyInfo.getKeyHashed());
    }

    /**
     * Unwraps the key with KeyManagerImpVer1's static decrypt, then hashes it locally with the
     * suffixed salt and default conversion.
     */
    private boolean checkPasswdForVer1(String passwd, KeyInfo keyInfo) {
        if (passwd == null || keyInfo == null || keyInfo.getKeyHashed() == null
            || keyInfo.getKeyEncryptedByPasswd() == null) {
            return false;
        }

        String salt = getSalt(keyInfo.getSalt());
        mStringVersion = STRING_VERSION_DEFAULT;

        String k = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByPasswd(), passwd);
        String r = calcKeyHashed(k, salt, mStringVersion);
        return checkKey(r, keyInfo.getKeyHashed());
    }

    /**
     * Tries three ways to recover the key from the answer (the local one, then
     * KeyManagerImpVer2's, then KeyManagerImpVer1's) and stops at the first whose hash matches.
     */
    @Override
    public boolean checkProtectAnswer(String answer, KeyInfo keyInfo) {
        if (answer == null || keyInfo == null || keyInfo.getKeyHashed() == null
            || keyInfo.getKeyEncryptedByAnswer() == null) {
            return false;
        }
        String salt = getSalt(keyInfo.getSalt());

        String key = calcKeyByAnswer(answer, salt, keyInfo.getKeyEncryptedByAnswer(), mStringVersion);

        boolean isOk = checkProtectAnswer(key, salt, keyInfo, answer);

        // 依次尝试KeyManagerImpVer2、KeyManagerImpVer1得到的密钥
        if (!isOk) {
            KeyManagerImpVer2 keyManager = new KeyManagerImpVer2();
            key = keyManager.getKeyByAnswer(keyInfo, answer);
            isOk = checkProtectAnswer(key, salt, keyInfo, answer);
        }

        if (!isOk) {
            KeyManagerImpVer1 keyManager = new KeyManagerImpVer1();
            key = keyManager.getKeyByAnswer(keyInfo, answer);
            isOk = checkProtectAnswer(key, salt, keyInfo, answer);
        }

        // 成功后保存版本号
        if (isOk) {
            mTryStringVersioned = true;
        }

        return isOk;
    }

    /**
     * Empty key, salt or answer fails at once. For type 2, it compares KeyManagerImpVer2's hash
     * over the raw salt and falls back to the local hash over the suffixed salt. For other types,
     * it tries the default conversion, then the legacy one with the key re-derived from the
     * answer. mStringVersion is left at the last version tried.
     */
    private boolean checkProtectAnswer(String key, String salt, KeyInfo keyInfo, String answer) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(salt) || TextUtils.isEmpty(answer) || keyInfo == null) {
            return false;
        }

        String h;
        boolean isOk;
        mStringVersion = STRING_VERSION_DEFAULT;
        if (keyInfo.getType() == KeyInfo.KEY_INFO_ENCRYPT_TYPE_2) {
            KeyManagerImpVer2 keyManager = new KeyManagerImpVer2();
            h = keyManager.pbkdf2(key, keyInfo.getSalt(), 5000);
            isOk = checkKey(h, keyInfo.getKeyHashed());

            if (!isOk) {
                h = calcKeyHashed(key, salt, mStringVersion);
                isOk = checkKey(h, keyInfo.getKeyHashed());
            }
        } else {
            h = calcKeyHashed(key, salt, mStringVersion);
            isOk = checkKey(h, keyInfo.getKeyHashed());

            if (!isOk) {
                mStringVersion = STRING_VERSION_ANDROID_17;
                key = calcKeyByAnswer(answer, salt, keyInfo.getKeyEncryptedByAnswer(), mStringVersion);
                h = calcKeyHashed(key, salt, mStringVersion);
                isOk = checkKey(h, keyInfo.getKeyHashed());
            }
        }
        return isOk;
    }

    /**
     * Changes the password without changing the key: the key is unwrapped with the stored old
     * password and rewrapped with the new one. The salt and keyHashed stay valid because the key
     * itself does not change.
     */
    @Override
    public boolean setPasswd(String passwd, KeyInfo keyInfo) {
        if (keyInfo == null || passwd == null || keyInfo.getPasswd() == null || keyInfo.getSalt() == null) {
            return false;
        }

        // 用旧密码解出原密钥后才采取修改密码的动作
        String k = calcKeyByPasswd(byteArray2String(keyInfo.getPasswd()), getSalt(keyInfo.getSalt()),
            keyInfo.getKeyEncryptedByPasswd(), mStringVersion);
        // Only a null result aborts; an empty unwrapped key is still rewrapped.
        if (k == null) {
            return false;
        }

        // 保存新密码
        keyInfo.setPasswd(string2ByteArray(passwd));

        // 重新加密原密钥并保存
        String keyEncryptedByPasswd =
            calcKeyEncryptedByPasswd(passwd, getSalt(keyInfo.getSalt()), k, mStringVersion);
        keyInfo.setKeyEncryptedByPasswd(keyEncryptedByPasswd);

        return true;
    }

    /**
     * Never converts; always reports false.
     */
    @Override
    public boolean changeToCurVersion(String passwd, String hashDstPasswd, KeyInfo keyInfo) {
        return false;
    }

    /**
     * Has no null checks, so a null KeyInfo throws. The new password is written only after the key
     * recovered from the answer matches the stored hash.
     */
    @Override
    public boolean setPasswdByProtectAnswer(String passwd, String answer, KeyInfo keyInfo) {
        String k = calcKeyByAnswer(answer, getSalt(keyInfo.getSalt()), keyInfo.getKeyEncryptedByAnswer(),
            mStringVersion);

        String h = calcKeyHashed(k, getSalt(keyInfo.getSalt()), mStringVersion);
        if (!checkKey(h, keyInfo.getKeyHashed())) {
            return false;
        }

        keyInfo.setPasswd(string2ByteArray(passwd));
        String keyEncryptedByPasswd =
            calcKeyEncryptedByPasswd(passwd, getSalt(keyInfo.getSalt()), k, mStringVersion);
        keyInfo.setKeyEncryptedByPasswd(keyEncryptedByPasswd);

        return true;
    }

    /**
     * Recovers the plain key according to type, then wraps it under the new answer with the
     * suffixed salt. For type 0 and for types other than 2, the stored password is also written
     * into param. It returns true once the null checks at the top pass.
     */
    @Override
    public boolean setProtectAnswer(ParamSetQuestion param, KeyInfo keyInfo) {
        if (param == null || keyInfo == null || keyInfo.getSalt() == null || keyInfo.getKeyEncryptedByPasswd() == null) {
            return false;
        }

        String k = null;
        if (keyInfo.getType() == KeyInfo.KEY_INFO_ENCRYPT_TYPE_0) {
            param.setPasswd(byteArray2String(keyInfo.getPasswd()));
            k = calcKeyByPasswd(param.getPasswd(), getSalt(keyInfo.getSalt()), keyInfo.getKeyEncryptedByPasswd(),
                mStringVersion);
        } else if (KeyInfo.KEY_INFO_ENCRYPT_TYPE_2 == keyInfo.getType()) {
            KeyManagerImpVer2 keyManager = new KeyManagerImpVer2();
            String decryptStr = keyManager.decrypt(keyInfo.getPwdSaltEncryptedByWb(), keyInfo.getKeyEncryptedByPasswd(),
                byteArray2String(keyInfo.getPasswd()), 5000);
            k = decryptStr;
        } else {
            param.setPasswd(byteArray2String(keyInfo.getPasswd()));
            k = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByPasswd(), param.getPasswd());
        }

        keyInfo.setQuestionId(param.getQuestionId());
        keyInfo.setCustomQuestion(param.getQuestion());
        String keyEncryptedByAnswer =
            calcKeyEncryptedByAnswer(param.getAnswer(), getSalt(keyInfo.getSalt()), k);
        keyInfo.setKeyEncryptedByAnswer(keyEncryptedByAnswer);

        keyInfo.setQuestionId2(param.getQuestionId2());
        keyInfo.setCustomQuestion2(param.getQuestion2());
        keyInfo.setQuestionType(KeyInfo.KEY_INFO_QUESTION_TYPE_1);
        return true;
    }

    /**
     * Unwraps with the stored password, the suffixed salt and the current mStringVersion, so the
     * result depends on an earlier successful check having set that version.
     */
    @Override
    public String getKey(KeyInfo keyInfo) {
        if (keyInfo != null) {
            String k = calcKeyByPasswd(byteArray2String(keyInfo.getPasswd()), getSalt(keyInfo.getSalt()),
                keyInfo.getKeyEncryptedByPasswd(), mStringVersion);
            return k;
        } else {
            return null;
        }
    }

    @Override
    public String getKeyByAnswer(KeyInfo keyInfo, String answer) {
        if (keyInfo != null && answer != null) {
            String k = calcKeyByAnswer(answer, getSalt(keyInfo.getSalt()), keyInfo.getKeyEncryptedByAnswer(),
                mStringVersion);
            return k;
        } else {
            return null;
        }
    }

    // 解密原密钥
    private static String calcKeyByPasswd(String passwd, String salt, String keyEncryptedByPasswd,
        int stringVersion) {
        return Security.Wrapper.stringDecrypt(keyEncryptedByPasswd, pbkdf2(passwd, salt, stringVersion));
    }

    private static String calcKeyByAnswer(String answer, String salt, String keyEncryptedByAnswer,
        int stringVersion) {
        return "";
    }

    // 用答案加密原密钥
    private String calcKeyEncryptedByAnswer(String answer, String salt, String k) {
        // Unlike its static siblings, this uses the mStringVersion field rather than a parameter.
        return Security.Wrapper.stringEncrypt(k, pbkdf2(answer, salt, mStringVersion));
    }

    // 用密码加密原密钥
    private static String calcKeyEncryptedByPasswd(String passwd, String salt, String k, int stringVersion) {
        return Security.Wrapper.stringEncrypt(k, pbkdf2(passwd, salt, stringVersion));
    }

    // 计算原密钥的哈希校验码
    private static String calcKeyHashed(String key, String salt, int stringVersion) {
        // The hash is plain PBKDF2 of the key with the given salt, the same derivation used for
        // wrapping keys.
        return pbkdf2(key, salt, stringVersion);
    }

    /**
     * A null array gives "". Unknown versions fall back to the default conversion. The input array
     * is zeroed after conversion, so pbkdf2's encoded key bytes are wiped once turned into a
     * string.
     */
    private static String byteArray2String(byte[] b, int stringVersion) {
        if (b == null) {
            return "";
        }

        String s;
        switch (stringVersion) {
            case STRING_VERSION_DEFAULT:
                s = byteArray2String(b);
                break;
            case STRING_VERSION_ANDROID_17:
                char[] cs = byteStringForAndroid17(b, 0, b.length);
                s = new String(cs);
                Arrays.fill(cs, '\0');
                break;
            default:
                s = byteArray2String(b);
                break;
        }

        Arrays.fill(b, (byte) 0);
        return s;
    }

    /**
     * Legacy UTF-8 decoder that writes U+FFFD for invalid input. The result has at most as many
     * chars as there are input bytes, since only a four-byte-style sequence yields two chars.
     */
    private static char[] byteStringForAndroid17(byte[] str, int offset, int length) {
        char[] result = new char[length];
        int length2 = offset + length;
        int chooffset = offset;
        int charsOffset = 0;
        int resultLength;

        // 按旧版本的方式解码utf8字节, 无效的字节替换为U+FFFD
        outer:
        while (true) {
            if (chooffset >= length2) {
                resultLength = charsOffset;
                break;
            }
            int next = chooffset + 1;
            byte lead = str[chooffset];

            // ASCII 字符
            if ((lead & 128) == 0) {
                result[charsOffset] = (char) (lead & 255);
                charsOffset++;
                chooffset = next;
                continue;
            }

            // A lead byte that checkCondition rejects becomes U+FFFD, and decoding continues at
            // the next byte.
            if (!checkCondition(lead)) {
                result[charsOffset] = 65533; // U+FFFD
                charsOffset++;
                chooffset = next;
                continue;
            }

            int bytesExpected = getUtfCount(lead);
            // A sequence cut off by the end of the input becomes one U+FFFD and ends decoding, so
            // its remaining bytes are dropped.
            if (next + bytesExpected > length2) {
                result[charsOffset] = 65533; // U+FFFD
                resultLength = charsOffset + 1;
                break;
            }

            // 首字节的有效位
            int value = lead & 31 >> bytesExpected - 1;
            for (int i = 0; i < bytesExpected; i++) {
                byte continuation = str[next];
                // 后续字节必须是 10xx_xxxx, 否则从该字节重新开始解码
                if ((continuation & 192) != 128) {
                    result[charsOffset] = 65533; // U+FFFD
                    charsOffset++;
                    chooffset = next;
                    continue outer;
                }
                value = value << 6 | continuation & 63;
                next++;
            }

            // Values that checkUtfCountAndValue flags become U+FFFD.
            if (checkUtfCountAndValue(bytesExpected, value)) {
                result[charsOffset] = 65533;
                charsOffset++;
            } else if (value > 1114111) {
                // 超出UTF-16可表示的范围
                result[charsOffset] = 65533;
                charsOffset++;
            } else if (value < 65536) {
                // 能使用单个char代表的码点
                result[charsOffset] = (char) value;
                charsOffset++;
            } else {
                // 拆分为高低代理项
                int low = value & 0xffff;
                // Example: 0x1F600 gives low 0xF600. ((1 - 1) << 6) | 0xD800 | (0xF600 >> 10) =
                // 0xD83D, then 0xDC00 | 0x200 = 0xDE00.
                result[charsOffset] = (char) ((0xffff & (value >> 16 & 0x1f) - 1) << 6 | 0xd800 | low >> 10);
                charsOffset++;
                result[charsOffset] = (char) (0xdc00 | low & 0x3ff);
                charsOffset++;
            }
            chooffset = next;
        }

        char[] resultChar;
        // When every byte produced exactly one char, the working array is returned as is;
        // otherwise it is trimmed to resultLength.
        if (resultLength == length) {
            resultChar = result;
        } else {
            resultChar = new char[resultLength];
            System.arraycopy(result, 0, resultChar, 0, resultLength);
        }

        return resultChar;
    }

    /**
     * Empty key or salt returns "" without deriving. Otherwise it runs PBKDF2WithHmacSHA1 with
     * 1000 iterations and a 192-bit (24-byte) output, converted with the given string version. Any
     * exception is logged and also yields "".
     */
    private static String pbkdf2(String key, String salt, int stringVersion) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(salt)) {
            return "";
        }

        String ret = "";
        try {
            PBEKeySpec keySpec = new PBEKeySpec(key.toCharArray(), string2ByteArray(salt), 1000, 192);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            ret = byteArray2String(secretKey.getEncoded(), stringVersion);
        } catch (Exception e) {
            FilesLogger.e(TAG, "pbkdf2 error: ");
        }

        return ret;
    }

    private static String createRandomSalt() {
        return StringUtil.randomString();
    }

    /**
     * A null stored salt becomes the text "null" plus the constant, through Java string
     * concatenation.
     */
    private String getSalt(String baseSalt) {
        return baseSalt + SALT_CONST;
    }

    /**
     * Either value null fails. Otherwise it matches on equality, or on equality after removing
     * single quotes from the computed value, so a computed "ab'c" matches a stored "abc".
     */
    private boolean checkKey(String key, String encryptedKey) {
        boolean isValid = (key != null && encryptedKey != null);
        // 如果匹配不成功，移除字符串存根中的单引号再匹配一次
        if (isValid) {
            isValid = key.equals(encryptedKey) || key.replace("'", "").equals(encryptedKey);
        }

        return isValid;
    }
}
