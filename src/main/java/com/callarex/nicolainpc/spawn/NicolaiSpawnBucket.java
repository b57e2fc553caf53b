/*
 * Picks a spawn rarity tier at random, weighting each tier by its value in Config, which is read
 * again on every call.
 */
package com.callarex.nicolainpc.spawn;

import com.callarex.nicolainpc.Config;

import net.minecraft.util.RandomSource;

public enum NicolaiSpawnBucket {
    COMMON,
    RARE,
    EXOTIC;

    public static NicolaiSpawnBucket select(RandomSource random) {
        int commonWeight = Config.COMMON_BUCKET.get();
        int rareWeight = Config.RARE_BUCKET.get();
        int exoticWeight = Config.EXOTIC_BUCKET.get();

        int totalWeight = commonWeight + rareWeight + exoticWeight;

        // The roll falls in 0 to totalWeight-1, so each tier's chance is its weight over the sum
        // of all three weights.
        int roll = random.nextInt(totalWeight);

        if (roll < commonWeight) {
            return COMMON;
        }

        // Shifts the roll past the common range. For example, with weights 70, 25 and 5, a roll of
        // 80 becomes 10, which is under 25, so RARE is chosen.
        roll -= commonWeight;

        if (roll < rareWeight) {
            return RARE;
        }

        return EXOTIC;
    }
}
