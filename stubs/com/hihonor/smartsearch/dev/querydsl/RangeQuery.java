/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * range of a number or date field; bounds left null are open.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

public class RangeQuery extends RangeQueryBase implements QueryVariant {
    private final String field;

    private final Boolean isDate;

    private final FieldValue gte;

    private final FieldValue lte;

    private RangeQuery(Builder builder) {
        super(builder);
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.isDate = builder.isDate;
        this.gte = builder.gte;
        this.lte = builder.lte;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Range;
    }

    public static class Builder extends RangeQueryBase.AbstractBuilder<Builder> implements ObjectBuilder<RangeQuery> {
        private String field;

        private Boolean isDate;

        private FieldValue gte;

        private FieldValue lte;

        @Override
        public Builder self() {
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder isDate(boolean value) {
            this.isDate = value;
            return this;
        }

        public final Builder gte(FieldValue value) {
            this.gte = value;
            return this;
        }

        public final Builder lte(FieldValue value) {
            this.lte = value;
            return this;
        }

        @Override
        public RangeQuery build() {
            checkSingleUse();
            return new RangeQuery(this);
        }
    }
}
