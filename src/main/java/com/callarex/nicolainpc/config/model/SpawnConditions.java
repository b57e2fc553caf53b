/*
 * Spawn filters read by SpawnConditionEvaluator. A null field is not checked, and a list that is
 * set must contain the current value.
 */
package com.callarex.nicolainpc.config.model;

import java.util.List;

public class SpawnConditions {
    public List<String> dimensions;
    public List<String> biomes;
    public List<StructureCondition> structures;
    public Integer minY;
    public Integer maxY;
    public Integer minLight;
    public Integer maxLight;
    public TimeRange time;
    public List<String> weather;
}
