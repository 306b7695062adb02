/*
 * Describes a query of one FieldValue against a list of field names, and reports itself as
 * Query.Kind.Defaults. The Builder accepts the value either as a FieldValue or as a String wrapped
 * with FieldValue.of. build() passes it to the constructor, where the value is required to be
 * non-null and the fields list is optional.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import lombok.Getter;

import org.jetbrains.annotations.Nullable;

/**
 * 在指定字段上查询给定值
 */
@Getter
public class DefaultsQuery extends QueryBase implements QueryVariant {

    private final List<String> fields;
    private final FieldValue query;

    private DefaultsQuery(DefaultsQuery.Builder builder) {
        super(builder);
        // The builder's list is stored as the same reference rather than going through
        // ApiTypeHelper.unmodifiable, so later changes to the caller's list show up here; it is
        // null when fields(...) was never called.
        this.fields = builder.fields;
        // Only the value is checked here; a null or empty fields list is accepted.
        this.query = ApiTypeHelper.requireNonNull(builder.query, this, "field");
    }

    public static DefaultsQuery of(Function<DefaultsQuery.Builder, ObjectBuilder<DefaultsQuery>> fn) {
        return fn.apply(new DefaultsQuery.Builder()).build();
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.fields == null ? 0 : this.fields, this.query == null ? 0 : this.query, super.hashCode()});
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Defaults;
    }

    /**
     * 构造
     */
    public static class Builder extends QueryBase.AbstractBuilder<DefaultsQuery.Builder> implements ObjectBuilder<DefaultsQuery> {

        private List<String> fields;
        @Nullable
        private FieldValue query;

        public final DefaultsQuery.Builder query(FieldValue value) {
            this.query = value;

            return this;
        }

        public DefaultsQuery.Builder self() {
            return this;
        }

        public DefaultsQuery build() {
            this.checkSingleUse();

            return new DefaultsQuery(this);
        }

        /**
         * Convenience overload: for example, query("abc") stores FieldValue.of("abc").
         */
        public final DefaultsQuery.Builder query(String value) {
            this.query = FieldValue.of(value);

            return this;
        }

        /**
         * Replaces the list rather than appending to it, unlike the list setters in BoolQuery.
         */
        public final DefaultsQuery.Builder fields(List<String> fields) {
            this.fields = fields;

            return this;
        }
    }
}
