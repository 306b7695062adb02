/*
 * Base fragment for a list or grid of files that handles keyboard focus, pointer gestures, range
 * selection and hover tips. The adapter and the view come from getListAdapter and
 * getCurrentAdapterView, which both return null here, so the handlers that need them return early
 * until a subclass overrides them. Key events go to keyHandler, and the event* callbacks move
 * focusIndex through moveFocus or ListNavigationUtils, copy it into selectionManager, then call
 * refreshAdapter and scrollToPosition. Pointer gestures map coordinates to an IndexedView, treat
 * index -1 as empty space, and pass item clicks and long presses to the adapter's
 * MultiChoiceHelper. onCreate must run first because it creates keyHandler and selectionManager.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.MineFragmentProxy;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;
import com.hihonor.honorcloud.view.adapter.strongbox.MultiChoiceBaseAdapter;

import app.filepicker.ui.LocalFileBaseAdapter;

import app.select.KeyDispatcher;
import app.select.SelectionState;

import app.view.ViewUtil;

import app.view2.IndexedView;

import java.util.List;

import app.util3.HiDiskCommonUtil;

import app.filemanager.ui.FileDisplayUtils;
import app.filemanager.ui.ListNavigationUtils;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.strongbox.view.MultiChoiceHelper;
import app.common.CommonUtil;
import app.filemodel.BoxFileInfo;
import app.filemodel.LocalFileItem;
import app.file4.FileTypeResolver;
import app.feature.SpanLayoutHelper;
import com.hihonor.honorcloud.common.model.been.MimeType;
import filemanager.FileManagerConfig;
import app.config.AppState;
import app.tip.TipWindow;
import app.ui2.FindViewUtils;
import app.ui2.LayoutUtils;

public class BaseListViewFragment extends Fragment implements KeyEventListener, ItemOnHoverListener,
    GestureDetector.OnGestureListener, EditDisableMaskShower.EditDisableOtherObserver {
    /**
     * Anchor for keyboard range selection. updateFocusAndScroll moves it to focusIndex on
     * non-shift moves, a single click sets it to the clicked index, and a click on empty space
     * resets it to 0.
     */
    public int rangeStartPosition;

    /**
     * Anchor used by selectCheckedRange. It is set by single click, double click, long press and
     * Enter, but not by shift-click, so shift-clicks always extend from the last plain press.
     */
    public int pressedPosition;

    /**
     * Keeps addFooter from adding a second blank footer and lets removeFooter act only when one
     * was added.
     */
    public boolean footerAdded = false;

    /**
     * Lets one moveRight step advance focus even in a single-column view. moveRight clears it on
     * first use.
     */
    public boolean firstFocus = false;

    public CustomListView listView = null;

    public KeyDispatcher keyHandler;

    /**
     * -1 means no keyboard focus yet. moveDown treats any negative value as starting at 0, and a
     * right press in eventDpadPressing only moves focus while this is still -1.
     */
    public int focusIndex = -1;

    /**
     * Item count cached by enterFocusMode. moveDown, moveRight and moveFocus read this cache
     * rather than the adapter, so it stays stale until focus mode is entered again.
     */
    public int itemCount = 0;

    /**
     * True once keyboard focus mode has been entered. enterFocusMode posts focusFirstItem only
     * while it is false, and clearFocusState resets it.
     */
    public boolean focusEntered = false;

    public View headerView;

    public View footerView;

    public SelectionState selectionManager;

    /**
     * Set in onCreate and again in onConfigurationChanged. showBottomNavigation does nothing while
     * it is true.
     */
    public boolean isPortrait;

    /**
     * Created lazily by getShowTipHolder, then reused for every hover tip.
     */
    public ItemOnHoverListener.ShowTipHolder tipHolder;

    /**
     * Same as the three-argument form with isAddStack false.
     */
    public void switchFragment(Intent intent, int requestCode) {
        switchFragment(intent, requestCode, false);
    }

    /**
     * The flag is written into the intent only when the intent is non-null. The call is forwarded
     * only when the parent fragment is a MineFragmentProxy; otherwise nothing happens.
     */
    public void switchFragment(Intent intent, int requestCode, boolean isAddStack) {
        if (intent != null) {
            intent.putExtra("FRAGMENT_ADD_STACK", isAddStack);
        }

        if (getParentFragment() instanceof MineFragmentProxy) {
            ((MineFragmentProxy) getParentFragment()).switchFragment(intent, requestCode);
        }
    }

    /**
     * Same as the five-argument form with isAddStack false.
     */
    public void switchFragment(Intent intent, int requestCode, Fragment targetFragement,
        int targetRequestCode) {
        switchFragment(intent, requestCode, targetFragement, targetRequestCode, false);
    }

    /**
     * Works like the three-argument form but also passes a target fragment and request code to the
     * parent proxy. Under any other parent it does nothing.
     */
    public void switchFragment(Intent intent, int requestCode, Fragment targetFragement,
        int targetRequestCode, boolean isAddStack) {
        if (intent != null) {
            intent.putExtra("FRAGMENT_ADD_STACK", isAddStack);
        }

        if (getParentFragment() instanceof MineFragmentProxy) {
            ((MineFragmentProxy) getParentFragment()).switchFragment(intent, requestCode,
                targetFragement, targetRequestCode);
        }
    }

    /**
     * The hover drawable is applied when isExited is true, and the transparent one when it is
     * false.
     */
    @Override
    public void onHoverChangeBackground(View item, boolean isExited) {
        // if onHover item is checked ,we don't need set hover background.
        if (isPointOnSelectedItem(item)) {
            return;
        }
        // Looks up which layout the item uses. List rows get the hover drawable as their
        // background, grid cells get it as their foreground, and items with neither id are left
        // unchanged.
        View localListItem = item.findViewById(ResourceIds.box_local_list);
        View grid = item.findViewById(ResourceIds.box_local_grid);
        if (localListItem != null) {
            if (isExited) {
                item.setBackground(getResources().getDrawable(DrawableIds.hover_click_background, null));
            } else {
                item.setBackground(getResources().getDrawable(ColorIds.transparent, null));
            }
        } else if (grid != null) {
            if (isExited) {
                item.setForeground(getResources().getDrawable(DrawableIds.hover_click_background, null));
            } else {
                item.setForeground(getResources().getDrawable(DrawableIds.transparent_bg, null));
            }
        }
    }

    /**
     * Hit-tests the centre of the item view. For example, left 100 and width 50 give x = 100 + 25
     * = 125. The child found there is resolved to an adapter index, which is then checked in
     * selectionManager.
     */
    private boolean isPointOnSelectedItem(View item) {
        int eventX = item.getLeft() + (item.getWidth() >> 1);
        int eventY = item.getTop() + (item.getHeight() >> 1);
        IndexedView indexView = FindViewUtils.findChildAtPoint(getCurrentAdapterView(), eventX, eventY);
        if (selectionManager == null) {
            return false;
        }
        return selectionManager.isSelected(indexView.index);
    }

    /**
     * Always reports that the content fits on one page.
     */
    @Override
    public boolean isOverOnePage() {
        return false;
    }

    /**
     * Divides dividend by divisor, rounding up. For example, ceilDivide(4, 10) gives 3 and
     * ceilDivide(4, 8) gives 2. A zero divisor throws ArithmeticException.
     */
    public final int ceilDivide(int divisor, int dividend) {
        return dividend % divisor == 0 ? dividend / divisor : dividend / divisor + 1;
    }

    /**
     * Moves focus one row down in a grid of the given columns. For example, with 10 items, 4
     * columns and 3 rows, focus 7 gives 11; 11 is past the end but still in row 3, so focus clamps
     * to 9. From focus 9, 13 lands in row 4, so focus goes back to 9. With one column, 5 items and
     * cycling, focus 4 gives 5, which equals itemCount, so focus wraps to 0.
     */
    private void moveDown(ViewGroup gridView, int rowCount, int columns, boolean isCycle) {
        // IsCycle: 1 using cycle; 0 using auto drop to fit.
        int newIndex;
        if (focusIndex < 0) {
            newIndex = 0;
        } else {
            newIndex = focusIndex + columns;
        }
        this.focusIndex = newIndex;
        if (newIndex >= itemCount) {
            if ((newIndex == itemCount) && isCycle) {
                this.focusIndex = 0;
                return;
            }
            if (ceilDivide(columns, newIndex + 1) == rowCount) {
                this.focusIndex = itemCount - 1;
            } else {
                this.focusIndex -= columns;
            }
        }
    }

    /**
     * Used by type-to-find. It makes the position the only selected and focused item, redraws,
     * then scrolls it into view.
     */
    private void focusPosition(int adapterPosition) {
        selectionManager.selectOnly(adapterPosition);
        selectionManager.updateFocus(adapterPosition, true, true);
        refreshAdapter();
        restoreFocus();
    }

    /**
     * Reads the position from selectionManager rather than focusIndex. It does nothing when there
     * is no view or the position is negative.
     */
    private void restoreFocus() {
        AdapterView<?> view = getCurrentAdapterView();
        int position = selectionManager.getFocusPosition();
        if (view != null && position >= 0) {
            view.requestFocus();
            scrollToPosition(view, position);
        }
    }

    /**
     * Static entry point used by the delayed Runnable in onConfigurationChanged.
     */
    public static void restoreFocusOf(BaseListViewFragment self) {
        self.restoreFocus();
    }

    /**
     * Subclasses return the adapter that backs the view. Callers treat null as an empty list.
     */
    public BaseAdapter getListAdapter() {
        return null;
    }

    /**
     * Creates keyHandler and selectionManager. Methods that dereference selectionManager without a
     * null check, such as onSingleClick, focusPosition and clearFocusState, assume this has
     * already run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyHandler = new KeyDispatcher(this);
        selectionManager = new SelectionState();
        this.isPortrait =
            getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * For example, in a 4-column grid focus 5 becomes 4, and a negative focus becomes 0. In a
     * single-column view, or at index 0, focus mode is dropped through clearFocusState instead.
     * moveFocus only calls this when focusIndex > 0.
     */
    public void moveLeft(ViewGroup gridView, int columns) {
        if ((columns > 1) && (focusIndex != 0)) {
            int tmpCol = focusIndex;
            if (tmpCol <= 0) {
                tmpCol = 0;
            } else {
                tmpCol -= 1;
                focusIndex = tmpCol;
            }
            this.focusIndex = tmpCol;
            return;
        }
        clearFocusState();
    }

    /**
     * Steps one item forward, but only in multi-column grids or when firstFocus is set. At the
     * last item it wraps to 0 when isCycle is set and otherwise stays put. For example, with 10
     * items, focus 9 and cycling, focus becomes 0.
     */
    public void moveRight(ViewGroup gridView, int columns, boolean isCycle) {
        // Sets whether right button can loop
        if ((columns > 1) || firstFocus) {
            firstFocus = false;
            int tmpCol = focusIndex;
            if (tmpCol < itemCount - 1) {
                tmpCol++;
                focusIndex = tmpCol;
            } else {
                this.focusIndex = (isCycle ? 0 : (itemCount - 1));
            }
        }
    }

    /**
     * Moves up one row only if the result is non-negative. For example, with 4 columns, focus 2
     * would give -2, so it stays at 2.
     */
    public void moveUp(ViewGroup gridView, int columns) {
        int upNum = this.focusIndex - columns;
        if (upNum >= 0) {
            this.focusIndex = upNum;
        }
    }

    /**
     * Returns false without consuming the key when there is no view or no items. Otherwise it
     * advances with cycling; in a single column moveFocus turns this into a downward step.
     */
    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // enterFocusMode also refreshes itemCount, which moveFocus relies on.
        if (!enterFocusMode()) {
            return false;
        }
        AdapterView<?> adapterView = getCurrentAdapterView();
        moveFocus(View.FOCUS_RIGHT, adapterView, true);
        // false means the range anchor is moved to the new focus rather than the range being
        // extended.
        updateFocusAndScroll(false);
        return true;
    }

    /**
     * keyCode is compared against the View.FOCUS_* direction constants. Left and right are swapped
     * for right-to-left locales so that navigation follows the visual layout.
     */
    @Override
    public boolean eventDpadPressing(int keyCode) {
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }
        if (keyCode == View.FOCUS_RIGHT) {
            // A right press moves focus only while nothing is focused yet. Once focusIndex is set,
            // the key is consumed without moving.
            int lastIndex = focusIndex;
            if (lastIndex != -1) {
                return true;
            }
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, keyCode, true);
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, keyCode, false);
        }
        // After the move, the focused item becomes the only selected item.
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        updateFocusAndScroll(false);
        return true;
    }

    /**
     * Without shift, or while the drag line is inactive, the range anchor moves to the focus. With
     * shift and an active drag line, selection covers everything from the anchor to the focus.
     */
    public void updateFocusAndScroll(boolean isShiftKey) {
        AdapterView<?> currentListView = getCurrentAdapterView();
        if (currentListView != null && selectionManager != null) {
            if (!FileManagerConfig.isDragLineActive() || !isShiftKey) {
                rangeStartPosition = focusIndex;
            } else {
                updateRangeSelection(focusIndex);
            }
            refreshAdapter();
            scrollToPosition(currentListView, focusIndex);
            selectionManager.updateFocus(focusIndex, true, false);
        }
    }

    /**
     * Enter acts only when exactly one item is selected and it has a focus position. Every early
     * exit still returns true, so the key is consumed.
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // We donot support multi selection press enter to performItemclick
        AdapterView<?> adapterView = getCurrentAdapterView();
        BaseAdapter adapterSource = getListAdapter();
        if (adapterView == null || selectionManager == null || adapterSource == null) {
            return true;
        }
        if (selectionManager.selectedIds.size() != 1) {
            return true;
        }
        int position = selectionManager.getFocusPosition();
        if (position < 0) {
            return true;
        }
        // Turns the adapter position into a visible child index. For example, with first visible
        // position 20, position 23 maps to child 3. The child is null when the item is scrolled
        // off screen.
        View itemView = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
        if (itemView == null) {
            return true;
        }
        this.pressedPosition = position;
        return onEnterPressed(adapterView, adapterSource, itemView, position);
    }

    /**
     * Hook for subclasses to open the item. The default just consumes the key.
     */
    public boolean onEnterPressed(AdapterView<?> adapterView, BaseAdapter adapterSource, View itemView,
        int position) {
        return true;
    }

    /**
     * Returns true only when a view, a selectionManager and at least one item exist. focusEntered
     * is set before the item count is checked, so it stays true even when the list turns out to be
     * empty.
     */
    public boolean enterFocusMode() {
        AdapterView<?> adapterView = getCurrentAdapterView();
        if (adapterView == null || selectionManager == null) {
            return false;
        }
        if (!focusEntered) {
            // Posted only on the first entry after focusEntered was cleared.
            postRestoreFocus(adapterView);
        }
        focusEntered = true;
        adapterView.requestFocus();
        ViewUtil.disableFocusHighlight(adapterView.getFocusedChild());
        itemCount = getItemCount();
        if (itemCount <= 0) {
            return false;
        }
        // focusIndex is synced from selectionManager, so key moves continue from the last clicked
        // or focused item.
        int position = selectionManager.getFocusPosition();
        focusIndex = position;
        selectionManager.updateFocus(position, false, false);
        refreshAdapter();
        return true;
    }

    /**
     * new Handler() binds to the calling thread's Looper. focusFirstItem runs on that thread 10 ms
     * later.
     */
    public final void postRestoreFocus(ViewGroup adapterView) {
        new Handler().postDelayed(() -> focusFirstItem(adapterView), 10);
    }

    /**
     * When it runs, it acts only if the view has focus and focusEntered is false. In that case it
     * focuses position 0, redraws and scrolls there.
     */
    public final void focusFirstItem(ViewGroup adapterView) {
        int position = focusIndex;
        if (adapterView.hasFocus() && !focusEntered) {
            position = 0;
            focusIndex = position;
            selectionManager.updateFocus(position, true, false);
            refreshAdapter();
            scrollToPosition(adapterView, focusIndex);
        }
    }

    /**
     * Resets focus to 0, not -1, and releases view focus. Clearing focusEntered makes the next
     * enterFocusMode post focusFirstItem again.
     */
    public void clearFocusState() {
        AdapterView<?> adapterView = getCurrentAdapterView();
        if (adapterView == null) {
            return;
        }
        focusIndex = 0;
        selectionManager.updateFocus(0, false, false);
        refreshAdapter();
        adapterView.clearFocus();
        focusEntered = false;
    }

    /**
     * Consumes the right click with no action.
     */
    @Override
    public boolean onMouseRightClick(MotionEvent motionEvent) {
        return true;
    }

    /**
     * A ctrl-click is handled exactly like a plain single click.
     */
    @Override
    public boolean onCtrlSingleLeftClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        onSingleClick(event);
        return true;
    }

    /**
     * Clicks on empty space are consumed without effect. Range checking happens only while the
     * adapter's choice helper is in action mode, and runs from pressedPosition to the clicked
     * index.
     */
    @Override
    public boolean onShiftSingleLeftClick(MotionEvent motionEvent) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        IndexedView indexView = getItemAtPoint(x, y);
        if (isInValidChild(indexView.index)) {
            return true;
        }
        // The cast requires getListAdapter to return a MultiChoiceBaseAdapter or null; any other
        // type throws ClassCastException.
        MultiChoiceBaseAdapter adapterSource = (MultiChoiceBaseAdapter) getListAdapter();
        if (adapterSource != null && adapterSource.getChoiceHelper() != null
            && adapterSource.getChoiceHelper().isActionMode()) {
            selectCheckedRange(indexView.index);
            // view if was not focused,we set focus for it.
            selectionManager.selectOnly(indexView.index);
            selectionManager.updateFocus(indexView.index, true, false);
            // the shift-clicked item becomes the focus position for later key navigation
            focusIndex = indexView.index;
            refreshAdapter();
        }
        return true;
    }

    /**
     * A click on empty space clears the selection, redraws only when clearSelection returns true,
     * and resets the range anchor. A click on an item moves the anchor, the press anchor and the
     * focus there before the click is performed.
     */
    @Override
    public boolean onSingleClick(MotionEvent motionEvent) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        IndexedView touchedItem = getItemAtPoint(x, y);

        if (isInValidChild(touchedItem.index)) {
            // The selectionManager null check applies only on this path. The item path below
            // dereferences selectionManager directly.
            if (selectionManager != null && selectionManager.clearSelection()) {
                refreshAdapter();
            }
            rangeStartPosition = 0;
            return true;
        }
        selectionManager.clearSelection();
        rangeStartPosition = touchedItem.index;
        focusItem(touchedItem);
        pressedPosition = touchedItem.index;
        focusIndex = rangeStartPosition;
        selectionManager.updateFocus(rangeStartPosition, true, false);
        performItemClick(touchedItem);
        refreshAdapter();
        return true;
    }

    /**
     * Returns false, so down events are not consumed here.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Open tips are dismissed first. The selection is cleared and the item is clicked, but
     * focusIndex and rangeStartPosition are left unchanged.
     */
    @Override
    public boolean onDoubleClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) event.getX();
        int y = (int) event.getY();
        TipWindow.dismissAll();
        IndexedView indexedView = getItemAtPoint(x, y);
        if (isInValidChild(indexedView.index)) {
            return true;
        }
        selectionManager.clearSelection();
        pressedPosition = indexedView.index;
        performItemClick(indexedView);
        return true;
    }

    /**
     * The subclass hook onLongPressItem runs before the selection is cleared. The anchors and
     * focus are moved, and the outcome depends on the adapter's choice helper, with ctrl set to
     * false.
     */
    @Override
    public boolean onLongPress(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) event.getX();
        int y = (int) event.getY();
        IndexedView indexView = getItemAtPoint(x, y);
        if (isInValidChild(indexView.index)) {
            return true;
        }
        onLongPressItem(indexView.view, indexView.index);
        selectionManager.clearSelection();
        rangeStartPosition = indexView.index;
        pressedPosition = indexView.index;
        focusItem(indexView);
        return handleLongPressSelection(indexView, false);
    }

    /**
     * -1 is the index that getItemAtPoint and FindViewUtils return when no item is under the
     * point.
     */
    public boolean isInValidChild(int position) {
        return (position == -1);
    }

    /**
     * Asks the adapter directly. The itemCount field is only refreshed from this in
     * enterFocusMode.
     */
    public int getItemCount() {
        if (getListAdapter() == null) {
            return 0;
        }
        return getListAdapter().getCount();
    }

    /**
     * Get the object of the event located in the event point inside the listview.
     *
     * @param x
     * current individual coordinates
     * @param y
     * vertical coordinates of the current
     */
    public IndexedView getItemAtPoint(int x, int y) {
        // With no adapter or no adapter view, returns the -1 sentinel with a null view so callers
        // can test it with isInValidChild.
        if (getListAdapter() == null) {
            return new IndexedView(-1, null);
        }
        if (getCurrentAdapterView() != null) {
            return FindViewUtils.findChildAtPoint(getCurrentAdapterView(), x, y);
        }
        return new IndexedView(-1, null);
    }

    /**
     * Landscape removes the blank footer; any other orientation adds it.
     */
    public void updateFooter(boolean isLandscap) {
        if (isLandscap) {
            removeFooter(listView);
        } else {
            addFooter(listView);
        }
    }

    /**
     * Does nothing in split mode or when a footer is already present.
     */
    public void addFooter(CustomListView listview) {
        if (listview == null) {
            return;
        }

        // add a blank view as footer
        if (!footerAdded && !LayoutUtils.splitModeEnabled) {
            // Inflated against the list without attaching, so addFooterView does the attaching.
            // The false argument there makes the footer unselectable.
            footerView = LayoutInflater.from(getActivity())
                .inflate(LayoutIds.footer_blank_view, listview, false);
            listview.addFooterView(footerView, null, false);
            listview.setFooterDividersEnabled(false);
            footerView.setOnClickListener(null);
            footerAdded = true;
        }
    }

    /**
     * A no-op unless addFooter added a footer. After removal, addFooter may add one again.
     */
    public void removeFooter(CustomListView listview) {
        if (listview == null) {
            return;
        }
        if (footerAdded && (footerView != null)) {
            listview.removeFooterView(footerView);
            footerAdded = false;
        }
    }

    /**
     * Unlike addFooter there is no guard, so each call inflates and adds another header.
     */
    public void addHeader(CustomListView listview) {
        if (listview == null) {
            return;
        }
        headerView = LayoutInflater.from(getActivity())
            .inflate(LayoutIds.prefrence_view_title, listview, false);
        listview.addHeaderView(headerView, null, false);
        listview.setHeaderDividersEnabled(false);
        headerView.setOnClickListener(null);
    }

    /**
     * Blocks focus on the list and all its children, and turns off the focus highlight.
     */
    public void disableListViewFocus(com.hihonor.android.widget.ListView view) {
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtil.disableFocusHighlight(view);
        view.setFocusable(false);
    }

    /**
     * Type-to-find searches the file list from the current focus position for an item matching the
     * typed character and focuses it. The key is consumed even when nothing matches or
     * selectionManager is null.
     */
    @Override
    public boolean eventKeyLettersOrDigitPressed(KeyEvent event) {
        if (selectionManager == null) {
            return true;
        }
        char c = LayoutUtils.getCharForKey(event);

        List list = getFileBeanList();

        int position = FileDisplayUtils.findIndexByInitial(c, list,
            selectionManager.getFocusPosition());
        if (position >= 0) {
            focusPosition(position);
        }
        return true;
    }

    // If using grid view, we need get the number of columns
    @SuppressLint({"NewApi", "MagicNewApi"})
    public int getColumnCount(ViewGroup list) {
        // Grids take their span count from SpanLayoutHelper; every other view counts as one
        // column.
        if (list instanceof HwGridView) {
            return SpanLayoutHelper.calcGridLayout(getActivity(), false).getSpanCount();
        } else {
            return 1;
        }
    }

    /**
     * rowCount comes from the cached itemCount. For example, 10 items in 4 columns give 3 rows.
     * With one column and cycling, as with Tab, every direction becomes a downward step. Up and
     * left are ignored at index 0 or below.
     */
    public void moveFocus(int keyCode, ViewGroup gridView, boolean isCycle) {
        // with a single column every move is handled as a move down
        int columnCount = getColumnCount(gridView);
        int rowCount = ceilDivide(columnCount, itemCount);
        if ((columnCount == 1) && isCycle) {
            keyCode = View.FOCUS_DOWN;
        }
        switch (keyCode) {
            case View.FOCUS_DOWN:
                moveDown(gridView, rowCount, columnCount, isCycle);
                break;
            case View.FOCUS_UP:
                if (focusIndex > 0) {
                    moveUp(gridView, columnCount);
                }
                break;
            case View.FOCUS_LEFT:
                if (focusIndex > 0) {
                    moveLeft(gridView, columnCount);
                }
                break;
            case View.FOCUS_RIGHT:
                moveRight(gridView, columnCount, isCycle);
                break;
            default:
                break;
        }
    }

    /**
     * The action bar is resolved through LayoutUtils for the hosting activity and this fragment.
     */
    public ActionBar getActionBar() {
        return LayoutUtils.getActionBarFor(getActivity(), this);
    }

    /**
     * Outside action mode, every position between rangeStartPosition and newFocus inclusive is
     * selected and all others are deselected. For example, an anchor of 2 and focus 5 select 2 to
     * 5. In action mode it checks items from pressedPosition instead.
     */
    public void updateRangeSelection(int newFocus) {
        MultiChoiceBaseAdapter adapterSource = (MultiChoiceBaseAdapter) getListAdapter();
        if (adapterSource == null) {
            return;
        }
        if (!adapterSource.getChoiceHelper().isActionMode()) {
            for (int selPos = 0; selPos < getItemCount(); selPos++) {
                if (selPos <= Math.max(rangeStartPosition, newFocus) && selPos >= Math
                    .min(rangeStartPosition, newFocus) && !isInValidChild(selPos)) {
                    selectionManager.setSelected(selPos, true);
                } else {
                    selectionManager.setSelected(selPos, false);
                }
            }
        } else {
            selectCheckedRange(newFocus);
        }
    }

    /**
     * Checks items between pressedPosition and newFocus inclusive and unchecks the rest. Only
     * LocalFileItem entries that are folders are touched; null or non-folder items keep their
     * state. Adapter items must be LocalFileItem or null, or the cast throws. The local itemCount
     * comes from the adapter, not from the cached field.
     */
    public void selectCheckedRange(int newFocus) {
        MultiChoiceBaseAdapter currentAdapter = (MultiChoiceBaseAdapter) getListAdapter();
        if (currentAdapter == null) {
            return;
        }
        int startPos = Math.min(pressedPosition, newFocus);
        int endPos = Math.max(pressedPosition, newFocus);
        int itemCount = currentAdapter.getCount();
        for (int selPos = 0; selPos < itemCount; selPos++) {
            LocalFileItem itemAtPosition = ((LocalFileItem) currentAdapter.getItem(selPos));
            if (itemAtPosition == null || !itemAtPosition.isFolder()) {
                continue;
            }
            if ((selPos <= Math.max(startPos, endPos)) && (selPos >= Math.min(startPos, endPos))) {
                // Toggles only when the state differs, then redraws once after the loop.
                if (!currentAdapter.isChecked(selPos)) {
                    currentAdapter.setItemChecked(selPos, true);
                }
            } else {
                if (currentAdapter.isChecked(selPos)) {
                    currentAdapter.setItemChecked(selPos, false);
                }
            }
        }
        currentAdapter.notifyDataSetChanged();
    }

    /**
     * Drag is not supported here: isDrag reports false, and startDrag and cancelDrag do nothing.
     */
    @Override
    public boolean isDrag(MotionEvent event) {
        return false;
    }

    @Override
    public void startDrag(int x, int y) {
    }

    @Override
    public void cancelDrag() {
    }

    /**
     * Negative positions and a null view are ignored.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void scrollToPosition(ViewGroup listView, int position) {
        if ((listView == null) || (position < 0)) {
            return;
        }
        if (listView instanceof HwGridView) {
            // For a grid, finds the row of the target and the row of the last visible item. For
            // example, with 4 columns, position 10 is in row 3; if the last visible position is
            // 11, also row 3, the selection jumps one row past the first visible item before the
            // smooth scroll.
            int numColumns = getColumnCount(listView);
            int newRowNumber = ceilDivide(numColumns, (position + 1));
            int firstPosition = ((HwGridView) listView).getFirstVisiblePosition();
            int newLastPosition = ((HwGridView) listView).getLastVisiblePosition();
            int newLastRowNumber = ceilDivide(numColumns, (newLastPosition + 1));
            if (newRowNumber == newLastRowNumber) {
                ((HwGridView) listView).setSelection(numColumns + firstPosition);
            }
            ((HwGridView) listView).smoothScrollToPosition(position);
        } else if (listView instanceof com.hihonor.android.widget.ListView) {
            int firstVisibleItem = ((com.hihonor.android.widget.ListView) listView).getFirstVisiblePosition();
            int lastVisibleItem = ((com.hihonor.android.widget.ListView) listView).getLastVisiblePosition();
            // For a list, position 0 always jumps to the top. Other positions scroll only when
            // they are at or beyond the first or last visible item; positions strictly inside the
            // visible range cause no scroll.
            if (position == 0) {
                ((com.hihonor.android.widget.ListView) listView).setSelection(position);
                ((com.hihonor.android.widget.ListView) listView).smoothScrollToPosition(position);
            } else if ((position >= lastVisibleItem) || (position <= firstVisibleItem)) {
                if (position >= lastVisibleItem) {
                    // Places the target about one row above the bottom edge, using the height of
                    // the first visible child as the row height.
                    int firstChildHeight = getFirstChildHeight(((AbsListView) listView));
                    ((AbsListView) listView)
                        .setSelectionFromTop(position, listView.getHeight() - firstChildHeight);
                }
                if (position <= firstVisibleItem) {
                    ((com.hihonor.android.widget.ListView) listView).setSelection(position);
                }
                ((com.hihonor.android.widget.ListView) listView).smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Returns 0 when the list has no children.
     */
    public int getFirstChildHeight(AbsListView listView) {
        int height = 0;
        View view = listView.getChildAt(0);
        if (view == null) {
            return height;
        }
        height = view.getHeight();
        return height;
    }

    /**
     * Created on first use with the current context.
     */
    @Override
    public ItemOnHoverListener.ShowTipHolder getShowTipHolder() {
        if (tipHolder == null) {
            tipHolder = new ItemOnHoverListener.ShowTipHolder(getContext());
        }
        return tipHolder;
    }

    @Override
    public boolean isNeedShowTip(View view) {
        return true;
    }

    /**
     * Hit-tests the centre of the hovered view. A tip is built only when the adapter item there is
     * a BoxFileInfo; otherwise, or with no adapter, it returns null.
     */
    @Override
    public View getTipView(View touchedView) {
        Adapter listAdapter = getListAdapter();
        if (listAdapter == null) {
            return null;
        }
        int x = touchedView.getLeft() + (touchedView.getWidth() >> 1);
        int y = touchedView.getTop() + (touchedView.getHeight() >> 1);
        IndexedView indexedView = FindViewUtils.findChildAtPoint(getCurrentAdapterView(), x, y);
        Object object = listAdapter.getItem(indexedView.index);
        if (object instanceof BoxFileInfo) {
            BoxFileInfo bean = (BoxFileInfo) object;
            View tipView =
                LayoutInflater.from(getContext()).inflate(LayoutIds.file_item_tip, null);
            bindFileTipView(tipView, bean);
            return tipView;
        }
        return null;
    }

    /**
     * The type row is hidden when no type name can be resolved, and the path text is left
     * unchanged when getPathDisplay returns null.
     */
    public final void bindFileTipView(View container, BoxFileInfo bean) {
        TextView fileType = container.findViewById(ResourceIds.file_type_content);
        TableRow typeContainer = container.findViewById(ResourceIds.file_type_row);
        TextView fileSize = container.findViewById(ResourceIds.file_size_content);
        TextView modifyTime = container.findViewById(ResourceIds.file_modify_time_content);
        TextView filePath = container.findViewById(ResourceIds.file_path_content);
        String typeText = getFileTypeName(bean.getOrignPath());
        if (typeText != null) {
            fileType.setText(typeText);
        } else {
            typeContainer.setVisibility(View.GONE);
        }
        // The size is formatted with the activity held by AppState, not this fragment's context.
        String sizeValue = CommonUtil.formatFileSize(
            AppState.getCurrentActivity(), HiDiskCommonUtil.identity(bean.getOrignSize()));
        fileSize.setText(sizeValue);
        String dateText = TimeUtil.formatLocalizedDateTime(bean.getOrignLastModified());
        modifyTime.setText(dateText);
        String pathText = getPathDisplay(bean.getOrignPath());
        if (pathText != null) {
            filePath.setText(pathText);
        }
    }

    /**
     * Returns null while the fragment has no context. A type without a MIME string falls back to
     * the localized unknown label, and the result is wrapped for right-to-left display when
     * needed.
     */
    public final String getFileTypeName(String path) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        MimeType type = FileTypeResolver.getFileType(path, false);
        String typeName = type.getMimeType() == null
            ? AppManager.getInstance().getContext().getString(StringResources.unknown) : type.getMimeType();
        if (CommonUtil.isRtlLocale(context)) {
            typeName = HiDiskCommonUtil.wrapRtl(context, typeName);
        }
        return typeName;
    }

    /**
     * System paths are shown as a localized title; that is null while the fragment has no context.
     * Other paths go through FileDisplayUtils.
     */
    public final String getPathDisplay(String path) {
        if (AppState.isSystemPath(path)) {
            Context context = getContext();
            return context != null ? context.getString(StringResources.title_system_file) : null;
        }
        return FileDisplayUtils.resolvePath(path);
    }

    /**
     * Subclasses return the list or grid being shown. Null makes most focus and gesture handlers
     * return early.
     */
    public AdapterView<?> getCurrentAdapterView() {
        return null;
    }

    /**
     * Returns false when there is no adapter or choice helper. Otherwise the pressed item becomes
     * the only selected item. In action mode with choice enabled, the item's check is toggled and
     * true is returned; otherwise the helper's onItemLongClick result is returned.
     */
    public boolean handleLongPressSelection(IndexedView touchedItem, boolean isCtrl) {
        MultiChoiceBaseAdapter multiChoiceBaseAdapter = (MultiChoiceBaseAdapter) getListAdapter();
        if (multiChoiceBaseAdapter == null) {
            return false;
        }
        MultiChoiceHelper choiceHelper = multiChoiceBaseAdapter.getChoiceHelper();
        if (choiceHelper == null) {
            return false;
        }
        selectionManager.selectOnly(pressedPosition);
        if (choiceHelper.isActionMode() && isChoiceEnabled()) {
            choiceHelper.checkItem(getCurrentAdapterView(), touchedItem.index,
                isCtrl);
            return true;
        }
        return choiceHelper.onItemLongClick(getCurrentAdapterView(), touchedItem.view,
            touchedItem.index, multiChoiceBaseAdapter.getItemId(touchedItem.index));
    }

    /**
     * Hook for subclasses; returning false makes long presses in action mode go to
     * onItemLongClick.
     */
    public boolean isChoiceEnabled() {
        return true;
    }

    /**
     * Hook called on long press before the selection is cleared.
     */
    public void onLongPressItem(View item, int position) {
    }

    /**
     * Arms the one-time step that lets moveRight work in a single-column view.
     */
    public void setFirstFocus(boolean isFirstFocus) {
        firstFocus = isFirstFocus;
    }

    /**
     * Only on tablets. The list's parent is cast to View and all its padding is set to 0.
     */
    public void setTableViewPadding() {
        if (HiDiskCommonUtil.isTablet()) {
            View parentView = listView;
            if (parentView != null) {
                View vGroup = (View) parentView.getParent();
                vGroup.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * The footer and padding updates run only when the activity supports orientation changes.
     * isPortrait is updated before showBottomNavigation so that it sees the new orientation. Focus
     * is restored 10 ms later through a Handler on this thread.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (HiDiskBaseActivity.isSupportOrientation()) {
            updateFooter(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            setTableViewPadding();
        }
        isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        if (EditDisableMaskShower.getInstance().isMaskShowing()) {
            showBottomNavigation(getActivity(), false);
        }
        EditDisableMaskShower.getInstance().onConfigurationChanged(newConfig);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreFocusOf(BaseListViewFragment.this);
            }
        }, 10);
    }

    /**
     * Has no effect in portrait.
     */
    public void showBottomNavigation(Context context, boolean visible) {
        if (isPortrait) {
            return;
        }
        LayoutUtils.updateNavigationState(context, visible);
    }

    /**
     * Focus moves to the item before the choice helper handles the click. The view is redrawn even
     * when there is no helper.
     */
    public void performItemClick(IndexedView touchedItem) {
        MultiChoiceBaseAdapter multiChoiceBaseAdapter = (MultiChoiceBaseAdapter) getListAdapter();
        selectionManager.updateFocus(touchedItem.index, true, false);
        if (multiChoiceBaseAdapter != null) {
            MultiChoiceHelper choiceHelper = multiChoiceBaseAdapter.getChoiceHelper();
            if (choiceHelper != null) {
                choiceHelper.onItemClick(getCurrentAdapterView(), touchedItem.view,
                    touchedItem.index,
                    multiChoiceBaseAdapter.getItemId(touchedItem.index));
            }
        }
        refreshAdapter();
    }

    /**
     * Requests view focus and marks the item as focused. No selection is changed and nothing is
     * redrawn.
     */
    public void focusItem(IndexedView touchedItem) {
        AdapterView<?> listView = getCurrentAdapterView();
        if (listView != null && selectionManager != null) {
            listView.requestFocus();
            selectionManager.updateFocus(touchedItem.index, true, true);
        }
    }

    /**
     * getListAdapter is called twice, so an override should return the same adapter each time.
     */
    public void refreshAdapter() {
        if (getListAdapter() != null) {
            getListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns false, without consuming the key, until onCreate has created keyHandler.
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Returns false, without consuming the key, until onCreate has created keyHandler.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * Get a display list window data source.
     */
    public List getFileBeanList() {
        // Only the two known adapter types expose their data; any other adapter gives null, which
        // eventKeyLettersOrDigitPressed passes on to FileDisplayUtils.
        BaseAdapter adapter = getListAdapter();
        if (adapter instanceof AbsBoxFileViewAdapter) {
            return ((AbsBoxFileViewAdapter) adapter).getData();
        } else if (adapter instanceof LocalFileBaseAdapter) {
            return ((LocalFileBaseAdapter) adapter).getData();
        }
        return null;
    }
}
