package com.hihonor.controlcenter_aar;

import com.hihonor.controlcenter_aar.bean.CallBusinessCmd;
import com.hihonor.controlcenter_aar.common.DccAarLog;

/**
 * Control Center call back
 *
 */
public interface ControlCenterCallBack {

    /**
     * connect the way, the app develop want : It's a both way, both device connect, or uses, master
     * or slave device. That depends.
     * 
     * @param callBusinessCmd the business cmd
     * @return result
     */
    boolean connect(CallBusinessCmd callBusinessCmd);

    /**
     * disconnect the way, the app develop want
     * 
     * @param callBusinessCmd the business cmd
     * @return result
     */
    boolean disConnect(CallBusinessCmd callBusinessCmd);

    /**
     * Check called before connect, disconnect or any other operation.
     * 
     * @param callBusinessCmd the business cmd
     * @return if return false, the connect/disconnect will be stop
     */
    default boolean checkBeforeOperation(CallBusinessCmd callBusinessCmd) {
        return true;
    }

    /**
     * Handles operations other than connect/disconnect
     * 
     * @param callBusinessCmd the business cmd
     * @return true if operate success
     */
    default boolean operate(CallBusinessCmd callBusinessCmd) {
        switch (callBusinessCmd.getOperation()) {
            case 102:
                DccAarLog.info("Example code", "app transfer inquire, [1] inquire whether App Transfer is supported");
                DccAarLog.info("Example code", "app transfer inquire, [2] reply inquire result, CallBusinessCmd.DccAarCallBack.replyOperationResult()");
                break;
            case 101:
                DccAarLog.info("Example code", "app transfer connect, [1] inquire whether App Transfer is supported");
                DccAarLog.info("Example code", "app transfer connect, [2] reply inquire result, CallBusinessCmd.DccAarCallBack.replyOperationResult()");
                DccAarLog.info("Example code", "app transfer connect, [3] if supported, connect here");
                break;
            case 2:
                DccAarLog.info("Example code", "change mode, do something here..");
                break;
            case 10000:
                DccAarLog.info("Example code", "Check self device status and refresh profile. "
                    + "Then Stop self if needed...");
                break;
            default:
                DccAarLog.warn("Example code", "unknown operation");
        }
        return true;
    }
}
