/*
 * Forwards each post-phase server tick to NicolaiNaturalSpawner, which makes the natural spawning
 * logic run once per server tick.
 */
package com.callarex.nicolainpc.spawn;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class NicolaiNaturalSpawnEvents {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs after the tick's main work, since this listens for the Post event.
        NicolaiNaturalSpawner.onServerTick(event);
    }
}
