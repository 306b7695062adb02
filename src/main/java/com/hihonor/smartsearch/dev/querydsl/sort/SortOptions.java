/*
 * Tagged union holding one sort clause, a FieldSort or a ScoreSort, with a Kind saying which. The
 * builder setters record kind and value together. The Gson Serializer writes the value as a
 * one-key JSON object named by the kind's jsonValue, such as {"field": {...}}. The two
 * Deserializer classes read that shape back by walking the object's keys and building the nested
 * clause through Gson and the matching builder setter. One returns the filled builder and the
 * other a built SortOptions.
 */
package com.hihonor.smartsearch.dev.querydsl.sort;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.TaggedUnion;
import com.hihonor.smartsearch.dev.util.TaggedUnionUtils;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * SortOptions
 */
public class SortOptions implements TaggedUnion<SortOptions.Kind, Object>, JsonSerializable {
    /**
     * Set as FIELD for a FieldSort or SCORE for a ScoreSort by the typed builder setters.
     */
    private final Kind kind;

    private final Object value;

    /**
     * Get the kind of this object.
     */
    @Override
    public Kind kind() {
        return kind;
    }

    /**
     * Copies kind and value as they stand; if no setter was called on the builder, both are null.
     */
    public SortOptions(Builder builder) {
        this.kind = builder.kind;
        this.value = builder.value;
    }

    public static SortOptions of(Function<Builder, ObjectBuilder<SortOptions>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * 按字段排序
     * <p>
     * API name: {@code field}
     */
    public FieldSort fieldSort() {
        // Delegates to TaggedUnionUtils.get with Kind.FIELD and returns its result as a FieldSort.
        return TaggedUnionUtils.get(this, Kind.FIELD);
    }

    @Override
    public Object get() {
        // Returns the raw value; callers choose the cast from kind().
        return this.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.kind != null ? this.kind : 0, this.value != null ? this.value : 0);
    }

    /**
     * Enum Kind
     */
    public enum Kind {
        /**
         * 按相关性分数排序
         */
        SCORE("score"),

        /**
         * 按字段排序
         */
        FIELD("field");

        /**
         * Used as the key in the serialized JSON object, and matched by the literal cases in
         * fromJsonElement.
         */
        private final String jsonValue;

        Kind(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        /**
         * The JSON value for this enum constant.
         *
         * @return The JSON value for this enum constant.
         */
        public final String jsonValue() {
            return this.jsonValue;
        }
    }

    /**
     * Builder for {@link SortOptions}.
     */
    public static class Builder
            extends WithJsonObjectBuilderBase<Builder>
            implements ObjectBuilder<SortOptions> {
        /**
         * Each setter overwrites both kind and value, so calling field and then score leaves only
         * the score clause.
         */
        private Kind kind;

        private Object value;

        /**
         * 按字段排序
         */
        public ObjectBuilder<SortOptions> field(FieldSort v) {
            // Returns ObjectBuilder rather than Builder, so a lambda passed to of() can end with
            // this call directly.
            this.kind = Kind.FIELD;
            this.value = v;
            return this;
        }

        /**
         * 按相关性分数排序
         */
        public ObjectBuilder<SortOptions> score(ScoreSort v) {
            this.kind = Kind.SCORE;
            this.value = v;
            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        @Override
        public SortOptions build() {
            return new SortOptions(this);
        }

        /**
         * Set the FieldSort using a builder lambda.
         */
        public ObjectBuilder<SortOptions> field(
                Function<FieldSort.Builder, ObjectBuilder<FieldSort>> fn) {
            // Builds the FieldSort at once with a fresh FieldSort.Builder, then stores it as the
            // direct setter does.
            return this.field(fn.apply(new FieldSort.Builder()).build());
        }

        /**
         * Set the ScoreSort using a builder lambda.
         */
        public ObjectBuilder<SortOptions> score(
                Function<ScoreSort.Builder, ObjectBuilder<ScoreSort>> fn) {
            return this.score(fn.apply(new ScoreSort.Builder()).build());
        }

        /**
         * Each key of the JSON object selects a kind. With several keys they are handled in order
         * and the last one wins, since each setter overwrites kind and value. An empty object sets
         * nothing, and an unknown key stops the walk with an IllegalStateException naming it.
         */
        private void fromJsonElement(JsonElement json, JsonDeserializationContext context) {
            JsonObject value = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : value.entrySet()) {
                String fieldName = entry.getKey();
                switch (fieldName) {
                    case "field": {
                        // Gson turns the nested object into a FieldSort.Builder through the
                        // deserializer registered for that type, and field(fn) then calls build()
                        // on it.
                        Type propertyType = new TypeToken<FieldSort.Builder>() {
                        }.getType();
                        // The lambda ignores its b argument, so the builder from Gson replaces the
                        // fresh one that field(fn) supplied.
                        this.field(b -> context.deserialize(entry.getValue(), propertyType));
                        break;
                    }
                    case "score": {
                        Type propertyType = new TypeToken<ScoreSort.Builder>() {
                        }.getType();
                        // Same pattern as the field case: the Gson-made ScoreSort.Builder is what
                        // score(fn) builds.
                        this.score(b -> context.deserialize(entry.getValue(), propertyType));
                        break;
                    }
                    default: {
                        throw new IllegalStateException("SortOptions: Unknown kind " + fieldName);
                    }
                }
            }
        }

        /**
         * The 'kind' property and value will be deserialized.
         */
        public static class Deserializer implements JsonDeserializer<Builder> {
            @Override
            public Builder deserialize(JsonElement element, Type type, JsonDeserializationContext context)
                    throws JsonParseException {
                Builder builder = new Builder();
                // Returns the filled builder unbuilt, leaving the build() call to the caller.
                builder.fromJsonElement(element, context);
                return builder;
            }
        }
    }

    public static class Serializer implements JsonSerializer<SortOptions> {
        @Override
        public JsonElement serialize(SortOptions object, Type type, JsonSerializationContext context) {
            Kind kind = object.kind();
            Object value = object.get();
            JsonObject json = new JsonObject();
            // The context serializes the value by its runtime type and nests it under the kind's
            // key, so a FieldSort becomes {"field": <serialized FieldSort>}.
            json.add(kind.jsonValue(), context.serialize(value));
            return json;
        }
    }

    public static class Deserializer implements JsonDeserializer<SortOptions> {
        @Override
        public SortOptions deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            Builder builder = new Builder();
            // Same parsing as the builder deserializer, followed by build(); an unknown key
            // surfaces as IllegalStateException, not JsonParseException.
            builder.fromJsonElement(element, context);
            return builder.build();
        }
    }
}
