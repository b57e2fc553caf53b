/*
 * Calls the spawn rules directly on an in-process MinecraftServer instead of through the launcher.
 * SpawnConditionEvaluator.canSpawn is checked against height, light, dimension, biome, time,
 * weather and structures. The tests change the shared overworld's day time and weather, then set
 * them back before returning. NicolaiSpawnBucket.select and NicolaiVariantSelector.selectWeighted
 * get a random source that returns a fixed value, so each bucket and variant choice is exact.
 */
package com.callarex.nicolainpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callarex.nicolainpc.config.NicolaiVariantSelector;
import com.callarex.nicolainpc.config.SpawnConditionEvaluator;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.StructureCondition;
import com.callarex.nicolainpc.config.model.TimeRange;
import com.callarex.nicolainpc.spawn.NicolaiSpawnBucket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnRulesTest {
    /**
     * All tests share these fields, so each test that changes time or weather resets it before
     * finishing.
     */
    static MinecraftServer server;
    static ServerLevel overworld;
    static final BlockPos SURFACE = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() {
        Bootstrap.bootStrap();
        server = new MinecraftServer();
        overworld = server.overworld();
    }

    /**
     * Builds a variant with the id made from bucket and weight, for example "rare3", and fills the
     * spawn and conditions objects in place.
     */
    static NicolaiVariant variant(String bucket, int weight) {
        NicolaiVariant variant = new NicolaiVariant();
        variant.id = bucket + weight;
        variant.spawn.bucket = bucket;
        variant.spawn.bucketWeight = weight;
        return variant;
    }

    static boolean canSpawn(ServerLevel level, BlockPos pos, NicolaiVariant variant) {
        return SpawnConditionEvaluator.canSpawn(level, pos, variant);
    }

    @Test
    void heightLightDimensionBiomeAndEnabled() {
        NicolaiVariant variant = variant("common", 1);
        // With minY 0 and maxLight 7: the surface has light 15 and fails, y 30 has light 0 and
        // passes, and y -1 is below minY and fails.
        variant.spawn.conditions.minY = 0;
        variant.spawn.conditions.maxLight = 7;
        assertFalse(canSpawn(overworld, SURFACE, variant), "light 15 at the surface");
        assertTrue(canSpawn(overworld, new BlockPos(0, 30, 0), variant), "light 0 underground");
        assertFalse(canSpawn(overworld, new BlockPos(0, -1, 0), variant), "below minY");

        variant = variant("common", 1);
        // Both the dimension and the biome must match. The nether with nether_wastes passes, but
        // plains in the nether fails.
        variant.spawn.conditions.dimensions = List.of("minecraft:the_nether");
        variant.spawn.conditions.biomes = List.of("minecraft:nether_wastes");
        assertFalse(canSpawn(overworld, SURFACE, variant));
        assertTrue(canSpawn(server.getLevel(Level.NETHER), SURFACE, variant));
        variant.spawn.conditions.biomes = List.of("minecraft:plains");
        assertFalse(canSpawn(server.getLevel(Level.NETHER), SURFACE, variant));

        variant = variant("common", 1);
        // Null conditions set no limits, but enabled = false still blocks the spawn.
        variant.spawn.conditions = null;
        assertTrue(canSpawn(overworld, SURFACE, variant));
        variant.spawn.enabled = false;
        assertFalse(canSpawn(overworld, SURFACE, variant));
    }

    @Test
    void timeWindowsMayWrapPastMidnightAndWeatherMatchesExactly() {
        NicolaiVariant variant = variant("common", 1);
        variant.spawn.conditions.time = new TimeRange(23000, 1000);
        // Each pair is a day time and 1 if it should pass. The window from 23000 to 1000 wraps
        // past midnight: 24500 counts as 500 into the next day, 1000 is included, and 1001 and
        // 12000 fail.
        long[][] times = {{23500, 1}, {24500, 1}, {1000, 1}, {1001, 0}, {12000, 0}};
        for (long[] time : times) {
            overworld.setDayTime(time[0]);
            assertEquals(time[1] == 1, canSpawn(overworld, SURFACE, variant), "day time " + time[0]);
        }
        overworld.setDayTime(0);

        variant.spawn.conditions.time = null;
        variant.spawn.conditions.weather = List.of("rain");
        assertFalse(canSpawn(overworld, SURFACE, variant), "clear");
        // The arguments are clear time, weather time, raining and thundering. A thunderstorm does
        // not count as "rain".
        overworld.setWeatherParameters(0, 100, true, false);
        assertTrue(canSpawn(overworld, SURFACE, variant), "rain");
        overworld.setWeatherParameters(0, 100, true, true);
        assertFalse(canSpawn(overworld, SURFACE, variant), "thunder");
        overworld.setWeatherParameters(0, 0, false, false);
    }

    @Test
    void aStructureCountsWithinItsRadiusInclusive() {
        ServerLevel end = server.getLevel(Level.END);
        // The end city is placed 64 blocks along x from SURFACE.
        end.getChunkSource().getGenerator().placeStructure(end.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .getHolder(ResourceLocation.parse("minecraft:end_city")).orElseThrow(), new BlockPos(64, 64, 0));
        NicolaiVariant variant = variant("common", 1);
        // The unknown id does not match, but one matching entry is enough. A radius equal to the
        // distance of 64 passes, while 63 fails.
        variant.spawn.conditions.structures = List.of(new StructureCondition("minecraft:unknown", 500), new StructureCondition("minecraft:end_city", 64));
        assertTrue(canSpawn(end, SURFACE, variant));
        variant.spawn.conditions.structures = List.of(new StructureCondition("minecraft:end_city", 63));
        assertFalse(canSpawn(end, SURFACE, variant));
        variant.spawn.conditions.structures = List.of(new StructureCondition("minecraft:fortress", 64));
        assertFalse(canSpawn(end, SURFACE, variant));
    }

    /**
     * Returns the fixed value from nextInt whatever the bound, and 0 for floats and doubles.
     */
    static RandomSource roll(int value) {
        return new RandomSource() {
            public int nextInt(int bound) {
                return value;
            }

            public float nextFloat() {
                return 0;
            }

            public double nextDouble() {
                return 0;
            }
        };
    }

    @Test
    void bucketsAndVariantsAreChosenByWeight() {
        // Rolls 0 to 89 pick COMMON, 90 to 149 pick RARE, and 150 picks EXOTIC.
        assertEquals(NicolaiSpawnBucket.COMMON, NicolaiSpawnBucket.select(roll(89)));
        assertEquals(NicolaiSpawnBucket.RARE, NicolaiSpawnBucket.select(roll(90)));
        assertEquals(NicolaiSpawnBucket.RARE, NicolaiSpawnBucket.select(roll(149)));
        assertEquals(NicolaiSpawnBucket.EXOTIC, NicolaiSpawnBucket.select(roll(150)));

        List<NicolaiVariant> variants = List.of(variant("rare", 0), variant("rare", 1), variant("rare", 3));
        // The weights 0, 1 and 3 sum to 4. Roll 0 picks rare1, and rolls 1 to 3 pick rare3, so the
        // weight-0 variant is never chosen. A list whose only weight is 0 returns null.
        assertEquals(4, NicolaiVariantSelector.getTotalWeight(variants));
        assertEquals("rare1", NicolaiVariantSelector.selectWeighted(variants, roll(0)).id);
        assertEquals("rare3", NicolaiVariantSelector.selectWeighted(variants, roll(1)).id);
        assertEquals("rare3", NicolaiVariantSelector.selectWeighted(variants, roll(3)).id);
        assertNull(NicolaiVariantSelector.selectWeighted(List.of(variant("rare", 0)), roll(0)));
    }
}
