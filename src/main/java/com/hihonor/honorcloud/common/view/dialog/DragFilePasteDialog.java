/*
 * Shows paste progress in a dialog from WidgetBuilder whose content is the inflated
 * alert_dialog_copy_progress view. init() caches the progress bar, message text and bottom counter
 * views that the update methods write to. One updateProgress overload moves the bar by copied
 * bytes as a percentage of setTotalSize, while the other writes only an "index/total" counter. The
 * remaining methods forward to the dialog behind null guards.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.presenter.logic.thread.DragDropDataPasteThread;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class DragFilePasteDialog {
    static final int MAX_PROGRESS = 100;
    Context mContext;
    HwProgressBar mProgress;
    HwTextView mMessageText;
    RelativeLayout mBottomLayout;
    HwTextView mBottomLeftText;
    private HnDialogInterface dialog;
    /**
     * Denominator for the percentage; while it is 0 the percentage is not recomputed and the bar
     * keeps its last value.
     */
    private long totalSize;
    private boolean isCancelable = true;
    private int currProgress = 0;
    /**
     * The last value pushed to the bar, compared against each new one to skip redundant updates.
     */
    private int preProgress = 0;

    public DragFilePasteDialog(Context context,
                               DragDropDataPasteThread pasteThread) {
        mContext = context;
        dialog = WidgetBuilder.createDialog(mContext);
        View view = init();
        dialog.setCustomContentView(view);
        dialog.setSearchRequestedReturn(false);
    }
    /**
     * Returns this so calls can be chained.
     */
    public DragFilePasteDialog setNegativeButton(int textId, OnClickListener listener) {
        dialog.setNegativeButton(textId, listener);
        return this;
    }

    public DragFilePasteDialog setNegativeButton(CharSequence text,
                                                 OnClickListener listener) {
        dialog.setNegativeButton(text, listener);
        return this;
    }

    protected View init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_copy_progress, null);
        mProgress = ViewUtil.findViewById(view,R.id.copy_progress);
        mMessageText = ViewUtil.findViewById(view, R.id.progress_message);
        mBottomLayout = ViewUtil.findViewById(view, R.id.bottom_layout);
        mBottomLeftText = ViewUtil.findViewById(view, R.id.bottom_left);
        // The bottom counter row starts hidden.
        mBottomLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Sets the bar maximum and resets the counter text to "0/N".
     */
    public void setMaxProgress(int totalNumBytes) {
        mProgress.setMax(totalNumBytes);
        mBottomLeftText.setText("0/" + totalNumBytes);
    }

    public void setTotalSize(long totalNumBytes) {
        this.totalSize = totalNumBytes;
    }

    /**
     * The bar follows copiedSize through updateDragFilePasteProgress, and the message text is
     * replaced.
     */
    public void updateProgress(String message, int current_index, int total,long copiedSize) {
        updateDragFilePasteProgress(copiedSize);
        mMessageText.setText(message);
    }
    /**
     * Updates only the counter text and the message, leaving the bar unchanged.
     */
    public void updateProgress(String message, int current_index, int total) {
        mBottomLeftText.setText(current_index + "/" + total);
        mMessageText.setText(message);
    }

    private void updateDragFilePasteProgress(long copiedSize) {
        if (totalSize!= 0) {
            // Example: copiedSize 500 and totalSize 2000 give 500*100/2000 = 25. The
            // multiplication is done in long before the cast.
            currProgress = (int)(copiedSize*100l / totalSize);
        }
        // Only pushes the value when the integer percentage has changed.
        if (currProgress!= preProgress) {
            mProgress.setProgress(currProgress);
            preProgress = currProgress;
        }
    }

    public boolean getDialogCancel() {
        return isCancelable;
    }

    public void setMessage(String message) {
        mMessageText.setText(message);
    }

    public void setTitle(int messageId) {
        if (dialog != null) {
            dialog.setTitle(messageId);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

	/**
	 * Hides the dialog without dismissing it, so the dismiss listener is not run.
	 */
	public void hide() {
		if (dialog == null) {
			return;
		}
		dialog.hide();
	}
}
