/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * phrase match whose last term may be a prefix.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ValidHelper;

public class MatchPhrasePrefixQuery extends QueryBaseEx {
    private final String field;

    private final String query;

    private MatchPhrasePrefixQuery(Builder builder) {
        super(builder);
        this.field = ApiTypeHelper.requireNonNull(ValidHelper.validField(builder.field), this, "field");
        this.query = builder.query;
    }

    @Override
    public Query.Kind queryKind() {
        return Query.Kind.MatchPhrasePrefix;
    }

    public static class Builder extends QueryBaseEx.AbstractBuilder<Builder>
            implements ObjectBuilder<MatchPhrasePrefixQuery> {
        private String field;

        private String query;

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

        @Override
        public MatchPhrasePrefixQuery build() {
            checkSingleUse();
            return new MatchPhrasePrefixQuery(this);
        }
    }
}
