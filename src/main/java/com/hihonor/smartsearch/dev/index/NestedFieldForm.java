/*
 * Defines a nested field whose mask carries only bit 262144, so the field itself is neither
 * indexed nor tokenized. Its default query is a nested query on the field, wrapping a bool of its
 * children's queries.
 */
package com.hihonor.smartsearch.dev.index;

import com.hihonor.smartsearch.dev.querydsl.BoolQuery;
import com.hihonor.smartsearch.dev.querydsl.NestedQuery;
import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.List;

public class NestedFieldForm extends IndexForm {

    public NestedFieldForm(String indexFieldName, List<IndexForm> nestedIndexForms) {
        super(indexFieldName, false, false, 262144);
        this.nestedIndexForms = nestedIndexForms;
        this.defaultQuery = Query.of(
            builder -> builder.nested(
                nestedOf -> nestedOf.field(indexFieldName).query(
                    ofBool -> ofBool.bool(b -> {
                        for (IndexForm indexForm : nestedIndexForms) {
                            // Only searchable children with a stored default query contribute; a
                            // child without one is skipped, because getDefaultQuery's fallback is
                            // not consulted.
                            if (indexForm.isSearch && indexForm.defaultQuery != null) {
                                b.should(indexForm.defaultQuery);
                            }
                        }
                        return b;
                    }))));
    }
}
