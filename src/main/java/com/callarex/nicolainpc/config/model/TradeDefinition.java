/*
 * One trade entry: a weight, up to two costs, a result, and max_uses, which defaults to 12.
 */
package com.callarex.nicolainpc.config.model;

public class TradeDefinition {
    public int weight = 1;
    public TradeItem cost = null;
    public TradeItem cost2 = null;
    public TradeItem result = null;
    public int max_uses = 12;
}
