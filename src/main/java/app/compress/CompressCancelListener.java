/*
 * Clears the given ArchiveManager's running flag when the wait dialog is cancelled;
 * CompressHandler attaches it to the dialog it shows for message 11.
 */
package app.compress;

import android.content.DialogInterface;

import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;

public class CompressCancelListener implements DialogInterface.OnCancelListener {
    public ArchiveManager presenter;

    public CompressCancelListener(ArchiveManager archiveManager) {
        this.presenter = archiveManager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.presenter.setIsRunning(false);
    }
}
