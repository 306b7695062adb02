/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the key field of an index, indexed as one term and stored.
 */
package com.hihonor.smartsearch.dev.index;

public class PrimaryKeyFieldForm extends IndexForm {
    public PrimaryKeyFieldForm(String indexFieldName) {
        super(indexFieldName, true, false, StringFieldForm.TYPE_STORED);
    }
}
