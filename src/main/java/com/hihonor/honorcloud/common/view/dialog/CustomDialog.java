/*
 * Wraps one AlertDialog, created up front from a Builder, and fills it with a list that is built
 * by whichever of setSingleChoiceItems, setItems or setAdapter ran last. Each of these inflates
 * single_choice_dialog, keeps its list view in customListView and forwards item clicks to the
 * caller's OnClickListener with the dialog and the clicked position. show() configures
 * customListView, so a list setter must run before it. dismiss() clears the context, dialog and
 * builder, and the null guards then turn later calls into no-ops. The single-choice variant tracks
 * which row is checked in its own adapter map.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.Iterator;

public class CustomDialog {
    private static final String TAG = "CustomDialog";
    private Context mContext;
    private AlertDialog mDialog;
    private AlertDialog.Builder mBuilder;
    /**
     * List from the most recent list setter; it stays null until one of them runs, and show()
     * dereferences it.
     */
    private ListView customListView;
    /**
     * The dialog is created first and the title is set on it directly. Later builder calls only
     * reach mDialog if they go through mDialog itself.
     */
    public CustomDialog(Context mContext, String title) {
        this.mContext = mContext;
        mBuilder = new AlertDialog.Builder(mContext);
        mDialog = mBuilder.create();
        mDialog.setTitle(title);
    }
    /**
     * Same as the titled constructor but leaves the title unset; setCustomTitle can add one later.
     */
    public CustomDialog(Context mContext) {
        this.mContext = mContext;
        mBuilder = new AlertDialog.Builder(mContext);
        mDialog = mBuilder.create();
    }
    // 单选按钮列表
    public void setSingleChoiceItems(final CharSequence[] itemsStr, int checkedItem, final OnClickListener onclickListener) {
        // dismiss() nulls mContext, so after dismissal the list setters return without doing
        // anything.
        if (mContext == null) {
            return;
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.single_choice_dialog, null);
        customListView =
                ViewUtil.findViewById(layout, R.id.dialog_list);
        customListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter is seeded with checkedItem so that row's radio button renders checked from
        // the first draw.
        SingleChoiceAdapter listAdapter = new SingleChoiceAdapter(mContext, checkedItem, itemsStr);
        // Marks the row in the ListView's own checked state, which is separate from the adapter's
        // map.
        customListView.setItemChecked(checkedItem, true);
        customListView.requestFocus();
        customListView.setAdapter(listAdapter);
        // Scrolls so the initially checked row is visible.
        customListView.setSelection(checkedItem);
        listAdapter.notifyDataSetChanged();
        customListView.setHeaderDividersEnabled(true);
        // A click updates the checked radio and notifies the caller, but it does not close the
        // dialog.
        customListView.setOnItemClickListener(new SingleChoiceDialogItemClickImp(mDialog, listAdapter, onclickListener));
        // setView replaces any earlier content view, so only the last list setter called takes
        // effect.
        mDialog.setView(layout);
    }

    public void setItems(CharSequence[] itemsStr, final OnClickListener onclickListener) {
        if (mContext == null) {
            return;
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.single_choice_dialog, null);
        customListView = ViewUtil.findViewById(layout, R.id.dialog_list);
        // Each string is bound into R.id.textview of custom_dialog_list_item.
        ArrayAdapter<CharSequence> listAdapter =
                new ListAdapaterImpl(mContext, R.layout.custom_dialog_list_item, R.id.textview, itemsStr);
        customListView.setAdapter(listAdapter);
        // Plain list: a click only notifies the caller with the dialog and position, and the
        // dialog stays open.
        customListView.setOnItemClickListener(new DialogItemClickImp(mDialog, onclickListener));
        mDialog.setView(layout);
    }

    public void setAdapter(ListAdapter listAdapter, final OnClickListener onclickListener) {
        if (mContext == null) {
            return;
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.single_choice_dialog, null);
        customListView = ViewUtil.findViewById(layout, R.id.dialog_list);
        customListView.setAdapter(listAdapter);
        customListView.setOnItemClickListener(new DialogItemClickImp(mDialog, onclickListener));
        mDialog.setView(layout);
    }
    /**
     * getView only delegates to ArrayAdapter, so rows render exactly as a plain ArrayAdapter would
     * draw them.
     */
    static private class ListAdapaterImpl extends ArrayAdapter<CharSequence> {
        public ListAdapaterImpl(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            return view;
        }
    }
    /**
     * resid is a string resource resolved through mContext; the call is skipped once dismiss() has
     * cleared the fields.
     */
    public void setCustomPositiveButton(int resid, final OnClickListener onClickListener) {
        if (mDialog != null && mContext != null) {
            mDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(resid), onClickListener);
        }
    }

    public void setCustomNegativeButton(int resid, final OnClickListener onClickListener) {
        if (mDialog != null && mContext != null) {
            mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(resid), onClickListener);
        }
    }
    public void setCustomTitle(String title) {
        if (mDialog == null) {
            return;
        }
        mDialog.setTitle(title);
    }
    public void setCustomTitle(int res) {
        if (mDialog == null) {
            return;
        }
        mDialog.setTitle(res);
    }
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        if (mDialog == null) {
            return;
        }
        mDialog.setOnDismissListener(onDismissListener);
    }
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        if (mDialog == null) {
            return;
        }
        mDialog.setOnKeyListener(onKeyListener);
    }
    public void show() {
        if (mDialog == null) {
            return;
        }
        // Stops focus from moving into the row widgets, such as radio buttons, and off the list
        // itself.
        customListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtil.setDefaultFocusHighlightFalse(customListView);
        customListView.setFocusable(false);
        // The user can cancel with an outside touch or the back key.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // This replaces any listener given to setOnKeyListener earlier, so a custom key listener
        // must be set after show() to apply.
        mDialog.setOnKeyListener(new DialogKeyListener());
        // Skips the call when there is no window or the dialog is already up, so repeated show()
        // calls do not show it again.
        if (mDialog.getWindow() != null && !mDialog.isShowing()) {
                mDialog.show();
        }
    }
    private static class DialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // On back it calls CommonUtil.showingDialog. Returning false leaves the event to the
            // dialog's default handling, which cancels it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                CommonUtil.showingDialog(dialog, true);
            }
            return false;
        }
    }
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        if (mDialog == null) {
            return;
        }
        mDialog.setOnCancelListener(onCancelListener);
    }
    public boolean isShowing() {
        if(mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }
    public void dismiss() {
        // Runs only while a window exists. Clearing all three references makes isShowing return
        // false, getMDialog return null and other calls no-ops afterwards.
        if(mDialog != null && mDialog.getWindow() != null) {
                mContext = null;
                mDialog.dismiss();
                mDialog = null;
                mBuilder = null;
        }
    }
    /**
     * Calls the caller's listener first and then moves the checked radio to the clicked row, using
     * the dialog captured when the list was set.
     */
    static private class SingleChoiceDialogItemClickImp implements ListView.OnItemClickListener {
        private AlertDialog mDialogCustom;
        private OnClickListener mListener;
        private SingleChoiceAdapter listAdapter;
        public SingleChoiceDialogItemClickImp(AlertDialog mDialogCustom, SingleChoiceAdapter listAdapter, OnClickListener listener) {
            this.mListener = listener;
            this.mDialogCustom = mDialogCustom;
            this.listAdapter = listAdapter;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            if (mListener != null) {
                mListener.onClick(mDialogCustom, which);
            }
            if (listAdapter != null) {
                listAdapter.setItemSelect( which);
            }
        }
    }

    static private class DialogItemClickImp implements ListView.OnItemClickListener {
        private AlertDialog mDialogCustom;
        private OnClickListener mListener;
        public DialogItemClickImp(AlertDialog mDialogCustom, OnClickListener listener) {
            this.mListener = listener;
            this.mDialogCustom = mDialogCustom;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            if (mListener != null) {
                mListener.onClick(mDialogCustom, which);
            }
        }
    }
    /**
     * Cached in each row view's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        HwRadioButton singleChoiceDialogRb;
        HwTextView singleChoiceDialogTv;
    }
    private static  class SingleChoiceAdapter extends BaseAdapter {
        /**
         * Checked state keyed by String.valueOf(position); only a true entry draws a checked
         * radio.
         */
        HashMap<String,Boolean> states=new HashMap<>();
        private CharSequence[] objects;
        private LayoutInflater inflater;

        public SingleChoiceAdapter(Context context, int checkedItem, CharSequence[] objects) {
            this.inflater = LayoutInflater.from(context);
            this.objects = objects;
            states.put(String.valueOf(checkedItem), true);
        }

        @Override
        public int getCount() {
            return objects.length;
        }

        @Override
        public Object getItem(int position) {
            return objects[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.single_choice_dialog_item, null);
                holder.singleChoiceDialogRb = (HwRadioButton) convertView.findViewById(R.id.single_choice_dialog_rb);
                holder.singleChoiceDialogTv = (HwTextView) convertView.findViewById(R.id.single_choice_dialog_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.singleChoiceDialogTv.setText(objects[position]);
            boolean res = false;
            // A missing or false entry is stored as false, so every row drawn gets a key. Example:
            // checkedItem 2 starts as {"2":true}, and drawing row 0 adds "0":false, leaving it
            // unchecked.
            if (states.get(String.valueOf(position)) == null
                    || !states.get(String.valueOf(position))) {
                states.put(String.valueOf(position),false);
            }
            else
                res = true;
            holder.singleChoiceDialogRb.setChecked(res);
            return convertView;
        }

        /**
         * Clears every key seen so far, then sets position true and redraws. Example:
         * {"0":false,"2":true} and a click on 1 gives {"0":false,"1":true,"2":false}. Overwriting
         * existing keys is not a structural change, so iterating keySet while doing so is allowed.
         */
        public void setItemSelect(int position) {
            Iterator iterator = states.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                states.put((String) key, false);
            }
            states.put(String.valueOf(position), true);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Returns the live dialog, or null after dismiss().
     */
    public AlertDialog getMDialog() {
        return mDialog;
    }
}
