/*
 * Describes a match-bool-prefix query: query text matched against one field, with optional
 * analyzer, fuzziness, fuzzy rewrite, transpositions, maxExpansions, minimumShouldMatch, operator
 * and prefixLength. Each option is stored as a nullable reference, so unset stays distinct from
 * every real value; unlike FuzzyQuery, no defaults are filled in by the builder. Builder setters
 * only store their argument, and build() passes the builder to the private constructor, which
 * validates just the field before copying the rest. Getters return the stored values unchanged,
 * except the transpositions getter, which turns unset into true.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class MatchBoolPrefixQuery extends QueryBaseEx {

    @Nullable
    private final String analyzer;

    private final String field;

    @Nullable
    private final String fuzziness;

    @Nullable
    private final String fuzzyRewrite;

    @Nullable
    private final Boolean isFuzzyTranspositions;

    @Nullable
    private final Integer maxExpansions;

    @Nullable
    private final String minimumShouldMatch;

    @Nullable
    private final Operator operator;

    @Nullable
    private final Integer prefixLength;

    private final String query;

    private MatchBoolPrefixQuery(Builder builder) {
        super(builder);
        // The field is the only required input. query is copied without a check, so a built query
        // may have null text.
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.analyzer = builder.analyzer;
        this.fuzziness = builder.fuzziness;
        this.fuzzyRewrite = builder.fuzzyRewrite;
        this.isFuzzyTranspositions = builder.isFuzzyTranspositions;
        this.maxExpansions = builder.maxExpansions;
        this.minimumShouldMatch = builder.minimumShouldMatch;
        this.operator = builder.operator;
        this.prefixLength = builder.prefixLength;
        this.query = builder.query;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.MatchBoolPrefix;
    }

    @Nullable
    public String getAnalyzer() {
        return analyzer;
    }

    public String getField() {
        return field;
    }

    @Nullable
    public String getFuzziness() {
        return fuzziness;
    }

    @Nullable
    public String getFuzzyRewrite() {
        return fuzzyRewrite;
    }

    /**
     * Unlike the other getters, this one resolves null to true and returns a primitive, so callers
     * cannot tell unset from true: null gives true, Boolean.FALSE gives false.
     */
    public boolean getIsFuzzyTranspositions() {
        return isFuzzyTranspositions == null
                || isFuzzyTranspositions.booleanValue();
    }

    /**
     * null means maxExpansions was never set; unlike FuzzyQuery, no default of 50 is applied here.
     */
    @Nullable
    public Integer getMaxExpansions() {
        return maxExpansions;
    }

    @Nullable
    public String getMinimumShouldMatch() {
        return minimumShouldMatch;
    }

    @Nullable
    public Operator getOperator() {
        return operator;
    }

    /**
     * null means unset; FuzzyQuery's default of 2 does not apply to this class.
     */
    @Nullable
    public Integer getPrefixLength() {
        return prefixLength;
    }

    public String getQuery() {
        return query;
    }

    public static MatchBoolPrefixQuery of(
            Function<MatchBoolPrefixQuery.Builder, ObjectBuilder<MatchBoolPrefixQuery>> fn) {
        return fn.apply(new MatchBoolPrefixQuery.Builder()).build();
    }

    @Override
    public int hashCode() {
        // Every field of this class and super.hashCode() are hashed, with each null replaced by 0
        // so that unset options still contribute a fixed value.
        return Objects.hash(this.analyzer == null ? 0 : this.analyzer,
                this.field == null ? 0 : this.field, this.fuzziness == null ? 0 : this.fuzziness,
                this.fuzzyRewrite == null ? 0 : this.fuzzyRewrite,
                this.isFuzzyTranspositions == null ? 0 : this.isFuzzyTranspositions,
                this.maxExpansions == null ? 0 : this.maxExpansions,
                this.minimumShouldMatch == null ? 0 : this.minimumShouldMatch,
                this.operator == null ? 0 : this.operator,
                this.prefixLength == null ? 0 : this.prefixLength, this.query == null ? 0 : this.query,
                super.hashCode());
    }

    /**
     * Setters only store their argument and never validate, so an invalid field is caught only
     * when build() runs the constructor.
     */
    public static class Builder extends QueryBaseEx.AbstractBuilder<Builder>
            implements ObjectBuilder<MatchBoolPrefixQuery> {

        @Nullable
        private String analyzer;

        private String field;

        @Nullable
        private String fuzziness;

        @Nullable
        private String fuzzyRewrite;

        @Nullable
        private Boolean isFuzzyTranspositions;

        @Nullable
        private Integer maxExpansions;

        @Nullable
        private String minimumShouldMatch;

        @Nullable
        private Operator operator;

        @Nullable
        private Integer prefixLength;

        private String query;

        @Override
        public Builder self() {
            return this;
        }

        public final Builder analyzer(@Nullable String value) {
            this.analyzer = value;
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder fuzziness(@Nullable String value) {
            this.fuzziness = value;
            return this;
        }

        public final Builder fuzzyRewrite(@Nullable String value) {
            this.fuzzyRewrite = value;
            return this;
        }

        public final Builder isFuzzyTranspositions(@Nullable Boolean value) {
            this.isFuzzyTranspositions = value;
            return this;
        }

        public final Builder maxExpansions(@Nullable Integer value) {
            this.maxExpansions = value;
            return this;
        }

        public final Builder minimumShouldMatch(@Nullable String value) {
            this.minimumShouldMatch = value;
            return this;
        }

        public final Builder operator(@Nullable Operator value) {
            this.operator = value;
            return this;
        }

        /**
         * Accepts null, which restores the unset state even after a value was given.
         */
        public final Builder prefixLength(@Nullable Integer value) {
            this.prefixLength = value;
            return this;
        }

        public final Builder query(String value) {
            this.query = value;
            return this;
        }

        /**
         * The field check in the constructor runs here, after every setter call has been made.
         */
        @Override
        public MatchBoolPrefixQuery build() {
            this.checkSingleUse();
            return new MatchBoolPrefixQuery(this);
        }
    }
}
