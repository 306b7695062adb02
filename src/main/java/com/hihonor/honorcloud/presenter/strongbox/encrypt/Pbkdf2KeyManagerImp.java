/*
 * Implements a key-record scheme in which a random seed is kept only in wrapped form. The seed is
 * encrypted once under the password (passwdHash) and once under the protect answer (answerHash),
 * while answerSalt holds a PBKDF2 digest of the seed salted with the record's encryptedKey. Either
 * secret is therefore checked by unwrapping the seed and comparing its digest. Each wrapped value
 * is a string of salt, IV and ciphertext from encrypt, whose cipher key is itself derived with
 * deriveKey from the wrapping secret and that salt. All randomness and ciphering go through one
 * shared static CryptoUtil.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import crypto.CryptoUtil;
import app.ralvanor.KeyManagerImpVer0;
import app.ralvanor.KeyRecord;
import app.filemodel.CardInfo;
import app.log3.FileLog;

public class Pbkdf2KeyManagerImp extends KeyManagerImpBase {
    public static final String TAG = "a";

    public static CryptoUtil cryptoHelper = new CryptoUtil();

    /**
     * Creates the seed and a fresh encryptedKey, stores the verifier, then wraps the seed under
     * the password; if wrapping yields null, the record is cleared and false is returned.
     */
    @Override
    public boolean initPasswd(String password, KeyRecord kr) {
        if (password == null) {
            return false;
        }
        String seed = generateSalt();
        kr.setEncryptedKey(cryptoHelper.randomKey());
        kr.setKeyBytes(string2ByteArray(password));
        kr.setAnswerSalt(deriveKey(seed, kr.getEncryptedKey()));
        kr.setPasswdHash(encrypt(decodeUtf8(kr.getKeyBytes()), seed));
        if (kr.getPasswdHash() == null) {
            kr.clear();
            return false;
        }
        return true;
    }

    @Override
    public boolean setPasswd(String password, KeyRecord kr) {
        boolean result = false;
        if (password != null && kr.getKeyBytes() != null && kr.getEncryptedKey() != null) {
            String enSeed = decodeUtf8(kr.getKeyBytes());
            String key = decrypt(kr.getPasswdHash(), enSeed);
            if (key == null) {
                return false;
            }
            kr.setKeyBytes(string2ByteArray(password));
            kr.setPasswdHash(encrypt(password, key));
            result = true;
        }
        return result;
    }

    @Override
    public boolean checkPasswd(String password, KeyRecord kr) {
        if (password != null && kr != null && kr.getAnswerSalt() != null && kr.getPasswdHash() != null) {
            String enSeed = decrypt(kr.getPasswdHash(), password);
            String kek = deriveKey(enSeed, kr.getEncryptedKey());
            return matches(kek, kr.getAnswerSalt());
        }

        return false;
    }

    @Override
    public boolean setPasswdByProtectAnswer(String password, String answer, KeyRecord kr) {
        // Rewrites passwdHash only once the seed unwrapped by the answer checks against
        // answerSalt.
        String key = decrypt(kr.getAnswerHash(), answer);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (!matches(deriveKey(key, kr.getEncryptedKey()), kr.getAnswerSalt())) {
            return false;
        }
        kr.setKeyBytes(string2ByteArray(password));
        kr.setPasswdHash(encrypt(password, key));
        return true;
    }

    @Override
    public boolean setProtectAnswer(CardInfo info, KeyRecord kr) {
        if (info != null && kr != null && kr.getKeyBytes() != null && kr.getEncryptedKey() != null
                && kr.getPasswdHash() != null) {
            String key = decrypt(kr.getPasswdHash(), decodeUtf8(kr.getKeyBytes()));
            kr.setQuestionIndex(info.getCardType());
            kr.setQuestion(info.getCardDescription());
            kr.setAnswerHash(encrypt(info.getCardId(), key));
            kr.setAnswerIndex(info.getCardState());
            kr.setAnswer(info.getCardName());
            kr.setMode(1);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkProtectAnswer(String answer, KeyRecord kr) {
        // The answer is tried against this scheme's wrapping first, then through PasswdKeyManager
        // and KeyManagerImpVer0 unwrapping, each result checked against the same answerSalt
        // digest.
        if (answer != null && kr != null && kr.getAnswerSalt() != null && kr.getAnswerHash() != null) {
            String enSeed = decrypt(kr.getAnswerHash(), answer);
            String kek = deriveKey(enSeed, kr.getEncryptedKey());
            boolean result = matches(kek, kr.getAnswerSalt());
            // 兼容其他版本加密的密保答案
            if (!result) {
                KeyManagerImpBase imp1 = new PasswdKeyManager();
                enSeed = imp1.getKeyByAnswer(kr, answer);
                kek = deriveKey(enSeed, kr.getEncryptedKey());
                result = matches(kek, kr.getAnswerSalt());
            }
            // 仍不通过则用Ver0方式解密
            if (!result) {
                KeyManagerImpBase imp0 = new KeyManagerImpVer0();
                enSeed = imp0.getKeyByAnswer(kr, answer);
                kek = deriveKey(enSeed, kr.getEncryptedKey());
                result = matches(kek, kr.getAnswerSalt());
            }

            return result;
        }
        return false;
    }

    public boolean matches(String processed, String stored) {
        if (processed != null && stored != null) {
            return processed.equals(stored);
        }
        return false;
    }

    @Override
    public String getKey(KeyRecord kr) {
        if (kr != null) {
            String enSeed = decodeUtf8(kr.getKeyBytes());
            return decrypt(kr.getPasswdHash(), enSeed);
        }

        return null;
    }

    @Override
    public String getKeyByAnswer(KeyRecord kr, String answer) {
        if (kr != null && answer != null) {
            return decrypt(kr.getAnswerHash(), answer);
        }

        return null;
    }

    @Override
    public boolean changeToCurVersion(String protectAnswer, String password, KeyRecord kr) {
        if (protectAnswer == null || password == null || kr == null) {
            return false;
        }

        kr.setEncryptedKey(cryptoHelper.randomKey());
        String enSeed = deriveKey(password, kr.getEncryptedKey());
        kr.setAnswerSalt(enSeed);
        enSeed = decodeUtf8(kr.getKeyBytes());
        kr.setPasswdHash(encrypt(enSeed, password));
        kr.setAnswerHash(encrypt(protectAnswer, password));
        kr.setProtectMode(1);
        if (null == kr.getPasswdHash() || null == kr.getAnswerHash()) {
            kr.clear();
            return false;
        }
        return true;
    }

    /**
     * Splits salt and IV off the front of the ciphertext, derives the cipher key from key and salt
     * as encrypt did, and deciphers the rest. Empty input gives an empty string, while a missing
     * salt or IV and any cipher exception give null, so both results must be treated as failure.
     */
    public static String decrypt(String ciphertext, String key) {
        if (TextUtils.isEmpty(ciphertext) || TextUtils.isEmpty(key)) {
            return "";
        }

        String salt = cryptoHelper.extractKey(ciphertext);
        String iv = cryptoHelper.extractIv(ciphertext);
        if (salt == null || iv == null) {
            FileLog.error(TAG, "de salt iv Null");
            return null;
        }

        try {
            String finalKey = deriveKey(key, salt);
            String hashKey = ciphertext.substring(salt.length() + iv.length());
            return cryptoHelper.decrypt(finalKey, hashKey, iv);
        } catch (Exception e) {
            FileLog.error(TAG, "decrypt error.");
            return null;
        }
    }

    public static String encodeBytes(byte[] input) {
        return HexConver.toHex(input);
    }

    public static byte[] decodeBytes(String input) {
        return HexConver.fromHex(input);
    }

    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 192-bit output; seed goes through decodeBytes
     * to become the salt, and the 24-byte result goes through encodeBytes. Empty inputs and any
     * failure both give an empty string.
     */
    public static String deriveKey(String password, String seed) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(seed)) {
            return "";
        }

        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), decodeBytes(seed), 1000, 192);
            return encodeBytes(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            FileLog.error(TAG, "pbkdf2 error.");
            return "";
        }
    }

    // 用key派生的密钥加密plaintext，结果为 salt + iv + 密文
    public static String encrypt(String key, String plaintext) {
        // Each call draws a new salt and IV, so wrapping the same value twice gives different
        // strings; a cipher exception returns null, which initPasswd and changeToCurVersion check
        // for.
        String salt = cryptoHelper.randomKey();
        String iv = cryptoHelper.randomIv();
        String encrypted;
        try {
            encrypted = cryptoHelper.encrypt(deriveKey(key, salt), plaintext, iv);
        } catch (Exception e) {
            FileLog.error(TAG, "encrypt error.");
            return null;
        }
        return salt + iv + encrypted;
    }
}
