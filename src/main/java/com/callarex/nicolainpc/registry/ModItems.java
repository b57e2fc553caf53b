/*
 * Registers the spawn egg item for Nicolai, passing it the entity type from ModEntities and two
 * egg colours.
 */
package com.callarex.nicolainpc.registry;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.item.NicolaiSpawnEggItem;

import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(NicolaiMod.MODID);

    public static final DeferredItem<NicolaiSpawnEggItem> NICOLAI_SPAWN_EGG =
            ITEMS.registerItem("nicolai_spawn_egg",
                    properties -> new NicolaiSpawnEggItem(
                            ModEntities.NICOLAI.get(),
                            0xBD8B72,
                            0x806F67,
                            properties
                    ));

}
