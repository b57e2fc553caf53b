/*
 * Renderer for the Nicolai entity. It bakes the Nicolai model from its layer location, casts a
 * shadow of radius 0.5, adds the held item layer and uses one texture for every instance.
 */
package com.callarex.nicolainpc.client.renderer;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.client.model.Nicolai;
import com.callarex.nicolainpc.entity.NicolaiEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NicolaiRenderer extends MobRenderer<NicolaiEntity, Nicolai<NicolaiEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(
                    NicolaiMod.MODID,
                    "textures/entity/nicolai.png");

    public NicolaiRenderer(EntityRendererProvider.Context context) {
        super(context,
                new Nicolai<>(context.bakeLayer(Nicolai.LAYER_LOCATION)),
                0.5f);

        // Passing this renderer as the parent lets the layer reach the same model instance for its
        // hand transform.
        this.addLayer(new NicolaiHeldItemLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(NicolaiEntity entity) {
        return TEXTURE;
    }
}
