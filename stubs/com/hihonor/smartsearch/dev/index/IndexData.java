/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * one document of an index, a map from field name to its values. It travels as a JSON object
 * whose keys are the field names and whose values are arrays (D_SERIALIZER).
 */
package com.hihonor.smartsearch.dev.index;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class IndexData implements JsonSerializable {
    private static final long serialVersionUID = 0L;

    public static final DSerializer D_SERIALIZER = new DSerializer();

    private final Map<String, Object[]> values = new LinkedHashMap<>();

    public IndexData() {
    }

    public IndexData(IndexData other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }

    public abstract <T extends IndexData> T self();

    public Map<String, Object[]> getValues() {
        return values;
    }

    /**
     * Sets a field; an array sets all its values, null removes the field.
     */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else if (value instanceof Object[]) {
            values.put(key, ((Object[]) value).clone());
        } else {
            values.put(key, new Object[] {value});
        }
    }

    private Object first(String key) {
        Object[] array = values.get(key);
        return array == null || array.length == 0 ? null : array[0];
    }

    public String getAsString(String key) {
        Object value = first(key);
        return value == null ? null : value instanceof JsonElement ? ((JsonElement) value).toString()
                : String.valueOf(value);
    }

    public String[] getStrings(String key) {
        Object[] array = values.get(key);
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i] == null ? null : String.valueOf(array[i]);
        }
        return result;
    }

    private static Number number(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Long getAsLong(String key) {
        Number number = number(first(key));
        return number == null ? null : number.longValue();
    }

    public Integer getAsInteger(String key) {
        Number number = number(first(key));
        return number == null ? null : number.intValue();
    }

    public Float getAsFloat(String key) {
        Number number = number(first(key));
        return number == null ? null : number.floatValue();
    }

    public Float[] getFloats(String key) {
        Object[] array = values.get(key);
        if (array == null) {
            return null;
        }
        Float[] result = new Float[array.length];
        for (int i = 0; i < array.length; i++) {
            Number number = number(array[i]);
            result[i] = number == null ? null : number.floatValue();
        }
        return result;
    }

    public IFile getAsIFile(String key) {
        Object value = first(key);
        return value instanceof IFile ? (IFile) value : null;
    }

    public Vector getAsVector(String key) {
        Object value = first(key);
        if (value instanceof Vector) {
            return (Vector) value;
        }
        Float[] floats = getFloats(key);
        return floats == null ? null : new Vector(floats);
    }

    /**
     * Writes and reads index data as a JSON object of value arrays.
     */
    public static class DSerializer implements JsonSerializer<IndexData>, JsonDeserializer<IndexData> {
        @Override
        public JsonElement serialize(IndexData src, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object[]> entry : src.values.entrySet()) {
                JsonArray array = new JsonArray();
                for (Object value : entry.getValue()) {
                    array.add(value instanceof Vector ? context.serialize(((Vector) value).getValues())
                            : context.serialize(value));
                }
                json.add(entry.getKey(), array);
            }
            return json;
        }

        @Override
        public IndexData deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            IndexData data;
            try {
                Constructor<?> constructor = ((Class<?>) type).getDeclaredConstructor();
                constructor.setAccessible(true);
                data = (IndexData) constructor.newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new JsonParseException("cannot create " + type, e);
            }
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonElement element = entry.getValue();
                JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : null;
                int size = array == null ? 1 : array.size();
                Object[] values = new Object[size];
                for (int i = 0; i < size; i++) {
                    values[i] = toValue(array == null ? element : array.get(i));
                }
                data.values.put(entry.getKey(), values);
            }
            return data;
        }

        private static Object toValue(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return null;
            }
            if (!element.isJsonPrimitive()) {
                return element;
            }
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                double number = primitive.getAsDouble();
                return number == Math.rint(number) && Math.abs(number) < 9.0E15
                        ? (Object) primitive.getAsLong() : (Object) number;
            }
            return primitive.getAsString();
        }
    }
}
