package com.hihonor.searchservice.common.util;

import java.util.Collection;

/**
 * Collection checks shared by the path pickers and the paste tool.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
