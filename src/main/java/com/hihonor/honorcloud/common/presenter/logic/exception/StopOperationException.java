/*
 * Unchecked exception marking a stopped operation; the reason sits in a public field and shows
 * only through toString, never getMessage.
 */
package com.hihonor.honorcloud.common.presenter.logic.exception;

/**
 * stopOperationException
 * operation interrupt
 *
 */
public class StopOperationException extends RuntimeException {
    private static final long serialVersionUID=2678090218024829299L;

    public String reason;

    public StopOperationException(String reason) {
        this.reason=reason;
    }

    @Override
    public String toString() {
        return "stop operation: "+reason;
    }

}
