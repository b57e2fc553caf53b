// Stand-in for Minecraft's TradeWithPlayerGoal: never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.npc.AbstractVillager;

public class TradeWithPlayerGoal extends Goal {
    /**
     * The villager is dropped, unlike Minecraft's goal.
     */
    public TradeWithPlayerGoal(AbstractVillager mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
