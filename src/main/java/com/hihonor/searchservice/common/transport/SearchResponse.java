/*
 * Extends the library search response body with a device id, a client id and rank and recall
 * timings, and is built only through the nested Builder. Callers usually go through of, which
 * hands a new Builder to a function that sets fields and returns it, and then calls build on the
 * result. build passes the builder to the constructor, which copies the base fields through super
 * and then the four extra fields. Builder.from copies a library response's result fields into the
 * builder, so a library response can be wrapped and given the extra fields before building.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.response.SearchResponseBody;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.TextUtils;

import java.util.function.Function;

/**
 * searchResponse
 *
 */
public class SearchResponse extends SearchResponseBody {

    private static final long serialVersionUID = 0L;

    private final String deviceId;

    private final String clientId;

    private int rankTime;

    private int recallTime;

    /**
     * SearchResponse
     *
     * @param builder Builder
     */
    public SearchResponse(Builder builder) {
        super(builder);
        this.deviceId = builder.deviceId;
        this.clientId = builder.clientId;
        this.rankTime = builder.rankTime;
        this.recallTime = builder.recallTime;
    }

    /**
     * of
     *
     * @param functionObject function
     * @return SearchResponse
     */
    public static SearchResponse of(Function<Builder, ObjectBuilder<SearchResponse>> functionObject) {
        // What gets built is the function's return value, not the Builder passed in. A lambda such
        // as b -> b.deviceId(d) works because each setter returns that same builder.
        return functionObject.apply(new Builder()).build();
    }

    /**
     * deviceId
     *
     * @return String
     */
    public String deviceId() {
        return deviceId;
    }

    /**
     * getExecutionVar
     *
     * @param key String
     * @param <T> T
     * @return T
     */
    public <T> T getExecutionVar(String key) {
        // Returns null when no execution variables are set or the key is empty per
        // TextUtils.isEmpty; otherwise it returns the map lookup, which is also null for an absent
        // key. The cast to T is unchecked, so a type mismatch only shows up as a
        // ClassCastException where the caller uses the value.
        return executionVars() == null || TextUtils.isEmpty(key) ? null : (T) executionVars().get(key);
    }

    /**
     * rankTime
     *
     * @return int
     */
    public int rankTime() {
        return rankTime;
    }

    /**
     * recallTime
     *
     * @return int
     */
    public int recallTime() {
        return recallTime;
    }

    /**
     * sessionId
     *
     * @return String
     */
    public String sessionId() {
        // The session id is served from the clientId field and there is no separate session field,
        // so Builder.clientId sets what this returns.
        return clientId;
    }

    /**
     * Builder
     *
     */
    public static class Builder extends AbstractBuilder<Builder>
            implements com.hihonor.smartsearch.dev.util.ObjectBuilder<SearchResponse> {

        private String deviceId;

        private String clientId;

        private int rankTime;

        private int recallTime;

        @Override
        public Builder self() {
            return this;
        }

        @Override
        public SearchResponse build() {
            // checkSingleUse, inherited from AbstractBuilder, runs before the response is
            // constructed from this builder.
            checkSingleUse();
            return new SearchResponse(this);
        }

        /**
         * clientId
         *
         * @param clientId String
         * @return Builder
         */
        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return self();
        }

        /**
         * deviceId
         *
         * @param deviceId String
         * @return Builder
         */
        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return self();
        }

        /**
         * from
         *
         * @param response SearchResponse
         * @return Builder
         */
        public Builder from(com.hihonor.smartsearch.dev.response.SearchResponse response) {
            // Copies the library response's hits, counts, scores, status, timing, paging and
            // execution variables. deviceId, clientId, rankTime and recallTime are left alone, so
            // they keep any earlier values, or null and 0. The inner .from(response.from()) is a
            // different base-builder setter that takes the response's from value; it is not a call
            // back into this method.
            return aggregations(response.aggregations())
                    .hits(response.hits())
                    .hitCount(response.hitCount())
                    .maxScore(response.maxScore())
                    .total(response.total())
                    .successful(response.successful())
                    .code(response.code())
                    .message(response.message())
                    .took(response.took())
                    .timeOut(response.timeOut())
                    .from(response.from())
                    .size(response.size())
                    .executionVars(response.executionVars());
        }

        /**
         * Timings are plain ints with no unit or range check. Any timing that is not set stays 0.
         */
        public Builder rankTime(int rankTime) {
            this.rankTime = rankTime;
            return self();
        }

        public Builder recallTime(int recallTime) {
            this.recallTime = recallTime;
            return self();
        }
    }
}
