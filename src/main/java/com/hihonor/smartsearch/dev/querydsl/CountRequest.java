package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.querydsl.aggregation.Aggregation;
import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * 计数请求
 */
public class CountRequest implements JsonSerializable {

    /**
     * Default operator for query string query (AND or OR).
     */
    @Nullable
    private final Operator defaultOperator;

    /**
     * A list of indices to restrict the results.
     */
    private final List<String> index;

    /**
     * Minimum score.
     */
    @Nullable
    private final Float minScore;

    private final String name;

    /**
     * The post filter defines which search hits are returned to the user, but
     * is not used to compute aggregations for faceting.
     */
    @Nullable
    private final Query postFilter;

    /**
     * Defines the search definition using the Query DSL.
     */
    @Nullable
    private Query query;

    /**
     * The query to execute.
     */
    @Nullable
    private String queryString;

    /**
     * Specify the time to wait for a response.
     */
    @Nullable
    private final Integer timeout;

    private CountRequest(CountRequest.Builder builder) {
        this.defaultOperator = builder.defaultOperator;
        // Only index is passed through ApiTypeHelper.unmodifiable. Every other field is assigned
        // by reference from the builder.
        this.index = ApiTypeHelper.unmodifiable(builder.index);
        this.minScore = builder.minScore;
        this.postFilter = builder.postFilter;
        this.queryString = builder.queryString;
        this.query = builder.query;
        this.timeout = builder.timeout;
        this.name = builder.name;

    }

    public static CountRequest of(Function<CountRequest.Builder, ObjectBuilder<CountRequest>> fn) {
        return fn.apply(new CountRequest.Builder()).build();
    }

    /**
     * Default operator for query string query (AND or OR).
     */
    @Nullable
    public final Operator defaultOperator() {
        return this.defaultOperator;
    }

    @Override
    public int hashCode() {
        // query and queryString feed this hash, so calling setQuery or setQueryString changes the
        // result. A request should not be mutated while it is stored in a hash-based collection.
        return Objects.hash(new Object[]{this.defaultOperator == null ? 0 : this.defaultOperator, this.index == null ? 0 : this.index, this.minScore == null ? 0.0F : (float) this.minScore, this.postFilter == null ? 0 : this.postFilter, this.query == null ? 0 : this.query, this.queryString == null ? 0 : this.queryString, this.timeout == null ? 0 : (int) this.timeout});
    }

    /**
     * A list of indices to restrict the results.
     */
    public final List<String> index() {
        return this.index;
    }

    /**
     * Minimum score.
     */
    @Nullable
    public final Float minScore() {
        return this.minScore;
    }

    public final String name() {
        return this.name;
    }

    /**
     * The post filter defines which search hits are returned to the user, but
     * is not used to compute aggregations for faceting.
     */
    @Nullable
    public final Query postFilter() {
        return this.postFilter;
    }

    /**
     * Defines the search definition using the Query DSL.
     */
    @Nullable
    public final Query query() {
        return this.query;
    }

    /**
     * The query to execute.
     */
    @Nullable
    public final String queryString() {
        return this.queryString;
    }

    /**
     * Set the query.
     *
     * @param query query dsl object.
     */
    public void setQuery(@Nullable Query query) {
        // Replaces the built query in place. Passing null clears it.
        this.query = query;
    }

    /**
     * Set the query string.
     *
     * @param queryString query string.
     */
    public void setQueryString(@Nullable String queryString) {
        // Replaces the query string in place. Passing null clears it.
        this.queryString = queryString;
    }

    /**
     * Specify the time to wait for a response.
     */
    @Nullable
    public final Integer timeout() {
        return this.timeout;
    }

    /**
     * 构造器
     */
    public static class Builder extends WithJsonObjectBuilderBase<CountRequest.Builder> implements ObjectBuilder<CountRequest> {

        @Nullable
        private Operator defaultOperator;
        @Nullable
        private List<String> index;
        @Nullable
        private Float minScore;
        @Nullable
        private String name;
        @Nullable
        private Query postFilter;
        @Nullable
        private Query query;
        @Nullable
        private String queryString;
        @Nullable
        private Integer timeout;
        private Map<String, Aggregation> aggs;

        /**
         * Adds to any indices already given instead of replacing them.
         */
        public final Builder index(List<String> list) {
            this.index = ObjectBuilderBase.listAddAll(this.index, list);
            return this;
        }

        public final CountRequest.Builder postFilter(@Nullable Query value) {

            this.postFilter = value;

            return this;
        }

        public final CountRequest.Builder query(@Nullable Query value) {

            this.query = value;

            return this;
        }

        public CountRequest.Builder self() {
            return this;
        }

        public CountRequest build() {
            this.checkSingleUse();

            return new CountRequest(this);
        }

        /**
         * Requires at least one index name. The names are added after any existing ones, in
         * argument order.
         */
        public final CountRequest.Builder index(String value, String... other) {

            this.index = ObjectBuilderBase.listAdd(this.index, value, other);

            return this;
        }

        /**
         * Same as postFilter(Query), but the Query is built from a fresh Query.Builder. It
         * replaces any earlier post filter.
         */
        public final CountRequest.Builder postFilter(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.postFilter(fn.apply(new Query.Builder()).build());
        }

        /**
         * The lambda gets a fresh Query.Builder. The Query it builds replaces any earlier query.
         */
        public final CountRequest.Builder query(Function<Query.Builder, ObjectBuilder<Query>> fn) {

            return this.query(fn.apply(new Query.Builder()).build());
        }

        public final CountRequest.Builder defaultOperator(@Nullable Operator value) {

            this.defaultOperator = value;

            return this;
        }

        public final CountRequest.Builder minScore(@Nullable Float value) {

            this.minScore = value;

            return this;
        }

        public final CountRequest.Builder name(String value) {

            this.name = value;

            return this;
        }

        public final CountRequest.Builder queryString(@Nullable String value) {

            this.queryString = value;

            return this;
        }

        public final CountRequest.Builder timeout(@Nullable Integer value) {

            this.timeout = value;

            return this;
        }

    }
}
