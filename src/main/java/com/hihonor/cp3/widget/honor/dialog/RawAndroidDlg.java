/*
 * Extends AlertDialog but displays a second, inner AlertDialog built from an internal
 * AlertDialog.Builder. Title, buttons, items, content view and the key and cancel listeners are
 * stored on the builder. Cancelable flags and the show and dismiss listeners are kept in fields
 * and copied only when the first show() creates the inner dialog, so configuration belongs before
 * that call; later, only setMessage reaches the live dialog. dismiss() drops both the inner dialog
 * and the builder, after which show() and builder-backed setters do nothing. The outer dialog's
 * own show, dismiss, cancel and search handling run only below Jelly Bean.
 */
package com.hihonor.cp3.widget.honor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Hw Dialog。
 */
public class RawAndroidDlg extends AlertDialog implements HnDialogInterface {

    private static final String TAG = "RawDlg";

    /**
     * Padding in dp; the constructor scales it by display density, so 16 at density 3.0 becomes 48
     * px.
     */
    private static final int DEFAULTPADDINGFORMAGICUI = 16;

    // padding px for MagicUI style
    private static int mPaddingForMagicui = -1;

    /**
     * Used to resolve string resource IDs and to inflate layouts.
     */
    private Context mContext;

    /**
     * Collects configuration until show(); dismiss() sets it to null, which turns later
     * builder-backed setters into no-ops and makes show() return early.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * The dialog that is actually displayed; created by the first show() and reused until
     * dismiss() clears it.
     */
    private AlertDialog mDialog;

    /**
     * Held here because the inner dialog may not exist yet; show() copies both flags only when it
     * creates that dialog.
     */
    private boolean isCancelable = true;

    private boolean isCanceledOnTouchOutside = true;

    private OnShowListener mShowListener;

    private OnDismissListener mDismissListener;

    /**
     * Becomes true once setSearchRequestedReturn is called; from then on, onSearchRequested
     * returns the stored value instead of delegating.
     */
    private boolean isSearchRequestedModify = false;
    private boolean isSearchRequestedReturn = false;
    /**
     * Written by reflection into the inner window's layoutInDisplayCutoutMode field during show().
     */
    private static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    /**
     * Flags queued by addHWFlags; duplicates are kept, and every entry is added to the window on
     * each show().
     */
    private ArrayList<Integer> winFlagsArry = new ArrayList<Integer>();

    public RawAndroidDlg(Context context) {
        super(context);
        mContext = context;
        mBuilder = new AlertDialog.Builder(context);
        // The padding is static, so only the first construction in a process computes it; later
        // instances see a non-negative value and skip this step.
        if (getPaddingForMagicui() < 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            // This outer dialog's window is used only to reach the display and read its density.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float logicalDensity = metrics.density;
            setPaddingForMagicui((int) (DEFAULTPADDINGFORMAGICUI * logicalDensity));
        }
    }

    private static int getPaddingForMagicui() {
        return mPaddingForMagicui;
    }

    public static void setPaddingForMagicui(int paddingForMagicui) {
        RawAndroidDlg.mPaddingForMagicui = paddingForMagicui;
    }

    @Override
    public HnDialogInterface setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Null text is replaced with an empty string, so the builder always receives non-null
        // text.
        CharSequence newText = text;
        if (text == null) {
            newText = "";
        }
        if (mBuilder != null) {
            mBuilder.setPositiveButton(newText, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        CharSequence newText = text;
        if (text == null) {
            newText = "";
        }
        if (mBuilder != null) {
            mBuilder.setNegativeButton(newText, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        // Resolves the ID and goes through the CharSequence overload so the same null handling
        // applies; an unknown ID makes getString throw Resources.NotFoundException.
        String text = mContext.getResources().getString(id);
        return setPositiveButton(text, listener);
    }

    @Override
    public HnDialogInterface setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        String text = mContext.getResources().getString(id);
        return setNegativeButton(text, listener);
    }

    @Override
    public HnDialogInterface setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        CharSequence newText = text;
        if (text == null) {
            newText = "";
        }
        if (mBuilder != null) {
            mBuilder.setNeutralButton(newText, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setNeutralButton(int id, DialogInterface.OnClickListener listener) {
        String text = mContext.getResources().getString(id);
        return setNeutralButton(text, listener);
    }

    /**
     * Shared by both setCustomContentView overloads.
     */
    private HnDialogInterface initContentView(View view) {
        if (mBuilder != null) {
            mBuilder.setView(view);
        }
        return this;
    }

    @Override
    public HnDialogInterface setCustomContentView(View view) {
        return initContentView(view);
    }

    public void setCustomContentView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // any container.
        View view = inflater.inflate(resId, null);
        initContentView(view);
    }

    @Override
    public HnDialogInterface setTitle(String title) {
        if (mBuilder != null) {
            mBuilder.setTitle(title);
        }
        return this;
    }

    @Override
    public void setTitle(int id) {
        String title = mContext.getResources().getString(id);
        if (mBuilder != null) {
            mBuilder.setTitle(title);
        }
    }

    @Override
    public HnDialogInterface setMessage(String message) {
        // Once the inner dialog exists, the message goes to it directly so a visible dialog
        // updates; before that, it is stored on the builder.
        if (mDialog != null) {
            mDialog.setMessage(message);
        } else {
            if (mBuilder != null) {
                mBuilder.setMessage(message);
            }
        }
        return this;
    }

    @Override
    public HnDialogInterface setMessage(int message) {
        return setMessage(mContext.getResources().getString(message));
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismiss) {
        // Stored only; show() attaches it when it creates the inner dialog, so setting it
        // afterwards does not reach an existing inner dialog.
        mDismissListener = onDismiss;
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        // Takes effect only if set before the first show(), since the builder is read only at
        // creation.
        if (mBuilder != null) {
            mBuilder.setOnKeyListener(onKeyListener);
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        if (mBuilder != null) {
            mBuilder.setOnCancelListener(onCancelListener);
        }
    }

    @Override
    public void setOnShowListener(OnShowListener onShow) {
        this.mShowListener = onShow;
    }

    @Override
    public void setCancelable(boolean flag) {
        // Stored only; show() copies it at creation, so later calls leave an existing inner dialog
        // unchanged.
        isCancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean flag) {
        isCanceledOnTouchOutside = flag;
    }

    @Override
    public HnDialogInterface setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        if (mBuilder != null) {
            mBuilder.setItems(items, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        if (mBuilder != null) {
            mBuilder.setSingleChoiceItems(items, checkedItem, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        if (mBuilder != null) {
            mBuilder.setAdapter(adapter, listener);
        }
        return this;
    }

    @Override
    public void show() {
        if (mBuilder == null) {
            return;
        }
        // Only the first show() builds the inner dialog; repeat calls reuse it, and after
        // dismiss() the method returns early at the builder check.
        if (mDialog == null) {
            mDialog = mBuilder.create();
            mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mDialog.setCancelable(isCancelable);
            if (mShowListener != null) {
                mDialog.setOnShowListener(mShowListener);
            }
            if (mDismissListener != null) {
                mDialog.setOnDismissListener(mDismissListener);
            }
        }

        Window win = mDialog.getWindow();
        WindowManager.LayoutParams winLp = win.getAttributes();
        // Reflection sets the cutout mode; if the field is missing or inaccessible, the exception
        // is logged and showing continues.
        try {
            Field field = winLp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            field.setAccessible(true);
            field.set(winLp, LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        if (win != null && winFlagsArry.size() != 0) {
            for (Integer winFlag : winFlagsArry) {
                win.addFlags(winFlag.intValue());
            }
        }
        try {
            mDialog.show();
            // Below Jelly Bean the outer dialog is shown as well; on newer levels only the inner
            // one appears. Exceptions from either call are logged, not thrown.
            if (canCallSuper()) {
                super.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "showDialog failed.", e);
        }
    }

    @Override
    public void hide() {
        // Hides the inner dialog but keeps it, so a later show() reuses the same instance.
        try {
            if (mDialog != null) {
                mDialog.hide();
            }
        } catch (Exception e) {
            Log.e(TAG, "dimiss failed.", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                // Clearing both references means this wrapper cannot be shown again.
                mDialog = null;
                mBuilder = null;
            } else {
                // With no inner dialog, the outer one is dismissed only below Jelly Bean;
                // otherwise nothing happens.
                if (canCallSuper()) {
                    super.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "dimiss failed.", e);
        }
    }

    @Override
    public void cancel() {
        try {
            // Unlike dismiss(), references are kept, so a later show() reuses the same inner
            // dialog.
            if (mDialog != null) {
                mDialog.cancel();
            } else {
                if (canCallSuper()) {
                    super.cancel();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "dimiss failed.", e);
        }
    }

    @Override
    public void setShowingOnClick(boolean isShowing) {
        if (mDialog == null) {
            return;
        }
        try {
            // Writes the mShowing field declared in the inner dialog's superclass, storing the
            // inverse of the argument: passing true stores false. Does nothing before the first
            // show(), and any failure is logged and ignored.
            Field declaredField = mDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            setAccessible(declaredField, true);
            declaredField.set(mDialog, !isShowing);
        } catch (RuntimeException re) {
            Log.e(TAG, "showingDialog", re);
        } catch (Exception e) {
            Log.e(TAG, "showingDialog", e);
        }
    }

    @Override
    public void setSearchRequestedReturn(boolean isSearchRequested) {
        isSearchRequestedModify = true;
        this.isSearchRequestedReturn = isSearchRequested;
    }

    /**
     * Skips null, so callers may pass the result of a lookup directly.
     */
    public static void setAccessible(AccessibleObject ao, boolean flag) {
        if (ao != null) {
            ao.setAccessible(flag);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (isSearchRequestedModify) {
            return isSearchRequestedReturn;
        } else {
            // Below Jelly Bean the outer dialog answers; otherwise the inner dialog does.
            if (canCallSuper()) {
                return super.onSearchRequested();
            } else {
                return mDialog.onSearchRequested();
            }
        }
    }

    @Override
    public Button getButton(int whichButton) {
        // Before show() or after dismiss() there is no inner dialog, so the result is null.
        if (mDialog == null) {
            return null;
        } else {
            return mDialog.getButton(whichButton);
        }
    }

    @Override
    public boolean isShowing() {
        // Reports the inner dialog's state, not the outer dialog's.
        if (mDialog == null) {
            return false;
        } else {
            return mDialog.isShowing();
        }
    }

    /**
     * True only below API level 16; this gates every call into the AlertDialog superclass's show,
     * dismiss, cancel and search handling.
     */
    public static boolean canCallSuper() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public void addHWFlags(int flag) {
        // Only queues the flag; it reaches the window on the next show().
        winFlagsArry.add(flag);
    }
}
