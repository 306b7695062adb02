/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the search service's answer to a delete from an index.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class DeleteResponse extends Response {
    private static final long serialVersionUID = 0L;

    public DeleteResponse(Builder builder) {
        super(builder);
    }

    public static DeleteResponse of(Function<Builder, ObjectBuilder<DeleteResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a DeleteResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<DeleteResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public DeleteResponse build() {
            checkSingleUse();
            return new DeleteResponse(this);
        }
    }
}
