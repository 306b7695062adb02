/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a value that holds one of several kinds.
 */
package com.hihonor.smartsearch.dev.util;

public interface TaggedUnion<K extends Enum<K>, V> {
    K kind();

    V get();
}
