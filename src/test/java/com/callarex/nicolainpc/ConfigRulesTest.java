/*
 * Tests the variant config rules without a running game. JSON is parsed with Gson, which routes
 * trade items, time ranges and structure conditions through their own deserializers. The result is
 * handed to NicolaiConfigValidator.validate, which returns false for a bad variant. Some checks
 * instead expect the parse itself to throw JsonParseException. The variant helper wraps small
 * fragments into a whole document, so each case changes just one section. Bootstrap.bootStrap runs
 * once before all tests, so the game registries are set up before parsing.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callarex.nicolainpc.config.NicolaiConfigValidator;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.StructureCondition;
import com.callarex.nicolainpc.config.model.StructureConditionDeserializer;
import com.callarex.nicolainpc.config.model.TimeRange;
import com.callarex.nicolainpc.config.model.TimeRangeDeserializer;
import com.callarex.nicolainpc.config.model.TradeItem;
import com.callarex.nicolainpc.config.model.TradeItemDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.minecraft.server.Bootstrap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ConfigRulesTest {
    /**
     * All tests share this one instance, so every item, time and structure value goes through the
     * custom deserializers.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(TradeItem.class, new TradeItemDeserializer())
            .registerTypeAdapter(TimeRange.class, new TimeRangeDeserializer())
            .registerTypeAdapter(StructureCondition.class, new StructureConditionDeserializer())
            .create();
    /**
     * The smallest trade the validator accepts: one emerald buys two bread.
     */
    static final String TRADE = "{\"cost\": [\"minecraft:emerald\", 1], \"result\": [\"minecraft:bread\", 2]}";

    @BeforeAll
    static void bootstrap() {
        Bootstrap.bootStrap();
    }

    /**
     * The spawn fragment goes right after bucketWeight, so it must be empty or start with a comma.
     * The conditions fragment goes inside the conditions object, and the trades fragment inside
     * the pool array. Example: a spawn fragment of ", \"lifetime\": 0" produces a spawn object of
     * bucket common, bucketWeight 1, lifetime 0, followed by the conditions.
     */
    static NicolaiVariant variant(String spawn, String conditions, String trades) {
        return GSON.fromJson("{\"id\": \"v\", \"spawn\": {\"bucket\": \"common\", \"bucketWeight\": 1" + spawn
                + ", \"conditions\": {" + conditions + "}}, \"trades\": {\"pool\": [" + trades + "]}}", NicolaiVariant.class);
    }

    @Test
    void aCompleteVariantPasses() {
        // The passing case includes a lifetime of 0, minY equal to maxY, a time window that wraps
        // from 23000 to 1000, and a structure radius of 0.
        assertTrue(NicolaiConfigValidator.validate(variant(", \"lifetime\": 0", "\"minY\": 1, \"maxY\": 1, \"time\": [23000, 1000],"
                + " \"weather\": [\"rain\"], \"structures\": [[\"minecraft:fortress\", 0]]", TRADE), "v.json"));
    }

    /**
     * Each value has the form "section:fragment", and the prefix picks which helper argument gets
     * the fragment. The cases cover bad values in the spawn block, the conditions and a single
     * trade.
     */
    @ParameterizedTest
    @ValueSource(strings = {"spawn:, \"bucket\": \"legendary\"", "spawn:, \"bucket\": \" \"", "spawn:, \"bucketWeight\": 0",
            "spawn:, \"lifetime\": -1", "conditions:\"minY\": 5, \"maxY\": 4", "conditions:\"minLight\": 9, \"maxLight\": 8",
            "conditions:\"maxLight\": 16", "conditions:\"dimensions\": []", "conditions:\"biomes\": [\"\"]",
            "conditions:\"time\": [0, 24000]", "conditions:\"weather\": [\"snow\"]", "conditions:\"structures\": []",
            "conditions:\"structures\": [[\"minecraft:fortress\", -1]]", "trades:{\"weight\": 0, \"cost\": [\"minecraft:emerald\", 1], \"result\": [\"minecraft:bread\", 1]}",
            "trades:{\"result\": [\"minecraft:bread\", 1]}", "trades:{\"cost\": [\"minecraft:emerald\", 1]}",
            "trades:{\"cost\": [\"minecraft:emerald\", 1], \"cost2\": [\"minecraft:nothing\", 1], \"result\": [\"minecraft:bread\", 1]}",
            "trades:{\"cost\": [\"minecraft:emerald\", 1], \"result\": [\"Not An Id\", 1]}",
            "trades:{\"cost\": [\"minecraft:emerald\", 1], \"result\": [\"minecraft:bread\", 1], \"max_uses\": -1}"})
    void theValidatorRefuses(String fault) {
        // The fragments contain colons of their own, so the split uses only the first one.
        // Example: "spawn:, \"bucketWeight\": 0" leaves ", \"bucketWeight\": 0".
        String part = fault.substring(fault.indexOf(':') + 1);
        // The other two sections get valid defaults, so only the faulty section differs from a
        // passing variant.
        NicolaiVariant variant = fault.startsWith("spawn:") ? variant(part, "", TRADE)
                : fault.startsWith("conditions:") ? variant("", part, TRADE) : variant("", "", part);
        assertFalse(NicolaiConfigValidator.validate(variant, "v.json"), fault);
    }

    @Test
    void theValidatorRefusesMissingSections() {
        NicolaiVariant variant = variant("", "", TRADE);
        // A negative trade count is set after parsing and must be refused.
        variant.trades.count = -1;
        assertFalse(NicolaiConfigValidator.validate(variant, "v.json"));
        // The three documents lack an id, have a null spawn, and have no trades section.
        assertFalse(NicolaiConfigValidator.validate(GSON.fromJson("{\"spawn\": {}}", NicolaiVariant.class), "v.json"));
        assertFalse(NicolaiConfigValidator.validate(GSON.fromJson("{\"id\": \"v\", \"spawn\": null}", NicolaiVariant.class), "v.json"));
        assertFalse(NicolaiConfigValidator.validate(GSON.fromJson("{\"id\": \"v\", \"spawn\": {\"bucket\": \"rare\", \"bucketWeight\": 1}}",
                NicolaiVariant.class), "v.json"));
    }

    @Test
    void aBadApronColourFallsBackToBlack() {
        // Each pair gives the JSON input and the value expected afterwards. "#12345G" and null
        // both become "#000000", yet validate still returns true. "3366ff" without a leading # is
        // kept exactly as given.
        for (String[] colour : new String[][] {{"\"#12345G\"", "#000000"}, {"null", "#000000"}, {"\"3366ff\"", "3366ff"}}) {
            NicolaiVariant variant = variant("", "", TRADE);
            variant.appearance = GSON.fromJson("{\"apron_color\": " + colour[0] + "}", NicolaiVariant.AppearanceConfiguration.class);
            assertTrue(NicolaiConfigValidator.validate(variant, "v.json"));
            assertEquals(colour[1], variant.appearance.apron_color);
        }
    }

    @Test
    void tradeItemsTakeACountOrARange() {
        // The count may be a single number, which sets both minCount and maxCount, or a [min, max]
        // pair.
        TradeItem fixed = GSON.fromJson("[\"minecraft:emerald\", 5]", TradeItem.class);
        TradeItem range = GSON.fromJson("[\"minecraft:emerald\", [3, 6]]", TradeItem.class);
        assertEquals("minecraft:emerald 5 5 3 6", fixed.item + " " + fixed.minCount + " " + fixed.maxCount + " " + range.minCount + " " + range.maxCount);
        // An explicit null for cost2 leaves the field null.
        assertNull(GSON.fromJson("{\"cost2\": null}", com.callarex.nicolainpc.config.model.TradeDefinition.class).cost2);
        // Each input must throw: a bare id, a missing count, a count that is not a number, a range
        // of three values, counts 0 and 65, and a reversed range.
        for (String refused : new String[] {"\"minecraft:emerald\"", "[\"minecraft:emerald\"]", "[\"minecraft:emerald\", \"five\"]",
                "[\"minecraft:emerald\", [1, 2, 3]]", "[\"minecraft:emerald\", 0]", "[\"minecraft:emerald\", 65]", "[\"minecraft:emerald\", [6, 3]]"}) {
            assertThrows(JsonParseException.class, () -> GSON.fromJson(refused, TradeItem.class), refused);
        }
    }

    @Test
    void timeRangesAndStructuresArePairs() {
        // A time range is a two-number array, and a structure condition is an [id, radius] pair.
        TimeRange time = GSON.fromJson("[13000, 23000]", TimeRange.class);
        StructureCondition structure = GSON.fromJson("[\"minecraft:village_plains\", 64]", StructureCondition.class);
        assertEquals("13000 23000 minecraft:village_plains 64", time.min + " " + time.max + " " + structure.id + " " + structure.radius);
        for (String refused : new String[] {"13000", "[1]", "[\"a\", 2]"}) {
            assertThrows(JsonParseException.class, () -> GSON.fromJson(refused, TimeRange.class), refused);
        }
        // Each input must throw: a bare id, a missing radius, a number where the id goes, and a
        // radius that is not a number.
        for (String refused : new String[] {"\"minecraft:fortress\"", "[\"minecraft:fortress\"]", "[5, 5]", "[\"minecraft:fortress\", \"far\"]"}) {
            assertThrows(JsonParseException.class, () -> GSON.fromJson(refused, StructureCondition.class), refused);
        }
    }
}
