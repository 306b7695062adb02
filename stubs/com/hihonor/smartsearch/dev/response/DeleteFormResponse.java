/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the search service's answer to clearing an index's data or form.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class DeleteFormResponse extends Response {
    private static final long serialVersionUID = 0L;

    public DeleteFormResponse(Builder builder) {
        super(builder);
    }

    public static DeleteFormResponse of(Function<Builder, ObjectBuilder<DeleteFormResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a DeleteFormResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<DeleteFormResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public DeleteFormResponse build() {
            checkSingleUse();
            return new DeleteFormResponse(this);
        }
    }
}
