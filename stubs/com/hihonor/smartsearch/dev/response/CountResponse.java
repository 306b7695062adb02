/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the number of documents that a query matches.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class CountResponse extends Response {
    private static final long serialVersionUID = 0L;

    private final long total;

    public CountResponse(Builder builder) {
        super(builder);
        this.total = builder.total;
    }

    public static CountResponse of(Function<Builder, ObjectBuilder<CountResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    public long total() {
        return total;
    }

    /**
     * Builds a CountResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<CountResponse> {
        private long total;

        @Override
        public Builder self() {
            return this;
        }

        public Builder total(long value) {
            this.total = value;
            return this;
        }

        @Override
        public CountResponse build() {
            checkSingleUse();
            return new CountResponse(this);
        }
    }
}
