/*
 * Defines the Nicolai entity model and how it is drawn. createBodyLayer builds seven named parts
 * on a 64 by 64 texture, and the constructor looks up each part by the same name. setupAnim runs
 * before drawing: it turns the head and swings the limbs from the walk values, and it copies the
 * entity's apron colour into a field. renderToBuffer then draws every part with the colour it is
 * given, except the apron, which uses that stored colour. translateHeldItem moves a pose stack
 * onto the right arm so a held item follows it.
 */
package com.callarex.nicolainpc.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.entity.NicolaiEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class Nicolai<T extends NicolaiEntity> extends EntityModel<T> {
    /**
     * Names this model's layer with the mod's namespace, the path nicolai and the layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai"), "main");

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart apron;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    /**
     * Opaque black in ARGB. It is used only until the first setupAnim call, and each later call
     * overwrites it.
     */
    private int apronColor = 0xFF000000;

    /**
     * Each name looked up here must match a name that createBodyLayer adds, or the lookup fails
     * when the model is built.
     */
    public Nicolai(ModelPart root) {
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.apron = root.getChild("apron");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.getRoot();

        // The head is an 8x10x8 box running from y -10 up to the neck at 0. A second 2x4x2 box at
        // z -6 to -4 sticks out in front of the face and takes its texture from 24,0.
        partDefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F))
                .texOffs(24, 0).addBox(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, 0.0F));
        partDefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 20)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, 0.0F));
        // The apron has the body's footprint but is 18 units tall instead of 12, so it hangs down
        // over the legs. It is inflated by 0.5 so its faces sit just outside the body's faces.
        partDefinition.addOrReplaceChild("apron", CubeListBuilder.create().texOffs(0, 38)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F, new CubeDeformation(0.5F)),
                PartPose.offset(0.0F, 0.0F, 0.0F));
        // Both arms pivot at shoulder height y 2, at x -5 and x 5. The right arm's box spans x -3
        // to 1 from its pivot and the left arm's spans -1 to 3, so each reaches outward. Both arms
        // share texture offset 44,22.
        partDefinition.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(44, 22)
                .addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-5.0F, 2.0F, 0.0F));
        partDefinition.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(44, 22)
                .addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(5.0F, 2.0F, 0.0F));
        // The legs pivot at y 12, where the 12-unit body ends, and both share texture offset 0,22.
        partDefinition.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 22)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-2.0F, 12.0F, 0.0F));
        partDefinition.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 22)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(2.0F, 12.0F, 0.0F));

        // The 64 by 64 size must cover every texOffs used above; the apron at 0,38 reaches
        // furthest down.
        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The colour is stored in a field because renderToBuffer receives no entity. The apron
        // therefore shows the colour from the latest setupAnim call.
        this.apronColor = entity.getApronColor();

        // Converts degrees to radians: a yaw of 90 gives about 1.571.
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180F);
        this.head.xRot = headPitch * ((float) Math.PI / 180F);

        // Example: with limbSwing 0 and limbSwingAmount 1, swing is 1.0. The right arm gets 1.0
        // and the left arm -1.0, while the right leg gets -1.4 and the left leg 1.4. Each leg
        // moves opposite the arm on its side, and 1.4 times as far.
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        this.rightArm.xRot = swing;
        this.leftArm.xRot = -swing;
        this.rightLeg.xRot = -swing * 1.4F;
        this.leftLeg.xRot = swing * 1.4F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        // Only the apron ignores the caller's colour and uses the value stored by setupAnim.
        apron.render(poseStack, vertexConsumer, packedLight, packedOverlay, apronColor);
        rightArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        leftArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        rightLeg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        leftLeg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Applies the right arm's pivot and rotation to the stack, so anything drawn next follows the
     * arm. The transform stays on the stack, so the caller must bound it with a push and a pop.
     */
    public void translateHeldItem(PoseStack poseStack) {
        this.rightArm.translateAndRotate(poseStack);
    }
}
