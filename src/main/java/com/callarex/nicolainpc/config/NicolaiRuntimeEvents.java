/*
 * Once the server has started, passes each of its levels to NicolaiRuntimeValidator, so validation
 * runs once per level.
 */
package com.callarex.nicolainpc.config;

import com.callarex.nicolainpc.NicolaiMod;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@EventBusSubscriber(modid = NicolaiMod.MODID)
public class NicolaiRuntimeEvents {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Iterates every level the server holds, not only the overworld.
        for (ServerLevel level : event.getServer().getAllLevels()) {
            NicolaiRuntimeValidator.validate(level);
        }
    }
}
