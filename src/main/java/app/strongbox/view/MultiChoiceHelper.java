/*
 * Drives multi-select on a list. attach makes this object the view's click, long-click and scroll
 * listener and installs the adapter; clicks and checkbox toggles then change selection. Selection
 * lives in two places: selectedIds, changed by select, unselect and the select-all and clear
 * methods, and the adapter's own checked state, which checkItem writes and bindCheckBox reads.
 * Each selectedIds mutator except clearSelectedIds refreshes the adapter, reports the new count to
 * callback and makes an accessibility announcement. saveState and restoreState move selectedIds
 * through a Bundle under one shared key.
 */
package app.strongbox.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;
import com.hihonor.honorcloud.view.adapter.strongbox.MultiChoiceBaseAdapter;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.filemodel.PickMode;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import app.res3.AttrRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.StyleResources;
import app.res3.StyleableRes2;
import app.log3.FileLog;
import app.common.CommonUtil;
import app.file3.CommonFileHelper;
import strongbox.ImageLoader;

public class MultiChoiceHelper implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener {
    public AdapterView<? super MultiChoiceBaseAdapter> adapterView;
    public BaseAdapter adapter;
    /**
     * When true, rows show their checkbox, SELECT-mode taps toggle items, and long clicks are
     * consumed with no effect.
     */
    public boolean actionMode = false;
    public boolean longClickEnabled;
    /**
     * While true, onCheckedChanged ignores checkbox toggles, so checkbox state can change without
     * touching selectedIds.
     */
    public boolean ignoreCheckedChange = false;
    /**
     * Stays null until it is set directly or loadStyleAttributes fills it from the theme.
     * onItemClick switches on this enum, which throws NullPointerException if it is still null.
     */
    public PickMode clickMode = null;
    public MultiChoiceCallback callback;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * Holds list positions rather than adapter item IDs: the select-all and clear loops add and
     * remove the values 0 to count-1.
     */
    public Set<Long> selectedIds = new HashSet<>();
    /**
     * Holds the result of the latest hasCheckBox call and is null until that method first runs.
     */
    public Boolean lastHasCheckBox;

    /**
     * The adapter must also be an IMultiChoiceAdapter and a MultiChoiceBaseAdapter, because
     * checkItem, bindCheckBox, isSelectable and onScrollStateChanged cast it to those types.
     */
    public MultiChoiceHelper(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setClickMode(PickMode clickMode) {
        this.clickMode = clickMode;
    }

    public void setCallback(MultiChoiceCallback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setActionMode(boolean actionMode) {
        this.actionMode = actionMode;
    }

    /**
     * Only positions below adapter.getCount() are removed. Example: with count 3 and selectedIds
     * {1, 5}, the loop removes 1 and leaves {5}, so getSelectedCount then reports 1.
     */
    public void clearSelection() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (isSelected((long) i)) {
                selectedIds.remove(Long.valueOf((long) i));
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
        // Uses AppManager's context rather than getContext(), which returns null before attach.
        CommonUtil.announceForAccessibility(AppManager.getInstance().getContext().getString(StringResources.no_checked));
    }

    /**
     * exceptionIds must not be null. Example: with count 4, selection {0, 2, 3} and exceptions
     * {2}, positions 0 and 3 are removed, leaving {2}.
     */
    public void clearSelectionExcept(Set<Long> exceptionIds) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (!exceptionIds.contains(Long.valueOf((long) i)) && isSelected((long) i)) {
                selectedIds.remove(Long.valueOf((long) i));
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
        CommonUtil.announceForAccessibility(AppManager.getInstance().getContext().getString(StringResources.no_checked));
    }

    /**
     * Removing an ID that is absent still refreshes the adapter, notifies callback and announces.
     */
    public void unselect(long id) {
        selectedIds.remove(Long.valueOf(id));
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
        CommonUtil.announceForAccessibility(AppManager.getInstance().getContext().getString(StringResources.no_checked));
    }

    /**
     * Returns true without any change when the item is not checkable, and false after changing it.
     * replaceAll forces the item to checked; otherwise the item toggles. isItemCheckable receives
     * the raw position, while isChecked and setItemChecked receive the header-adjusted ID.
     * Example: with two headers, position 5 becomes ID 3.
     */
    public boolean checkItem(AdapterView<?> parent, int originalPosition, boolean replaceAll) {
        IMultiChoiceAdapter iadapter = (IMultiChoiceAdapter) adapter;
        if (!iadapter.isItemCheckable(originalPosition)) {
            return true;
        }
        long id = toItemId(toPosition(parent, originalPosition));
        boolean origChecked = iadapter.isChecked(id);
        if (replaceAll) {
            iadapter.setItemChecked(id, true);
        } else {
            iadapter.setItemChecked(id, !origChecked);
        }
        return false;
    }

    /**
     * With count 0 nothing is added, but the refresh, callback and announcement still run.
     */
    public void selectAll() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (!isSelected((long) i)) {
                selectedIds.add(Long.valueOf((long) i));
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
        CommonUtil.announceForAccessibility(AppManager.getInstance().getContext().getString(StringResources.checked));
    }

    public void selectAllExcept(Set<Long> exceptionIds) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (!exceptionIds.contains(Long.valueOf((long) i)) && !isSelected((long) i)) {
                selectedIds.add(Long.valueOf((long) i));
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
        CommonUtil.announceForAccessibility(AppManager.getInstance().getContext().getString(StringResources.checked));
    }

    /**
     * Adding an ID that is already present leaves the set unchanged, but the refresh, callback and
     * announcement still run.
     */
    public void select(long id) {
        selectedIds.add(Long.valueOf(id));
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
        CommonUtil.announceForAccessibility(AppManager.getInstance().getContext().getString(StringResources.checked));
    }

    /**
     * Unlike clearSelection, this removes every ID, including ones beyond the adapter count. It
     * does no refresh, callback or announcement.
     */
    public void clearSelectedIds() {
        selectedIds.clear();
    }

    // Subtracts the list's header views from the position.
    @SuppressLint({"NewApi", "MagicNewApi"})
    public final int toPosition(AdapterView<?> parent, int originalPosition) {
        // A parent other than CustomListView, or one with no header views, gets originalPosition
        // back unchanged.
        ListView customListView = null;
        if (parent instanceof CustomListView) {
            customListView = (CustomListView) parent;
        }
        if (customListView == null || customListView.getHeaderViewsCount() <= 0) {
            return originalPosition;
        }
        return originalPosition - customListView.getHeaderViewsCount();
    }

    public final void onOpenAction() {
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public Set<Long> getSelectedIds() {
        // Returns a copy, so callers can change the result without altering this helper's
        // selection.
        return new HashSet<>(selectedIds);
    }

    /**
     * Returns null until attach sets adapterView.
     */
    public Context getContext() {
        AdapterView<? super MultiChoiceBaseAdapter> view = adapterView;
        if (view != null) {
            return view.getContext();
        }
        return null;
    }

    public PickMode getClickMode() {
        return clickMode;
    }

    public MultiChoiceCallback getCallback() {
        return callback;
    }

    /**
     * Binds only rows that are ViewGroups with a box_local_cb child; any other view is returned
     * untouched. Each call also updates lastHasCheckBox.
     */
    public View getView(int position, View target) {
        if (hasCheckBox(target)) {
            bindCheckBox(position, (ViewGroup) target);
        }
        return target;
    }

    /**
     * Does nothing when getContext() is null. The theme integer indexes PickMode.values(),
     * defaulting to SELECT's ordinal, so it must be a valid ordinal. A clickMode that is already
     * set is kept. The TypedArray is recycled because it is pooled.
     */
    public final void loadStyleAttributes() {
        Context context = getContext();
        if (context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(null, StyleableRes2.MultiChoiceAdapter, AttrRes.box_multiChoiceAdapterStyle, StyleResources.MultiChoiceAdapter_DefaultSelectedItemStyle);
            if (clickMode == null) {
                clickMode = PickMode.values()[typedArray.getInt(StyleableRes2.MultiChoiceAdapter_box_itemClickInActionMode, PickMode.SELECT.ordinal())];
            }
            typedArray.recycle();
        }
    }

    /**
     * The position tag lets onCheckedChanged map a toggle back to its row. The checked state is
     * read from the adapter, not from selectedIds. A hidden checkbox jumps its drawables to their
     * final state, so no transition plays when it is shown again.
     */
    public final void bindCheckBox(int position, ViewGroup target) {
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(target, ResourceIds.box_local_cb);
        boolean origChecked = ((MultiChoiceBaseAdapter) adapter).isChecked(position);
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setChecked(origChecked, false);
        if (actionMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.jumpDrawablesToCurrentState();
        }
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(Long.valueOf(id));
    }

    public void setSelected(long id, boolean selected) {
        if (selected) {
            select(id);
        } else {
            unselect(id);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checkbox whose tag is null is ignored. Otherwise the tag set by bindCheckBox is
        // treated as a position and routed through select or unselect.
        if (!ignoreCheckedChange) {
            Integer pos = (Integer) buttonView.getTag();
            if (pos != null) {
                setSelected((long) pos.intValue(), isChecked);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileLog.debug("MultiChoiceHelper", "onItemClick " + position);
        // In SELECT mode, a selectable item returns early without reaching itemClickListener, and
        // it toggles only in action mode; so SELECT outside action mode does nothing for it. An
        // unselectable item falls through to the listener. OPEN runs onOpenAction and then the
        // listener; other modes go straight to the listener.
        switch (clickMode) {
            case SELECT:
                if (!isSelectable(position)) {
                    break;
                }
                if (actionMode) {
                    checkItem(parent, position, false);
                }
                return;
            case OPEN:
                onOpenAction();
                break;
            default:
                break;
        }
        AdapterView.OnItemClickListener onItemClickListener = itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int originalPosition, long id) {
        FileLog.debug("MultiChoiceHelper", "onItemLongClick " + originalPosition);
        // After a listener handles a long click, the pressed item is forced to checked. With no
        // listener, the click is consumed only when long-click is disabled; returning false lets
        // the view's default long-click handling run.
        if (actionMode) {
            return true;
        }
        AdapterView.OnItemLongClickListener onItemLongClickListener = itemLongClickListener;
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(parent, view, originalPosition, id);
            checkItem(parent, originalPosition, true);
            return true;
        } else if (!isLongClickEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling pauses image loading. Idle also refreshes the list so rows shown during the
        // fling get fully bound.
        if (scrollState == SCROLL_STATE_IDLE) {
            ((MultiChoiceBaseAdapter) adapter).setScrolling(false);
            ImageLoader.getInstance().resume();
            // This runs on every transition to idle, so the thumbnail pools are shut down after
            // each scroll ends.
            CommonFileHelper.shutdownThumbnailThreadPools();
            adapter.notifyDataSetChanged();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ((MultiChoiceBaseAdapter) adapter).setScrolling(false);
            ImageLoader.getInstance().resume();
        } else if (scrollState == SCROLL_STATE_FLING) {
            ((MultiChoiceBaseAdapter) adapter).setScrolling(true);
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public boolean isLongClickEnabled() {
        return longClickEnabled;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    /**
     * Receives a raw view position, without header adjustment.
     */
    public final boolean isSelectable(int position) {
        return ((MultiChoiceBaseAdapter) adapter).isItemCheckable(position);
    }

    public boolean isActionMode() {
        return actionMode;
    }

    /**
     * A view with the box_local_cb ID must be an HwCheckBox, since the found child is cast to that
     * type.
     */
    public final boolean hasCheckBox(View target) {
        if (!(target instanceof ViewGroup)) {
            lastHasCheckBox = false;
        } else if (((HwCheckBox) ViewUtil.findChildView((ViewGroup) target, ResourceIds.box_local_cb)) == null) {
            lastHasCheckBox = false;
        } else {
            lastHasCheckBox = true;
        }
        return lastHasCheckBox.booleanValue();
    }

    /**
     * Reports selectedIds.size(); checked state written only through checkItem does not change
     * this count.
     */
    public final void notifySelectionChanged() {
        int count = getSelectedCount();
        MultiChoiceCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onItemSelectedChange(count);
        }
    }

    /**
     * Position and item ID are the same value here; toPosition handles the header offset before
     * this call.
     */
    public long toItemId(int position) {
        return (long) position;
    }

    /**
     * A null Bundle leaves the selection untouched, while a Bundle without the key clears it,
     * because getLongArray then returns null.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            long[] ids = savedInstanceState.getLongArray("mca__selection");
            selectedIds.clear();
            if (ids != null) {
                for (long id : ids) {
                    selectedIds.add(Long.valueOf(id));
                }
            }
        }
    }

    /**
     * Array order follows HashSet iteration, which has no fixed order. Only membership matters,
     * because restoreState loads the array back into a set.
     */
    public void saveState(Bundle outState) {
        long[] ids = new long[selectedIds.size()];
        Iterator<Long> iterator = selectedIds.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            ids[i] = iterator.next().longValue();
            i++;
        }
        outState.putLongArray("mca__selection", ids);
    }

    /**
     * adapterView is assigned first because loadStyleAttributes reads its context. In split mode
     * the long-click listener is not registered, so onItemLongClick never runs. In action mode
     * callback receives the current count as soon as attach finishes.
     */
    public void attach(AdapterView<? super BaseAdapter> adapterView) {
        this.adapterView = adapterView;
        if (!LayoutUtils.splitModeEnabled) {
            adapterView.setOnItemLongClickListener(this);
        }
        adapterView.setOnItemClickListener(this);
        if (adapterView instanceof AbsListView) {
            ((AbsListView) adapterView).setOnScrollListener(this);
        }
        adapterView.setAdapter(adapter);
        loadStyleAttributes();
        if (actionMode) {
            notifySelectionChanged();
        }
    }
}
