/*
 * Tests the natural spawning rolls, with attempts every 10 ticks, at most one Nicolai per player,
 * a base chance of 0 and a stacking chance of 100. A failed roll raises the chance by 100 for the
 * next attempt, and a spawn resets it to 0. An attempt skipped because the player is at the cap
 * leaves the chance unchanged.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NaturalSpawningTest {
    @TempDir
    Path dir;

    @Test
    void attemptsComeEachIntervalStackResetAndSkipAtTheCap() throws Exception {
        // An empty trades fragment gives an empty trades object. These variants have no
        // conditions, so they may spawn anywhere.
        Game.variant(dir, "r", "rare", "", "");
        Game.variant(dir, "e", "exotic", "", "");
        Game.config(dir, "[buckets]\ncommon = 1\nrare = 1\nexotic = 1\n[natural_spawning]\nmax_nicolais_per_player = 1\n"
                + "attempt_interval = 10\nbase_chance = 0\nstacking_chance = 100\n");
        Game.boot(dir);

        // The first attempt is made at tick 1, and each later one comes 10 ticks after the
        // previous.
        assertEquals(0, Game.added(Game.run("tick step 10")).length, "tick 1 rolls at 0% and fails");
        int[] spawned = Game.added(Game.run("tick step 1"));
        assertEquals(1, spawned.length, "tick 11 rolls at 100%");
        assertEquals(0, Game.added(Game.run("kill " + spawned[0], "tick step 10")).length, "the chance went back to 0%");
        spawned = Game.added(Game.run("tick step 10"));
        assertEquals(1, spawned.length, "tick 31 rolls at 100% again");
        assertEquals(0, Game.added(Game.run("tick step 20")).length, "tick 41 fails at 0%, tick 51 finds the player at the cap");
        assertEquals(1, Game.added(Game.run("kill " + spawned[0], "tick step 10")).length, "the skipped roll left the chance at 100%");
    }
}
