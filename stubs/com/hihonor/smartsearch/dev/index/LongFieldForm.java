/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a stored number field, searched by range.
 */
package com.hihonor.smartsearch.dev.index;

public class LongFieldForm extends IndexForm {
    public LongFieldForm(String indexFieldName, IndexForm.Search search) {
        super(indexFieldName, false, search == IndexForm.Search.YES, StringFieldForm.TYPE_STORED, "emptyAnalyzer",
                builder -> builder.range(r -> r.field(indexFieldName)));
    }
}
