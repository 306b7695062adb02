/*
 * Small instance helpers that read strong box data from the objects passed in.
 * getBusinessStateInfo changes the given BusinessStateInfo in place and returns that same object,
 * moving its current state into its last state.
 */
package com.hihonor.honorcloud.presenter.strongbox.util;

import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.been.MyInfo;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.KeyManager;

public class StrongBoxDataUtil {
    public BusinessStateInfo getBusinessStateInfo(BusinessStateInfo businessStateInfo, int state) {
        // Copy curState into lastState before it is overwritten, or both fields would end up equal
        // to state; for example, curState 1 and state 5 give lastState 1 and curState 5.
        businessStateInfo.lastState = businessStateInfo.curState;
        businessStateInfo.curState = state;
        return businessStateInfo;
    }

    public String getBoxFolderName(StrongBoxOject object) {
        return object.getBoxFolderName();
    }

    public MyInfo getMyInfo(KeyManager keyManager) {
        return keyManager.getMyInfo();
    }
}
