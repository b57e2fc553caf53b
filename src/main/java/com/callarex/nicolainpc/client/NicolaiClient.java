/*
 * Registers client-side rendering for the Nicolai entity on the mod event bus, and only on the
 * client. The model's layer definition is supplied under its layer location, and the entity type
 * is bound to its renderer. Renderers built for the entity rely on that layer being registered.
 */
package com.callarex.nicolainpc.client;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.client.model.Nicolai;
import com.callarex.nicolainpc.client.renderer.NicolaiRenderer;
import com.callarex.nicolainpc.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = NicolaiMod.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NicolaiClient {
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Passes the factory method rather than a built layer, so the model is built when the game
        // asks for it.
        event.registerLayerDefinition(Nicolai.LAYER_LOCATION, Nicolai::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        NicolaiMod.LOGGER.info("REGISTERING NICOLAI RENDERER");
        // The registry entry is resolved here with get(), once entity types are registered, and
        // the renderer constructor is the factory.
        event.registerEntityRenderer(ModEntities.NICOLAI.get(), NicolaiRenderer::new);
    }
}
