/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * objects that travel to the search service as JSON.
 */
package com.hihonor.smartsearch.dev.util.json;

import java.io.Serializable;

public interface JsonSerializable extends Serializable {
    default String toJson() {
        return GsonEx.getGson().toJson(this);
    }
}
