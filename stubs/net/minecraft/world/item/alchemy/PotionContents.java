// Stand-in for Minecraft's PotionContents: the potion an item stack holds.
package net.minecraft.world.item.alchemy;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PotionContents(Holder<Potion> potion) {
    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.setPotionContents(new PotionContents(potion));
        return stack;
    }

    /**
     * Walks only the potion's own effects; Minecraft's also walks the stack's custom effects.
     */
    public void forEachEffect(Consumer<MobEffectInstance> action) {
        potion.value().getEffects().forEach(action);
    }

    @Override
    public String toString() {
        return potion.unwrapKey().map(key -> key.location().toString()).orElse("?");
    }
}
