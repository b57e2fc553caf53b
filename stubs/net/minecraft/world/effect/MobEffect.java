// Stand-in for Minecraft's MobEffect: lasting, or instant (instant health heals 4 << amplifier).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final boolean instantHealing;

    public MobEffect(boolean instantHealing) {
        this.instantHealing = instantHealing;
    }

    public boolean isInstantenous() {
        return instantHealing;
    }

    public void applyInstantenousEffect(LivingEntity entity, int amplifier) {
        entity.heal((float) (4 << amplifier));
    }
}
