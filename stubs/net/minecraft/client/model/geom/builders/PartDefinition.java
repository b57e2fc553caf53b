// Stand-in for Minecraft's PartDefinition: a named part with cubes, pose and children; bakes into a ModelPart.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final String name;
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(String name, CubeListBuilder cubes, PartPose pose) {
        this.name = name;
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(name, cubes, pose);
        children.put(name, child);
        return child;
    }

    /**
     * Texture width and height are only passed down and never used for UVs, unlike Minecraft's
     * bake.
     */
    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((childName, child) -> baked.put(childName, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(name, cubes.getCubes(), baked);
        part.setInitialPose(pose);
        return part;
    }
}
