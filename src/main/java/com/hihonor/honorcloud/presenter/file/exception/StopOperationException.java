/*
 * Unchecked exception carrying a reason string; it sets no message, and toString prefixes the
 * reason with "stop operation: ".
 */
package com.hihonor.honorcloud.presenter.file.exception;

public class StopOperationException extends RuntimeException {
    private static final long serialVersionUID = 2678090218024829299L;
    public String reason;

    public StopOperationException(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "stop operation: " + this.reason;
    }
}
