/*
 * A progress dialog with ProgressDialog's API, built on a custom shell layout that has a title, a
 * content area and a button row. The constructors inflate the shell. onCreate then inflates either
 * a horizontal bar with number and percent labels or a spinner with a message, and puts it into
 * the content area. Setters called before that store their values in fields, and initContent
 * replays them onto the bar; after that they write to the bar directly. In horizontal style,
 * progress changes post a Handler message that redraws both labels, and show, dismiss and cancel
 * log exceptions instead of throwing them.
 */
package com.hihonor.cp3.widget.custom.dialog;

import android.app.Dialog;
import app.common.CommonUtil;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.cp3.R;
import com.hihonor.cp3.widget.utils.ViewUtil;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;

import java.text.NumberFormat;

public class HnProgressDialogCustom extends Dialog implements HnProgressDialogInterface {
    private static final String TAG = "HwProgressDialog";
    /**
     * Share of the shorter screen side used as the dialog width in onContentChanged.
     */
    private static final double DIALOG_WIDTH_RATIO = 0.85;

    /**
     * Set once setSearchRequestedReturn has been called, so onSearchRequested returns
     * isSearchRequestedReturn instead of the default result.
     */
    private boolean isSearchRequestedModify = false;
    private boolean isSearchRequestedReturn = false;

    private LinearLayout mRootLayout;
    private TextView mTitleTV;
    private LinearLayout mContentLayout;
    private TextView mContentTV;
    private LinearLayout mButtonLayout;
    private Button mPosButton;
    private Button mNegButton;

    private ProgressBar mProgressBar;
    private TextView mProgressNumber;
    private TextView mProgressPercent;
    private String mProgressNumberFormat;
    private NumberFormat mProgressPercentFormat;
    /**
     * Pending bar state kept while mProgressBar is still null; initContent copies these onto the
     * bar when the dialog is created.
     */
    private int mMax;
    private int mProgressVal;
    private int mSecondaryProgressVal;
    /**
     * Pending increments add up, so two incrementProgressBy(5) calls before creation are applied
     * once as 10.
     */
    private int mIncrementBy;
    private int mIncrementSecondaryBy;
    private Drawable mProgressDrawable;
    private Drawable mIndeterminateDrawable;
    private boolean mIndeterminate;

    private Context mContext;
    private Handler mViewUpdateHandler;
    private CharSequence mMessage;
    /**
     * The layout is chosen from this style in initContent, so it has to be set before the dialog
     * is created.
     */
    private int mProgressStyle = ProgressDialog.STYLE_SPINNER;
    private boolean mHasStarted;
    private TextView mMessageView;
    private LayoutInflater mInflatter;
    /**
     * When true, the button click handlers skip dismiss() and the dialog stays open.
     */
    private boolean isShowOnClick = false;

    /**
     * constructor.
     *
     * @param context context
     */
    public HnProgressDialogCustom(Context context) {
        super(context);
        Log.i(TAG, "HwProgressDialog ");
        mContext = context;
        mInflatter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Window features must be requested before content is added, so this comes before
        // initView's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initFormats();
    }

    /**
     * constructor.
     *
     * @param context context
     * @param theme theme
     */
    public HnProgressDialogCustom(Context context, int theme) {
        super(context, theme);
        Log.i(TAG, "HwProgressDialog ");
        mContext = context;
        mInflatter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initFormats();
    }

    /**
     * Fills only the shell; the style-specific progress layout is added later by setView from
     * initContent.
     */
    private void initView() {
        setContentView(R.layout.cp3_custom_dialog_layout);
        mRootLayout = ViewUtil.findViewById(this, R.id.dialog_layout);
        mTitleTV = ViewUtil.findViewById(this, R.id.title);
        mContentLayout = ViewUtil.findViewById(this, R.id.content);
        mContentTV = ViewUtil.findViewById(this, R.id.msg);
        mButtonLayout = ViewUtil.findViewById(this, R.id.button_layout);
        mPosButton = ViewUtil.findViewById(this, R.id.ok);
        mNegButton = ViewUtil.findViewById(this, R.id.cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate ");
        // The progress views exist only from here on, so setters called earlier go through the
        // stored fields.
        initContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mHasStarted stays true between onStart and onStop.
        mHasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Width comes from the shorter side: on a 1080x2340 screen, portrait gives 1080*0.85 =
            // 918, and landscape (2340x1080) also gives 918.
            int windowWidth = CommonUtil.getScreenWidth(getContext());
            int windowHeight = CommonUtil.getScreenHeight(getContext());
            if (windowWidth > windowHeight) {
                attrs.width = (int) (windowHeight * DIALOG_WIDTH_RATIO);
            } else {
                attrs.width = (int) (windowWidth * DIALOG_WIDTH_RATIO);
            }
            window.setAttributes(attrs);
        }
    }

    private void initContent() {
        if (mProgressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            // The handler ignores what is in the message and reads the bar's current progress and
            // max each time. It only exists in horizontal style.
            mViewUpdateHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int progress = mProgressBar.getProgress();
                    int max = mProgressBar.getMax();
                    if (mProgressNumberFormat != null) {
                        String format = mProgressNumberFormat;
                        // With the default "%1d/%2d", progress 30 and max 100 give "30/100"; the
                        // widths are only minimums.
                        mProgressNumber.setText(String.format(format, progress, max));
                    } else {
                        mProgressNumber.setText("");
                    }
                    if (mProgressPercentFormat != null) {
                        // For 30 of 100, percent is 0.3, which the default percent format with no
                        // fraction digits shows as "30%" in bold.
                        double percent = (double) progress / (double) max;
                        SpannableString tmp = new SpannableString(mProgressPercentFormat.format(percent));
                        tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                                0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mProgressPercent.setText(tmp);
                    } else {
                        mProgressPercent.setText("");
                    }
                }
            };

            // The view is inflated without a parent and then handed to setView, which replaces
            // whatever the content area held.
            View view = mInflatter.inflate(R.layout.cp3_custom_alert_progress_dlg, null);
            mProgressBar = ViewUtil.findViewById(view, R.id.progress);
            mProgressNumber = ViewUtil.findViewById(view, R.id.progress_number);
            mProgressPercent = ViewUtil.findViewById(view, R.id.progress_percent);
            setView(view);
        } else {
            View view = mInflatter.inflate(R.layout.cp3_custom_progress_dlg, null);
            mProgressBar = ViewUtil.findViewById(view, R.id.progress);
            mMessageView = ViewUtil.findViewById(view, R.id.message);
            setView(view);
        }
        // Max is replayed before progress because the bar clamps progress to its current max. Only
        // positive stored values are replayed, so zero or negative values set before creation have
        // no effect.
        if (mMax > 0) {
            setMax(mMax);
        }
        if (mProgressVal > 0) {
            setProgress(mProgressVal);
        }
        if (mSecondaryProgressVal > 0) {
            setSecondaryProgress(mSecondaryProgressVal);
        }
        // Increments come after setProgress, so a stored progress of 10 plus a stored increment of
        // 5 yields 15.
        if (mIncrementBy > 0) {
            incrementProgressBy(mIncrementBy);
        }
        if (mIncrementSecondaryBy > 0) {
            incrementSecondaryProgressBy(mIncrementSecondaryBy);
        }
        if (mProgressDrawable != null) {
            setProgressDrawable(mProgressDrawable);
        }
        if (mIndeterminateDrawable != null) {
            setIndeterminateDrawable(mIndeterminateDrawable);
        }
        if (mMessage != null) {
            setMessage(mMessage);
        }
        // Indeterminate is applied even when false; onProgressChanged then draws the labels once
        // for the replayed values.
        setIndeterminate(mIndeterminate);
        onProgressChanged();
    }

    private void initFormats() {
        // Defaults, so the labels show something before any setter is called; the percent format
        // drops fractions.
        mProgressNumberFormat = "%1d/%2d";
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    @Override
    public void setTitle(String title) {
        // The title view stays in its layout state until a title is set; this makes it visible.
        if (mTitleTV != null) {
            mTitleTV.setVisibility(View.VISIBLE);
            mTitleTV.setText(title);
        }
    }

    @Override
    public void setTitle(int resid) {
        String title = mContext.getResources().getString(resid);
        setTitle(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        // Horizontal style writes to the shell's msg view and spinner style to the inflated
        // message view. Before creation the text is kept in mMessage for initContent.
        if (mProgressBar != null) {
            if (mProgressStyle == ProgressDialog.STYLE_HORIZONTAL) {
                mContentTV.setVisibility(View.VISIBLE);
                mContentTV.setText(message);
            } else {
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(message);
            }
        } else {
            mMessage = message;
        }
    }

    @Override
    public void setButton(int whichButton, CharSequence text,
                             final DialogInterface.OnClickListener listener) {
        // Any value other than BUTTON_POSITIVE, including BUTTON_NEUTRAL, sets the negative
        // button.
        switch (whichButton) {
            case BUTTON_POSITIVE:
                setPositiveButton(text, listener);
                break;
            case BUTTON_NEGATIVE:
            default:
                setNegativeButton(text, listener);
                break;
        }
    }

    private void setPositiveButton(CharSequence text,
                                   final DialogInterface.OnClickListener listener) {
        // Null text is shown as an empty label rather than passed to setText.
        if (text == null) {
            text = "";
        }
        mPosButton.setText(text);
        // Showing the positive button also makes the whole button row visible.
        mButtonLayout.setVisibility(View.VISIBLE);
        mPosButton.setVisibility(View.VISIBLE);
        mPosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless setShowingOnClick(true) was called, the dialog is dismissed before the
                // listener runs.
                if (!isShowOnClick) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(HnProgressDialogCustom.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

    }

    private void setNegativeButton(CharSequence text,
                                   final DialogInterface.OnClickListener listener) {
        if (text == null) {
            text = "";
        }
        mNegButton.setText(text);
        mNegButton.setVisibility(View.VISIBLE);
        mNegButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the positive button: dismiss first, then report BUTTON_NEGATIVE to
                // the listener.
                if (!isShowOnClick) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(HnProgressDialogCustom.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

    }

    @Override
    public void setProgressStyle(int style) {
        Log.i(TAG, "setProgressStyle ");
        // Only stored here; initContent, setMessage and onProgressChanged read it later.
        mProgressStyle = style;
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
        Log.i(TAG, "setIndeterminate ");
        // Same pattern as the other setters: write to the live bar, or keep the value for
        // initContent.
        if (mProgressBar != null) {
            mProgressBar.setIndeterminate(indeterminate);
        } else {
            mIndeterminate = indeterminate;
        }
    }

    @Override
    public void setProgressNumberFormat(String format) {
        Log.i(TAG, "setProgressNumberFormat ");
        // A null format makes the handler clear the number label instead of formatting it.
        mProgressNumberFormat = format;
        onProgressChanged();
    }

    @Override
    public void setProgressPercentFormat(NumberFormat format) {
        // A null format clears the percent label the same way.
        mProgressPercentFormat = format;
        onProgressChanged();
    }

    @Override
    public void setProgress(int value) {
        // Once initContent has inflated the bar, the value is written to it directly. Otherwise
        // the value is kept in mProgressVal, which initContent applies later.
        if (mProgressBar != null) {
            Log.i(TAG, "setProgress ");
            mProgressBar.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    @Override
    public void setSecondaryProgress(int secondaryProgress) {
        if (mProgressBar != null) {
            mProgressBar.setSecondaryProgress(secondaryProgress);
            onProgressChanged();
        } else {
            mSecondaryProgressVal = secondaryProgress;
        }
    }

    @Override
    public int getProgress() {
        // Before creation this returns the stored value, which excludes pending increments.
        if (mProgressBar != null) {
            return mProgressBar.getProgress();
        }
        return mProgressVal;
    }

    @Override
    public int getSecondaryProgress() {
        if (mProgressBar != null) {
            return mProgressBar.getSecondaryProgress();
        }
        return mSecondaryProgressVal;
    }

    @Override
    public int getMax() {
        if (mProgressBar != null) {
            return mProgressBar.getMax();
        }
        return mMax;
    }

    @Override
    public void setMax(int max) {
        if (mProgressBar != null) {
            mProgressBar.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    @Override
    public void incrementProgressBy(int diff) {
        if (mProgressBar != null) {
            mProgressBar.incrementProgressBy(diff);
            onProgressChanged();
        } else {
            // Accumulates rather than overwrites, so calls made before creation add up.
            mIncrementBy += diff;
        }
    }

    @Override
    public void incrementSecondaryProgressBy(int diff) {
        if (mProgressBar != null) {
            mProgressBar.incrementSecondaryProgressBy(diff);
            onProgressChanged();
        } else {
            mIncrementSecondaryBy += diff;
        }
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        if (mProgressBar != null) {
            mProgressBar.setProgressDrawable(d);
        } else {
            mProgressDrawable = d;
        }
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        if (mProgressBar != null) {
            mProgressBar.setIndeterminateDrawable(d);
        } else {
            mIndeterminateDrawable = d;
        }
    }

    @Override
    public boolean isIndeterminate() {
        if (mProgressBar != null) {
            return mProgressBar.isIndeterminate();
        }
        return mIndeterminate;
    }

    @Override
    public void setView(View view) {
        // Padding is removed from the root, and the content area is emptied before the new view is
        // added, so it holds one view at a time.
        mRootLayout.setPadding(0, 0, 0, 0);
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            mContentLayout.addView(view);
        }
    }

    private void onProgressChanged() {
        Log.i(TAG, " onProgressChanged.");
        if (mProgressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            // The hasMessages check merges bursts of changes into one pending redraw, which then
            // reads the latest bar values. Spinner style never posts one.
            if (mViewUpdateHandler != null && !mViewUpdateHandler.hasMessages(0)) {
                mViewUpdateHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void setShowingOnClick(boolean isShowing) {
        isShowOnClick = isShowing;
    }

    @Override
    public android.widget.Button getButton(int whichButton) {
        // Any value other than BUTTON_POSITIVE returns the negative button.
        if (whichButton == BUTTON_POSITIVE) {
            return mPosButton;
        } else {
            return mNegButton;
        }
    }

    @Override
    public void show() {
        // Exceptions from the window manager are logged and not rethrown, so callers of show,
        // dismiss and cancel never see them.
        try {
            super.show();
        } catch (Exception e) {
            Log.e(TAG, "showDialog failed.", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "dismiss failed.", e);
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            Log.e(TAG, "cancel failed.", e);
        }
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public void setSearchRequestedReturn (boolean returnValue) {
        // Switches onSearchRequested from the default behaviour to a fixed return value.
        isSearchRequestedModify = true;
        isSearchRequestedReturn = returnValue;
    }

    @Override
    public boolean onSearchRequested() {
        // Without a prior setSearchRequestedReturn call, Dialog's default handling applies.
        if (isSearchRequestedModify) {
            return isSearchRequestedReturn;
        }
        return super.onSearchRequested();
    }
}
