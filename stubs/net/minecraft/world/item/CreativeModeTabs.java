// Stand-in for Minecraft's CreativeModeTabs: the keys of a few vanilla tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = create("building_blocks");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = create("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = create("spawn_eggs");

    /**
     * Gives keys of three tabs only, where Minecraft's gives every tab itself.
     */
    public static List<ResourceKey<CreativeModeTab>> allTabs() {
        return List.of(BUILDING_BLOCKS, FOOD_AND_DRINKS, SPAWN_EGGS);
    }

    private static ResourceKey<CreativeModeTab> create(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
    }
}
