/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * the SDK's shared Gson, with the adapters of the query DSL, and those that the index data
 * classes register.
 */
package com.hihonor.smartsearch.dev.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.querydsl.FieldValue;
import com.hihonor.smartsearch.dev.querydsl.Query;
import com.hihonor.smartsearch.dev.querydsl.sort.SortOptions;
import com.hihonor.smartsearch.dev.response.TermBytes;

import java.lang.reflect.Type;

public final class GsonEx {
    private static final GsonBuilder BUILDER = new GsonBuilder()
            .registerTypeAdapter(Query.class, new Query.Serializer())
            .registerTypeAdapter(Query.class, new Query.Deserializer())
            .registerTypeAdapter(Query.Builder.class, new Query.Builder.Deserializer())
            .registerTypeAdapter(FieldValue.class, new FieldValue.DSerializer())
            .registerTypeAdapter(FieldValue.Builder.class, new FieldValue.Builder.Deserializer())
            .registerTypeAdapter(SortOptions.class, new SortOptions.Serializer())
            .registerTypeAdapter(SortOptions.class, new SortOptions.Deserializer())
            .registerTypeAdapter(SortOptions.Builder.class, new SortOptions.Builder.Deserializer())
            .registerTypeAdapter(TermBytes.class, new TermBytes.DSerializer())
            .registerTypeHierarchyAdapter(IndexData.class, IndexData.D_SERIALIZER);

    private static volatile Gson gson = BUILDER.create();

    private GsonEx() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static synchronized void registerTypeAdapter(Type type, Object typeAdapter) {
        BUILDER.registerTypeAdapter(type, typeAdapter);
        gson = BUILDER.create();
    }
}
