/*
 * Keeps a keyboard selection over the rows of a list reached through
 * ListViewMouseRelationListener, where content rows lie between header and footer rows. Tab and
 * D-pad events go through handleKey, which moves selectedIndex, and then notifySelectionChanged
 * passes the index to SelectionState and refreshes the list. Enter acts on the selected row only
 * inside the content range, and clicks set the index directly.
 */
package app.filebrowser2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ListViewMouseRelationListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.SwitchClickListener;

import app.res3.DrawableIds;
import app.select.SelectionState;

/**
 * key handler
 */
public class ListKeyNavigator implements KeyEventListener, ItemOnHoverListener, SwitchClickListener {
    public ListViewMouseRelationListener listView;
    public SelectionState listener;
    
    /**
     * -1 means no selection; any other value is a child index that counts header rows.
     */
    public int selectedIndex = -1;
    
    public ListKeyNavigator(ListViewMouseRelationListener listView, SelectionState listener) {
        this.listView = listView;
        this.listener = listener;
    }
    
    private ViewGroup getContainerView() {
        return listView.getFileContainerView();
    }
    
    private int getItemCount() {
        return listView.getChildCount();
    }
    
    @Override
    public void onHoverChangeBackground(View view, boolean hover) {
        if (hover) {
            view.setBackground(getContext().getDrawable(DrawableIds.hover_click_background));
        } else {
            view.setBackground(getContext().getDrawable(DrawableIds.pieview_selector));
        }
    }
    
    @Override
    public View getTipView(View view) {
        return null;
    }
    
    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }
    
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
    
    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        if (listView == null) {
            return true;
        }
        // Content rows run from the header count to child count minus footer count minus 1; with 1
        // header, 1 footer and 10 children that is 1 to 8. Outside that range, including -1, the
        // key is still consumed but nothing is activated.
        if (selectedIndex < getHeaderCount() || selectedIndex > (getItemCount() - getFooterCount() - 1)) {
            return true;
        }
        listView.keyEnterPressed(selectedIndex);
        return true;
    }
    
    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent event) {
        return listView.eventKeyCtrlAPressed();
    }
    
    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab goes through handleKey with the tab flag set, so the ENTER code passed here is
        // ignored.
        handleKey(KeyEvent.KEYCODE_ENTER, getContainerView(), true);
        notifySelectionChanged();
        return true;
    }
    
    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        return listView.keyBackDown(event);
    }
    
    @Override
    public boolean eventDpadPressing(int pressingKey) {
        handleKey(pressingKey, getContainerView(), false);
        notifySelectionChanged();
        return true;
    }
    
    public void notifySelectionChanged() {
        ViewGroup parent = getContainerView();
        if (parent == null || listener == null || listView == null) {
            return;
        }
        listener.updateFocus(selectedIndex, true, false);
        listView.notifyDataSetChanged();
    }
    
    public void handleKey(final int keyCode, ViewGroup parent, boolean isTabPressing) {
        // An empty list leaves the selection untouched; apart from ENTER, the switch matches View
        // focus directions rather than key codes, and any other code changes nothing.
        if (getItemCount() <= 0) {
            return;
        }
        if (isTabPressing) {
            selectNextWrapped();
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    moveToFirst();
                    break;
                case View.FOCUS_DOWN:
                    moveDown();
                    break;
                case View.FOCUS_UP:
                    moveUp();
                    break;
                default:
                    break;
            }
        }
    }
    
    private int getHeaderCount() {
        return listView.getHeaderCount();
    }
    
    private int getFooterCount() {
        return listView.getFooterCount();
    }
    
    public final void moveUp() {
        // Stops at the first content row and does nothing while no row is selected.
        if (selectedIndex == getHeaderCount() || selectedIndex < 0) {
            return;
        }
        selectedIndex--;
    }
    
    public final void moveDown() {
        if (selectedIndex == getItemCount() - getFooterCount() - 1) {
            return;
        }
        // From no selection the index is set just below the first content row so the increment
        // lands on it; with 2 headers, -1 becomes 1 and then 2.
        if (selectedIndex == -1) {
            selectedIndex = getHeaderCount() - 1;
        }
        selectedIndex++;
    }
    
    public final void moveToFirst() {
        if (selectedIndex < 0) {
            selectedIndex = getHeaderCount();
        }
    }
    
    public final void selectNextWrapped() {
        // From no selection, or from the last content row when footers exist, the index is set
        // just below the first content row before the increment. With 1 header, 1 footer and 10
        // children, index 8 becomes 0 and then 1; with no headers or footers, index 4 of 5 wraps
        // to 0.
        if (selectedIndex == -1 && getHeaderCount() > 0) {
            selectedIndex = getHeaderCount() - 1;
        }
        if (selectedIndex == getItemCount() - getFooterCount() - 1 && getFooterCount() > 0) {
            selectedIndex = getHeaderCount() - 1;
        }
        selectedIndex = ((selectedIndex + 1) % getItemCount());
    }
    
    /**
     * sets the selected position to the clicked item.
     *
     * @param view     view
     * @param position position of the item
     */
    @Override
    public void switchClick(View view, int position) {
        selectedIndex = position;
    }
    
    @Override
    public Context getContext() {
        // Needs a non-null container view.
        return getContainerView().getContext();
    }
    
}
