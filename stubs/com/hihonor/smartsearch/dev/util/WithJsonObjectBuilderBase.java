/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a builder that can also be filled from JSON, through the SDK's Gson.
 */
package com.hihonor.smartsearch.dev.util;

import com.google.gson.InstanceCreator;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

public abstract class WithJsonObjectBuilderBase<BuilderT> extends ObjectBuilderBase {
    public abstract BuilderT self();

    /**
     * Sets this builder's fields from a JSON object whose keys are the field names.
     */
    public BuilderT fromJson(String json) {
        BuilderT builder = self();
        InstanceCreator<BuilderT> creator = type -> builder;
        GsonEx.getGson().newBuilder().registerTypeAdapter(getClass(), creator).create().fromJson(json, getClass());
        return builder;
    }
}
