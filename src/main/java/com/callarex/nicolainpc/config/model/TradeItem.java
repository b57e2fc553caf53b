/*
 * Holds an item string with count bounds and draws a count uniformly between minCount and maxCount
 * inclusive.
 */
package com.callarex.nicolainpc.config.model;

import net.minecraft.util.RandomSource;

public class TradeItem {
    public String item;
    public int minCount;
    public int maxCount;

    public int getRandomCount(RandomSource random) {
        // With minCount 2 and maxCount 5, nextInt(4) gives 0 to 3, so the result is 2 to 5.
        return minCount + random.nextInt(maxCount - minCount + 1);
    }
}
