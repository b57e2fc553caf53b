// Stand-in for Minecraft's LivingEntity: health, hurt and death with the loot table, item use, hands and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private InteractionHand usedItemHand;
    private int useItemRemaining;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        // With no attribute supplier, the stub falls back to 20. Minecraft reads the max_health
        // attribute and has no such fallback.
        return attributes == null ? 20.0F : (float) attributes.getValue("max_health");
    }

    public void heal(float amount) {
        if (getHealth() > 0) {
            setHealth(getHealth() + amount);
        }
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) {
            return false;
        }
        // Damage is taken in full here. There is no armour, no invulnerability ticks and no
        // NeoForge damage events, all of which Minecraft applies.
        setHealth(health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        if (health <= 0) {
            die(source);
        } else {
            playSound(getHurtSound(source), 1.0F, 1.0F);
        }
        return true;
    }

    public void die(DamageSource source) {
        playSound(getDeathSound(), 1.0F, 1.0F);
        if (level() instanceof ServerLevel) {
            ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(getType());
            ResourceLocation table = ResourceLocation.fromNamespaceAndPath(type.getNamespace(), "entities/" + type.getPath());
            for (ItemStack stack : LootTable.load(table).getRandomItems(new LootContext(getRandom()))) {
                System.out.printf("Dropped %s at %.2f, %.2f, %.2f%n", stack, getX(), getY(), getZ());
            }
        }
        if (!(this instanceof Player)) {
            // The entity is removed at once. Minecraft keeps the body for a death animation of
            // about twenty ticks and posts LivingDeathEvent first.
            discard();
        }
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /**
     * Only the two levels are compared. Minecraft casts a ray and checks for blocks in between.
     */
    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public boolean isUsingItem() {
        return usedItemHand != null;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            usedItemHand = hand;
            useItemRemaining = stack.getItem().getUseDuration(stack, this);
        }
    }

    public void stopUsingItem() {
        usedItemHand = null;
        useItemRemaining = 0;
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) {
            return false;
        }
        // Any instance of the same effect is replaced outright. Minecraft merges the new instance
        // into the old one, so the longer or stronger effect wins.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tick());
        if (isUsingItem() && --useItemRemaining <= 0) {
            InteractionHand hand = usedItemHand;
            ItemStack stack = getItemInHand(hand);
            stopUsingItem();
            setItemInHand(hand, stack.getItem().finishUsingItem(stack, level(), this));
        }
        if (!isRemoved()) {
            aiStep();
        }
    }

    protected void aiStep() {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.put("HandItem", getMainHandItem().save(new CompoundTag()));
        List<String> effects = new ArrayList<>();
        // Effects are saved as one joined string of id and duration, unlike Minecraft's list of
        // effect compounds. Loading does not restore them here.
        activeEffects.forEach((effect, instance) -> effects.add(effect.unwrapKey().get().location() + " " + instance.getDuration()));
        tag.putString("active_effects", String.join(", ", effects));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
        if (tag.contains("HandItem")) {
            setItemInHand(InteractionHand.MAIN_HAND, ItemStack.of(tag.getCompound("HandItem")));
        }
    }
}
