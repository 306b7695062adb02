/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the search service's answer to reading an index's form.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class GetFormResponse extends Response {
    private static final long serialVersionUID = 0L;

    public GetFormResponse(Builder builder) {
        super(builder);
    }

    public static GetFormResponse of(Function<Builder, ObjectBuilder<GetFormResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a GetFormResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<GetFormResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public GetFormResponse build() {
            checkSingleUse();
            return new GetFormResponse(this);
        }
    }
}
