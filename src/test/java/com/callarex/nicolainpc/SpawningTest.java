/*
 * Checks the mod's odds and spawn-event commands in one game, booted once from a temporary
 * directory that holds four extra variants. Everything printed by run goes into printed, which the
 * after-each hook scans to kill each id that Game.added finds before it resets the player, the
 * time, the weather and the origin blocks.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawningTest {
    /**
     * Static, so the config written in start and the booted game last across all tests; JUnit sets
     * it before start runs.
     */
    @TempDir
    static Path dir;
    /**
     * A new one per test instance, so it holds only this test's output; commands sent through
     * Game.run directly never land here.
     */
    final StringBuilder printed = new StringBuilder();

    @BeforeAll
    static void start() throws Exception {
        Game.variant(dir, "low", "common", ", \"conditions\": {\"maxY\": 40}", "");
        Game.variant(dir, "rainy", "rare", ", \"conditions\": {\"weather\": [\"rain\"]}", "");
        Game.variant(dir, "night", "exotic", ", \"conditions\": {\"time\": [13000, 23000]}", "");
        Game.variant(dir, "village", "rare", ", \"conditions\": {\"structures\": [[\"minecraft:village_plains\", 64]]}", "");
        Game.boot(dir);
    }

    String run(String... commands) {
        String output = Game.run(commands);
        printed.append(output);
        return output;
    }

    @AfterEach
    void removeNicolais() {
        for (int id : Game.added(printed.toString())) {
            Game.run("kill " + id);
        }
        // Returns the player to the origin in clear daytime, standing on grass under air, so each
        // test starts the same whatever the run order.
        Game.run("tp 0 64 0", "time set 1000", "weather clear", "setblock 0 63 0 minecraft:grass_block", "setblock 0 64 0 minecraft:air");
    }

    @Test
    void getOddsListsWhatCanSpawnUnderEachCondition() throws Exception {
        assertEquals("Odds: default 52.94%", run("nicolaimod getodds").trim());
        // At y 30 the low variant (maxY 40) also qualifies. Only the last line is compared because
        // the tp output comes first.
        assertEquals("Odds: default 26.47%, low 26.47%", run("tp 0 30 0", "nicolaimod getodds").lines().reduce((a, b) -> b).get());
        assertTrue(run("tp 0 64 0", "weather rain", "nicolaimod getodds").contains("Odds: default 52.94%, rainy 35.29%"));
        assertTrue(run("weather clear", "time set 14000", "nicolaimod getodds").contains("Odds: default 52.94%, night 11.76%"));
        // The village variant must not count for a structure at 50, 50, about 70.7 blocks out, but
        // must count for one at 40, 40, about 56.6 blocks out.
        String far = run("time set 1000", "place structure minecraft:village_plains 50 64 50", "nicolaimod getodds");
        assertTrue(far.contains("Odds: default 52.94%\n"), far);
        assertTrue(run("place structure minecraft:village_plains 40 64 40", "nicolaimod getodds").contains("Odds: default 52.94%, village 35.29%"));

        Path defaultFile = dir.resolve("config/nicolainpc/variants/default.json");
        String original = Files.readString(defaultFile);
        Files.writeString(defaultFile, original.replace("\"enabled\": true", "\"enabled\": false"));
        // With default disabled, no variant qualifies at 300, 64, 300 in clear daytime above y 40,
        // far from both villages.
        assertTrue(run("nicolaimod reload", "tp 300 64 300", "nicolaimod getodds").contains("Odds: No Nicolai variants can spawn here."));
        // Restoring and reloading the file keeps the default variant for later tests.
        Files.writeString(defaultFile, original);
        run("nicolaimod reload");
    }

    @Test
    void theSpawnEventPlacesNicolaiAwayFromThePlayerUntilTheCap() {
        for (int i = 0; i < 60 && Game.added(printed.toString()).length < 3; i++) {
            String output = run("nicolaimod dospawnevent");
            Matcher at = Pattern.compile("nicolai' at (\\S+), (\\S+), (\\S+)").matcher(output);
            if (at.find()) {
                assertTrue(output.contains("Nicolai spawn event succeeded."), output);
                // This is the horizontal distance from the origin, where the player stands. The
                // test accepts 19 to 101 blocks at a height of exactly 64.00.
                double distance = Math.hypot(Double.parseDouble(at.group(1)), Double.parseDouble(at.group(3)));
                assertTrue(distance >= 19 && distance <= 101 && at.group(2).equals("64.00"), output);
            }
        }
        assertEquals(3, Game.added(printed.toString()).length);
        // Once three exist, further events must add none.
        assertEquals(0, Game.added(run("nicolaimod dospawnevent", "nicolaimod dospawnevent", "nicolaimod dospawnevent")).length);
    }

    @Test
    void theSpawnEventHereNeedsSolidGroundAndAirAtFeetAndHead() {
        for (String[] blocks : new String[][] {{"0 64 0 minecraft:water"}, {"0 63 0 minecraft:air"}, {"0 65 0 minecraft:stone"}}) {
            run("setblock " + blocks[0]);
            for (int i = 0; i < 20; i++) {
                assertEquals(0, Game.added(run("nicolaimod dospawneventhere")).length, blocks[0]);
            }
            // Undoes each change: the case containing 63 gets grass back and the others get air.
            // For example, 0 65 0 minecraft:stone becomes 0 65 0 minecraft:air.
            run("setblock " + blocks[0].replaceAll("minecraft:\\w+", blocks[0].contains("63") ? "minecraft:grass_block" : "minecraft:air"));
        }
        String spawned = "";
        // Now that the ground is normal, retry up to 40 times until one spawns.
        for (int i = 0; i < 40 && Game.added(spawned).length == 0; i++) {
            spawned = run("nicolaimod dospawneventhere");
        }
        assertTrue(spawned.contains("nicolai' at 0.50, 64.00, 0.50") && spawned.contains("Nicolai spawn event succeeded here."), spawned);
    }
}
