/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a stored decimal field.
 */
package com.hihonor.smartsearch.dev.index;

public class FloatFieldForm extends IndexForm {
    public FloatFieldForm(String indexFieldName, IndexForm.Search search, IndexForm.Sort sort) {
        super(indexFieldName, false, search == IndexForm.Search.YES,
                StringFieldForm.TYPE_STORED | (sort == IndexForm.Sort.YES ? 256 : 0));
    }
}
