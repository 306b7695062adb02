/*
 * Base for undo commands stored on CommandStack. It keeps a type code from SplitConstants and
 * gives empty execute and cloudExecute bodies, so a subclass overrides only the operator it
 * replays against.
 */
package com.hihonor.honorcloud.common.splitmode.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.CloudFileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

public class CommandBase implements CommandStack.ICommand {

    private int mCommandType;

    /**
     * Package-private, so only command classes in this package can be built. The type code is
     * fixed here and never changes afterwards.
     */
    CommandBase(int commandTyep){
        mCommandType = commandTyep;
    }

    @Override
    public void execute(FileCtrlZOperator fileController, RecycleOperateListener listener) {
    }
    

    @Override
    public int getCommandType(){
        return mCommandType;
    }


    @Override
    public void cloudExecute(CloudFileCtrlZOperator cloudFileController) {

    }
}
