/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a stored date field (milliseconds), searched by range.
 */
package com.hihonor.smartsearch.dev.index;

import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class DateIndexForm extends IndexForm {
    public DateIndexForm(String indexFieldName, IndexForm.Search search, IndexForm.Sort sort,
            Function<FormQueryBuilder, ObjectBuilder<Query>> builderFn) {
        super(indexFieldName, false, search == IndexForm.Search.YES,
                StringFieldForm.TYPE_STORED | (sort == IndexForm.Sort.YES ? 256 : 0), "emptyAnalyzer", builderFn);
    }
}
