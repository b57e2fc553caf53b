/*
 * Spawns Nicolai entities near players, at given positions or from eggs. The natural path picks a
 * random player and stops if too many Nicolai are around them. It then looks for a spot on the
 * surface or near the player's height. spawnAt checks for a solid block under two air blocks, asks
 * NicolaiSpawnSelector for a variant, then creates, places and adds the entity. SpawnResult
 * reports which step stopped it, and the natural spawner's chance logic depends on that.
 */
package com.callarex.nicolainpc.spawn;

import com.callarex.nicolainpc.Config;
import com.callarex.nicolainpc.config.NicolaiVariantSelector;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.entity.NicolaiEntity;
import com.callarex.nicolainpc.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class NicolaiSpawnManager {

    /**
     * Horizontal distance in blocks from the player, inclusive at both ends.
     */
    private static final int MIN_SPAWN_DISTANCE = 20;
    private static final int MAX_SPAWN_DISTANCE = 100;

    /**
     * Inflates the player's bounding box by this much on every axis, so the count covers a box
     * rather than a sphere.
     */
    private static final int NICOLAI_COUNT_RADIUS = 128;

    public enum SpawnResult {
        SPAWNED,
        NO_PLAYER,
        PLAYER_AT_CAP,
        INVALID_POSITION,
        NO_ELIGIBLE_VARIANT,
        ENTITY_CREATION_FAILED
    }

    public static SpawnResult doSpawnEvent(MinecraftServer server) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();

        if (players.isEmpty()) {
            return SpawnResult.NO_PLAYER;
        }

        // Picks from players in all dimensions using the overworld random, then works in that
        // player's own level with that level's random.
        RandomSource playerSelectionRandom = server.overworld().getRandom();
        ServerPlayer player = players.get(playerSelectionRandom.nextInt(players.size()));

        ServerLevel level = player.serverLevel();
        RandomSource random = level.getRandom();

        if (hasReachedPlayerCap(level, player)) {
            return SpawnResult.PLAYER_AT_CAP;
        }

        BlockPos pos = findCandidatePosition(level, player, random);

        if (pos == null) {
            return SpawnResult.INVALID_POSITION;
        }

        return spawnAt(level, pos, random);
    }

    public static SpawnResult doSpawnEvent(ServerLevel level) {

        // Only players in this one level can be picked, unlike the server-wide overload.
        List<ServerPlayer> players = level.players();

        if (players.isEmpty()) {
            return SpawnResult.NO_PLAYER;
        }

        RandomSource random = level.getRandom();

        ServerPlayer player = players.get(
                random.nextInt(players.size())
        );

        if (hasReachedPlayerCap(level, player)) {
            return SpawnResult.PLAYER_AT_CAP;
        }

        BlockPos pos = findCandidatePosition(level, player, random);

        if (pos == null) {
            return SpawnResult.INVALID_POSITION;
        }

        return spawnAt(level, pos, random);
    }

    public static SpawnResult doSpawnEventAt(ServerLevel level, BlockPos pos) {
        // Skips the player cap and the position search, but the position is still validated.
        return spawnAt(level, pos, level.getRandom());
    }

    public static SpawnResult spawnFromEgg(ServerLevel level, BlockPos pos) {
        RandomSource random = level.getRandom();
        SpawnResult result = spawnAt(level, pos, random);

        // Falls back only when no variant was eligible; an invalid position or a failed creation
        // is returned unchanged.
        if (result != SpawnResult.NO_ELIGIBLE_VARIANT) {
            return result;
        }

        NicolaiVariant defaultVariant = NicolaiVariantSelector.getVariant("default");
        if (defaultVariant == null) {
            return SpawnResult.NO_ELIGIBLE_VARIANT;
        }

        NicolaiEntity nicolai = ModEntities.NICOLAI.get().create(level);

        if (nicolai == null) {
            return SpawnResult.ENTITY_CREATION_FAILED;
        }

        // Places the entity in the block centre with a random yaw from 0 to 360 degrees and pitch
        // 0.
        nicolai.moveTo(
                pos.getX() + 0.5,
                pos.getY(),
                pos.getZ() + 0.5,
                random.nextFloat() * 360F,
                0
        );

        nicolai.initializeVariant(defaultVariant);
        level.addFreshEntity(nicolai);

        return SpawnResult.SPAWNED;
    }

    public static SpawnResult spawnAt(ServerLevel level, BlockPos pos, RandomSource random) {

        if (!isValidSpawnPosition(level, pos)) {
            return SpawnResult.INVALID_POSITION;
        }

        NicolaiVariant selected = NicolaiSpawnSelector.select(
                level,
                pos,
                random
        );

        if (selected == null) {
            return SpawnResult.NO_ELIGIBLE_VARIANT;
        }

        NicolaiEntity nicolai = ModEntities.NICOLAI.get().create(level);

        if (nicolai == null) {
            return SpawnResult.ENTITY_CREATION_FAILED;
        }

        nicolai.moveTo(
                pos.getX() + 0.5,
                pos.getY(),
                pos.getZ() + 0.5,
                random.nextFloat() * 360F,
                0
        );

        nicolai.initializeVariant(selected);

        level.addFreshEntity(nicolai);

        return SpawnResult.SPAWNED;
    }

    private static boolean hasReachedPlayerCap(
            ServerLevel level,
            ServerPlayer player
    ) {
        int maxNicolais = Config.MAX_NICOLAIS_PER_PLAYER.get();

        int nicolaiCount = 0;

        // Stops counting as soon as the count reaches the cap. The count includes all
        // NicolaiEntity instances in the box, not just those tied to this player.
        for (NicolaiEntity nicolai : level.getEntitiesOfClass(
                NicolaiEntity.class,
                player.getBoundingBox().inflate(NICOLAI_COUNT_RADIUS)
        )) {
            nicolaiCount++;
            if (nicolaiCount >= maxNicolais) {
                return true;
            }
        }

        return false;
    }

    private static boolean isValidSpawnPosition(
            ServerLevel level,
            BlockPos pos
    ) {
        // pos is the feet block: the block under it must be solid and the feet and head blocks
        // must be air.
        BlockPos groundPos = pos.below();
        BlockState feetState = level.getBlockState(pos);
        BlockState headState = level.getBlockState(pos.above());

        // Ground must be solid
        if (!level.getBlockState(groundPos).isSolid()) {
            return false;
        }

        // Feet and head must be air
        if (!feetState.isAir()) {
            return false;
        }

        if (!headState.isAir()) {
            return false;
        }

        // No liquids at feet or head
        FluidState feetFluid = feetState.getFluidState();
        FluidState headFluid = headState.getFluidState();

        if (!feetFluid.isEmpty() || !headFluid.isEmpty()) {
            return false;
        }

        return true;
    }

    private static BlockPos findCandidatePosition(
            ServerLevel level,
            ServerPlayer player,
            RandomSource random
    ) {
        // Makes at most two tries, each with a fresh angle, distance and surface-or-underground
        // choice; if both fail the result is null.
        for (int attempt = 0; attempt < 2; attempt++) {

            double angle = random.nextDouble() * Math.PI * 2.0;
            // nextInt(81) gives a distance from 20 to 100 inclusive.
            int distance = MIN_SPAWN_DISTANCE +
                    random.nextInt(MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE + 1);

            int x = player.blockPosition().getX() +
                    (int) Math.round(Math.cos(angle) * distance);

            int z = player.blockPosition().getZ() +
                    (int) Math.round(Math.sin(angle) * distance);

            // The heightmap returns the first position above the highest motion-blocking non-leaf
            // block, which is used as the feet position.
            BlockPos surface = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z)
            );

            int surfaceY = surface.getY();
            int playerY = player.blockPosition().getY();
            // Counts only when the player is below the surface; a player standing above it counts
            // as depth 0.
            int depthBelowSurface = Math.max(0, surfaceY - playerY);

            // Depth 0 gives 0.10, depth 15 gives 0.10 + 0.5 × 0.30 = 0.25, and depth 50 gives
            // 0.60, capped at 0.50, so underground players more often get a spot near their own
            // height.
            double playerLevelChance =
                    Math.min(0.50, 0.10 + (depthBelowSurface / 30.0) * 0.30);

            if (random.nextDouble() < playerLevelChance) {
                // The target is within 10 blocks above or below the player; the scan adds another
                // ±10, so results can be up to 20 blocks from the player's Y.
                int targetY = playerY + random.nextInt(21) - 10;

                BlockPos undergroundPosition =
                        findNearbyValidPosition(level, x, targetY, z);

                if (undergroundPosition != null) {
                    return undergroundPosition;
                }

            } else {
                if (isValidSpawnPosition(level, surface)) {
                    return surface;
                }
            }
        }

        return null;
    }

    private static BlockPos findNearbyValidPosition(
            ServerLevel level,
            int x,
            int targetY,
            int z
    ) {
        // The window is clamped to the build range; maxY stops 2 below the build limit so the head
        // block stays inside it. Scanning from the bottom up returns the lowest valid position.
        int minY = Math.max(level.getMinBuildHeight(), targetY - 10);
        int maxY = Math.min(level.getMaxBuildHeight() - 2, targetY + 10);

        for (int y = minY; y <= maxY; y++) {
            BlockPos pos = new BlockPos(x, y, z);

            if (isValidSpawnPosition(level, pos)) {
                return pos;
            }
        }

        return null;
    }
}
