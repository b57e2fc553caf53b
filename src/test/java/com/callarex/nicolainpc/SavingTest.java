/*
 * Each test uses launch to run separate JVMs on one directory, so the saved world and the config
 * last between runs. The first test checks that an entity keeps its variant, apron colour and
 * remaining lifetime across a restart, then leaves once the lifetime runs out. The second checks
 * that drops stay off once the config turns them off.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavingTest {
    @TempDir
    Path dir;

    @Test
    void aNicolaiKeepsItsVariantColourAndLifetimeAcrossARestartThenLeaves() throws Exception {
        // Lifetime is 200 ticks and the apron is #3366FF. Saved as a signed ARGB int, 0xFF3366FF
        // is -13408513.
        Game.variant(dir, "short", "rare", ", \"lifetime\": 200}, \"appearance\": {\"apron_color\": \"#3366FF\"",
                "\"pool\": [{\"cost\": [\"minecraft:emerald\", 1], \"result\": [\"minecraft:apple\", 2]}]");
        Game.config(dir, "[natural_spawning]\nbase_chance = 0\nstacking_chance = 0\n");
        String first = Game.launch(dir, "nicolaimod summon short", "tick step 50", "stop");
        assertTrue(first.contains("Saved 1 entities"), first);

        // 50 ticks ran before stop, so 150 remain. The Nicolai is removed on the 150th tick after
        // restart, which is the step printed after "Stepped 149".
        String second = Game.launch(dir, "data get entity 2", "interact 2", "tick step 149", "tick step 1");
        assertTrue(second.contains("\"CustomName\":\"short nicolai\""), second);
        assertTrue(second.contains("\"NicolaiVariant\":\"short\",\"NicolaiApronColor\":-13408513,\"NicolaiRemainingLifetime\":150"), second);
        assertTrue(second.contains("1 minecraft:emerald -> 2 minecraft:apple"), second);
        assertTrue(second.indexOf("Entity removed: #2") > second.lastIndexOf("Stepped 149"), second);
    }

    @Test
    void noDropsOnceTheyAreDisabled() throws Exception {
        // The config holds only enable_drops, and the file must still read the same after the
        // launch.
        Game.config(dir, "enable_drops = false\n");
        String killed = Game.launch(dir, "nicolaimod summon default", "kill 2");
        assertTrue(killed.contains("Killed #2"), killed);
        assertFalse(killed.contains("Dropped"), killed);
        assertTrue(Files.readString(dir.resolve("config/nicolainpc-common.toml")).contains("enable_drops = false"));
    }
}
