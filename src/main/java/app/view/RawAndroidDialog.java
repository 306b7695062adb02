/*
 * Wraps a standard AlertDialog behind HnDialogInterface. Setters record content on an
 * AlertDialog.Builder or in fields. show() builds the inner dialog once, copies the cancel flags
 * and listeners to it, sets its cutout mode and queued window flags, and shows it. Later calls
 * such as dismiss, hide, cancel, isShowing and getButton go to that inner dialog. The outer
 * AlertDialog is shown or dismissed only when isSystemDialogEnabled returns true, which it never
 * does. Key events on the inner dialog come back through onKey, which moves a highlight through
 * its list view and handles Enter and Back. dismiss drops both the dialog and the builder, so
 * after it show() does nothing.
 */
package app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.window.OnBackInvokedCallback;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;

import app.res3.ColorIds;
import ui.BackInvokedHelper;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class RawAndroidDialog extends AlertDialog implements HnDialogInterface, DialogInterface.OnKeyListener {

    /**
     * Shared by all instances; -1 means not yet computed. The first constructor sets it to 16 dp
     * in pixels, so density 3.0 gives 48.
     */
    public static int sPadding = -1;

    public Builder builder;

    /**
     * Inner dialog: null until the first show() and again after dismiss().
     */
    public AlertDialog dialog;

    public Context context;

    /**
     * Set by setItems and setSingleChoiceItems; onKey calls it on Enter with the highlighted
     * index.
     */
    public OnClickListener clickListener;

    public OnDismissListener dismissListener;

    public OnShowListener showListener;

    public OnBackInvokedCallback backCallback;

    /**
     * Kept here and copied to the inner dialog only when show() creates it. A change after
     * creation does not reach the built dialog, but onKey still reads it for Back.
     */
    public boolean cancelable = true;

    public boolean canceledOnTouchOutside = true;

    /**
     * When true, onSearchRequested returns searchReturnValue instead of asking the inner dialog.
     */
    public boolean searchOverridden = false;

    public boolean searchReturnValue = false;

    /**
     * Applied to the inner window on every show(), duplicates included.
     */
    public ArrayList<Integer> windowFlags = new ArrayList<>();

    /**
     * List position of the highlighted row, -1 for none. lastFocusIndex keeps the previous
     * position so its highlight can be cleared.
     */
    public int focusIndex = -1;

    public int lastFocusIndex = -1;

    public RawAndroidDialog(Context ctx) {
        super(ctx);
        context = ctx;
        builder = new Builder(ctx);
        // The outer dialog's window is used only to read display metrics for the shared padding,
        // and only on first construction.
        if (getPadding() < 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            setDefaultPadding((int) (metrics.density * 16.0F));
        }
    }

    public static boolean isSystemDialogEnabled() {
        // Fixed at false, so the superclass calls in cancel, dismiss and show never run, and
        // onSearchRequested always goes to the inner dialog.
        return false;
    }

    public static int getPadding() {
        return sPadding;
    }

    public static void setAccessibleSafe(AccessibleObject target, boolean accessible) {
        if (target != null) {
            target.setAccessible(accessible);
        }
    }

    public static void setDefaultPadding(int padding) {
        sPadding = padding;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void cancel() {
        // Cancels only the inner dialog; before show() nothing happens. Exceptions are logged and
        // swallowed.
        try {
            if (dialog != null) {
                dialog.cancel();
                return;
            }
            if (isSystemDialogEnabled()) {
                super.cancel();
            }
        } catch (Exception e) {
            Log.e("RawDlg", "cancel failed.");
        }
    }

    public final HnDialogInterface setCustomView(View view) {
        // Content goes to the builder, so it only affects a dialog built by a later show(); after
        // dismiss the builder is null and the view is ignored.
        if (builder != null) {
            builder.setView(view);
        }
        return this;
    }

    @Override
    public HnDialogInterface setCustomContentView(View view) {
        return setCustomView(view);
    }

    @Override
    public void dismiss() {
        try {
            // The back callback is unregistered after dismissing. Clearing the builder turns later
            // builder setters into no-ops and stops show() from rebuilding.
            if (dialog != null) {
                dialog.dismiss();
                releaseBackCallback();
                dialog = null;
                builder = null;
                return;
            }
            if (isSystemDialogEnabled()) {
                super.dismiss();
            }
        } catch (Exception e) {
            Log.e("RawDlg", "dimiss failed.");
        }

    }

    public void registerBackCallback(OnBackInvokedCallback callback) {
        Log.i("RawAndroidDialog","registerDialogCallback... ");
        backCallback = callback;
        // Registers against whatever dialog holds at the time; the callback is kept so
        // releaseBackCallback can remove it.
        BackInvokedHelper.registerDialogCallback(dialog, backCallback);
    }

    public void releaseBackCallback() {
        Log.i("RawAndroidDialog","releaseDialogCallback... ");
        BackInvokedHelper.unregisterDialogCallback(dialog, backCallback);
    }

    @Override
    public Button getButton(int whichButton) {
        if (dialog == null) {
            return null;
        }
        return dialog.getButton(whichButton);
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    @Override
    public void hide() {
        try {
            if (dialog != null) {
                dialog.hide();
            }
        } catch (Exception e) {
            Log.e("RawDlg", "hide failed.");
        }
    }

    public final void setTransparentBackground(View view) {
        if (view != null) {
            // Used by onKey to clear the previously highlighted row.
            view.setBackground(getContext().getResources().getDrawable(ColorIds.transparent));
        }
    }

    @Override
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public final void setFocusBackground(View view) {

        if (view != null) {
            view.setBackground(getContext().getResources().getDrawable(ColorIds.hidisk_upsdk_focus_item_bg));
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean bRet = false;
        // Only key-up events are handled; key-down returns false so other handlers still see it.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (null == this.dialog) {
            Log.e("RawDlg", "onKey mDialog is null");
            return bRet;
        }
        ListView listView = this.dialog.getListView();
        if (listView == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            lastFocusIndex = focusIndex;
            // Tab wraps around the list: with 3 rows, position 2 becomes (2+1)%3 = 0, and -1
            // becomes 0. An empty list gives -1.
            focusIndex = listView.getCount() == 0 ? -1 : (focusIndex + 1) % listView.getCount();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            lastFocusIndex = focusIndex;
            // Down stops at the last row; with an empty list, min(focus+1, -1) gives -1.
            focusIndex = Math.min(focusIndex + 1, listView.getCount() - 1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            lastFocusIndex = focusIndex;
            // Up stops at row 0, so from -1 it also moves to 0.
            focusIndex = Math.max(focusIndex - 1, 0);
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // The listener receives this wrapper and the current index, which is still -1 if
            // nothing was highlighted. Enter is consumed even without a listener.
            if (clickListener != null) {
                clickListener.onClick(this, focusIndex);
                this.dialog.dismiss();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Back and Escape are always consumed but only cancel when cancelable is true.
            if (cancelable) {
                this.dialog.cancel();
            }
            return true;
        }
        // getChildAt takes an index among the visible children, so list positions are shifted by
        // the first visible position. Rows off screen, or position -1, give null, and both
        // background helpers skip null views.
        View view = listView.getChildAt(focusIndex - listView.getFirstVisiblePosition());
        View lastView = listView.getChildAt(lastFocusIndex - listView.getFirstVisiblePosition());
        setTransparentBackground(lastView);
        setFocusBackground(view);
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        if (searchOverridden) {
            return searchReturnValue;
        }
        // Without an override the request goes to the inner dialog, since isSystemDialogEnabled is
        // false.
        return isSystemDialogEnabled() ? super.onSearchRequested() : dialog.onSearchRequested();
    }

    @Override
    public HnDialogInterface setAdapter(ListAdapter adapter, OnClickListener listener) {
        if (builder != null) {
            builder.setAdapter(adapter, listener);
        }
        return this;
    }

    @Override
    public void setCancelable(boolean flag) {
        // Only recorded here; see the cancelable field.
        cancelable = flag;

    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    @Override
    public HnDialogInterface setItems(CharSequence[] items, OnClickListener listener) {
        // The listener is also kept so keyboard Enter in onKey can call it.
        clickListener = listener;
        if (builder != null) {
            builder.setItems(items, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setMessage(String message) {
        // Unlike the other setters, updates an already built dialog directly, and otherwise the
        // builder.
        if (dialog != null) {
            dialog.setMessage(message);
        } else {
            if (builder != null) {
                builder.setMessage(message);
            }
        }
        return this;
    }

    @Override
    public HnDialogInterface setMessage(int message) {
        // The resource id is resolved through the stored context; an unknown id makes
        // Resources.getString throw.
        String msg = context.getResources().getString(message);
        return setMessage(msg);
    }

    @Override
    public HnDialogInterface setNegativeButton(int text, OnClickListener listener) {
        String label = context.getResources().getString(text);
        return setNegativeButton(label, listener);
    }

    @Override
    public HnDialogInterface setNegativeButton(CharSequence buttonText, OnClickListener listener) {
        // Null text becomes an empty string before it reaches the builder.
        if (buttonText == null) {
            buttonText = "";
        }
        if (builder != null) {
            builder.setNegativeButton(buttonText, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setNeutralButton(CharSequence buttonText, OnClickListener listener) {
        if (buttonText == null) {
            buttonText = "";
        }
        if (builder != null) {
            builder.setNeutralButton(buttonText, listener);
        }
        return this;
    }

    @Override
    public HnDialogInterface setNeutralButton(int text, OnClickListener listener) {
        String label = context.getResources().getString(text);
        return setNeutralButton(label, listener);
    }

    @Override
    public HnDialogInterface setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
        clickListener = listener;
        if (builder != null) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
        }
        return this;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // Unlike the show and dismiss listeners, the cancel listener goes straight to the builder.
        if (builder != null) {
            builder.setOnCancelListener(listener);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Applied only when show() builds the inner dialog.
        dismissListener = listener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (builder != null) {
            // The dialog built from the builder gets this listener, but show() then replaces it
            // with this class as key listener.
            builder.setOnKeyListener(listener);
        }
    }

    @Override
    public HnDialogInterface setPositiveButton(int text, OnClickListener listener) {
        String label = context.getResources().getString(text);
        return setPositiveButton(label, listener);
    }

    @Override
    public HnDialogInterface setPositiveButton(CharSequence buttonText, OnClickListener listener) {
        if (buttonText == null) {
            buttonText = "";
        }
        if (builder != null) {
            builder.setPositiveButton(buttonText, listener);
        }
        return this;
    }

    @Override
    public void setSearchRequestedReturn(boolean flag) {
        searchOverridden = true;
        searchReturnValue = flag;
    }

    @Override
    public void setShowingOnClick(boolean flag) {
        // Before show() there is no inner dialog and nothing happens.
        if (dialog != null) {
            try {
                // Looks up a declared mShowing field on the inner dialog's superclass through
                // reflection and writes the negation of flag into it. Failures such as a missing
                // field are logged and ignored.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                setAccessibleSafe(field, true);
                field.set(dialog, !flag);
            } catch (Exception e) {
                Log.e("RawDlg", "setShowingOnClick fail");
            }
        }
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        showListener = listener;
    }

    @Override
    public void setTitle(int title) {
        String titleText = context.getResources().getString(title);
        if (builder != null) {
            builder.setTitle(titleText);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (builder != null) {
            builder.setTitle(title);
        }
    }

    @Override
    public HnDialogInterface setTitle(String title) {
        if (builder != null) {
            builder.setTitle(title);
        }
        return this;
    }

    @Override
    public void addHWFlags(int flag) {
        // Kept until show(), which adds them to the inner dialog's window.
        windowFlags.add(flag);
    }

    @Override
    public void show() {
        if (builder != null) {
            // Builds the inner dialog only on the first call; later calls reuse it without copying
            // the settings again.
            if (dialog == null) {
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                dialog.setCancelable(cancelable);
                if (showListener != null) {
                    dialog.setOnShowListener(showListener);
                }
                if (dismissListener != null) {
                    dialog.setOnDismissListener(dismissListener);
                }
                // Registering this class as key listener is what routes keys to onKey.
                dialog.setOnKeyListener(this);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                try {
                    Class clz = lp.getClass();
                    // Sets layoutInDisplayCutoutMode through reflection to SHORT_EDGES. On failure
                    // the error is logged and the dialog is shown without that change.
                    Field field = clz.getDeclaredField("layoutInDisplayCutoutMode");
                    field.setAccessible(true);
                    field.set(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                } catch (Exception ex) {
                    Log.e("RawDlg", "show exception6");
                }
            }
            if (window != null) {
                // The queued flags are added again on each show().
                if (windowFlags.size() != 0) {
                    for (int flag : windowFlags) {
                        window.addFlags(flag);
                    }
                }
            }
            // Exceptions from showing are logged and swallowed.
            try {
                dialog.show();
                if (isSystemDialogEnabled()) {
                    super.show();
                }
            } catch (Exception e) {
                Log.e("RawDlg", "show failed.");
            }
        }
    }
}
