// Stand-in for Minecraft's Entity: id, position, name, synced data, sounds, saving; prints what the player would see.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Component customName;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + type.getHeight() * 0.85, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * xRot is dropped, so pitch is never kept, unlike Minecraft, which sets both rotations.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    /**
     * This is an empty body, so the setting is lost. Minecraft stores it in synced data.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public Component getName() {
        return customName != null ? customName : Component.literal(type.toString());
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        if (!removed) {
            removed = true;
            System.out.println("Entity removed: " + this);
        }
    }

    public void kill() {
        discard();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * A new DamageSources is made on each call. Minecraft returns the one the level owns.
     */
    public DamageSources damageSources() {
        return new DamageSources();
    }

    public void tick() {
        tickCount++;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null && !level.isClientSide) {
            System.out.println("Sound " + sound.getLocation() + " from #" + id);
        }
    }

    /**
     * Only position, custom name and subclass data are written, with Pos as a compound of x, y and
     * z. Minecraft writes Pos as a list and saves many more fields.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        CompoundTag pos = new CompoundTag();
        pos.putDouble("x", x);
        pos.putDouble("y", y);
        pos.putDouble("z", z);
        tag.put("Pos", pos);
        if (customName != null) {
            tag.putString("CustomName", customName.getString());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.getCompound("Pos");
        setPos(pos.getDouble("x"), pos.getDouble("y"), pos.getDouble("z"));
        if (tag.contains("CustomName")) {
            customName = Component.literal(tag.getString("CustomName"));
        }
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return String.format("#%d %s '%s' at %.2f, %.2f, %.2f", id, type, getName().getString(), x, y, z);
    }
}
