package config;

import java.util.HashMap;
import java.util.Map;

import app.cache2.RecentFileUtil;

/**
 * Keeps the quick-access order of the source packages in the "pkg,sort/" form that
 * RecentFileUtil.parseMovedMap reads back.
 */
public final class QuickAccessConfig {
    private QuickAccessConfig() {
    }

    /**
     * Entries without a positive sort value are left out, as the recent-config export does.
     */
    public static void saveSortMap(HashMap<String, Integer> sortMap) {
        if (sortMap == null) {
            return;
        }
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, Integer> entry : sortMap.entrySet()) {
            Integer sort = entry.getValue();
            if (entry.getKey() != null && sort != null && sort > 0) {
                order.append(entry.getKey()).append(",").append(sort).append("/");
            }
        }
        RecentFileUtil.setQuickAccessOriginalSort(order.toString());
    }
}
