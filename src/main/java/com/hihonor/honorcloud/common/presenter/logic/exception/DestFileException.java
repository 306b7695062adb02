/*
 * Unchecked exception carrying a destination file path; since no message reaches the superclass,
 * the path shows only through getErrorFilePath and toString.
 */
package com.hihonor.honorcloud.common.presenter.logic.exception;

/**
 * DestFileException
 * Target file exception
 *
 */
public class DestFileException extends RuntimeException {
    private static final long serialVersionUID= -8413825551721055898L;

    public String filePath;

    public DestFileException(String filePath) {
        this.filePath=filePath;
    }

    public String getErrorFilePath(){
        return filePath;
    }

    @Override
    public String toString() {
        return "Exception occurs for dest file: "+filePath;
    }

}
