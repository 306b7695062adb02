/*
 * Describes how one field of a search index is indexed and queried: an int bit mask holds the
 * feature flags that the is* methods test, alongside an analyzer, a fetch setting and a default
 * Query. The default query can come from an optional FormQueryBuilder callback run in the
 * constructor, which ORs every clause it is given into one bool query for the field. When there is
 * no callback, getDefaultQuery falls back to a match or term query chosen by the tokenized bit.
 * IndexSupport turns YES/NO feature enums into mask bits, and nested forms keep child IndexForm
 * lists that can be looked up by field name.
 */
package com.hihonor.smartsearch.dev.index;

import com.hihonor.smartsearch.dev.querydsl.BoolQuery;
import com.hihonor.smartsearch.dev.querydsl.ContainsQuery;
import com.hihonor.smartsearch.dev.querydsl.DateQuery;
import com.hihonor.smartsearch.dev.querydsl.ExistsQuery;
import com.hihonor.smartsearch.dev.querydsl.FuzzyQuery;
import com.hihonor.smartsearch.dev.querydsl.KnnQuery;
import com.hihonor.smartsearch.dev.querydsl.MatchBoolPrefixQuery;
import com.hihonor.smartsearch.dev.querydsl.MatchPhrasePrefixQuery;
import com.hihonor.smartsearch.dev.querydsl.MatchPhraseQuery;
import com.hihonor.smartsearch.dev.querydsl.MatchQuery;
import com.hihonor.smartsearch.dev.querydsl.PrefixQuery;
import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.querydsl.RangeQuery;
import com.hihonor.smartsearch.dev.querydsl.TermQuery;
import com.hihonor.smartsearch.dev.querydsl.TermsQuery;
import com.hihonor.smartsearch.dev.querydsl.WildcardQuery;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.TextUtils;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class IndexForm {

    private static final String TAG = "IndexForm";

    /**
     * Feature bits tested by the is* methods: 1 indexed, 2 tokenized, 4 phonetic, 8 homonym, 16
     * synonym, 64 pretreatment, 128 store, 512 file, 8192 phonetic first letter, 32768 original,
     * 65536 case insensitive and 262144 nested. StringFieldForm also sets 256 when sorting, and
     * the constructor and setter store the value exactly as given.
     */
    protected int indexFiledTypeMask;

    protected String indexFieldName;

    protected boolean isPrimaryKey;

    protected boolean isSearch;

    protected String analyzer;

    protected String copyTo;

    /**
     * Stays null unless setFetch is called.
     */
    protected FetchConfig fetch;

    /**
     * Null means getDefaultQuery derives a query on each call; subclasses assign this field
     * directly.
     */
    protected Query defaultQuery;

    /**
     * Child forms of a nested field; null when none have been set.
     */
    protected List<IndexForm> nestedIndexForms;

    protected String joinFieldName;

    /**
     * Shorthand with no analyzer and no query callback, so getAnalyzer and getDefaultQuery fall
     * back to values derived from the tokenized bit.
     */
    public IndexForm(String indexFieldName, boolean isPrimaryKey, boolean isSearch, int indexFiledTypeMask) {
        this(indexFieldName, isPrimaryKey, isSearch, indexFiledTypeMask, null);
    }

    public IndexForm(
        String indexFieldName, boolean isPrimaryKey, boolean isSearch, int indexFiledTypeMask,
        String analyzer) {
        this(indexFieldName, isPrimaryKey, isSearch, indexFiledTypeMask, analyzer, null);
    }

    /**
     * Runs builderFn once against a FormQueryBuilder bound to the indexFieldName argument and
     * keeps the built bool query as the default. The stored field name is the result of
     * ValidHelper.validField.
     */
    public IndexForm(
        String indexFieldName, boolean isPrimaryKey, boolean isSearch, int indexFiledTypeMask,
        String analyzer, Function<FormQueryBuilder, ObjectBuilder<Query>> builderFn) {
        this.indexFieldName = ValidHelper.validField(indexFieldName);
        this.isPrimaryKey = isPrimaryKey;
        this.isSearch = isSearch;
        this.analyzer = analyzer;
        if (builderFn != null) {
            this.defaultQuery = builderFn.apply(
                new FormQueryBuilder(indexFieldName)).build();
        }

        this.indexFiledTypeMask = indexFiledTypeMask;
    }

    public IndexForm copyTo(String key) {
        this.copyTo = key;
        return this;
    }

    public String getAnalyzer() {
        // Example: with no analyzer set and mask 3 (indexed plus tokenized) this returns
        // normalAnalyzer, and with mask 1 it returns emptyAnalyzer; an explicit non-empty analyzer
        // is returned as is.
        return TextUtils.isEmpty(analyzer) ? isTokenized() ? "normalAnalyzer" : "emptyAnalyzer"
            : analyzer;
    }

    public String getCopyTo() {
        return this.copyTo;
    }

    public Query getDefaultQuery() {
        // With no stored default, a new query is built on every call and never cached: a match
        // query on the field when bit 2 is set, otherwise a term query. Code that reads
        // defaultQuery directly, as NestedFieldForm does, sees null instead of this fallback.
        return this.defaultQuery == null
            ? Query.of(ofTerm -> isTokenized() ? ofTerm.match(
            m -> m.field(this.indexFieldName)) : ofTerm.term(
            t -> t.field(this.indexFieldName)))
            : this.defaultQuery;
    }

    public FetchConfig getFetch() {
        return this.fetch;
    }

    public String getIndexFieldName() {
        return this.indexFieldName;
    }

    public int getIndexFiledTypeMask() {
        return this.indexFiledTypeMask;
    }

    public String getJoinFieldName() {
        return this.joinFieldName;
    }

    public Map<String, IndexForm> getNestedIndexFormMap() {
        // Returns null rather than an empty map when no children are set. A new map is built on
        // each call, and Collectors.toMap throws IllegalStateException if two children share a
        // field name.
        return this.nestedIndexForms == null
            ? null
            : this.nestedIndexForms.stream()
                .collect(Collectors.toMap(IndexForm::getIndexFieldName, o -> o));
    }

    public List<IndexForm> getNestedIndexForms() {
        return this.nestedIndexForms;
    }

    public boolean isCaseInsensitive() {
        return (indexFiledTypeMask & 65536) == 65536;
    }

    public boolean isFile() {
        return (indexFiledTypeMask & 512) == 512;
    }

    public boolean isHomonym() {
        return (indexFiledTypeMask & 8) == 8;
    }

    public boolean isIndexed() {
        return (indexFiledTypeMask & 1) == 1;
    }

    public boolean isNested() {
        return (indexFiledTypeMask & 262144) == 262144;
    }

    /**
     * Either bit counts, so a case-insensitive field is also treated as original.
     */
    public boolean isOriginal() {
        return (indexFiledTypeMask & 32768) == 32768 || isCaseInsensitive();
    }

    public boolean isPhonetic() {
        return (indexFiledTypeMask & 4) == 4;
    }

    public boolean isPhoneticFirstLetter() {
        return (indexFiledTypeMask & 8192) == 8192;
    }

    public boolean isPretreatment() {
        return (indexFiledTypeMask & 64) == 64;
    }

    public boolean isPrimaryKey() {
        return this.isPrimaryKey;
    }

    public boolean isSearch() {
        return this.isSearch;
    }

    public boolean isStore() {
        return (indexFiledTypeMask & 128) == 128;
    }

    public boolean isSynonym() {
        return (indexFiledTypeMask & 16) == 16;
    }

    public boolean isTokenized() {
        return (indexFiledTypeMask & 2) == 2;
    }

    public void setAnalyzer(String analyzer) {
        this.analyzer = analyzer;
    }

    public void setCopyTo(String target) {
        this.copyTo = target;
    }

    public void setDefaultQuery(Query query) {
        this.defaultQuery = query;
    }

    public void setFetch(FetchConfig fetchConfig) {
        this.fetch = fetchConfig;
    }

    public void setIndexFiledTypeMask(int indexFiledTypeMask) {
        this.indexFiledTypeMask = indexFiledTypeMask;
    }

    public void setJoinFieldName(String joinFieldName) {
        this.joinFieldName = joinFieldName;
    }

    public void setNestedIndexForms(List<IndexForm> nestedIndexForms) {
        this.nestedIndexForms = nestedIndexForms;
    }

    /**
     * Only ORs bits in and never clears them: NO or null sets 32768, and YES sets 65536. Calling
     * it twice with different values leaves both bits set, after which isCaseInsensitive and
     * isOriginal both report true.
     */
    public void setOriginal(CaseInsensitive caseInsensitive) {
        if (caseInsensitive == CaseInsensitive.YES) {
            this.indexFiledTypeMask |= 65536;
        } else {
            this.indexFiledTypeMask |= 32768;
        }
    }

    public void setSearch(boolean search) {
        this.isSearch = search;
    }

    /**
     * Records whether values of the field are fetched and up to what length; instances are made
     * only through the three factories below.
     */
    public static class FetchConfig {

        private final boolean fetch;

        private final int len;

        private FetchConfig(boolean fetch, int len) {
            this.fetch = fetch;
            this.len = len;
        }

        /**
         * Uses Integer.MAX_VALUE as the length, the widest limit an int allows; partFetch stores
         * whatever length it is given.
         */
        public static FetchConfig fullFetch() {
            return new FetchConfig(true, Integer.MAX_VALUE);
        }

        public static FetchConfig noFetch() {
            return new FetchConfig(false, 0);
        }

        public static FetchConfig partFetch(int len) {
            return new FetchConfig(true, len);
        }

        public int getLen() {
            return this.len;
        }

        public boolean isFetch() {
            return this.fetch;
        }
    }

    /**
     * Collects per-field clauses for a default query. Each clause method pre-fills the field name,
     * lets the callback set the rest, adds the result as a should clause of one shared bool
     * builder, and returns this for chaining. Call the clause methods first and build last, since
     * build wraps whatever has been added so far.
     */
    public static class FormQueryBuilder implements ObjectBuilder<Query> {

        private final String field;

        private final BoolQuery.Builder boolQuery;

        public FormQueryBuilder(String field) {
            this.field = field;
            this.boolQuery = new BoolQuery.Builder();
        }

        public FormQueryBuilder contains(
            Function<ContainsQuery.Builder, ObjectBuilder<ContainsQuery>> fn) {
            // fn receives a builder whose field is already set; every clause method below follows
            // the same pattern with its own query type.
            boolQuery.should(
                Query.of(builder -> builder.contains(
                    fn.apply(new ContainsQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder date(Function<DateQuery.Builder, ObjectBuilder<DateQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.date(
                    fn.apply(new DateQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder exists(
            Function<ExistsQuery.Builder, ObjectBuilder<ExistsQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.exists(
                    fn.apply(new ExistsQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder fuzzy(Function<FuzzyQuery.Builder, ObjectBuilder<FuzzyQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.fuzzy(
                    fn.apply(new FuzzyQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder knn(Function<KnnQuery.Builder, ObjectBuilder<KnnQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.knn(
                    fn.apply(new KnnQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder match(Function<MatchQuery.Builder, ObjectBuilder<MatchQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.match(
                    fn.apply(new MatchQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder matchBoolPrefix(
            Function<MatchBoolPrefixQuery.Builder, ObjectBuilder<MatchBoolPrefixQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.matchBoolPrefix(
                    fn.apply(new MatchBoolPrefixQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder matchPhrase(
            Function<MatchPhraseQuery.Builder, ObjectBuilder<MatchPhraseQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.matchPhrase(
                    fn.apply(new MatchPhraseQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder matchPhrasePrefix(
            Function<MatchPhrasePrefixQuery.Builder, ObjectBuilder<MatchPhrasePrefixQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.matchPhrasePrefix(
                    fn.apply(new MatchPhrasePrefixQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder prefix(Function<PrefixQuery.Builder, ObjectBuilder<PrefixQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.prefix(
                    fn.apply(new PrefixQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder range(Function<RangeQuery.Builder, ObjectBuilder<RangeQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.range(
                    fn.apply(new RangeQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder term(Function<TermQuery.Builder, ObjectBuilder<TermQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.term(
                    fn.apply(new TermQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder terms(Function<TermsQuery.Builder, ObjectBuilder<TermsQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.terms(
                    fn.apply(new TermsQuery.Builder().field(field)).build())));
            return this;
        }

        public FormQueryBuilder wildcard(
            Function<WildcardQuery.Builder, ObjectBuilder<WildcardQuery>> fn) {
            boolQuery.should(
                Query.of(builder -> builder.wildcard(
                    fn.apply(new WildcardQuery.Builder().field(field)).build())));
            return this;
        }

        @Override
        public Query build() {
            // Wraps the accumulated should clauses in a single bool query; if no clause method was
            // called, that bool has no clauses.
            return Query.of(builder -> builder.bool(boolQuery.build()));
        }
    }

    /**
     * Holds the five optional text features as enums and turns them into mask bits for a field's
     * constructor. The fields are package-visible so StringFieldForm can read them when choosing
     * query flags.
     */
    public static class IndexSupport {

        Homonym homonym;

        Synonym synonym;

        Phonetic phonetic;

        PhoneticFirstLetter phoneticFirstLetter;

        Pretreatment pretreatment;

        public IndexSupport(
            Homonym homonym, Synonym synonym, Phonetic phonetic,
            PhoneticFirstLetter phoneticFirstLetter, Pretreatment pretreatment) {
            this.homonym = homonym;
            this.synonym = synonym;
            this.phonetic = phonetic;
            this.phoneticFirstLetter = phoneticFirstLetter;
            this.pretreatment = pretreatment;
        }

        public static IndexSupport support(
            Homonym homonym, Synonym synonym, Phonetic phonetic,
            PhoneticFirstLetter phoneticFirstLetter, Pretreatment pretreatment) {
            return new IndexSupport(homonym, synonym, phonetic, phoneticFirstLetter, pretreatment);
        }

        public static IndexSupport supportNone() {
            return new IndexSupport(Homonym.NO, Synonym.NO, Phonetic.NO, PhoneticFirstLetter.NO,
                Pretreatment.NO);
        }

        /**
         * Example: homonym and synonym YES with the others NO gives 8 | 16 = 24, then 26 once the
         * tokenized bit is added; supportNone gives 0, which stays 0.
         */
        public int getIndexFieldTypeMask() {
            int mask = (homonym == Homonym.YES ? 8 : 0) | (synonym == Synonym.YES ? 16 : 0) | (
                phonetic == Phonetic.YES ? 4 : 0) | (
                phoneticFirstLetter == PhoneticFirstLetter.YES
                    ? 8192
                    : 0) | (pretreatment == Pretreatment.YES ? 64 : 0);
            // any enabled feature implies a tokenized field
            return mask == 0 ? mask : (mask | 2);
        }
    }

    /**
     * Chooses which bit setOriginal sets.
     */
    public enum CaseInsensitive {
        YES,
        NO,
    }

    public enum Index {
        YES,
        NO,
    }

    public enum Sort {
        YES,
        NO,
    }

    public enum Search {
        YES,
        NO,
    }

    public enum Store {
        YES,
        NO,
    }

    public enum Homonym {
        YES,
        NO,
    }

    public enum Synonym {
        YES,
        NO,
    }

    public enum Phonetic {
        YES,
        NO,
    }

    public enum PhoneticFirstLetter {
        YES,
        NO,
    }

    public enum Pretreatment {
        YES,
        NO,
    }
}
