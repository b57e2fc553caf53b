/*
 * Makes Nicolai run from the threat the entity tracks, for as long as the threat is alive, its
 * timer has ticks left and it is in sight. canUse() and canContinueToUse() share these checks, so
 * fleeing ends as soon as any of them fails, and stop() halts navigation. Each repath aims at a
 * point 12 blocks directly away on the horizontal plane, moving at speed 1.25.
 */
package com.callarex.nicolainpc.entity.goal;

import com.callarex.nicolainpc.entity.NicolaiEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class NicolaiThreatGoal extends Goal {

    private final NicolaiEntity nicolai;
    // decremented in tick() and reset in start() to throttle path recalculation
    private int repathCooldown = 0;

    public NicolaiThreatGoal(NicolaiEntity nicolai) {
        this.nicolai = nicolai;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity threat = nicolai.getThreat();
        if (threat == null) return false;
        if (!threat.isAlive()) return false;
        if (nicolai.getThreatTicksRemaining() <= 0) return false;
        return nicolai.hasLineOfSight(threat);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity threat = nicolai.getThreat();
        if (threat == null) return false;
        if (!threat.isAlive()) return false;
        if (nicolai.getThreatTicksRemaining() <= 0) return false;
        return nicolai.hasLineOfSight(threat);
    }

    @Override
    public void start() {
        // A zero cooldown makes the first tick() path at once.
        repathCooldown = 0;
    }

    @Override
    public void tick() {
        LivingEntity threat = nicolai.getThreat();
        if (threat == null) return;

        if (repathCooldown > 0) {
            repathCooldown--;
            return;
        }
        // With this value a new path is computed on every 11th call.
        repathCooldown = 10; // skip the next 10 ticks before recomputing direction

        double dx = nicolai.getX() - threat.getX();
        double dz = nicolai.getZ() - threat.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // This avoids dividing by zero when standing on the threat's x/z. The cooldown is already
        // set, so the next try comes later.
        if (dist < 0.001) return;

        // Example: dx=3, dz=4, dist=5 gives (0.6, 0.8), so the target is offset by +7.2, +9.6.
        dx /= dist;
        dz /= dist;

        // Flee 12 blocks directly away from the threat
        double targetX = nicolai.getX() + dx * 12.0;
        double targetZ = nicolai.getZ() + dz * 12.0;

        // The current Y is kept, and height is left to the pathfinder.
        nicolai.getNavigation().moveTo(targetX, nicolai.getY(), targetZ, 1.25);
    }

    @Override
    public void stop() {
        nicolai.getNavigation().stop();
    }
}
