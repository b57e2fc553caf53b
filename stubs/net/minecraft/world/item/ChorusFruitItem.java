// Stand-in for Minecraft's ChorusFruitItem: eaten in 32 ticks, then moves the eater up to 8 blocks away.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChorusFruitItem extends Item {
    public ChorusFruitItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) {
            double x = entity.getX() + (entity.getRandom().nextDouble() - 0.5) * 16.0;
            double z = entity.getZ() + (entity.getRandom().nextDouble() - 0.5) * 16.0;
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
            // Lands on the column's surface in one try with no cooldown, whereas Minecraft's
            // chorus fruit tries up to 16 random spots.
            entity.moveTo(x, y, z, entity.getYRot(), 0);
            System.out.println("Teleported " + entity);
        }
        stack.shrink(1);
        return stack;
    }
}
