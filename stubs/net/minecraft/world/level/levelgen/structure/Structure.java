// Stand-in for Minecraft's Structure: only its registry entries are used.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
