/*
 * Holds stored password and protect-answer material as public, mutable fields with plain getters
 * and setters. New records default to version 2 and protect mode 2. Only keyBytes is copied on the
 * way in and out, and clear() wipes it together with the other secret fields.
 */
package app.ralvanor;

import java.util.Arrays;

/**
 * 密钥记录类
 *
 */
public class KeyRecord {
    /**
     * Writing this public field directly skips the copies made by setKeyBytes and getKeyBytes.
     */
    public byte[] keyBytes;         // 密码字节
    public String salt;             // 盐
    public String encryptedKey;
    public String passwdHash;
    public int answerIndex;
    public String answerSalt;
    public String question;         // 密保问题
    public String answerHash;
    public String answer;           // 密保答案
    public String ivSeed;
    public int version = 2;

    public int questionIndex;
    public int mode;
    public int protectMode = 2;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 清除密钥
     */
    public void clear() {
        // Overwrites the bytes with zeros before dropping the reference, and sets both indices to
        // 5. salt, answerSalt, ivSeed, version, mode and protectMode keep their values.
        if (keyBytes != null) {
            Arrays.fill(keyBytes, (byte) 0);
        }
        questionIndex = 5;
        question = null;
        answerIndex = 5;
        answer = null;
        keyBytes = null;
        encryptedKey = null;
        passwdHash = null;
        answerHash = null;
    }

    /**
     * 获取ivSeed
     *
     * @return 返回ivSeed
     */
    public String getIvSeed() {
        return ivSeed;
    }

    /**
     * 获取保护模式
     *
     * @return 保护模式
     */
    public int getProtectMode() {
        return protectMode;
    }

    /**
     * 获取密保问题
     *
     * @return 密保问题
     */
    public String getQuestion() {
        return question;
    }

    /**
     * 获取密保答案
     *
     * @return 密保答案
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * 获取密保哈希
     *
     * @return 密保哈希
     */
    public String getAnswerHash() {
        return answerHash;
    }

    /**
     * 获取密码哈希
     *
     * @return 密码哈希
     */
    public String getPasswdHash() {
        return passwdHash;
    }

    /**
     * 获取密保盐
     *
     * @return 密保盐
     */
    public String getAnswerSalt() {
        return answerSalt;
    }

    /**
     * 获取密钥
     *
     * @return 密钥字节的副本
     */
    public byte[] getKeyBytes() {
        // Never null. An unset field yields a new empty array and a set one yields a copy, so
        // changing the result never changes the record.
        return keyBytes != null ? keyBytes.clone() : new byte[0];
    }

    /**
     * 获取盐
     *
     * @return 盐
     */
    public String getSalt() {
        return salt;
    }

    /**
     * 获取密保问题序号
     */
    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public int getMode() {
        return mode;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public int getVersion() {
        return version;
    }

    public void setIvSeed(String ivSeed) {
        this.ivSeed = ivSeed;
    }

    public void setProtectMode(int protectMode) {
        this.protectMode = protectMode;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerHash(String answerHash) {
        this.answerHash = answerHash;
    }

    public void setPasswdHash(String passwdHash) {
        this.passwdHash = passwdHash;
    }

    public void setAnswerSalt(String answerSalt) {
        this.answerSalt = answerSalt;
    }

    public void setKeyBytes(byte[] key) {
        // The array is copied, so the caller may wipe its own array afterwards. A null argument
        // throws NullPointerException.
        this.keyBytes = key.clone();
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }
}
