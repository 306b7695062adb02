/*
 * Lists the two recovery modes for a forgotten password: PASSWD and QUESTION.
 */
package app.filemodel;

/**
 * 忘记密码时的找回密码的模式
 *
 */
public enum PasswordRecoveryMode {
    PASSWD, QUESTION
}
