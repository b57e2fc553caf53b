/*
 * Boots a game with a red-aproned variant and the default one, then reads the text printed by the
 * render command. It checks the apron colour, the parts, the texture, and the item in the right
 * hand before and after the defence sequence.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderTest {
    @TempDir
    Path dir;

    @Test
    void renderDrawsEachNicolaiWithItsApronColourTextureAndHeldItem() throws Exception {
        // The spawn fragment closes the spawn object early and opens appearance, so the helper's
        // own closing brace ends appearance instead.
        Game.variant(dir, "red", "rare", "}, \"appearance\": {\"apron_color\": \"#FF0000\"", "\"pool\": []");
        Game.config(dir, "[natural_spawning]\nbase_chance = 0\nstacking_chance = 0\n");
        Game.boot(dir);
        int red = Game.added(Game.run("nicolaimod summon red", "nicolaimod summon default"))[0];
        String frame = Game.run("render");
        // #FF0000 becomes the ARGB value FFFF0000 with full alpha. The default variant's apron
        // draws as FF000000.
        assertTrue(frame.contains("  part apron (rotation 0.00, 0.00, 0.00)\n    cube at 0.000, 2.063, 0.000 in colour #FFFF0000"), frame);
        assertTrue(frame.contains("in colour #FF000000") && frame.contains("part head") && frame.contains("part left_leg"), frame);
        assertTrue(frame.contains("texture nicolainpc:textures/entity/nicolai.png (found on classpath)"), frame);
        assertFalse(frame.contains("  item "), frame);

        // After a hit, the chorus fruit is in hand within 5 ticks and a healing potion after 70 in
        // total.
        Game.run("damage " + red + " 2", "tick step 5");
        assertTrue(Game.run("render").contains("  item 1 minecraft:chorus_fruit (THIRD_PERSON_RIGHT_HAND)"));
        Game.run("tick step 65");
        assertTrue(Game.run("render").contains("  item 1 minecraft:potion[minecraft:strong_healing] (THIRD_PERSON_RIGHT_HAND)"));
    }
}
