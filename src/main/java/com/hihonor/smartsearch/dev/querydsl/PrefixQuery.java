/*
 * Represents a prefix match of a value against one field, reported as Query.Kind.Prefix, along
 * with the options it inherits from QueryBaseOriginal. A caller passes a function to of(), which
 * fills a fresh Builder and returns an ObjectBuilder. build() then runs the single-use check and
 * hands the builder to the private constructor. The constructor chain copies the settings level by
 * level, from QueryBase down to this class, and only field is validated on the way.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class PrefixQuery extends QueryBaseOriginal {

    private final String field;

    @Nullable
    private final Boolean isCaseInsensitive;

    @Nullable
    private final String rewrite;

    private final String value;

    private PrefixQuery(PrefixQuery.Builder builder) {
        super(builder);
        // The field name goes through ValidHelper.validField, and that result through
        // ApiTypeHelper.requireNonNull with this query and the name "field". Rewrite, value and
        // the case flag are stored exactly as the builder holds them.
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.rewrite = builder.rewrite;
        this.value = builder.value;
        this.isCaseInsensitive = builder.isCaseInsensitive;
    }

    public static PrefixQuery of(Function<PrefixQuery.Builder, ObjectBuilder<PrefixQuery>> constructor) {
        PrefixQuery.Builder builder = new PrefixQuery.Builder();
        // build() is called on whatever the function returns, normally the same builder, since
        // every setter returns this.
        return constructor.apply(builder).build();
    }

    /**字段名称*/
    public String getField() {
        return field;
    }

    /**是否忽略大小写*/
    public boolean getIsCaseInsensitive() {
        // An unset flag reads as false, so this getter cannot tell null apart from an explicit
        // false.
        if (this.isCaseInsensitive == null) {
            return false;
        }
        return this.isCaseInsensitive;
    }

    /**查询方式*/
    @Nullable
    public String getRewrite() {
        return rewrite;
    }

    /**分词前缀*/
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Null fields are hashed as Integer 0, so an unset case flag contributes 0 while an
        // explicit false contributes Boolean.FALSE.hashCode(), and the two give different hashes.
        return Objects.hash(
                this.field == null ? 0 : this.field,
                this.isCaseInsensitive == null ? 0 : this.isCaseInsensitive,
                this.rewrite == null ? 0 : this.rewrite,
                this.value == null ? 0 : this.value,
                super.hashCode());
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Prefix;
    }

    /**
     * PrefixQuery Builder
     */
    public static class Builder extends QueryBaseOriginal.AbstractBuilder<PrefixQuery.Builder> implements ObjectBuilder<PrefixQuery> {

        private String field;

        @Nullable
        private Boolean isCaseInsensitive;

        @Nullable
        private String rewrite;

        private String value;

        @Override
        public PrefixQuery.Builder self() {
            return this;
        }

        @Override
        public PrefixQuery build() {
            this.checkSingleUse();
            return new PrefixQuery(this);
        }

        public final PrefixQuery.Builder field(String value) {
            this.field = value;
            return this;
        }

        public final PrefixQuery.Builder isCaseInsensitive(@Nullable Boolean value) {
            this.isCaseInsensitive = value;
            return this;
        }

        public final PrefixQuery.Builder rewrite(@Nullable String value) {
            this.rewrite = value;
            return this;
        }

        public final PrefixQuery.Builder value(String value) {
            this.value = value;
            return this;
        }
    }
}
