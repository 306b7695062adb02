/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a field that is stored and returned, not searched.
 */
package com.hihonor.smartsearch.dev.index;

public class StoreFieldForm extends IndexForm {
    public StoreFieldForm(String indexFieldName) {
        super(indexFieldName, false, false, 128);
    }
}
