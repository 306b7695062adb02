/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * checks of required properties and read-only copies of the builders' collections.
 */
package com.hihonor.smartsearch.dev.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ApiTypeHelper {
    private ApiTypeHelper() {
    }

    public static <T> T requireNonNull(T value, Object owner, String name) {
        if (value == null) {
            throw new IllegalStateException("Missing required property '"
                    + owner.getClass().getSimpleName() + "." + name + "'");
        }
        return value;
    }

    public static <T> List<T> unmodifiable(List<T> list) {
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }

    public static <K, V> Map<K, V> unmodifiable(Map<K, V> map) {
        return map == null ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
