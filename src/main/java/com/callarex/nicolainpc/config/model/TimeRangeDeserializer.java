/*
 * Reads a time range from a two-number JSON array [min, max] and throws JsonParseException for any
 * other shape.
 */
package com.callarex.nicolainpc.config.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TimeRangeDeserializer implements JsonDeserializer<TimeRange> {

    @SuppressWarnings("null")
    @Override
    public TimeRange deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (!json.isJsonArray()) {
            throw new JsonParseException("Time must be an array in the form [min, max].");
        }

        JsonArray array = json.getAsJsonArray();
        if (array.size() != 2) {
            throw new JsonParseException("Time range must contain exactly two values: [min, max].");
        }

        JsonElement minElement = array.get(0);
        JsonElement maxElement = array.get(1);

        // Both elements are type-checked together, so a non-number in either place gives the same
        // error.
        if (!minElement.isJsonPrimitive() || !minElement.getAsJsonPrimitive().isNumber() ||
                !maxElement.isJsonPrimitive() || !maxElement.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Time range values must be numbers.");
        }

        // No bounds or order check is made here. min may exceed max, as in [13000, 1000], which
        // the evaluator treats as a window wrapping the end of the day. Values are compared
        // against day time taken modulo 24000.
        int min = minElement.getAsInt();
        int max = maxElement.getAsInt();

        return new TimeRange(min, max);
    }
}
