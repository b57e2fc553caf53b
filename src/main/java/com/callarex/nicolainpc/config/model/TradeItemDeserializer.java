/*
 * Reads a trade item from a JSON array holding an item id and a quantity, where the quantity is
 * either a single number or a [min, max] range. The counts are validated before the item is
 * returned.
 */
package com.callarex.nicolainpc.config.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TradeItemDeserializer implements JsonDeserializer<TradeItem> {

    @SuppressWarnings("null")
    @Override
    public TradeItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A JSON null becomes a null item, so a trade slot can be written as null.
        if (json.isJsonNull()) {
            return null;
        }

        if (!json.isJsonArray()) {
            throw new JsonParseException("Trade item must be an array like [\"minecraft:emerald\", 5]");
        }

        JsonArray array = json.getAsJsonArray();
        if (array.size() != 2) {
            throw new JsonParseException("Trade item must contain exactly two values: item and count");
        }

        TradeItem item = new TradeItem();
        // The id string is taken as it is, with no registry check here.
        item.item = array.get(0).getAsString();

        JsonElement countElement = array.get(1);
        if (countElement.isJsonPrimitive() && countElement.getAsJsonPrimitive().isNumber()) {
            // A single number fixes the count: ["minecraft:emerald", 5] sets both minCount and
            // maxCount to 5.
            int count = countElement.getAsInt();
            item.minCount = count;
            item.maxCount = count;
        } else if (countElement.isJsonArray()) {
            JsonArray range = countElement.getAsJsonArray();
            if (range.size() != 2) {
                throw new JsonParseException("Quantity range must contain exactly two numbers: [min, max]");
            }
            item.minCount = range.get(0).getAsInt();
            item.maxCount = range.get(1).getAsInt();
        } else {
            throw new JsonParseException("Quantity must be a number or a range like [3, 6]");
        }

        // Both ends must lie between 1 and 64, and min must not exceed max. For example, [3, 6]
        // passes, while [6, 3] and [0, 4] throw.
        if (item.minCount < 1 || item.maxCount < 1) {
            throw new JsonParseException("Trade quantity must be at least 1.");
        }
        if (item.minCount > 64 || item.maxCount > 64) {
            throw new JsonParseException("Trade quantity cannot exceed 64.");
        }
        if (item.minCount > item.maxCount) {
            throw new JsonParseException("Trade quantity range minimum cannot be greater than maximum.");
        }

        return item;
    }
}
