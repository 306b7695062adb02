/*
 * Checks and changes the password and protect-answer key material held in a KeyRecord. Version 0
 * records are handled here, version 2 records go to PasswdKeyManager, and other versions go to
 * Pbkdf2KeyManagerImp. At setup, a random seed is run through the native stringDecrypt2 with a
 * PBKDF2 key built from the password and the record's suffixed encryptedKey, and the result goes
 * into passwdHash. The seed's own PBKDF2 digest goes into answerSalt. A check runs stringEncrypt2
 * over passwdHash with the key built from the supplied password, then compares the digest of the
 * result with answerSalt. Derived bytes become a string in one of two encodings, and encodeType
 * and isKeyValid record the encoding that last matched, so checkPasswd or checkProtectAnswer
 * should run on the same instance before the other version 0 paths.
 */
package app.ralvanor;

import android.text.TextUtils;

import com.hihonor.honorcloud.presenter.strongbox.encrypt.KeyManagerImpBase;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.PasswdKeyManager;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.Pbkdf2KeyManagerImp;
import com.hihonor.honorcloud.strongbox.fileencrypt.encrypt.Security;

import app.filemodel.CardInfo;
import format.StringUtil;
import app.log3.FileLog;

import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Ver0的密钥管理实现类
 *
 */
public class KeyManagerImpVer0 extends KeyManagerImpBase {
    /**
     * U+FFFD, the Unicode replacement character, written in place of each byte sequence the
     * decoder rejects.
     */
    private static final int REPLACE_REPLACEMENT_CHAR = 0xFFFD;
    private static final int ENCODE_TYPE_UTF_8 = 0;
    private static final int ENCODE_TYPE_TO_BYTE = 1;

    /**
     * Set after a successful check. While it is true, checkPasswd tries only the current
     * encodeType instead of probing both encodings.
     */
    public boolean isKeyValid = false;
    /**
     * 0 turns derived bytes into text with decodeUtf8, and 1 uses decodeUtf8Chars. Checks
     * overwrite this field, so its value reflects the last check run on this instance.
     */
    public int encodeType = 0;
    private static final String TAG = "KeyManagerImpVer0";

    @Override
    public String getKey(KeyRecord record) {
        // Returns null only for a null record. Otherwise it uses the password stored in keyBytes
        // and the current encodeType, which must already match how the record was written.
        if (record != null) {
            return encryptKey(decodeUtf8(record.getKeyBytes()), saltPasswd(record.getEncryptedKey()),
                    record.getPasswdHash(), encodeType);
        }
        return null;
    }

    @Override
    public boolean setPasswd(String passwd, KeyRecord keyRecord) {
        if (keyRecord == null || passwd == null || keyRecord.getKeyBytes() == null
                || keyRecord.getEncryptedKey() == null) {
            return false;
        }

        byte[] decode = keyRecord.getKeyBytes();

        // Recovers the current key with the old stored password before keyBytes is replaced. A
        // null result leaves the record unchanged.
        String key = encryptKey(decodeUtf8(decode), saltPasswd(keyRecord.getEncryptedKey()),
                keyRecord.getPasswdHash(), encodeType);

        if (key == null) {
            return false;
        }
        keyRecord.setKeyBytes(string2ByteArray(passwd));
        // The recovered key is wrapped again under the new password. encryptedKey and answerSalt
        // are kept as they are.
        keyRecord.setPasswdHash(decryptKey(passwd, saltPasswd(keyRecord.getEncryptedKey()), key, encodeType));
        return true;
    }

    @Override
    public String getKeyByAnswer(KeyRecord keyRecord, String answer) {
        if (keyRecord == null || answer == null) {
            return null;
        }
        return emptyKey(answer, saltPasswd(keyRecord.getEncryptedKey()),
                keyRecord.getAnswerHash(), encodeType);
    }

    @Override
    public boolean checkPasswd(String passwd, KeyRecord keyRecord) {
        if (keyRecord == null) {
            return false;
        }
        if (keyRecord.getVersion() == 0) {
            boolean result = false;
            if (passwd != null && keyRecord.getAnswerSalt() != null && keyRecord.getPasswdHash() != null) {
                String salt = saltPasswd(keyRecord.getEncryptedKey());
                // A confirmed encoding is reused directly, so a wrong password fails without the
                // other encoding being tried.
                if (isKeyValid) {
                    String cipherPass = encryptKey(passwd, salt, keyRecord.getPasswdHash(), encodeType);
                    String key = pbkdf2(cipherPass, salt, encodeType);
                    return equalsAnswer(key, keyRecord.getAnswerSalt());
                }
                // With no confirmed encoding, UTF-8 is tried first and the byte-wise decoder
                // second. encodeType is left at whichever was tried last, and only a match sets
                // isKeyValid.
                encodeType = ENCODE_TYPE_UTF_8;

                String cipherPass = encryptKey(passwd, salt, keyRecord.getPasswdHash(),
                        encodeType);

                // initPasswd stored answerSalt as the digest of the seed, so this check passes
                // only when the value recovered from passwdHash digests to that same string.
                String key = pbkdf2(cipherPass, salt, encodeType);
                result = equalsAnswer(key, keyRecord.getAnswerSalt());
                if (!result) {
                    encodeType = ENCODE_TYPE_TO_BYTE;

                    cipherPass = encryptKey(passwd, salt, keyRecord.getPasswdHash(), encodeType);

                    key = pbkdf2(cipherPass, salt, encodeType);
                    result = equalsAnswer(key, keyRecord.getAnswerSalt());
                }

                if (result) {
                    isKeyValid = true;
                }
            }
            return result;
        } else if (keyRecord.getVersion() == 2) {
            // Versions other than 0 and 2 fall to checkPasswdOldVer. Both helpers reset encodeType
            // to UTF-8 once their inputs pass the null checks.
            return checkPasswdNewVer(passwd, keyRecord);
        } else {
            return checkPasswdOldVer(passwd, keyRecord);
        }
    }

    public final boolean checkPasswdOldVer(String newPasswd, KeyRecord keyRecord) {
        if (newPasswd == null || keyRecord == null || keyRecord.getAnswerSalt() == null
                || keyRecord.getPasswdHash() == null) {
            return false;
        }

        String salt = saltPasswd(keyRecord.getEncryptedKey());
        encodeType = ENCODE_TYPE_UTF_8;
        // Recovers the key through Pbkdf2KeyManagerImp from passwdHash, then digests it here with
        // the suffixed salt.
        String key = Pbkdf2KeyManagerImp.decrypt(keyRecord.getPasswdHash(), newPasswd);
        key = pbkdf2(key, salt, encodeType);
        return equalsAnswer(key, keyRecord.getAnswerSalt());
    }

    public final boolean checkPasswdNewVer(String newPasswd, KeyRecord keyRecord) {
        if (newPasswd == null || keyRecord == null || keyRecord.getAnswerSalt() == null
                || keyRecord.getPasswdHash() == null) {
            return false;
        }

        // Unlike the other paths, this salt is the raw encryptedKey without the saltPasswd suffix,
        // and both PasswdKeyManager steps use 5000 iterations.
        String salt = keyRecord.getEncryptedKey();
        encodeType = ENCODE_TYPE_UTF_8;
        PasswdKeyManager passwdKeyManager = new PasswdKeyManager();
        String cipherKey = passwdKeyManager.decryptKey(keyRecord.getSalt(),
                keyRecord.getPasswdHash(), newPasswd, 5000);
        String key = passwdKeyManager.pbkdf2(cipherKey, salt, 5000);
        return equalsAnswer(key, keyRecord.getAnswerSalt());
    }

    public static String emptyKey(String answer, String salt, String iv, int type) {
        return "";
    }

    @Override
    public boolean initPasswd(String passwd, KeyRecord keyRecord) {
        // keyRecord must be non-null, because only passwd is checked.
        if (passwd == null) {
            return false;
        }
        // A fresh seed and a fresh random encryptedKey are made. The seed is wrapped into
        // passwdHash and its digest goes into answerSalt, but the seed itself is never written to
        // the record.
        String ivSeed = generateSalt();
        keyRecord.setEncryptedKey(generateSalt2());
        keyRecord.setKeyBytes(string2ByteArray(passwd));
        keyRecord.setPasswdHash(decryptKey(decodeUtf8(keyRecord.getKeyBytes()),
                saltPasswd(keyRecord.getEncryptedKey()), ivSeed, encodeType));
        keyRecord.setAnswerSalt(pbkdf2(ivSeed, saltPasswd(keyRecord.getEncryptedKey()), encodeType));

        // If wrapping yields null, the whole record is cleared so that no half-written state is
        // left behind.
        if (keyRecord.getPasswdHash() == null) {
            keyRecord.clear();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean setPasswdByProtectAnswer(String newPasswd, String protectAnswers,
            KeyRecord keyRecord) {
        // keyRecord is not null-checked here. The answer-derived key must digest to answerSalt
        // before the password is replaced, and on a mismatch the record is left unchanged.
        String beforeKey = emptyKey(protectAnswers, saltPasswd(keyRecord.getEncryptedKey()),
                keyRecord.getAnswerHash(), encodeType);

        String temp = pbkdf2(beforeKey, saltPasswd(keyRecord.getEncryptedKey()), encodeType);
        if (!equalsAnswer(temp, keyRecord.getAnswerSalt())) {
            return false;
        }
        keyRecord.setKeyBytes(string2ByteArray(newPasswd));
        keyRecord.setPasswdHash(decryptKey(newPasswd, saltPasswd(keyRecord.getEncryptedKey()), beforeKey, encodeType));
        return true;
    }

    @Override
    public boolean setProtectAnswer(CardInfo cardInfo, KeyRecord keyRecord) {
        if (cardInfo == null || keyRecord == null || keyRecord.getEncryptedKey() == null ||
                keyRecord.getPasswdHash() == null) {
            return false;
        }

        String lastkey;
        // Each version recovers the current key with the password stored in keyBytes. Version 0
        // and the fallback branch also copy that password into the card's uuid.
        if (keyRecord.getVersion() == 0) {
            cardInfo.setCardUuid(KeyManagerImpVer0.decodeUtf8(keyRecord.getKeyBytes()));
            lastkey = encryptKey(cardInfo.getCardUuid(), saltPasswd(keyRecord.getEncryptedKey()),
                    keyRecord.getPasswdHash(), encodeType);
        } else if (2 == keyRecord.getVersion()) {
            PasswdKeyManager passwdKeyManager = new PasswdKeyManager();
            lastkey = passwdKeyManager.decryptKey(keyRecord.getSalt(),
                    keyRecord.getPasswdHash(), decodeUtf8(keyRecord.getKeyBytes()),
                    5000);
        } else {
            cardInfo.setCardUuid(KeyManagerImpVer0.decodeUtf8(keyRecord.getKeyBytes()));
            lastkey = Pbkdf2KeyManagerImp.decrypt(keyRecord.getPasswdHash(), cardInfo.getCardUuid());
        }
        keyRecord.setQuestionIndex(cardInfo.getCardType());
        keyRecord.setQuestion(cardInfo.getCardDescription());
        // The recovered key is wrapped under a key derived from the card id and the current
        // encodeType. The card's type, description, state and name then fill the question and
        // answer fields, and mode becomes 1.
        keyRecord.setAnswerHash(decryptWithCurrentEncoding(cardInfo.getCardId(),
                saltPasswd(keyRecord.getEncryptedKey()), lastkey));
        keyRecord.setAnswerIndex(cardInfo.getCardState());
        keyRecord.setAnswer(cardInfo.getCardName());
        keyRecord.setMode(1);
        return true;
    }

    @Override
    public boolean changeToCurVersion(String oldCardStr, String oldPassword, KeyRecord keyRecord) {
      return false;
    }

    @Override
    public boolean checkProtectAnswer(String protectAnswers, KeyRecord keyRecord) {
        if (protectAnswers == null || keyRecord == null || keyRecord.getAnswerSalt() == null
                || keyRecord.getAnswerHash() == null) {
            return false;
        }
        String key = saltPasswd(keyRecord.getEncryptedKey());
        // Three candidate keys are tried in order: the local one, then PasswdKeyManager's answer
        // recovery, then Pbkdf2KeyManagerImp's. The first one verifyAnswerKey accepts wins, and
        // each attempt may change encodeType.
        String lastKey = emptyKey(protectAnswers, key, keyRecord.getAnswerHash(), encodeType);
        boolean result = verifyAnswerKey(lastKey, key, keyRecord, protectAnswers);
        if (!result) {
            lastKey = new PasswdKeyManager().getKeyByAnswer(keyRecord, protectAnswers);
            result = verifyAnswerKey(lastKey, key, keyRecord, protectAnswers);
        }
        if (!result) {
            lastKey = new Pbkdf2KeyManagerImp().getKeyByAnswer(keyRecord, protectAnswers);
            result = verifyAnswerKey(lastKey, key, keyRecord, protectAnswers);
        }
        if (result) {
            isKeyValid = true;
        }
        return result;
    }

    /**
     * Decodes length bytes from index as UTF-8 without throwing. Bad input becomes U+FFFD, and
     * each output char uses at least one byte, so the result, trimmed to the chars written, holds
     * at most length chars. seq is treated as the number of continuation bytes after the lead
     * byte.
     */
    public static char[] decodeUtf8Chars(byte[] value, int index, int length) {

        char[] resultArr = new char[length];
        int endOffset = index + length;

        int bytearrayOffset = index;
        int at = 0;
        // One byte at a time loop
        // test the most common case first
        while (bytearrayOffset < endOffset) {
            byte b = value[bytearrayOffset++];
            if ((b & 0x80) == 0) {
                // 1 byte
                resultArr[at++] = (char) (b & 0xFF);
                continue;
            }

            if (isLeadByte(b)) {
                int seq = getSequenceLength(b);

                // Truncated sequence
                if (bytearrayOffset + seq > endOffset) {
                    resultArr[at++] = (char) REPLACE_REPLACEMENT_CHAR;
                    break;
                }

                // The mask keeps the payload bits of the lead byte. With one continuation byte,
                // 0xC3 masks to 0x03, and C3 A9 then builds 0x03 << 6 | 0x29 = 0xE9.
                int curval = b & (31 >> (seq - 1));

                int i;
                for (i = 0; i < seq; i++) {
                    byte next = value[bytearrayOffset];
                    // Malformed sequence, the byte is not consumed
                    if ((next & 0xC0) != 0x80) {
                        resultArr[at++] = (char) REPLACE_REPLACEMENT_CHAR;
                        break;
                    }
                    bytearrayOffset++;
                    curval = curval << 6 | next & 0x3F;
                }
                // A bad continuation byte left i short of seq. The replacement is already written,
                // and that byte is decoded again on the next pass.
                if (i != seq) {
                    continue;
                }

                // Reject Surrogate cp's 0xD800 - 0xDFFF
                if (isSurrogate(seq, curval)) {
                    resultArr[at++] = (char) REPLACE_REPLACEMENT_CHAR;
                    continue;
                }

                // Reject chars greater then 0x10FFFF
                if (curval > 0x10FFFF) {
                    resultArr[at++] = (char) REPLACE_REPLACEMENT_CHAR;
                    continue;
                }

                // Convert to Java chars handle the high or low surrogate.
                if (curval >= 0x10000) {
                    // Splits a supplementary code point into a surrogate pair. For 0x1F600, the
                    // high char is (1 - 1) << 6 | 0xD800 | 0xF600 >> 10 = 0xD83D, and the low char
                    // is 0x200 | 0xDC00 = 0xDE00.
                    resultArr[at] = (char) ((0xFFFF & (curval >> 16 & 0x1F) - 1) << 6 | 0xD800
                            | (curval & 0xFFFF) >> 10);
                    resultArr[at + 1] = (char) (curval & 0x3FF | 0xDC00);
                    at += 2;
                } else {
                    resultArr[at++] = (char) curval;
                }
            } else {
                resultArr[at++] = (char) REPLACE_REPLACEMENT_CHAR;
            }
        }

        if (at != length) {
            char[] trimArr = new char[at];
            System.arraycopy(resultArr, 0, trimArr, 0, at);
            return trimArr;
        }
        return resultArr;
    }

    private static String deriveKey(String passwd, String savedIvSeed, int curEncodeType) {
        String pbkdf2Res = "";
        // Returns an empty string when either input is empty or the key factory throws, so bad
        // input and failure look the same to callers. The 192-bit result is 24 bytes, which
        // bytesToString then turns into text.
        if (TextUtils.isEmpty(passwd) || TextUtils.isEmpty(savedIvSeed)) {
            return pbkdf2Res;
        }
        try {
            // PBKDF2WithHmacSHA1，1000 次迭代，生成 192 位密钥
            PBEKeySpec spec = new PBEKeySpec(passwd.toCharArray(),
                    KeyManagerImpBase.string2ByteArray(savedIvSeed), 1000, 192);

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

            pbkdf2Res = bytesToString(factory.generateSecret(spec).getEncoded(), curEncodeType);
        } catch (Exception e) {
            FileLog.error(TAG, "pbkdf2 error: ");
        }
        return pbkdf2Res;
    }

    public static String pbkdf2(String passwd, String salt, int curEncodeType) {
        return deriveKey(passwd, salt, curEncodeType);
    }

    /**
     * Zeroes the array it is given after decoding, so the caller's bytes are gone on return. A
     * null array gives an empty string, and an unknown encoding falls back to decodeUtf8.
     */
    public static String bytesToString(byte[] bytes, int curEncodeType) {
        if (bytes == null) {
            return "";
        }
        String res = "";
        switch (curEncodeType) {
            case ENCODE_TYPE_UTF_8:
                res = decodeUtf8(bytes);
                break;
            case ENCODE_TYPE_TO_BYTE:
                char[] chars = decodeUtf8Chars(bytes, 0, bytes.length);
                String tmpStr = new String(chars);
                res = tmpStr;
                Arrays.fill(chars, '\0');
                break;
            default:
                res = decodeUtf8(bytes);
        }
        Arrays.fill(bytes, (byte) 0);
        return res;
    }

    public static String generateSalt2() {
        return StringUtil.randomString();
    }

    /**
     * Appends a fixed suffix. By Java string concatenation, a null encryptedKey turns into the
     * text null followed by that suffix.
     */
    public final String saltPasswd(String encryptedKey) {
        return encryptedKey + "SALT_SUFFIX_PLACEHOLDER";
    }

    /**
     * Runs the native stringEncrypt2 over rawHash with a PBKDF2 key built from key and encKey.
     * decryptKey does the same with stringDecrypt2.
     */
    public static String encryptKey(String key, String encKey, String rawHash, int curEncodeType) {
        return Security.NativeCalls.stringEncrypt2(rawHash, deriveKey(key, encKey, curEncodeType));
    }

    public static String decryptKey(String key, String encKey, String rawHash, int curEncodeType) {
        return Security.NativeCalls.stringDecrypt2(rawHash, deriveKey(key, encKey, curEncodeType));
    }

    /**
     * Same as decryptKey, but reads this instance's encodeType.
     */
    public final String decryptWithCurrentEncoding(String key, String encKey, String rawHash) {
        return Security.NativeCalls.stringDecrypt2(rawHash, deriveKey(key, encKey, encodeType));
    }

    public final boolean verifyAnswerKey(String lastKey, String key, KeyRecord keyRecord, String protectAnswers) {
        if (TextUtils.isEmpty(lastKey) || TextUtils.isEmpty(key) || TextUtils.isEmpty(protectAnswers) ||
                keyRecord == null) {
            return false;
        }
        // Resets encodeType to UTF-8 before comparing digests of lastKey with answerSalt.
        encodeType = ENCODE_TYPE_UTF_8;

        String temp;
        // Version 2 first tries PasswdKeyManager's 5000-iteration digest salted with the raw
        // encryptedKey. It then tries the local digest with the suffixed salt passed in key.
        if (keyRecord.getVersion() == 2) {
            PasswdKeyManager passwdKeyManager = new PasswdKeyManager();
            temp = passwdKeyManager.pbkdf2(lastKey,
                    keyRecord.getEncryptedKey(), 5000);
            if (equalsAnswer(temp, keyRecord.getAnswerSalt())) {
                return true;
            }

            temp = pbkdf2(lastKey, key, encodeType);
            return equalsAnswer(temp, keyRecord.getAnswerSalt());
        }

        temp = pbkdf2(lastKey, key, encodeType);
        if (equalsAnswer(temp, keyRecord.getAnswerSalt())) {
            return true;
        } else {
            // On a miss, the byte-wise encoding is tried, and encodeType stays at 1 whatever the
            // result.
            encodeType = ENCODE_TYPE_TO_BYTE;
            // TYPE改变&密保校验
            temp = pbkdf2(emptyKey(protectAnswers, key, keyRecord.getAnswerHash(), encodeType), key, encodeType);
            return equalsAnswer(temp, keyRecord.getAnswerSalt());
        }
    }

    private boolean equalsAnswer(String temp, String answerSalt) {
        // Also accepts a computed value that equals answerSalt once its apostrophes are removed:
        // "ab'c" matches a stored "abc". A null on either side is a mismatch.
        return temp != null && answerSalt != null
                && (temp.equals(answerSalt) || temp.replace("'", "").equals(answerSalt));
    }
}
