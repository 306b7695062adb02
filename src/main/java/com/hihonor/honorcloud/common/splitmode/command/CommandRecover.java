/*
 * Undo record of type FILE_RECOVER. It holds a file list and replays it through recoveryFiles on
 * the local file operator, always passing true as the first argument.
 */
package com.hihonor.honorcloud.common.splitmode.command;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.constants.SplitConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

import java.util.ArrayList;

public class CommandRecover extends CommandBase {

    private ArrayList<CommonFileBean> mOperateList;
    
    public CommandRecover(ArrayList<CommonFileBean> list){
        super(SplitConstants.FILE_RECOVER);
        mOperateList = list;
    }

    @Override
    public void execute(FileCtrlZOperator fileController, RecycleOperateListener listener) {
        // Unlike CommandPaste, this also requires a non-null listener. Any null or empty input
        // makes execute silently do nothing.
        if (mOperateList != null && mOperateList.size() > 0 && fileController != null
            && listener != null) {
            fileController.recoveryFiles(true, listener, mOperateList);
        }
    }
}
