/*
 * Holds one configured variant: an id, an apron colour as a hex string defaulting to black, spawn
 * settings, and a trade pool.
 */
package com.callarex.nicolainpc.config.model;

public class NicolaiVariant {
    public String id;
    public AppearanceConfiguration appearance = new AppearanceConfiguration();
    public SpawnConfiguration spawn = new SpawnConfiguration();
    public TradePool trades;

    public static class AppearanceConfiguration {
        public String apron_color = "#000000";
    }
}
