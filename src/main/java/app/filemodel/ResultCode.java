package app.filemodel;

/**
 * result code
 *
 */
public class ResultCode {
    /**
     * Plain holder. No code values are defined or checked here.
     */
    public int code;
}
