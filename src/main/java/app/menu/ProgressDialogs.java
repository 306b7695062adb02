/*
 * Builds an indeterminate loading dialog from a widget factory, returning null when context or
 * message is null.
 */
package app.menu;

import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;

/**
 * 加载dialog
 */
public final class ProgressDialogs {
    /**
     * 创建加载etDialog
     *
     * @param context  上下文
     * @param message  dialog显示的文本
     * @param listener 取消点击回调
     * @return 进度dialog
     */
    public static HnProgressDialogInterface createLoadingDialog(Context context, String message,
        DialogInterface.OnCancelListener listener) {
        if (context == null || message == null) {
            return null;
        }
        HnProgressDialogInterface dialog = WidgetBuilder.createProgressDialog(context);
        // The dialog can be cancelled with back but not by touching outside it.
        dialog.setSearchRequestedReturn(false);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // A no-op listener is installed when the caller passes none.
        dialog.setOnCancelListener(listener != null ? listener : new EmptyCancelListener());
        return dialog;
    }

    /**
     * Does nothing on cancel.
     */
    public static class EmptyCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {

        }
    }
}
