/*
 * Manages the same record as KeyManagerImpVer1: a random secret hashed with the record salt,
 * wrapped under the password and under the answer. Here PBKDF2 runs at 5000 iterations, and each
 * stored wrap holds only the IV followed by the ciphertext. The per-wrap salt is enciphered
 * through WbSecurity, using that IV, into pwdSaltEncryptedByWb or ansSaltEncryptedByWb. Unwrapping
 * must therefore receive both the wrap and its matching enciphered salt. getKey and getKeyByAnswer
 * retry at 1000 iterations. Answer checks fall back through getCompatibleKeyByAnswer, which also
 * tries the Ver1 and Ver0 formats. update and updateFrom0 move older records into this layout.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.encrypt.HidiskSecurity;
import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetQuestion;
import com.hihonor.honorcloud.strongbox.fileencrypt.encrypt.WbSecurity;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class KeyManagerImpVer2 extends KeyManagerImpBase {

    private static final String TAG = KeyManagerImpVer2.class.getSimpleName();
    private static HidiskSecurity mSecurity = new HidiskSecurity();

    /**
     * Works like Ver1's conversion, but hashes at 5000 iterations, wraps through encryptPwd and
     * encryptAns, and sets answerType to 2. Both helpers null their wrap on failure, so the null
     * check catches an error from either one.
     */
    @Override
    public boolean changeToCurVersion(String answer, String secret, KeyInfo keyInfo) {
        if (answer == null || secret == null || keyInfo == null)
            return false;

        keyInfo.setSalt(mSecurity.createSalt());
        keyInfo.setKeyHashed(pbkdf2(secret, keyInfo.getSalt()));

        String passwd = byteArray2String(keyInfo.getPasswd());
        encryptPwd(keyInfo, passwd, secret);
        encryptAns(keyInfo, answer, secret);
        keyInfo.setAnswerType(2);

        if (keyInfo.getKeyEncryptedByPasswd() == null ||
            keyInfo.getKeyEncryptedByAnswer() == null) {
            keyInfo.clear();
            return false;
        }
        return true;
    }

    @Override
    public boolean initPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null) {
            return false;
        }
        String key = createRandomKey();
        String salt = mSecurity.createSalt();
        keyInfo.setSalt(salt);
        keyInfo.setPasswd(string2ByteArray(passwd));
        // The record salt is used only for keyHashed. encryptPwd creates its own per-wrap salt.
        keyInfo.setKeyHashed(pbkdf2(key, salt));

        encryptPwd(keyInfo, passwd, key);

        if (keyInfo.getKeyEncryptedByPasswd() == null) {
            keyInfo.clear();
            return false;
        }
        return true;
    }

    /**
     * The wrapping key is pbkdf2(passwd, fresh salt) at 5000 iterations. That salt is stored only
     * as WbSecurity ciphertext under the IV, in hex. On any Throwable the password wrap becomes
     * null, and pwdSaltEncryptedByWb is written only after both cipher steps succeed.
     */
    public void encryptPwd(KeyInfo keyInfo, String passwd, String key) {
        String saltPbk = mSecurity.createSalt();
        String iv = mSecurity.createIV();
        String keyEncrypted;
        try {
            keyEncrypted = mSecurity.encrypt(pbkdf2(passwd, saltPbk), key, iv);
            String saltPbkEncrypted = WbSecurity.bytes2Hex(WbSecurity.pubStringEncrypt(saltPbk, iv));
            keyInfo.setPwdSaltEncryptedByWb(saltPbkEncrypted);
        } catch (Throwable e) {
            FilesLogger.e(TAG, "encryptPwd error.");
            keyInfo.setKeyEncryptedByPasswd(null);
            return;
        }
        // decrypt reads the IV back from the front of this string, so the IV must come first.
        keyEncrypted = iv + keyEncrypted;
        keyInfo.setKeyEncryptedByPasswd(keyEncrypted);
    }

    /**
     * Mirrors encryptPwd for the answer, writing ansSaltEncryptedByWb and keyEncryptedByAnswer.
     */
    private void encryptAns(KeyInfo keyInfo, String answer, String key) {
        String saltPbk = mSecurity.createSalt();
        String iv = mSecurity.createIV();
        String keyEncrypted;
        try {
            keyEncrypted = mSecurity.encrypt(pbkdf2(answer, saltPbk), key, iv);
            String saltPbkEncrypted = WbSecurity.bytes2Hex(WbSecurity.pubStringEncrypt(saltPbk, iv));
            keyInfo.setAnsSaltEncryptedByWb(saltPbkEncrypted);
        } catch (Throwable e) {
            FilesLogger.e(TAG, "encryptAns error.");
            keyInfo.setKeyEncryptedByAnswer(null);
            return;
        }
        keyEncrypted = iv + keyEncrypted;
        keyInfo.setKeyEncryptedByAnswer(keyEncrypted);
    }

    /**
     * ITERATION_COUNT / 5 is 1000, the count Ver1 uses. getKey, getKeyByAnswer and
     * getCompatibleKeyByAnswer use it to reach data derived at 1000 iterations.
     */
    public static final int ITERATION_COUNT = 5000;
    private String pbkdf2(String key, String salt) {
        return pbkdf2(key, salt, ITERATION_COUNT);
    }

    /**
     * Same derivation as Ver1 but with the iteration count as a parameter: SHA-1 HMAC, 192 bits,
     * hex out (48 characters). Returns an empty string for empty input or failure.
     */
    public String pbkdf2(String key, String salt, int iterationCount) {
        String encrypted = "";
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(salt)) {
            return encrypted;
        }

        try {
            PBEKeySpec spec2 = new PBEKeySpec(key.toCharArray(),
                string2ByteArray4pbk(salt), iterationCount, 192);
            SecretKeyFactory f2 =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] b2 = f2.generateSecret(spec2).getEncoded();

            encrypted = byteArray2String4pbk(b2);
            return encrypted;
        } catch (Exception e) {
            FilesLogger.e(TAG, "pbkdf2 error: ");
        }
        return encrypted;
    }

    private String byteArray2String4pbk(byte[] content) {
        return HexConver.toHex(content);
    }

    private byte[] string2ByteArray4pbk(String content) {
        return HexConver.fromHex(content);
    }

    @Override
    public boolean checkPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null || keyInfo == null ||
            keyInfo.getKeyHashed() == null || keyInfo.getKeyEncryptedByPasswd() == null)
            return false;

        // The value decrypt returns is the unwrapped secret, whatever the variable is called. It
        // is hashed at 5000 iterations and compared. Unlike getKey, there is no 1000-iteration
        // retry here.
        final String saltPbk = decrypt(keyInfo.getPwdSaltEncryptedByWb(),
            keyInfo.getKeyEncryptedByPasswd(), passwd, ITERATION_COUNT);
        String kekPbk = pbkdf2(saltPbk, keyInfo.getSalt());
        return checkKey(kekPbk, keyInfo.getKeyHashed());
    }

    private boolean checkKey(String keyCalculated, String keyStored) {
        boolean isPasswdCorrect = true;
        if (keyCalculated == null || keyStored == null)
            return false;

        if (!keyCalculated.equals(keyStored)) {
            isPasswdCorrect = false;
        }
        return isPasswdCorrect;
    }

    /**
     * wbSalt is the hex WbSecurity ciphertext of the per-wrap salt, and keyEncrypted is the IV
     * followed by ciphertext. iterationCount must match the count used when wrapping. Returns null
     * for empty or short input, an unrecoverable salt, or any Throwable.
     */
    public String decrypt(String wbSalt, String keyEncrypted, String passwd,
        int iterationCount) {
        if (TextUtils.isEmpty(wbSalt) || TextUtils.isEmpty(keyEncrypted) ||
            TextUtils.isEmpty(passwd)) {
            return null;
        }

        String key = null;
        // the first 32 characters hold the IV
        if (keyEncrypted.length() < 32) {
            FilesLogger.e(TAG, "keyEncrypted is error");
            return key;
        }
        final String iv = keyEncrypted.substring(0, 32);
        try {
            // The IV is used twice: to recover the per-wrap salt, exactly as encryptPwd enciphered
            // it, and then for the main cipher.
            final String saltPbk = WbSecurity.pubStringDecrypt(
                WbSecurity.hexToBytes(wbSalt), iv);
            if (saltPbk == null) {
                FilesLogger.e(TAG, "de salt iv Null");
                return null;
            }
            final String kekPbk = pbkdf2(passwd, saltPbk, iterationCount);
            keyEncrypted = keyEncrypted.substring(iv.length());
            key = mSecurity.decrypt(kekPbk, keyEncrypted, iv);
        } catch (Throwable e) {
            FilesLogger.e(TAG, "decrypt error.");
            return key;
        }
        return key;
    }

    @Override
    public boolean checkProtectAnswer(String answer, KeyInfo keyInfo) {
        if (answer == null || keyInfo == null ||
            keyInfo.getKeyHashed() == null || keyInfo.getKeyEncryptedByAnswer() == null) {
            return false;
        }

        // The current format is tried first. The fallback can rewrite the answer wrap, so even a
        // check may change keyInfo.
        final String saltPbk = decrypt(keyInfo.getAnsSaltEncryptedByWb(),
            keyInfo.getKeyEncryptedByAnswer(), answer, ITERATION_COUNT);
        String kekPbk = pbkdf2(saltPbk, keyInfo.getSalt(), ITERATION_COUNT);
        boolean isCorrect = checkKey(kekPbk, keyInfo.getKeyHashed());
        if (isCorrect) {
            return true;
        }

        String secret = getCompatibleKeyByAnswer(answer, keyInfo);
        isCorrect = secret != null;
        return isCorrect;
    }

    @Override
    public boolean setPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null || keyInfo.getPasswd() == null || keyInfo.getSalt() == null)
            return false;

        // As in Ver1, the old password comes from the stored bytes. Only the password wrap and its
        // enciphered salt are replaced, leaving keyHashed and the answer wrap intact.
        String passwdOld = byteArray2String(keyInfo.getPasswd());
        String secret = decrypt(keyInfo.getPwdSaltEncryptedByWb(),
            keyInfo.getKeyEncryptedByPasswd(), passwdOld, ITERATION_COUNT);
        if (secret == null)
            return false;

        keyInfo.setPasswd(string2ByteArray(passwd));
        encryptPwd(keyInfo, passwd, secret);
        return true;
    }

    @Override
    public boolean setPasswdByProtectAnswer(String passwd, String answer, KeyInfo keyInfo) {
        // The current answer wrap is unwrapped at 5000 iterations and checked against the
        // 5000-iteration hash. Any mismatch goes to the compatibility path.
        String secret = decrypt(keyInfo.getAnsSaltEncryptedByWb(), keyInfo.getKeyEncryptedByAnswer(),
            answer, ITERATION_COUNT);

        if (!checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed())) {
            secret = getCompatibleKeyByAnswer(answer, keyInfo);
            if (secret == null) {
                return false;
            }
        }
        keyInfo.setPasswd(string2ByteArray(passwd));
        encryptPwd(keyInfo, passwd, secret);
        return true;
    }

    @Override
    public boolean setProtectAnswer(ParamSetQuestion question, KeyInfo keyInfo) {
        if (question == null || keyInfo == null || keyInfo.getPasswd() == null ||
            keyInfo.getSalt() == null || keyInfo.getKeyEncryptedByPasswd() == null)
            return false;

        String passwd = byteArray2String(keyInfo.getPasswd());
        // The secret is recovered through the stored password before any question field changes. A
        // failure here leaves the record untouched.
        String secret = decrypt(keyInfo.getPwdSaltEncryptedByWb(),
            keyInfo.getKeyEncryptedByPasswd(), passwd, ITERATION_COUNT);
        if (secret == null)
            return false;
        keyInfo.setQuestionId(question.getQuestionId());
        keyInfo.setQuestionId2(question.getQuestionId2());
        keyInfo.setCustomQuestion(question.getQuestion());
        keyInfo.setCustomQuestion2(question.getQuestion2());
        keyInfo.setQuestionType(1);
        keyInfo.setAnswerType(2);

        encryptAns(keyInfo, question.getAnswer(), secret);
        return true;
    }

    @Override
    public String getKey(KeyInfo keyInfo) {
        String key = null;
        if (keyInfo != null) {
            String passwd = byteArray2String(keyInfo.getPasswd());
            key = decrypt(keyInfo.getPwdSaltEncryptedByWb(),
                keyInfo.getKeyEncryptedByPasswd(), passwd, ITERATION_COUNT);
            if (TextUtils.isEmpty(key)) {
                key = decrypt(keyInfo.getPwdSaltEncryptedByWb(),
                    keyInfo.getKeyEncryptedByPasswd(), passwd, ITERATION_COUNT / 5);
            }
        }
        return key;
    }

    @Override
    public String getKeyByAnswer(KeyInfo keyInfo, String answer) {
        String key = null;
        if (keyInfo != null && answer !=null) {
            key = decrypt(keyInfo.getAnsSaltEncryptedByWb(), keyInfo.getKeyEncryptedByAnswer(),
                    answer, ITERATION_COUNT);
            if (TextUtils.isEmpty(key)) {
                key = decrypt(keyInfo.getAnsSaltEncryptedByWb(),
                    keyInfo.getKeyEncryptedByAnswer(), answer, ITERATION_COUNT / 5);
            }
        }
        return key;
    }

    /**
     * Converts a password wrap laid out as salt, IV and ciphertext (split by parserSalt and
     * parserIV) into this layout, reusing the old salt and IV. The secret is rewrapped and
     * rehashed at 5000 iterations. If a later step throws, keyHashed may already have been
     * replaced while the wrap is set to null.
     */
    public void update(KeyInfo keyInfo, String secret) {
        String saltPbk = mSecurity.parserSalt(keyInfo.getKeyEncryptedByPasswd());
        String iv = mSecurity.parserIV(keyInfo.getKeyEncryptedByPasswd());
        String keyEncryptedNew;

        try {
            keyEncryptedNew = mSecurity.encrypt(pbkdf2(KeyManagerImpBase.byteArray2String(keyInfo.getPasswd()), saltPbk),
                secret, iv);
            keyInfo.setKeyHashed(pbkdf2(secret, keyInfo.getSalt()));

            saltPbk = WbSecurity.bytes2Hex(WbSecurity.pubStringEncrypt(saltPbk, iv));
            keyInfo.setPwdSaltEncryptedByWb(saltPbk);
        } catch (Throwable e) {
            FilesLogger.e(TAG, "update error.");
            keyInfo.setKeyEncryptedByPasswd(null);
            return;
        }

        // The old salt now exists only in pwdSaltEncryptedByWb; the stored wrap keeps just the IV
        // in front.
        keyInfo.setKeyEncryptedByPasswd(iv + keyEncryptedNew);
        if (keyInfo.getAnswerType() != 0) {
        }
    }

    /**
     * Rewraps the password and rehashes at 5000 iterations with the existing record salt. The salt
     * and the answer wrap are not changed.
     */
    public void updateFrom0(KeyInfo keyInfo, String secret) {
        String passwd = byteArray2String(keyInfo.getPasswd());
        encryptPwd(keyInfo, passwd, secret);
        keyInfo.setKeyHashed(pbkdf2(secret, keyInfo.getSalt()));
    }

    // Tries the older key formats; a match on the current answer data re-encrypts it
    private String getCompatibleKeyByAnswer(String answer, KeyInfo keyInfo) {
        // First it unwraps the answer at 1000 iterations and hashes at 1000, which matches a
        // record built at 1000 throughout.
        String secret = decrypt(keyInfo.getAnsSaltEncryptedByWb(), keyInfo.getKeyEncryptedByAnswer(),
                answer, ITERATION_COUNT / 5);

        String salt = keyInfo.getSalt();
        String keyStored = keyInfo.getKeyHashed();
        String kekPbk = pbkdf2(secret, salt, ITERATION_COUNT / 5);
        if (checkKey(kekPbk, keyStored)) {
            encryptAns(keyInfo, answer, secret);
            return secret;
        }

        // Next the same candidate is hashed at 5000, for records whose hash is at 5000 but whose
        // answer wrap is at 1000.
        kekPbk = pbkdf2(secret, salt, ITERATION_COUNT);
        if (checkKey(kekPbk, keyStored)) {
            encryptAns(keyInfo, answer, secret);
            return secret;
        }

        // Ver1 and Ver0 candidates are hashed at 5000. On a match they are returned without
        // rewrapping the answer.
        secret = new KeyManagerImpVer1().getKeyByAnswer(keyInfo, answer);
        kekPbk = pbkdf2(secret, salt, ITERATION_COUNT);
        if (checkKey(kekPbk, keyStored)) {
            return secret;
        }

        secret = new KeyManagerImpVer0().getKeyByAnswer(keyInfo, answer);
        kekPbk = pbkdf2(secret, salt, ITERATION_COUNT);
        if (checkKey(kekPbk, keyStored)) {
            return secret;
        }

        FilesLogger.e(TAG, "getCompatibleKeyByAnswer return null.");
        return null;
    }
}
