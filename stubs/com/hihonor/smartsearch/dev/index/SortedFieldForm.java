/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a stored term field that results can be sorted and grouped by.
 */
package com.hihonor.smartsearch.dev.index;

public class SortedFieldForm extends IndexForm {
    public SortedFieldForm(String indexFieldName) {
        super(indexFieldName, false, false, StringFieldForm.TYPE_STORED | 256);
    }
}
