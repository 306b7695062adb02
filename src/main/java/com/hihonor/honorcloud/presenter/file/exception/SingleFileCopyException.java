package com.hihonor.honorcloud.presenter.file.exception;

public class SingleFileCopyException extends Exception {
    private static final long serialVersionUID = 7356351282522152649L;
    public String filePath;

    public SingleFileCopyException(String str, String str2, Throwable th) {
        super(str2, th);
        this.filePath = str;
    }
}
