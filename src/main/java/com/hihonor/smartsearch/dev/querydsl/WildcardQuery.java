/*
 * Builds an immutable wildcard query over one required field, with optional value, wildcard,
 * rewrite and case-insensitivity settings, reporting Query.Kind.Wildcard. A Builder, filled
 * directly or through of(fn), is passed once to the private constructor after checkSingleUse. The
 * constructor checks only the field and copies the four optional settings as they are, null
 * included.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * WildcardQuery
 *
 */
public class WildcardQuery extends QueryBaseOriginal {

    private final String field;

    private final @Nullable Boolean isCaseInsensitive;

    /**
     * Stored and returned as given; nothing in this class reads or checks its content.
     */
    private final @Nullable String rewrite;

    /**
     * value and wildcard are separate nullable strings; nothing here requires either one or stops
     * both from being set.
     */
    private final @Nullable String value;

    private final @Nullable String wildcard;

    /**
     * Builder构建
     *
     * @param builder 参数信息
     */
    private WildcardQuery(Builder builder) {
        super(builder);
        // Same check as the other field-based queries: ValidHelper.validField, then requireNonNull
        // labelled "field"; the optional settings that follow are not checked.
        this.field =
                ApiTypeHelper.requireNonNull(
                        ValidHelper.validField(builder.field), this, "field");
        this.isCaseInsensitive = builder.isCaseInsensitive;
        this.rewrite = builder.rewrite;
        this.value = builder.value;
        this.wildcard = builder.wildcard;
    }

    /**
     * new WildcardQuery
     *
     * @param fn 带有Builder的参数信息
     * @return WildcardQuery
     */
    public static WildcardQuery of(Function<Builder, ObjectBuilder<WildcardQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builder构建
     */
    public static class Builder extends AbstractBuilder<Builder>
            implements ObjectBuilder<WildcardQuery> {

        private String field;

        private @Nullable Boolean isCaseInsensitive;

        private @Nullable String rewrite;

        private @Nullable String value;

        private @Nullable String wildcard;

        @Override
        public Builder self() {
            return this;
        }

        public final Builder caseInsensitive(@Nullable Boolean value) {
            this.isCaseInsensitive = value;
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder rewrite(@Nullable String value) {
            this.rewrite = value;
            return this;
        }

        /**
         * Like the other setters, each call overwrites the previous one, so the last value wins.
         */
        public final Builder value(@Nullable String value) {
            this.value = value;
            return this;
        }

        public final Builder wildcard(@Nullable String value) {
            this.wildcard = value;
            return this;
        }

        /**
         * build
         *
         * @return WildcardQuery
         */
        @Override
        public WildcardQuery build() {
            checkSingleUse();

            return new WildcardQuery(this);
        }
    }

    /**
     * getter field
     *
     * @return field
     */
    public String getField() {
        return field;
    }

    /**
     * getter isCaseInsensitive
     *
     * @return isCaseInsensitive
     */
    public @Nullable Boolean getIsCaseInsensitive() {
        return isCaseInsensitive;
    }

    /**
     * getter rewrite
     *
     * @return rewrite
     */
    public @Nullable String getRewrite() {
        return rewrite;
    }

    /**
     * getter value
     *
     * @return value
     */
    public @Nullable String getValue() {
        return value;
    }

    /**
     * getter wildcard
     *
     * @return wildcard
     */
    public @Nullable String getWildcard() {
        return wildcard;
    }

    /**
     * hashCode
     *
     * @return code
     */
    @Override
    public int hashCode() {
        // Every field takes part, each null becoming 0, and argument position matters: a query
        // with only value "x" and one with only wildcard "x" generally hash differently.
        return Objects.hash(
                Objects.requireNonNullElse(field, 0),
                Objects.requireNonNullElse(isCaseInsensitive, 0),
                Objects.requireNonNullElse(rewrite, 0),
                Objects.requireNonNullElse(value, 0),
                Objects.requireNonNullElse(wildcard, 0),
                super.hashCode());
    }

    /**
     * getType
     *
     * @return getType
     */
    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Wildcard;
    }
}
