/*
 * Picks which configured variant spawns at a position: getEligibleVariants runs every variant from
 * NicolaiConfigManager through SpawnConditionEvaluator, and selectWeighted draws one of the
 * survivors in proportion to its bucket weight. getVariant finds a variant by id, ignoring case.
 */
package com.callarex.nicolainpc.config;

import com.callarex.nicolainpc.config.model.NicolaiVariant;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class NicolaiVariantSelector {

    @SuppressWarnings("null")
    public static List<NicolaiVariant> getEligibleVariants(ServerLevel level, BlockPos pos) {
        List<NicolaiVariant> eligible = new ArrayList<>();
        for (NicolaiVariant variant : NicolaiConfigManager.getVariants()) {
            if (SpawnConditionEvaluator.canSpawn(level, pos, variant)) {
                eligible.add(variant);
            }
        }
        return eligible;
    }

    public static int getTotalWeight(List<NicolaiVariant> variants) {
        int totalWeight = 0;
        for (NicolaiVariant variant : variants) {
            // Variants with no spawn block or a weight of zero or below add nothing, which matches
            // the skips in selectWeighted, so the roll always lands on a counted variant.
            if (variant.spawn == null || variant.spawn.bucketWeight <= 0) {
                continue;
            }
            totalWeight += variant.spawn.bucketWeight;
        }
        return totalWeight;
    }

    public static NicolaiVariant selectWeighted(List<NicolaiVariant> variants, RandomSource random) {
        int totalWeight = getTotalWeight(variants);
        // An empty list, or one where no variant has a positive weight, gives null, so callers
        // must handle no pick.
        if (totalWeight <= 0) {
            return null;
        }

        // The roll is in [0, total), and subtracting each weight in list order finds its slot. For
        // example, weights 3, 0, 5 give a total of 8; a roll of 4 becomes 1, skips the 0, then
        // drops to -4 and picks the third variant.
        int roll = random.nextInt(totalWeight);
        for (NicolaiVariant variant : variants) {
            if (variant.spawn == null || variant.spawn.bucketWeight <= 0) {
                continue;
            }

            roll -= variant.spawn.bucketWeight;
            if (roll < 0) {
                return variant;
            }
        }

        return null;
    }

    public static NicolaiVariant getVariant(String id) {
        for (NicolaiVariant variant : NicolaiConfigManager.getVariants()) {
            if (variant.id.equalsIgnoreCase(id)) {
                return variant;
            }
        }
        return null;
    }
}
