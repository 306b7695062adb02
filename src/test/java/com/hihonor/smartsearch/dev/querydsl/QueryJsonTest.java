package com.hihonor.smartsearch.dev.querydsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.searchservice.appreco.util.ConvertUtils;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import org.junit.Test;

/**
 * The label search request (a terms query on category_original) as the search service gets it,
 * and read back.
 */
public class QueryJsonTest {
    @Test
    public void termsQueryTravelsAsOneKeyObjectAndReadsBack() {
        SearchRequest request = SearchRequest.of(b -> b.index("com.hihonor.searchservice.file")
                .query(q -> q.terms(t -> t.field("category_original").terms(FieldValue.of("work"))))
                .from(0).size(10));
        JsonObject json = JsonParser.parseString(request.toJson()).getAsJsonObject();
        JsonObject terms = json.getAsJsonObject("query").getAsJsonObject("terms");
        assertEquals("category_original", terms.get("field").getAsString());
        assertEquals("work", terms.getAsJsonArray("terms").get(0).getAsString());

        Query back = GsonEx.getGson().fromJson(json.get("query"), Query.class);
        assertTrue(back.isTerms());
        assertEquals("work", back.terms().getTerms().get(0).stringValue());
    }

    @Test
    public void dateQueryReadsBack() {
        SearchRequest request = SearchRequest.of(b -> b.index("com.hihonor.searchservice.file")
                .query(q -> q.date(d -> d.field("dateCreate").value("2024-05-01")))
                .from(0).size(10));
        JsonObject json = JsonParser.parseString(request.toJson()).getAsJsonObject();

        Query back = GsonEx.getGson().fromJson(json.get("query"), Query.class);
        assertTrue(back.isDate());
        assertEquals("2024-05-01", back.date().value());
    }

    /** A request without the asked field reads as the fallback, not a crash. */
    @Test
    public void missingFieldReadsAsFallback() {
        assertEquals(-1, ConvertUtils.getIntFormJson("{\"keyword\":\"a\"}", "limit"));
        assertEquals("", ConvertUtils.getStrFormJson("{\"limit\":5}", "keyword"));
    }
}
