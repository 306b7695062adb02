/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * base of the builders; a builder builds once, and the list and map helpers create the
 * collection on first use.
 */
package com.hihonor.smartsearch.dev.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ObjectBuilderBase {
    private transient boolean used;

    protected void checkSingleUse() {
        if (used) {
            throw new IllegalStateException("Object builders can only be used once");
        }
        used = true;
    }

    @SafeVarargs
    public static <T> List<T> listAdd(List<T> list, T value, T... values) {
        List<T> result = list == null ? new ArrayList<>() : list;
        result.add(value);
        Collections.addAll(result, values);
        return result;
    }

    public static <T> List<T> listAddAll(List<T> list, List<T> values) {
        if (values == null) {
            return list;
        }
        List<T> result = list == null ? new ArrayList<>() : list;
        result.addAll(values);
        return result;
    }

    public static <K, V> Map<K, V> mapPut(Map<K, V> map, K key, V value) {
        Map<K, V> result = map == null ? new HashMap<>() : map;
        result.put(key, value);
        return result;
    }

    public static <K, V> Map<K, V> mapPutAll(Map<K, V> map, Map<K, V> values) {
        if (values == null) {
            return map;
        }
        Map<K, V> result = map == null ? new HashMap<>() : map;
        result.putAll(values);
        return result;
    }
}
