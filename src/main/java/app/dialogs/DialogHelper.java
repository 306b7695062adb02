/*
 * Wraps a platform AlertDialog whose content is a single list. The constructor creates the builder
 * and dialog at once. One of setAdapterItems, setListItems or setSingleChoiceItems inflates the
 * shared list layout, installs an adapter and an item click listener, and sets that view on the
 * dialog. show() then sets focus and cancel behaviour and shows the dialog. Row clicks pass the
 * dialog and the row position to the caller's DialogInterface.OnClickListener. After dismissDialog
 * clears the dialog, builder and context, the later setters turn into no-ops through their null
 * checks.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.hihonor.android.widget.ListView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.Set;

import app.common.CommonUtil;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.view.ViewUtil;

public class DialogHelper {
    public AlertDialog dialog;

    public AlertDialog.Builder builder;

    public Context context;

    public ListView listView;

    public DialogHelper(Context ctx) {
        // The application context is kept for inflating and for string lookups, while the builder
        // gets the context that was passed in.
        context = ctx.getApplicationContext();
        builder = new AlertDialog.Builder(ctx);
        dialog = builder.create();
    }

    public void dismissDialog() {
        // Clears the fields only when the dialog still has a window. A dismissed helper cannot be
        // reused, because every setter that checks for null then returns early.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.dismiss();
            dialog = null;
            builder = null;
            context = null;
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public boolean isDialogShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * Sets adapter items
     *
     * @param adapter  adapter
     * @param listener listener
     */
    public void setAdapterItems(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // Returns silently after dismissDialog has cleared context, so nothing is attached.
        if (context == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds2.single_choice_dialog, null);
        listView = (ListView) ViewUtil.findChildView(view, ResourceIds.dialog_list);
        listView.setAdapter(adapter);
        // The dialog captured here is the instance passed back to the caller on each row click. A
        // row click does not dismiss the dialog by itself.
        ItemClickListener itemClickListener = new ItemClickListener(dialog, listener);
        listView.setOnItemClickListener(itemClickListener);
        dialog.setView(view);
    }

    public void setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        if (dialog != null && context != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(id), listener);
        }
    }

    public void setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        if (dialog != null && context != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(id), listener);
        }
    }

    public void setTitle(int id) {
        if (dialog == null) {
            return;
        }
        dialog.setTitle(id);
    }

    public void setListItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds2.single_choice_dialog, null);
        listView = (ListView) ViewUtil.findChildView(view, ResourceIds.dialog_list);
        // Each item is drawn with the custom list item layout, and its text goes into the view
        // with the textview id.
        StringArrayAdapter adapter = new StringArrayAdapter(context, LayoutIds2.custom_dialog_list_item,
                ResourceIds.textview, items);
        listView.setAdapter(adapter);
        ItemClickListener itemClickListener = new ItemClickListener(dialog, listener);
        listView.setOnItemClickListener(itemClickListener);
        dialog.setView(view);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog == null) {
            return;
        }
        dialog.setOnCancelListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog == null) {
            return;
        }
        dialog.setOnKeyListener(onKeyListener);
    }

    public void setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                     DialogInterface.OnClickListener listener) {
        if (context == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds2.single_choice_dialog, null);
        listView = (ListView) ViewUtil.findChildView(view, ResourceIds.dialog_list);
        // The ListView's own checked state and the adapter's checkedStates map are kept
        // separately. The map drives the radio buttons, and both start at checkedItem.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, checkedItem, items);
        listView.setItemChecked(checkedItem, true);
        listView.requestFocus();
        listView.setAdapter(adapter);
        // Scrolls so the first checked row is in view; notifyDataSetChanged then redraws rows with
        // the initial radio state.
        listView.setSelection(checkedItem);
        adapter.notifyDataSetChanged();
        listView.setHeaderDividersEnabled(true);
        // Row taps go through SingleChoiceClickListener, which also moves the adapter's radio
        // selection.
        SingleChoiceClickListener listItemClickListener = new SingleChoiceClickListener(dialog, adapter, listener);
        listView.setOnItemClickListener(listItemClickListener);
        dialog.setView(view);
    }

    public void show() {
        // listView is used without a null check, so one of the three item setters must run before
        // show().
        if (dialog == null) {
            return;
        }

        // Blocks focus for the row children and the list, so radio buttons and text views in a row
        // do not take focus, and taps reach the item click listener instead.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtil.disableFocusHighlight(listView);
        listView.setFocusable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // This replaces any listener given earlier to setOnKeyListener, so that call only has
        // effect if made after show().
        dialog.setOnKeyListener(new BackKeyListener());
        // The isShowing check keeps a second show() call from showing the dialog again.
        if (dialog.getWindow() != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Forwards a row click as the caller's onClick with the row position; a null listener makes
     * clicks do nothing.
     */
    public static class ItemClickListener implements AdapterView.OnItemClickListener {
        public AlertDialog dialog;

        public DialogInterface.OnClickListener listener;

        public ItemClickListener(AlertDialog dialog, DialogInterface.OnClickListener listener) {
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onClick(dialog, position);
            }
        }
    }

    /**
     * Caches the row's radio button and text view in the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public HwRadioButton radioButton;

        public HwTextView textView;
    }

    /**
     * Draws rows with a radio button and keeps each row's checked state in a map keyed by the
     * position as a string.
     */
    public static class SingleChoiceAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public CharSequence[] items;

        public HashMap<String, Boolean> checkedStates;

        public SingleChoiceAdapter(Context context, int checkedItem, CharSequence[] items) {
            checkedStates = new HashMap<String, Boolean>();
            inflater = LayoutInflater.from(context);
            this.items = items;
            checkedStates.put(String.valueOf(checkedItem), true);
        }

        /**
         * Sets every stored entry to false, then marks the new position, for example {"2":true}
         * with position 4 becomes {"2":false,"4":true}. Putting a value for a key that already
         * exists is not a structural change, so updating during the keySet loop does not throw.
         */
        public void selectItem(int position) {
            Set<String> keys = checkedStates.keySet();
            for (String key : keys) {
                checkedStates.put(key, false);
            }
            checkedStates.put(String.valueOf(position), true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;

            // A row is inflated and given a holder only when no recycled view is passed in;
            // otherwise the holder comes back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(LayoutIds2.single_choice_dialog_item, null);
                holder.radioButton = view.findViewById(ResourceIds.single_choice_dialog_rb);
                holder.textView = view.findViewById(ResourceIds.single_choice_dialog_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(items[position]);
            boolean checked = false;
            // A missing or false entry is stored as false, so the map gains one entry for each
            // position drawn. Only a true entry is unboxed into checked.
            if (checkedStates.get(String.valueOf(position)) == null
                    || checkedStates.get(String.valueOf(position)) == false) {
                checkedStates.put(String.valueOf(position), false);
            } else {
                checked = (checkedStates.get(String.valueOf(position)));
            }
            holder.radioButton.setChecked(checked);
            return view;
        }
    }

    /**
     * Combines the caller's click callback with moving the adapter's radio selection.
     */
    public static class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
        public AlertDialog dialog;

        public DialogInterface.OnClickListener listener;

        public SingleChoiceAdapter adapter;

        public SingleChoiceClickListener(AlertDialog dialog, SingleChoiceAdapter adapter,
                                         DialogInterface.OnClickListener listener) {
            this.listener = listener;
            this.dialog = dialog;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The callback runs before selectItem, so while it runs the adapter still holds the
            // previous selection.
            if (listener != null) {
                listener.onClick(dialog, position);
            }

            if (adapter != null) {
                adapter.selectItem(position);
            }
        }
    }

    /**
     * Used by show() as the dialog's key listener.
     */
    public static class BackKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The key action is not checked, so a back press calls this for both the down and the
            // up event. Returning false leaves the dialog's own back handling in place.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                CommonUtil.setDialogShowing(dialog, true);
            }
            return false;
        }
    }

    /**
     * getView only delegates to ArrayAdapter, so rows behave exactly as in the base adapter.
     */
    public static class StringArrayAdapter extends ArrayAdapter<CharSequence> {
        public StringArrayAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }
    }
}
