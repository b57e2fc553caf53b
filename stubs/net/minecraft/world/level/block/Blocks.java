// Stand-in for Minecraft's Blocks: the blocks of the flat world.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = register("air", new Block(false, false));
    public static final Block STONE = register("stone", new Block(true, false));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(true, false));
    public static final Block BEDROCK = register("bedrock", new Block(true, false));
    public static final Block WATER = register("water", new Block(false, true));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
