/*
 * Stops slowness from taking hold on Nicolai: the handler checks each effect about to be applied
 * and vetoes only movement slowdown aimed at a NicolaiEntity.
 */
package com.callarex.nicolainpc.event;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.entity.NicolaiEntity;

import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = NicolaiMod.MODID)
public class NicolaiMobEffectEvents {

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // Any other effect, or slowness on any other mob, falls through and keeps the default
        // result.
        if (event.getEntity() instanceof NicolaiEntity
                && event.getEffectInstance().getEffect() == MobEffects.MOVEMENT_SLOWDOWN) {
            // DO_NOT_APPLY refuses the effect, so slowness from any source is dropped for this
            // mob.
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }
}
