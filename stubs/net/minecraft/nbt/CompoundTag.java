// Stand-in for Minecraft's CompoundTag, kept as a JSON object so that saves are plain JSON.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CompoundTag {
    private final JsonObject json;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    public boolean contains(String key) {
        return json.has(key);
    }

    public void putString(String key, String value) {
        json.addProperty(key, value);
    }

    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }

    public void putFloat(String key, float value) {
        json.addProperty(key, value);
    }

    public void putDouble(String key, double value) {
        json.addProperty(key, value);
    }

    public void put(String key, CompoundTag tag) {
        json.add(key, tag.json);
    }

    /**
     * Gson throws when the stored value has the wrong type for a getter, for example getCompound
     * on a string. Minecraft's getters instead return an empty or zero value.
     */
    public String getString(String key) {
        JsonElement value = json.get(key);
        return value == null ? "" : value.getAsString();
    }

    public int getInt(String key) {
        JsonElement value = json.get(key);
        return value == null ? 0 : value.getAsInt();
    }

    public float getFloat(String key) {
        JsonElement value = json.get(key);
        return value == null ? 0 : value.getAsFloat();
    }

    public double getDouble(String key) {
        JsonElement value = json.get(key);
        return value == null ? 0 : value.getAsDouble();
    }

    public CompoundTag getCompound(String key) {
        JsonElement value = json.get(key);
        return value == null ? new CompoundTag() : new CompoundTag(value.getAsJsonObject());
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
