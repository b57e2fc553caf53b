/*
 * Boots one game per class from a variant named faraway, which lists a dimension, a biome and a
 * structure that this game does not know. The tests check that the boot output loads and warns
 * about it, that summon works and rejects unknown names, and that reload either takes the new set
 * or keeps the old one. One test launches a separate JVM in a fresh directory to check first-start
 * file creation.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @TempDir
    static Path dir;
    /**
     * Holds the boot output so the warning test can read it after start has run.
     */
    static String boot;

    @BeforeAll
    static void start() throws Exception {
        Game.variant(dir, "faraway", "rare", ", \"conditions\": {\"dimensions\": [\"minecraft:moon\"], \"biomes\": [\"minecraft:cherry_grove\"],"
                + " \"structures\": [[\"minecraft:ancient_city\", 32]]}", "\"pool\": []");
        boot = Game.boot(dir);
    }

    @Test
    void firstStartWritesTheConfigAndDefaultVariantAndASecondKeepsThem() throws Exception {
        // The subdirectory starts empty, so the first launch has to write both the config and the
        // default variant.
        Path fresh = dir.resolve("fresh");
        String first = Game.launch(fresh);
        Path variant = fresh.resolve("config/nicolainpc/variants/default.json");
        assertTrue(first.contains("Loaded Nicolai variant 'default' from default.json"), first);
        assertTrue(first.contains("Creative tab minecraft:spawn_eggs received: [nicolainpc:nicolai_spawn_egg]"), first);
        assertTrue(Files.readString(fresh.resolve("config/nicolainpc-common.toml")).contains("enable_drops = true"));

        // Changes the default variant's colour so the test can see whether the second launch
        // overwrites the file.
        Files.writeString(variant, Files.readString(variant).replace("#000000", "#123456"));
        String second = Game.launch(fresh);
        assertTrue(second.contains("Default Nicolai variant already exists"), second);
        assertTrue(Files.readString(variant).contains("#123456"));
    }

    @Test
    void unknownIdsLoadAndAreWarnedAboutAtServerStart() {
        assertTrue(boot.contains("Loaded Nicolai variant 'faraway'"), boot);
        assertTrue(boot.contains("'faraway' contains an invalid dimension 'minecraft:moon'"), boot);
        assertTrue(boot.contains("'faraway' contains an invalid biome 'minecraft:cherry_grove'"), boot);
        assertTrue(boot.contains("'faraway' contains an unrecognized structure 'minecraft:ancient_city'"), boot);
    }

    @Test
    void summonMakesANamedNicolaiAndRefusesUnknownVariants() {
        // A leading slash is accepted. The Nicolai appears at 0, 64, 0 and is named after its
        // variant plus " nicolai".
        String summoned = Game.run("/nicolaimod summon default");
        assertTrue(summoned.contains("nicolainpc:nicolai 'default nicolai' at 0.00, 64.00, 0.00"), summoned);
        assertEquals("Error: Unknown Nicolai variant 'nosuch'.", Game.run("nicolaimod summon nosuch").trim());
    }

    @Test
    void reloadAddsNewFilesAndKeepsTheOldSetWhenOneIsBroken() throws Exception {
        Game.variant(dir, "second", "common", "", "\"pool\": []");
        assertTrue(Game.run("nicolaimod reload").contains("reloaded successfully"));
        assertTrue(Game.run("nicolaimod list").contains("- second"));

        // The first file names an unknown bucket and the second an item that does not exist. Each
        // must abort the reload and leave the earlier list in place, with broken absent.
        for (String broken : new String[] {"\"legendary\", \"bucketWeight\": 1}, \"trades\": {\"pool\": []}}",
                "\"common\", \"bucketWeight\": 1}, \"trades\": {\"pool\": [{\"cost\": [\"minecraft:unobtainium\", 1], \"result\": [\"minecraft:apple\", 1]}]}}"}) {
            Files.writeString(dir.resolve("config/nicolainpc/variants/broken.json"), "{\"id\": \"broken\", \"spawn\": {\"bucket\": " + broken);
            String reload = Game.run("nicolaimod reload");
            assertTrue(reload.contains("Aborting Reload"), reload);
            assertTrue(reload.contains("invalid spawn bucket 'legendary'") || reload.contains("'minecraft:unobtainium' for cost, but that item does not exist"), reload);
            String list = Game.run("nicolaimod list");
            assertTrue(list.contains("- second") && list.contains("- default"), list);
            assertFalse(list.contains("- broken"), list);
        }
        // The tests share one directory, so the broken file must be removed or later reloads would
        // abort too.
        Files.delete(dir.resolve("config/nicolainpc/variants/broken.json"));
    }

    @Test
    void aDuplicateIdIsLoadedOnce() throws Exception {
        // Copies faraway under a new file name so that two files declare the same id.
        Files.writeString(dir.resolve("config/nicolainpc/variants/zcopy.json"),
                Files.readString(dir.resolve("config/nicolainpc/variants/faraway.json")));
        String reload = Game.run("nicolaimod reload");
        assertTrue(reload.contains("Duplicate Nicolai variant ID 'faraway'"), reload);
        Files.delete(dir.resolve("config/nicolainpc/variants/zcopy.json"));
    }
}
