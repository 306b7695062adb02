/*
 * Holds the data needed to recover and verify a secret key: the encryption type, up to two
 * protection questions, a salt, the key wrapped once under the password and once under the answer,
 * and a hash of the plain key. The key manager classes fill these fields when a password or answer
 * is set and read them back when one is checked. The password is the only field held as bytes, and
 * it is copied on the way in and out. clear() wipes those bytes and drops the question and key
 * fields.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import java.util.Arrays;

public class KeyInfo {
    /**
     * Encryption types select the check path in KeyManagerImpVer0.checkPasswd: 0 is checked
     * locally, 2 goes through KeyManagerImpVer2, and any other value goes through
     * KeyManagerImpVer1.
     */
    public static final int KEY_INFO_ENCRYPT_TYPE_0 = 0;
    public static final int KEY_INFO_ENCRYPT_TYPE_1 = 1;
    public static final int KEY_INFO_ENCRYPT_TYPE_2 = 2;

    /**
     * Question types; KeyManagerImpVer0.setProtectAnswer stores 1 once it has saved the questions
     * and the answer-wrapped key.
     */
    public static final int KEY_INFO_QUESTION_TYPE_0 = 0;
    public static final int KEY_INFO_QUESTION_TYPE_1 = 1;

    // 当前的密码加密类型
    private int type = KEY_INFO_ENCRYPT_TYPE_2;

    // 预设问题
    private int questionId;

    // 答案类型
    private int answerType = 2;

    // 自定义问题
    private String customQuestion;
    // 问题2
    private int questionId2;
    // 自定义问题2
    private String customQuestion2;

    // 密码用的二级密码
    private byte[] passwd;

    // 密码盐值
    private String salt;

    // 二级密码加密的密钥
    private String keyEncryptedByPasswd;

    // 答案加密的密钥
    private String keyEncryptedByAnswer;

    // 经Wb加密的密码盐值
    private String pwdSaltEncryptedByWb;

    // 经Wb加密的答案盐值
    private String ansSaltEncryptedByWb;

    // 密钥的哈希校验码
    private String keyHashed;

    // 密码问题答分类
    private int questionType;

    /**
     * Zeroes the password array in place before dropping the reference, so the secret bytes do not
     * stay in that array. The question ids are reset to 5, not 0. type, answerType, questionType,
     * both salts encrypted by Wb and keyHashed are left unchanged.
     */
    public void clear() {

        if (passwd != null) {
            Arrays.fill(passwd, (byte) 0);
        }
        questionId = 5;
        customQuestion = null;
        questionId2 = 5;
        customQuestion2 = null;
        passwd = null;
        salt = null;
        keyEncryptedByPasswd = null;
        keyEncryptedByAnswer = null;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getCustomQuestion() {
        return customQuestion;
    }

    public void setCustomQuestion(String customQuestion) {
        this.customQuestion = customQuestion;
    }

    /**
     * Returns a copy, so a caller can zero or change it without touching the stored bytes. A null
     * password gives an empty array, so this never returns null.
     */
    public byte[] getPasswd() {
        return (passwd != null) ? passwd.clone() : new byte[0];
    }

    public void setPasswd(byte[] passwd) {
        // Stores a copy, so the caller still owns its array and may wipe it. A null argument
        // throws a NullPointerException.
        this.passwd = passwd.clone();
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getKeyEncryptedByPasswd() {
        return keyEncryptedByPasswd;
    }

    public void setKeyEncryptedByPasswd(String keyEncryptedByPasswd) {
        this.keyEncryptedByPasswd = keyEncryptedByPasswd;
    }

    public String getKeyEncryptedByAnswer() {
        return keyEncryptedByAnswer;
    }

    public void setKeyEncryptedByAnswer(String keyEncryptedByAnswer) {
        this.keyEncryptedByAnswer = keyEncryptedByAnswer;
    }

    public String getPwdSaltEncryptedByWb() {
        return pwdSaltEncryptedByWb;
    }

    public void setPwdSaltEncryptedByWb(String pwdSaltEncryptedByWb) {
        this.pwdSaltEncryptedByWb = pwdSaltEncryptedByWb;
    }

    public String getAnsSaltEncryptedByWb() {
        return ansSaltEncryptedByWb;
    }

    public void setAnsSaltEncryptedByWb(String ansSaltEncryptedByWb) {
        this.ansSaltEncryptedByWb = ansSaltEncryptedByWb;
    }

    public String getKeyHashed() {
        return keyHashed;
    }

    public void setKeyHashed(String keyHashed) {
        this.keyHashed = keyHashed;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getQuestionId2() {
        return questionId2;
    }

    public void setQuestionId2(int questionId2) {
        this.questionId2 = questionId2;
    }

    public String getCustomQuestion2() {
        return customQuestion2;
    }

    public void setCustomQuestion2(String customQuestion2) {
        this.customQuestion2 = customQuestion2;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
