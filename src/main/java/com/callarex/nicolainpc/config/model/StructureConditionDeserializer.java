/*
 * Reads a structure condition from a two-element JSON array holding an id string and a radius
 * number. Any other shape throws JsonParseException with a message showing the expected form.
 */
package com.callarex.nicolainpc.config.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StructureConditionDeserializer implements JsonDeserializer<StructureCondition> {

    @SuppressWarnings("null")
    @Override
    public StructureCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (!json.isJsonArray()) {
            throw new JsonParseException("Structure condition must be an array in the form [\"structure_id\", radius].");
        }

        JsonArray array = json.getAsJsonArray();
        if (array.size() != 2) {
            throw new JsonParseException(
                    "Structure condition must contain exactly two values: [\"structure_id\", radius].");
        }

        JsonElement idElement = array.get(0);
        JsonElement radiusElement = array.get(1);

        // Both type checks run before any value is read, so a wrong type gets a clear message
        // instead of a failure inside getAsString or getAsInt.
        if (!idElement.isJsonPrimitive() || !idElement.getAsJsonPrimitive().isString()) {
            throw new JsonParseException("Structure ID must be a string.");
        }

        if (!radiusElement.isJsonPrimitive() || !radiusElement.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Structure radius must be a number.");
        }

        // The id is kept as raw text and is only parsed and looked up in
        // isNearConfiguredStructure, which skips ids that fail, so a bad id does not stop the
        // config from loading.
        String id = idElement.getAsString();
        int radius = radiusElement.getAsInt();

        return new StructureCondition(id, radius);
    }
}
