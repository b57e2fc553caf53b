/*
 * Registers one custom loot-condition type, drops_enabled, under the mod's namespace so loot
 * tables can name it; its JSON shape comes from DropsEnabledCondition's codec.
 */
package com.callarex.nicolainpc.loot;

import com.callarex.nicolainpc.NicolaiMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NicolaiLootConditions {

    /**
     * Entries reach the game's registry only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<LootItemConditionType> LOOT_CONDITION_TYPES =
            DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, NicolaiMod.MODID);

    /**
     * The supplier runs lazily at registration, so calling get() before then throws.
     */
    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> DROPS_ENABLED =
            LOOT_CONDITION_TYPES.register("drops_enabled",
                    () -> new LootItemConditionType(DropsEnabledCondition.CODEC));
}
