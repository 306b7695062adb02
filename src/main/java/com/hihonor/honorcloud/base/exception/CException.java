package com.hihonor.honorcloud.base.exception;

/**
 * Exception of CloudBackup
 *
 */
public class CException extends Exception {
    private static final long serialVersionUID = 1L;

    public int code;

    public int status;

    public String cmd;

    //云端错误码
    public String errorCode;

    /**
     * Only error id and error description
     *
     * @param code
     *            Error id
     * @param errorMessage
     *            Error description
     */
    public CException(int code, String errorMessage) {
        super(errorMessage);
        // Constructors without a cmd argument set it to "abort".
        this.cmd = "abort";
        this.code = code;
    }

    /**
     * Specified error id and command
     *
     * @param code
     *            Error id
     * @param errorMessage
     *            Error description
     * @param cmd
     *            Error command
     */
    public CException(int code, String errorMessage, String cmd) {
        super(errorMessage);
        this.code = code;
        this.cmd = cmd;
    }

    /**
     * Specified error id and status
     *
     * @param code
     *            Error id
     * @param status
     *            Status id
     * @param message
     *            Error description
     */
    public CException(int code, int status, String message) {
        super(message);
        this.code = code;
        // Same "abort" default as the two-argument constructor.
        this.cmd = "abort";
        this.status = status;
    }

    /**
     * Specified error id, status and command
     *
     * @param code
     *            Error id
     * @param status
     *            Status id
     * @param message
     *            Error description
     * @param cmd
     *            Error command
     */
    public CException(int code, int status, String message, String cmd) {
        super(message);
        this.code = code;
        this.status = status;
        this.cmd = cmd;
    }

    /**
     * Specified error id, status, error description and command
     *
     * @param code
     *            Error id
     * @param status
     *            Status id
     * @param message
     *            Error description
     * @param cmd
     *            Error command
     * @param errorCode
     *            Error id given by cloud
     */
    public CException(int code, int status, String message, String cmd, String errorCode) {
        super(message);
        this.code = code;
        this.status = status;
        this.cmd = cmd;
        this.errorCode = errorCode;
    }

    /**
     * Only error id, error message and cause
     *
     * @param code
     *            Error id
     * @param errorMessage
     *            Error description
     * @param throwable
     *            Throwable
     */
    public CException(int code, String errorMessage, Throwable throwable) {
        // Unlike the other cmd-less constructors, this one leaves cmd null. Status stays 0 and
        // errorCode stays null.
        super(errorMessage, throwable);
        this.code = code;
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("code=").append(code);
        // Status is printed only when positive, so the default 0 is omitted.
        if (status > 0) {
            sb.append(", status=").append(status);
        }

        String message = getMessage();
        if (message != null && !message.isEmpty()) {
            // cmd and errorCode never appear in this text.
            sb.append(", message=").append(getMessage());
        }

        sb.append("}");
        return sb.toString();
    }
}
