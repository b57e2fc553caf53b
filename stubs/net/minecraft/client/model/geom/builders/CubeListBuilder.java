// Stand-in for Minecraft's CubeListBuilder: the cubes of one part (texture offset, origin, size).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<float[]> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
        this.xTexOffs = xTexOffs;
        this.yTexOffs = yTexOffs;
        return this;
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ,
            CubeDeformation deformation) {
        float grow = deformation.grow();
        cubes.add(new float[] {originX - grow, originY - grow, originZ - grow, dimensionX + 2 * grow, dimensionY + 2 * grow,
                dimensionZ + 2 * grow, xTexOffs, yTexOffs});
        return this;
    }

    public List<float[]> getCubes() {
        return cubes;
    }
}
