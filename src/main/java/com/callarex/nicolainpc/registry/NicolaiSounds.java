/*
 * Registers six sound events under the mod's namespace, each a variable-range event whose id
 * matches its registry name, so sound definitions with those names resolve to them. Each holder
 * stays empty until the register is attached to the mod event bus and registration runs.
 */
package com.callarex.nicolainpc.registry;

import com.callarex.nicolainpc.NicolaiMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NicolaiSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, NicolaiMod.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> NICOLAI_AMBIENT =
            SOUND_EVENTS.register("nicolai_ambient",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai_ambient")));

    /**
     * The registry name and the location path are written out separately; renaming one without the
     * other makes the sound id and registry key disagree.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> NICOLAI_HURT =
            SOUND_EVENTS.register("nicolai_hurt",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai_hurt")));

    public static final DeferredHolder<SoundEvent, SoundEvent> NICOLAI_DEATH =
            SOUND_EVENTS.register("nicolai_death",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai_death")));

    public static final DeferredHolder<SoundEvent, SoundEvent> NICOLAI_INTERACT =
            SOUND_EVENTS.register("nicolai_interact",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai_interact")));

    /**
     * Trade and no-trade sounds follow the same pattern; calling get() on either before
     * registration throws.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> NICOLAI_TRADE =
            SOUND_EVENTS.register("nicolai_trade",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai_trade")));

    public static final DeferredHolder<SoundEvent, SoundEvent> NICOLAI_NO_TRADE =
            SOUND_EVENTS.register("nicolai_no_trade",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(NicolaiMod.MODID, "nicolai_no_trade")));

}
