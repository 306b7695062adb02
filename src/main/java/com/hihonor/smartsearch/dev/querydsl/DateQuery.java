/*
 * Describes a date query on one field, with the value kept as a String, and reports itself as
 * Query.Kind.Date. The class extends QueryBase while its Builder extends
 * QueryBaseEx.AbstractBuilder. build() hands the builder to the constructor, which validates the
 * field name through ValidHelper.validField and requires it to be non-null; value may stay null.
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
 * 时间查询
 */
@Getter
public class DateQuery extends QueryBase implements QueryVariant {

    private final String field;
    private final String value;

    private DateQuery(DateQuery.Builder builder) {
        super(builder);
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        // No format check happens on value here, so whatever string was set is kept.
        this.value = builder.value;
    }

    public static DateQuery of(Function<DateQuery.Builder, ObjectBuilder<DateQuery>> fn) {
        return fn.apply(new DateQuery.Builder()).build();
    }

    /**
     * Required - The field being queried.
     */
    public final String field() {
        return this.field;
    }

    @Override
    public int hashCode() {
        // Combines field, value and the QueryBase hash, with 0 standing in for a null value.
        return Objects.hash(new Object[]{this.field == null ? 0 : this.field, this.value == null ? 0 : this.value, super.hashCode()});
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Date;
    }

    /**
     * The value being queried.
     */
    @Nullable
    public final String value() {
        return this.value;
    }

    /**
     * 构造
     */
    public static class Builder extends QueryBaseEx.AbstractBuilder<DateQuery.Builder> implements ObjectBuilder<DateQuery> {

        private String field;
        @Nullable
        private String value;

        public DateQuery.Builder self() {
            return this;
        }

        public DateQuery build() {
            this.checkSingleUse();

            return new DateQuery(this);
        }

        /**
         * Later calls overwrite earlier ones, and the field check happens only at build time.
         */
        public final DateQuery.Builder field(String value) {

            this.field = value;

            return this;
        }

        public final DateQuery.Builder value(@Nullable String value) {

            this.value = value;

            return this;
        }
    }
}
