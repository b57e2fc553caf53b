/*
 * Loads Nicolai variant definitions from JSON files in a config folder into a static map keyed by
 * variant id, and serves them to the rest of the mod. initialize creates the folder and writes a
 * starter default.json if none exists. It then loads leniently, so bad files are skipped. reload
 * loads strictly and swaps the map only when every file loaded. For each file, loadVariant reads
 * it, parses it with the shared Gson and its custom adapters, checks it with
 * NicolaiConfigValidator, and rejects it if its id is already taken. Both entry points refill the
 * same map in place, and the accessors read from it.
 */
package com.callarex.nicolainpc.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.StructureCondition;
import com.callarex.nicolainpc.config.model.StructureConditionDeserializer;
import com.callarex.nicolainpc.config.model.TimeRange;
import com.callarex.nicolainpc.config.model.TimeRangeDeserializer;
import com.callarex.nicolainpc.config.model.TradeItem;
import com.callarex.nicolainpc.config.model.TradeItemDeserializer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.neoforged.fml.loading.FMLPaths;

public class NicolaiConfigManager {

    /**
     * Root folder under the platform's config directory, resolved once when the class is loaded.
     */
    private static final Path CONFIG_DIRECTORY =
            FMLPaths.CONFIGDIR.get().resolve("nicolainpc");

    private static final Path VARIANTS_DIRECTORY =
            CONFIG_DIRECTORY.resolve("variants");

    private static final Path DEFAULT_VARIANT =
            VARIANTS_DIRECTORY.resolve("default.json");

    /**
     * Shared parser for every variant file. The registered adapters decide how TradeItem,
     * TimeRange and StructureCondition values are read from JSON.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(TradeItem.class, new TradeItemDeserializer())
            .registerTypeAdapter(TimeRange.class, new TimeRangeDeserializer())
            .registerTypeAdapter(StructureCondition.class, new StructureConditionDeserializer())
            .create();

    /**
     * Live variant table, keyed by id. initialize and reload both refill it in place, and it is
     * exposed read-only through getVariant and getVariants. As a HashMap, it gives getVariants no
     * defined order.
     */
    private static final Map<String, NicolaiVariant> VARIANTS = new HashMap<>();

    // =========================================================
    // Public API
    // =========================================================

    /**
     * Attempts to reload all Nicolai configuration files.
     *
     * If any file fails to load, the existing configuration remains active.
     *
     * @return true if reload succeeded, false otherwise.
     */
    public static boolean reload() {
        try {
            // Strict mode: loadVariantsIntoMap throws if any .json file fails. That jumps to the
            // catch before the live map is touched, so the previous variants stay active.
            Map<String, NicolaiVariant> newVariants = loadVariantsIntoMap(true);

            // Only reached after a complete successful load. The map is cleared and refilled
            // rather than reassigned because the field is final.
            VARIANTS.clear();
            VARIANTS.putAll(newVariants);

            NicolaiMod.LOGGER.info(
                    "Successfully reloaded {} Nicolai variant(s).",
                    VARIANTS.size()
            );

            return true;

        } catch (Exception e) {
            NicolaiMod.LOGGER.error(
                    "Failed to reload Nicolai configuration. Existing configuration was kept.",
                    e
            );

            return false;
        }
    }

    // =========================================================
    // Initialization
    // =========================================================

    public static void initialize() {
        try {
            // Creates both the nicolainpc and variants folders if missing. This must come before
            // createDefaultVariant, whose write needs the folder to exist.
            Files.createDirectories(VARIANTS_DIRECTORY);
            createDefaultVariant();

            // Lenient mode: broken files are logged and skipped, so startup continues with
            // whatever valid variants remain, possibly none.
            Map<String, NicolaiVariant> loadedVariants = loadVariantsIntoMap(false);

            VARIANTS.clear();
            VARIANTS.putAll(loadedVariants);

            NicolaiMod.LOGGER.info("Nicolai NPC configuration initialized at {}", CONFIG_DIRECTORY);

        } catch (IOException e) {
            NicolaiMod.LOGGER.error("Failed to initialize Nicolai NPC configuration!", e);
        }
    }

    // =========================================================
    // Default Variant
    // =========================================================

    private static void createDefaultVariant() throws IOException {

        // An existing default.json is never overwritten, so edits to it persist. Removing the file
        // makes the next initialize write a fresh copy.
        if (Files.exists(DEFAULT_VARIANT)) {
            NicolaiMod.LOGGER.info("Default Nicolai variant already exists. Keeping existing configuration.");
            return;
        }

        // The starter variant passes every validator rule. Its bucket is "common", bucketWeight is
        // 1 and all conditions are null, meaning unrestricted. It has three trades of weight 10
        // whose count ranges, such as [1, 3] and [10, 20], stay within 1 to 64.
        String defaultConfig = """
        {
           "id": "default",

           "appearance": {
             "apron_color": "#000000"
           },

           "spawn": {
             "enabled": true,
             "bucket": "common",
             "bucketWeight": 1,
             "lifetime": 48000,

             "conditions": {

               "dimensions": null,
               "biomes": null,
               "structures": null,
               "minY": null,
               "maxY": null,
               "minLight": null,
               "maxLight": null,
               "time": null,
               "weather": null

             }
           },

           "trades": {
             "count": 3,
             "allow_duplicates": false,

             "pool": [

               {
                 "weight": 10,
                 "cost": ["minecraft:emerald", [1, 3]],
                 "cost2": null,
                 "result": ["minecraft:bread", [8, 15]],
                 "max_uses": 3
               },

               {
                 "weight": 10,
                 "cost": ["minecraft:emerald", [3, 6]],
                 "cost2": null,
                 "result": ["minecraft:cooked_beef", [9, 18]],
                 "max_uses": 3
               },

               {
                 "weight": 10,
                 "cost": ["minecraft:emerald", [5, 8]],
                 "cost2": null,
                 "result": ["minecraft:golden_carrot", [10, 20]],
                 "max_uses": 3
               }

             ]
           }
         }
        """;

        Files.writeString(DEFAULT_VARIANT, defaultConfig, StandardCharsets.UTF_8);

        NicolaiMod.LOGGER.info("Created default Nicolai variant at {}", DEFAULT_VARIANT);
    }

    // =========================================================
    // Loading
    // =========================================================

    private static Map<String, NicolaiVariant> loadVariantsIntoMap(boolean requireAll) throws IOException {

        Map<String, NicolaiVariant> loadedVariants = new HashMap<>();
        // A one-element array is used because the lambda can only capture effectively final
        // locals. Any failed file sets the flag to false.
        boolean[] allLoaded = { true };

        // Lists only direct entries of the variants folder, not subfolders. Try-with-resources
        // closes the directory stream.
        try (Stream<Path> files = Files.list(VARIANTS_DIRECTORY)) {

            files
                    .filter(path -> path.toString().endsWith(".json"))
                    .forEach(path -> {

                        // Every file is attempted even after an earlier failure, so one pass logs
                        // all problems.
                        boolean success = loadVariant(path, loadedVariants);

                        if (!success) {
                            allLoaded[0] = false;
                        }
                    });
        }

        // Only reload passes true. initialize keeps whatever loaded.
        if (requireAll && !allLoaded[0]) {
            throw new IOException("One or more Nicolai variant files failed to load.");
        }

        NicolaiMod.LOGGER.info("Loaded {} Nicolai variant(s).", loadedVariants.size());

        return loadedVariants;
    }

    private static boolean loadVariant(Path path, Map<String, NicolaiVariant> loadedVariants) {

        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);

            // An empty file yields null from Gson. Syntax or type mismatches throw and land in the
            // catch below.
            NicolaiVariant variant = GSON.fromJson(json, NicolaiVariant.class);

            if (variant == null) {
                NicolaiMod.LOGGER.error(
                        "Could not load Nicolai variant {}: JSON produced null.",
                        path.getFileName()
                );
                return false;
            }

            // The validator may also modify the variant before it is stored, for example replacing
            // an invalid apron_color with black.
            if (!NicolaiConfigValidator.validate(variant, path.getFileName().toString())) {
                NicolaiMod.LOGGER.error(
                        "Nicolai variant '{}' from {} failed validation and will not be loaded.",
                        variant.id,
                        path.getFileName()
                );

                return false;
            }

            // The first file to claim an id keeps it. Later files count as failures, so a
            // duplicate id makes a reload fail as a whole.
            if (loadedVariants.containsKey(variant.id)) {
                NicolaiMod.LOGGER.error(
                        "Duplicate Nicolai variant ID '{}' found in {}. This variant will not be loaded.",
                        variant.id,
                        path.getFileName()
                );

                return false;
            }

            loadedVariants.put(variant.id, variant);

            NicolaiMod.LOGGER.info(
                    "Loaded Nicolai variant '{}' from {}",
                    variant.id,
                    path.getFileName()
            );

            return true;

        } catch (Exception e) {

            NicolaiMod.LOGGER.error(
                    "Failed to load Nicolai variant from {}. This variant will not be loaded.",
                    path.getFileName(),
                    e
            );

            // The extra warning is tied to the file name and only fires on an exception. A
            // default.json rejected by the null, validation or duplicate branches returns without
            // it.
            if (path.getFileName().toString().equals("default.json")) {
                NicolaiMod.LOGGER.error(
                        "WARNING: The default Nicolai variant could not be loaded. Please check for errors."
                );
            }

            return false;
        }
    }

    // =========================================================
    // Accessors
    // =========================================================

    public static NicolaiVariant getVariant(String id) {
        // Returns null for an unknown id, or before anything has been loaded.
        return VARIANTS.get(id);
    }

    public static Collection<NicolaiVariant> getVariants() {
        // A read-only view over the live map, not a copy, so it shows whatever a later reload puts
        // in.
        return Collections.unmodifiableCollection(VARIANTS.values());
    }
}
