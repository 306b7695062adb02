/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * hands the service's index-change calls on to a listener.
 */
package com.hihonor.searchservice.kit.callback;

import com.hihonor.searchservice.basic.kit.listener.IIndexChangeListener;

public class IndexChangeCallback {
    private final IIndexChangeListener listener;

    public IndexChangeCallback(IIndexChangeListener listener) {
        this.listener = listener;
    }

    public void onIndexChanged(String indexName) {
        listener.onIndexChanged(indexName);
    }
}
