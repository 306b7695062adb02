/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * a supplier that may throw.
 */
package com.hihonor.searchservice.common.util;

public interface SupplierEx<T> {
    T get() throws Exception;
}
