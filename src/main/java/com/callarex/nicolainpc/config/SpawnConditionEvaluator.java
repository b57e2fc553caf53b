/*
 * Decides whether a variant may spawn at a position by testing its configured conditions against
 * the live server level. canSpawn checks the conditions in turn and returns false at the first one
 * that fails. A null condition field is not checked at all. The structure test runs last and is
 * handed to isNearConfiguredStructure.
 */
package com.callarex.nicolainpc.config;

import com.mojang.datafixers.util.Pair;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.SpawnConditions;
import com.callarex.nicolainpc.config.model.StructureCondition;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;

public class SpawnConditionEvaluator {

    public static boolean canSpawn(ServerLevel level, BlockPos pos, NicolaiVariant variant) {
        if (variant == null) {
            return false;
        }
        // A variant with no spawn block, or with enabled set to false, never spawns, while a null
        // conditions object allows any position.
        if (variant.spawn == null) {
            return false;
        }
        if (!variant.spawn.enabled) {
            return false;
        }

        SpawnConditions conditions = variant.spawn.conditions;
        if (conditions == null) {
            return true; // No conditions means it can spawn anywhere
        }

        if (conditions.minY != null && pos.getY() < conditions.minY) {
            return false;
        }
        if (conditions.maxY != null && pos.getY() > conditions.maxY) {
            return false;
        }

        int lightLevel = level.getMaxLocalRawBrightness(pos);
        if (conditions.minLight != null && lightLevel < conditions.minLight) {
            return false;
        }
        if (conditions.maxLight != null && lightLevel > conditions.maxLight) {
            return false;
        }

        // Dimension and biome lists match exact namespace:path id strings, and a list that is set
        // but empty rejects every position.
        if (conditions.dimensions != null) {
            String currentDimension = level.dimension().location().toString();
            if (!conditions.dimensions.contains(currentDimension)) {
                return false;
            }
        }

        if (conditions.biomes != null) {
            Holder<Biome> biomeHolder = level.getBiome(pos);
            // A biome holder with no registry key gives null here and always fails the biome
            // check.
            ResourceLocation biomeId = biomeHolder.unwrapKey().map(key -> key.location()).orElse(null);
            if (biomeId == null || !conditions.biomes.contains(biomeId.toString())) {
                return false;
            }
        }

        if (conditions.time != null) {
            // Time of day is taken modulo one 24000-tick day, and the range is inclusive. When min
            // is greater than max the range wraps past the end of the day: [13000, 1000] accepts
            // 23500 and 500 but rejects 5000.
            long currentTime = level.getDayTime() % 24000L;
            int min = conditions.time.min;
            int max = conditions.time.max;
            boolean inRange;

            if (min <= max) {
                inRange = currentTime >= min && currentTime <= max;
            } else {
                inRange = currentTime >= min || currentTime <= max;
            }

            if (!inRange) {
                return false;
            }
        }

        if (conditions.weather != null) {
            String currentWeather;
            // Thunder is tested first, so during a thunderstorm only the value thunder matches,
            // not rain.
            if (level.isThundering()) {
                currentWeather = "thunder";
            } else if (level.isRaining()) {
                currentWeather = "rain";
            } else {
                currentWeather = "clear";
            }

            if (!conditions.weather.contains(currentWeather)) {
                return false;
            }
        }

        if (conditions.structures != null && !isNearConfiguredStructure(level, pos, conditions.structures)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true as soon as one listed structure lies within its radius of pos, measured in
     * blocks horizontally. Entries whose id fails to parse or is not in the structure registry are
     * skipped, and an empty list gives false.
     */
    @SuppressWarnings("null")
    private static boolean isNearConfiguredStructure(ServerLevel level, BlockPos pos,
            List<StructureCondition> structures) {
        Registry<Structure> structureRegistry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        ChunkGenerator generator = level.getChunkSource().getGenerator();

        for (StructureCondition condition : structures) {
            ResourceLocation location;
            try {
                location = ResourceLocation.parse(condition.id);
            } catch (Exception ignored) {
                // Skip invalid structure ids so the other structures are still checked.
                continue;
            }

            Optional<Holder.Reference<Structure>> holder = structureRegistry.getHolder(location);
            if (holder.isEmpty()) {
                continue;
            }

            HolderSet<Structure> holderSet = HolderSet.direct(List.of(holder.get()));
            // The block radius is rounded up to whole chunks for the search, so a radius of 40
            // gives (40 + 15) / 16 = 3 chunks, or 48 blocks. That can find a structure beyond 40
            // blocks, so the exact distance check below is still needed.
            int searchRadiusChunks = (condition.radius + 15) / 16;
            Pair<BlockPos, Holder<Structure>> result = generator.findNearestMapStructure(
                    level, holderSet, pos, searchRadiusChunks, false);
            if (result == null) {
                continue;
            }

            BlockPos structurePos = result.getFirst();
            // Only X and Z count, so height is ignored, and long arithmetic keeps the squares of
            // large coordinates or radii from overflowing int.
            long dx = (long) structurePos.getX() - pos.getX();
            long dz = (long) structurePos.getZ() - pos.getZ();
            long distanceSquared = dx * dx + dz * dz;
            long radiusSquared = (long) condition.radius * condition.radius;
            if (distanceSquared <= radiusSquared) {
                return true;
            }
        }

        return false;
    }
}
