/*
 * Describes a fuzzy term query on one field, made only through its nested Builder and kept in
 * final fields once built. The builder collects the field, the FieldValue to match and tuning
 * options, with defaults of 50 for maxExpansions and 2 for prefixLength. build() hands the builder
 * to the private constructor, which validates the field and copies every other setting unchanged.
 * Several value(...) overloads wrap plain scalars into FieldValue, and the settings shared with
 * QueryBaseEx pass through super(builder).
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class FuzzyQuery extends QueryBaseEx {

    private final String field;

    @Nullable
    private final String fuzziness;

    @Nullable
    private final Boolean isTranspositions;

    private final int maxExpansions;

    private final FieldValue value;

    private final int prefixLength;

    @Nullable
    private final String rewrite;

    private FuzzyQuery(Builder builder) {
        super(builder);
        // Only field is checked, first by ValidHelper.validField and then for null; value is
        // copied without a check, so a built query can carry a null value.
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.maxExpansions = builder.maxExpansions;
        this.prefixLength = builder.prefixLength;
        this.rewrite = builder.rewrite;
        this.isTranspositions = builder.isTranspositions;
        this.fuzziness = builder.fuzziness;
        this.value = builder.value;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Fuzzy;
    }

    public String getField() {
        return field;
    }

    public FieldValue getValue() {
        return value;
    }

    @Nullable
    public String getFuzziness() {
        return fuzziness;
    }

    @Nullable
    public String getRewrite() {
        return rewrite;
    }

    public int getMaxExpansions() {
        return maxExpansions;
    }

    public int getPrefixLength() {
        return prefixLength;
    }

    /**
     * An unset (null) flag reads as true, so transpositions stay on unless isTranspositions(false)
     * was called.
     */
    public boolean isTranspositions() {
        return isTranspositions == null || isTranspositions.booleanValue();
    }

    /**
     * The function gets a fresh Builder and returns the ObjectBuilder to build, normally the same
     * builder after its setters have run.
     */
    public static FuzzyQuery of(
            Function<FuzzyQuery.Builder, ObjectBuilder<FuzzyQuery>> fn) {
        return fn.apply(new FuzzyQuery.Builder()).build();
    }

    @Override
    public int hashCode() {
        // super.hashCode() is included so that QueryBaseEx settings also count. isTranspositions
        // goes in as is, because Objects.hash accepts null entries.
        return Objects.hash(this.field == null ? 0 : this.field, this.fuzziness == null ? 0 : this.fuzziness,
                this.isTranspositions, this.maxExpansions, this.prefixLength,
                this.rewrite == null ? 0 : this.rewrite, this.value == null ? 0 : this.value, super.hashCode());
    }

    public static class Builder extends QueryBaseEx.AbstractBuilder<Builder>
            implements ObjectBuilder<FuzzyQuery> {

        /**
         * Used when maxExpansions(...) is never called.
         */
        private static final int DEFUALT_MAX_EXPANSIONS = 50;

        private String field;

        private FieldValue value;

        @Nullable
        private String fuzziness;

        @Nullable
        private Boolean isTranspositions;

        private int maxExpansions = DEFUALT_MAX_EXPANSIONS;

        /**
         * Default kept unless prefixLength(...) overrides it, so an untouched builder yields 2.
         */
        private int prefixLength = 2;

        @Nullable
        private String rewrite;

        @Override
        public Builder self() {
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder value(FieldValue value) {
            this.value = value;
            return this;
        }

        /**
         * Builds the FieldValue right away from a fresh FieldValue.Builder; for example, v ->
         * v.longValue(7) gives kind Long with value 7.
         */
        public final Builder value(Function<FieldValue.Builder, ObjectBuilder<FieldValue>> fn) {
            return this.value(fn.apply(new FieldValue.Builder()).build());
        }

        public final Builder value(String stringValue) {
            return this.value(FieldValue.of(stringValue));
        }

        public final Builder value(long longValue) {
            return this.value(FieldValue.of(longValue));
        }

        public final Builder value(double doubleValue) {
            return this.value(FieldValue.of(doubleValue));
        }

        /**
         * Booleans reuse FieldValue's shared TRUE and FALSE constants rather than new instances.
         */
        public final Builder value(boolean booleanValue) {
            return this.value(FieldValue.of(booleanValue));
        }

        public final Builder fuzziness(String value) {
            this.fuzziness = value;
            return this;
        }

        public final Builder maxExpansions(int value) {
            this.maxExpansions = value;
            return this;
        }

        public final Builder prefixLength(int value) {
            this.prefixLength = value;
            return this;
        }

        public final Builder isTranspositions(@Nullable Boolean value) {
            this.isTranspositions = value;
            return this;
        }

        public final Builder rewrite(String value) {
            this.rewrite = value;
            return this;
        }

        /**
         * All validation happens in the constructor, so errors in field surface here rather than
         * in the setters.
         */
        @Override
        public FuzzyQuery build() {
            this.checkSingleUse();
            return new FuzzyQuery(this);
        }
    }
}
