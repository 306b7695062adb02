package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

/**
 * 按字段内容结构化查询
 * <p>允许在同一文档中的字段之间应用查询条件</p>
 * <p>关键字：nested type</p>
 */
public class NestedQuery extends QueryBase implements QueryVariant {
    /**
     * query:
     * <p>必选项: 必须严格遵守diff-struct规范结构化数据进行查询</p>
     * <p>关键字：#struct</p>
     */
    private final Query query;

    /**
     * field:
     * <p>必选项: 被结构化的字段名</p>
     * <p>例：满足name字段结构化 -> "name" : {"first" : "John", "last" : "Smith"}格式</p>
     * <p>备注：多个字段时以'.'链接，例："user.addr"</p>
     * <p>关键字：#struct</p>
     */
    private final String field;

    /**
     * The inner query is checked before the field. When both are missing, the reported error names
     * "query".
     */
    private NestedQuery(Builder builder) {
        super(builder);
        this.query = ApiTypeHelper.requireNonNull(builder.query, this, "query");
        // The field name passes through ValidHelper.validField before its null check, so a missing
        // field fails at build().
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
    }

    /**
     * The function must return the configured builder. build() is then called exactly once on it.
     */
    public static NestedQuery of(Function<Builder, ObjectBuilder<NestedQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * field:
     * <p>必选项: 被结构化的字段名</p>
     * <p>例：满足name字段结构化 -> "name" : {"first" : "John", "last" : "Smith"}格式</p>
     * <p>备注：多个字段时以'.'链接，例："user.addr"</p>
     * <p>关键字：#struct</p>
     *
     * @return 当前值
     */
    public String getField() {
        return field;
    }

    /**
     * query:
     * <p>必选项: 必须严格遵守diff-struct规范结构化数据进行查询</p>
     * <p>关键字：#struct</p>
     *
     * @return 当前值
     */
    public Query getQuery() {
        return query;
    }

    /**
     * Objects.hash depends on argument order. Reordering these values changes every hash this
     * query produces.
     */
    @Override
    public int hashCode() {
        // Objects.hash treats null fields as 0
        return Objects.hash(this.query, super.hashCode(), this.field);
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Nested;
    }

    public static class Builder extends AbstractBuilder<Builder> implements ObjectBuilder<NestedQuery> {
        /**
         * query:
         * <p>必选项: 必须严格遵守diff-struct规范结构化数据进行查询</p>
         * <p>关键字：#struct</p>
         */
        private Query query;

        /**
         * field:
         * <p>必选项: 被结构化的字段名</p>
         * <p>例：满足name字段结构化 -> "name" : {"first" : "John", "last" : "Smith"}格式</p>
         * <p>备注：多个字段时以'.'链接，例："user.addr"</p>
         * <p>关键字：#struct</p>
         */
        private String field;

        /**
         * query:
         * <p>必选项: 必须严格遵守diff-struct规范结构化数据进行查询</p>
         * <p>关键字：#struct</p>
         *
         * @param qur 构造入参
         * @return 当前Builder对象
         */
        public final Builder query(Query qur) {
            this.query = qur;
            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        @Override
        public NestedQuery build() {
            checkSingleUse();
            return new NestedQuery(this);
        }

        /**
         * query:
         * <p>必选项: 必须严格遵守diff-struct规范结构化数据进行查询</p>
         * <p>关键字：#struct</p>
         *
         * @param func 构造入参
         * @return 当前Builder对象
         */
        public final Builder query(Function<Query.Builder, ObjectBuilder<Query>> func) {
            // The nested Query is built right away from a fresh Query.Builder and stored through
            // query(Query). A later call to either overload replaces it.
            return query(func.apply(new Query.Builder()).build());
        }

        /**
         * field:
         * <p>必选项: 被结构化的字段名</p>
         * <p>例：满足name字段结构化 -> "name" : {"first" : "John", "last" : "Smith"}格式</p>
         * <p>备注：多个字段时以'.'链接，例："user.addr"</p>
         * <p>关键字：#struct</p>
         *
         * @param fields 构造入参
         * @return 当前Builder对象
         */
        public final Builder field(String fields) {
            // This returns self(), which is this builder, so calls chain the same way as query().
            this.field = fields;
            return self();
        }
    }
}
