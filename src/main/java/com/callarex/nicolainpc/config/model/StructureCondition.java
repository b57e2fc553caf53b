/*
 * A structure id and the block radius a spawn must lie within.
 */
package com.callarex.nicolainpc.config.model;

public class StructureCondition {
    public String id;
    public int radius;

    public StructureCondition(String id, int radius) {
        this.id = id;
        this.radius = radius;
    }
}
