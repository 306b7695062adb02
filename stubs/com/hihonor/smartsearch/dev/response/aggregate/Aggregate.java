/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the result of an aggregation; terms gives the hits grouped in buckets by a field's values.
 */
package com.hihonor.smartsearch.dev.response.aggregate;

import com.hihonor.smartsearch.dev.response.HitDoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Aggregate implements Serializable {
    private static final long serialVersionUID = 0L;

    private TermsAggregate terms;

    public TermsAggregate terms() {
        return terms == null ? new TermsAggregate() : terms;
    }

    /**
     * The buckets of a terms aggregation.
     */
    public static class TermsAggregate implements Serializable {
        private static final long serialVersionUID = 0L;

        private Buckets buckets;

        public Buckets buckets() {
            return buckets == null ? new Buckets() : buckets;
        }
    }

    /**
     * The list of buckets.
     */
    public static class Buckets implements Serializable {
        private static final long serialVersionUID = 0L;

        private List<Bucket> array;

        public List<Bucket> array() {
            return array == null ? new ArrayList<>() : array;
        }
    }

    /**
     * The hits that share one value of the field.
     */
    public static class Bucket implements Serializable {
        private static final long serialVersionUID = 0L;

        private String key;

        private Float maxScore;

        private long docCount;

        private List<HitDoc> hits;

        public String keyAsString() {
            return key;
        }

        public Float maxScore() {
            return maxScore;
        }

        public long docCount() {
            return docCount;
        }

        public List<HitDoc> hits() {
            return hits == null ? new ArrayList<>() : hits;
        }
    }
}
