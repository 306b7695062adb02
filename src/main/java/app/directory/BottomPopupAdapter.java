/*
 * Supplies the rows of a ListPopupWindow from a copied string array. Each row inflates one
 * text-item layout and keeps its label view in an ItemHolder tag, so recycled rows skip the child
 * lookup. Each getView call also reaches into the popup's ListView to drop its divider and attach
 * PopupTouchListener. That setup therefore only happens once the popup has built its list and a
 * row is being drawn.
 */
package app.directory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import app.cloud.util.ViewUtils;
import app.logging.DocsLogger;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

public class BottomPopupAdapter extends BaseAdapter {
    public Context context;
    public ListPopupWindow popupWindow;
    public String[] items;

    public BottomPopupAdapter(Context context, String[] items, ListPopupWindow menu) {
        this.context = context;
        // Cloning means later writes to the caller's array do not change the rows shown. getCount
        // still guards a null array, but this line needs a non-null one.
        this.items = items.clone();
        this.popupWindow = menu;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return items[position];
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convView = convertView;
        ItemHolder tag = null;
        if (convertView == null) {
            tag = new ItemHolder();
            convView = LayoutInflater.from(context)
                    .inflate(ZenrodorLayoutIds.zenrodor_list_popup_bottom_item, parent, false);
            convView.setTag(tag);
            tag.labelView = (TextView) ViewUtils.findChildView(convView, ViewIds.itemTextView);
        } else {
            tag = (ItemHolder) convView.getTag();
        }

        // getListView is null until the popup is showing, so the check runs for each row; repeated
        // calls re-apply the same divider and listener.
        ListView view = popupWindow.getListView();
        if (view != null) {
            DocsLogger.info("ListPopupMenuAdapter", "popupListView setDivider null!");
            view.setDivider(null);
            view.setOnTouchListener(new PopupTouchListener());
        }

        if (items != null) {
            String label = items[position];
            if (tag.labelView != null) {
                tag.labelView.setText(label);
            }
        }

        return convView;
    }

    public static class ItemHolder {
        public TextView labelView;
    }

    public static class PopupTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            // Consumes only ACTION_MOVE, so the ListView's own touch handling never sees drags,
            // while taps and other actions pass through.
            return ev.getAction() == MotionEvent.ACTION_MOVE;
        }
    }
}
