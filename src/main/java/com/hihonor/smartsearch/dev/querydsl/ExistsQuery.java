/*
 * Describes an exists test on a single named field, and reports itself as Query.Kind.Exists. The
 * Builder only collects the field name. build() hands it to the constructor, which runs it through
 * ValidHelper.validField and ApiTypeHelper.requireNonNull before storing it.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

/**
 * 返回包含指定字段的数据 字段是 empty 或压根没有 field都是返回false,字段有值不管啥都是true
 */
public class ExistsQuery extends QueryBase implements QueryVariant {

    private final String field;

    private ExistsQuery(ExistsQuery.Builder builder) {
        super(builder);
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");

    }

    public static ExistsQuery of(Function<ExistsQuery.Builder, ObjectBuilder<ExistsQuery>> fn) {
        return fn.apply(new ExistsQuery.Builder()).build();
    }

    /**
     * 选取的字段名称
     */
    public final String field() {
        return this.field;
    }

    @Override
    public int hashCode() {
        // Hashes the field together with the QueryBase hash; the null branch yields 0.
        return Objects.hash(new Object[]{this.field == null ? 0 : this.field, super.hashCode()});
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Exists;
    }

    /**
     * 构造
     */
    public static class Builder extends QueryBase.AbstractBuilder<ExistsQuery.Builder> implements ObjectBuilder<ExistsQuery> {

        private String field;

        public ExistsQuery.Builder self() {
            return this;
        }

        public ExistsQuery build() {
            this.checkSingleUse();

            return new ExistsQuery(this);
        }

        /**
         * The last call wins, and nothing is checked until build().
         */
        public final ExistsQuery.Builder field(String value) {
            this.field = value;

            return this;
        }

    }
}
