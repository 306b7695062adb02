/*
 * Checked exception that keeps a message and cause together with a public file path field for
 * handlers to read.
 */
package com.hihonor.honorcloud.presenter.file.exception;

public class SingleFileCopyException extends Exception {
    private static final long serialVersionUID = 7356351282522152649L;
    public String filePath;

    public SingleFileCopyException(String filePath, String message, Throwable cause) {
        super(message, cause);
        this.filePath = filePath;
    }
}
