/*
 * Adds an optional RangeRelation to QueryBase for range-style queries, copied from the builder
 * after the boost and query name.
 */
package com.hihonor.smartsearch.dev.querydsl;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public abstract class RangeQueryBase extends QueryBase {

    @Nullable
    private final RangeRelation relation;

    public RangeQueryBase(AbstractBuilder<?> builder) {
        super(builder);
        this.relation = builder.relation;
    }

    /**查询区间与字段取值范围之间的关联关系*/
    @Nullable
    public RangeRelation getRelation() {
        // Returns null when the builder never set a relation; no default is substituted.
        return this.relation;
    }

    @Override
    public int hashCode() {

        // A null relation hashes as Integer 0 and is combined with the QueryBase hash of boost and
        // query name.
        return Objects.hash(this.relation == null ? 0 : this.relation, super.hashCode());
    }

    /**
     * RangeQueryBase Builder
     */
    public abstract static class AbstractBuilder<BuilderT extends AbstractBuilder<BuilderT>> extends 
            QueryBase.AbstractBuilder<BuilderT> {

        @Nullable
        private RangeRelation relation;

        public final BuilderT relation(@Nullable RangeRelation value) {
            this.relation = value;
            return self();
        }

    }

}
