// Stand-in for Minecraft's ThrownPotion: added to the level and printed; it does not fly.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ThrownPotion(Level level, LivingEntity shooter) {
        this(EntityType.POTION, level);
        moveTo(shooter.getX(), shooter.getEyePosition().y - 0.1, shooter.getZ(), shooter.getYRot(), 0);
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    /**
     * Only prints; Minecraft's Projectile.shoot sets the entity's motion from the direction,
     * velocity and inaccuracy, so this potion never moves.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        System.out.printf("Thrown %s toward %.2f, %.2f, %.2f%n", item, x, y, z);
    }

    @Override
    public Component getName() {
        return Component.literal(item.toString());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.put("Item", item.save(new CompoundTag()));
    }
}
