/*
 * Describes a k-nearest-neighbour vector query against one field, built through its Builder. The
 * builder collects the query vector through ObjectBuilderBase list helpers and may leave minScore
 * and numCandidates unset. The private constructor validates the field, keeps minScore as a
 * possibly null Float and turns an unset numCandidates into 10.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class KnnQuery extends QueryBase implements QueryVariant {

    private final String field;

    private final Float minScore;

    private final int numCandidates;

    private final List<Float> queryVector;

    private KnnQuery(Builder builder) {
        super(builder);
        // Only the field is validated; queryVector may still be null after build.
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.minScore = builder.minScore;
        // The builder uses Integer so that unset can be told apart from 0: unset gives 10, while
        // numCandidates(0) keeps 0.
        this.numCandidates = builder.numCandidates == null ? 10 : builder.numCandidates.intValue();
        this.queryVector = builder.queryVector;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Knn;
    }

    public String getField() {
        return field;
    }

    public Float getMinScore() {
        return minScore;
    }

    public int getNumCandidates() {
        return numCandidates;
    }

    public List<Float> getQueryVector() {
        return queryVector;
    }

    public static KnnQuery of(Function<KnnQuery.Builder, ObjectBuilder<KnnQuery>> fn) {
        return fn.apply(new KnnQuery.Builder()).build();
    }

    @Override
    public int hashCode() {
        // minScore is not hashed, so queries that differ only in minScore get the same hash.
        return Objects.hash(this.field == null ? 0 : this.field, this.numCandidates,
                this.queryVector == null ? 0 : this.queryVector, super.hashCode());
    }

    public static class Builder extends QueryBase.AbstractBuilder<KnnQuery.Builder>
            implements ObjectBuilder<KnnQuery> {

        private String field;

        public Float minScore;

        private Integer numCandidates;

        private List<Float> queryVector;

        @Override
        public KnnQuery.Builder self() {
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder minScore(float value) {
            this.minScore = value;
            return this;
        }

        public final Builder numCandidates(int value) {
            this.numCandidates = value;
            return this;
        }

        public final Builder queryVector(List<Float> value) {
            // Passes the list gathered so far with the new one to ObjectBuilderBase.listAddAll and
            // stores the result, so this call goes through that helper rather than a plain
            // assignment.
            this.queryVector = ObjectBuilderBase.listAddAll(this.queryVector, value);
            return this;
        }

        /**
         * The first element is a separate parameter, so at least one value must be given;
         * queryVector() with no arguments does not compile.
         */
        public final Builder queryVector(Float value, Float... values) {
            this.queryVector = ObjectBuilderBase.listAdd(this.queryVector, value, values);
            return this;
        }

        @Override
        public KnnQuery build() {
            this.checkSingleUse();
            return new KnnQuery(this);
        }
    }
}
