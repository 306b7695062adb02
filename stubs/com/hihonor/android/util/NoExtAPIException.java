// Stand-in for the vendor NoExtAPIException: thrown where a vendor extension API is absent.
package com.hihonor.android.util;

public class NoExtAPIException extends RuntimeException {
    public NoExtAPIException(String message) {
        super(message);
    }
}
