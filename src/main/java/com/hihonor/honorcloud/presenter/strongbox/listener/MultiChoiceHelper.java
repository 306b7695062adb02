/*
 * Keeps the multi-select state for a strongbox list as a set of selected ids, where an id is the
 * item's adapter position. setAdapterView makes this object the view's click, long-click and
 * scroll listener and attaches the owning adapter, and the adapter calls getView for each row so
 * that the row's checkbox matches that set. Each single or bulk selection change refreshes the
 * adapter, reports the new count to the MultiChoiceCallback and passes a checked or unchecked
 * string to CommonUtil.cavvReport. Taps either open an item or toggle its selection depending on
 * the ItemClickPolicy, and fling scrolling pauses image loading until scrolling settles.
 */
package com.hihonor.honorcloud.presenter.strongbox.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.model.strongbox.been.ItemClickPolicy;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;
import com.hihonor.honorcloud.presenter.strongbox.logic.ImageLoader;
import com.hihonor.honorcloud.view.adapter.strongbox.MultiChoiceBaseAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 多选帮助者，该类设计为抽离出原Adapter对多选模式的处理
 */
public class MultiChoiceHelper implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener {
    protected static final String TAG = "MultiChoiceHelper";
    /**
     * Bundle key under which save writes the selected ids and
     * restoreSelectionFromSavedInstanceState reads them.
     */
    private static final String BUNDLE_SAVE_STATE = "mca__selection";

    private AdapterView<? super MultiChoiceBaseAdapter> mAdapterView;
    private BaseAdapter mOwnerAdapter;

    /**
     * Selected ids; positionToSelectionHandle returns the position unchanged and the check-all
     * loops use indexes, so an id here equals an adapter position after header rows are
     * subtracted.
     */
    private Set<Long> mCheckedItems = new HashSet<Long>();

    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemLongClickListener mItemLongClickListener;

    private MultiChoiceCallback mMultiCallBack;
    private boolean mIgnoreLongClickListener;
    /**
     * Holds the result of the most recent itemIncludesCheckBox check.
     */
    private Boolean mIncludesCheckBox;
    private boolean mIgnoreCheckedListener = false;

    private ItemClickPolicy itemClickPolicy = null;

    /**
     * Whether selection mode is on; it controls checkbox visibility and whether taps toggle
     * selection.
     */
    private boolean mIsStartMutiMode = false;

    public MultiChoiceHelper(BaseAdapter ownerAdapter) {
        mOwnerAdapter = ownerAdapter;
    }

    public void setAdapterView(AdapterView<? super BaseAdapter> adapterView) {
        mAdapterView = adapterView;
        // In split mode no long-click listener is installed, so long presses do not reach this
        // helper.
        if (!SplitUtils.isSplitMode) {
            adapterView.setOnItemLongClickListener(this);
        }
        adapterView.setOnItemClickListener(this);
        if (adapterView instanceof AbsListView) {
            ((AbsListView) adapterView).setOnScrollListener(this);
        }
        adapterView.setAdapter(mOwnerAdapter);
        // Must run after mAdapterView is stored, because it reads the context from that view.
        initAttrs();
        // Reports the current count at once when selection mode was already on, for example after
        // the selection was restored.
        if (mIsStartMutiMode) {
            itemSelectedStateChanged();
        }
    }

    private void initAttrs() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Reads the item-click policy from the theme attribute, falling back to the default
        // selected-item style.
        TypedArray typedArray = context.obtainStyledAttributes(null,
                R.styleable.MultiChoiceAdapter,
                R.attr.box_multiChoiceAdapterStyle, R.style.MultiChoiceAdapter_DefaultSelectedItemStyle);
        // 未设置点击行为时从样式属性读取
        if (null == itemClickPolicy) {
            // The attribute holds an ItemClickPolicy ordinal and defaults to SELECT; it is read
            // only when no policy was set beforehand.
            int clickPolicyIndex = typedArray.getInt(
                    R.styleable.MultiChoiceAdapter_box_itemClickInActionMode, ItemClickPolicy.SELECT.ordinal());
            itemClickPolicy = ItemClickPolicy.values()[clickPolicyIndex];
        }
        typedArray.recycle();
    }

    public void save(Bundle bundle) {
        // Set order is not kept; a selection of {4, 1} may be saved as [1, 4], which is harmless
        // because only membership is used.
        long[] checkedIds = new long[mCheckedItems.size()];
        Iterator<Long> it = mCheckedItems.iterator();
        int i = 0;
        while (it.hasNext()) {
            checkedIds[i++] = it.next();
        }

        bundle.putLongArray(BUNDLE_SAVE_STATE, checkedIds);
    }

    public void restoreSelectionFromSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        long[] checkedIds = savedInstanceState.getLongArray(BUNDLE_SAVE_STATE);
        // The old selection is cleared before the null check, so a bundle without the key leaves
        // nothing selected.
        mCheckedItems.clear();
        if (null == checkedIds) {
            return;
        }
        for (long id : checkedIds) {
            mCheckedItems.add(id);
        }
    }

    public void setMultiCallBack(MultiChoiceCallback back) {
        mMultiCallBack = back;
    }

    public MultiChoiceCallback getMultiCallBack() {
        return mMultiCallBack;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setIgnoreLongClick(boolean ignore) {
        this.mIgnoreLongClickListener = ignore;
    }

    public boolean isIgnoreLongClick() {
        return mIgnoreLongClickListener;
    }

    public boolean isStartMultiMode() {
        return mIsStartMutiMode;
    }

    public void setStartMultiMode(boolean isStartMode) {
        mIsStartMutiMode = isStartMode;
    }

    public void setItemClickPolicy(ItemClickPolicy itemClickPolicy) {
        this.itemClickPolicy = itemClickPolicy;
    }

    public ItemClickPolicy getItemClickPolicy() {
        return itemClickPolicy;
    }

    public void setItemChecked(long id, boolean checked) {
        if (checked) {
            checkItem(id);
        } else {
            uncheckItem(id);
        }
    }

    public void checkItem(long id) {
        mCheckedItems.add(id);
        // Each single change refreshes every visible row and tells the callback the new count.
        mOwnerAdapter.notifyDataSetChanged();
        itemSelectedStateChanged();
        CommonUtil.cavvReport(AppManager.getInstance().getApplicationContext().getString(R.string.checked));
    }

    public void uncheckItem(long id) {
        mCheckedItems.remove(id);
        mOwnerAdapter.notifyDataSetChanged();
        itemSelectedStateChanged();
        CommonUtil.cavvReport(AppManager.getInstance().getApplicationContext().getString(R.string.no_checked));
    }

    /**
     * Selects ids 0 to getCount() minus 1 and skips ids already present; with 3 items the set
     * becomes {0, 1, 2}.
     */
    public void checkAllItems() {
        int count = mOwnerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            long id = i;
            if (!isChecked(id)) {
                mCheckedItems.add(id);
            }
        }

        mOwnerAdapter.notifyDataSetChanged();
        itemSelectedStateChanged();
        CommonUtil.cavvReport(AppManager.getInstance().getApplicationContext().getString(R.string.checked));
    }

    public void unCheckAllItems() {
        int count = mOwnerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            long id = i;
            if (isChecked(id)) {
                mCheckedItems.remove(id);
            }
        }

        mOwnerAdapter.notifyDataSetChanged();
        itemSelectedStateChanged();
        CommonUtil.cavvReport(AppManager.getInstance().getApplicationContext().getString(R.string.no_checked));
    }

    /**
     * Like checkAllItems, but ids in exceptIds keep their current state; with 4 items and
     * exceptIds {2}, the ids 0, 1 and 3 are added. exceptIds must not be null.
     */
    public void checkAllItems(Set<Long> exceptIds) {
        int count = mOwnerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            long id = i;
            if ((!exceptIds.contains(id)) && (!isChecked(id))) {
                mCheckedItems.add(id);
            }
        }

        mOwnerAdapter.notifyDataSetChanged();
        itemSelectedStateChanged();
        CommonUtil.cavvReport(AppManager.getInstance().getApplicationContext().getString(R.string.checked));
    }

    /**
     * Clears every position except those in exceptIds; with 4 items all selected and exceptIds
     * {0}, only 0 stays selected.
     */
    public void unCheckAllItems(Set<Long> exceptIds) {
        int count = mOwnerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            long id = i;
            if ((!exceptIds.contains(id)) && (isChecked(id))) {
                mCheckedItems.remove(id);
            }
        }

        mOwnerAdapter.notifyDataSetChanged();
        itemSelectedStateChanged();
        CommonUtil.cavvReport(AppManager.getInstance().getApplicationContext().getString(R.string.no_checked));
    }

    /**
     * Unlike the other changes, this neither refreshes the adapter nor notifies the callback.
     */
    public void clearAllCheckedItems() {
        mCheckedItems.clear();
    }

    public Set<Long> getCheckedItems() {
        // Returns a copy, so callers can change it without affecting the selection.
        return new HashSet<Long>(mCheckedItems);
    }

    public int getCheckedItemCount() {
        return mCheckedItems.size();
    }

    public boolean isChecked(long id) {
        return mCheckedItems.contains(id);
    }

    private boolean isItemCheckable(int position) {
        // Expects the owning adapter to be a MultiChoiceBaseAdapter, and a position that already
        // excludes header rows.
        return ((MultiChoiceBaseAdapter) mOwnerAdapter).isItemCheckable(position);
    }

    public Context getContext() {
        // Null until setAdapterView has been called.
        if (mAdapterView != null) {
            return mAdapterView.getContext();
        }
        return null;
    }

    private void itemSelectedStateChanged() {
        int checkedItemCount = getCheckedItemCount();
        if (null != mMultiCallBack) {
            mMultiCallBack.onItemSelectedChange(checkedItemCount);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Returning true consumes the long press. In selection mode nothing else happens;
        // otherwise the registered listener runs first, and the pressed item is then forced to
        // selected.
        FilesLogger.d(TAG, "onItemLongClick " + position);
        if (mIsStartMutiMode) {
            return true;
        }
        if (null != mItemLongClickListener) {
            mItemLongClickListener.onItemLongClick(adapterView, v, position, id);
            updateCheckBoxSelected(adapterView, position, true);
            return true;
        }
        // With no listener, the press is consumed unless setIgnoreLongClick(true) was called.
        return !isIgnoreLongClick();
    }

    public boolean updateCheckBoxSelected(AdapterView<?> adapterView, int position, boolean isSelected) {
        IMultiChoiceAdapter adapter = (IMultiChoiceAdapter) mOwnerAdapter;
        // The position arrives as a raw view position and is shifted past header rows before use.
        position = correctPositionAccountingForHeader(adapterView, position);
        // Returns true without changing anything for an item that cannot be selected, and false
        // after changing one.
        if (!adapter.isItemCheckable(position)) {
            return true;
        }

        long selectionHandle = positionToSelectionHandle(position);
        boolean isSelect = adapter.isChecked(selectionHandle);

        // true forces the item selected, as a long press does; false toggles it, as a tap in
        // selection mode does.
        if (isSelected) {
            adapter.setItemChecked(selectionHandle, true);
        } else {
            adapter.setItemChecked(selectionHandle, !isSelect);
        }
        return false;
    }

    /**
     * Subtracts header rows only for a CustomListView; with 2 header rows a tap at position 5 maps
     * to item 3, and other views pass positions through unchanged.
     */
    private int correctPositionAccountingForHeader(AdapterView<?> adapterView, int position) {
        int headerViews = 0;
        CustomListView lv = null;
        if (adapterView instanceof CustomListView) {
            lv = (CustomListView) adapterView;
        }
        if (null != lv) {
            headerViews = lv.getHeaderViewsCount();
        }
        if (headerViews > 0) {
            position -= lv.getHeaderViewsCount();
        }
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        FilesLogger.d(TAG, "onItemClick " + position);
        // Expects itemClickPolicy to have been set, either by setItemClickPolicy or by initAttrs
        // during setAdapterView.
        switch (itemClickPolicy) {
            // OPEN hands the tap to the outside listener even in selection mode.
            case OPEN:
                finishActionMode();

                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(adapterView, v, position, id);
                }
                break;
            case SELECT:
                // 不可选中的条目按普通点击处理
                if (!isItemCheckable(correctPositionAccountingForHeader(adapterView, position))) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(adapterView, v, position, id);
                    }
                    return;
                }
                // Outside selection mode, a tap on a selectable item under SELECT does nothing
                // here.
                if (mIsStartMutiMode) {
                    updateCheckBoxSelected(adapterView, position, false);
                }
                break;
            default:
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(adapterView, v, position, id);
                }
                break;
        }
    }

    private void finishActionMode() {
    }

    private void initCheckbox(int position, ViewGroup v) {
        HwCheckBox cb = (HwCheckBox) ViewUtil.findViewById(v, R.id.box_local_cb);
        // Looks up the checked state by position; the tag lets onCheckedChanged map the box back
        // to its row.
        boolean isChecked = ((MultiChoiceBaseAdapter) mOwnerAdapter).isChecked(position);
        cb.setTag(position);
        cb.setChecked(isChecked, false);
        if (mIsStartMutiMode) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
            // Skips the drawable transition so that a recycled row does not animate while its box
            // is hidden.
            cb.jumpDrawablesToCurrentState();
        }
    }

    private boolean itemIncludesCheckBox(View v) {
        if (!(v instanceof ViewGroup)) {
            mIncludesCheckBox = false;
            return mIncludesCheckBox;
        }

        ViewGroup vg = (ViewGroup) v;

        HwCheckBox cb = (HwCheckBox) ViewUtil.findViewById(vg, R.id.box_local_cb);

        if (null == cb) {
            mIncludesCheckBox = false;
        } else {
            mIncludesCheckBox = true;
        }

        return mIncludesCheckBox;
    }

    public View getView(int position, View v) {
        // Only rows that are ViewGroups containing box_local_cb get their checkbox set up; other
        // rows are returned as given.
        if (itemIncludesCheckBox(v)) {
            initCheckbox(position, (ViewGroup) v);
        }
        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mIgnoreCheckedListener) {
            return;
        }
        // The tag is the position stored by initCheckbox, and boxes without a tag are ignored.
        Integer position = (Integer) buttonView.getTag();
        if (null == position) {
            return;
        }
        setItemChecked(position, isChecked);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling marks the adapter as scrolling and pauses image loading, and a touch drag
        // resumes loading. Coming to rest also resumes loading, calls
        // CommonFileHelper.releaseThumbnailThreadPoolTasks and redraws the rows.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ((MultiChoiceBaseAdapter) mOwnerAdapter).setScrolling(false);
                ImageLoader.getInstance().resumeLoadImg();
                CommonFileHelper.releaseThumbnailThreadPoolTasks();
                mOwnerAdapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ((MultiChoiceBaseAdapter) mOwnerAdapter).setScrolling(false);
                ImageLoader.getInstance().resumeLoadImg();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                ((MultiChoiceBaseAdapter) mOwnerAdapter).setScrolling(true);
                ImageLoader.getInstance().pauseLoadImg();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    protected long positionToSelectionHandle(int position) {
        // Maps a row position to the id kept in the selection; this identity mapping is why ids
        // and positions coincide.
        return position;
    }
}
