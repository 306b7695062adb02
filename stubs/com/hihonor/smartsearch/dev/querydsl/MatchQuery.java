/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * full-text match of the query string on an analyzed field.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

public class MatchQuery extends QueryBaseEx {
    private final String field;

    private final String query;

    private final Operator operator;

    private MatchQuery(Builder builder) {
        super(builder);
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.query = builder.query;
        this.operator = builder.operator;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.Match;
    }

    public static class Builder extends QueryBaseEx.AbstractBuilder<Builder> implements ObjectBuilder<MatchQuery> {
        private String field;

        private String query;

        private Operator operator;

        @Override
        public Builder self() {
            return this;
        }

        public final Builder field(String value) {
            this.field = value;
            return this;
        }

        public final Builder query(String value) {
            this.query = value;
            return this;
        }

        public final Builder operator(Operator value) {
            this.operator = value;
            return this;
        }

        @Override
        public MatchQuery build() {
            checkSingleUse();
            return new MatchQuery(this);
        }
    }
}
