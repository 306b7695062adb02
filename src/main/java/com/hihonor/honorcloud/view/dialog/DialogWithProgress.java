/*
 * Shows a file-operation progress dialog and keeps its bar, ring and text lines in step with byte
 * or item counts sent by the caller. init inflates one of several layouts chosen by an int type
 * and binds only the views that layout holds, so the other view fields stay null and most updates
 * null-check them. The dialog is hosted either by a widget dialog from WidgetBuilder or by an
 * AlertDialog.Builder that needs create() before show(true). Callers first call a set-max method
 * that stores totalSize and formatTotalSize, then repeated update calls turn done amounts into a
 * percent against that total. currProgress and preProgress are shared by all update paths so that
 * text and views are redrawn only when the integer percent changes.
 */
package com.hihonor.honorcloud.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.CommonCircularProgressView;
import com.hihonor.honorcloud.common.view.widget.RecycledCircularProgressView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import strongbox.StrongBoxManager;
import com.hihonor.honorcloud.view.widget.strongbox.BoxFileProgressDlg;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class DialogWithProgress {
    /**
     * Layout selectors passed to init; any value not matched by a specific branch there,
     * ARCHIVE_TYPE included, gets the archive bar layout.
     */
    public static final int NO_ARCHIVE_TYPE = 0;
    public static final int ARCHIVE_TYPE = 1;
    public static final int CUT_PASTE_TYPE = 2;
    public static final int CLOUD_COPY_PASTE_TYPE = 3;
    public static final int CLOUD_SHARE_OPEN_EDIT = 4;
    public static final int CLOUD_CUT_PASTE_TYPE = 5;
    public static final int STRONG_BOX_RECOVER_TYPE = 6;
    public static final int COMPRESS_TYPE = 7;
    public static final int EXTRACT_TYPE = 8;
    public static final int RECYCLE_TYPE = 9;
    /**
     * Scale of every computed percent; done * 100 / total gives a whole number from 0 upward,
     * which the text paths cap at 99.
     */
    static final int MAX_PROGRESS = 100;
    private static final String TAG = "DialogWithProgress";
    HwProgressBar mProgress;
    HwProgressBar mProgressBar;
    CommonCircularProgressView mProgressRound;
    RecycledCircularProgressView recycledProgressRound;
    HwTextView mSecondLineText;
    HwTextView mMessageText;
    HwTextView mBottomLeftText;
    HwTextView mBottomRightText;
    /**
     * Denominator for every percent; it holds bytes or item counts depending on which set-max
     * method ran last, and those methods store at least 1 so the divisions cannot divide by zero.
     */
    long totalSize = 0;
    Context mContext;
    /**
     * Cached total text appended after the slash by updateProgress; it is only valid after a
     * set-max call.
     */
    String formatTotalSize;
    private AlertDialog.Builder mBuilder;
    private int title;
    private HnDialogInterface dialog;
    /**
     * Only stored and returned by the two accessors below; it does not change the dialog, which
     * setCancelable does separately.
     */
    private boolean isCancelable = true;
    /**
     * Last computed percent; preProgress holds the value last drawn, and a redraw happens only
     * when the two differ.
     */
    private int currProgress = 0;
    private int preProgress = 0;
    private volatile int currLocalRecycledNum = 0;
    private AlertDialog alertDialog;
    /**
     * Chooses CommonUtil.formatSize over CommonUtil.formatFileSize for every size string built in
     * this class.
     */
    private boolean isDiskOperate;
    /**
     * Passed to HiDiskCommonUtil.getSecLineMsg to choose the wording of the second text line.
     */
    private int mOperateState;

    /**
     * Widget-dialog mode: the inflated layout becomes the custom content, and the widget-only
     * methods such as setTitle, setPositiveButton(int, listener) and show() work on it.
     */
    public DialogWithProgress(Context context, int dialogType) {

        mContext = context;
        dialog = WidgetBuilder.createDialog(mContext);
        dialog.setCustomContentView(init(dialogType));
        dialog.setSearchRequestedReturn(false);
        isDiskOperate = false;
    }

    /**
     * AlertDialog mode: nothing is set unless isAlert is true, and then only the builder exists,
     * so the widget-dialog methods that skip a null dialog do nothing and create() must run before
     * show(true).
     */
    public DialogWithProgress(Context context, int dialogType, boolean isAlert) {
        if (isAlert) {
            mContext = context;
            mBuilder = new AlertDialog.Builder(mContext);
            mBuilder.setView(init(dialogType));
            isDiskOperate = false;
        }

    }

    /**
     * Same as the two-argument constructor, except the caller chooses the size formatter through
     * isDiskOperate.
     */
    public DialogWithProgress(Context context, boolean isDiskOperate, int dialogType) {
        mContext = context;
        dialog = WidgetBuilder.createDialog(mContext);
        dialog.setCustomContentView(init(dialogType));
        dialog.setSearchRequestedReturn(false);
        this.isDiskOperate = isDiskOperate;
    }

    /**
     * Stores a string resource id that setMaxSizeForCompress reads with getString; with the other
     * constructors it stays 0.
     */
    public DialogWithProgress(Context context, int layoutType, int title) {

        this(context, layoutType);
        this.title = title;
    }

    /**
     * Needs a round-layout type; the linear bar layouts bind no second-line view.
     */
    public void setSecondLineText(String text) {
        mSecondLineText.setText(text);
    }

    /**
     * Chained setters for widget-dialog mode; they call the dialog directly and assume it was
     * created.
     */
    public DialogWithProgress setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        dialog.setPositiveButton(resId, listener);
        return this;
    }

    public DialogWithProgress setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButton(resId, listener);
        return this;
    }

    public DialogWithProgress setNegativeButton(CharSequence resText, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButton(resText, listener);
        return this;
    }

    /**
     * AlertDialog-mode variant; with isAlert false, or with no builder, it does nothing and still
     * returns this for chaining.
     */
    public DialogWithProgress setPositiveButton(int resId, DialogInterface.OnClickListener listener, boolean isAlert) {
        if (isAlert) {
            if (mBuilder != null) {
                mBuilder.setPositiveButton(resId, listener);
            }
        }
        return this;
    }

    public DialogWithProgress setNegativeButton(int resId, DialogInterface.OnClickListener listener, boolean isAlert) {
        if (isAlert) {
            if (mBuilder != null) {
                mBuilder.setNegativeButton(resId, listener);
            }
        }
        return this;
    }


    /**
     * Inflates the layout for dialogType and fills the view fields the later update methods read;
     * the fields for views that layout lacks stay null.
     */
    protected View init(int dialogType) {
        LayoutInflater factory = LayoutInflater.from(mContext);
        View view = null;

        // Round-progress types: a circular view plus a second text line that the paste and
        // compress updates write size and percent into.
        if (dialogType == CUT_PASTE_TYPE || dialogType == CLOUD_SHARE_OPEN_EDIT
                || dialogType == CLOUD_CUT_PASTE_TYPE || dialogType == COMPRESS_TYPE
                || dialogType == EXTRACT_TYPE) {
            view = factory.inflate(R.layout.alert_dialog_copy_progress_round, null);
            mProgressRound = ViewUtil.findViewById(view, R.id.copy_round_progress);
            mProgressRound.setVisibility(View.VISIBLE);
            mProgressRound.setBackColor(R.color.hidisk_quick_access_gradient_start_color);
            mProgressRound.setProgressColor(R.color.hidisk_color_download_prograss);
            mSecondLineText = ViewUtil.findViewById(view, R.id.second_line_textview);
        } else if (dialogType == CLOUD_COPY_PASTE_TYPE) {
            view = factory.inflate(R.layout.alert_dialog_move_progress_round, null);
            mProgressBar = ViewUtil.findViewById(view, R.id.copy_round_progress1);
            mProgressBar.setVisibility(View.VISIBLE);
            mSecondLineText = ViewUtil.findViewById(view, R.id.second_line_textview1);
            mMessageText = ViewUtil.findViewById(view, R.id.progress_message1);
            return view;
        } else if (dialogType == STRONG_BOX_RECOVER_TYPE) {
            view = factory.inflate(R.layout.alert_dialog_copy_progress_round, null);
            mProgressRound = ViewUtil.findViewById(view, R.id.copy_round_progress);
            mProgressRound.setVisibility(View.VISIBLE);
            mProgressRound.setBackColor(R.color.hidisk_quick_access_gradient_start_color);
            mProgressRound.setProgressColor(R.color.hidisk_color_download_prograss);
            mProgressRound.setProgress(0);
            mSecondLineText = ViewUtil.findViewById(view, R.id.second_line_textview);
        } else if (dialogType == RECYCLE_TYPE) {
            view = factory.inflate(R.layout.alert_dialog_recycled_progress_round, null);
            recycledProgressRound = ViewUtil.findViewById(view, R.id.recycled_round_progress);
            recycledProgressRound.setVisibility(View.VISIBLE);
            recycledProgressRound.setBackColor(R.color.hidisk_quick_access_gradient_start_color);
            recycledProgressRound.setProgressColor(R.color.hidisk_color_download_prograss);
        } else {
            if (dialogType == NO_ARCHIVE_TYPE) {
                view = factory.inflate(R.layout.alert_dialog_copy_progress, null);
                mProgress = ViewUtil.findViewById(view, R.id.copy_progress);
            } else {
                view = factory.inflate(R.layout.alert_dialog_archive_progress, null);
                mProgress = ViewUtil.findViewById(view, R.id.archive_progress);
            }
            ViewUtil.setDefaultFocusHighlightFalse(view);
            mBottomRightText = ViewUtil.findViewById(view, R.id.bottom_right);
            mBottomLeftText = ViewUtil.findViewById(view, R.id.bottom_left);
        }
        mMessageText = ViewUtil.findViewById(view, R.id.progress_message);
        // Middle ellipsis keeps both the start and the end of long archive or file names visible.
        if (dialogType == COMPRESS_TYPE || dialogType == EXTRACT_TYPE) {
            mMessageText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        // Blocking descendant focus keeps the content from taking focus or showing a focus
        // highlight.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.setDefaultFocusHighlightFalse(view);
            view.setFocusable(false);
        }
        return view;

    }


    /**
     * Sets up the linear bar: the bar is scaled to 100 and the bottom texts start at 0% and
     * "0/total". A non-positive size becomes 1, so allSize 0 shows a total of 1 unit and later
     * divisions stay valid.
     */
    public void setMaxProgress(long allSize) {

        totalSize = (allSize <= 0 ? 1 : allSize);
        if (mProgress != null) {
            mProgress.setMax(MAX_PROGRESS);
        }
        if (mBottomLeftText != null) {
            mBottomLeftText.setText(FileHelper.formatPercent(0));
        }

        if (mBottomRightText != null) {
            if (isDiskOperate) {

                formatTotalSize = CommonUtil.formatSize(mContext,
                        HiDiskCommonUtil.formatFileSize(totalSize));
                mBottomRightText.setText(new StringBuilder(CommonUtil.formatSize(mContext, 0L))
                        .append("/")
                        .append(formatTotalSize));

            } else {

                formatTotalSize = CommonUtil.formatFileSize(mContext,
                        HiDiskCommonUtil.formatFileSize(totalSize));
                mBottomRightText.setText(new StringBuilder(CommonUtil.formatFileSize(mContext, 0L))
                        .append("/")
                        .append(formatTotalSize));

            }

        }

    }

    /**
     * Byte-based setup for compress and extract; it needs the title given to the four-argument
     * constructor, and it writes the second line with "0" done and the current percent.
     */
    public void setMaxSizeForCompress(long totalSize, int operateState) {
        mOperateState = operateState;
        this.totalSize = (totalSize > 0 ? totalSize : 1);
        if (mProgressRound != null) {
            mProgressRound.setProgress(0);
        }
        formatTotalSize =
                CommonUtil.formatFileSize(mContext, HiDiskCommonUtil.formatFileSize(totalSize));
        setMessage(mContext.getString(title));
        String secondLine = HiDiskCommonUtil.getSecLineMsg(mOperateState, mContext, "0",
                formatTotalSize, FileHelper.formatPercent(currProgress));
        mSecondLineText.setText(secondLine);

    }

    /**
     * Switches totalSize to an item count so procProgress can divide done items by it, for example
     * allNum 8, doneNum 3 gives 37%.
     */
    public void proCompressGetNumDoneMsg(long allNum, long doneNum, int operateState) {
        mOperateState = operateState;
        totalSize = (allNum > 0 ? allNum : 1);
        formatTotalSize = String.valueOf(allNum);
        String doneMsg = String.valueOf(doneNum);
        String secondLine = HiDiskCommonUtil.getSecLineMsg(mOperateState, mContext, doneMsg,
                formatTotalSize, FileHelper.formatPercent(currProgress));
        mSecondLineText.setText(secondLine);

    }

    /**
     * Updates the bar first and then replaces the message, so callers can show the current file
     * name with each tick.
     */
    public void updateProgress(String message, long count) {
        updateProgress(count);
        mMessageText.setText(message);
    }

    /**
     * Sets the operate state that the paste updates later read and resets the ring;
     * setMaxProgressForPasteNext is expected to follow with the size.
     */
    public void setMaxProgressForPaste(String message, int operateState) {
        mOperateState = operateState;
        if (mProgressRound != null) {
            mProgressRound.setProgress(0);
        }
        mMessageText.setText(message);
    }

    /**
     * Second paste setup step: stores the byte total and writes "0 / total" with 0% in the second
     * line.
     */
    public void setMaxProgressForPasteNext(int operateState, long allSize) {
        totalSize = (allSize <= 0 ? 1 : allSize);
        String doneSize = null, format = null;
        if (isDiskOperate) {
            formatTotalSize = CommonUtil.formatSize(mContext,
                    HiDiskCommonUtil.formatFileSize(totalSize));
            doneSize = CommonUtil.formatSize(mContext, 0L);
            format = CommonUtil.formatSize(mContext, totalSize);

        } else {
            formatTotalSize = CommonUtil.formatFileSize(mContext,
                    HiDiskCommonUtil.formatFileSize(totalSize));
            doneSize = CommonUtil.formatFileSize(mContext, 0L);
            format = CommonUtil.formatFileSize(mContext, totalSize);
        }
        if (mProgressRound != null) {
            mProgressRound.setProgress(0);
        }
        String percent = FileHelper.formatPercent(0);
        // the operate state comes from setMaxProgressForPaste, not from the argument
        String secondLine = HiDiskCommonUtil.getSecLineMsg(mOperateState, mContext, doneSize, format,
                percent);
        mSecondLineText.setText(secondLine);
    }

    public void updateProgressForPasteForZero() {
        if (mProgressRound != null) {
            mProgressRound.setProgress(0);
        }
    }

    /**
     * Redraws only when the whole percent changes, for example totalSize 2000 and doneSize 1500
     * gives 75. At doneSize 2000 the percent is 100: the text shows 99 while the ring receives
     * 100.
     */
    public void updateProgressForPaste(long doneSize) {
        String doneFormat = null;
        String allSize = null;
        if (totalSize != 0) {
            currProgress = (int) (doneSize * MAX_PROGRESS / totalSize);
        }
        if (currProgress != preProgress) {

            if (isDiskOperate) {
                doneFormat = CommonUtil.formatSize(mContext, doneSize);
                allSize = CommonUtil.formatSize(mContext, totalSize);
            } else {
                doneFormat = CommonUtil.formatFileSize(mContext, doneSize);
                allSize = CommonUtil.formatFileSize(mContext, totalSize);
            }
            String percent = FileHelper.formatPercent(currProgress > 99 ? 99 : currProgress);
            String secondLine = HiDiskCommonUtil.getSecLineMsg(mOperateState, mContext, doneFormat,
                    allSize, percent);
            mSecondLineText.setText(secondLine);
            if (mProgressRound != null) {
                mProgressRound.setProgress(currProgress);
            }
            preProgress = currProgress;
        }
    }

    /**
     * Uses the allSize argument rather than totalSize, so no set-max call is required. The plural
     * message is rewritten on every call, while the sizes and ring change only with the percent.
     */
    public void updateProgressForBox(long doneSize, long allSize, int count, String topFolder) {
        if (mContext == null) {
            return;
        }
        Resources resources = mContext.getResources();
        if (resources != null) {
            mMessageText.setText(resources
                    .getQuantityString(R.plurals.recovered_msg, count, count, topFolder));
        }
        // With allSize 0 the previous currProgress is kept, so nothing is redrawn.
        if (allSize != 0) {
            currProgress = (int) (doneSize * MAX_PROGRESS / allSize);
        }
        if (currProgress != preProgress) {

            String doneSizeFormat = CommonUtil.formatFileSize(mContext, doneSize);
            String allSizeFormat = CommonUtil.formatFileSize(mContext, allSize);
            String percent = FileHelper.formatPercent(currProgress > 99 ? 99 : currProgress);
            String secondLine = HiDiskCommonUtil.getSecLineMsg(29,
                    mContext, doneSizeFormat, allSizeFormat, percent);
            mSecondLineText.setText(secondLine);
            if (mProgressRound != null) {
                mProgressRound.setProgress(currProgress);
            }
            preProgress = currProgress;
        }
    }

    /**
     * Count-based setup for the recycle ring; the progress is passed through as a ready percent
     * and not derived from totalNum.
     */
    public void setTotalNumAndProgressForRecycled(int totalNum, int progress) {
        FilesLogger.i(TAG, "recent delete setTotalNumAndProgressForRecycled: " + totalNum);
        totalSize = (totalNum > 0 ? totalNum : 1);
        if (recycledProgressRound != null) {
            recycledProgressRound.setProgress(progress);
        }
    }

    /**
     * Shifts currProgress into preProgress so the other update paths see the recycled percent as
     * the last drawn value; the ring is set on every call without a change check.
     */
    public void updateProgressForRecycled(int progress) {
        if (recycledProgressRound != null) {
            FilesLogger.i(TAG, "recent delete currProgress = " + progress + ", show: " + recycledProgressRound.isShown());
            recycledProgressRound.setProgress(progress);
            preProgress = currProgress;
            currProgress = progress;
        }
    }

    /**
     * The size text is rewritten on every call and clamps done to the total, so 600 of 500 shows
     * 500/total. The percent is not clamped: it becomes 120, the bar gets 120 and the left text
     * shows 99.
     */
    public void updateProgress(long doneSize) {
        String doneSizeFormat;
        if (isDiskOperate) {
            doneSizeFormat =
                    CommonUtil.formatSize(mContext, HiDiskCommonUtil.formatFileSize(
                            doneSize <= totalSize ? doneSize : totalSize)) + "/" + formatTotalSize;
        } else {
            doneSizeFormat = CommonUtil.formatFileSize(mContext,
                    HiDiskCommonUtil.formatFileSize(doneSize <= totalSize ? doneSize : totalSize))
                    + "/" + formatTotalSize;
        }
        if (mBottomRightText != null) {
            mBottomRightText.setText(doneSizeFormat);
        }
        if (totalSize != 0) {
            currProgress = (int) (doneSize * MAX_PROGRESS / totalSize);
        }
        if (currProgress != preProgress) {
            if (mBottomLeftText != null) {
                mBottomLeftText.setText(FileHelper
                        .formatPercent(currProgress > 99 ? 99 : currProgress));
            }
            if (mProgress != null) {
                mProgress.setProgress(currProgress);
            }

            preProgress = currProgress;
        }
    }

    /**
     * A doneNum of 0 selects byte mode in procProgress, so the first count update with no items
     * done falls back to the byte path.
     */
    public void updateCompressProgress(long doneSize, long doneNum) {
        procProgress(doneSize, doneNum);
    }

    public void updateEncryptProgress(long doneSize) {
        procProgress(doneSize, 0);
    }

    /**
     * Shared by compress and encrypt updates. doneNum 0 divides bytes by totalSize, and any other
     * doneNum divides items by it. The percent is clamped to 99 before the change check, so both
     * the ring and the text stop at 99 until the dialog is closed.
     */
    private void procProgress(long doneSize, long doneNum) {

        if (totalSize != 0) {
            if (doneNum == 0) {
                currProgress = (int) (doneSize * MAX_PROGRESS / totalSize);
            } else {
                currProgress = (int) (doneNum * MAX_PROGRESS / totalSize);
            }
        }
        currProgress = Math.min(currProgress, 99);
        if (currProgress != preProgress) {
            String percent = FileHelper.formatPercent(currProgress);
            String secondLine = null;
            if (doneNum == 0) {
                String doneSizeText = CommonUtil.formatFileSize(mContext, doneSize);
                String allSize = CommonUtil.formatFileSize(mContext, totalSize);
                secondLine = HiDiskCommonUtil.getSecLineMsg(mOperateState, mContext, doneSizeText,
                        allSize, percent);
            } else {
                String doneStr = String.valueOf(doneNum);
                String totalStr = String.valueOf(totalSize);
                // The count path passes a fixed state to getSecLineMsg and ignores mOperateState.
                secondLine = HiDiskCommonUtil.getSecLineMsg(32,
                        mContext, doneStr, totalStr, percent);
            }
            mSecondLineText.setText(secondLine);

            if (mProgressRound != null) {
                mProgressRound.setProgress(currProgress);
            }
            preProgress = currProgress;
        }
    }

    public void setProgressRound(int progress) {
        if (mProgressRound != null) {
            mProgressRound.setProgress(progress);
        }
    }

    /**
     * Only stores the flag for getDialogCancel; the dialog's own back-key behaviour is set by
     * setCancelable.
     */
    public void setDialogCancel(boolean cancelable) {
        isCancelable = cancelable;
    }

    public boolean getDialogCancel() {
        return isCancelable;
    }

    /**
     * Needs a layout that bound a message view.
     */
    public void setMessage(String message) {
        mMessageText.setText(message);
    }

    public void setTitle(int resId) {
        if (dialog != null) {
            dialog.setTitle(resId);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        //set OnDismissListener for dialog
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener, boolean isAlert) {
        //set OnDismissListener for dialog
        if (isAlert) {
            if (mBuilder != null) {
                mBuilder.setOnDismissListener(listener);
            }
        }
    }

    /**
     * Must run before show(true); it builds alertDialog from the builder and does nothing in
     * widget-dialog mode.
     */
    public void create() {
        if (mBuilder != null) {
            alertDialog = mBuilder.create();
        }
    }

    /**
     * Shows only the widget dialog; the AlertDialog mode uses show(true).
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (dialog != null) {
            dialog.setOnKeyListener(listener);
        }
    }

    public void show(boolean isAlert) {
        if (alertDialog != null) {
            if (isAlert) {
                alertDialog.show();
            }
        }
    }

    /**
     * Closes whichever host exists, so one call works in both modes.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Reports only the widget dialog, so an AlertDialog-mode instance always returns false here.
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public void hide() {
        if (dialog != null) {
            dialog.hide();
        }
        if (alertDialog != null) {
            alertDialog.hide();
        }
    }

    /**
     * Acts only when the widget dialog exists and the box manager reports state 2. The dialog is
     * cancelled only while its context is a live Activity, but the result toast is shown either
     * way.
     */
    public void setResultView(int state, int num, Fragment fragment) {
        if (dialog != null &&
                StrongBoxManager.getInstance().getBoxState() == 2) {
            final Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
            if (activity != null && !activity.isFinishing()) {
                dialog.cancel();
            }
            BoxFileProgressDlg.showResultToast(mContext,
                    3, state, num, fragment);
        }
    }



    /**
     * Applies to the widget dialog; setDialogCancel does not call this.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }
}
