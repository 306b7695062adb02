/*
 * Undo record for a rename. It stores the old file name and the new file path and passes them to
 * restoreFileName when executed.
 */
package com.hihonor.honorcloud.common.splitmode.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.constants.SplitConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

public class CommandRename extends CommandBase {

    private String mOldFileName;
    private String mNewFilePath;
    
    public CommandRename(String oldFileName, String newFilePath) {
        super(SplitConstants.FILE_RENAME);
        mOldFileName = oldFileName;
        mNewFilePath = newFilePath;
    }

    @Override
    public void execute(FileCtrlZOperator fileController, RecycleOperateListener listener) {
        // Only the controller is checked. Null names or a null listener go through unchanged to
        // restoreFileName.
        if (fileController == null) {
            return;
        }
        fileController.restoreFileName(listener, mOldFileName, mNewFilePath);
    }

}
