/*
 * Stand-in for the compat kit's progress dialog of the vendor builder (com.hihonor.cp3): an
 * android.app.ProgressDialog that implements HnProgressDialogInterface.
 */
package com.hihonor.cp3.widget.honor.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.widget.Button;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;

public class RawProgressDialog extends ProgressDialog implements HnProgressDialogInterface {
    private final SparseArray<DialogInterface.OnClickListener> mListeners = new SparseArray<>();

    private boolean isShowingOnClick;

    private boolean isSearchRequestedModify;

    private boolean isSearchRequestedReturn;

    public RawProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mListeners.put(whichButton, listener);
        super.setButton(whichButton, text, listener);
    }

    @Override
    public void setShowingOnClick(boolean isShowing) {
        isShowingOnClick = isShowing;
    }

    @Override
    public void show() {
        super.show();
        if (!isShowingOnClick) {
            return;
        }
        // the dialog stays open when a button is clicked: the buttons call their listener only
        for (int i = 0; i < mListeners.size(); i++) {
            final int which = mListeners.keyAt(i);
            final DialogInterface.OnClickListener listener = mListeners.valueAt(i);
            Button button = getButton(which);
            if (button != null) {
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(this, which);
                    }
                });
            }
        }
    }

    @Override
    public void setSearchRequestedReturn(boolean isSearchRequested) {
        isSearchRequestedModify = true;
        isSearchRequestedReturn = isSearchRequested;
    }

    @Override
    public boolean onSearchRequested() {
        return isSearchRequestedModify ? isSearchRequestedReturn : super.onSearchRequested();
    }
}
