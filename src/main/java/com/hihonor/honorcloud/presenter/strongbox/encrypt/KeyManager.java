/*
 * Manages a strongbox's password and protect-question key record by keeping an in-memory KeyRecord
 * (keyInfo) and a persisted UserWorkInfo (keyEntity) in step through IKeyInfoDatabase. loadKeyInfo
 * copies the stored entity into keyInfo and picks currentImp from the record's protect mode and
 * version; initPassword creates a new record instead. Each change asks a KeyManagerImpBase
 * implementation to rewrite keyInfo, copies it back with syncKeyEntity and writes it with
 * updateKey or insertKey. Password changes and resets move version 0 and 1 records to version 2
 * under PasswdKeyManager, and key lookups fall back across KeyManagerImpVer0, Pbkdf2KeyManagerImp
 * and PasswdKeyManager in that order when the chosen implementation yields nothing.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.text.TextUtils;

import app.strongbox.account.AccountPrefs;
import app.strongbox.account.BindBoxManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import app.ralvanor.KeyManagerImpVer0;
import app.ralvanor.KeyRecord;
import app.filemodel.CardInfo;
import app.filemodel.UserWorkInfo;
import storage.StrongBox;
import strongbox.StrongBoxManager;
import app.common3.SharedPreferenceUtil;

public class KeyManager {
    /**
     * Working record that every implementation call reads and rewrites; it reaches storage only
     * through syncKeyEntity.
     */
    public KeyRecord keyInfo;

    public UserWorkInfo keyEntity;
    /**
     * Stays null until loadKeyInfo finds a record or initPassword runs; verifyPasswd and
     * verifyProtectAnswer return false while it is null, and the methods that call it directly
     * need it set.
     */
    public KeyManagerImpBase currentImp;
    public IKeyInfoDatabase database;

    public KeyManager(StrongBox strongBox, IKeyInfoDatabase database) {
        this.database = database;
        keyInfo = new KeyRecord();

        keyEntity = new UserWorkInfo();
        keyEntity.setAlias(strongBox.boxName);
        keyEntity.setCreaterType(strongBox.device);
        keyEntity.setCreaterId(strongBox.deviceId);
        keyEntity.setCreateTime(strongBox.createTime);
        keyEntity.setUserId(strongBox.createTime + strongBox.deviceId);
    }

    /**
     * Only the current password is taken. After it verifies, a version 0 record is re-encrypted
     * and a version 1 record updated by PasswdKeyManager, each ends as version 2 and is written
     * back; a record of any other version returns true with nothing written.
     */
    public boolean changePassword(String oldPassword, String userId) {
        if (!verifyPasswd(oldPassword)) {
            return false;
        }
        // keyBytes must hold the password before getKeyFromImp, since Pbkdf2KeyManagerImp.getKey,
        // for one, decodes them as the password that unwraps the seed.
        keyInfo.setKeyBytes(KeyManagerImpBase.string2ByteArray(oldPassword));
        boolean result = true;
        String key = getKeyFromImp(currentImp);
        boolean needUpdate = false;
        if (keyInfo.getVersion() == 0) {
            // 版本0的密钥记录，升级到版本2
            PasswdKeyManager imp = new PasswdKeyManager();
            imp.reencryptPassword(keyInfo, key);
            // keyBytes is set again after reencryptPassword so that the written record carries the
            // verified password's bytes, whatever that call left in keyInfo.
            keyInfo.setKeyBytes(KeyManagerImpBase.string2ByteArray(oldPassword));
            keyInfo.setVersion(2);
            // 写入数据库
            result = database.updateKey(syncKeyEntity(), userId);
            currentImp = imp;
            needUpdate = true;
        } else if (1 == keyInfo.getVersion()) {
            // 解析出的密钥为空时用PBKDF2方式重新获取
            if (key == null) {
                key = new Pbkdf2KeyManagerImp().getKey(keyInfo);
            }
            PasswdKeyManager imp = new PasswdKeyManager();
            imp.updatePassword(keyInfo, key);
            keyInfo.setKeyBytes(KeyManagerImpBase.string2ByteArray(oldPassword));
            keyInfo.setVersion(2);
            // 写入数据库
            result = database.updateKey(syncKeyEntity(), userId);
            currentImp = imp;
            needUpdate = true;
        }

        // 标记保险箱需要更新
        if (needUpdate) {
            // Set only when a migration happened, whether or not the database update succeeded.
            SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                    "strongbox_needupdate", true);
        }
        return result;
    }

    /**
     * A mismatch under currentImp is retried with all three implementations; all three then run,
     * and any single match is enough.
     */
    public boolean verifyPasswd(String password) {
        boolean result = false;
        if (null == currentImp) {
            return result;
        }

        result = currentImp.checkPasswd(password, keyInfo);
        if (!result) {
            KeyManagerImpBase passwdImp = new PasswdKeyManager();
            KeyManagerImpBase pbkdf2Imp = new Pbkdf2KeyManagerImp();
            KeyManagerImpBase ver0Imp = new KeyManagerImpVer0();
            boolean passwdResult = passwdImp.checkPasswd(password, keyInfo);
            boolean pbkdf2Result = pbkdf2Imp.checkPasswd(password, keyInfo);
            result = ver0Imp.checkPasswd(password, keyInfo) || pbkdf2Result || passwdResult;
        }

        return result;
    }

    /**
     * Same fallback as verifyPasswd, applied to the protect answer, and it also returns false when
     * keyInfo is null.
     */
    public boolean verifyProtectAnswer(String answer) {
        boolean result = false;
        if (keyInfo == null || currentImp == null) {
            return result;
        }

        result = currentImp.checkProtectAnswer(answer, keyInfo);
        if (!result) {
            KeyManagerImpBase passwdImp = new PasswdKeyManager();
            KeyManagerImpBase pbkdf2Imp = new Pbkdf2KeyManagerImp();
            KeyManagerImpBase ver0Imp = new KeyManagerImpVer0();
            boolean passwdResult = passwdImp.checkProtectAnswer(answer, keyInfo);
            boolean pbkdf2Result = pbkdf2Imp.checkProtectAnswer(answer, keyInfo);
            result = ver0Imp.checkProtectAnswer(answer, keyInfo) || pbkdf2Result || passwdResult;
        }
        return result;
    }

    /**
     * keyInfo is emptied first either way; the database clear uses the current keyEntity and its
     * result is ignored.
     */
    public void clearAll() {
        clearKeyInfo();
        database.clearKey(keyEntity);
    }

    public void clearKeyInfo() {
        keyInfo.clear();
    }

    public String getKeyInfoDigest() {
        return keyInfo.getQuestion();
    }

    /**
     * Chooses Pbkdf2KeyManagerImp for a version 1 record with protect mode 0, PasswdKeyManager for
     * version 2 and currentImp otherwise, then unwraps through getKeyFromImp's fallback chain.
     */
    public String getKey2() {
        KeyManagerImpBase imp = currentImp;
        if (1 == keyInfo.getVersion() && keyInfo.getProtectMode() == 0) {
            imp = new Pbkdf2KeyManagerImp();
        } else if (2 == keyInfo.getVersion()) {
            imp = new PasswdKeyManager();
        }

        return getKeyFromImp(imp);
    }

    /**
     * Tries currentImp, then KeyManagerImpVer0, Pbkdf2KeyManagerImp and PasswdKeyManager, stopping
     * at the first non-empty key; null and empty results both count as a miss, and if every
     * attempt misses, the last result is returned.
     */
    public final String getKeyByAnswer2(String answer) {
        String key = currentImp.getKeyByAnswer(keyInfo, answer);
        if (TextUtils.isEmpty(key)) {
            KeyManagerImpBase ver0Imp = new KeyManagerImpVer0();
            key = ver0Imp.getKeyByAnswer(keyInfo, answer);
        }
        if (TextUtils.isEmpty(key)) {
            KeyManagerImpBase pbkdf2Imp = new Pbkdf2KeyManagerImp();
            key = pbkdf2Imp.getKeyByAnswer(keyInfo, answer);
        }

        if (TextUtils.isEmpty(key)) {
            KeyManagerImpBase passwdImp = new PasswdKeyManager();
            key = passwdImp.getKeyByAnswer(keyInfo, answer);
        }

        return key;
    }

    /**
     * Same chain as getKeyByAnswer2, but unwrapping with the record's password bytes. For
     * instance, Pbkdf2KeyManagerImp.getKey returns an empty string when keyBytes are empty,
     * because decrypt rejects an empty key, so the chain moves on to the next implementation.
     */
    public final String getKeyFromImp(KeyManagerImpBase imp) {
        String key = imp.getKey(keyInfo);
        if (TextUtils.isEmpty(key)) {
            KeyManagerImpBase ver0Imp = new KeyManagerImpVer0();
            key = ver0Imp.getKey(keyInfo);
        }

        if (TextUtils.isEmpty(key)) {
            KeyManagerImpBase pbkdf2Imp = new Pbkdf2KeyManagerImp();
            key = pbkdf2Imp.getKey(keyInfo);
        }

        if (TextUtils.isEmpty(key)) {
            KeyManagerImpBase passwdImp = new PasswdKeyManager();
            key = passwdImp.getKey(keyInfo);
        }

        return key;
    }

    public UserWorkInfo getKeyEntity() {
        return keyEntity;
    }

    /**
     * This getter and the three after it read protect-question fields: question index, mode,
     * answer text and answer index, which Pbkdf2KeyManagerImp.setProtectAnswer fills from the card
     * type, the value 1, the card name and the card state.
     */
    public int getKeyInfoVersion() {
        return keyInfo.getQuestionIndex();
    }

    public int getKeyInfoFlag() {
        return keyInfo.getMode();
    }

    public String getKeyInfoSalt() {
        return keyInfo.getAnswer();
    }

    public int getKeyInfoCounter() {
        return keyInfo.getAnswerIndex();
    }

    /**
     * Empty stored strings become null here, the reverse of syncKeyEntity. A null query result
     * keeps the current keyEntity, and the method then returns false.
     */
    public boolean loadKeyInfo() {
        UserWorkInfo storedEntity = database.queryKey();
        if (storedEntity != null) {
            keyEntity = storedEntity;
            keyInfo.setAnswerSalt(TextUtils.isEmpty(keyEntity.getWorkInfo1()) ? null : keyEntity.getWorkInfo1());
            keyInfo.setPasswdHash(TextUtils.isEmpty(keyEntity.getWorkInfo2()) ? null : keyEntity.getWorkInfo2());
            keyInfo.setAnswerHash(TextUtils.isEmpty(keyEntity.getWorkInfo3()) ? null : keyEntity.getWorkInfo3());
            keyInfo.setSalt(TextUtils.isEmpty(keyEntity.getEncryptSalt1()) ? null : keyEntity.getEncryptSalt1());
            keyInfo.setIvSeed(TextUtils.isEmpty(keyEntity.getEncryptSalt2()) ? null : keyEntity.getEncryptSalt2());
            keyInfo.setQuestionIndex(keyEntity.getQtId());
            keyInfo.setAnswerIndex(keyEntity.getQtId2());
            keyInfo.setQuestion(keyEntity.getCq());
            keyInfo.setAnswer(keyEntity.getCq2());
            keyInfo.setEncryptedKey(TextUtils.isEmpty(keyEntity.getSalt()) ? null : keyEntity.getSalt());
            keyInfo.setVersion(keyEntity.getWorkType());
            keyInfo.setMode(keyEntity.getQt());
            // A stored subType of 0 forces protect mode 0; any other subType leaves keyInfo's
            // protect mode as it already was, since subType is not copied otherwise.
            if (keyEntity.getSubType() == 0) {
                keyInfo.setProtectMode(0);
            }

            // Protect mode 0 selects KeyManagerImpVer0 whatever the version; otherwise version 2
            // selects PasswdKeyManager and every other version Pbkdf2KeyManagerImp. For example,
            // workType 1 with subType 0 loads KeyManagerImpVer0, not Pbkdf2KeyManagerImp.
            if (keyInfo.getProtectMode() == 0) {
                currentImp = new KeyManagerImpVer0();
            } else if (keyInfo.getVersion() == 2) {
                currentImp = new PasswdKeyManager();
            } else {
                currentImp = new Pbkdf2KeyManagerImp();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * currentImp switches to PasswdKeyManager either way, and the record is inserted only after
     * initPasswd succeeds; the result is that of the insert.
     */
    public boolean initPassword(String password) {
        currentImp = new PasswdKeyManager();
        if (currentImp.initPasswd(password, keyInfo)) {
            return database.insertKey(syncKeyEntity());
        }
        return false;
    }

    public boolean setPassword(String password, String userId) {
        KeyManagerImpBase imp = currentImp;
        if (1 == keyInfo.getVersion() && keyInfo.getProtectMode() == 0) {
            imp = new Pbkdf2KeyManagerImp();
        } else if (2 == keyInfo.getVersion()) {
            imp = new PasswdKeyManager();
        }

        // keyBytes are not among the fields loadKeyInfo copies, so they may be empty after a load;
        // the box's stored account password from BindBoxManager is then used as the current
        // password that setPasswd needs to unwrap the seed.
        if (keyInfo.getKeyBytes().length == 0) {
            String secureProperName = StrongBoxManager.getInstance().getBoxInfo().getBoxFolderName();
            BindBoxManager bindBoxManager = BindBoxManager.getInstance();
            String secureDbPassword = bindBoxManager.queryAccount(secureProperName);
            keyInfo.setKeyBytes(KeyManagerImpBase.string2ByteArray(secureDbPassword));
        }

        // The secure store gets the new password before the database write, so it is updated even
        // if updateKey then fails.
        if (imp.setPasswd(password, keyInfo)) {
            // 修改用户绑定信息
            updateSecureStore(password);
            return database.updateKey(syncKeyEntity(), userId);
        }
        return false;
    }

    /**
     * Three paths: a version 0 record or one with protect mode 0 is rebuilt as version 2 by
     * PasswdKeyManager; a record below version 2 with a nonzero protect mode is rebuilt the same
     * way but unwraps through currentImp; and a version 2 or later record has its password
     * replaced through the protect answer by currentImp.
     */
    public boolean resetPassword(String password, String protectAnswer, String userId) {
        boolean result = false;
        if (keyInfo.getVersion() == 0 || keyInfo.getProtectMode() == 0) {
            // 版本0或未加密的密保记录，转换到当前版本
            KeyManagerImpBase imp = new PasswdKeyManager();
            String key;
            // The key comes from the protect answer when the record is version 0 or holds no
            // password bytes, and otherwise from the stored password bytes through the fallback
            // chain.
            if (keyInfo.getVersion() == 0 || keyInfo.getKeyBytes().length == 0) {
                key = getKeyByAnswer2(protectAnswer);
            } else {
                key = getKeyFromImp(imp);
            }

            // Version and new password bytes are set before changeToCurVersion, which receives
            // keyInfo; Pbkdf2KeyManagerImp's version, for one, wraps the seed under the password
            // decoded from keyBytes, so the order matters there.
            keyInfo.setVersion(2);
            keyInfo.setKeyBytes(KeyManagerImpBase.string2ByteArray(password));
            imp.changeToCurVersion(protectAnswer, key, keyInfo);
            currentImp = imp;
            // 修改用户绑定信息
            updateSecureStore(password);
            result = database.updateKey(syncKeyEntity(), userId);
        } else {
            if (2 > keyInfo.getVersion()) {
                KeyManagerImpBase imp = new PasswdKeyManager();
                String key;
                if (keyInfo.getVersion() == 0 || keyInfo.getKeyBytes().length == 0) {
                    key = getKeyByAnswer2(protectAnswer);
                } else {
                    key = getKeyFromImp(currentImp);
                }
                keyInfo.setVersion(2);
                keyInfo.setKeyBytes(KeyManagerImpBase.string2ByteArray(password));
                imp.changeToCurVersion(protectAnswer, key, keyInfo);
                currentImp = imp;
                // 修改用户绑定信息
                updateSecureStore(password);
                result = database.updateKey(syncKeyEntity(), userId);
            } else {
                // Here updateSecureStore and updateKey run only when currentImp accepts the answer
                // and new password.
                result = currentImp.setPasswdByProtectAnswer(password, protectAnswer, keyInfo);
                if (result) {
                    // 修改用户绑定信息
                    updateSecureStore(password);
                    result = database.updateKey(syncKeyEntity(), userId);
                }
            }
        }
        return result;
    }

    /**
     * Uses currentImp alone, with no fallback, and writes only when it accepts the card.
     */
    public boolean setProtectAnswer(CardInfo cardInfo, String userId) {
        boolean result = false;
        if (currentImp.setProtectAnswer(cardInfo, keyInfo)) {
            result = database.updateKey(syncKeyEntity(), userId);
        }
        return result;
    }

    /**
     * Copies keyInfo into the same keyEntity instance, turning null strings into empty ones, the
     * reverse of loadKeyInfo; question and answer text are copied as they are.
     */
    public final UserWorkInfo syncKeyEntity() {
        keyEntity.setWorkInfo1(keyInfo.getAnswerSalt() == null ? "" : keyInfo.getAnswerSalt());
        keyEntity.setWorkInfo2(keyInfo.getPasswdHash() == null ? "" : keyInfo.getPasswdHash());
        keyEntity.setWorkInfo3(keyInfo.getAnswerHash() == null ? "" : keyInfo.getAnswerHash());
        keyEntity.setEncryptSalt1(keyInfo.getSalt() == null ? "" : keyInfo.getSalt());
        keyEntity.setEncryptSalt2(keyInfo.getIvSeed() == null ? "" : keyInfo.getIvSeed());
        keyEntity.setQtId(keyInfo.getQuestionIndex());
        keyEntity.setCq(keyInfo.getQuestion());
        keyEntity.setSalt(keyInfo.getEncryptedKey() == null ? "" : keyInfo.getEncryptedKey());
        keyEntity.setWorkType(keyInfo.getVersion());
        keyEntity.setSubType(keyInfo.getProtectMode());
        keyEntity.setCq2(keyInfo.getAnswer());
        keyEntity.setQtId2(keyInfo.getAnswerIndex());
        keyEntity.setQt(keyInfo.getMode());

        return keyEntity;
    }

    /**
     * Does nothing when there is no box info. An existing account binding is rebound with the
     * current user id and the new password, and insertAccountSafe is called for the box either
     * way.
     */
    public final void updateSecureStore(String password) {
        BindBoxManager bindBoxManager = BindBoxManager.getInstance();
        StrongBox boxInfo = StrongBoxManager.getInstance().getBoxInfo();
        if (boxInfo != null) {
            String boxName = boxInfo.getBoxFolderName();
            if (bindBoxManager.isAccountBound(boxName)) {
                bindBoxManager.bindAccount(boxName, AccountPrefs.getInstance().getUserId(), password);
            }
            bindBoxManager.insertAccountSafe(boxName, password);
        }
    }

    /**
     * Persistence contract for the entity; a null from queryKey tells loadKeyInfo there is no
     * record.
     */
    public interface IKeyInfoDatabase {
        UserWorkInfo queryKey();

        boolean insertKey(UserWorkInfo entity);

        boolean updateKey(UserWorkInfo entity, String userId);

        boolean clearKey(UserWorkInfo entity);
    }
}
