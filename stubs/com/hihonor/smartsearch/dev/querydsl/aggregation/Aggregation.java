/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * an aggregation of the hits; terms groups them by the values of a field.
 */
package com.hihonor.smartsearch.dev.querydsl.aggregation;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.function.Function;

public class Aggregation implements JsonSerializable {
    private static final long serialVersionUID = 0L;

    private final Terms terms;

    private Aggregation(Builder builder) {
        this.terms = builder.terms;
    }

    public Terms terms() {
        return terms;
    }

    /**
     * Groups the hits by the values of one field.
     */
    public static class Terms implements JsonSerializable {
        private static final long serialVersionUID = 0L;

        private final String field;

        private Terms(TermsBuilder builder) {
            this.field = builder.field;
        }

        public String field() {
            return field;
        }
    }

    /**
     * Builds a terms aggregation.
     */
    public static class TermsBuilder extends WithJsonObjectBuilderBase<TermsBuilder> implements ObjectBuilder<Terms> {
        private String field;

        @Override
        public TermsBuilder self() {
            return this;
        }

        public TermsBuilder field(String value) {
            this.field = value;
            return this;
        }

        @Override
        public Terms build() {
            checkSingleUse();
            return new Terms(this);
        }
    }

    /**
     * Builds an aggregation.
     */
    public static class Builder extends WithJsonObjectBuilderBase<Builder> implements ObjectBuilder<Aggregation> {
        private Terms terms;

        @Override
        public Builder self() {
            return this;
        }

        public Builder terms(Function<TermsBuilder, ObjectBuilder<Terms>> fn) {
            this.terms = fn.apply(new TermsBuilder()).build();
            return this;
        }

        @Override
        public Aggregation build() {
            checkSingleUse();
            return new Aggregation(this);
        }
    }
}
