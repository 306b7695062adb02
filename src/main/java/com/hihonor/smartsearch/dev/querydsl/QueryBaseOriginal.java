/*
 * Extends QueryBaseEx with one optional flag, set through original(...) on the builder and still
 * changeable after construction through setIsOriginal.
 */
package com.hihonor.smartsearch.dev.querydsl;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public abstract class QueryBaseOriginal extends QueryBaseEx {

    @Nullable
    private Boolean isOriginal;

    public QueryBaseOriginal(AbstractBuilder<?> builder) {
        super(builder);
        this.isOriginal = builder.isOriginal;
    }

    /**是否仅查询原始字段*/
    @Nullable
    public Boolean getIsOriginal() {
        // Unlike the QueryBaseEx getters, this returns the raw Boolean, so callers get null when
        // the flag was never set.
        return this.isOriginal;
    }

    @Override
    public int hashCode() {
        // Null maps to Integer 0 before hashing, and the QueryBaseEx hash is folded in so every
        // inherited flag also counts.
        return Objects.hash(
            this.isOriginal == null ? 0 : this.isOriginal,
            super.hashCode());
    }

    public void setIsOriginal(@Nullable Boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    /**
     * QueryBaseOriginal Builder
     */
    public abstract static class AbstractBuilder<BuilderT extends AbstractBuilder<BuilderT>> extends 
            QueryBaseEx.AbstractBuilder<BuilderT> {

        @Nullable
        private Boolean isOriginal;

        public final BuilderT original(@Nullable Boolean value) {
            this.isOriginal = value;
            return self();
        }

        @Override
        public abstract BuilderT self();

    }

}
