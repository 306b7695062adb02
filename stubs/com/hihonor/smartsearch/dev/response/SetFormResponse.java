/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the search service's answer to setting an index's form.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class SetFormResponse extends Response {
    private static final long serialVersionUID = 0L;

    public SetFormResponse(Builder builder) {
        super(builder);
    }

    public static SetFormResponse of(Function<Builder, ObjectBuilder<SetFormResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a SetFormResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<SetFormResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public SetFormResponse build() {
            checkSingleUse();
            return new SetFormResponse(this);
        }
    }
}
