/*
 * Presents an AlertDialog-compatible dialog whose settings are collected in an
 * AlertDialog.Builder. They become a separate inner AlertDialog only on the first show(). Setters
 * write to the builder, while the cancel flags and the show and dismiss listeners are kept in
 * fields and copied onto the inner dialog when it is created. show() then applies a cutout mode
 * and any queued window flags before showing; hide, cancel, dismiss, getButton and isShowing act
 * on that inner dialog. The object is also the inner dialog's key listener: keyboard keys move a
 * highlight through a list, and Enter chooses the highlighted row.
 */
package com.hihonor.honorcloud.base.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.R;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class RawAndroidDialog extends AlertDialog implements HnDialogInterface, DialogInterface.OnKeyListener {
    private static final String TAG = "RawDlg";

    private DialogInterface.OnDismissListener mDismissListener;

    private DialogInterface.OnShowListener mShowListener;

    /**
     * Created lazily by show() from mBuilder and set back to null by dismiss(); most methods check
     * it for null before using it.
     */
    private AlertDialog mDialog;

    private Context mContext;

    /**
     * Listener given to setItems, kept so that pressing Enter can report the highlighted row;
     * lists set through setSingleChoiceItems or setAdapter leave it unset.
     */
    private DialogInterface.OnClickListener onClickListener;

    /**
     * Receives every setting made before show(); dismiss() sets it to null, after which the
     * setters and show() do nothing.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Only stored here; show() copies both cancel flags onto the inner dialog when it creates it,
     * so later changes do not reach an existing one.
     */
    private boolean isCancelable = true;

    private boolean isCanceledOnTouchOutside = true;

    private boolean isSearchRequestedModify = false;

    private boolean isSearchRequestedReturn = false;

    /**
     * Window flags queued by addHWFlags and added to the inner dialog's window on every show();
     * the list is never cleared, so each flag is added again on each show.
     */
    private ArrayList<Integer> winFlagsArry = new ArrayList<Integer>();

    /**
     * Row highlighted by key navigation, where -1 means no row yet; preSelectPosition holds the
     * value before the latest move so that row's highlight can be removed.
     */
    int currSelectPosition = -1;

    int preSelectPosition = -1;

    /**
     * Static and shared by all instances; -1 means not yet computed, and the first constructed
     * dialog fills it in.
     */
    private static int mPaddingForMagic305 = -1;

    private static int getPaddingForMagic305() {
        return mPaddingForMagic305;
    }

    /**
     * 设置ForMagic305的Padding
     */
    public static void setPaddingForMagic305(int paddingForMagic305) {
        mPaddingForMagic305 = paddingForMagic305;
    }

    public RawAndroidDialog(Context context) {

        super(context);
        mContext = context;

        mBuilder = new AlertDialog.Builder(context);
        // Computes 16 dp in pixels once per process from the display density, for example 48 when
        // the density is 3.0; later instances see a non-negative value and skip this.
        if(getPaddingForMagic305() < 0){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            setPaddingForMagic305((int)(metrics.density * 16));
        }

    }

    /**
     * 设置确认按钮
     *
     * @param textId   显示文字
     * @param listener 点击事件
     * @return HnDialogInterface
     */
    public HnDialogInterface setPositiveButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
        // A null label is replaced with an empty string before it reaches the builder.
        if(null == textId){
            textId = "";
        }
        if (mBuilder != null) {
            mBuilder.setPositiveButton(textId, listener);
        }

        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param textId   显示文字
     * @param listener 点击事件
     * @return HnDialogInterface
     */
    public HnDialogInterface setNegativeButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
        if(null == textId){
            textId = "";
        }
        if (mBuilder != null) {
            mBuilder.setNegativeButton(textId, listener);
        }
        return this;
    }

    /**
     * 设置确认按钮
     *
     * @param textId   显示文字Id
     * @param listener 点击事件
     * @return HnDialogInterface
     */
    public HnDialogInterface setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Resolves the string resource and delegates to the CharSequence overload, so the same
        // null handling applies.
        return setPositiveButton(mContext.getResources().getString(textId), listener);
    }

    /**
     * 设置取消按钮
     *
     * @param textId   显示文字Id
     * @param listener 点击事件
     * @return HnDialogInterface
     */
    public HnDialogInterface setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(mContext.getResources().getString(textId), listener);
    }

    /**
     * 设置中性按钮
     * @param textId 显示文字
     * @param listener 点击事件
     * @return HnDialogInterface
     */
    public HnDialogInterface setNeutralButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
        if (textId == null) {
            textId = "";
        }
        if (mBuilder != null) {
            mBuilder.setNeutralButton(textId, listener);
        }
        return this;
    }

    public HnDialogInterface setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(mContext.getResources().getString(textId), listener);
    }

    private HnDialogInterface initContentView(View contentView) {
        if (null != mBuilder) {
            mBuilder.setView(contentView);
        }
        return this;
    }

    /**
     * 设置自定义视图
     *
     * @param contentView 自定义视图
     */
    public HnDialogInterface setCustomContentView(View contentView) {
        return initContentView(contentView);
    }

    /**
     * 设置自定义视图（布局文件）
     *
     * @param contentView 布局文件Id
     */
    public void setCustomContentView(int contentView) {
        // Inflated with no parent, so layout parameters declared on the layout's root element are
        // not applied.
        View mContentView = LayoutInflater.from(mContext).inflate(contentView, null);
        initContentView(mContentView);
    }

    /**
     * 设置对话框的标题
     *
     * @param title title
     */
    public HnDialogInterface setTitle(String title) {

        if (null != mBuilder) {
            mBuilder.setTitle(title);
        }
        return this;
    }

    /**
     * Only updates the builder, so a call after the first show() leaves the built dialog's title
     * unchanged.
     */
    @Override
    public void setTitle(int titleId) {
        String title = mContext.getResources().getString(titleId);
        if (mBuilder != null) {
            mBuilder.setTitle(title);
        }

    }

    /**
     * 设置对话框的内容
     *
     * @param text
     */
    public HnDialogInterface setMessage(String text) {
        // Before the first show() the text goes into the builder; afterwards it updates the
        // existing inner dialog directly.
        if (mDialog != null) {
            mDialog.setMessage(text);
        } else if (mBuilder != null){
            mBuilder.setMessage(text);
        }

        return this;
    }

    public HnDialogInterface setMessage(int resId) {
        return setMessage(mContext.getResources().getString(resId));
    }

    /**
     * Stored and attached only when show() creates the inner dialog, so it has no effect on a
     * dialog that is already built.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Goes to the builder, but show() then sets this object as the built dialog's key listener,
     * which takes the place of this one.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (mBuilder != null) {
            mBuilder.setOnKeyListener(listener);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (mBuilder != null) {
            mBuilder.setOnCancelListener(listener);
        }
    }

    public void setOnShowListener(DialogInterface.OnShowListener show) {
        mShowListener = show;
    }

    /**
     * 设置对话框可以取消
     *
     * @param isCancelable isCancelable
     */
    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    /**
     * 设置在触摸对话框外面时可以取消对话框
     *
     * @param cancel cancel
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.isCanceledOnTouchOutside = cancel;
    }

    /**
     * 设置对话框的item
     *
     * @param items    items
     * @param listener listener
     */
    public HnDialogInterface setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
        // Kept for the Enter key handling in onKey as well as passed to the builder.
        this.onClickListener = listener;
        if (mBuilder != null) {
            mBuilder.setItems(items, listener);
        }
        return this;
    }

    public HnDialogInterface setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
        if (mBuilder != null) {
            mBuilder.setSingleChoiceItems(items, checkedItem, listener);
        }
        return this;
    }

    public HnDialogInterface setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        if (mBuilder != null) {
            mBuilder.setAdapter(adapter, listener);
        }
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (null != mBuilder) {
            if (mDialog == null) {
                // The inner dialog is created only once; later show() calls reuse it with its
                // existing flags and listeners until dismiss() clears it.
                mDialog = mBuilder.create();
                mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
                mDialog.setCancelable(isCancelable);
                if (null != mShowListener) {
                    mDialog.setOnShowListener(mShowListener);
                }
                if (null != mDismissListener) {
                    mDialog.setOnDismissListener(mDismissListener);
                }
                // Routes key events to onKey for list navigation.
                mDialog.setOnKeyListener(this);

            }


            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                try {
                    // Looks the field up by name through reflection and sets short-edges cutout
                    // mode on the window attributes; if the field is missing or cannot be written,
                    // the exception is logged and showing continues.
                    Field layoutInDisplayCutoutMode = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
                    layoutInDisplayCutoutMode.setAccessible(true);
                    layoutInDisplayCutoutMode.set(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                } catch(Exception e){
                    Log.e(TAG,"show exception6");
                }
            }


            // Runs on every show(), so flags queued by addHWFlags are added each time the dialog
            // is shown.
            if (window != null && winFlagsArry.size() != 0) {
                Iterator<Integer> flagIterator = winFlagsArry.iterator();
                while (flagIterator.hasNext()) {
                    window.addFlags(flagIterator.next());
                }
            }

            try {
                mDialog.show();
                // canCallSuper is true only below Jelly Bean, where this outer dialog is shown as
                // well as the inner one; an exception from either show is logged and swallowed.
                if (canCallSuper()) {
                    super.show();
                }
            }catch (Exception e){
                Log.e(TAG,"show failed.");
            }

        }
    }

    public void hide() {
        try {
            if (mDialog != null) {
                mDialog.hide();
            }
        }catch (Exception e){
            Log.e(TAG,"hide failed.");
        }
    }

    public void dismiss() {
        try {
            if (mDialog != null) {
                // After dismissing, both the inner dialog and the builder are dropped, so this
                // object cannot be shown again; without an inner dialog the outer one is dismissed
                // only below Jelly Bean.
                mDialog.dismiss();
                mDialog = null;
                mBuilder = null;
            } else {
                if (canCallSuper()) {
                    super.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "dimiss failed.");
        }
    }

    public void cancel() {
        try {
            if (mDialog != null) {
                // Unlike dismiss(), cancel keeps mDialog and mBuilder, so a later show()
                // redisplays the same dialog.
                mDialog.cancel();
            } else {
                if (canCallSuper()) {
                    super.cancel();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cancel failed.");
        }
    }

    public void setShowingOnClick(boolean isSetToZero) {
        if (mDialog != null) {
            try {
                // Takes the superclass of the inner dialog's runtime class and sets its declared
                // mShowing field to the inverse of the argument: true clears it, false sets it.
                // Failures, such as the field not existing, are only logged.
                Class<?> clazz = mDialog.getClass().getSuperclass();
                Field showingField = clazz.getDeclaredField("mShowing");
                setAccessible(showingField, true);
                showingField.set(mDialog, !isSetToZero);
            } catch (Exception ex) {
                Log.e(TAG, "setShowingOnClick fail");
            }
        }
    }

    public void setSearchRequestedReturn(boolean isSearchRequested) {
        // After this call onSearchRequested returns the given value without consulting either
        // dialog.
        isSearchRequestedModify = true;
        isSearchRequestedReturn = isSearchRequested;
    }

    public static void setAccessible(AccessibleObject accessibleObject, boolean flag) {
        if (accessibleObject != null) {
            accessibleObject.setAccessible(flag);
        }
    }

    public boolean onSearchRequested() {
        if (isSearchRequestedModify) {
            return this.isSearchRequestedReturn;
        }
        // Below Jelly Bean the outer dialog answers; otherwise the inner one answers, which show()
        // must have created.
        if (canCallSuper()) {
            return super.onSearchRequested();
        } else {
            return mDialog.onSearchRequested();
        }
    }

    @Override
    public Button getButton(int whichButton) {
        // Answers from the inner dialog, so before the first show() or after dismiss() this
        // returns null, and isShowing returns false.
        return mDialog == null ? null : mDialog.getButton(whichButton);
    }

    @Override
    public boolean isShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    /**
     * True only when the device runs an SDK level below JELLY_BEAN; show, dismiss, cancel and
     * onSearchRequested use it to decide whether the outer dialog is driven too.
     */
    public static boolean canCallSuper() {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    @Override
    public void addHWFlags(int flags) {
        winFlagsArry.add(Integer.valueOf(flags));
    }

    //获取dialog
    public AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * 设置当前选中的item
     */
    public void setCurrSelectPosition(int currSelectPosition) {
        this.currSelectPosition = currSelectPosition;
    }

    public void updateSelectBackground() {
        // Requires show() to have created the inner dialog. getChildAt indexes only the row views
        // currently attached, so indexes beyond them come back null and the helpers skip them.
        ListView lv = mDialog.getListView();
        if (lv == null) return;
        for (int i = 0; i < lv.getCount(); i++) {
            View v = lv.getChildAt(i);
            if (i == this.currSelectPosition) {
                setSelected(v);
            } else {
                setNotSelected(v);
            }
        }
    }

    private void setSelected(View v) {
        if (v != null) {
            // Both helpers ignore a null view and set the given color resource as the row
            // background.
            v.setBackground(getContext().getResources().getDrawable(R.color.hidisk_upsdk_focus_item_bg));
        }
    }

    private void setNotSelected(View v) {
        if (v != null) {
            v.setBackground(getContext().getResources().getDrawable(R.color.transparent));
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-up events are handled; key-down events return false and pass on to default
        // handling.
        if(event.getAction()!= KeyEvent.ACTION_UP) return false;
        ListView lv = mDialog.getListView();
        // Without a list only Enter, Back and Escape go on; other keys are left unhandled.
        if (lv == null && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            this.preSelectPosition = this.currSelectPosition;
            // Tab wraps around: with 3 rows, position 2 becomes (2 + 1) % 3 = 0, and the initial
            // -1 becomes 0.
            this.currSelectPosition = (this.currSelectPosition + 1) % lv.getCount();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            this.preSelectPosition = this.currSelectPosition;
            int nextPos = this.currSelectPosition + 1;
            // Down stops at the last row: with 3 rows, position 2 stays at min(3, 2) = 2.
            this.currSelectPosition = Math.min(nextPos, lv.getCount() - 1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            this.preSelectPosition = this.currSelectPosition;
            int nextPos = this.currSelectPosition - 1;
            // Up stops at the first row: from -1 the result is max(-2, 0) = 0, and from 0 it stays
            // 0.
            this.currSelectPosition = Math.max(nextPos, 0);
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter reports the highlighted position to the setItems listener, and that position
            // is -1 if no row was chosen; it then dismisses the inner dialog. With no such
            // listener Enter does nothing but is still consumed.
            if (onClickListener != null){
                this.onClickListener.onClick(this, this.currSelectPosition);
                if (this.mDialog != null) {
                    this.mDialog.dismiss();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Back and Escape dismiss the inner dialog directly rather than through dismiss(), so
            // mDialog and mBuilder are kept.
            this.mDialog.dismiss();
            return true;
        }
        // Any other key-up on a list also reaches here and is consumed. The previous row loses its highlight
        // before the new one gets it.
        View v = lv.getChildAt(this.currSelectPosition);
        // On the first move preSelectPosition is -1, so getChildAt returns null and the clearing
        // step is skipped.
        setNotSelected(lv.getChildAt(this.preSelectPosition));
        setSelected(v);
        return true;
    }
}
