/*
 * Boots one game for the whole class from five variants written to a shared temporary directory,
 * with natural spawning turned off. Each test summons variants with the nicolaimod command or uses
 * spawn eggs, then checks the printed output. Trading is read by interacting with a summoned
 * Nicolai and matching each printed offer line with OFFER.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntityTest {
    /**
     * When max_uses is 0 the offer prints 2147483647 uses, and the carrot trade, which sets none,
     * prints 12.
     */
    static final String APPLE = "{\"weight\": 5, \"cost\": [\"minecraft:emerald\", [2, 4]], \"cost2\": [\"minecraft:wheat\", 8], \"result\": [\"minecraft:apple\", 5], \"max_uses\": 0}";
    static final String BREAD = "{\"cost\": [\"minecraft:diamond\", 1], \"result\": [\"minecraft:bread\", [1, 3]], \"max_uses\": 4}";
    static final String CARROT = "{\"cost\": [\"minecraft:iron_ingot\", 2], \"result\": [\"minecraft:golden_carrot\", 1]}";
    /**
     * The groups are: 1 cost count, 2 cost item, 3 the optional wheat second cost, 4 result count,
     * 5 result item, 6 max uses.
     */
    static final Pattern OFFER = Pattern.compile("  (\\d+) minecraft:(\\w+)( \\+ 8 minecraft:wheat)? -> (\\d+) minecraft:(\\w+) \\(max uses (\\d+)\\)");
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Eggs are used on top of y 63, so a Nicolai appears at y 64. A minimum height of 100
        // keeps these variants out of egg results, while eggy's maxY of 70 lets it in.
        String high = ", \"conditions\": {\"minY\": 100}";
        Game.variant(dir, "shop", "rare", high, "\"count\": 2, \"pool\": [" + APPLE + ", " + BREAD + ", " + CARROT + "]");
        Game.variant(dir, "repeats", "rare", high, "\"count\": 5, \"allow_duplicates\": true, \"pool\": [" + BREAD + "]");
        Game.variant(dir, "few", "rare", high, "\"count\": 5, \"pool\": [" + APPLE + ", " + BREAD + "]");
        Game.variant(dir, "empty", "rare", high, "\"count\": 2, \"pool\": []");
        Game.variant(dir, "eggy", "exotic", ", \"conditions\": {\"maxY\": 70}", "\"pool\": []");
        Game.config(dir, "[buckets]\ncommon = 1\nrare = 1\nexotic = 1\n[natural_spawning]\nbase_chance = 0\nstacking_chance = 0\n");
        Game.boot(dir);
    }

    /**
     * Summons one Nicolai and interacts with the first one added. The trading screen and the
     * interact sound must be printed together or not at all.
     */
    static List<MatchResult> offers(String variant) {
        String printed = Game.run("nicolaimod summon " + variant);
        printed = Game.run("interact " + Game.added(printed)[0]);
        assertEquals(printed.contains("Trading screen"), printed.contains("Sound nicolainpc:nicolai_interact"), printed);
        return OFFER.matcher(printed).results().toList();
    }

    @Test
    void tradingOffersAreDrawnFromTheVariantsPool() {
        // Offers are drawn at random, so the draw is repeated ten times.
        for (int i = 0; i < 10; i++) {
            List<MatchResult> offers = offers("shop");
            assertEquals(2, offers.size());
            assertFalse(offers.get(0).group(5).equals(offers.get(1).group(5)), "no offer twice");
            for (MatchResult offer : offers) {
                int cost = Integer.parseInt(offer.group(1));
                int result = Integer.parseInt(offer.group(4));
                switch (offer.group(5)) {
                    case "apple" -> assertTrue(cost >= 2 && cost <= 4 && offer.group(3) != null && offer.group(6).equals("2147483647"));
                    case "bread" -> assertTrue(result >= 1 && result <= 3 && offer.group(3) == null && offer.group(6).equals("4"));
                    default -> assertTrue(offer.group(2).equals("iron_ingot") && cost == 2 && offer.group(6).equals("12"));
                }
            }
        }
        // With allow_duplicates, a pool of one entry still fills a count of 5. Without it, a count
        // of 5 from a pool of two gives only 2 offers, and an empty pool gives none.
        assertEquals(5, offers("repeats").size());
        assertEquals(2, offers("few").size());
        assertEquals(0, offers("empty").size());
    }

    @Test
    void slownessNeverAppliesToNicolaiButOtherEffectsDo() {
        int id = Game.added(Game.run("nicolaimod summon empty"))[0];
        assertTrue(Game.run("effect give " + id + " minecraft:slowness").startsWith("Error: Unable to apply this effect"));
        assertTrue(Game.run("effect give " + id + " minecraft:speed").startsWith("Applied effect minecraft:speed"));
        // Speed is listed with a duration of 600.
        assertTrue(Game.run("data get entity " + id).contains("\"active_effects\":\"minecraft:speed 600\""));
    }

    @Test
    void theSpawnEggSpawnsAnEligibleVariantOrDefaultAndIsUsedUp() {
        assertTrue(Game.run("give nicolainpc:nicolai_spawn_egg 40").contains("Gave 40 nicolainpc:nicolai_spawn_egg"));
        // An egg used on the block at 3,63,3 spawns the Nicolai centred on top, at 3.50, 64.00,
        // 3.50.
        String used = Game.run("use 3 63 3");
        assertTrue(used.contains("nicolai' at 3.50, 64.00, 3.50") && used.endsWith("main hand now 39 nicolainpc:nicolai_spawn_egg\n"), used);
        // After 31 uses in total, both the eggy and the default variant should have appeared, and
        // 9 eggs remain.
        for (int i = 0; i < 30; i++) {
            used += Game.run("use 3 63 3");
        }
        assertTrue(used.contains("'eggy nicolai'") && used.contains("'default nicolai'") && !used.contains("'shop nicolai'"), used);

        // A use aimed at water spawns nothing, and the stack stays at 9, so the egg is not used
        // up.
        used = Game.run("setblock 5 64 5 minecraft:water", "use 5 63 5");
        assertEquals(0, Game.added(used).length);
        assertTrue(used.endsWith("main hand now 9 nicolainpc:nicolai_spawn_egg\n"), used);
    }

    @Test
    void aKilledNicolaiDropsEmeraldsWhileDropsAreEnabled() {
        String killed = Game.run("kill " + Game.added(Game.run("nicolaimod summon empty"))[0]);
        // The kill drops between 1 and 3 emeralds.
        assertTrue(killed.matches("(?s).*Dropped [123] minecraft:emerald at .*"), killed);
    }
}
