// Stand-in for the vendor key-value database's exception: the database could not be opened or read.
package com.hihonor.android.kvdb;

public class KvException extends Exception {
    public KvException(String message, Throwable cause) {
        super(message, cause);
    }
}
