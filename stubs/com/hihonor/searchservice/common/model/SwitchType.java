/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the search switches that a client may set.
 */
package com.hihonor.searchservice.common.model;

public enum SwitchType {
    SEARCH(0),
    CLOUD_SEARCH(1);

    private final int type;

    SwitchType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
