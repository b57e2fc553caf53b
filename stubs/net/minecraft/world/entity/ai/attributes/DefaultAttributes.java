// Stand-in for Minecraft's DefaultAttributes: the player's, and those given by EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /**
     * Only the player has attributes until register is called. Minecraft ships defaults for every
     * vanilla living entity.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(
            Map.of(EntityType.PLAYER, new AttributeSupplier.Builder().add("max_health", 20.0).build()));

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static void register(Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers) {
        SUPPLIERS.putAll(suppliers);
    }
}
