/*
 * Defines the nicolai entity type and gives it attributes: the deferred register builds a
 * creature-category type from NicolaiEntity's constructor, and the mod-bus handler then attaches
 * villager base attributes to it. The attribute event resolves the holder with get(), so it relies
 * on the entity type already being registered.
 */
package com.callarex.nicolainpc.registry;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.entity.NicolaiEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = NicolaiMod.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, NicolaiMod.MODID);

    public static final DeferredHolder<EntityType<?>, EntityType<NicolaiEntity>> NICOLAI =
            ENTITY_TYPES.register("nicolai", () -> EntityType.Builder
                    .of(NicolaiEntity::new, MobCategory.CREATURE)
                    .sized(0.6F, 1.95F)
                    .build("nicolai"));

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Every living entity type needs an attribute entry before it can spawn; reusing
        // Villager's builder supplies health and movement speed without defining new values.
        event.put(NICOLAI.get(), Villager.createAttributes().build());
    }

}
