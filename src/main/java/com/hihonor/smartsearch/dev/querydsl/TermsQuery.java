package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * terms查询
 *
 */
public class TermsQuery extends QueryBaseOriginal {
    /**
     * 搜索字段
     */
    private final String field;

    /**
     * 布尔参数，isCaseInsensitive
     */
    private final Boolean isCaseInsensitive;

    /**
     * terms列表
     */
    private final List<FieldValue> terms;

    /**
     * Builder构建
     *
     * @param builder 参数信息
     */
    private TermsQuery(Builder builder) {
        super(builder);
        this.field =
                ApiTypeHelper.requireNonNull(
                        ValidHelper.validField(builder.field), this, "field");
        // Only field is checked here; terms may be null or empty when passed on.
        this.terms = ApiTypeHelper.unmodifiable(builder.terms);
        this.isCaseInsensitive = builder.isCaseInsensitive;
    }

    /**
     * new TermsQuery
     *
     * @param fn 带有Builder的参数信息
     * @return TermsQuery
     */
    public static TermsQuery of(Function<Builder, ObjectBuilder<TermsQuery>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Getter field
     *
     * @return field
     */
    public String getField() {
        return field;
    }

    /**
     * Getter isCaseInsensitive
     *
     * @return isCaseInsensitive
     */
    public Boolean getIsCaseInsensitive() {
        return isCaseInsensitive;
    }

    /**
     * Getter terms
     *
     * @return terms
     */
    public List<FieldValue> getTerms() {
        return terms;
    }

    /**
     * Builder构建
     */
    public static class Builder extends AbstractBuilder<Builder>
            implements ObjectBuilder<TermsQuery> {
        private String field;

        /**
         * Defaults to false. The setter takes a primitive boolean, so this value and
         * getIsCaseInsensitive() are never null.
         */
        private Boolean isCaseInsensitive = Boolean.FALSE;

        private List<FieldValue> terms;

        @Override
        public Builder self() {
            return this;
        }

        /**
         * Takes a primitive, so case sensitivity can only be switched on or off, never cleared to
         * null.
         */
        public final Builder caseInsensitive(boolean value) {
            this.isCaseInsensitive = value;
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        /**
         * Add all elements from {@code list} to {@link #terms}
         *
         * @param list terms列表
         * @return this
         */
        public final Builder terms(List<FieldValue> list) {
            // Passes the current list to listAddAll, so repeated calls work on the terms gathered
            // so far.
            this.terms = ObjectBuilderBase.listAddAll(this.terms, list);
            return this;
        }

        /**
         * Add one or more {@code values} to {@link #terms}
         *
         * @param value values instance
         * @param values values
         * @return this
         */
        public final Builder terms(FieldValue value, FieldValue... values) {
            // At least one value is required by the signature; extra values follow it in order.
            this.terms = ObjectBuilderBase.listAdd(this.terms, value, values);
            return this;
        }

        /**
         * Build TermsQuery
         *
         * @return TermsQuery
         */
        @Override
        public TermsQuery build() {
            checkSingleUse();

            return new TermsQuery(this);
        }
    }

    /**
     * hashCode
     *
     * @return code
     */
    @Override
    public int hashCode() {
        // Hashes field, case flag and terms together with the base query's hash.
        return Objects.hash(
                Objects.requireNonNullElse(field, 0),
                Objects.requireNonNullElse(isCaseInsensitive, 0),
                Objects.requireNonNullElse(terms, 0),
                super.hashCode());
    }

    /**
     * getType
     *
     * @return getType
     */
    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Terms;
    }
}
