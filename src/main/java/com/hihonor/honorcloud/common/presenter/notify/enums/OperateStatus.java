package com.hihonor.honorcloud.common.presenter.notify.enums;

/**
 * Recently Deleted Operation Status
 */
public enum OperateStatus {
    /**
     * Recent Deleted NEW status.
     */
    NEW,
    /**
     * Recent Deleted RUNNABLE status.
     */
    RUNNABLE,
    /**
     * Recent Deleted TERMINATED status.
     */
    TERMINATED
}
