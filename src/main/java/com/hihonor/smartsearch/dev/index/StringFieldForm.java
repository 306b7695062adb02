/*
 * Defines a string field analyzed with emptyAnalyzer, whose mask combines a stored or not-stored
 * base, sort bit 256 and the IndexSupport bits. The five-argument constructor replaces the
 * callback query with a term query that carries the support flags. The three-argument constructor
 * skips that step, which leaves getDefaultQuery's plain term fallback.
 */
package com.hihonor.smartsearch.dev.index;

import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.querydsl.TermQuery;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class StringFieldForm extends IndexForm {

    /**
     * Base masks: 1 is the indexed bit, and 129 adds store bit 128 to it.
     */
    public static final int TYPE_NOT_STORED = 1;

    public static final int TYPE_STORED = 129;

    public StringFieldForm(String indexFieldName, IndexForm.Store store, IndexForm.Search search) {
        this(indexFieldName, store, search, IndexForm.IndexSupport.supportNone(), IndexForm.Sort.NO,
            null);
    }

    public StringFieldForm(
        String indexFieldName, IndexForm.Store store, IndexForm.Search search,
        IndexSupport support, IndexForm.Sort sort) {
        this(indexFieldName, store, search, support, sort, null);
        // builderFn is null here, so super left no default; this sets a term query built from the
        // support flags instead.
        this.defaultQuery = getDefaultQuery(support);
    }

    public StringFieldForm(
        String indexFieldName, IndexForm.Store store, IndexForm.Search search,
        IndexSupport support, IndexForm.Sort sort,
        Function<FormQueryBuilder, ObjectBuilder<Query>> builderFn) {
        // Example: Store YES, Sort YES and homonym-only support give 129 | 256 | 10 = 395, while a
        // Store NO field with supportNone gives 1.
        super(indexFieldName, false, search == IndexForm.Search.YES,
            (store == IndexForm.Store.YES ? TYPE_STORED : TYPE_NOT_STORED) | (
                sort == Sort.YES ? 256 : 0) | support
                .getIndexFieldTypeMask(), "emptyAnalyzer", builderFn);
    }

    private Query getDefaultQuery(IndexSupport support) {
        // Copies the homonym, phonetic first letter, phonetic and synonym choices from support
        // onto one term clause for this field.
        return new FormQueryBuilder(this.indexFieldName).term(
            termBuilder -> {
                if (support.homonym == IndexForm.Homonym.YES) {
                    termBuilder.homonym(true);
                }
                if (support.phoneticFirstLetter == IndexForm.PhoneticFirstLetter.YES) {
                    termBuilder.phoneticFirstLetter(true);
                }
                if (support.phonetic == IndexForm.Phonetic.YES) {
                    termBuilder.phonetic(true);
                }
                if (support.synonym == IndexForm.Synonym.YES) {
                    termBuilder.synonym(true);
                }
                return termBuilder;
            }).build();
    }
}
