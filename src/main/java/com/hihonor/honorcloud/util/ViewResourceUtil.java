/*
 * Maps a normal-state drawable id to a ViewResources entry that also carries the selected and
 * hover drawable ids. The static initializer first fills the list with six fixed entries, then
 * indexes them by their normal drawable into the map, and lookups read only that map. An id not
 * registered here yields null.
 */
package com.hihonor.honorcloud.util;

import com.hihonor.honorcloud.base.bean.ViewResources;
import com.hihonor.honorcloud.module.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewResourceUtil {

    private static List<ViewResources> viewResources = new ArrayList<>();

    private static Map<Integer, ViewResources> viewResourcesMap = new HashMap<>();

    static {
        // The list must be filled first, because the map is built by iterating it; swapping these
        // calls would leave the map empty.
        initViewResourcesList();
        initViewResourcesMap();
    }

    private static void initViewResourcesMap() {
        for (ViewResources viewRes : viewResources) {
            // Keyed by the normal drawable only, so if two entries shared a normal id, the later
            // one would replace the earlier.
            viewResourcesMap.put(viewRes.getNormalDrawable(), viewRes);
        }
    }

    private static void initViewResourcesList() {
        viewResources.add(new ViewResources(R.drawable.quick_access_item_selector_white_up,
                R.drawable.quick_access_item_selector_white_up_selected,
                R.drawable.quick_access_item_selector_white_up_hover));
        viewResources.add(new ViewResources(R.drawable.quick_access_item_selector_white_single,
                R.drawable.quick_access_item_selector_white_single_selected,
                R.drawable.quick_access_item_selector_white_single_hover));
        viewResources.add(new ViewResources(R.drawable.quick_access_item_selector_white,
                R.drawable.quick_access_item_selector_white_selected,
                R.drawable.quick_access_item_selector_white_hover));
        // This normal background reuses the selected and hover drawables of the plain white entry
        // above, so two normal ids resolve to the same other-state drawables.
        viewResources.add(new ViewResources(R.drawable.category_item_middle_bg,
                R.drawable.quick_access_item_selector_white_selected,
                R.drawable.quick_access_item_selector_white_hover));
        viewResources.add(new ViewResources(R.drawable.quick_access_item_selector_white_down,
                R.drawable.quick_access_item_selector_white_down_selected,
                R.drawable.quick_access_item_selector_white_down_hover));
        viewResources.add(new ViewResources(R.drawable.category_item_down_bg,
                R.drawable.quick_access_item_selector_white_down_selected,
                R.drawable.quick_access_item_selector_white_down_hover));
    }

    /**
     * 通过普通模式的drawableId获取其他状态的drawableId
     * @param normalDrawable drawable id of the normal state
     * @return the matching resources, or null if none is registered
     */
    public static ViewResources getViewResourcesByNormalDraw(int normalDrawable) {
        // The int key is boxed for the HashMap lookup; an unknown id returns null, so callers must
        // check it.
        return viewResourcesMap.get(normalDrawable);
    }

}
