/*
 * Holds the boost and query name shared by the query types built on it, copied from a self-typed
 * builder. The builder's setters return the concrete builder through self(). Boost is fixed after
 * construction, while the query name can still be changed through setQueryName.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * QueryBase
 */
public abstract class QueryBase implements JsonSerializable {

    @Nullable
    private final Float boost;

    @Nullable
    private String queryName;

    public QueryBase(AbstractBuilder<?> builder) {
        this.boost = builder.boost;
        this.queryName = builder.queryName;
    }

    @Nullable
    public final Float boost() {
        return this.boost;
    }

    @Override
    public int hashCode() {
        // A null boost is replaced by 0.0f, whose Float hash is 0, so an unset boost and a boost
        // of 0.0f hash alike.
        return Objects.hash(
                this.boost == null ? 0.0f : this.boost,
                this.queryName == null ? 0 : this.queryName);
    }

    @Nullable
    public final String queryName() {
        return this.queryName;
    }

    public void setQueryName(@Nullable String queryName) {
        this.queryName = queryName;
    }

    /**
     * QueryBase Builder
     */
    public abstract static class AbstractBuilder<BuilderT extends AbstractBuilder<BuilderT>> extends
            WithJsonObjectBuilderBase<BuilderT> {

        @Nullable
        private Float boost;

        @Nullable
        private String queryName;

        public final BuilderT boost(Float value) {
            this.boost = value;
            return self();
        }

        public final BuilderT queryName(String value) {
            this.queryName = value;
            return self();
        }

        /**
         * Each concrete builder returns itself here, so chained calls to boost(...) and
         * queryName(...) keep the subclass builder type.
         */
        @Override
        public abstract BuilderT self();

    }
}
