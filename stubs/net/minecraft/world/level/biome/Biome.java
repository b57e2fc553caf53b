// Stand-in for Minecraft's Biome: only its registry entries are used.
package net.minecraft.world.level.biome;

public class Biome {
}
