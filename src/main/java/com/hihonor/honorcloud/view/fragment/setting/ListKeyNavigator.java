/*
 * Drives key focus through the settings list. Rows register through addOrUpdateItem, which keeps
 * the parallel items2 list and the id-to-index map in step with the base controller's holders. The
 * focus index is mapped to a list position by skipping one separator row per segment in
 * splitIndices. Enter is handed to the filter, and D-pad and Tab presses first notify the
 * callback.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import app.drive.cloud.ItemSelectorRegistry;

import app.preference.ItemSelector;
import app.preference.PreferenceItem;

import app.util3.UIUtil;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.PieItemFocusController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public class ListKeyNavigator extends PieItemFocusController {

    public List<PreferenceItem> items2 = new ArrayList<>();

    public Activity activity;


    /**
     * Maps a row view id to its index in items2, so a rebound row replaces its entry instead of
     * being appended again.
     */
    public Map<Integer, Integer> positionById = new HashMap<>();

    public Function<PreferenceItem, Boolean> filter;

    public ListView listView;

    public Consumer callback;


    /**
     * 分隔后的形态index
     * 按照分隔顺序累计递增值
     */
    public int[] splitIndices = new int[]{0, 3, 7, 11};

    /**
     * With reduced settings only the segment bounds 3 and 7 apply, so getItemCount reports 7
     * instead of 11.
     */
    public ListKeyNavigator(Activity ac) {
        this.activity = ac;
        if (ConfigConstants.IS_REDUCED_SETTINGS) {
            splitIndices = new int[]{3, 7};
        } else {
            splitIndices = new int[]{0, 3, 7, 11};
        }
    }


    @Override
    public void dispatchSelection() {
        int realPosition = resolveAdjustedIndex();
        // The list is scrolled first so that the target row exists before focus is applied to it.
        boolean canScrollTo = UIUtil.scrollToItem(listView, realPosition, false);

        if (canScrollTo) {
            Handler handler = new Handler(Looper.getMainLooper());
            // When a scroll happened, the base dispatch waits 25 ms on the main looper so the
            // scrolled row can be laid out. Otherwise it runs at once.
            handler.postDelayed(() -> refreshSuper(), 25);
            return;
        }
        super.dispatchSelection();
    }

    public void addOrUpdateItem(PreferenceItem item) {

        if (item == null) {
            return;
        }

        ItemHolder holder = createSplitItem(item);

        int key = item.getView().getId();
        Integer traceIndex = positionById.get(key);

        if (traceIndex != null) {
            items2.set(traceIndex, item);
            super.replaceItem(holder, traceIndex);
            positionById.put(key, traceIndex);
        } else {
            items2.add(item);
            super.addItem(holder, activity);
            // size() is read before the put, so the new value equals the index just appended to
            // items2 while both collections stay in step.
            positionById.put(key, positionById.size());
        }
    }

    public final ItemHolder createSplitItem(PreferenceItem item) {
        ItemSelector selector = ItemSelectorRegistry.getItem(item.getPosition());

        return new ItemHolder(item.getView(), null, selector);
    }


    /**
     * Shifts the focus index past separator rows: an index inside segment i gains i + 1. With {0,
     * 3, 7, 11}, index 4 falls in [3, 7) and becomes 6. With {3, 7}, index 1 matches no segment
     * and stays 1.
     */
    public final int resolveAdjustedIndex() {
        if (currentIndex == 0) {
            return currentIndex;
        }

        for (int i = 0; i < splitIndices.length - 1; i++) {
            int start = splitIndices[i];
            int end = splitIndices[i + 1];

            if (currentIndex >= start && currentIndex < end) {
                return currentIndex + i + 1;
            }
        }

        return currentIndex;
    }

    public final PreferenceItem getCurrentItem() {
        // Throws if currentIndex is outside items2, for example the -1 set by init.
        return items2.get(currentIndex);
    }

    public final void refreshSuper() {
        super.dispatchSelection();
    }

    /**
     * Starts over for a newly created list: nothing is focused, and the rows are gathered again
     * through addOrUpdateItem as they bind.
     */
    public void init() {
        items2.clear();
        positionById.clear();
        attachActivity(new ArrayList<>(), activity);
        currentIndex = -1;
    }

    public void setFilter(Function<PreferenceItem, Boolean> predicate) {
        this.filter = predicate;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setCallback(Consumer callback) {
        this.callback = callback;
    }

    public void onItemsRangeChanged(int startIndex, int count) {
        int position = resolveAdjustedIndex();
        // Redispatches only when the adjusted position lies in the changed range. For example,
        // start 4 with count 3 covers 4 to 6, and a count of 0 never matches.
        if (position >= startIndex && position <= startIndex + count - 1) {
            super.dispatchSelection();
        }

    }

    @Override
    public boolean eventDpadPressing(int direction) {
        notifyCallback();
        return super.eventDpadPressing(direction);
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        notifyCallback();
        return super.eventKeyTabPressing(event);
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // With no focused row (index below zero) or no filter, Enter is not consumed and the base
        // handling is not called.
        PreferenceItem item = currentIndex >= 0 ? getCurrentItem() : null;
        if (item != null && filter != null) {
            return filter.apply(item);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // The last segment bound serves as the total count of focusable rows.
        return splitIndices[splitIndices.length - 1];
    }


    private void notifyCallback() {
        if (callback != null) {
            callback.accept(null);
        }
    }

}
