/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * typed access to a tagged union's value, refused when it holds another kind.
 */
package com.hihonor.smartsearch.dev.util;

public final class TaggedUnionUtils {
    private TaggedUnionUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <K extends Enum<K>, T> T get(TaggedUnion<K, ?> union, K kind) {
        if (union.kind() != kind) {
            throw new IllegalStateException("Cannot get '" + kind + "' variant: current variant is '"
                    + union.kind() + "'");
        }
        return (T) union.get();
    }
}
