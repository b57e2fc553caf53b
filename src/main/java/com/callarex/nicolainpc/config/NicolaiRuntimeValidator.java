/*
 * Once a server level exists, checks the dimension, biome and structure ids of every loaded
 * variant against that level's registries, and logs a warning for each malformed or unknown id.
 * Unlike NicolaiConfigValidator it never rejects or changes a variant, so a flagged id stays in
 * the loaded config. It reads through NicolaiConfigManager.getVariants, so it only covers the
 * variants loaded at the time it is called.
 */
package com.callarex.nicolainpc.config;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.StructureCondition;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

public class NicolaiRuntimeValidator {
    /**
     * Each variant gets all three checks. The results are logged only, and nothing is returned to
     * the caller.
     */
    public static void validate(ServerLevel level) {
        for (NicolaiVariant variant : NicolaiConfigManager.getVariants()) {
            validateDimensions(level, variant);
            validateBiomes(level, variant);
            validateStructures(level, variant);
        }
    }

    private static void validateDimensions(ServerLevel level, NicolaiVariant variant) {
        // A null conditions object or list means there is nothing to look up. Variants that passed
        // load-time validation have non-null conditions, but this method does not rely on that.
        if (variant.spawn == null || variant.spawn.conditions == null || variant.spawn.conditions.dimensions == null) {
            return;
        }

        // registryOrThrow sits outside the per-id try, so a missing registry throws out of
        // validate instead of producing a warning.
        Registry<Level> dimensionRegistry =
            level.registryAccess().registryOrThrow(Registries.DIMENSION);

        for (String dimensionId : variant.spawn.conditions.dimensions) {
            try {
                // Two cases are told apart: a parse failure means the string is not a valid id at
                // all, while a missing key means it is well formed but unknown to this level. For
                // example, "minecraft:nether" parses but is not a dimension key, because the key
                // is "minecraft:the_nether".
                ResourceLocation location = ResourceLocation.parse(dimensionId);

                if (!dimensionRegistry.containsKey(location)) {
                    NicolaiMod.LOGGER.warn(
                        "Nicolai variant '{}' contains an invalid dimension '{}'. That dimension will not be able to satisfy this variant's spawn conditions.",
                        variant.id,
                        dimensionId
                    );
                }
            } catch (Exception e) {
                NicolaiMod.LOGGER.warn(
                    "Nicolai variant '{}' contains an invalid dimension '{}'.",
                    variant.id,
                    dimensionId
                );
            }
        }
    }

    private static void validateBiomes(ServerLevel level, NicolaiVariant variant) {
        if (variant.spawn == null || variant.spawn.conditions == null || variant.spawn.conditions.biomes == null) {
            return;
        }

        // The lookup goes through the level's registry access, so biomes added by data packs count
        // as present.
        Registry<Biome> biomeRegistry = level.registryAccess().registryOrThrow(Registries.BIOME);

        for (String biomeId : variant.spawn.conditions.biomes) {
            try {
                ResourceLocation location = ResourceLocation.parse(biomeId);

                if (!biomeRegistry.containsKey(location)) {
                    NicolaiMod.LOGGER.warn(
                        "Nicolai variant '{}' contains an invalid biome '{}'. That biome will not satisfy this variant's spawn conditions.",
                        variant.id,
                        biomeId
                    );
                }
            } catch (Exception e) {
                NicolaiMod.LOGGER.warn(
                    "Nicolai variant '{}' contains an invalid biome '{}'.",
                    variant.id,
                    biomeId
                );
            }
        }
    }

    private static void validateStructures(ServerLevel level, NicolaiVariant variant) {
        if (variant.spawn == null || variant.spawn.conditions == null || variant.spawn.conditions.structures == null) {
            return;
        }

        Registry<Structure> structureRegistry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);

        for (StructureCondition structure : variant.spawn.conditions.structures) {
            try {
                // Load-time validation already rejected null entries and blank ids, so the catch
                // here deals with ids that are present but malformed.
                ResourceLocation location = ResourceLocation.parse(structure.id);

                if (!structureRegistry.containsKey(location)) {
                    NicolaiMod.LOGGER.warn(
                        "Nicolai variant '{}' contains an unrecognized structure '{}'. This structure will not satisfy the variant's spawn conditions.",
                        variant.id,
                        structure.id
                    );
                }
            } catch (Exception e) {
                NicolaiMod.LOGGER.warn(
                    "Nicolai variant '{}' contains an invalid structure ID '{}'.",
                    variant.id,
                    structure.id
                );
            }
        }
    }
}
