/*
 * Command object that holds an old and a new file name and, when executed, asks the operator to
 * restore the name. Its constructor passes type code 1 to TypedCommand.
 */
package app.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.command.TypedCommand;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

public class RestoreFileNameCommand extends TypedCommand {

    public String oldName;

    public String newName;

    public RestoreFileNameCommand(String oldName, String newName) {
        super(1);
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public void execute(FileCtrlZOperator operator, RecycleOperateListener recycleOperateListener) {
        // Only the operator is checked here. The listener and both names are passed on as they
        // are, even when null.
        if (operator == null) {
            return;
        }
        operator.restoreFileName(recycleOperateListener, oldName, newName);
    }
}
