/*
 * Keeps a strong box key recoverable both by a password and by a protect answer, wrapping it twice
 * in one KeyRecord. To wrap a secret, a random salt is stretched with PBKDF2-HMAC-SHA1 into a key,
 * the salt is sealed with WbSecurity under a random IV, and the cipher text is stored with that IV
 * in front, so decryptKey can undo what encryptPassword and encryptAnswer write. A verifier, which
 * is PBKDF2 of the wrapped secret over the record's encryptedKey, is kept in answerSalt and
 * compared to check a password or answer. Reads fall back to 1000 iterations and to
 * Pbkdf2KeyManagerImp and KeyManagerImpVer0.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import com.hihonor.honorcloud.strongbox.fileencrypt.encrypt.WbSecurity;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.filemodel.CardInfo;

import app.ralvanor.KeyRecord;
import app.ralvanor.KeyManagerImpVer0;

import crypto.CryptoUtil;

import app.log3.FileLog;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;

public class PasswdKeyManager extends KeyManagerImpBase {
    public static final String TAG = "b";
    /**
     * Static, so one CryptoUtil serves all instances; it supplies the random keys and IVs and the
     * symmetric encrypt and decrypt used below.
     */
    public static CryptoUtil cryptor = new CryptoUtil();

    /**
     * Returns the derived key as hex, or an empty string when the password or hex salt is empty or
     * derivation throws, so a failed derivation never raises an exception to callers.
     */
    public String pbkdf2(String password, String salt, int iterations) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(salt)) {
            return "";
        }
        try {
            // The salt string is parsed as hex; 192 bits give 24 bytes of derived key, returned
            // hex-encoded.
            return toHex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), toBytes(salt), iterations, 192)).getEncoded());
        } catch (Exception e) {
            FileLog.error(TAG, "pbkdf2 error: ");
            return "";
        }
    }

    private String toHex(byte[] rawData) {
        return HexConver.toHex(rawData);
    }

    private byte[] toBytes(String hexString) {
        return HexConver.fromHex(hexString);
    }

    /**
     * Fixes the count at 5000; every wrap and verifier this class writes goes through here, while
     * reads also try 1000.
     */
    private String deriveDefaultKey(String password, String salt) {
        return pbkdf2(password, salt, 5000);
    }

    /**
     * Null-safe equality: a null on either side gives false instead of throwing.
     */
    private boolean isSameText(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * Reverses encryptPassword and encryptAnswer: ivSeed is the hex of the sealed salt,
     * keyEncrypted is the IV followed by cipher text. The salt is unsealed with the IV, the
     * password is stretched over it with the given iteration count, and the rest of keyEncrypted
     * is decrypted with that key and the same IV. Returns null on empty input, a value under 32
     * characters, an unreadable salt or any Throwable; callers treat null or empty as failure.
     */
    public String decryptKey(String ivSeed, String keyEncrypted, String password, int iterations) {
        if (TextUtils.isEmpty(ivSeed) || TextUtils.isEmpty(keyEncrypted) || TextUtils.isEmpty(password)) {
            return null;
        }
        // The first 32 characters hold the IV, the rest is the cipher text.
        String keyIv;
        if (keyEncrypted.length() < 32) {
            FileLog.error(TAG, "keyEncrypted is error");
            return null;
        } else {
            keyIv = keyEncrypted.substring(0, 32);
        }

        try {
            // realSeed is the random salt that the matching encrypt method generated.
            String realSeed = WbSecurity.decryptString(WbSecurity.hexToBytes(ivSeed), keyIv);
            if (realSeed == null) {
                FileLog.error(TAG, "de salt iv Null");
                return null;
            }
            return cryptor.decrypt(pbkdf2(password, realSeed, iterations), keyEncrypted.substring(keyIv.length()), keyIv);
        } catch (Throwable th) {
            FileLog.error(TAG, "decrypt error.");
            return null;
        }
    }

    /**
     * Rebuilds the record with newPassword as the wrapped secret: a fresh encryptedKey, the
     * verifier of newPassword over it, newPassword wrapped under the stored password bytes and
     * again under the answer, and protect mode 2. The new encryptedKey is set first because the
     * verifier is derived over it. If either wrap leaves a null hash, the record is cleared and
     * false returned.
     */
    @Override
    public boolean changeToCurVersion(String answer, String newPassword, KeyRecord record) {
        if (answer == null || newPassword == null || record == null) {
            return false;
        }
        record.setEncryptedKey(cryptor.randomKey());
        record.setAnswerSalt(deriveDefaultKey(newPassword, record.getEncryptedKey()));
        encryptPassword(record, KeyManagerImpBase.decodeUtf8(record.getKeyBytes()), newPassword);
        encryptAnswer(record, answer, newPassword);
        record.setProtectMode(0x2);
        if (record.getPasswdHash() == null || record.getAnswerHash() == null) {
            record.clear();
            return false;
        }
        return true;
    }

    /**
     * Unwraps with the entered password at 5000 iterations and re-derives the verifier over
     * encryptedKey; a match with answerSalt means the password is right. The record is not
     * modified.
     */
    @Override
    public boolean checkPasswd(String passwordInput, KeyRecord keyRec) {
        if (passwordInput == null || keyRec == null || keyRec.getAnswerSalt() == null || keyRec.getPasswdHash() == null) {
            return false;
        }
        return isSameText(deriveDefaultKey(decryptKey(keyRec.getSalt(), keyRec.getPasswdHash(), passwordInput, 5000), keyRec.getEncryptedKey()), keyRec.getAnswerSalt());
    }

    /**
     * Tries the current format first, unwrapping with the answer at 5000 iterations and comparing
     * the verifier. Failing that, getCompatibleKeyByAnswer tries other formats and may rewrite the
     * answer wrap, so this check can modify keyRec.
     */
    @Override
    public boolean checkProtectAnswer(String answer, KeyRecord keyRec) {
        if (answer == null || keyRec == null || keyRec.getAnswerSalt() == null || keyRec.getAnswerHash() == null) {
            return false;
        }
        if (isSameText(pbkdf2(decryptKey(keyRec.getIvSeed(), keyRec.getAnswerHash(), answer, 5000), keyRec.getEncryptedKey(), 5000), keyRec.getAnswerSalt())) {
            return true;
        }
        if (getCompatibleKeyByAnswer(answer, keyRec) != null) {
            return true;
        }
        return false;
    }

    /**
     * Opens the password wrap with the password bytes kept in the record, so no user input is
     * needed; 1000 iterations are tried when 5000 gives null or empty.
     */
    @Override
    public String getKey(KeyRecord keyRec) {
        if (keyRec == null) {
            return null;
        }
        String keyPwd = KeyManagerImpBase.decodeUtf8(keyRec.getKeyBytes());
        String key = decryptKey(keyRec.getSalt(), keyRec.getPasswdHash(), keyPwd, 5000);
        if (TextUtils.isEmpty(key)) {
            key = decryptKey(keyRec.getSalt(), keyRec.getPasswdHash(), keyPwd, 1000);
        }
        return key;
    }

    /**
     * Opens the answer wrap at 5000 iterations, then at 1000 when that gives null or empty;
     * returns null if both fail.
     */
    @Override
    public String getKeyByAnswer(KeyRecord keyRec, String answer) {
        if (keyRec == null || answer == null) {
            return null;
        }
        String key = decryptKey(keyRec.getIvSeed(), keyRec.getAnswerHash(), answer, 5000);
        if (TextUtils.isEmpty(key)) {
            key = decryptKey(keyRec.getIvSeed(), keyRec.getAnswerHash(), answer, 1000);
        }
        return key;
    }

    /**
     * Sets up a fresh record: a generated salt becomes the wrapped secret, encryptedKey a random
     * value, keyBytes the password, and answerSalt the verifier of that salt over encryptedKey.
     * The salt is then wrapped under the password; a failed wrap clears the record and returns
     * false.
     */
    @Override
    public boolean initPasswd(String password, KeyRecord keyRec) {
        if (password == null) {
            return false;
        }
        String salt = KeyManagerImpBase.generateSalt();
        String keyEncrypted = cryptor.randomKey();
        keyRec.setEncryptedKey(keyEncrypted);
        keyRec.setKeyBytes(KeyManagerImpBase.string2ByteArray(password));
        keyRec.setAnswerSalt(deriveDefaultKey(salt, keyEncrypted));
        encryptPassword(keyRec, password, salt);
        if (keyRec.getPasswdHash() == null) {
            keyRec.clear();
            return false;
        }
        return true;
    }

    /**
     * Wraps input under keyPwd with a fresh random salt and IV: key = PBKDF2(keyPwd, salt, 5000),
     * cipher text from CryptoUtil, and the salt sealed by WbSecurity with the IV into the salt
     * field. On any Throwable passwdHash becomes null, which initPasswd and changeToCurVersion
     * check.
     */
    public void encryptPassword(KeyRecord keyRec, String keyPwd, String input) {
        String keyEnc = cryptor.randomKey();
        String ivSeed = cryptor.randomIv();

        String passwordHash;
        try {
            String realSalt = deriveDefaultKey(keyPwd, keyEnc);
            passwordHash = cryptor.encrypt(realSalt, input, ivSeed);
            String salt = WbSecurity.bytesToHex(WbSecurity.encryptString(keyEnc, ivSeed));
            keyRec.setSalt(salt);
        } catch (Throwable th) {
            FileLog.error(TAG, "encryptPwd error.");
            keyRec.setPasswdHash(null);
            return;
        }
        // IV first, then cipher text; decryptKey splits this value at 32 characters, so the round
        // trip needs a 32-character IV from randomIv.
        keyRec.setPasswdHash(ivSeed + passwordHash);
        return;
    }

    /**
     * Returns the unwrapped key, or null when no format matches; keyRec must be non-null. A
     * candidate is accepted only if its verifier over encryptedKey equals answerSalt.
     */
    public final String getCompatibleKeyByAnswer(String answer, KeyRecord keyRec) {
        // Falls back to the older iteration count and the older key manager versions.
        String oldIterationKey = decryptKey(keyRec.getIvSeed(), keyRec.getAnswerHash(), answer, 1000);
        String encryptedKey = keyRec.getEncryptedKey();
        String answerSalt = keyRec.getAnswerSalt();
        // 0x3e8 is 1000, so the verifier is accepted at either 1000 or 5000 iterations; the key is
        // then re-wrapped under the answer at 5000 before returning.
        if (isSameText(pbkdf2(oldIterationKey, encryptedKey, 0x3e8), answerSalt) || isSameText(pbkdf2(oldIterationKey, encryptedKey, 5000), answerSalt)) {
            encryptAnswer(keyRec, answer, oldIterationKey);
            return oldIterationKey;
        }

        // The two other managers are asked in turn, their keys checked against verifiers at 1000
        // and 5000 iterations respectively; these matches do not rewrite the record.
        String pbkdf2Key = new Pbkdf2KeyManagerImp().getKeyByAnswer(keyRec, answer);
        if (isSameText(pbkdf2(pbkdf2Key, encryptedKey, 1000), answerSalt)) {
            return pbkdf2Key;
        }

        String ver0Key = new KeyManagerImpVer0().getKeyByAnswer(keyRec, answer);
        if (isSameText(pbkdf2(ver0Key, encryptedKey, 5000), answerSalt)) {
            return ver0Key;
        }
        FileLog.error(TAG, "getCompatibleKeyByAnswer return null.");
        return null;
    }

    /**
     * Re-wraps newPassword under the stored password bytes, reusing the salt and IV that
     * CryptoUtil extracts from the current passwdHash, and resets the verifier to newPassword over
     * encryptedKey. The salt field is resealed from that same salt and IV; on failure passwdHash
     * becomes null.
     */
    public void updatePassword(KeyRecord keyRec, String newPassword) {
        String oldSaltStr = cryptor.extractKey(keyRec.getPasswdHash());
        String oldIvStr = cryptor.extractIv(keyRec.getPasswdHash());

        String passwordHash;
        try {
            String oldKey = KeyManagerImpBase.decodeUtf8(keyRec.getKeyBytes());
            passwordHash = cryptor.encrypt(deriveDefaultKey(oldKey, oldSaltStr), newPassword, oldIvStr);

            keyRec.setAnswerSalt(deriveDefaultKey(newPassword, keyRec.getEncryptedKey()));
            String realSalt = WbSecurity.bytesToHex(WbSecurity.encryptString(oldSaltStr, oldIvStr));
            keyRec.setSalt(realSalt);
        } catch (Throwable th) {
            FileLog.error(TAG, "update error.");
            keyRec.setPasswdHash(null);
            return;
        }
        keyRec.setPasswdHash(oldIvStr + passwordHash);
        keyRec.getProtectMode();
    }

    /**
     * Makes password the wrapped secret under the stored password bytes and resets the verifier to
     * match; the answer wrap is left as it was.
     */
    public void reencryptPassword(KeyRecord keyRec, String password) {
        encryptPassword(keyRec, KeyManagerImpBase.decodeUtf8(keyRec.getKeyBytes()), password);
        keyRec.setAnswerSalt(deriveDefaultKey(password, keyRec.getEncryptedKey()));
    }

    /**
     * Changes the password without changing the key: the key is unwrapped with the current
     * password bytes at 5000 iterations only, keyBytes is replaced, and the same key is wrapped
     * under newPassword, so answerSalt stays valid.
     */
    @Override
    public boolean setPasswd(String newPassword, KeyRecord keyRec) {
        if (newPassword != null && keyRec.getKeyBytes() != null && keyRec.getEncryptedKey() != null) {
            String keyPwd = KeyManagerImpBase.decodeUtf8(keyRec.getKeyBytes());
            String key = decryptKey(keyRec.getSalt(), keyRec.getPasswdHash(), keyPwd, 5000);
            if (key == null) {
                return false;
            }
            keyRec.setKeyBytes(KeyManagerImpBase.string2ByteArray(newPassword));
            encryptPassword(keyRec, newPassword, key);
            return true;
        }
        return false;
    }

    /**
     * Recovers the key from the answer, trying 5000 iterations then getKeyByAnswer; the result
     * must reproduce answerSalt, otherwise getCompatibleKeyByAnswer is used and false returned
     * only if it finds nothing. The key is then rewrapped under newPassword.
     */
    @Override
    public boolean setPasswdByProtectAnswer(String newPassword, String answer, KeyRecord keyRec) {
        String key = decryptKey(keyRec.getIvSeed(), keyRec.getAnswerHash(), answer, 5000);
        if (TextUtils.isEmpty(key)) {
            key = getKeyByAnswer(keyRec, answer);
        }
        if (!isSameText(deriveDefaultKey(key, keyRec.getEncryptedKey()), keyRec.getAnswerSalt())) {
            key = getCompatibleKeyByAnswer(answer, keyRec);
            if (key == null) {
                return false;
            }
        }
        keyRec.setKeyBytes(KeyManagerImpBase.string2ByteArray(newPassword));
        encryptPassword(keyRec, newPassword, key);
        return true;
    }

    /**
     * Requires the password wrap to open with the stored password bytes. The question fields are
     * copied from cardInfo, mode is set to 1 and protect mode to 2, and the key is wrapped again
     * with the card id as the answer.
     */
    @Override
    public boolean setProtectAnswer(CardInfo cardInfo, KeyRecord keyRec) {
        if (cardInfo == null || keyRec == null || keyRec.getKeyBytes() == null || keyRec.getEncryptedKey() == null || keyRec.getPasswdHash() == null) {
            return false;
        }
        String keyPwd = KeyManagerImpBase.decodeUtf8(keyRec.getKeyBytes());
        String key = decryptKey(keyRec.getSalt(), keyRec.getPasswdHash(), keyPwd, 5000);
        if (key == null) {
            return false;
        }
        keyRec.setQuestionIndex(cardInfo.getCardType());
        keyRec.setAnswerIndex(cardInfo.getCardState());
        keyRec.setQuestion(cardInfo.getCardDescription());
        keyRec.setAnswer(cardInfo.getCardName());
        keyRec.setMode(1);
        keyRec.setProtectMode(0x2);
        encryptAnswer(keyRec, cardInfo.getCardId(), key);
        return true;
    }

    /**
     * Same scheme as encryptPassword but writing ivSeed and answerHash: input is wrapped under
     * PBKDF2(answer, random salt, 5000), the salt is sealed with the IV, and the IV is prefixed to
     * the cipher text; on failure answerHash becomes null.
     */
    public final void encryptAnswer(KeyRecord keyRec, String answer, String input) {
        String key = cryptor.randomKey();
        String ivSeed = cryptor.randomIv();

        String answerHash;
        try {
            String realSalt = deriveDefaultKey(answer, key);
            answerHash = cryptor.encrypt(realSalt, input, ivSeed);
            String realSeed = WbSecurity.bytesToHex(WbSecurity.encryptString(key, ivSeed));
            keyRec.setIvSeed(realSeed);
        } catch (Throwable th) {
            FileLog.error(TAG, "encryptAns error.");
            keyRec.setAnswerHash(null);
            return;
        }
        keyRec.setAnswerHash(ivSeed + answerHash);
        return;
    }
}
