// Stand-in for Minecraft's PathNavigation: walks straight toward the target, a fraction of a block a tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private double targetX;
    private double targetZ;
    private double speed;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * The y value and any obstacles are ignored, and this always returns true. Minecraft finds a
     * path and returns false when none exists.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
        return true;
    }

    public void stop() {
        moving = false;
    }

    public void tick() {
        if (!moving) {
            return;
        }
        double dx = targetX - mob.getX();
        double dz = targetZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = 0.1 * speed;
        if (distance <= step) {
            mob.setPos(targetX, mob.getY(), targetZ);
            moving = false;
        } else {
            mob.setPos(mob.getX() + dx / distance * step, mob.getY(), mob.getZ() + dz / distance * step);
        }
    }
}
