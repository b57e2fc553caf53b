/*
 * Render layer that draws the item in the Nicolai entity's main hand. It places the pose stack
 * using the parent model's transform, then shifts, flips and shrinks it. The game's item renderer
 * then draws the item as a third-person right-hand item.
 */
package com.callarex.nicolainpc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.callarex.nicolainpc.client.model.Nicolai;
import com.callarex.nicolainpc.entity.NicolaiEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class NicolaiHeldItemLayer extends RenderLayer<NicolaiEntity, Nicolai<NicolaiEntity>> {
    private final ItemRenderer itemRenderer;

    public NicolaiHeldItemLayer(RenderLayerParent<NicolaiEntity, Nicolai<NicolaiEntity>> parent) {
        super(parent);
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    @Override
    public void render(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            NicolaiEntity nicolai,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        ItemStack item = nicolai.getMainHandItem();
        // An empty hand returns before the push, so no pose is left unbalanced.
        if (item.isEmpty()) return;

        // This push is paired with the popPose at the end, so these transforms don't leak into
        // other layers drawn with the same stack.
        poseStack.pushPose();

        // Get the model's transform for hand placement
        this.getParentModel().translateHeldItem(poseStack);

        poseStack.translate(0.0D, 0.4D, -0.2D);
        // The flip is applied after the offset, so the 180 degree turn about X pivots on the
        // shifted point rather than on the hand transform's origin.
        poseStack.mulPose(Axis.XP.rotationDegrees(180));

        // Scale the held item down
        poseStack.scale(0.75F, 0.75F, 0.75F);

        // The left-hand flag is false to match the right-hand display context, and the entity id
        // is passed as the seed.
        itemRenderer.renderStatic(
                nicolai,
                item,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                false,
                poseStack,
                bufferSource,
                nicolai.level(),
                packedLight,
                OverlayTexture.NO_OVERLAY,
                nicolai.getId()
        );

        poseStack.popPose();
    }
}
