/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the hits of a global search that share one domain.
 */
package com.hihonor.searchservice.basic.kit.search;

import com.hihonor.smartsearch.dev.response.HitDoc;

import java.util.List;

public class GroupResult {
    private final String groupName;

    private final Float maxScore;

    private final long total;

    private final int size;

    private final List<HitDoc> hits;

    public GroupResult(String groupName, Float maxScore, long total, int size, List<HitDoc> hits) {
        this.groupName = groupName;
        this.maxScore = maxScore;
        this.total = total;
        this.size = size;
        this.hits = hits;
    }
}
