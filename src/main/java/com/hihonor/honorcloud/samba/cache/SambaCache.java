/*
 * Persists Samba login credentials and an IP history in Android shared preferences, encrypting
 * each stored string. Credentials for a server share are keyed by the SHA-256 hex of domain, IP
 * and file name plus the suffix "Usr", "Pwd" or "Rem", all in the "SambaCache" preferences file.
 * The "Rem" boolean is the gate that reading checks before decrypting the other two. encrypt
 * derives a per-value key as an HMAC of a fresh salt under the lazily created main key and emits
 * salt, IV and ciphertext, which deEncrypt splits again. The IP history lives in a separate
 * preferences file as a set of encrypted strings under one hashed key.
 */
package com.hihonor.honorcloud.samba.cache;

import android.text.TextUtils;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.encrypt.HidiskSecurity;
import com.hihonor.honorcloud.common.encrypt.hex.HexConver;
import com.hihonor.honorcloud.common.encrypt.other.HMACHash;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.model.SambaFile;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * samba缓存类
 *
 */
public final class SambaCache {
    private static final String SHA_256 = "SHA-256";

    private static final String TAG = "SambaCache";

    private static final String USER_AGREEMENT_NOT_REMIND_KEY = "SMB_AGRREED_NOT_REMIND_KEY";

    /**
     * Shared by encrypt, deEncrypt and getMainKey; it supplies salts, IVs, the main key and the
     * cipher itself.
     */
    private static HidiskSecurity mSecurity = new HidiskSecurity();

    /**
     * Set on first use by getMainKey and never reset here; every encrypt and deEncrypt derives its
     * HMAC key from it.
     */
    private static String mMainKey;

    //Samba登录缓存文件名
    private static final String CACHEFILE = "SambaCache";
    private static final String IPHISTORY = "SambaHistory";

    private SambaCache() {
    }

    /**
     * @param key 键
     * @param value 值
     * @return boolean
     */
    public static boolean writeToCache(String key, String value) {
        // Empty values are rejected, so a null from encrypt for an empty or failed input ends up
        // as a false return here.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            FilesLogger.i(TAG, "writeToCache-key is empty or value is empty ");
            return false;
        }
        CacheUtil cacheUtil = new CacheUtil();
        return SharedPreferenceUtil.putStringReturnBoolean(cacheUtil.getApplicationContext(), CACHEFILE, key, value);
    }

    /**
     * @param key 键
     */
    private static void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            FilesLogger.i(TAG, "remove-key is empty ");
            return;
        }
        CacheUtil cacheUtil = new CacheUtil();
        SharedPreferenceUtil.remove(cacheUtil.getApplicationContext(), CACHEFILE, key);
    }

    /**
     * @param key 键
     * @param value 值
     * @return boolean
     */
    private static boolean writeToCache(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            FilesLogger.i(TAG, "writeToCache-key is empty ");
            return false;
        }
        CacheUtil cacheUtil = new CacheUtil();
        return SharedPreferenceUtil.putBooleanReturnBoolean(cacheUtil.getApplicationContext(), CACHEFILE, key, value);
    }

    /**
     * @param key 键
     * @return String
     */
    private static String readFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            FilesLogger.i(TAG, "readFromCache-key is empty ");
            return null;
        }
        CacheUtil cacheUtil = new CacheUtil();
        // Absent keys read as "", which deEncrypt then turns into null.
        return SharedPreferenceUtil.getString(cacheUtil.getApplicationContext(), CACHEFILE, key, "");
    }

    /**
     * @param key 键
     * @return boolean
     */
    private static boolean isCached(String key) {
        if (TextUtils.isEmpty(key)) {
            FilesLogger.i(TAG, "isCached-key is empty ");
            return false;
        }
        CacheUtil cacheUtil = new CacheUtil();
        // A missing flag reads as false, so an entry that was never written counts as not
        // remembered.
        return SharedPreferenceUtil.getBoolean(cacheUtil.getApplicationContext(), CACHEFILE, key, false);
    }

    /**
     * 获取key的sha-256散列值
     *
     * @param key 键
     * @return String
     */
    private static String getSha256Key(String key) {
        String hashResult = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(SHA_256);
            mDigest.reset();
            mDigest.update(key.getBytes(Charset.defaultCharset()));
            // Signum 1 makes the digest a positive number; toString(16) drops leading zero digits,
            // so a key can be shorter than 64 hex characters.
            BigInteger hashNum = new BigInteger(1, mDigest.digest());
            hashResult = hashNum.toString(16);
        } catch (NoSuchAlgorithmException e) {
            // On failure the method returns null, which every cache helper treats as an empty key
            // and skips.
            FilesLogger.i(TAG, "NoSuchAlgorithmException");
        }
        return hashResult;
    }

    /**
     * 写samba登录信息到缓存
     *
     * @param file 缓存文件
     * @return boolean
     */
    public static boolean writeSamabaLoginInfoToCache(SambaFile file) {

        CacheUtil cacheUtil = new CacheUtil();
        // Nothing is stored unless the file says the password should be remembered.
        if (file == null || !cacheUtil.isRememberPWD(file)) {
            FilesLogger.i(TAG, "writeSamabaLoginInfoToCache-file is null or is not rememberPWD ");
            return false;
        }

        String domain = cacheUtil.getDomain(file);
        String ip = cacheUtil.getIp(file);
        String fileName = cacheUtil.getFileName(file);
        StringBuilder tmpStr = new StringBuilder();

        // username密钥存入缓存
        tmpStr.append(domain).append(ip).append(fileName).append("Usr");
        String usrKey = getSha256Key(tmpStr.toString());
        if (!writeToCache(usrKey, encrypt(cacheUtil.getUserName(file)))) {
            // A failed write, including an empty user name for which encrypt yields null, removes
            // the key so a value from an earlier login is not read back.
            remove(usrKey);
        }
        tmpStr.delete(0, tmpStr.length());

        // pwd密钥存入缓存
        tmpStr.append(domain).append(ip).append(fileName).append("Pwd");
        String pwdKey = getSha256Key(tmpStr.toString());
        if (!writeToCache(pwdKey, encrypt(cacheUtil.getPwd(file)))) {
            remove(pwdKey);
        }
        tmpStr.delete(0, tmpStr.length());

        // remember密钥存入缓存
        tmpStr.append(domain).append(ip).append(fileName).append("Rem");
        // The remember flag is written after the credentials and is the only key
        // readSamabaLoginInfoFromCache checks before decrypting them.
        writeToCache(getSha256Key(tmpStr.toString()), cacheUtil.isRememberPWD(file));

        // Returns true once the remember check passes, even if a credential write failed and its
        // key was removed.
        return true;
    }

    /**
     * 将缓存中的samba登录信息读取出来填充file
     *
     * @param file 缓存文件
     * @return SambaFile
     */
    public static SambaFile readSamabaLoginInfoFromCache(SambaFile file) {

        if (file == null) {
            FilesLogger.i(TAG, "readSamabaLoginInfoFromCache-file is null.");
            return file;
        }

        CacheUtil cacheUtil = new CacheUtil();
        String domain = cacheUtil.getDomain(file);
        String ip = cacheUtil.getIp(file);
        String fileName = cacheUtil.getFileName(file);
        StringBuilder tmpStr = new StringBuilder();
        SambaFile sambaFile;
        // 是否rememberPWD
        tmpStr.append(domain).append(ip).append(fileName).append("Rem");
        // Without the remember flag the cached credentials are not read, and the file's remember
        // flag, user name and password are set to false, null and null.
        if (isCached(getSha256Key(tmpStr.toString()))) {
            // username
            tmpStr.delete(0, tmpStr.length());
            tmpStr.append(domain).append(ip).append(fileName).append("Usr");

            String userNameKey = readFromCache(getSha256Key(tmpStr.toString()));
            String userNameTmp = deEncrypt(userNameKey);
            // A missing or undecryptable user name becomes "", while the password below stays null
            // in the same case.
            userNameTmp = null == userNameTmp ? "" : userNameTmp;

            // pwd
            tmpStr.delete(0, tmpStr.length());
            tmpStr.append(domain).append(ip).append(fileName).append("Pwd");
            String pwdKey = readFromCache(getSha256Key(tmpStr.toString()));
            pwdKey = deEncrypt(pwdKey);

            // The input file is filled in and returned, not copied.
            sambaFile = cacheUtil.setValue(file, true, userNameTmp, pwdKey);
        } else {
            sambaFile = cacheUtil.setValue(file, false, null, null);
        }

        return sambaFile;
    }

    /**
     * 字符串加密（用mk加密以后写到缓存）
     *
     * @param plainText 待加密的字符串
     * @return 加密后的字符串
     */
    private static String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            FilesLogger.i(TAG, "encrypt-str is empty.");
            return null;
        }

        // A fresh salt and IV on each call mean the same plaintext encrypts to a different string
        // each time.
        String salt = mSecurity.createSalt();
        byte[] saltKey = HexConver.fromHex(getMainKey());
        // The cipher key is the HMAC of the salt under the hex-decoded main key, so decryption
        // needs only the salt from the stored string plus the same main key.
        String hmackey = HMACHash.hmac(salt, saltKey);
        String iv = mSecurity.createIV();
        String secsionString;
        try {
            secsionString = mSecurity.encrypt(hmackey, plainText, iv);
        } catch (Exception e) {
            FilesLogger.e(TAG, "encrypt error");
            return null;
        }
        // The layout is salt, IV, then ciphertext with no separator; deEncrypt depends on
        // parserSalt and parserIV recovering the first two from this string.
        return salt + iv + secsionString;
    }

    /**
     * 字符串解密从缓存中取出以后解密得到明文
     *
     * @param encryptedText 待解密的字符串
     * @return 解密后的字符串
     */
    private static String deEncrypt(String encryptedText) {
        if (TextUtils.isEmpty(encryptedText)) {
            FilesLogger.i(TAG, "decrypt-str is empty.");
            return null;
        }

        String saltTmp = mSecurity.parserSalt(encryptedText);
        byte[] saltKeyTmp = HexConver.fromHex(getMainKey());
        String hmackeyTmp = HMACHash.hmac(saltTmp, saltKeyTmp);
        String ivTmp = mSecurity.parserIV(encryptedText);
        String secsionStringTmp;
        if (saltTmp == null) {
            FilesLogger.e(TAG, "deEncrypt ERROR!!!");
            return null;
        }
        if (ivTmp == null) {
            FilesLogger.e(TAG, "deEncrypt ERROR 1 !!!");
            return null;
        }
        // The ciphertext is whatever follows the salt and IV prefixes, mirroring the concatenation
        // in encrypt.
        secsionStringTmp = encryptedText.substring(saltTmp.length() + ivTmp.length());

        try {
            return mSecurity.decrypt(hmackeyTmp, secsionStringTmp, ivTmp);
        } catch (Exception e) {
            FilesLogger.e(TAG, "decrypt error");
            return null;
        }
    }

    /**
     * @return String
     */
    private static String getMainKey() {
        // The first encrypt or deEncrypt call creates the key, and later calls reuse the stored
        // value.
        if (mMainKey == null) {
            mMainKey = mSecurity.createMk();
        }
        return mMainKey;
    }

    /**
     * @brief 清空"again not remind"
     */
    public static void clearAgreementCache() {
        remove(USER_AGREEMENT_NOT_REMIND_KEY);
    }

    /**
     * @return boolean
     */
    public static boolean readLoginAgreeFromCache() {
        // Reads the "not remind again" flag from the same preferences file as the credentials; it
        // is false when never written.
        return isCached(USER_AGREEMENT_NOT_REMIND_KEY);
    }

    /**
     * @param value boolean
     */
    public static void writeLoginAgreeFromCache(boolean value) {
        writeToCache(USER_AGREEMENT_NOT_REMIND_KEY, value);
    }

    /**
     * 清除缓存
     *
     * @param file 待清理的缓存文件
     */
    public static void clearCache(SambaFile file) {
        if (file == null) {
            return;
        }

        CacheUtil cacheUtil = new CacheUtil();
        String domain = cacheUtil.getDomain(file);
        String ip = cacheUtil.getIp(file);
        String fileName = cacheUtil.getFileName(file);
        StringBuilder tmpStr = new StringBuilder();

        // Removes the same three hashed keys that writeSamabaLoginInfoToCache creates, so a later
        // read finds no remember flag.
        tmpStr.append(domain).append(ip).append(fileName).append("Rem");
        remove(getSha256Key(tmpStr.toString()));

        tmpStr.delete(0, tmpStr.length());
        tmpStr.append(domain).append(ip).append(fileName).append("Usr");
        remove(getSha256Key(tmpStr.toString()));

        tmpStr.delete(0, tmpStr.length());
        tmpStr.append(domain).append(ip).append(fileName).append("Pwd");
        remove(getSha256Key(tmpStr.toString()));
    }

    /**
     * 更新IP历史
     *
     * @param file samba文件
     */
    public static void updateIpHistory(SambaFile file) {
        CacheUtil cacheUtil = new CacheUtil();
        if (file == null) {
            return;
        }
        String ip = cacheUtil.getIp(file);
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        // The history is decrypted first so the new IP can be compared with plaintext entries; a
        // duplicate leaves the stored set untouched.
        ArrayList<String> ipHistory = getIpHistorys();
        if (ipHistory.contains(ip)) {
            return;
        }
        ipHistory.add(ip);
        Set<String> set;
        ArrayList<String> encryList = new ArrayList<>();
        // Every entry is re-encrypted with new salts and IVs, and the whole set replaces the
        // stored one, so entries dropped by getIpHistorys are not written back.
        for (String ipArg : ipHistory) {
            encryList.add(encrypt(ipArg));
        }
        set = new HashSet<>();
        set.addAll(encryList);
        // The preference key is the hash of the history file name itself, stored in the separate
        // history file.
        SharedPreferenceUtil.putStringSet(cacheUtil.getApplicationContext(), IPHISTORY, getSha256Key(IPHISTORY), set);
    }

    /**
     * 获取IP历史记录
     *
     * @return ArrayList
     */
    public static ArrayList<String> getIpHistorys() {
        CacheUtil cacheUtil = new CacheUtil();
        // Returned when nothing is stored yet, which yields an empty list.
        Set<String> defaultSet = new HashSet<>(10);
        Set<String> set;
        ArrayList<String> list = new ArrayList<>();
        set = SharedPreferenceUtil.getStringSet(cacheUtil.getApplicationContext(), IPHISTORY, getSha256Key(IPHISTORY), defaultSet);
        for (String strBefore : set) {
            String deEncryStr;
            if (TextUtils.isEmpty(strBefore)) {
                continue;
            }
            deEncryStr = deEncrypt(strBefore);
            // Entries that fail to decrypt, decrypt to empty, or contain no dot are skipped.
            if (TextUtils.isEmpty(deEncryStr) || !deEncryStr.contains(".")) {
                continue;
            }
            list.add(deEncryStr);
        }
        // Order follows the HashSet iteration, not the order in which IPs were added.
        return list;
    }
}
