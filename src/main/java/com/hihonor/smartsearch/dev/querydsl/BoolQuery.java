/*
 * Holds a boolean combination of sub-queries in four clause lists (filter, must, mustNot, should)
 * plus an optional minimumShouldMatch, and reports itself as Query.Kind.Bool. Callers fill a
 * Builder with whole lists, with one or more Query objects, or with a function that configures a
 * fresh Query.Builder. build() then hands the builder to the private constructor, which passes
 * each list through ApiTypeHelper.unmodifiable. The built object has no setters, so clause lists
 * can only be set through the builder.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * 二元组合查询条件
 */
public class BoolQuery extends QueryBase implements QueryVariant {

    private final List<Query> filter;
    /**
     * Stored as a plain Double with no range check here; null means it was never set.
     */
    @Nullable
    private final Double minimumShouldMatch;
    private final List<Query> must;
    private final List<Query> mustNot;
    private final List<Query> should;

    private BoolQuery(Builder builder) {
        super(builder);

        // All four lists go through ApiTypeHelper.unmodifiable the same way, while
        // minimumShouldMatch is taken as is.
        this.filter = ApiTypeHelper.unmodifiable(builder.filter);
        this.minimumShouldMatch = builder.minimumShouldMatch;
        this.must = ApiTypeHelper.unmodifiable(builder.must);
        this.mustNot = ApiTypeHelper.unmodifiable(builder.mustNot);
        this.should = ApiTypeHelper.unmodifiable(builder.should);

    }

    /**
     * Applies fn to a new Builder and builds whatever ObjectBuilder fn returns; for example, of(b
     * -> b.must(q)) builds from that same builder because must returns this.
     */
    public static BoolQuery of(Function<Builder, ObjectBuilder<BoolQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    public final List<Query> getFilter() {
        return this.filter;
    }

    @Nullable
    public final Double getMinimumShouldMatch() {
        return this.minimumShouldMatch;
    }

    public final List<Query> getMust() {
        return this.must;
    }

    public final List<Query> getMustNot() {
        return this.mustNot;
    }

    public final List<Query> getShould() {
        return this.should;
    }

    @Override
    public int hashCode() {
        // Nulls become 0, or 0.0D for minimumShouldMatch, before hashing, so an unset
        // minimumShouldMatch and an explicit 0.0 contribute the same value; the QueryBase hash is
        // folded in last.
        return Objects.hash(new Object[]{this.filter == null ? 0 : this.filter, this.minimumShouldMatch == null ? 0.0D : (double) this.minimumShouldMatch, this.must == null ? 0 : this.must, this.mustNot == null ? 0 : this.mustNot, this.should == null ? 0 : this.should, super.hashCode()});
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Bool;
    }

    /**
     * 构造
     */
    public static class Builder extends QueryBase.AbstractBuilder<Builder> implements ObjectBuilder<BoolQuery> {

        @Nullable
        private List<Query> filter;
        @Nullable
        private Double minimumShouldMatch;
        @Nullable
        private List<Query> must;
        @Nullable
        private List<Query> mustNot;
        @Nullable
        private List<Query> should;

        /**
         * Passes the current list, which is null before the first add, to
         * ObjectBuilderBase.listAddAll and keeps the list it returns; must, mustNot and should
         * follow the same pattern.
         */
        public final Builder filter(List<Query> list) {

            this.filter = ObjectBuilderBase.listAddAll(this.filter, list);

            return this;
        }

        public final Builder must(List<Query> list) {

            this.must = ObjectBuilderBase.listAddAll(this.must, list);

            return this;
        }

        public final Builder mustNot(List<Query> list) {

            this.mustNot = ObjectBuilderBase.listAddAll(this.mustNot, list);

            return this;
        }

        public Builder self() {
            return this;
        }

        public final Builder should(List<Query> list) {

            this.should = ObjectBuilderBase.listAddAll(this.should, list);

            return this;
        }

        /**
         * checkSingleUse from the base builder runs before the constructor reads any builder
         * field.
         */
        public BoolQuery build() {
            this.checkSingleUse();

            return new BoolQuery(this);
        }

        /**
         * In this varargs form the first query is required by the signature, and the rest go to
         * listAdd along with it.
         */
        public final Builder filter(Query query, Query... other) {

            this.filter = ObjectBuilderBase.listAdd(this.filter, query, other);

            return this;
        }

        public final Builder must(Query query, Query... other) {

            this.must = ObjectBuilderBase.listAdd(this.must, query, other);

            return this;
        }

        public final Builder mustNot(Query query, Query... other) {

            this.mustNot = ObjectBuilderBase.listAdd(this.mustNot, query, other);

            return this;
        }

        public final Builder should(Query query, Query... other) {

            this.should = ObjectBuilderBase.listAdd(this.should, query, other);

            return this;
        }

        /**
         * Builds one nested Query from a fresh Query.Builder and routes it through the varargs
         * overload with no extra queries, so it lands in the same filter list.
         */
        public final Builder filter(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.filter(fn.apply(new Query.Builder()).build());
        }

        public final Builder must(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.must(fn.apply(new Query.Builder()).build());
        }

        public final Builder mustNot(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.mustNot(fn.apply(new Query.Builder()).build());
        }

        public final Builder should(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.should(fn.apply(new Query.Builder()).build());
        }

        /**
         * Overwrites any earlier value, and passing null clears it.
         */
        public final Builder minimumShouldMatch(Double value) {
            this.minimumShouldMatch = value;

            return this;
        }

    }
}
