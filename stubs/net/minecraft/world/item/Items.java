// Stand-in for Minecraft's Items: the few vanilla items the stand-in knows.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new Item(new Item.Properties()));
    public static final Item GRASS_BLOCK = register("grass_block", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    /**
     * Apple, bread, cooked beef and golden carrot are plain items without food here, so unlike in
     * Minecraft they can't be eaten.
     */
    public static final Item APPLE = register("apple", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()));
    public static final Item COOKED_BEEF = register("cooked_beef", new Item(new Item.Properties()));
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Item.Properties()));
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new ChorusFruitItem(new Item.Properties()));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties()));
    /**
     * A plain item here, so unlike Minecraft's splash potion it can't be thrown.
     */
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
