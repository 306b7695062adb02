/*
 * Starts and stops the DccAarApi control-center library for a business id and logs each outcome
 * with FileLog. init registers a ConnectCallBack whose connect and disconnect handlers both pass
 * the received command to DccAarApi.callDistributedBusiness and return its result. A null command
 * makes either handler return false without calling the library. A null context skips the library
 * call in init and unInit and only logs an error.
 */
package controlcenter;

import android.content.Context;

import com.hihonor.controlcenter_aar.ControlCenterCallBack;
import com.hihonor.controlcenter_aar.DccAarApi;
import com.hihonor.controlcenter_aar.bean.CallBusinessCmd;

import app.log3.FileLog;

public class ControlCenterAdapter {
    public void init(Context context, String businessId) {
        if (context == null) {
            FileLog.error("ControlCenterAdapter", "init failed, context is null");
        } else {
            DccAarApi.init(context, businessId, new ConnectCallBack());
            FileLog.info("ControlCenterAdapter", "init finish.");
        }
    }

    public void unInit(Context context) {
        if (context == null) {
            FileLog.error("ControlCenterAdapter", "unInit failed, context is null");
        } else {
            DccAarApi.unInit(context);
            FileLog.info("ControlCenterAdapter", "unInit finish.");
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to the adapter that created it.
     */
    public class ConnectCallBack implements ControlCenterCallBack {
        @Override
        public boolean connect(CallBusinessCmd callBusinessCmd) {
            if (callBusinessCmd == null) {
                FileLog.error("ControlCenterAdapter", "connect, invalid cmd.");
                return false;
            }
            FileLog.info("ControlCenterAdapter", "connect, now callDistributedBusiness.");
            // Same call as in disConnect; in this code the two handlers differ only in their log
            // text.
            return DccAarApi.callDistributedBusiness(callBusinessCmd);
        }

        @Override
        public boolean disConnect(CallBusinessCmd callBusinessCmd) {
            if (callBusinessCmd == null) {
                FileLog.error("ControlCenterAdapter", "disConnect, invalid cmd.");
                return false;
            }
            FileLog.info("ControlCenterAdapter", "disConnect, now callDistributedBusiness.");
            return DccAarApi.callDistributedBusiness(callBusinessCmd);
        }
    }
}
