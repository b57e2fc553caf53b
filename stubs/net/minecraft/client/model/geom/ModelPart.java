// Stand-in for Minecraft's ModelPart: pose, visibility and children; rendering names the part and draws one
// point a cube (its centre, moved by the pose) in the given colour.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    private final String name;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, List<float[]> cubes, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /**
     * The rotation fields are kept but never applied here, unlike Minecraft, which also rotates
     * the pose by zRot, yRot and xRot after translating.
     */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!cubes.isEmpty()) {
            System.out.printf("  part %s (rotation %.2f, %.2f, %.2f)%n", name, xRot, yRot, zRot);
        }
        double[] at = poseStack.last();
        for (float[] cube : cubes) {
            buffer.addVertex((float) (at[0] + (cube[0] + cube[3] / 2) / 16.0), (float) (at[1] + (cube[1] + cube[4] / 2) / 16.0),
                    (float) (at[2] + (cube[2] + cube[5] / 2) / 16.0), color);
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }
}
