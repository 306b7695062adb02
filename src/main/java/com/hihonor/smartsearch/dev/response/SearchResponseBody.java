/*
 * Holds the body of a search result, built from a fluent builder that subclasses extend. The
 * builder collects the total, hits, aggregations, paging values, task and execution variables, and
 * the constructor copies them in through ApiTypeHelper. hitCount is taken from the hits at
 * construction, while total and task can still be changed afterwards through setters.
 * executionVars is transient and its @Expose flags are both false.
 */
package com.hihonor.smartsearch.dev.response;

import com.google.gson.annotations.Expose;
import com.hihonor.smartsearch.dev.response.aggregate.Aggregate;
import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SearchResponseBody extends Response {
    private static final long serialVersionUID = 0L;

    /**
     * Not final so setTotal can change it after construction; it is kept separate from hitCount.
     */
    private long total;
    private final Map<String, Aggregate> aggregations;
    private final List<HitDoc> hits;
    private final long hitCount;
    private final Float maxScore;
    private final int from;
    private final int size;
    private String task;

    @Expose(deserialize = false, serialize = false)
    private transient Map<String, Object> executionVars;

    public SearchResponseBody(SearchResponseBody.AbstractBuilder<?> builder) {
        super(builder);
        this.total = builder.total;
        this.hits = ApiTypeHelper.unmodifiable(builder.hits);
        // Always the size of the hits list held here, which is the returned page; the builder's
        // hitCount is not read.
        this.hitCount = this.hits.size();
        this.maxScore = builder.maxScore;
        this.aggregations = ApiTypeHelper.unmodifiable(builder.aggregations);
        this.from = builder.from;
        this.size = builder.size;
        this.task = builder.task;
        this.executionVars = ApiTypeHelper.unmodifiable(builder.executionVars);
    }

    /**
     * aggregations
     *
     * @return aggregations
     */
    public Map<String, Aggregate> aggregations() {
        return this.aggregations;
    }

    public Map<String, Object> executionVars() {
        return this.executionVars;
    }

    /**
     * from
     *
     * @return from
     */
    public int from() {
        return this.from;
    }

    /**
     * hit count
     *
     * @return hit count
     */
    public long hitCount() {
        return this.hitCount;
    }

    /**
     * hits
     *
     * @return hits
     */
    public List<HitDoc> hits() {
        return this.hits;
    }

    /**
     * max score
     *
     * @return max score
     */
    public Float maxScore() {
        return this.maxScore;
    }

    /**
     * setTask
     *
     * @param task task
     */
    public void setTask(String task) {
        // Along with setTotal, this is one of the two setters that change the body after it is
        // built.
        this.task = task;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * size
     *
     * @return size
     */
    public int size() {
        return this.size;
    }

    /**
     * task
     *
     * @return task
     */
    public String task() {
        return this.task;
    }

    /**
     * total
     *
     * @return total
     */
    public long total() {
        return this.total;
    }

    /**
     * {@link SearchResponseBody} builder
     *
     */
    public abstract static class AbstractBuilder<BuilderT extends SearchResponseBody.AbstractBuilder<BuilderT>> extends Response.AbstractBuilder<BuilderT> {
        private long total;
        private Map<String, Aggregate> aggregations;
        private List<HitDoc> hits;
        /**
         * Settable through hitCount(long), but the SearchResponseBody constructor derives its own
         * count from hits.
         */
        private long hitCount;
        private Float maxScore;
        private int from;
        private int size;
        private String task;

        @Expose(deserialize = false, serialize = false)
        private transient Map<String, Object> executionVars;

        protected AbstractBuilder() {
        }

        public Map<String, Aggregate> aggregations() {
            return this.aggregations;
        }

        public List<HitDoc> hits() {
            return this.hits;
        }

        public Float maxScore() {
            return this.maxScore;
        }

        public long total() {
            return this.total;
        }

        /**
         * aggregations
         *
         * @param aggregations aggregations
         * @return builder
         */
        public BuilderT aggregations(Map<String, Aggregate> aggregations) {
            this.aggregations = aggregations;
            return self();
        }

        /**
         * hits
         *
         * @param hits hits
         * @return builder
         */
        public BuilderT hits(List<HitDoc> hits) {
            // Passes null as the existing list, whereas executionVars passes its current map.
            this.hits = ObjectBuilderBase.listAddAll(null, hits);
            return self();
        }

        /**
         * max score
         *
         * @param maxScore maxScore
         * @return builder
         */
        public BuilderT maxScore(Float maxScore) {
            this.maxScore = maxScore;
            return self();
        }

        /**
         * total
         *
         * @param total total
         * @return builder
         */
        public BuilderT total(long total) {
            this.total = total;

            return self();
        }

        /**
         * aggregations
         *
         * @param key   key
         * @param value value
         * @return builder
         */
        public BuilderT aggregations(String key, Aggregate value) {
            // The map is created on first use. If a map was given through aggregations(Map), the
            // entry goes into that same map object, which belongs to the caller.
            if (this.aggregations == null) {
                this.aggregations = new HashMap<>();
            }
            this.aggregations.put(key, value);
            return self();
        }

        public BuilderT executionVars(Map<String, Object> value) {
            // Passes the current map, so values from repeated calls are combined.
            this.executionVars = ObjectBuilderBase.mapPutAll(this.executionVars, value);

            return self();
        }

        /**
         * from
         *
         * @param from from
         * @return builder
         */
        public BuilderT from(int from) {
            this.from = from;
            return self();
        }

        public boolean hasAggs() {
            // True only when at least one aggregation has been set.
            return aggregations != null && aggregations.size() > 0;
        }

        /**
         * hit count
         *
         * @param hitCount hitCount
         * @return builder
         */
        public BuilderT hitCount(long hitCount) {
            this.hitCount = hitCount;
            return self();
        }

        /**
         * size
         *
         * @param size size
         * @return builder
         */
        public BuilderT size(int size) {
            this.size = size;
            return self();
        }

        /**
         * task
         *
         * @param task task
         * @return builder
         */
        public BuilderT task(String task) {
            this.task = task;
            return self();
        }
    }
}
