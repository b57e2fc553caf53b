// Stand-in for Minecraft's Item: the behaviour the stand-in's items need (use time, finishing a use, use on a block).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    /**
     * Properties are ignored, so no item gets the stack size, durability or food that Minecraft's
     * Item takes from them.
     */
    public Item(Item.Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).toString();
    }

    public static class Properties {
    }
}
