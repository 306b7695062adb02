/*
 * Stand-in for the compat kit's progress dialog interface (com.hihonor.cp3); implemented by the
 * tree's HnProgressDialogCustom and by RawProgressDialog on android.app.ProgressDialog.
 */
package com.hihonor.cp3.widget.widgetinterfce.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.text.NumberFormat;

public interface HnProgressDialogInterface extends DialogInterface {
    void setTitle(String title);

    void setTitle(int titleId);

    void setMessage(CharSequence message);

    void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener);

    void setProgressStyle(int style);

    void setIndeterminate(boolean indeterminate);

    boolean isIndeterminate();

    void setProgressNumberFormat(String format);

    void setProgressPercentFormat(NumberFormat format);

    void setProgress(int value);

    int getProgress();

    void setSecondaryProgress(int secondaryProgress);

    int getSecondaryProgress();

    void setMax(int max);

    int getMax();

    void incrementProgressBy(int diff);

    void incrementSecondaryProgressBy(int diff);

    void setProgressDrawable(Drawable drawable);

    void setIndeterminateDrawable(Drawable drawable);

    void setView(View view);

    void setShowingOnClick(boolean isShowing);

    Button getButton(int whichButton);

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean flag);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    boolean isShowing();

    void show();

    Window getWindow();

    void setSearchRequestedReturn(boolean isSearchRequested);

    boolean onSearchRequested();
}
