// Stand-in for Minecraft's Villager: only its attributes.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class Villager {
    public static AttributeSupplier.Builder createAttributes() {
        return new AttributeSupplier.Builder().add("max_health", 20.0).add("movement_speed", 0.5);
    }
}
