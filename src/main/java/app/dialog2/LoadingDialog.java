package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.lang.reflect.Field;

import app.cloud.util.ViewUtils;
import app.logging.DocsLogger;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

/**
 * A dialog that shows a loading message.
 */
public class LoadingDialog {
    private Context context;
    private AlertDialog dialog;
    protected AlertDialog.Builder builder;

    /**
     * Fires for both key-down and key-up of back. Returning false lets the default cancel still
     * run.
     */
    private static class BackKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setShowingField(dialogInterface, true);
            }
            return false;
        }
    }


    /**
     * The dialog exists from construction on, so setCancelButton and setLoadingView work before
     * show().
     */
    public LoadingDialog(Context context) {
        this.context = context;
        builder =  new AlertDialog.Builder(context);
        dialog = builder.create();
    }

    // Writes the dialog's hidden mShowing flag through reflection
    private static void setShowingField(DialogInterface dialog, boolean showing) {
        try {
            Class<?> alertBuilder = dialog.getClass().getSuperclass();
            Field mShowingField = alertBuilder.getDeclaredField("mShowing");
            ViewUtils.setAccessibleSafe(mShowingField, true);
            mShowingField.set(dialog, showing);
        } catch (RuntimeException ignore) {
            DocsLogger.error("LoadingDialog","showDialog RuntimeException: " + ignore.toString());
        } catch (Exception ignore) {
            DocsLogger.error("LoadingDialog","showDialog: " + ignore.toString());
        }
    }


    /**
     * Once dismissed, every method returns early because dialog or context is null.
     */
    public void dismiss() {
        if (dialog != null && dialog.getWindow() != null) {
            context = null;
            dialog.dismiss();
            dialog = null;
            builder = null;
        }
    }

    public void setCancelButton(int resId, DialogInterface.OnClickListener listener) {
        if ((dialog == null) || (context == null)) {
            return ;
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(resId),listener);
    }

    /**
     * Call this before show(), because AlertDialog installs its view when it is first shown.
     */
    public void setLoadingView() {
        if (context == null) {
            return;
        }
        View progressView = LayoutInflater.from(context).
                inflate(ZenrodorLayoutIds.zenrodor_alert_dialog_move_progress_round, null);
        TextView msgView = progressView.findViewById(ViewIds.progress_message);
        msgView.setText(StringIds.zenrodor_loading);
        dialog.setView(progressView);
    }
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }
    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new BackKeyListener());
        Window window = dialog.getWindow();
        if (window != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


}
