/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * one hit of a search: the document, its id and score, its highlights and the explanation of
 * its score.
 */
package com.hihonor.smartsearch.dev.response;

import com.google.gson.JsonObject;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HitDoc implements Serializable {
    private static final long serialVersionUID = 0L;

    private int docId;

    private Float score;

    private JsonObject doc;

    private Map<String, List<HighlightItem>> highlight;

    private Explanation explanation;

    public int docId() {
        return docId;
    }

    public Float score() {
        return score;
    }

    /**
     * The document as the given index data class; a hit without a document gives an empty one.
     */
    public <T extends IndexData> T doc(Class<T> type) {
        return GsonEx.getGson().fromJson(doc == null ? new JsonObject() : doc, type);
    }

    public Map<String, List<HighlightItem>> getHighlight() {
        return highlight;
    }

    public Explanation explanation() {
        return explanation;
    }
}
