/*
 * Stand-in for the compat kit's dialog interface (com.hihonor.cp3); the tree's
 * com.hihonor.cp3.widget.honor.dialog.RawAndroidDlg implements it on android.app.AlertDialog.
 */
package com.hihonor.cp3.widget.widgetinterfce.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;

public interface HnDialogInterface extends DialogInterface {
    HnDialogInterface setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    HnDialogInterface setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    HnDialogInterface setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    HnDialogInterface setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    HnDialogInterface setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener);

    HnDialogInterface setNeutralButton(int textId, DialogInterface.OnClickListener listener);

    HnDialogInterface setCustomContentView(View view);

    HnDialogInterface setTitle(String title);

    void setTitle(int titleId);

    HnDialogInterface setMessage(String message);

    HnDialogInterface setMessage(int messageId);

    HnDialogInterface setItems(CharSequence[] items, DialogInterface.OnClickListener listener);

    HnDialogInterface setSingleChoiceItems(CharSequence[] items, int checkedItem,
        DialogInterface.OnClickListener listener);

    HnDialogInterface setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean flag);

    void show();

    void hide();

    boolean isShowing();

    Button getButton(int whichButton);

    void setShowingOnClick(boolean isShowing);

    void setSearchRequestedReturn(boolean isSearchRequested);

    boolean onSearchRequested();

    Window getWindow();

    void addHWFlags(int flag);
}
