/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * an embedding vector stored in an index field.
 */
package com.hihonor.smartsearch.dev.index;

public class Vector {
    private final Float[] values;

    public Vector(Float[] values) {
        this.values = values;
    }

    public Float[] getValues() {
        return values;
    }
}
