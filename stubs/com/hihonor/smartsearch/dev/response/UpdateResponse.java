/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the search service's answer to an update of index data.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class UpdateResponse extends Response {
    private static final long serialVersionUID = 0L;

    public UpdateResponse(Builder builder) {
        super(builder);
    }

    public static UpdateResponse of(Function<Builder, ObjectBuilder<UpdateResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a UpdateResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<UpdateResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public UpdateResponse build() {
            checkSingleUse();
            return new UpdateResponse(this);
        }
    }
}
