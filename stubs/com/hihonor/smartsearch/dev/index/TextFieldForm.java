/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a tokenized text field, searched through its analyzer.
 */
package com.hihonor.smartsearch.dev.index;

import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class TextFieldForm extends IndexForm {
    public TextFieldForm(String indexFieldName, IndexForm.Store store, IndexForm.Search search) {
        this(indexFieldName, store, search, IndexForm.Sort.NO, "normalAnalyzer", IndexForm.IndexSupport.supportNone(),
                null);
    }

    public TextFieldForm(String indexFieldName, IndexForm.Store store, IndexForm.Search search, IndexForm.Sort sort,
            String analyzer, IndexSupport support, Function<FormQueryBuilder, ObjectBuilder<Query>> builderFn) {
        super(indexFieldName, false, search == IndexForm.Search.YES,
                1 | 2 | (store == IndexForm.Store.YES ? 128 : 0) | (sort == IndexForm.Sort.YES ? 256 : 0)
                        | support.getIndexFieldTypeMask(), analyzer, builderFn);
    }
}
