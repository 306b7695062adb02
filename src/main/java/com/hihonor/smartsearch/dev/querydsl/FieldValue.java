/*
 * Holds one scalar query value tagged with its kind (double, long, boolean, string or null) and
 * converts it to and from JSON through Gson. Values come from the typed of(...) factories, which
 * call the private constructor directly, or from Builder, whose setters each overwrite both kind
 * and value, so the last setter called wins. The constructor requires a non-null value unless the
 * kind is Null. Typed accessors pass their expected kind to TaggedUnionUtils.get, while get()
 * returns the raw object. DSerializer writes only the raw value, so on reading, the kind is
 * recovered from the Java type Gson produces.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.hihonor.smartsearch.dev.util.ApiTypeHelper;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.TaggedUnion;
import com.hihonor.smartsearch.dev.util.TaggedUnionUtils;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.lang.reflect.Type;
import java.util.Objects;
import java.util.function.Function;

public class FieldValue implements TaggedUnion<FieldValue.Kind, Object>, JsonSerializable {

    private static final long serialVersionUID = 0L;

    private final FieldValue.Kind kind;

    private final Object value;

    public enum Kind {

        Double, 
        Long, 
        Boolean, 
        String, 
        Null
    }

    /**
     * Shared Null instance; the constructor stores null for this kind without checking the value
     * argument.
     */
    public static final FieldValue NULL = new FieldValue(FieldValue.Kind.Null, null);

    public static final FieldValue TRUE = new FieldValue(FieldValue.Kind.Boolean, true);

    public static final FieldValue FALSE = new FieldValue(FieldValue.Kind.Boolean, false);

    /**
     * Returns one of the two shared constants instead of allocating, so of(true) == of(true) holds
     * by identity.
     */
    public static FieldValue of(boolean booleanValue) {
        return booleanValue ? TRUE : FALSE;
    }

    public static class Builder extends WithJsonObjectBuilderBase<Builder>
            implements ObjectBuilder<FieldValue> {

        private FieldValue.Kind kind;

        private Object value;

        @Override
        public Builder self() {
            return this;
        }

        /**
         * Each setter overwrites both kind and value, so calling longValue(1) and then
         * stringValue("a") leaves kind String.
         */
        public ObjectBuilder<FieldValue> booleanValue(boolean value) {
            this.kind = FieldValue.Kind.Boolean;
            this.value = value;
            return this;
        }

        public ObjectBuilder<FieldValue> doubleValue(double value) {
            this.kind = FieldValue.Kind.Double;
            this.value = value;
            return this;
        }

        public ObjectBuilder<FieldValue> longValue(long value) {
            this.kind = FieldValue.Kind.Long;
            this.value = value;
            return this;
        }

        public ObjectBuilder<FieldValue> nullValue() {
            this.kind = FieldValue.Kind.Null;
            this.value = null;
            return this;
        }

        public ObjectBuilder<FieldValue> stringValue(String value) {
            this.kind = FieldValue.Kind.String;
            this.value = value;
            return this;
        }

        @Override
        public FieldValue build() {
            this.checkSingleUse();
            return new FieldValue(this);
        }

        /**
         * Lets Gson decode the element as a plain Object and chooses the kind from the resulting
         * Java type. JSON null, arrays and objects match none of the four checks and fall to
         * nullValue(). Under Gson's default number policy, numbers decode as Double, so 5 becomes
         * kind Double with value 5.0 unless the context is configured otherwise.
         */
        private void fromJsonElement(JsonElement element, Type type,
                JsonDeserializationContext context) {
            Object val = context.deserialize(element, Object.class);
            if (val instanceof Long) {
                longValue((long) val);
            } else if (val instanceof Double) {
                doubleValue((double) val);
            } else if (val instanceof Boolean) {
                booleanValue((boolean) val);
            } else if (val instanceof String) {
                stringValue((String) val);
            } else {
                nullValue();
            }
        }

        /**
         * Returns the filled builder without building it, so the caller still has to call build()
         * to get the FieldValue.
         */
        public static class Deserializer implements JsonDeserializer<Builder> {

            public Builder deserialize(JsonElement element, Type type,
                    JsonDeserializationContext context) throws JsonParseException {
                Builder builder = new Builder();
                builder.fromJsonElement(element, type, context);
                return builder;
            }
        }

    }

    /**
     * The function receives a fresh Builder and should call one setter on it; if it calls none,
     * kind is still null when it reaches the constructor's non-null check.
     */
    public static FieldValue of(Function<FieldValue.Builder, FieldValue.Builder> fn) {
        return fn.apply(new FieldValue.Builder()).build();
    }

    public static FieldValue of(String stringValue) {
        return new FieldValue(FieldValue.Kind.String, stringValue);
    }

    public static FieldValue of(long longValue) {
        return new FieldValue(FieldValue.Kind.Long, longValue);
    }

    public static FieldValue of(double doubleValue) {
        return new FieldValue(FieldValue.Kind.Double, doubleValue);
    }

    /**
     * kind must be non-null. For Null the value argument is ignored and null is stored. For every
     * other kind the value goes through the non-null check, so of((String) null) is stopped here.
     */
    private FieldValue(FieldValue.Kind kind, Object value) {
        this.kind = ApiTypeHelper.requireNonNull(kind, this, "kind");
        this.value = kind == FieldValue.Kind.Null ? null : ApiTypeHelper.requireNonNull(value, this, "value");
    }

    private FieldValue(Builder builder) {
        this(builder.kind, builder.value);
    }

    @Override
    public final FieldValue.Kind kind() {
        return this.kind;
    }

    public boolean booleanValue() {
        return TaggedUnionUtils.get(this, FieldValue.Kind.Boolean);
    }

    public boolean isBoolean() {
        return this.kind == FieldValue.Kind.Boolean;
    }

    public double doubleValue() {
        return TaggedUnionUtils.get(this, FieldValue.Kind.Double);
    }

    public boolean isDouble() {
        return this.kind == FieldValue.Kind.Double;
    }

    public long longValue() {
        return TaggedUnionUtils.get(this, FieldValue.Kind.Long);
    }

    public boolean isLong() {
        return this.kind == FieldValue.Kind.Long;
    }

    public boolean isNull() {
        return this.kind == FieldValue.Kind.Null;
    }

    public String stringValue() {
        return TaggedUnionUtils.get(this, FieldValue.Kind.String);
    }

    public boolean isString() {
        return this.kind == FieldValue.Kind.String;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Nulls are replaced by 0 before hashing, so the Null kind hashes as (Null, 0).
        return Objects.hash(this.kind == null ? 0 : this.kind, this.value == null ? 0 : this.value);
    }

    /**
     * Unlike Builder.Deserializer, this yields the finished FieldValue by calling the private
     * constructor directly rather than build().
     */
    public static class DSerializer
            implements JsonSerializer<FieldValue>, JsonDeserializer<FieldValue> {

        @Override
        public FieldValue deserialize(JsonElement object, Type type,
                JsonDeserializationContext context) throws JsonParseException {
            Builder builder = new Builder();
            builder.fromJsonElement(object, type, context);
            return new FieldValue(builder);
        }

        @Override
        public JsonElement serialize(FieldValue src, Type type, JsonSerializationContext context) {
            // Writes only the raw value with no kind tag. A Long 3 and a Double 3.0 differ in the
            // output only by how Gson prints them, and the Null kind hands null to the context.
            return context.serialize(src.value);
        }
    }

}
