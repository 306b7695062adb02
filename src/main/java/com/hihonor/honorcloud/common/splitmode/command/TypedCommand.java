/*
 * Minimal command that carries only a type code; both execute methods do nothing, and CommandStack
 * returns one typed -1 when popped empty.
 */
package com.hihonor.honorcloud.common.splitmode.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.CloudFileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

/**
 * TypedCommand
 *
 */
public class TypedCommand implements CommandStack.ICommand {

    /**
     * CommandStack treats 0 to 2 as local and 3 or 4 as cloud; other values match neither.
     */
    public int commandType;

    /**
     * constructor
     *
     * @param commandType commandType
     */
    public TypedCommand(int commandType) {
        this.commandType = commandType;
    }

    @Override
    public void execute(FileCtrlZOperator handler, RecycleOperateListener callback) {
    }

    @Override
    public void cloudExecute(CloudFileCtrlZOperator handler) {
    }

    @Override
    public int getCommandType() {
        return commandType;
    }
}
