/*
 * Checked exception for archive failures, carrying only a message.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

public class ArchiveException extends Exception {
    public ArchiveException(String s) {
        super(s);
    }
}
