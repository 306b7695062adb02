/*
 * Persists Samba login details and connection history in SharedPreferences. Login data for a node
 * is stored as three entries: a remember flag plus the encrypted user name and password. Each
 * entry sits under a SHA-256 hash of the host, password field and user field with its own suffix,
 * so saveLoginInfo, loadLoginInfo and removeLoginInfo match only when the node carries the same
 * three values. String values pass through encrypt and decrypt, which derive a per-value key by
 * HMAC from a random part and the lazily derived cipherKey. History is a separate preference set
 * of encrypted host names, and a not-remind flag is kept under a fixed, unhashed key.
 */
package samba.cache;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import crypto.CryptoUtil;
import app.crypto2.HmacUtil;
import app.log3.FileLog;
import app.common3.SharedPreferenceUtil;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import file.list.FileNode;

public final class SambaCache {
    private static final String TAG = "SambaCache";
    /**
     * Preference file for login entries and the not-remind flag; the history lives in the
     * SAMBA_HISTORY file.
     */
    private static final String SAMBA_CACHE = "SambaCache";
    private static final String SAMBA_HISTORY = "SambaHistory";
    private static final String SMB_AGRREED_NOT_REMIND_KEY = "SMB_AGRREED_NOT_REMIND_KEY";

    /**
     * Appended after host, password and user before hashing, giving three distinct keys per login.
     */
    private static final String SambaCacheRemSuffix = "Rem";
    private static final String SambaCacheUsrSuffix = "Usr";
    private static final String SambaCachePwdSuffix = "Pwd";

    public static CryptoUtil cipher = new CryptoUtil();

    /**
     * Filled on first use by getCipherKey and kept for the process; it is decoded with
     * HexConver.fromHex before use.
     */
    public static String cipherKey;

    public static void clearNotRemindFlag() {
        String notRemindKey = SMB_AGRREED_NOT_REMIND_KEY;
        removeFromCache(notRemindKey);
    }

    /**
     * Rebuilds the three keys from the node's current values and removes each one; if those values
     * changed since saving, the old entries stay in place.
     */
    public static void removeLoginInfo(FileNode file){
        if(null == file){
            return;
        }

        SambaLoginHelper helper = new SambaLoginHelper();
        String host = helper.getSafeHost(file);
        String pwd = helper.getSafePassword(file);
        String user = helper.getSafeUser(file);

        StringBuilder key = new StringBuilder();

        key.append(host);
        key.append(pwd);
        key.append(user);
        key.append(SambaCacheRemSuffix);
        String remKey = hashKey(key.toString());
        removeFromCache(remKey);

        key.delete(0, key.length());
        key.append(host);
        key.append(pwd);
        key.append(user);
        key.append(SambaCacheUsrSuffix);
        String usrKey = hashKey(key.toString());
        removeFromCache(usrKey);

        key.delete(0, key.length());
        key.append(host);
        key.append(pwd);
        key.append(user);
        key.append(SambaCachePwdSuffix);
        String pwdKey = hashKey(key.toString());
        removeFromCache(pwdKey);
    }

    // The stored value is the key part, then the IV, then the cipher text
    public static String decrypt(String stored) {
        // Returns null for empty input, when either part cannot be extracted, or when decryption
        // throws. The cipher text starts after the key part and IV together, so with a
        // 32-character key part and a 24-character IV it begins at index 56.
        if (TextUtils.isEmpty(stored)) {
            FileLog.info(TAG, "decrypt-str is empty.");
            return null;
        }
        String bizKey = cipher.extractKey(stored);
        // The decryption key is the HMAC-SHA256 hex of the stored random part and the decoded
        // cipherKey, so the same part gives the same key as at encryption.
        String key = HmacUtil.hmacSha256Hex(bizKey, HexConver.fromHex(getCipherKey()));
        String iv = cipher.extractIv(stored);
        String des = "";

        if (bizKey == null) {
            FileLog.error(TAG, "deEncrypt ERROR!!!");
            return null;
        }
        if (iv == null) {
            FileLog.error(TAG, "deEncrypt ERROR 1 !!!");
            return null;
        }

        try {
            des = cipher.decrypt(key, stored.substring(iv.length() + bizKey.length()), iv);
        } catch (Exception e) {
            FileLog.error(TAG, "decrypt error");
            des = null;
        }
        return des;
    }

    /**
     * Each call picks a fresh random key part and IV, so equal plain texts give different outputs.
     * The output concatenates the key part, the IV and the cipher text, which is the layout
     * decrypt expects. Empty input or a cipher failure returns null.
     */
    public static String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            FileLog.info(TAG, "encrypt-str is empty.");
            return null;
        }
        String bizKey = cipher.randomKey();
        String key = HmacUtil.hmacSha256Hex(bizKey, HexConver.fromHex(getCipherKey()));
        String iv = cipher.randomIv();
        String enc = "";
        try {
            enc = cipher.encrypt(key, plainText, iv);
        } catch (Exception e) {
            FileLog.error(TAG, "encrypt error");
            return null;
        }
        return bizKey + iv + enc;
    }

    /**
     * Entries that are empty, fail to decrypt or contain no dot are skipped. The set is read from
     * the SambaHistory file under the hash of that same name.
     */
    public static ArrayList<String> readHistory() {
        ArrayList<String> history = new ArrayList<>();
        SambaLoginHelper helper = new SambaLoginHelper();
        Set<String> entries = SharedPreferenceUtil
            .getStringSet(helper.getContext(), SAMBA_HISTORY, hashKey(SAMBA_HISTORY), new HashSet<>(10));
        for (String eachEntry : entries) {
            if (TextUtils.isEmpty(eachEntry)) {
                continue;
            }
            String decEntry = decrypt(eachEntry);
            if (TextUtils.isEmpty(decEntry)) {
                continue;
            }
            if (!decEntry.contains(".")) {
                continue;
            }
            history.add(decEntry);
        }
        return history;
    }

    /**
     * Adds the node's host unless it is empty or already listed. The whole list is re-encrypted
     * and written back as a new set, so entries that readHistory skipped are dropped from storage.
     */
    public static void addToHistory(FileNode file) {
        SambaLoginHelper helper = new SambaLoginHelper();
        if (file == null) {
            return;
        }
        String usr = helper.getSafeHost(file);
        if (TextUtils.isEmpty(usr)) {
            return;
        }
        ArrayList<String> history = readHistory();
        if (history.contains(usr)) {
            return;
        }
        history.add(usr);
        ArrayList<String> encHistory = new ArrayList<>();
        for (String eachEntry: history) {
            encHistory.add(encrypt(eachEntry));
        }
        Set<String> histSet = new HashSet<>();
        histSet.addAll(encHistory);
        String key = hashKey(SAMBA_HISTORY);
        SharedPreferenceUtil.putStringSet(helper.getContext(), SAMBA_HISTORY, key, histSet);
    }

    /**
     * Derives the key once and returns the cached value on later calls.
     */
    public static String getCipherKey() {
        if (cipherKey == null) {
            cipherKey = cipher.deriveKey();
        }
        return cipherKey;
    }

    /**
     * Hashes the key as SHA-256 over its bytes in the platform default charset and returns
     * lowercase hex from BigInteger. Leading zero digits are dropped, so the result can be shorter
     * than 64 characters. It returns null if SHA-256 is unavailable, and the cache helpers treat
     * that as an empty key and do nothing.
     */
    public static String hashKey(String key) {
        String ret = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            messageDigest.update(key.getBytes(Charset.defaultCharset()));
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            ret = bigInteger.toString(16);
        } catch (NoSuchAlgorithmException ex) {
            FileLog.info(TAG, "NoSuchAlgorithmException");
        }
        return ret;
    }

    public static boolean isNotRemindAgreed() {
        return isCached(SMB_AGRREED_NOT_REMIND_KEY);
    }

    /**
     * Without the remember flag the node gets remember false and a null user and password.
     * Otherwise the stored user (an empty string if absent or undecryptable) and password (null in
     * that case) are written into the node, which is returned.
     */
    public static FileNode loadLoginInfo(FileNode file) {

        if(null == file){
            FileLog.info(TAG, "readSamabaLoginInfoFromCache-file is null.");
            return file;
        }

        SambaLoginHelper helper = new SambaLoginHelper();

        String host = helper.getSafeHost(file);
        String pwd = helper.getSafePassword(file);
        String user = helper.getSafeUser(file);

        StringBuilder key = new StringBuilder();

        key.append(host);
        key.append(pwd);
        key.append(user);
        key.append(SambaCacheRemSuffix);
        if (!isCached(hashKey(key.toString()))) {
            return helper.fillLoginInfo(file, false, null, null);
        }

        key.delete(0, key.length());
        key.append(host);
        key.append(pwd);
        key.append(user);
        key.append(SambaCacheUsrSuffix);
        String readUser = decrypt(readFromCache(hashKey(key.toString())));
        if (null == readUser) {
            readUser = "";
        }


        key.delete(0, key.length());
        key.append(host);
        key.append(pwd);
        key.append(user);
        key.append(SambaCachePwdSuffix);
        String readPwd = decrypt(readFromCache(hashKey(key.toString())));

        return helper.fillLoginInfo(file, true, readUser, readPwd);
    }

    public static void removeFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            FileLog.info(TAG, "remove-key is empty ");
            return;
        }

        SambaLoginHelper helper = new SambaLoginHelper();
        SharedPreferenceUtil.remove(helper.getContext(), SAMBA_CACHE, key);
    }

    /**
     * False when the key is empty or no boolean is stored under it.
     */
    public static boolean isCached(String key) {
        boolean isCached = false;
        if (TextUtils.isEmpty(key)) {
            FileLog.info(TAG, "isCached-key is empty ");
            return false;
        }

        SambaLoginHelper helper = new SambaLoginHelper();
        isCached = SharedPreferenceUtil.getBoolean(helper.getContext(), SAMBA_CACHE, key, false); 

        return isCached;
    }

    /**
     * Writes synchronously via commit and returns its result. An empty key or value writes nothing
     * and returns false, and saveLoginInfo relies on that to clear the entry.
     */
    public static boolean writeStringToCache(String key, String value) {
        boolean isWrite = false;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            FileLog.info(TAG, "writeToCache-key is empty or value is empty ");
            return false;
        }

        SambaLoginHelper helper = new SambaLoginHelper();
        isWrite = SharedPreferenceUtil.putStringCommit(helper.getContext(), SAMBA_CACHE, key, value);

        return isWrite;
    }

    public static boolean writeBooleanToCache(String key, boolean value) {
        boolean isWrite = false;
        if (TextUtils.isEmpty(key)) {
            FileLog.info(TAG, "writeToCache-key is empty ");
            return false;
        }

        SambaLoginHelper helper = new SambaLoginHelper();
        isWrite = SharedPreferenceUtil.putBooleanCommit(helper.getContext(), SAMBA_CACHE, key, value);

        return isWrite;
    }

    /**
     * Returns an empty string when the key is absent and null for an empty key; decrypt turns both
     * into null.
     */
    public static String readFromCache(String key) {
        String readValue = null;
        if (TextUtils.isEmpty(key)) {
            FileLog.info(TAG, "readFromCache-key is empty ");
            return null;
        }

        SambaLoginHelper helper = new SambaLoginHelper();
        readValue = SharedPreferenceUtil.getString(helper.getContext(), SAMBA_CACHE, key, "");

        return readValue;
    }

    public static void setNotRemindAgreed(boolean condition) {
        String notRemindKey = SMB_AGRREED_NOT_REMIND_KEY;
        writeBooleanToCache(notRemindKey, condition);
    }

    /**
     * Saves only when the node is marked to remember its password. If a string write fails,
     * including when the value is empty and encrypt gives null, that key is removed so no older
     * value remains. The remember flag is written last, and the method returns true even when the
     * string writes failed.
     */
    public static boolean saveLoginInfo(FileNode file) {

        String usr = "";
        String pwd = "";
        String key = "";

        SambaLoginHelper helper = new SambaLoginHelper();
        if (null == file || !helper.isRememberPassword(file)) {
            FileLog.info(TAG, "writeSamabaLoginInfoToCache-file is null or is not rememberPWD ");
            return false;
        }

        String host = helper.getSafeHost(file);
        String filePWD = helper.getSafePassword(file);
        String fileUsr = helper.getSafeUser(file);

        usr = helper.getRawUsername(file);

        StringBuilder keyBuilder = new StringBuilder();

        keyBuilder.append(host);
        keyBuilder.append(filePWD);
        keyBuilder.append(fileUsr);
        keyBuilder.append(SambaCacheUsrSuffix);
        key = hashKey(keyBuilder.toString());
        if (!writeStringToCache(key, encrypt(usr))) {
            removeFromCache(key);
        }

        keyBuilder.delete(0, keyBuilder.length());
        keyBuilder.append(host);
        keyBuilder.append(filePWD);
        keyBuilder.append(fileUsr);
        keyBuilder.append(SambaCachePwdSuffix);
        pwd = helper.getRawPassword(file);
        key = hashKey(keyBuilder.toString());
        if (!writeStringToCache(key, encrypt(pwd))) {
            removeFromCache(key);
        }

        keyBuilder.delete(0, keyBuilder.length());
        keyBuilder.append(host);
        keyBuilder.append(filePWD);
        keyBuilder.append(fileUsr);
        keyBuilder.append(SambaCacheRemSuffix);
        key = hashKey(keyBuilder.toString());
        // True at this point, given the guard at the top.
        writeBooleanToCache(key, helper.isRememberPassword(file)); 

        return true;
    }
}
