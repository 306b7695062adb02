/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * told when an index changes.
 */
package com.hihonor.searchservice.basic.kit.listener;

public interface IIndexChangeListener {
    void onIndexChanged(String indexName);
}
