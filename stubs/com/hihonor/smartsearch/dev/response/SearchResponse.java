/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the hits and aggregations of a search.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;

import java.util.function.Function;

public class SearchResponse extends SearchResponseBody {
    private static final long serialVersionUID = 0L;

    public SearchResponse(Builder builder) {
        super(builder);
    }

    public static SearchResponse of(Function<Builder, ObjectBuilder<SearchResponse>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Builds a SearchResponse.
     */
    public static class Builder extends SearchResponseBody.AbstractBuilder<Builder>
            implements ObjectBuilder<SearchResponse> {
        @Override
        public Builder self() {
            return this;
        }

        @Override
        public SearchResponse build() {
            checkSingleUse();
            return new SearchResponse(this);
        }
    }
}
