/*
 * Describes a contains match of a string value against one field, with an optional
 * case-insensitivity flag and an optional Support mode, and reports itself as Query.Kind.Contains.
 * Unlike the QueryBase-based queries, it extends QueryBaseOriginal, and its Builder extends
 * QueryBaseOriginal.AbstractBuilder. The constructor passes the field name through
 * ValidHelper.validField and then ApiTypeHelper.requireNonNull, while value, isCaseInsensitive and
 * support are stored unchecked and may be null. Lombok @Getter adds getX methods next to the
 * explicit field(), value() and isCaseInsensitive() accessors, and support is reachable only
 * through the generated getSupport.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import lombok.Getter;

import org.jetbrains.annotations.Nullable;

/**
 * 包含查询条件 支持单字，单字词语，双字词语，短语
 */
@Getter
public class ContainsQuery extends QueryBaseOriginal {

    /**
     * 查询字段名称
     */
    private final String field;
    /**
     * 查询字段值
     */
    private final String value;
    /**
     * 是否忽略大小写
     */
    @Nullable
    private final Boolean isCaseInsensitive;

    /**
     * Optional mode from the nested Support enum; it is null when not set.
     */
    @Nullable
    private final Support support;

    private ContainsQuery(Builder builder) {
        super(builder);

        // Validation runs on the raw builder field before the null check.
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.value = builder.value;
        this.isCaseInsensitive = builder.isCaseInsensitive;
        this.support = builder.support;
    }

    public static ContainsQuery of(Function<Builder, ObjectBuilder<ContainsQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Required - 字段名称
     */
    public final String field() {
        return this.field;
    }

    @Override
    public int hashCode() {
        // Null members hash as 0, so a null isCaseInsensitive differs from Boolean.FALSE, which
        // hashes to 1237.
        return Objects.hash(this.field == null ? 0 : this.field, this.isCaseInsensitive == null ? 0 : this.isCaseInsensitive, this.value == null ? 0 : this.value, this.support == null ? 0 : this.support, super.hashCode());
    }

    /**
     * 是否忽略大小写
     */
    @Nullable
    public final Boolean isCaseInsensitive() {
        return this.isCaseInsensitive;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Contains;
    }

    /**
     * 查询字段值
     */
    @Nullable
    public final String value() {
        return this.value;
    }

    /**
     * 构造
     */
    public static class Builder extends QueryBaseOriginal.AbstractBuilder<Builder> implements ObjectBuilder<ContainsQuery> {

        private String field;
        @Nullable
        private String value;
        @Nullable
        private Boolean isCaseInsensitive;
        @Nullable
        private Support support;

        @Override
        public Builder self() {
            return this;
        }

        public ContainsQuery build() {
            checkSingleUse();

            return new ContainsQuery(this);
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder isCaseInsensitive(@Nullable Boolean value) {
            this.isCaseInsensitive = value;
            return this;
        }

        public final Builder support(@Nullable Support value) {
            this.support = value;
            return this;
        }

        public final Builder value(@Nullable String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Set through Builder.support, and within this class it is only stored and hashed.
     */
    public enum Support {
        /**
         * normal
         */
        NORMAL,
        /**
         * number only
         */
        NUMBER_ONLY,
        /**
         * letter only
         */
        LETTER_ONLY,
        /**
         * chinese only
         */
        CHINESE_ONLY
    }
}
