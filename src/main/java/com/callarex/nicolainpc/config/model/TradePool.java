/*
 * Trade definitions plus a count that defaults to 1 and a duplicates flag that defaults to false.
 */
package com.callarex.nicolainpc.config.model;

import java.util.ArrayList;
import java.util.List;

public class TradePool {
    public int count = 1;
    public boolean allow_duplicates = false;
    public List<TradeDefinition> pool = new ArrayList<>();
}
