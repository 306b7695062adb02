/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * a consumer that may throw.
 */
package com.hihonor.searchservice.common.util;

public interface ConsumerEx<T> {
    void accept(T value) throws Exception;
}
