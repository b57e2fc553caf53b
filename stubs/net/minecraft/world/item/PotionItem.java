// Stand-in for Minecraft's PotionItem: drunk in 32 ticks, then applies its effects.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide && stack.getPotionContents() != null) {
            stack.getPotionContents().forEachEffect(effect -> {
                if (effect.getEffect().value().isInstantenous()) {
                    effect.getEffect().value().applyInstantenousEffect(entity, effect.getAmplifier());
                } else {
                    entity.addEffect(effect);
                }
            });
        }
        // Only shrinks the stack; Minecraft's potion also gives back a glass bottle.
        stack.shrink(1);
        return stack;
    }
}
