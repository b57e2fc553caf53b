/*
 * Runs the natural spawn timer on every server tick. A countdown skips ticks until the interval
 * runs out. The interval is then recomputed from the player count and one percentage roll is made.
 * The two static fields keep their values across ticks, so a missed roll raises the chance for the
 * next attempt and only a successful spawn resets it.
 */
package com.callarex.nicolainpc.spawn;

import com.callarex.nicolainpc.Config;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class NicolaiNaturalSpawner {

    private static int ticksUntilAttempt = 0;
    /**
     * Percentage from 0 to 100, compared against nextInt(100), so 100 always passes and 0 never
     * does; the first value is read from the config when the class loads.
     */
    private static int currentChance = Config.BASE_CHANCE.get();

    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();

        // Global spawn interval
        if (ticksUntilAttempt > 0) {
            ticksUntilAttempt--;
            return;
        }

        // The current tick counts as one, so an interval of 200 gives one attempt every 200 ticks.
        ticksUntilAttempt = getEffectiveInterval(server) - 1;
        attemptSpawn(server);
    }

    private static int getEffectiveInterval(MinecraftServer server) {
        int baseInterval = Config.ATTEMPT_INTERVAL.get();
        int playerCount = server.getPlayerList().getPlayerCount();

        if (playerCount <= 1) {
            return baseInterval;
        }

        double modifier = Config.PLAYER_COUNT_MODIFIER.get();
        // Example: a base of 1200 with 3 players and a modifier of 0.5 gives a multiplier of 2.0
        // and an interval of 600 ticks; the max(1) keeps the interval at least one tick.
        double multiplier = 1.0 + ((playerCount - 1) * modifier);

        return Math.max(1, (int) Math.round(baseInterval / multiplier));
    }

    private static void attemptSpawn(MinecraftServer server) {
        int roll = server.overworld().getRandom().nextInt(100);

        if (roll < currentChance) {
            NicolaiSpawnManager.SpawnResult result = NicolaiSpawnManager.doSpawnEvent(server);

            if (result == NicolaiSpawnManager.SpawnResult.PLAYER_AT_CAP) {
                // Don't reset, don't increase
                // Effectively skip this attempt
                return;
            }

            if (result == NicolaiSpawnManager.SpawnResult.SPAWNED) {
                currentChance = Config.BASE_CHANCE.get();
            } else {
                // Every result other than SPAWNED or PLAYER_AT_CAP (no player, invalid position,
                // no variant, creation failed) raises the chance just as a lost roll does.
                currentChance = Math.min(
                        100,
                        currentChance + Config.STACKING_CHANCE.get()
                );
            }

        } else {
            currentChance = Math.min(
                    100,
                    currentChance + Config.STACKING_CHANCE.get()
            );
        }
    }
}
