/*
 * Declares the mod's common configuration through a single NeoForge ModConfigSpec builder. A
 * static initializer defines three spawn bucket weights, a drop toggle and five natural spawning
 * settings, each with a default and an allowed range, and then builds SPEC. Push and pop group the
 * keys into the buckets and natural_spawning sections, and the drop toggle sits at the top level
 * between them. The mod entry point registers SPEC, and the public value handles are read from the
 * loaded file.
 */
package com.callarex.nicolainpc;

import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("unused")
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // This section holds values for the scalable custom bucket system
    public static final ModConfigSpec.IntValue COMMON_BUCKET;
    public static final ModConfigSpec.IntValue RARE_BUCKET;
    public static final ModConfigSpec.IntValue EXOTIC_BUCKET;

    // This section holds values for the internal loot drop system.
    public static final ModConfigSpec.BooleanValue ENABLE_DROPS;

    public static final ModConfigSpec.IntValue MAX_NICOLAIS_PER_PLAYER;
    public static final ModConfigSpec.IntValue ATTEMPT_INTERVAL;
    public static final ModConfigSpec.IntValue BASE_CHANCE;
    public static final ModConfigSpec.IntValue STACKING_CHANCE;
    public static final ModConfigSpec.DoubleValue PLAYER_COUNT_MODIFIER;

    static final ModConfigSpec SPEC;

    static {
        // Every key defined before the matching pop goes under the buckets section. Each weight
        // has a floor of 1, so no bucket can be weighted down to zero.
        BUILDER.push("buckets");
        // This section holds values for the scalable custom bucket system
        COMMON_BUCKET =
                BUILDER.comment("Relative weight of the Common spawn bucket.",
                                "Higher values make this bucket more likely to be selected.")
                        .defineInRange("common", 90, 1, 10000);

        RARE_BUCKET =
                BUILDER.comment("Relative weight of the Rare spawn bucket.",
                                "Higher values make this bucket more likely to be selected.")
                        .defineInRange("rare", 60, 1, 10000);

        EXOTIC_BUCKET =
                BUILDER.comment("Relative weight of the Exotic spawn bucket.",
                                "Higher values make this bucket more likely to be selected.")
                        .defineInRange("exotic", 20, 1, 10000);

        BUILDER.pop();


        // This key is defined after pop and before the next push, so it sits at the top level of
        // the file rather than inside a section.
        ENABLE_DROPS =
                BUILDER.comment("Whether Nicolai's built-in loot drops are enabled.")
                        .define("enable_drops", true);

        // Natural spawning configuration.
        BUILDER.push("natural_spawning");

        // A minimum of 0 is accepted here. The interval below has a floor of 1, which keeps the
        // gap between attempts positive.
        MAX_NICOLAIS_PER_PLAYER =
                BUILDER.comment("Maximum number of naturally spawned Nicolais allowed near a player.")
                        .defineInRange("max_nicolais_per_player", 3, 0, Integer.MAX_VALUE);

        // At 20 game ticks per second, the default of 8000 ticks is 400 seconds, about 6.7
        // minutes. 12000 ticks gives the 10 minutes that the text mentions.
        ATTEMPT_INTERVAL =
                BUILDER.comment("Number of game ticks between natural spawn attempts.",
                                "12000 ticks is approximately 10 minutes.")
                        .defineInRange("attempt_interval", 8000, 1, Integer.MAX_VALUE);

        BASE_CHANCE =
                BUILDER.comment("Starting percentage chance for a Nicolai to spawn.")
                        .defineInRange("base_chance", 15, 0, 100);

        STACKING_CHANCE =
                BUILDER.comment("Percentage points added to the spawn chance after each failed attempt.",
                                "The chance is capped at 100%.")
                        .defineInRange("stacking_chance", 25, 0, 100);

        PLAYER_COUNT_MODIFIER =
                BUILDER.comment("Controls how much additional players increase natural spawn frequency.",
                                "0.0 means player count has no effect.",
                                "1.0 is the maximum allowed modifier.")
                        .defineInRange("player_count_modifier", 0.125, 0.0, 1.0);

        BUILDER.pop();

        // This must run after every define and the final pop, because build fixes the spec from
        // what the builder holds at that point.
        SPEC = BUILDER.build();
    }
}
