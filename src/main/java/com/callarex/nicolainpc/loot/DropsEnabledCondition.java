/*
 * Loot condition that passes exactly when the ENABLE_DROPS config value is true, whatever the loot
 * context holds. Its type comes from the NicolaiLootConditions registry.
 */
package com.callarex.nicolainpc.loot;

import com.mojang.serialization.MapCodec;
import com.callarex.nicolainpc.Config;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

public class DropsEnabledCondition implements LootItemCondition {

    /**
     * The unit codec reads no fields and always yields this one shared instance.
     */
    public static final MapCodec<DropsEnabledCondition> CODEC = MapCodec.unit(new DropsEnabledCondition());

    @Override
    public boolean test(LootContext context) {
        return Config.ENABLE_DROPS.get();
    }

    @Override
    public LootItemConditionType getType() {
        return NicolaiLootConditions.DROPS_ENABLED.get();
    }
}
