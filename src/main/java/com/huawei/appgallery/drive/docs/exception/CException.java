/*
 * Checked exception carrying a numeric code, an optional status and a cmd string; the constructors
 * differ in which of these they set.
 */
package com.huawei.appgallery.drive.docs.exception;

public class CException extends Exception {
    private static final long serialVersionUID = 1L;
    public int code;
    public int status;
    public String cmd;

    public CException(int code, int status, String msg, String cmd) {
        super(msg);
        this.code = code;
        this.status = status;
        this.cmd = cmd;
    }

    /**
     * Defaults cmd to "abort", as the two-argument constructor also does.
     */
    public CException(int code, int status, String msg) {
        super(msg);
        this.code = code;
        this.cmd = "abort";
        this.status = status;
    }

    /**
     * Leaves status at 0, which toString then omits.
     */
    public CException(int code, String msg, String cmd) {
        super(msg);
        this.code = code;
        this.cmd = cmd;
    }

    /**
     * Keeps the cause but leaves cmd null and status 0.
     */
    public CException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public CException(int code, String msg) {
        super(msg);
        this.cmd = "abort";
        this.code = code;
    }

    public String getCmd() {
        return this.cmd;
    }

    public int getCode() {
        return this.code;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        StringBuilder retBuilder = new StringBuilder();
        retBuilder.append("{");
        retBuilder.append("code=").append(code);
        if (status > 0) {
            retBuilder.append(", status=").append(status);
        }
        String msg = getMessage();
        if (msg != null && !msg.isEmpty()) {
            retBuilder.append(", message=").append(getMessage());
        }
        retBuilder.append("}");
        return retBuilder.toString();
    }
}
