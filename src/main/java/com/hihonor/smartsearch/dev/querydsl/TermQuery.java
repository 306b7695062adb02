/*
 * Builds an immutable term query that pairs one field with one FieldValue and an optional
 * case-insensitivity flag, reporting Query.Kind.Term. Callers fill a Builder, directly or through
 * of(fn), and build() hands it to the private constructor, which checks the field and copies the
 * rest; shared query settings pass through the QueryBaseOriginal constructor.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * term查询
 *
 */
public class TermQuery extends QueryBaseOriginal {

    private final String field;

    /**
     * Null when caseInsensitive was never called; kept as null rather than turned into false.
     */
    private final @Nullable Boolean isCaseInsensitive;

    private final FieldValue value;

    /**
     * Builder构建
     *
     * @param builder 参数信息
     */
    private TermQuery(Builder builder) {
        super(builder);
        // The field passes through ValidHelper.validField and then ApiTypeHelper.requireNonNull,
        // labelled "field", before it is stored; value is stored without any check, so it may be
        // null.
        this.field =
                ApiTypeHelper.requireNonNull(
                        ValidHelper.validField(builder.field), this, "field");
        this.value = builder.value;
        this.isCaseInsensitive = builder.isCaseInsensitive;
    }

    /**
     * new TermQuery
     *
     * @param fn 带有Builder的参数信息
     * @return TermQuery
     */
    public static TermQuery of(Function<Builder, ObjectBuilder<TermQuery>> fn) {
        return fn.apply(new Builder()).build();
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
     * getter value
     *
     * @return value
     */
    public FieldValue getValue() {
        return value;
    }

    /**
     * Builder构建
     */
    public static class Builder extends AbstractBuilder<Builder>
            implements ObjectBuilder<TermQuery> {

        private String field;

        private @Nullable Boolean isCaseInsensitive;

        private FieldValue value;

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

        /**
         * value
         *
         * @param value value
         * @return this
         */
        public final Builder value(FieldValue value) {
            this.value = value;
            return this;
        }

        public final Builder value(Function<FieldValue.Builder, ObjectBuilder<FieldValue>> fn) {
            return this.value(fn.apply(new FieldValue.Builder()).build());
        }

        /**
         * The typed overloads wrap their argument with FieldValue.of; each value call overwrites
         * the last, so value("a") followed by value(5L) keeps only 5.
         */
        public final Builder value(String value) {
            return this.value(FieldValue.of(value));
        }

        public final Builder value(long value) {
            return this.value(FieldValue.of(value));
        }

        public final Builder value(double value) {
            return this.value(FieldValue.of(value));
        }

        public final Builder value(boolean value) {
            return this.value(FieldValue.of(value));
        }

        /**
         * build
         *
         * @return TermQuery
         */
        @Override
        public TermQuery build() {
            checkSingleUse();

            return new TermQuery(this);
        }
    }

    /**
     * hashCode
     *
     * @return code
     */
    @Override
    public int hashCode() {
        // Nulls become 0 before hashing, and super.hashCode() mixes in the base query settings, so
        // term queries with the same field and value but different base settings generally hash
        // apart.
        return Objects.hash(
                Objects.requireNonNullElse(field, 0),
                Objects.requireNonNullElse(isCaseInsensitive, 0),
                Objects.requireNonNullElse(value, 0),
                super.hashCode());
    }

    /**
     * getType
     *
     * @return getType
     */
    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Term;
    }
}
