/*
 * Dismisses the dialog when any of its buttons is clicked, whichever button it was.
 */
package com.hihonor.honorcloud.presenter.strongbox.listener;

import android.content.DialogInterface;

/**
 * DialogButtonClick
 */
public class DialogButtonClick implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
