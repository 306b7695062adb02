/*
 * Handles the "no" choice of an archive conflict prompt: ArchiveManager gets NO_TO_ALL when the
 * check box is ticked, which then unticks the box, and plain NO otherwise.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;

public class NoConflictClickListener implements DialogInterface.OnClickListener {

    public ArchiveManager resolver;
    public HwCheckBox checkBox;

    public NoConflictClickListener(HwCheckBox checkBox, ArchiveManager resolver) {
        this.checkBox = checkBox;
        this.resolver = resolver;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        if (checkBox.isChecked()) {
            resolver.setmReType(ArchiveManager.ReType.NO_TO_ALL);
            checkBox.setChecked(false, false);
        } else {
            resolver.setmReType(ArchiveManager.ReType.NO);
        }
    }
}
