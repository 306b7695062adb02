/*
 * Builds a fixed list of six drawable selector triples when the class is initialised, then indexes
 * them by id for lookup. The static block fills the list before indexing it, so getItem sees every
 * entry from its first call.
 */
package app.drive.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res3.DrawableIds;

import app.preference.ItemSelector;

public class ItemSelectorRegistry {
    public static List<ItemSelector> items = new ArrayList();
    public static Map<Integer, ItemSelector> itemsById = new HashMap();

    /**
     * Returns null for an id that no entry has.
     */
    public static ItemSelector getItem(int i) {
        return itemsById.get(Integer.valueOf(i));
    }

    static {
        initItems();
        indexItems();
    }

    public static void initItems() {
        items.add(new ItemSelector(DrawableIds.quick_access_item_selector_white_up, DrawableIds.quick_access_item_selector_white_up_selected, DrawableIds.quick_access_item_selector_white_up_hover));
        items.add(new ItemSelector(DrawableIds.quick_access_item_selector_white_single, DrawableIds.quick_access_item_selector_white_single_selected, DrawableIds.quick_access_item_selector_white_single_hover));
        items.add(new ItemSelector(DrawableIds.quick_access_item_selector_white, DrawableIds.quick_access_item_selector_white_selected, DrawableIds.quick_access_item_selector_white_hover));
        // Reuses the selected and hover drawables of the previous entry and changes only the
        // normal background; the last entry does the same with the down variant.
        items.add(new ItemSelector(DrawableIds.category_item_middle_bg, DrawableIds.quick_access_item_selector_white_selected, DrawableIds.quick_access_item_selector_white_hover));
        items.add(new ItemSelector(DrawableIds.quick_access_item_selector_white_down, DrawableIds.quick_access_item_selector_white_down_selected, DrawableIds.quick_access_item_selector_white_down_hover));
        items.add(new ItemSelector(DrawableIds.category_item_down_bg, DrawableIds.quick_access_item_selector_white_down_selected, DrawableIds.quick_access_item_selector_white_down_hover));
    }

    /**
     * When two entries report the same getId value, the map keeps only the later one.
     */
    public static void indexItems() {
        for (ItemSelector itemSelector : items) {
            itemsById.put(Integer.valueOf(itemSelector.getId()), itemSelector);
        }
    }
}
