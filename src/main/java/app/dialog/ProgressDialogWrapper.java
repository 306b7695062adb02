/*
 * Wraps a progress dialog whose content layout is picked by a type code, then feeds it counts and
 * byte sizes to show a percentage, a size line and a progress view. Most instances build the
 * dialog widget in the constructor; the isBuilderCreate constructor instead fills an
 * AlertDialog.Builder that createAlertDialog turns into alertDialog. Callers set the total first
 * with initTotal, resetTotal, setTotalWithType or setTotalAndProgressForRecycled, then call an
 * update method per step. The updates share totalCount, currentPercent and lastPercent, and redraw
 * only when the whole percent changes, which keeps repeated calls cheap.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedCallback;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.view.widget.CommonCircularProgressView;
import com.hihonor.honorcloud.common.view.widget.RecycledCircularProgressView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.file2.FileHelper;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.strongbox.ui2.BoxFileProgressDialog;
import app.util3.HiDiskCommonUtil;
import app.view.RawAndroidDialog;
import app.view.ViewUtil;
import strongbox.StrongBoxManager;

public class ProgressDialogWrapper {
    public AlertDialog alertDialog;

    public AlertDialog.Builder dialogBuilder;

    /**
     * Selector passed to getSecondLineMessage to choose the second-line format; set by setMessage
     * or setTotalWithType.
     */
    public int messageType;

    public HnDialogInterface hnDialog;

    public Context context;

    /**
     * Formatted total size, appended after a slash in the size line; set by initTotal, resetTotal
     * and setTotalWithType.
     */
    public String sizeSuffix;

    /**
     * Denominator for every percent; the total setters clamp it to at least 1, and while it is 0
     * the updates keep the previous percent.
     */
    public long totalCount = 0L;

    public HwTextView sizeView;

    public HwTextView messageView;

    public HwProgressBar progressBar;

    public HwProgressBar moveProgressBar;

    public HwTextView percentView;

    public boolean cancelable = true;

    /**
     * currentPercent and lastPercent both start at 0, so an update that still computes 0 redraws
     * nothing; the total setters write the 0% texts themselves.
     */
    public int currentPercent = 0;

    public int lastPercent = 0;

    public CommonCircularProgressView roundProgressView;

    public RecycledCircularProgressView recycledProgressView;

    public HwTextView secondLineView;

    public volatile int volatileProgress = 0;

    /**
     * String resource shown as the message by setTotalWithType; only the three-argument int
     * constructor sets it.
     */
    public int titleResId;

    /**
     * Chooses formatFileSizeBinary over formatFileSize in the size texts; only the boolean-first
     * constructor can set it true.
     */
    public boolean useDecimalUnits;

    public ProgressDialogWrapper(Context context, int type) {
        this.context = context;
        this.hnDialog = WidgetBuilder.createDialog(context);
        // context must be assigned before this call because inflateView builds its LayoutInflater
        // from it and stores the found child views in fields.
        View view = inflateView(type);
        this.hnDialog.setCustomContentView(view);
        this.hnDialog.setSearchRequestedReturn(false);
        this.useDecimalUnits = false;
    }

    public ProgressDialogWrapper(Context context, int type, int titleResId) {
        this(context, type);
        this.titleResId = titleResId;
    }

    public ProgressDialogWrapper(Context context, boolean useDecimalUnits, int type) {
        this.context = context;
        this.hnDialog = WidgetBuilder.createDialog(context);
        View view = inflateView(type);
        this.hnDialog.setCustomContentView(view);
        this.hnDialog.setSearchRequestedReturn(false);
        this.useDecimalUnits = useDecimalUnits;
    }

    /**
     * When isBuilderCreate is false no field is assigned, so context, hnDialog and dialogBuilder
     * stay null and the null-checked methods do nothing. When true, buttons must go on the builder
     * through the If setters before createAlertDialog, since a created AlertDialog does not pick
     * up later builder changes.
     */
    public ProgressDialogWrapper(Context context, int type, boolean isBuilderCreate) {
        if (isBuilderCreate) {
            this.context = context;
            this.dialogBuilder = new AlertDialog.Builder(context);
            View view = inflateView(type);
            this.dialogBuilder.setView(view);
            this.useDecimalUnits = false;
        }
    }

    public void setTitle(int resId) {
        if (this.hnDialog != null)
            this.hnDialog.setTitle(resId);
    }

    public void setTotalAndProgressForRecycled(int total, int progress) {
        FileLog.info("DialogWithProgress", "recent delete setTotalNumAndProgressForRecycled: " + total);
        // A non-positive total becomes 1 so later divisions by totalCount cannot divide by zero;
        // progress goes straight to the recycled view without any percent math.
        this.totalCount = (total > 0) ? total : 1L;
        if (this.recycledProgressView != null)
            this.recycledProgressView.setProgress(progress);
    }

    public void show() {
        if (this.hnDialog != null)
            this.hnDialog.show();
    }

    /**
     * Shows only when createAlertDialog has run and the caller passes isEdit.
     */
    public void showAlertDialog(boolean isEdit) {
        if (this.alertDialog != null && isEdit)
            this.alertDialog.show();
    }

    public void updateProgressWithSecondary(long count, long secondCount) {
        updateProgressInternal(count, secondCount);
    }

    public void updateProgress(long count) {
        updateProgressInternal(count, 0L);
    }

    public void updateProgressWithUnits(long doneCount) {
        // The done count is capped at totalCount before formatting, so the size line never shows
        // more than the total; sizeSuffix must already be set by a total setter.
        String countTxt = this.useDecimalUnits ? (new StringBuilder()).append(CommonUtil.formatFileSizeBinary(this.context, HiDiskCommonUtil.identity((doneCount <= this.totalCount) ? doneCount : this.totalCount))).append("/").append(this.sizeSuffix).toString() : (new StringBuilder()).append(CommonUtil.formatFileSize(this.context, HiDiskCommonUtil.identity((doneCount <= this.totalCount) ? doneCount : this.totalCount))).append("/").append(this.sizeSuffix).toString();
        if (this.sizeView != null)
            this.sizeView.setText(countTxt);
        // Example: totalCount 2000 and doneCount 500 give 500 * 100 / 2000 = 25; the division
        // truncates, so 519 also gives 25 and skips the redraw below.
        if (this.totalCount != 0L)
            this.currentPercent = (int)(doneCount * 100L / this.totalCount);
        // Only the percent text and bar wait for a change; the size line above is rewritten on
        // every call.
        if (this.currentPercent != this.lastPercent) {
            if (this.percentView != null)
                this.percentView.setText(FileHelper.formatPercent((this.currentPercent > 99) ? 99 : this.currentPercent));
            if (this.progressBar != null)
                this.progressBar.setProgress(this.currentPercent);
            this.lastPercent = this.currentPercent;
        }
    }

    public void showRecoveredProgress(long currentSize, long totalSize, int quantity, String fileName) {
        // Without a context nothing is formatted or shown.
        if (this.context == null)
            return;
        Resources resources = this.context.getResources();
        if (resources != null) {
            // quantity picks the plural form and is passed with fileName as format arguments; this
            // message is rewritten on every call, even when the percent is unchanged.
            String recoverMsg = resources.getQuantityString(StringRes2.recovered_msg, quantity, new Object[] { Integer.valueOf(quantity), fileName });
            this.messageView.setText(recoverMsg);
        }
        if (totalSize != 0L)
            this.currentPercent = (int)(100L * currentSize / totalSize);
        if (this.currentPercent != this.lastPercent) {
            String successful = CommonUtil.formatFileSize(this.context, currentSize);
            String total = CommonUtil.formatFileSize(this.context, totalSize);
            String percent = FileHelper.formatPercent((this.currentPercent > 99) ? 99 : this.currentPercent);
            // Uses the fixed selector 29 rather than messageType.
            String secondLine = HiDiskCommonUtil.getSecondLineMessage(29, this.context, successful, total, percent);
            this.secondLineView.setText(secondLine);
            if (this.roundProgressView != null)
                this.roundProgressView.setProgress(this.currentPercent);
            this.lastPercent = this.currentPercent;
        }
    }

    public void updateProgressBytes(long doneCount) {
        // Same percent rule as the other updates, but the raw doneCount is formatted uncapped, and
        // the round view receives the uncapped percent while the text stops at 99.
        if (this.totalCount != 0L)
            this.currentPercent = (int)(doneCount * 100L / this.totalCount);
        if (this.currentPercent != this.lastPercent) {
            String successful = "";
            String total = "";
            if (this.useDecimalUnits) {
                successful = CommonUtil.formatFileSizeBinary(this.context, doneCount);
                total = CommonUtil.formatFileSizeBinary(this.context, this.totalCount);
            } else {
                successful = CommonUtil.formatFileSize(this.context, doneCount);
                total = CommonUtil.formatFileSize(this.context, this.totalCount);
            }
            String percent = FileHelper.formatPercent((this.currentPercent > 99) ? 99 : this.currentPercent);
            String secondLine = HiDiskCommonUtil.getSecondLineMessage(this.messageType, this.context, successful, total, percent);
            this.secondLineView.setText(secondLine);
            if (this.roundProgressView != null)
                this.roundProgressView.setProgress(this.currentPercent);
            this.lastPercent = this.currentPercent;
        }
    }

    public void resetProgress() {
        if (this.roundProgressView != null)
            this.roundProgressView.setProgress(0);
    }

    /**
     * lastPercent receives the previous currentPercent before it is replaced, so the two hold the
     * last two recycled values; nothing is stored when the recycled view is absent.
     */
    public void setRecycledProgress(int currProgress) {
        if (this.recycledProgressView != null) {
            FileLog.info("DialogWithProgress", "recent delete currProgress = " + currProgress + ", show: " + this.recycledProgressView.isShown());
            this.recycledProgressView.setProgress(currProgress);
            this.lastPercent = this.currentPercent;
            this.currentPercent = currProgress;
        }
    }

    public void createAlertDialog() {
        if (this.dialogBuilder != null)
            this.alertDialog = this.dialogBuilder.create();
    }

    /**
     * The back callback is released only together with the widget dialog; both dialogs are
     * dismissed when both exist.
     */
    public void dismiss() {
        if (this.hnDialog != null) {
            this.hnDialog.dismiss();
            releaseDialogCallback();
        }
        if (this.alertDialog != null)
            this.alertDialog.dismiss();
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    /**
     * Unlike dismiss, hide leaves the back callback registered.
     */
    public void hide() {
        if (this.hnDialog != null)
            this.hnDialog.hide();
        if (this.alertDialog != null)
            this.alertDialog.hide();
    }

    public View inflateView(int type) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Types 2, 4, 5, 7 and 8 share the round copy layout; type 6 uses the same layout but also
        // zeroes the round view.
        if (type == 2 || type == 4 || type == 5 || type == 7 || type == 8) {
            view = inflater.inflate(LayoutIds.alert_dialog_copy_progress_round, null);
            this.roundProgressView = ViewUtil.findChildView(view, ResourceIds.copy_round_progress);
            this.roundProgressView.setVisibility(View.VISIBLE);
            this.roundProgressView.setBackColor(ColorIds.hidisk_quick_access_gradient_start_color);
            this.roundProgressView.setProgressColor(ColorIds.hidisk_color_download_prograss);
            this.secondLineView = ViewUtil.findChildView(view, ResourceIds.second_line_textview);
        } else if (type == 3) {
            view = inflater.inflate(LayoutIds.alert_dialog_move_progress_round, null);
            this.moveProgressBar = ViewUtil.findChildView(view, ResourceIds.copy_round_progress1);
            this.moveProgressBar.setVisibility(View.VISIBLE);
            this.secondLineView = ViewUtil.findChildView(view, ResourceIds.second_line_textview1);
            this.messageView = ViewUtil.findChildView(view, ResourceIds.progress_message1);
            return view;
        } else if (type == 6) {
            view = inflater.inflate(LayoutIds.alert_dialog_copy_progress_round, null);
            this.roundProgressView = ViewUtil.findChildView(view, ResourceIds.copy_round_progress);
            this.roundProgressView.setVisibility(View.VISIBLE);
            this.roundProgressView.setBackColor(ColorIds.hidisk_quick_access_gradient_start_color);
            this.roundProgressView.setProgressColor(ColorIds.hidisk_color_download_prograss);
            this.roundProgressView.setProgress(0);
            this.secondLineView = ViewUtil.findChildView(view, ResourceIds.second_line_textview);
        } else if (type == 9) {
            view = inflater.inflate(LayoutIds.alert_dialog_recycled_progress_round, null);
            this.recycledProgressView = ViewUtil.findChildView(view, ResourceIds.recycled_round_progress);
            this.recycledProgressView.setVisibility(View.VISIBLE);
            this.recycledProgressView.setBackColor(ColorIds.hidisk_quick_access_gradient_start_color);
            this.recycledProgressView.setProgressColor(ColorIds.hidisk_color_download_prograss);
        } else {
            if (type == 0) {
                view = inflater.inflate(LayoutIds.alert_dialog_copy_progress, null);
                this.progressBar = ViewUtil.findChildView(view, ResourceIds.copy_progress);
            } else {
                view = inflater.inflate(LayoutIds.alert_dialog_archive_progress, null);
                this.progressBar = ViewUtil.findChildView(view, ResourceIds.archive_progress);
            }
            ViewUtil.disableFocusHighlight(view);
            this.sizeView = ViewUtil.findChildView(view, ResourceIds.bottom_right);
            this.percentView = ViewUtil.findChildView(view, ResourceIds.bottom_left);
        }
        this.messageView = ViewUtil.findChildView(view, ResourceIds.progress_message);
        // Types 7 and 8 cut long messages in the middle so both the start and the end of the text
        // stay visible.
        if (type == 7 || type == 8)
            this.messageView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            // keep child views from taking focus
            group.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(view);
            view.setFocusable(false);
        }
        return view;
    }

    /**
     * Always false for builder-based instances, since only the widget dialog is checked.
     */
    public boolean isShowing() {
        if (this.hnDialog == null)
            return false;
        return this.hnDialog.isShowing();
    }

    private void updateProgressInternal(long doneCount, long secondCount) {
        if (this.totalCount != 0L)
            if (secondCount == 0L) {
                // Example: totalCount 40 and secondCount 10 give 25%; with secondCount 0 the
                // percent comes from doneCount instead.
                this.currentPercent = (int)(doneCount * 100L / this.totalCount);
            } else {
                this.currentPercent = (int)(secondCount * 100L / this.totalCount);
            }
        // Capping here means the round view never gets past 99, unlike updateProgressBytes.
        this.currentPercent = Math.min(this.currentPercent, 99);
        if (this.currentPercent != this.lastPercent) {
            String secondLine = "";
            if (secondCount == 0L) {
                String successful = CommonUtil.formatFileSize(this.context, doneCount);
                String total = CommonUtil.formatFileSize(this.context, this.totalCount);
                secondLine = HiDiskCommonUtil.getSecondLineMessage(this.messageType, this.context, successful, total, FileHelper.formatPercent(this.currentPercent));
            } else {
                String successful = String.valueOf(secondCount);
                String total = String.valueOf(this.totalCount);
                // With a secondary count the line shows plain counts such as 10 and 40 under the
                // fixed selector 32, instead of formatted sizes under messageType.
                secondLine = HiDiskCommonUtil.getSecondLineMessage(32, this.context, successful, total, FileHelper.formatPercent(this.currentPercent));
            }
            this.secondLineView.setText(secondLine);
            if (this.roundProgressView != null)
                this.roundProgressView.setProgress(this.currentPercent);
            this.lastPercent = this.currentPercent;
        }
    }

    public void setBackCallback(OnBackInvokedCallback onBackOrKeyInvokedCallback) {
        // Registration only happens when the widget is a RawAndroidDialog; for other widgets the
        // callback is ignored.
        if (this.hnDialog instanceof RawAndroidDialog)
            ((RawAndroidDialog)this.hnDialog).registerBackCallback(onBackOrKeyInvokedCallback);
    }

    public void releaseDialogCallback() {
        Log.i("RawAndroidDialog", "releaseDialogCallback... ");
        if (this.hnDialog instanceof RawAndroidDialog)
            ((RawAndroidDialog)this.hnDialog).releaseBackCallback();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (this.hnDialog != null)
            this.hnDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        // Only records the flag for isCancelable; the widget's own cancel behaviour is left
        // untouched.
        this.cancelable = cancelable;
    }

    public void initTotal(long totalCount) {
        // A non-positive total is stored as 1. The bar max stays 100 because the updates pass
        // percents, not counts.
        this.totalCount = (totalCount <= 0L) ? 1L : totalCount;
        if (this.progressBar != null)
            this.progressBar.setMax(100);
        if (this.percentView != null)
            this.percentView.setText(FileHelper.formatPercent(0));
        if (this.sizeView == null)
            return;
        if (this.useDecimalUnits) {
            this.sizeSuffix = CommonUtil.formatFileSizeBinary(this.context, HiDiskCommonUtil.identity(this.totalCount));
            String lastSize = CommonUtil.formatFileSizeBinary(this.context, 0L);
            this.sizeView.setText((new StringBuilder()).append(lastSize).append("/").append(this.sizeSuffix));
        } else {
            this.sizeSuffix = CommonUtil.formatFileSize(this.context, HiDiskCommonUtil.identity(this.totalCount));
            String lastSize = CommonUtil.formatFileSize(this.context, 0L);
            this.sizeView.setText((new StringBuilder()).append(lastSize).append("/").append(this.sizeSuffix));
        }
    }

    /**
     * messageType is stored as the second-line format selector used by later updates; messageView must
     * be set.
     */
    public void setMessage(String message, int messageType) {
        this.messageType = messageType;
        // Each new message restarts the round view at 0, while currentPercent and lastPercent keep
        // their old values.
        if (this.roundProgressView != null)
            this.roundProgressView.setProgress(0);
        this.messageView.setText(message);
    }

    public void resetTotal(int index, long totalCount) {
        // Clamps the argument before storing it, so the suffix, the total text and later percents
        // all use the same non-zero value.
        totalCount = (totalCount <= 0L) ? 1L : totalCount;
        this.totalCount = totalCount;
        String successful = "";
        String total = "";
        if (this.useDecimalUnits) {
            this.sizeSuffix = CommonUtil.formatFileSizeBinary(this.context, HiDiskCommonUtil.identity(totalCount));
            successful = CommonUtil.formatFileSizeBinary(this.context, 0L);
            total = CommonUtil.formatFileSizeBinary(this.context, this.totalCount);
        } else {
            this.sizeSuffix = CommonUtil.formatFileSize(this.context, HiDiskCommonUtil.identity(totalCount));
            successful = CommonUtil.formatFileSize(this.context, 0L);
            total = CommonUtil.formatFileSize(this.context, this.totalCount);
        }
        if (this.roundProgressView != null)
            this.roundProgressView.setProgress(0);
        String percent = FileHelper.formatPercent(0);
        // The second line is written at 0% directly, since the update methods skip the redraw
        // while the percent matches lastPercent.
        String secondLine = HiDiskCommonUtil.getSecondLineMessage(this.messageType, this.context, successful, total, percent);
        this.secondLineView.setText(secondLine);
    }

    public void setTotalWithType(long totalCount, int messageType) {
        this.messageType = messageType;
        // The second line starts at "0" over the formatted total, with currentPercent as it
        // stands, since this method does not reset it.
        this.totalCount = (totalCount > 0L) ? totalCount : 1L;
        if (this.roundProgressView != null)
            this.roundProgressView.setProgress(0);
        this.sizeSuffix = CommonUtil.formatFileSize(this.context, HiDiskCommonUtil.identity(totalCount));
        // The message comes from titleResId, so this needs the constructor that sets it.
        String moveText = this.context.getString(this.titleResId);
        this.messageView.setText(moveText);
        String secondLine = HiDiskCommonUtil.getSecondLineMessage(this.messageType, this.context, "0", this.sizeSuffix, FileHelper.formatPercent(this.currentPercent));
        this.secondLineView.setText(secondLine);
    }

    public void setMessageText(String message) {
        this.messageView.setText(message);
    }

    public ProgressDialogWrapper setNegativeButton(int resid, DialogInterface.OnClickListener listener) {
        this.hnDialog.setNegativeButton(resid, listener);
        return this;
    }

    /**
     * Applies only to the builder, and only when isEdit is true; call before createAlertDialog.
     */
    public ProgressDialogWrapper setNegativeButtonIf(int resid, DialogInterface.OnClickListener listener, boolean isEdit) {
        if (isEdit && this.dialogBuilder != null)
            this.dialogBuilder.setNegativeButton(resid, listener);
        return this;
    }

    public ProgressDialogWrapper setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        this.hnDialog.setNegativeButton(text, listener);
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (this.hnDialog != null)
            this.hnDialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (this.hnDialog != null)
            this.hnDialog.setOnKeyListener(listener);
    }

    public ProgressDialogWrapper setPositiveButton(int resid, DialogInterface.OnClickListener listener) {
        this.hnDialog.setPositiveButton(resid, listener);
        return this;
    }

    public ProgressDialogWrapper setPositiveButtonIf(int resid, DialogInterface.OnClickListener listener, boolean isEdit) {
        if (isEdit && this.dialogBuilder != null)
            this.dialogBuilder.setPositiveButton(resid, listener);
        return this;
    }

    public void setRoundProgress(int progress) {
        if (this.roundProgressView != null)
            this.roundProgressView.setProgress(progress);
    }

    public void cancelAndNavigate(int operation, int total, Fragment fragment) {
        if (this.hnDialog == null)
            return;
        // Acts only when the box manager reports state 2; in any other state the call does
        // nothing.
        if (StrongBoxManager.getInstance().getBoxState() == 2) {
            boolean isFinish = true;
            Activity activity = null;
            // A context that is not an Activity leaves isFinish true, so the dialog is not
            // cancelled there, but the result toast is still shown.
            if (this.context != null && this.context instanceof Activity)
                activity = (Activity)this.context;
            if (activity != null)
                isFinish = activity.isFinishing();
            if (!isFinish)
                this.hnDialog.cancel();
            BoxFileProgressDialog.showResultToast(this.context, 3, operation, total, fragment);
        }
    }

    public void setSecondLine(String secondLine) {
        this.secondLineView.setText(secondLine);
    }

    public void setIndeterminate(boolean indeterminate) {
        // Only the linear layouts have progressBar; for round, move and recycled types this does
        // nothing.
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(indeterminate);
        }
    }
}
