/*
 * Keeps one random secret per KeyInfo, wrapped once under the password and once under the
 * protection answer. A PBKDF2 hash of the secret, made with the record's own salt at 1000
 * iterations, is stored so that any unwrapped candidate can be checked. Each wrap comes from
 * encrypt, which derives its key with a fresh salt and IV and stores both in front of the
 * ciphertext. Checks and resets unwrap a candidate, hash it and compare it with keyHashed. Answer
 * paths fall back to KeyManagerImpVer2 and then KeyManagerImpVer0. initPasswd must run first,
 * because setPasswd, setProtectAnswer and getKey need the stored password, salt and password wrap.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.encrypt.HidiskSecurity;
import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.ParamSetQuestion;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class KeyManagerImpVer1 extends KeyManagerImpBase {
    private static final String TAG = KeyManagerImpVer1.class.getSimpleName();
    /**
     * One static instance is shared by every object and by the static encrypt and decrypt helpers,
     * for salts, IVs and the cipher.
     */
    private static HidiskSecurity mSecurity = new HidiskSecurity();

    /**
     * Re-keys a record around a secret the caller has already recovered: a new salt, a new
     * 1000-iteration hash, both wraps redone in this class's layout, and answerType set to 1.
     */
    @Override
    public boolean changeToCurVersion(String answer, String secret, KeyInfo keyInfo) {
        if (answer == null || secret == null ||keyInfo == null)
            return false;

        keyInfo.setSalt(mSecurity.createSalt());
        keyInfo.setKeyHashed(pbkdf2(secret, keyInfo.getSalt()));

        // The stored password bytes become the wrapping key. encrypt takes the wrapping key first
        // and the secret as its content.
        String passwd = byteArray2String(keyInfo.getPasswd());
        keyInfo.setKeyEncryptedByPasswd(encrypt(passwd, secret));
        keyInfo.setKeyEncryptedByAnswer(encrypt(answer, secret));
        keyInfo.setAnswerType(1);

        // If either wrap failed, the whole record is cleared instead of keeping a new hash beside
        // a missing wrap.
        if (keyInfo.getKeyEncryptedByPasswd() == null ||
            keyInfo.getKeyEncryptedByAnswer() == null) {
            keyInfo.clear();
            return false;
        }
        return true;
    }

    @Override
    public boolean initPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null)
            return false;

        // The password is stored as bytes beside its wrap, so getKey, setPasswd and
        // setProtectAnswer can later unwrap without asking for it again.
        String secret = createRandomKey();
        keyInfo.setSalt(mSecurity.createSalt());
        keyInfo.setPasswd(string2ByteArray(passwd));
        keyInfo.setKeyHashed(pbkdf2(secret, keyInfo.getSalt()));
        keyInfo.setKeyEncryptedByPasswd(encrypt(byteArray2String(keyInfo.getPasswd()), secret));

        if (keyInfo.getKeyEncryptedByPasswd() == null) {
            keyInfo.clear();
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null || keyInfo == null ||
            keyInfo.getKeyHashed() == null || keyInfo.getKeyEncryptedByPasswd() == null)
            return false;

        // The password unwraps a candidate secret, which is hashed with the record salt. A null
        // from decrypt makes pbkdf2 return an empty hash, and that fails the comparison.
        String secret = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByPasswd(), passwd);
        return checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed());
    }

    @Override
    public boolean checkProtectAnswer(String answer, KeyInfo keyInfo) {
        if (answer == null || keyInfo == null ||
            keyInfo.getKeyHashed() == null || keyInfo.getKeyEncryptedByAnswer() == null) {
            return false;
        }

        String secret = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByAnswer(), answer);

        // Candidates are tried in this order: this format, then Ver2 (which tries 5000 and then
        // 1000 iterations), then Ver0. Each one is hashed with this class's 1000-iteration pbkdf2.
        boolean isCorrect = checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed());
        if (!isCorrect) {
            secret = new KeyManagerImpVer2().getKeyByAnswer(keyInfo, answer);
            isCorrect = checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed());
        }
        if (!isCorrect) {
            secret = new KeyManagerImpVer0().getKeyByAnswer(keyInfo, answer);
            isCorrect = checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed());
        }
        return isCorrect;
    }

    @Override
    public boolean setPasswd(String passwd, KeyInfo keyInfo) {
        if (passwd == null || keyInfo.getPasswd() == null || keyInfo.getSalt() == null)
            return false;

        // The old password comes from the stored bytes, not from the caller. Only the password
        // wrap is replaced, so salt, keyHashed and the answer wrap still recover the same secret.
        String passwdOld = byteArray2String(keyInfo.getPasswd());
        String secret = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByPasswd(), passwdOld);
        if (secret == null)
            return false;

        // The new wrap is built before any field is written, so a failure leaves keyInfo
        // unchanged.
        String wrapped = encrypt(passwd, secret);
        if (wrapped == null)
            return false;

        keyInfo.setPasswd(string2ByteArray(passwd));
        keyInfo.setKeyEncryptedByPasswd(wrapped);
        return true;
    }

    @Override
    public boolean setPasswdByProtectAnswer(String passwd, String answer, KeyInfo keyInfo) {
        String secret = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByAnswer(), answer);

        // This uses the same three-format fallback as checkProtectAnswer. Only after a candidate
        // matches keyHashed are the password and its wrap replaced.
        if (!checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed())) {
            secret = new KeyManagerImpVer2().getKeyByAnswer(keyInfo, answer);
            if (!checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed())) {
                secret = new KeyManagerImpVer0().getKeyByAnswer(keyInfo, answer);
                if (!checkKey(pbkdf2(secret, keyInfo.getSalt()), keyInfo.getKeyHashed()))
                    return false;
            }
        }

        keyInfo.setPasswd(string2ByteArray(passwd));
        keyInfo.setKeyEncryptedByPasswd(encrypt(passwd, secret));
        return true;
    }

    @Override
    public boolean setProtectAnswer(ParamSetQuestion question, KeyInfo keyInfo) {
        if (question == null || keyInfo == null || keyInfo.getPasswd() == null ||
            keyInfo.getSalt() == null || keyInfo.getKeyEncryptedByPasswd() == null)
            return false;

        String passwd = byteArray2String(keyInfo.getPasswd());
        String secret = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByPasswd(), passwd);
        if (secret == null)
            return false;
        // The answer wraps the secret recovered through the stored password. Question ids and
        // texts are written only after that wrap succeeds. questionType becomes 1, and answerType
        // is left as it was.
        String wrapped = encrypt(question.getAnswer(), secret);
        if (wrapped == null)
            return false;

        keyInfo.setQuestionId(question.getQuestionId());
        keyInfo.setCustomQuestion(question.getQuestion());
        keyInfo.setKeyEncryptedByAnswer(wrapped);

        keyInfo.setQuestionId2(question.getQuestionId2());
        keyInfo.setCustomQuestion2(question.getQuestion2());
        keyInfo.setQuestionType(1);
        return true;
    }

    @Override
    public String getKey(KeyInfo keyInfo) {
        String key = null;
        if (keyInfo != null) {
            String passwd = byteArray2String(keyInfo.getPasswd());
            key = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByPasswd(), passwd);
        }
        return key;
    }

    @Override
    public String getKeyByAnswer(KeyInfo keyInfo, String answer) {
        String key = null;
        if (keyInfo != null && answer != null)
            key = KeyManagerImpVer1.decrypt(keyInfo.getKeyEncryptedByAnswer(), answer);
        return key;
    }

    /**
     * Compares the two hex hash strings as plain strings. A null on either side counts as a
     * mismatch.
     */
    protected boolean checkKey(String keyCalculated, String keyStored) {
        boolean isPasswdCorrect = true;
        if (keyCalculated == null || keyStored == null)
            return false;

        if (!keyCalculated.equals(keyStored)) {
            isPasswdCorrect = false;
        }
        return isPasswdCorrect;
    }

    /**
     * The wrapping key is PBKDF2 of key over a fresh salt, and content is enciphered with a fresh
     * IV. The result is salt, IV and ciphertext joined with no separators, or null on any
     * exception.
     */
    public static String encrypt(String key, String content) {
        String encrypted = null;
        String saltPbk = mSecurity.createSalt();
        String iv = mSecurity.createIV();
        try {
            final String kekPbk = KeyManagerImpVer1.pbkdf2(key, saltPbk);
            encrypted = mSecurity.encrypt(kekPbk, content, iv);
        } catch (Exception e) {
            FilesLogger.e(TAG, "encrypt error.");
            return null;
        }

        return saltPbk + iv + encrypted;
    }

    /**
     * Here key receives the stored blob and content receives the password or answer, the reverse
     * of the roles in encrypt. Returns an empty string if either is empty, and null if salt or IV
     * cannot be parsed or decryption throws.
     */
    public static String decrypt(String key, String content) {
        String decrypted = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
            final String saltPbk = mSecurity.parserSalt(key);
            final String iv = mSecurity.parserIV(key);
            if (saltPbk == null || iv == null) {
                FilesLogger.e(TAG, "de salt iv Null");
                return null;
            }
            try {
                final String kekPbk = KeyManagerImpVer1.pbkdf2(content, saltPbk);
                // The ciphertext is what is left after dropping the salt and IV prefixes by their
                // lengths.
                key = key.substring(saltPbk.length() + iv.length());
                decrypted = mSecurity.decrypt(kekPbk, key, iv);
            } catch (Exception e) {
                FilesLogger.e(TAG, "decrypt error.");
            }
            return decrypted;
        }
        return "";
    }

    public static String byteArray2String4pbk(byte[] content) {
        return HexConver.toHex(content);
    }

    public static byte[] string2ByteArray4pbk(String content) {
        return HexConver.fromHex(content);
    }

    /**
     * PBKDF2WithHmacSHA1 over the hex-decoded salt, with 1000 iterations and a 192-bit output: 24
     * bytes, returned as 48 hex characters. Returns an empty string for empty input or any
     * failure.
     */
    private static String pbkdf2(String key, String salt) {
        String encrypted = "";
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(salt)) {
            return encrypted;
        }

        try {
            PBEKeySpec spec2 = new PBEKeySpec(key.toCharArray(),
                string2ByteArray4pbk(salt), 1000, 192);
            SecretKeyFactory f2 =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] b2 = f2.generateSecret(spec2).getEncoded();

            encrypted = KeyManagerImpVer1.byteArray2String4pbk(b2);
        } catch (Exception e) {
            FilesLogger.e(TAG, "pbkdf2 error.");
        }
        return encrypted;
    }
}
