/*
 * Holds one search request as a mostly immutable value built through the nested Builder, either by
 * chaining calls on a new Builder or through of(fn), which hands a fresh Builder to fn and builds
 * what it returns. The constructor reads every builder field once: collections go through
 * ApiTypeHelper.unmodifiable, except index, which is copied into its own ArrayList. Seven fields
 * (query, queryString, postFilter, postAppend, index, highLight, defaultOperator) stay writable
 * through setters, so later code can rewrite a built request in place. The four boolean accessors
 * turn unset values into defaults. The two hash methods give different fingerprints: hashCode
 * covers from, size, highLight, source and timeout, while getCacheKey leaves them out.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.querydsl.aggregation.Aggregation;
import com.hihonor.smartsearch.dev.querydsl.rescore.RescoreOptions;
import com.hihonor.smartsearch.dev.querydsl.sort.SortOptions;
import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.ShortUidUtil;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class SearchRequest implements JsonSerializable {
    /**
     * Only setPostAppend writes this field; the builder has no such field, clone drops it, and
     * neither hashCode nor getCacheKey reads it, so two requests that differ only here hash alike.
     */
    @Nullable
    private Query postAppend;

    /**
     * Besides holding the aggregations, this map decides topHits() by its emptiness when no
     * explicit topHits was given.
     */
    private final Map<String, Aggregation> aggs;

    @Nullable
    private Operator defaultOperator;

    @Nullable
    private final Boolean explain;

    @Nullable
    private final Integer from;

    /**
     * Not final and not wrapped as unmodifiable: the constructor gives each request its own
     * ArrayList copy, but setIndex later replaces it with the caller's list as-is.
     */
    private List<String> index;

    private final Map<String, Float> indicesBoost;

    @Nullable
    private final Float minScore;

    @Nullable
    private Query postFilter;




    @Nullable
    private Query query;


    @Nullable
    private final Boolean requestCache;

    @Nullable
    private final Integer size;

    private final List<SortOptions> sort;

    private final List<String> source;

    @Nullable
    private final Integer timeout;

    @Nullable
    private final Boolean trackTotalHits;

    @Nullable
    private Highlight highLight;

    /**
     * Carried through the builder and clone but left out of both hashCode and getCacheKey.
     */
    private final String name;

    private final List<RescoreOptions> rescore;


    @Nullable
    private final Boolean topHits;

    /**
     * Copied from the builder, which generates a short id by default; clone passes it on, so a
     * clone keeps the same id.
     */
    private final String requestId;

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * An explicit topHits wins; when it is null the answer is true only if the request has no
     * aggregations, e.g. a request with one aggregation and no topHits call gives false.
     */
    public boolean topHits() {
        return this.topHits == null ? this.aggs.isEmpty() : this.topHits;
    }

    /**
     * Runs once per build(); any later change to a built request goes through the setters, not the
     * builder.
     */
    private SearchRequest(Builder builder) {
        this.aggs = ApiTypeHelper.unmodifiable(builder.aggs);
        this.defaultOperator = builder.defaultOperator;
        this.explain = builder.explain;
        this.from = builder.from;
        // A null builder index becomes an empty list, so index() is non-null straight after
        // construction.
        this.index = builder.index == null ? new ArrayList<>() : new ArrayList<>(builder.index);
        this.indicesBoost = ApiTypeHelper.unmodifiable(builder.indicesBoost);
        this.minScore = builder.minScore;
        this.postFilter = builder.postFilter;
        this.query = builder.query;
        this.requestCache = builder.requestCache;
        this.size = builder.size;
        this.sort = ApiTypeHelper.unmodifiable(builder.sort);
        this.source = ApiTypeHelper.unmodifiable(builder.source);
        this.timeout = builder.timeout;
        this.trackTotalHits = builder.trackTotalHits;
        this.highLight = builder.highLight;
        this.name = builder.name;
        this.queryString = builder.queryString;
        this.rescore = ApiTypeHelper.unmodifiable(builder.rescore);
        this.topHits = builder.topHits;
        this.requestId = builder.requestId;
    }

    /**
     * Builds whatever ObjectBuilder fn returns, normally the same Builder after its chained calls,
     * e.g. of(b -> b.index("a").size(10)).
     */
    public static SearchRequest of(Function<SearchRequest.Builder, ObjectBuilder<SearchRequest>> fn) {
        return fn.apply(new SearchRequest.Builder()).build();
    }


    public final Map<String, Aggregation> aggregations() {
        return this.aggs;
    }


    @Nullable
    public final Operator defaultOperator() {
        return this.defaultOperator;
    }


    /**
     * Null counts as false.
     */
    public final boolean explain() {
        return this.explain != null && this.explain;
    }


    @Nullable
    public final Integer from() {
        return this.from;
    }


    public final Highlight highlight() {
        return this.highLight;
    }


    public final List<String> index() {
        return this.index;
    }


    public final Map<String, Float> indicesBoost() {
        return this.indicesBoost;
    }


    @Nullable
    public final Float minScore() {
        return this.minScore;
    }


    public final String name() {
        return this.name;
    }


    @Nullable
    public final Query postAppend() {
        return this.postAppend;
    }

    public void setPostAppend(@Nullable Query postAppend) {
        this.postAppend = postAppend;
    }


    @Nullable
    public final Query postFilter() {
        return this.postFilter;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through
     * index() and change hashCode and getCacheKey.
     */
    public void setIndex(List<String> index) {
        this.index = index;
    }

    public void setHighLight(Highlight highLight) {
        this.highLight = highLight;
    }

    public void setDefaultOperator(Operator defaultOperator) {
        this.defaultOperator = defaultOperator;
    }

    public void setPostFilter(Query postFilter) {
        this.postFilter = postFilter;
    }
    /**
     * Replacing the query changes both hashCode and getCacheKey of this request.
     */
    public void setQuery(@Nullable Query query) {
        this.query = query;
    }

    @Nullable
    public final Query query() {
        return this.query;
    }


    @Nullable
    public final String queryString() {
        return this.queryString;
    }

    public void setQueryString(@Nullable String queryString) {
        this.queryString = queryString;
    }

    /**
     * Mutable like query; set from the builder and replaced through setQueryString.
     */
    @Nullable
    private String queryString;

    /**
     * Unlike explain, null counts as true, so caching stays on unless false was set explicitly.
     */
    public final boolean requestCache() {
        return this.requestCache == null || this.requestCache;
    }


    public final List<RescoreOptions> rescore() {
        return this.rescore;
    }


    @Nullable
    public final Integer size() {
        return this.size;
    }


    public final List<SortOptions> sort() {
        return this.sort;
    }


    /**
     * Returns the list collected by the builder's storedFields calls, which is held in the field
     * named source.
     */
    public final List<String> storedFields() {
        return this.source;
    }


    @Nullable
    public final Integer timeout() {
        return this.timeout;
    }


    /**
     * Null counts as true, as in requestCache.
     */
    public final boolean trackTotalHits() {
        return this.trackTotalHits == null || this.trackTotalHits;
    }

    /**
     * Every setter returns this for chaining, and each scalar setter overwrites the previous
     * value; build() turns the collected state into a SearchRequest.
     */
    public static class Builder extends WithJsonObjectBuilderBase<SearchRequest.Builder>
            implements
            ObjectBuilder<SearchRequest> {
        @Nullable
        private Map<String, Aggregation> aggs;

        @Nullable
        private Operator defaultOperator;

        @Nullable
        private Boolean explain;

        @Nullable
        private Integer from;

        @Nullable
        private Boolean topHits;

        @Nullable
        private List<String> index;

        /**
         * Starts as an empty HashMap, so both indicesBoost setters write straight into it; a
         * repeated key keeps the last value, e.g. ("a", 1.0f) then ("a", 2.0f) leaves 2.0f.
         */
        @Nullable
        private Map<String, Float> indicesBoost = new HashMap<>();

        @Nullable
        private Float minScore;

        @Nullable
        private Query postFilter;


        @Nullable
        private Boolean requestCache;

        @Nullable
        private Integer size;

        @Nullable
        private List<SortOptions> sort;

        @Nullable
        private List<String> source;

        @Nullable
        private Integer timeout;

        @Nullable
        private Boolean trackTotalHits;

        @Nullable
        private Highlight highLight;

        @Nullable
        private String name;

        @Nullable
        private String queryString;

        @Nullable
        private List<RescoreOptions> rescore;

        @Nullable
        private Query query;

        /**
         * Public and pre-filled with a new short id for each Builder, so each built request gets
         * one unless requestId(value) overrides it.
         */
        public String requestId = ShortUidUtil.generateShortUuid();

        @Override
        public SearchRequest.Builder self() {
            return this;
        }


        public final SearchRequest.Builder aggregations(Map<String, Aggregation> value) {
            this.aggs = ObjectBuilderBase.mapPutAll(this.aggs, value);
            return this;
        }


        public final SearchRequest.Builder aggregations(String key, Aggregation value) {
            this.aggs = ObjectBuilderBase.mapPut(this.aggs, key, value);
            return this;
        }


        /**
         * Builds the Aggregation from a fresh Aggregation.Builder first, then stores it under key
         * through the two-argument overload; the function-taking postFilter, query, rescore and
         * sort setters follow the same pattern.
         */
        public final SearchRequest.Builder aggregations(
                String key, Function<Aggregation.Builder, ObjectBuilder<Aggregation>> fn) {
            return this.aggregations(key, fn.apply(new Aggregation.Builder()).build());
        }


        public final SearchRequest.Builder defaultOperator(@Nullable Operator defaultOperator) {
            this.defaultOperator = defaultOperator;
            return this;
        }


        public final SearchRequest.Builder explain(@Nullable Boolean explain) {
            this.explain = explain;
            return this;
        }


        public final SearchRequest.Builder from(@Nullable Integer from) {
            this.from = from;
            return this;
        }

        public final SearchRequest.Builder highLight(Highlight highLight) {
            this.highLight = highLight;
            return this;
        }


        public final SearchRequest.Builder index(List<String> list) {
            this.index = ObjectBuilderBase.listAddAll(this.index, list);
            return this;
        }


        public final SearchRequest.Builder index(String value, String... values) {
            this.index = ObjectBuilderBase.listAdd(this.index, value, values);
            return this;
        }


        /**
         * A null map throws NullPointerException from HashMap.putAll; entries whose keys already
         * exist are overwritten.
         */
        public final SearchRequest.Builder indicesBoost(Map<String, Float> map) {
            this.indicesBoost.putAll(map);
            return this;
        }


        public final SearchRequest.Builder indicesBoost(String key, Float value) {
            this.indicesBoost.put(key, value);
            return this;
        }


        public final SearchRequest.Builder minScore(@Nullable Float value) {
            this.minScore = value;
            return this;
        }


        public final SearchRequest.Builder name(String value) {
            this.name = value;
            return this;
        }


        public final SearchRequest.Builder postFilter(@Nullable Query value) {
            this.postFilter = value;
            return this;
        }


        public final SearchRequest.Builder postFilter(
                Function<Query.Builder, ObjectBuilder<Query>> fn) {
            return this.postFilter(fn.apply(new Query.Builder()).build());

        }


        public final SearchRequest.Builder query(@Nullable Query value) {
            this.query = value;
            return this;
        }

        public final SearchRequest.Builder queryString(@Nullable String value) {
            this.queryString = value;
            return this;
        }

        public final SearchRequest.Builder query(
                Function<Query.Builder, ObjectBuilder<Query>> fn) {
            return this.query(fn.apply(new Query.Builder()).build());
        }


        public final SearchRequest.Builder requestCache(@Nullable Boolean value) {
            this.requestCache = value;
            return this;
        }

        public final SearchRequest.Builder requestId(String value){
            this.requestId = value;
            return this;
        }


        public final SearchRequest.Builder rescore(List<RescoreOptions> list) {
            this.rescore = ObjectBuilderBase.listAddAll(this.rescore, list);
            return this;
        }


        public final SearchRequest.Builder rescore(RescoreOptions value, RescoreOptions... values) {
            this.rescore = ObjectBuilderBase.listAdd(this.rescore, value, values);
            return this;
        }


        public final SearchRequest.Builder rescore(
                Function<RescoreOptions.Builder, ObjectBuilder<RescoreOptions>> fn) {
            return this.rescore(fn.apply(new RescoreOptions.Builder()).build());
        }


        public final SearchRequest.Builder size(@Nullable Integer value) {
            this.size = value;
            return this;
        }


        public final SearchRequest.Builder sort(List<SortOptions> list) {
            this.sort = ObjectBuilderBase.listAddAll(this.sort, list);
            return this;
        }


        public final SearchRequest.Builder sort(SortOptions value, SortOptions... values) {
            this.sort = ObjectBuilderBase.listAdd(this.sort, value, values);
            return this;
        }


        public final SearchRequest.Builder sort(
                Function<SortOptions.Builder, ObjectBuilder<SortOptions>> fn) {
            return this.sort(fn.apply(new SortOptions.Builder()).build());
        }


        public final SearchRequest.Builder storedFields(List<String> list) {
            this.source = ObjectBuilderBase.listAddAll(this.source, list);
            return this;
        }


        public final SearchRequest.Builder storedFields(String value, String... values) {
            this.source = ObjectBuilderBase.listAdd(this.source, value, values);
            return this;
        }


        public final SearchRequest.Builder timeout(@Nullable Integer value) {
            this.timeout = value;
            return this;
        }


        public final SearchRequest.Builder topHits(@Nullable Boolean value) {
            this.topHits = value;
            return this;
        }


        public final SearchRequest.Builder trackTotalHits(@Nullable Boolean value) {
            this.trackTotalHits = value;
            return this;
        }


        /**
         * checkSingleUse runs before the constructor reads any builder field.
         */
        @Override
        public SearchRequest build() {
            this.checkSingleUse();
            return new SearchRequest(this);
        }
    }
    /**
     * Rebuilds through a fresh Builder. postAppend is not passed, so the clone's postAppend is
     * null. Lists and maps are handed to the builder rather than shared field by field.
     */
    @Override
    public SearchRequest clone() {
        // requestId is passed through, so the clone reports the same getRequestId as the source
        // instead of the fresh id its new Builder would generate; index and indicesBoost go
        // through the adding setters of a new Builder.
        return of(b -> b.aggregations(aggs)
                .defaultOperator(defaultOperator)
                .explain(explain)
                .from(from)
                .highLight(highLight)
                .index(index)
                .indicesBoost(indicesBoost)
                .minScore(minScore)
                .postFilter(postFilter)
                .query(query)
                .queryString(queryString)
                .requestCache(requestCache)
                .size(size)
                .sort(sort)
                .storedFields(source)
                .timeout(timeout)
                .trackTotalHits(trackTotalHits)
                .name(name)
                .rescore(rescore)
                .topHits(topHits)
                .requestId(requestId)
        );
    }

    /**
     * Hashes only the fields that select and score hits. from, size, highLight, source, timeout,
     * name, topHits, requestId and postAppend are left out, so requests that differ only in paging
     * share a key. Each null is swapped for 0 (0f for minScore) before hashing, so a minScore left
     * null and a minScore of 0f give the same key.
     */
    public int getCacheKey() {
        return Objects.hash(
                Objects.requireNonNullElse(aggs, 0),
                Objects.requireNonNullElse(defaultOperator, 0),
                Objects.requireNonNullElse(explain, 0),
                Objects.requireNonNullElse(index, 0),
                Objects.requireNonNullElse(indicesBoost, 0),
                Objects.requireNonNullElse(minScore, 0f),
                Objects.requireNonNullElse(postFilter, 0),
                Objects.requireNonNullElse(query, 0),
                Objects.requireNonNullElse(queryString, 0),
                Objects.requireNonNullElse(requestCache, 0),
                Objects.requireNonNullElse(sort, 0),
                Objects.requireNonNullElse(trackTotalHits, 0),
                Objects.requireNonNullElse(rescore, 0)
        );
    }

    /**
     * Covers the getCacheKey fields plus from, highLight, size, source and timeout; name, topHits,
     * requestId and postAppend still stay out. Because setter-backed fields such as query and
     * index take part, the value changes after a setter call.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                Objects.requireNonNullElse(aggs, 0),
                Objects.requireNonNullElse(defaultOperator, 0),
                Objects.requireNonNullElse(explain, 0),
                Objects.requireNonNullElse(from, 0),
                Objects.requireNonNullElse(highLight, 0),
                Objects.requireNonNullElse(index, 0),
                Objects.requireNonNullElse(indicesBoost, 0),
                Objects.requireNonNullElse(minScore, 0f),
                Objects.requireNonNullElse(postFilter, 0),
                Objects.requireNonNullElse(query, 0),
                Objects.requireNonNullElse(queryString, 0),
                Objects.requireNonNullElse(requestCache, 0),
                Objects.requireNonNullElse(size, 0),
                Objects.requireNonNullElse(sort, 0),
                Objects.requireNonNullElse(source, 0),
                Objects.requireNonNullElse(timeout, 0),
                Objects.requireNonNullElse(trackTotalHits, 0),
                Objects.requireNonNullElse(rescore, 0)
        );
    }



}
