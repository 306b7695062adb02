/*
 * Describes a query with no settings beyond those kept by QueryBase, reporting the MatchAll kind.
 * Both of(...) and Builder.build() hand the builder to QueryBase through the private constructor.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.Objects;
import java.util.function.Function;

public class MatchAllQuery extends QueryBase implements QueryVariant {

    private MatchAllQuery(Builder builder) {
        super(builder);
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.MatchAll;
    }

    public static MatchAllQuery of(
            Function<MatchAllQuery.Builder, ObjectBuilder<MatchAllQuery>> fn) {
        return fn.apply(new MatchAllQuery.Builder()).build();
    }

    @Override
    public int hashCode() {
        // Wraps the parent hash in Objects.hash, which gives 31 + parent, so a parent hash of 5
        // becomes 36. It still depends only on the base settings.
        return Objects.hash(super.hashCode());
    }

    public static class Builder extends QueryBase.AbstractBuilder<Builder>
            implements ObjectBuilder<MatchAllQuery> {

        @Override
        public Builder self() {
            return this;
        }

        @Override
        public MatchAllQuery build() {
            this.checkSingleUse();
            return new MatchAllQuery(this);
        }
    }
}
