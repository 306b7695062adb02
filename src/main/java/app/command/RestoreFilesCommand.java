/*
 * Command object that restores a list of file items through the operator. Its constructor passes
 * type code 0 to TypedCommand, and the stored replace flag is forwarded unchanged to
 * operator.restoreFiles.
 */
package app.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.command.TypedCommand;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

import java.util.ArrayList;

import model.FileItem;

public class RestoreFilesCommand extends TypedCommand {

    public ArrayList<FileItem> files;

    /**
     * This flag is passed as the last argument of restoreFiles. It is set only in the constructor.
     */
    public boolean replace;

    public RestoreFilesCommand(ArrayList<FileItem> list, boolean replace) {
        super(0);
        this.files = list;
        this.replace = replace;
    }

    @Override
    public void execute(FileCtrlZOperator operator, RecycleOperateListener recycleOperateListener) {
        // The listener is not checked here, unlike in RecoverFilesCommand. A null listener still
        // reaches restoreFiles as long as the list is non-empty and the operator exists.
        if (files == null || files.size() == 0 || operator == null) {
            return;
        }
        operator.restoreFiles(recycleOperateListener, files, replace);
    }
}
