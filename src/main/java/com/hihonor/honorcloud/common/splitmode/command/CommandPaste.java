/*
 * Undo record for a paste. It keeps the pasted file list and whether the paste was a cut, and
 * execute hands both to the local operator's restoreFiles together with the caller's listener.
 */
package com.hihonor.honorcloud.common.splitmode.command;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.constants.SplitConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

import java.util.ArrayList;

public class CommandPaste extends CommandBase {

    private ArrayList<CommonFileBean> mOperateList;
    private boolean mIsCut;

    public CommandPaste(ArrayList<CommonFileBean> list, boolean isCut) {
        super(SplitConstants.FILE_PASTE);
        mOperateList = list;
        mIsCut = isCut;
    }

    @Override
    public void execute(FileCtrlZOperator fileController, RecycleOperateListener listener) {
        // A null or empty list makes execute a no-op, so restoreFiles is never called with nothing
        // to handle.
        if (mOperateList == null || mOperateList.size() == 0) {
            return;
        }
        // A null controller also skips the call. The listener is passed through as given, even
        // when it is null.
        if (fileController != null) {
            fileController.restoreFiles(listener, mOperateList, mIsCut);
        }
    }

}
