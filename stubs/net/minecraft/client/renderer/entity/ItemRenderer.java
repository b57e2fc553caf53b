// Stand-in for Minecraft's ItemRenderer: prints the item it draws and where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void renderStatic(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand,
            PoseStack poseStack, MultiBufferSource bufferSource, Level level, int combinedLight, int combinedOverlay, int seed) {
        // Nothing is drawn into bufferSource, and level, light, overlay and seed are ignored,
        // unlike Minecraft.
        double[] at = poseStack.last();
        System.out.printf("  item %s (%s) at %.3f, %.3f, %.3f%n", itemStack, displayContext, at[0], at[1], at[2]);
    }
}
