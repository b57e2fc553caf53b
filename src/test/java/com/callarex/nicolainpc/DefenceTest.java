/*
 * Runs a whole game through the Game harness to test how a Nicolai defends itself after being hit.
 * The test advances time with tick steps and checks printed output and entity data at each stage.
 * The expected order is a splash slowness potion thrown at the attacker, a chorus fruit held and
 * then eaten, and a potion held until health is back to full. After that the Nicolai flees for a
 * fixed time, and a second Nicolai stops fleeing once its threat is killed.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefenceTest {
    @TempDir
    Path dir;

    /**
     * Returns the printed output of a data get entity command for the given id.
     */
    static String data(int id) {
        return Game.run("data get entity " + id);
    }

    static String place(int id) {
        // Reads the Pos object from the data dump and returns "gone" when none is printed. The
        // test compares two of these strings to tell whether the entity moved.
        Matcher at = Pattern.compile("\"Pos\":(\\{[^}]*})").matcher(data(id));
        return at.find() ? at.group(1) : "gone";
    }

    @Test
    void hitNicolaiSlowsTheAttackerEatsChorusFruitHealsAndFleesWhileTheThreatLasts() throws Exception {
        // Both spawn chances are zero, so no natural spawn disturbs the entity ids.
        Game.config(dir, "[natural_spawning]\nbase_chance = 0\nstacking_chance = 0\n");
        Game.boot(dir);
        int id = Game.added(Game.run("nicolaimod summon default", "tp 5 64 0"))[0];
        // Four damage takes health from 20 to the 16.0 checked below. The thrown potion is the
        // next entity added, with id id + 1.
        String hit = Game.run("damage " + id + " 4");
        assertTrue(hit.contains("Thrown 1 minecraft:splash_potion[minecraft:strong_slowness] toward 0.96")
                && hit.contains("Entity added: #" + (id + 1) + " minecraft:potion"), hit);

        // The fruit is in hand after 5 ticks, and the teleport comes within the next 35 ticks.
        Game.run("tick step 5");
        assertTrue(data(id).contains("\"HandItem\":{\"id\":\"minecraft:chorus_fruit\""), data(id));
        assertTrue(Game.run("tick step 35").contains("Teleported #" + id), "the chorus fruit was eaten");
        assertTrue(data(id).contains("\"Health\":16.0,\"HandItem\":{\"id\":\"minecraft:air\""), "held item back during the cooldown");
        Game.run("tick step 30");
        // At 70 ticks after the hit the Nicolai holds a potion, and 30 ticks later health is back
        // to 20.0 and the hand is empty.
        assertTrue(data(id).contains("\"HandItem\":{\"id\":\"minecraft:potion\""));
        Game.run("tick step 30");
        assertTrue(data(id).contains("\"Health\":20.0,\"HandItem\":{\"id\":\"minecraft:air\""));

        // Movement over the next 400 ticks shows it is fleeing. After 600 ticks in total, it stays
        // in place for another 100.
        String fleeing = place(id);
        Game.run("tick step 400");
        assertNotEquals(fleeing, place(id), "flees while the threat lasts");
        Game.run("tick step 200");
        String stopped = place(id);
        Game.run("tick step 100");
        assertEquals(stopped, place(id), "stops after 600 ticks");

        int second = Game.added(Game.run("nicolaimod summon default"))[0];
        // Entity #1 is the threat here, so killing it must end the second Nicolai's flight.
        Game.run("damage " + second + " 1", "tick step 100", "kill 1", "tick step 15");
        stopped = place(second);
        Game.run("tick step 100");
        assertEquals(stopped, place(second), "stops when the threat is dead");
    }
}
