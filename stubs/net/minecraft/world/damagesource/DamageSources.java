// Stand-in for Minecraft's DamageSources: the two sources the host commands use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) {
        return new DamageSource(player);
    }

    public DamageSource genericKill() {
        return new DamageSource(null);
    }
}
