/*
 * Builds an immutable multimodal search query from a fluent Builder: callers set the query string,
 * the optional parse flags, the semantic info, the type and the risk settings, then build() passes
 * the builder to the constructor, which copies each field. Only the query string is checked at
 * construction. The Boolean flags are kept as nullable wrappers, and their accessors turn an unset
 * flag into false, so readers never unbox null.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.querydsl.info.MultiSemanticInfo;
import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * 多模检索查询
 */
public class MultimodalQuery extends QueryBase implements QueryVariant {
    private final String queryString;

    /**
     * The parse flags are null when the builder never set them; the matching accessors read null
     * as false.
     */
    @Nullable
    private final Boolean parseVector;

    @Nullable
    private final Boolean parseWhen;

    @Nullable
    private final Boolean parseWhere;

    @Nullable
    private final Boolean parseWhat;

    @Nullable
    private final Boolean parseWho;

    @Nullable
    private final MultiSemanticInfo semanticInfo;

    @Nullable
    private final String type;

    /**
     * Can still be null when the builder's enableRisk was never called or was given null;
     * enableRisk() reads that as false.
     */
    private final Boolean enableRisk;

    private final String riskIndex;

    private final String riskField;

    public MultimodalQuery(Builder builder) {
        super(builder);
        // The query string is the only field passed through ApiTypeHelper.requireNonNull, labelled
        // "query string"; every other field is copied as-is and may be null.
        this.queryString = ApiTypeHelper.requireNonNull(builder.queryString, this, "query string");
        this.parseVector = builder.parseVector;
        this.parseWhen = builder.parseWhen;
        this.parseWhere = builder.parseWhere;
        this.parseWhat = builder.parseWhat;
        this.parseWho = builder.parseWho;
        this.semanticInfo = builder.semanticInfo;
        this.type = builder.type;
        this.enableRisk = builder.enableRisk;
        this.riskIndex = builder.riskIndex;
        this.riskField = builder.riskField;
    }

    public static MultimodalQuery of(Function<Builder, ObjectBuilder<MultimodalQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Checking for null before unboxing avoids a NullPointerException; for example, an unset flag
     * gives false and Boolean.TRUE gives true.
     */
    public final boolean enableRisk() {
        return this.enableRisk != null && this.enableRisk;
    }

    public final String getQueryString() {
        return queryString;
    }

    public final String getRiskField() {
        return riskField;
    }

    public final String getRiskIndex() {
        return riskIndex;
    }

    @Nullable
    public MultiSemanticInfo getSemanticInfo() {
        return semanticInfo;
    }

    /**
     * Covers all eleven fields plus the base hash, so a new field must be added here as well. A
     * flag that was never set (null, hashing as 0) gives a different result from one explicitly
     * set to false (Boolean.FALSE hashes to 1237).
     */
    @Override
    public int hashCode() {
        // Objects.hash treats null fields as 0
        return Objects.hash(queryString, parseVector, parseWhen,
                parseWhere, parseWhat, parseWho,
                semanticInfo, type, enableRisk,
                riskIndex, riskField, super.hashCode());
    }

    public final boolean parseVector() {
        return this.parseVector != null && this.parseVector;
    }

    public final boolean parseWhat() {
        return this.parseWhat != null && this.parseWhat;
    }

    public final boolean parseWhen() {
        return this.parseWhen != null && this.parseWhen;
    }

    public final boolean parseWhere() {
        return this.parseWhere != null && this.parseWhere;
    }

    public final boolean parseWho() {
        return this.parseWho != null && this.parseWho;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Multimodal;
    }

    @Nullable
    public final String type() {
        return this.type;
    }

    public static class Builder extends AbstractBuilder<Builder> implements ObjectBuilder<MultimodalQuery> {
        /**
         * Starts as null and is checked only when build() runs the constructor, not when the
         * setter is called.
         */
        @Nullable
        private String queryString;

        /**
         * Each flag stays null until its setter runs, because the field is a wrapper with no
         * default value.
         */
        private Boolean parseVector;

        private Boolean parseWhat;

        private Boolean parseWhen;

        private Boolean parseWhere;

        private Boolean parseWho;

        private MultiSemanticInfo semanticInfo;

        private String type;

        private Boolean enableRisk;

        private String riskIndex;

        private String riskField;

        @Override
        public Builder self() {
            return this;
        }

        @Override
        public MultimodalQuery build() {
            // checkSingleUse runs before the constructor reads this builder's fields.
            checkSingleUse();
            return new MultimodalQuery(this);
        }

        /**
         * Takes a nullable Boolean, unlike the parse setters, so passing null returns the flag to
         * unset, which reads as false.
         */
        public final Builder enableRisk(@Nullable Boolean enableRisk) {
            this.enableRisk = enableRisk;
            return this;
        }

        /**
         * The primitive argument is autoboxed, so once this is called the flag can no longer be
         * null, even when the value passed is false.
         */
        public final Builder parseVector(boolean parseVector) {
            this.parseVector = parseVector;
            return this;
        }

        public final Builder parseWhat(boolean parseWhat) {
            this.parseWhat = parseWhat;
            return this;
        }

        public final Builder parseWhen(boolean parseWhen) {
            this.parseWhen = parseWhen;
            return this;
        }

        public final Builder parseWhere(boolean parseWhere) {
            this.parseWhere = parseWhere;
            return this;
        }

        public final Builder parseWho(boolean parseWho) {
            this.parseWho = parseWho;
            return this;
        }

        public final Builder queryString(String queryString) {
            this.queryString = queryString;
            return this;
        }

        public final Builder riskField(@Nullable String riskField) {
            this.riskField = riskField;
            return this;
        }

        public final Builder riskIndex(@Nullable String riskIndex) {
            this.riskIndex = riskIndex;
            return this;
        }

        public final Builder semanticInfo(MultiSemanticInfo semanticInfo) {
            this.semanticInfo = semanticInfo;
            return this;
        }

        public final Builder type(@Nullable String type) {
            this.type = type;
            return this;
        }
    }
}
