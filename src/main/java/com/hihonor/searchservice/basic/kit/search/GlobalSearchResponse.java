/*
 * Extends a search response body with a device id and a list of per-domain group results.
 * Instances are made through Builder, usually with of(...) and from(SearchResponse). from copies
 * the hit and status fields and turns each bucket of the "global_search" terms aggregation into a
 * GroupResult. SearchServiceClientBase.search requests that aggregation on the "domain" field.
 */
package com.hihonor.searchservice.basic.kit.search;

import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.smartsearch.dev.response.SearchResponseBody;
import com.hihonor.smartsearch.dev.response.aggregate.Aggregate;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.ObjectBuilderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * GlobalSearchResponse
 *
 */
public class GlobalSearchResponse extends SearchResponseBody {
    private final String deviceId;
    private final List<GroupResult> groupResults;

    /**
     * Takes the builder's fields as they stand at build time, so groupResults stays null if
     * neither groupResults nor from was called.
     */
    public GlobalSearchResponse(GlobalSearchResponse.Builder builder) {
        super(builder);
        deviceId = builder.deviceId;
        groupResults = builder.groupResults;
    }

    /**
     * of
     *
     * @param function Builder
     * @return GlobalSearchResponse
     */
    public static GlobalSearchResponse of(Function<GlobalSearchResponse.Builder,
        ObjectBuilder<GlobalSearchResponse>> function) {
        // Hands a fresh Builder to the function, then builds whatever ObjectBuilder the function
        // returns.
        return function.apply(new GlobalSearchResponse.Builder()).build();
    }

    /**
     * deviceId
     *
     * @return deviceId
     */
    public String deviceId() {
        return deviceId;
    }

    /**
     * groupResults
     *
     * @return List<GroupResult>
     */
    public List<GroupResult> groupResults() {
        return groupResults;
    }

    /**
     * GlobalSearchResponse Builder
     *
     */
    public static class Builder extends AbstractBuilder<Builder>
        implements ObjectBuilder<GlobalSearchResponse> {
        private String deviceId;
        private List<GroupResult> groupResults;

        /**
         * Lets the setters inherited from AbstractBuilder return this subtype, so chained calls
         * keep access to deviceId, from and groupResults.
         */
        @Override
        public GlobalSearchResponse.Builder self() {
            return this;
        }

        /**
         * build
         *
         * @return GlobalSearchResponse
         */
        @Override
        public GlobalSearchResponse build() {
            checkSingleUse();
            return new GlobalSearchResponse(this);
        }

        public GlobalSearchResponse.Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * from
         *
         * @param response response
         * @return GlobalSearchResponse Builder
         */
        public GlobalSearchResponse.Builder from(SearchResponse response) {
            // Copies the status and hit fields through the inherited setters; only the
            // "global_search" aggregation is carried over, as group results.
            hits(response.hits());
            hitCount(response.hitCount());
            maxScore(response.maxScore());
            total(response.total());
            successful(response.successful());
            code(response.code());
            message(response.message());
            took(response.took());
            timeOut(response.timeOut());
            List<GroupResult> results = new ArrayList<>();
            // The map lookup gives null when the response has no "global_search" aggregation, and
            // an empty list is then passed instead.
            Aggregate globalSearch = response.aggregations().get("global_search");
            // Each bucket becomes one GroupResult of key, max score, doc count, hit count and
            // hits. For example, a bucket "mail" with 3 hits gives a hit count of 3.
            groupResults(null == globalSearch ? results : globalSearch.terms().buckets().array()
                .stream().map(it -> new GroupResult(it.keyAsString(), it.maxScore(),
                    it.docCount(), it.hits().size(), it.hits())).collect(Collectors.toList()));
            return this;
        }

        public GlobalSearchResponse.Builder groupResults(List<GroupResult> groupResults) {
            // Passes the current list and the given one to ObjectBuilderBase.listAddAll rather
            // than assigning the new list directly.
            this.groupResults = ObjectBuilderBase.listAddAll(this.groupResults, groupResults);
            return this;
        }
    }
}
