/*
 * A static factory for an indeterminate progress dialog that shows a message and has no title,
 * built through WidgetBuilder. The dialog is returned without being shown, so the caller must show
 * it. The one-argument overload passes a null listener to the full method, which puts in a no-op
 * listener so a cancel listener is always set.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;

/**
 * 没有标题的圆圈进度框
 *
 */
public final class ProcessDialogNoTitle {
    /**
     * The private constructor blocks instantiation, because only the static factories are meant to
     * be used.
     */
    private ProcessDialogNoTitle() {
    }

    /**
     * createProcessDialogNoTitle
     *
     * @param context Context
     * @param message String
     * @return HnProgressDialogInterface
     */
    public static HnProgressDialogInterface createProcessDialogNoTitle(Context context, String message) {
        return createProcessDialogNoTitle(context, message, null);
    }

    /**
     * createProcessDialogNoTitle
     *
     * @param context Context
     * @param message String
     * @param cancelListener OnCancelListener
     * @return HnProgressDialogInterface
     */
    public static HnProgressDialogInterface createProcessDialogNoTitle(Context context,
                                                                       String message,
                                                                       DialogInterface.OnCancelListener cancelListener) {
        if (context == null || message == null) {
            // A null context or message gives null instead of a dialog, so callers must check the
            // result before showing it.
            return null;
        }
        HnProgressDialogInterface progressDialog = WidgetBuilder.createProgressDialog(context);

        progressDialog.setSearchRequestedReturn(false);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        // The back key can cancel the dialog, but because of the next line a touch outside it does
        // not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // With no listener supplied, a no-op listener is installed so that cancelling still has a
        // handler.
        progressDialog.setOnCancelListener(cancelListener != null ? cancelListener : new NullListener());

        return progressDialog;
    }

    /**
     * Ignores the cancel event.
     */
    private static class NullListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    }
}
