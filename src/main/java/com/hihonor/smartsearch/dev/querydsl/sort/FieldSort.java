/*
 * Immutable sort clause on a named field with an optional order. The constructor is private, so
 * instances come only from of() or Builder.build().
 */
package com.hihonor.smartsearch.dev.querydsl.sort;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * 按字段排序
 */
public class FieldSort implements JsonSerializable {
    private final String field;

    /**
     * Null when no order was set; this class applies no default.
     */
    @Nullable
    private final SortOrder order;

    private FieldSort(FieldSort.Builder builder) {
        this.order = builder.order;
        this.field = builder.field;
    }

    /**
     * Passes a fresh Builder to the lambda and builds whatever ObjectBuilder it returns.
     */
    public static FieldSort of(Function<FieldSort.Builder, ObjectBuilder<FieldSort>> fn) {
        return fn.apply(new FieldSort.Builder()).build();
    }

    /**
     * API name: {@code field}
     */
    public final String field() {
        return this.field;
    }

    @Override
    public int hashCode() {
        // Field and then order feed the hash in that order; a null order contributes 0.
        return Objects.hash(this.field != null ? this.field : 0, this.order != null ? this.order : 0);
    }

    public final SortOrder order() {
        return this.order;
    }

    /**
     * Builder for {@link FieldSort}.
     */
    public static class Builder extends WithJsonObjectBuilderBase<FieldSort.Builder> implements ObjectBuilder<FieldSort> {
        private String field;

        @Nullable
        private SortOrder order;

        @Override
        public FieldSort.Builder self() {
            return this;
        }

        @Override
        public FieldSort build() {
            // The inherited checkSingleUse runs before the builder's values are copied into the
            // immutable object.
            this.checkSingleUse();
            return new FieldSort(this);
        }

        /**
         * API name: {@code field}
         */
        public final FieldSort.Builder field(String value) {
            // No null or empty check is made on the name here.
            this.field = value;
            return this;
        }

        /**
         * API name: {@code order}
         */
        public final FieldSort.Builder order(@Nullable SortOrder value) {
            this.order = value;
            return this;
        }
    }
}
