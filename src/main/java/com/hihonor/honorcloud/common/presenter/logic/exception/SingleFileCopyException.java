package com.hihonor.honorcloud.common.presenter.logic.exception;

/**
 * Single file attempt copy exception, which can be continued after this exception occurred.
 *
 */
public class SingleFileCopyException extends Exception {
    private static final long serialVersionUID = 7356351282522152649L;

    /**
     * file path on error
     */
    public String filePath;

    /**
     * The message and cause go to Exception, so getCause returns throwable. filePath names the
     * file that failed.
     */
    public SingleFileCopyException(String filePath, String msg, Throwable throwable) {
        super(msg, throwable);
        this.filePath = filePath;
    }
}
