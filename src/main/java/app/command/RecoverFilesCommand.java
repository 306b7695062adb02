/*
 * Command object that recovers a list of file items through the given operator. Its constructor
 * passes type code 2 to TypedCommand. execute hands the stored list and the listener to
 * operator.recoveryFiles, with true as the first argument.
 */
package app.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.command.TypedCommand;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

import java.util.ArrayList;

import model.FileItem;

public class RecoverFilesCommand extends TypedCommand {

    public ArrayList<FileItem> files;

    public RecoverFilesCommand(ArrayList<FileItem> list) {
        super(2);
        this.files = list;
    }

    @Override
    public void execute(FileCtrlZOperator operator, RecycleOperateListener recycleOperateListener) {
        // This returns without any call when the list is null or empty, or when the operator or
        // the listener is null. So recoveryFiles is only reached with a non-empty list and both
        // collaborators present.
        if (files == null || files.size() <= 0 || operator == null || recycleOperateListener == null) {
            return;
        }

        operator.recoveryFiles(true, recycleOperateListener, files);
    }
}
