/*
 * Per-variant spawn settings, enabled by default, with a draw weight and an empty conditions
 * object.
 */
package com.callarex.nicolainpc.config.model;

public class SpawnConfiguration {
    public boolean enabled = true;
    public String bucket;
    public int bucketWeight;
    public int lifetime = 0;
    public SpawnConditions conditions = new SpawnConditions();
}
