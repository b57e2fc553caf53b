/*
 * Mod entry point. The constructor attaches the entity, item, sound and loot condition registers
 * to the mod event bus, registers the common config spec, initializes the config manager and
 * subscribes the creative tab handler.
 */
package com.callarex.nicolainpc;

import com.mojang.logging.LogUtils;
import com.callarex.nicolainpc.config.NicolaiConfigManager;
import com.callarex.nicolainpc.loot.NicolaiLootConditions;
import com.callarex.nicolainpc.registry.ModEntities;
import com.callarex.nicolainpc.registry.ModItems;
import com.callarex.nicolainpc.registry.NicolaiSounds;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(NicolaiMod.MODID)
public class NicolaiMod {

    public static final String MODID = "nicolainpc";
    public static final Logger LOGGER = LogUtils.getLogger();

    public NicolaiMod(final IEventBus modEventBus, final ModContainer modContainer) {
        // The registers are attached during construction so they are on the bus before its
        // registration events fire.
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        NicolaiSounds.SOUND_EVENTS.register(modEventBus);
        NicolaiLootConditions.LOOT_CONDITION_TYPES.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        NicolaiConfigManager.initialize();
        modEventBus.addListener(this::addCreative);

        LOGGER.info("Nicolai NPC is loading!");
    }
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // This event fires for every tab being built. Only the spawn eggs tab receives the Nicolai
        // egg, and every other tab is left untouched.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(ModItems.NICOLAI_SPAWN_EGG);
        }
    }
}
