/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the search service's answer to an insert into an index.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class CreateResponse extends Response {
    private static final long serialVersionUID = 0L;

    public CreateResponse(Builder builder) {
        super(builder);
    }

    public static CreateResponse of(Function<Builder, ObjectBuilder<CreateResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a CreateResponse.
     */
    public static class Builder extends Response.AbstractBuilder<Builder> implements ObjectBuilder<CreateResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public CreateResponse build() {
            checkSingleUse();
            return new CreateResponse(this);
        }
    }
}
