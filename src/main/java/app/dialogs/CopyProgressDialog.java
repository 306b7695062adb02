/*
 * Shows a progress dialog for a copy or paste, with a progress bar, a message line and a count
 * row. The constructor creates the dialog and sets a content view built by buildContentView, which
 * fills the view fields. Callers set the maximum and total, then push updates through
 * updateProgress, updateMessage or updateCount. updateProgress turns an absolute amount into a
 * percentage of total and redraws the bar only when that percentage changes. The listener and
 * show/dismiss methods return early when dialog is null; setNegativeButton and the view-updating
 * methods do not check for null.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.dragdrop.DragDropDataPasteThread;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.view.ViewUtil;

public final class CopyProgressDialog {

    public HnDialogInterface dialog;

    public Context context;

    public HwProgressBar progressBar;

    public HwTextView messageView;

    public RelativeLayout bottomLayout;

    public HwTextView countView;

    public long total;

    /**
     * Starts as true and is never changed in this class, so isCancelable always reports true
     * unless another caller writes the field.
     */
    public boolean cancelable = true;

    /**
     * Last computed percentage, 0 to 100 when progress stays within total; it keeps its old value
     * while total is 0.
     */
    public int progressPercent = 0;

    /**
     * Percentage last sent to the bar; comparing against it skips redundant setProgress calls.
     */
    public int lastProgress = 0;

    public CopyProgressDialog(Context context, DragDropDataPasteThread thread) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);
        // The content view has to be built before the dialog is shown, because every update method
        // writes straight into the view fields this call assigns.
        View view = buildContentView();
        this.dialog.setCustomContentView(view);
        this.dialog.setSearchRequestedReturn(false);
    }

    /**
     * dismiss
     */
    public void dismissDialog() {
        if (dialog == null) {
            return;
        }

        dialog.dismiss();
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public View buildContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(LayoutIds2.alert_dialog_copy_progress, null);
        progressBar = (HwProgressBar) ViewUtil.findChildView(contentView, ResourceIds.copy_progress);
        messageView = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.progress_message);
        bottomLayout = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.bottom_layout);
        countView = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.bottom_left);
        // The count row starts hidden, and nothing in this class makes it visible again, so count
        // text set later stays hidden unless the layout is shown elsewhere.
        bottomLayout.setVisibility(View.GONE);
        return contentView;
    }

    public boolean isDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public void setCancelOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
        // Resets the count text to zero done, for example a max of 5 shows "0/5".
        countView.setText("0" + "/" + max);
    }

    public CopyProgressDialog setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButton(id, listener);
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog == null) {
            return;
        }

        dialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (dialog == null) {
            return;
        }
        dialog.setOnKeyListener(listener);
    }

    public void setTitleRes(int titleRes) {
        if (dialog == null) {
            return;
        }

        dialog.setTitle(titleRes);
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void show() {
        if (dialog == null) {
            return;
        }

        dialog.show();
    }

    public void updateCount(String msg, int progress, int total) {
        // The total parameter hides the field and is used only for the text, so 3 and 10 show
        // "3/10" and leave the percentage base unchanged.
        countView.setText(progress + "/" + total);
        messageView.setText(msg);
    }

    public final void updateProgress(long progress) {
        // The zero check avoids dividing by zero. The product is computed in long before dividing,
        // so large byte counts do not overflow, for example 500 * 100 / 2000 gives 25.
        if (total != 0) {
            progressPercent = (int) (progress * 100 / total);
        }

        if (progressPercent != lastProgress) {
            progressBar.setProgress(progressPercent);
            lastProgress = progressPercent;
        }
    }

    /**
     * The operation and percentage arguments are ignored; the bar's percentage comes only from
     * progress and the stored total.
     */
    public void updateMessage(String message, int operation, int percentage, long progress) {
        updateProgress(progress);
        messageView.setText(message);
    }
}
