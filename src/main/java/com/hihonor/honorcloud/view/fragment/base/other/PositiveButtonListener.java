/*
 * Records the user's "yes" answer to the archive overwrite prompt in the ArchiveManager.
 */
package com.hihonor.honorcloud.view.fragment.base.other;

import android.content.DialogInterface;

import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

/**
 * Even when click replace all
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    private HwCheckBox checkBox = null;
    private ArchiveManager mArchiveManager = null;

    public PositiveButtonListener(HwCheckBox cbIsUseAllBtn, ArchiveManager manager) {
        this.checkBox = cbIsUseAllBtn;
        this.mArchiveManager = manager;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // When the box is checked the answer becomes YES_TO_ALL and the box is unchecked, so the
        // next prompt starts unchecked; otherwise only this item gets YES.
        if (this.checkBox.isChecked()) {
            this.mArchiveManager.setmReType(ArchiveManager.ReType.YES_TO_ALL);
            this.checkBox.setChecked(false, false);
        } else {
            this.mArchiveManager.setmReType(ArchiveManager.ReType.YES);
        }

    }

}
