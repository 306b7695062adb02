/*
 * Wraps a single filter Query together with the settings inherited from QueryBase, and reports
 * itself as Query.Kind.ConstantScore. The Builder takes the filter directly or through a function
 * applied to a fresh Query.Builder. build() passes it to the constructor, where filter must be
 * non-null.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.Objects;
import java.util.function.Function;

/**
 * 一个恒定得分的查询。将FILTER参数和一个BOOST结合，作为查询的得分 返回那些满足filter子句所设置的条件的文档，其中每一个文档相关性分数都等于boost参数值
 */
public class ConstantScoreQuery extends QueryBase implements QueryVariant {

    private final Query filter;

    private ConstantScoreQuery(ConstantScoreQuery.Builder builder) {
        super(builder);

        // filter is the only field run through ApiTypeHelper.requireNonNull, with "filter" as the
        // name in that check, which makes it the required setting.
        this.filter = ApiTypeHelper.requireNonNull(builder.filter, this, "filter");

    }

    public static ConstantScoreQuery of(Function<ConstantScoreQuery.Builder, ObjectBuilder<ConstantScoreQuery>> fn) {
        return fn.apply(new ConstantScoreQuery.Builder()).build();
    }

    public final Query getFilter() {
        return this.filter;
    }

    @Override
    public int hashCode() {
        // Hashes the filter together with the QueryBase hash, using 0 for a null filter.
        return Objects.hash(new Object[]{this.filter == null ? 0 : this.filter, super.hashCode()});
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.ConstantScore;
    }

    /**
     * 构造
     */
    public static class Builder extends QueryBase.AbstractBuilder<ConstantScoreQuery.Builder> implements ObjectBuilder<ConstantScoreQuery> {

        private Query filter;

        public final ConstantScoreQuery.Builder filter(Query value) {
            this.filter = value;

            return this;
        }

        public ConstantScoreQuery.Builder self() {
            return this;
        }

        public ConstantScoreQuery build() {
            this.checkSingleUse();

            return new ConstantScoreQuery(this);
        }

        /**
         * Builds the filter from a fresh Query.Builder and stores it through filter(Query),
         * replacing any earlier filter.
         */
        public final ConstantScoreQuery.Builder filter(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.filter(fn.apply(new Query.Builder()).build());
        }

    }
}
