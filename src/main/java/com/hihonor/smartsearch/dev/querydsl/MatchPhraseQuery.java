package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * matchPhrase查询
 */
public class MatchPhraseQuery extends QueryBaseEx {
    /**
     * field:
     * <p>必选项: 字段名</p>
     */
    private final String field;

    /**
     * analyzer:
     * <p>非必选项: 分析器</p>
     */
    @Nullable
    private final String analyzer;

    /**
     * query:
     * <p>必选项: 查询词</p>
     */
    private final String query;

    /**
     * slop:
     * <p>非必选项: 最大移动和重复遍数</p>
     * <p>下屏</p>
     */
    private final int slop;

    /**
     * zeroTermsQuery:
     * <p>非必选项: 当词条为空时的查询</p>
     * <p>下屏</p>
     */
    @Nullable
    private final ZeroTermsQuery zeroTermsQuery;

    /**
     * Only Builder.build() can reach this constructor, so each instance has passed the builder's
     * single-use check first.
     */
    private MatchPhraseQuery(Builder builder) {
        super(builder);
        // The field name goes through ValidHelper.validField before the null check, so the
        // non-null check applies to the value validField returns. A missing field fails when the
        // query is built, not when the setter is called.
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.analyzer = builder.analyzer;
        this.query = builder.query;
        // Slop is a primitive int. If the builder never sets it, the query carries the builder
        // default of 0, never null.
        this.slop = builder.slop;
        this.zeroTermsQuery = builder.zeroTermsQuery;
    }

    /**
     * The function receives a fresh Builder and must return the builder whose build() produces the
     * query, for example b -> b.field("title").query("red car").
     */
    public static MatchPhraseQuery of(Function<MatchPhraseQuery.Builder, ObjectBuilder<MatchPhraseQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * analyzer:
     * <p>非必选项: 分析器</p>
     *
     * @return 当前值
     */
    @Nullable
    public String getAnalyzer() {
        return analyzer;
    }

    /**
     * field:
     * <p>必选项: 字段名</p>
     *
     * @return 当前值
     */
    public String getField() {
        return field;
    }

    /**
     * query:
     * <p>必选项: 查询词</p>
     *
     * @return 当前值
     */
    public String getQuery() {
        return query;
    }

    /**
     * slop:
     * <p>非必选项: 最大移动和重复遍数</p>
     * <p>下屏</p>
     *
     * @return 当前值
     */
    public int getSlop() {
        return slop;
    }

    /**
     * zeroTermsQuery:
     * <p>非必选项: 当词条为空时的查询</p>
     * <p>下屏</p>
     *
     * @return 当前值
     */
    @Nullable
    public ZeroTermsQuery getZeroTermsQuery() {
        return zeroTermsQuery;
    }

    /**
     * The base class hash is mixed in, so two phrase queries with equal own fields but different
     * base settings usually hash differently.
     */
    @Override
    public int hashCode() {
        // Objects.hash treats null fields as 0
        return Objects.hash(this.analyzer, this.field, this.query, this.slop, this.zeroTermsQuery, super.hashCode());
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.MatchPhrase;
    }

    /**
     * This is a mutable builder. Its values are copied into the immutable query once, at build().
     */
    public static class Builder extends AbstractBuilder<Builder> implements ObjectBuilder<MatchPhraseQuery> {
        /**
         * field:
         * <p>必选项: 字段名</p>
         */
        private String field;

        /**
         * analyzer:
         * <p>非必选项: 分析器</p>
         */
        @Nullable
        private String analyzer;

        /**
         * query:
         * <p>必选项: 查询词</p>
         */
        private String query;

        /**
         * slop:
         * <p>非必选项: 最大移动和重复遍数</p>
         * <p>下屏</p>
         */
        private int slop = 0;

        /**
         * zeroTermsQuery:
         * <p>非必选项: 当词条为空时的查询</p>
         * <p>下屏</p>
         */
        @Nullable
        private ZeroTermsQuery zeroTermsQuery;

        /**
         * This returns the concrete type so setters inherited from AbstractBuilder can chain into
         * the setters below.
         */
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public MatchPhraseQuery build() {
            // This runs before the constructor, so the single-use check comes before the field
            // validation.
            checkSingleUse();
            return new MatchPhraseQuery(this);
        }

        /**
         * analyzer:
         * <p>非必选项: 分析器</p>
         *
         * @param analy 构造入参
         * @return 当前Builder对象
         */
        public final Builder analyzer(@Nullable String analy) {
            this.analyzer = analy;
            return this;
        }

        /**
         * field:
         * <p>必选项: 字段名</p>
         *
         * @param field 构造入参
         * @return 当前Builder对象
         */
        public final Builder field(String field) {
            this.field = field;
            return this;
        }

        /**
         * query:
         * <p>必选项: 查询词</p>
         *
         * @param querys 构造入参
         * @return 当前Builder对象
         */
        public final Builder query(String querys) {
            this.query = querys;
            return this;
        }

        /**
         * slop:
         * <p>非必选项: 最大移动和重复遍数</p>
         * <p>下屏</p>
         *
         * @param slops 构造入参
         * @return 当前Builder对象
         */
        public final Builder slop(int slops) {
            this.slop = slops;
            return this;
        }

        /**
         * zeroTermsQuery:
         * <p>非必选项: 当词条为空时的查询</p>
         * <p>下屏</p>
         *
         * @param zeroT 构造入参
         * @return 当前Builder对象
         */
        public final Builder zeroTermsQuery(@Nullable ZeroTermsQuery zeroT) {
            this.zeroTermsQuery = zeroT;
            return this;
        }
    }
}
