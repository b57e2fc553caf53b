/*
 * Picks the variant to spawn at a position in two stages. First it rolls a rarity bucket. It then
 * keeps only those variants that are eligible at the position and tagged with that bucket. Finally
 * it makes a weighted pick among them through NicolaiVariantSelector.
 */
package com.callarex.nicolainpc.spawn;

import com.callarex.nicolainpc.config.NicolaiVariantSelector;
import com.callarex.nicolainpc.config.model.NicolaiVariant;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class NicolaiSpawnSelector {

    public static NicolaiVariant select(
            ServerLevel level,
            BlockPos pos,
            RandomSource random
    ) {

        // Step 1: choose bucket
        NicolaiSpawnBucket bucket =
                NicolaiSpawnBucket.select(random);

        // Step 2: gather eligible variants for this position
        List<NicolaiVariant> eligibleVariants =
                NicolaiVariantSelector.getEligibleVariants(level, pos);

        // Step 3: filter by selected bucket
        List<NicolaiVariant> bucketVariants = new ArrayList<>();

        // A variant with no spawn settings or no bucket tag can never be picked here, whatever its
        // eligibility.
        for (NicolaiVariant variant : eligibleVariants) {

            if (variant.spawn == null) {
                continue;
            }

            if (variant.spawn.bucket == null) {
                continue;
            }

            // The match ignores case, so a bucket written as "rare" matches RARE.
            if (variant.spawn.bucket.equalsIgnoreCase(bucket.name())) {
                bucketVariants.add(variant);
            }
        }

        // The bucket is rolled before eligibility is checked, so a roll can land on a bucket with
        // nothing eligible. No other bucket is tried, and callers must handle null.
        if (bucketVariants.isEmpty()) {
            return null;
        }

        // Step 4: final weighted selection
        return NicolaiVariantSelector.selectWeighted(
                bucketVariants,
                random
        );
    }
}
