/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a builder that makes one object.
 */
package com.hihonor.smartsearch.dev.util;

public interface ObjectBuilder<T> {
    T build();
}
