// Stand-in for Minecraft's LootTable: reads data/<ns>/loot_table/<path>.json from the classpath; pools with
// conditions looked up in the loot condition registry, item entries and set_count (a number or min/max).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

public class LootTable {
    private final JsonArray pools;

    private LootTable(JsonArray pools) {
        this.pools = pools;
    }

    public static LootTable load(ResourceLocation id) {
        String file = "/data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json";
        try (InputStream in = LootTable.class.getResourceAsStream(file)) {
            if (in == null) {
                return new LootTable(new JsonArray());
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new LootTable(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't load loot table " + id, e);
        }
    }

    public List<ItemStack> getRandomItems(LootContext context) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            if (!testConditions(pool, context)) {
                continue;
            }
            int rolls = pool.has("rolls") ? roll(pool.get("rolls"), context) : 1;
            for (int i = 0; i < rolls; i++) {
                // Each roll adds every item entry and skips other entry types, ignoring weights,
                // entry conditions and bonus_rolls; a Minecraft pool roll picks one entry by
                // weight.
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    if (entry.get("type").getAsString().equals("minecraft:item")) {
                        drops.add(createStack(entry, context));
                    }
                }
            }
        }
        return drops;
    }

    private static ItemStack createStack(JsonObject entry, LootContext context) {
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement function : entry.getAsJsonArray("functions")) {
                // Only set_count is applied; every other loot function is skipped.
                if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) {
                    count = roll(function.getAsJsonObject().get("count"), context);
                }
            }
        }
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())), count);
    }

    private static boolean testConditions(JsonObject owner, LootContext context) {
        if (!owner.has("conditions")) {
            return true;
        }
        for (JsonElement element : owner.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            ResourceLocation id = ResourceLocation.parse(condition.get("condition").getAsString());
            LootItemConditionType type = BuiltInRegistries.LOOT_CONDITION_TYPE.get(id);
            if (type == null) {
                throw new IllegalStateException("Unknown loot condition type " + id);
            }
            if (!type.codec().decode(condition).test(context)) {
                return false;
            }
        }
        return true;
    }

    private static int roll(JsonElement value, LootContext context) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        JsonObject range = value.getAsJsonObject();
        int min = range.get("min").getAsInt();
        // E.g. min 1 and max 3 give 1 + nextInt(3), an even 1 to 3; only a number or a min/max
        // object is read, not other number provider types.
        return min + context.getRandom().nextInt(range.get("max").getAsInt() - min + 1);
    }
}
