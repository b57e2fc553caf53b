/*
 * Decides whether a freshly parsed variant may be loaded, logging the reason and returning false
 * at the first rule it breaks. validate runs the checks in a fixed order: id, appearance, spawn
 * settings, the spawn condition lists, then each trade and its items. Appearance is repaired
 * rather than rejected. For condition lists, null means no restriction and an empty list is an
 * error. Only trade items are checked against a registry here. Dimension, biome and structure ids
 * are only checked for being non-blank, and NicolaiRuntimeValidator looks them up once a server
 * level exists.
 */
package com.callarex.nicolainpc.config;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.SpawnConditions;
import com.callarex.nicolainpc.config.model.StructureCondition;
import com.callarex.nicolainpc.config.model.TradeDefinition;
import com.callarex.nicolainpc.config.model.TradeItem;
import com.callarex.nicolainpc.config.model.TradePool;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class NicolaiConfigValidator {

    // =========================================================
    // Appearance Validation
    // =========================================================

    /**
     * Validates appearance configuration fields and applies safe defaults
     * where necessary.
     *
     * @param variant The variant being validated.
     */
    private static void validateAppearance(NicolaiVariant variant) {

        // A missing appearance section is accepted and left null. Only a present section gets a
        // default colour.
        if (variant.appearance == null) {
            return;
        }

        String color = variant.appearance.apron_color;

        // Missing color -> use default
        if (color == null) {
            // Writes into the variant, so apron_color is non-null whenever appearance is present
            // after validation.
            variant.appearance.apron_color = "#000000";
            return;
        }

        // Remove leading '#'
        String hex = color;
        // Only one leading '#' is stripped. "##000000" becomes "#000000", which is seven
        // characters and is replaced with black.
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }

        // Invalid hex format
        if (hex.length() != 6 || !hex.matches("[0-9a-fA-F]{6}")) {

            NicolaiMod.LOGGER.warn(
                    "Nicolai variant '{}' has an invalid apron_color '{}'. Using black instead.",
                    variant.id,
                    color
            );

            // A valid colour is kept exactly as written, so "FF0000" stays stored without a '#'.
            variant.appearance.apron_color = "#000000";
        }
    }

    // =========================================================
    // Spawn Condition Validation
    // =========================================================

    private static boolean validateSpawnConditions(SpawnConditions conditions, String fileName) {

        // Unlike the optional lists inside it, the conditions object itself must be present. The
        // default file meets this with an object whose fields are all null.
        if (conditions == null) {
            error(fileName, "The 'conditions' section cannot be null.");
            return false;
        }

        // Each bound is optional, and their order is only compared when both are given.
        if (conditions.minY != null && conditions.maxY != null
                && conditions.minY > conditions.maxY) {
            error(fileName, "Spawn condition minY cannot be greater than maxY.");
            return false;
        }

        // Order is checked before range, so minLight 20 with maxLight 5 reports the order error,
        // not the range error.
        if (conditions.minLight != null && conditions.maxLight != null
                && conditions.minLight > conditions.maxLight) {
            error(fileName, "Spawn condition minLight cannot be greater than maxLight.");
            return false;
        }

        // 0 to 15 is the game's light level scale.
        if (conditions.minLight != null && (conditions.minLight < 0 || conditions.minLight > 15)) {
            error(fileName, "Spawn condition minLight must be between 0 and 15.");
            return false;
        }

        if (conditions.maxLight != null && (conditions.maxLight < 0 || conditions.maxLight > 15)) {
            error(fileName, "Spawn condition maxLight must be between 0 and 15.");
            return false;
        }

        return true;
    }

    // =========================================================
    // Main Validation
    // =========================================================

    /**
     * Validates a fully deserialized Nicolai variant configuration.
     *
     * @param variant  The loaded variant.
     * @param fileName The source filename for error reporting.
     * @return true if validation passed.
     */
    public static boolean validate(NicolaiVariant variant, String fileName) {

        if (variant == null) {
            error(fileName, "The configuration produced no variant.");
            return false;
        }

        // isBlank also rejects whitespace-only ids such as "  ".
        if (variant.id == null || variant.id.isBlank()) {
            error(fileName, "Variant ID cannot be empty.");
            return false;
        }

        // Apply appearance defaults.
        validateAppearance(variant);

        if (variant.spawn == null) {
            error(fileName, "The 'spawn' section is missing.");
            return false;
        }

        // The bucket and bucketWeight failures log the variant id directly instead of going
        // through error() with the file name.
        if (variant.spawn.bucket == null || variant.spawn.bucket.isBlank()) {
            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has no spawn bucket.",
                    variant.id
            );

            return false;
        }

        // Exact, case-sensitive match, so "Common" is rejected.
        if (!variant.spawn.bucket.equals("common") &&
                !variant.spawn.bucket.equals("rare") &&
                !variant.spawn.bucket.equals("exotic")) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has invalid spawn bucket '{}'. Allowed values are: common, rare, exotic.",
                    variant.id,
                    variant.spawn.bucket
            );

            return false;
        }

        // bucketWeight must be at least 1. By contrast, a lifetime of 0 passes the check below.
        if (variant.spawn.bucketWeight <= 0) {
            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an invalid bucketWeight '{}'. bucketWeight must be greater than 0.",
                    variant.id,
                    variant.spawn.bucketWeight
            );

            return false;
        }

        if (variant.spawn.lifetime < 0) {
            error(fileName, "Spawn lifetime cannot be negative.");
            return false;
        }

        // validateSpawnConditions rejects null conditions first. The helpers after it dereference
        // conditions without their own null check, so they must stay after this call.
        if (!validateSpawnConditions(variant.spawn.conditions, fileName)) {
            return false;
        }

        if (!validateDimensions(variant.spawn.conditions, variant.id)) {
            return false;
        }

        if (!validateBiomes(variant.spawn.conditions, variant.id)) {
            return false;
        }

        if (!validateTime(variant.spawn.conditions, variant.id)) {
            return false;
        }

        if (!validateWeather(variant.spawn.conditions, variant.id)) {
            return false;
        }

        if (!validateStructures(variant.spawn.conditions, variant.id)) {
            return false;
        }

        TradePool trades = variant.trades;

        if (trades == null) {
            error(fileName, "The 'trades' section is missing.");
            return false;
        }

        // A count of 0 passes, and a count larger than the pool size is not checked here.
        if (trades.count < 0) {
            error(fileName, "'trades.count' cannot be negative.");
            return false;
        }

        // An empty pool is allowed, but a null one is not.
        if (trades.pool == null) {
            error(fileName, "'trades.pool' cannot be null. Use [] for an empty pool.");
            return false;
        }

        // Stops at the first bad trade, so later ones are not reported. Indexes are zero-based, so
        // the first entry is reported as "Trade #0".
        for (int i = 0; i < trades.pool.size(); i++) {
            TradeDefinition trade = trades.pool.get(i);

            if (!validateTrade(trade, fileName, i)) {
                return false;
            }
        }

        return true;
    }

    // =========================================================
    // Spawn Condition Validation Helpers
    // =========================================================

    private static boolean validateDimensions(SpawnConditions conditions, String variantId) {

        // A null list means the dimension is unrestricted.
        if (conditions.dimensions == null) {
            return true;
        }

        // An empty list is rejected instead of being read as either "nowhere" or "anywhere".
        if (conditions.dimensions.isEmpty()) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an empty dimensions list. Use null if you do not want to restrict the dimension.",
                    variantId
            );

            return false;
        }

        // Only blankness is checked. Whether the ids exist is checked later by
        // NicolaiRuntimeValidator against a live level.
        for (String dimension : conditions.dimensions) {

            if (dimension == null || dimension.isBlank()) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains a null or empty dimension ID.",
                        variantId
                );

                return false;
            }
        }

        return true;
    }

    private static boolean validateBiomes(SpawnConditions conditions, String variantId) {

        if (conditions.biomes == null) {
            return true;
        }

        if (conditions.biomes.isEmpty()) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an empty biomes list. Use null if you do not want to restrict the biome.",
                    variantId
            );

            return false;
        }

        for (String biome : conditions.biomes) {

            if (biome == null || biome.isBlank()) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains a null or empty biome ID.",
                        variantId
                );

                return false;
            }
        }

        return true;
    }

    private static boolean validateTime(SpawnConditions conditions, String variantId) {

        if (conditions.time == null) {
            return true;
        }

        // Both ends are required, and each must lie in 0..23999. Their order is not compared, so
        // min 13000 with max 1000 passes.
        if (conditions.time.min == null || conditions.time.max == null) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an incomplete time range. Both 'min' and 'max' must be provided.",
                    variantId
            );

            return false;
        }

        if (conditions.time.min < 0 || conditions.time.min > 23999) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an invalid time minimum '{}'. Time must be between 0 and 23999.",
                    variantId,
                    conditions.time.min
            );

            return false;
        }

        if (conditions.time.max < 0 || conditions.time.max > 23999) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an invalid time maximum '{}'. Time must be between 0 and 23999.",
                    variantId,
                    conditions.time.max
            );

            return false;
        }

        return true;
    }

    private static boolean validateWeather(SpawnConditions conditions, String variantId) {

        if (conditions.weather == null) {
            return true;
        }

        // Same null-versus-empty rule as dimensions and biomes.
        if (conditions.weather.isEmpty()) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an empty weather list. Use null if you do not want to restrict weather.",
                    variantId
            );

            return false;
        }

        for (String weather : conditions.weather) {

            if (weather == null || weather.isBlank()) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains a null or empty weather value.",
                        variantId
                );

                return false;
            }

            // Case-sensitive: only the exact strings clear, rain and thunder pass.
            if (!weather.equals("clear") &&
                    !weather.equals("rain") &&
                    !weather.equals("thunder")) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains invalid weather '{}'. Allowed values are: clear, rain, thunder.",
                        variantId,
                        weather
                );

                return false;
            }
        }

        return true;
    }

    private static boolean validateStructures(SpawnConditions conditions, String variantId) {

        if (conditions.structures == null) {
            return true;
        }

        if (conditions.structures.isEmpty()) {

            NicolaiMod.LOGGER.error(
                    "Nicolai variant '{}' has an empty structures list. Use null if you do not want to restrict the structure.",
                    variantId
            );

            return false;
        }

        for (StructureCondition structure : conditions.structures) {

            // An explicit null entry, e.g. [null], is caught here before its fields are read.
            if (structure == null) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains a null structure condition.",
                        variantId
                );

                return false;
            }

            if (structure.id == null || structure.id.isBlank()) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains a structure with a null or empty ID.",
                        variantId
                );

                return false;
            }

            // A radius of 0 passes. Structure ids are not looked up in a registry here.
            if (structure.radius < 0) {

                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' contains structure '{}' with a negative radius '{}'.",
                        variantId,
                        structure.id,
                        structure.radius
                );

                return false;
            }
        }

        return true;
    }

    // =========================================================
    // Trade Validation
    // =========================================================

    /**
     * Validates a trade definition.
     *
     * @param trade      The trade being validated.
     * @param fileName   The source filename for error reporting.
     * @param tradeIndex Index within the trade pool.
     * @return true if the trade is valid.
     */
    private static boolean validateTrade(TradeDefinition trade, String fileName, int tradeIndex) {

        if (trade == null) {
            error(fileName, "Trade #" + tradeIndex + " is null.");
            return false;
        }

        // A weight of 0 is rejected, so every trade in a valid pool has a weight of at least 1.
        if (trade.weight <= 0) {
            error(
                    fileName,
                    "Trade #" + tradeIndex +
                            " has a weight of " + trade.weight +
                            ". Weight must be greater than 0."
            );
            return false;
        }

        // A null cost gets its own message here. validateTradeItem would also reject it, but with
        // the generic "missing" text.
        if (trade.cost == null) {
            error(
                    fileName,
                    "Trade #" + tradeIndex + " has no primary cost. Every trade must have a 'cost'."
            );
            return false;
        }

        if (!validateTradeItem(trade.cost, fileName, tradeIndex, "cost")) {
            return false;
        }

        // cost2 is optional, and only a non-null value is validated.
        if (trade.cost2 != null &&
                !validateTradeItem(trade.cost2, fileName, tradeIndex, "cost2")) {
            return false;
        }

        // result has no separate null check, so a null result is reported by validateTradeItem as
        // missing.
        if (!validateTradeItem(trade.result, fileName, tradeIndex, "result")) {
            return false;
        }

        // max_uses of 0 passes.
        if (trade.max_uses < 0) {
            error(
                    fileName,
                    "Trade #" + tradeIndex +
                            " has max_uses = " + trade.max_uses +
                            ". It cannot be negative."
            );
            return false;
        }

        return true;
    }

    /**
     * Validates an individual trade item entry.
     *
     * @param item       The trade item.
     * @param fileName   Source filename.
     * @param tradeIndex Index of the parent trade.
     * @param name       Descriptive item name.
     * @return true if the trade item is valid.
     */
    private static boolean validateTradeItem(
            TradeItem item,
            String fileName,
            int tradeIndex,
            String name
    ) {
        if (item == null) {
            error(
                    fileName,
                    "Trade #" + tradeIndex + " is missing its " + name + "."
            );
            return false;
        }

        if (item.item == null || item.item.isBlank()) {
            error(
                    fileName,
                    "Trade #" + tradeIndex + " has an empty " + name + " item ID."
            );
            return false;
        }

        // With the default [1, 3], minCount 1 and maxCount 3 pass all three count checks. [0, 3]
        // fails here, and [5, 2] fails the next check.
        if (item.minCount < 1) {
            error(
                    fileName,
                    "Trade #" + tradeIndex +
                            " has a quantity below 1 for " + name + "."
            );
            return false;
        }

        if (item.maxCount < item.minCount) {
            error(
                    fileName,
                    "Trade #" + tradeIndex +
                            " has a maximum quantity smaller than its minimum quantity for " + name + "."
            );
            return false;
        }

        // Together these checks keep 1 <= minCount <= maxCount <= 64, so minCount needs no
        // separate upper bound.
        if (item.maxCount > 64) {
            error(
                    fileName,
                    "Trade #" + tradeIndex +
                            " has a quantity greater than 64 for " + name + "."
            );
            return false;
        }

        try {
            // parse throws for malformed ids, such as uppercase letters or spaces, and that lands
            // in the catch below. An id without a namespace, like "bread", is read as
            // "minecraft:bread".
            ResourceLocation itemId = ResourceLocation.parse(item.item);

            // The id must be registered as an item at the moment validation runs.
            if (!BuiltInRegistries.ITEM.containsKey(itemId)) {
                error(
                        fileName,
                        "Trade #" + tradeIndex +
                                " references item ID '" + item.item +
                                "' for " + name + ", but that item does not exist."
                );
                return false;
            }

        } catch (Exception e) {
            error(
                    fileName,
                    "Trade #" + tradeIndex +
                            " has an invalid item ID '" + item.item +
                            "' for " + name + "."
            );
            return false;
        }

        return true;
    }

    // =========================================================
    // Error Reporting
    // =========================================================

    /**
     * Reports a configuration error.
     *
     * @param fileName Source filename.
     * @param message  Error message.
     */
    private static void error(String fileName, String message) {
        // Common format for file-based errors: the file name followed by the message.
        NicolaiMod.LOGGER.error(
                "Invalid Nicolai configuration '{}': {}",
                fileName,
                message
        );
    }
}
