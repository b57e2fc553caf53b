/*
 * Defines a wandering merchant NPC whose trades, apron colour, display name and optional despawn
 * timer come from a config variant chosen by its id. initializeVariant fills these fields from a
 * NicolaiVariant, and save data stores the variant id, apron colour and remaining lifetime so they
 * survive reloads. When the offer list is first needed, updateTrades looks the variant up again,
 * draws weighted trades from its pool and turns each one into a MerchantOffer. Taking damage from
 * a living entity sets that entity as the threat for 600 ticks and throws a strong slowness splash
 * potion at it. The custom goals read the threat through getThreat, and tick counts the threat
 * timer and the lifetime down.
 */
package com.callarex.nicolainpc.entity;

import com.callarex.nicolainpc.NicolaiMod;
import com.callarex.nicolainpc.config.NicolaiConfigManager;
import com.callarex.nicolainpc.config.model.NicolaiVariant;
import com.callarex.nicolainpc.config.model.TradeDefinition;
import com.callarex.nicolainpc.config.model.TradeItem;
import com.callarex.nicolainpc.entity.goal.NicolaiAbilityGoal;
import com.callarex.nicolainpc.entity.goal.NicolaiThreatGoal;
import com.callarex.nicolainpc.registry.NicolaiSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class NicolaiEntity extends AbstractVillager {
    /**
     * Apron colour is synced to clients as a packed ARGB int. It defaults to opaque black and is
     * set from the variant config or from save data.
     */
    private static final EntityDataAccessor<Integer> APRON_COLOR = SynchedEntityData.defineId(
        NicolaiEntity.class, EntityDataSerializers.INT);

    public void setApronColor(int color) {
        this.entityData.set(APRON_COLOR, color);
    }

    public int getApronColor() {
        return this.entityData.get(APRON_COLOR);
    }

    /**
     * Key passed to NicolaiConfigManager.getVariant whenever trades are built, so it must match a
     * configured variant id.
     */
    private String variantId = "default";
    /**
     * A value of 0 or less means the merchant never expires, because tick only counts down while
     * this is positive.
     */
    private int remainingLifetime = 0;
    /**
     * The threat and its countdown are set together by setThreat and cleared in tick when the
     * threat dies or the countdown runs out.
     */
    private LivingEntity threat;
    private int threatTicksRemaining;

    public NicolaiEntity(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level);
        // Placeholder name, replaced with "<variant id> nicolai" once initializeVariant runs.
        this.setCustomName(Component.literal("nicolai"));
        this.setCustomNameVisible(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // 0xFF000000 is alpha FF with RGB 0, an opaque black, which is also the fallback for any
        // bad config colour.
        builder.define(APRON_COLOR, 0xFF000000);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return NicolaiSounds.NICOLAI_AMBIENT.value();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return NicolaiSounds.NICOLAI_HURT.value();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return NicolaiSounds.NICOLAI_DEATH.value();
    }

    /**
     * Sets how long Nicolai persists, in ticks.
     * Once lifetime runs out, the merchant despawns.
     * @param lifetime The lifetime in ticks.
     */
    public void setLifetime(int lifetime) {
        // A zero or negative value turns expiry off instead of despawning the merchant at once.
        this.remainingLifetime = lifetime;
    }

    /**
     * Give the merchant a threat entity for the next 600 ticks.
     * @param threat The entity.
     */
    public void setThreat(LivingEntity threat) {
        this.threat = threat;
        this.threatTicksRemaining = 600;
    }

    /**
     * @return The current threat entity.
     */
    public LivingEntity getThreat() {
        return this.threat;
    }

    public int getThreatTicksRemaining() {
        return this.threatTicksRemaining;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("NicolaiVariant", this.variantId);
        tag.putInt("NicolaiApronColor", this.getApronColor());
        // Lifetime is written only while positive, so a missing key on load leaves the field at 0
        // and the merchant never expires.
        if (this.remainingLifetime > 0) {
            tag.putInt("NicolaiRemainingLifetime", this.remainingLifetime);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Each key is optional, and a missing one keeps the value set by the constructor or field
        // initialiser.
        if (tag.contains("NicolaiVariant")) {
            this.variantId = tag.getString("NicolaiVariant");
        }
        if (tag.contains("NicolaiApronColor")) {
            this.setApronColor(tag.getInt("NicolaiApronColor"));
        }
        if (tag.contains("NicolaiRemainingLifetime")) {
            this.remainingLifetime = tag.getInt("NicolaiRemainingLifetime");
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // While a player is already trading, the interaction passes, so a second player cannot
        // open the screen at the same time.
        if (this.isTrading()) {
            return InteractionResult.PASS;
        }

        if (!this.level().isClientSide && player instanceof ServerPlayer serverPlayer) {
            // In vanilla AbstractVillager, getOffers fills the list through updateTrades on first
            // access. If that leaves it empty (unknown variant, empty pool, all trades skipped),
            // the click succeeds without opening any screen.
            if (this.getOffers().isEmpty()) {
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }

            this.setTradingPlayer(serverPlayer);
            this.playSound(NicolaiSounds.NICOLAI_INTERACT.value(), 1.0F, 1.0F);
            // Sets the trading player before opening the screen, so isTrading blocks further
            // interactions until trading ends.
            this.openTradingScreen(serverPlayer, Component.literal("Nicolai"), 1);
        }

        return InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        boolean wasHurt = super.hurt(damageSource, amount);

        // Reacts only when damage was actually applied, came from a living entity other than
        // itself, and only on the server, where the potion entity can be spawned.
        if (wasHurt
            && damageSource.getEntity() instanceof LivingEntity attacker
            && attacker != this
            && this.level() instanceof ServerLevel level) {
            this.setThreat(attacker);
            this.throwSlownessPotion(level, attacker);
        }

        return wasHurt;
    }

    private void throwSlownessPotion(ServerLevel level, LivingEntity attacker) {
        ItemStack potionStack = PotionContents.createItemStack(Items.SPLASH_POTION, Potions.STRONG_SLOWNESS);
        ThrownPotion potion = new ThrownPotion(level, this);
        potion.setItem(potionStack);

        // Aims 0.2 blocks above the attacker's feet. Direction is the unit vector from this
        // entity's eyes, launched at speed 0.8 with inaccuracy 1.0.
        Vec3 targetPosition = new Vec3(attacker.getX(), attacker.getY() + 0.2, attacker.getZ());
        Vec3 direction = targetPosition.subtract(this.getEyePosition()).normalize();
        potion.shoot(direction.x, direction.y, direction.z, 0.8F, 1.0F);
        level.addFreshEntity(potion);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence, so the custom ability and threat goals outrank panicking
        // and trading, and looking around and wandering come last.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new NicolaiAbilityGoal(this));
        this.goalSelector.addGoal(2, new NicolaiThreatGoal(this));
        this.goalSelector.addGoal(3, new PanicGoal(this, 1.25));
        this.goalSelector.addGoal(3, new TradeWithPlayerGoal(this));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(9, new RandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
    }

    public void initializeVariant(NicolaiVariant variant) {
        if (variant == null) {
            return;
        }

        this.variantId = variant.id;

        if (variant.appearance != null) {
            // With no appearance block the apron resets to opaque black instead of keeping a
            // previous colour.
            this.setApronColor(parseHexColor(variant.appearance.apron_color));
        } else {
            this.setApronColor(0xFF000000);
        }

        // The name comes from the raw id, so an id of "desert" shows as "desert nicolai".
        this.setCustomName(Component.literal(this.variantId + " nicolai"));

        // A missing or non-positive lifetime leaves the current lifetime unchanged, which is 0 (no
        // expiry) on a fresh entity.
        if (variant.spawn != null && variant.spawn.lifetime > 0) {
            this.setLifetime(variant.spawn.lifetime);
        }
    }

    /**
     * Accepts "RRGGBB" with or without a leading "#" and forces full alpha. For example, "#FF8800"
     * becomes 0xFFFF8800. Null, a wrong length or any non-hex character gives opaque black.
     */
    private int parseHexColor(String color) {
        if (color == null) {
            return 0xFF000000;
        }

        String hex = color;

        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }

        if (hex.length() != 6) {
            return 0xFF000000;
        }

        if (!hex.matches("[0-9a-fA-F]{6}")) {
            return 0xFF000000;
        }

        try {
            return 0xFF000000 | Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return 0xFF000000;
        }
    }

    /**
     * Copies the pool so that removing picked trades never changes the config list. Without
     * duplicates, the count is capped at the pool size: count 5 with 3 entries gives 3 draws, each
     * removing its pick. With duplicates allowed, all 5 draws use the full pool.
     */
    private List<TradeDefinition> selectTrades(NicolaiVariant variant) {
        List<TradeDefinition> pool = new ArrayList<>(variant.trades.pool);
        List<TradeDefinition> selected = new ArrayList<>();

        int tradesToSelect = variant.trades.count;

        if (pool.isEmpty() || tradesToSelect <= 0) {
            return selected;
        }

        if (!variant.trades.allow_duplicates) {
            tradesToSelect = Math.min(tradesToSelect, pool.size());
        }

        for (int i = 0; i < tradesToSelect; i++) {
            TradeDefinition selectedTrade = this.selectWeightedTrade(pool);
            // A null result means the remaining weights sum to zero or less, so selection stops
            // early and returns fewer trades than requested.
            if (selectedTrade == null) {
                break;
            }

            selected.add(selectedTrade);

            if (!variant.trades.allow_duplicates) {
                pool.remove(selectedTrade);
            }
        }

        return selected;
    }

    /**
     * Picks a trade with probability proportional to its weight. With weights 1 and 3 the total is
     * 4, and nextInt gives 0 to 3. A draw of 0 is below cumulative 1, so the first trade is
     * chosen; draws 1 to 3 reach cumulative 4, so the second is chosen, three times in four.
     */
    private TradeDefinition selectWeightedTrade(List<TradeDefinition> pool) {
        if (pool.isEmpty()) {
            return null;
        }

        int totalWeight = 0;
        for (TradeDefinition trade : pool) {
            totalWeight += trade.weight;
        }

        if (totalWeight <= 0) {
            return null;
        }

        int randomValue = this.getRandom().nextInt(totalWeight);
        int cumulativeWeight = 0;

        for (TradeDefinition trade : pool) {
            cumulativeWeight += trade.weight;
            if (randomValue < cumulativeWeight) {
                return trade;
            }
        }

        // Returned only when no cumulative sum exceeds the draw.
        return pool.get(pool.size() - 1);
    }

    @Override
    protected void updateTrades() {
        // New offers are appended to the live list from getOffers rather than replacing it.
        MerchantOffers offers = this.getOffers();

        NicolaiVariant variant = NicolaiConfigManager.getVariant(this.variantId);
        // An unknown id logs an error and adds no offers, so mobInteract later finds nothing to
        // trade.
        if (variant == null) {
            NicolaiMod.LOGGER.error("Nicolai variant '{}' could not be found! Check your configuration files.", this.variantId);
            return;
        }

        List<TradeDefinition> selectedTrades = this.selectTrades(variant);

        for (TradeDefinition trade : selectedTrades) {
            MerchantOffer offer = this.createMerchantOffer(trade);
            if (offer != null) {
                offers.add(offer);
            }
        }
    }

    @Override
    protected SoundEvent getTradeUpdatedSound(boolean isYesSound) {
        return isYesSound ? NicolaiSounds.NICOLAI_TRADE.value() : NicolaiSounds.NICOLAI_NO_TRADE.value();
    }

    /**
     * Builds one offer or returns null to skip the trade with a warning. A result item is
     * required. If cost is present it becomes the first price and cost2 the optional second; if
     * only cost2 is present it becomes the sole price. Unknown item ids resolve to air in the item
     * registry and are rejected.
     */
    private MerchantOffer createMerchantOffer(TradeDefinition trade) {
        if (trade.result == null) {
            NicolaiMod.LOGGER.warn("Skipping trade with no result in Nicolai variant '{}'.", this.variantId);
            return null;
        }

        TradeItem resultItem = trade.result;
        Item result = BuiltInRegistries.ITEM.get(ResourceLocation.parse(resultItem.item));
        if (result == Items.AIR) {
            NicolaiMod.LOGGER.warn("Skipping trade with invalid result item '{}' in Nicolai variant '{}'.", resultItem.item, this.variantId);
            return null;
        }

        // The stack size is drawn by the TradeItem using this entity's random source, so two
        // merchants with the same variant can offer different amounts.
        ItemStack resultStack = new ItemStack(result, resultItem.getRandomCount(this.getRandom()));
        // A max_uses of 0 means unlimited uses
        int maxUses = trade.max_uses == 0 ? Integer.MAX_VALUE : trade.max_uses;

        if (trade.cost != null) {
            TradeItem costItem = trade.cost;
            Item cost = BuiltInRegistries.ITEM.get(ResourceLocation.parse(costItem.item));
            if (cost == Items.AIR) {
                NicolaiMod.LOGGER.warn("Skipping trade with invalid cost item '{}' in Nicolai variant '{}'.", costItem.item, this.variantId);
                return null;
            }

            ItemCost firstCost = new ItemCost(cost, costItem.getRandomCount(this.getRandom()));

            if (trade.cost2 != null) {
                TradeItem secondCostItem = trade.cost2;
                Item secondCost = BuiltInRegistries.ITEM.get(ResourceLocation.parse(secondCostItem.item));
                if (secondCost == Items.AIR) {
                    NicolaiMod.LOGGER.warn("Skipping trade with invalid second cost item '{}' in Nicolai variant '{}'.", secondCostItem.item, this.variantId);
                    return null;
                }
                return new MerchantOffer(
                    firstCost,
                    Optional.of(new ItemCost(secondCost, secondCostItem.getRandomCount(this.getRandom()))),
                    resultStack, maxUses, 0, 0.05f);
            }

            // Offers start with 0 uses and a 0.05 price multiplier.
            return new MerchantOffer(firstCost, Optional.empty(), resultStack, maxUses, 0, 0.05f);
        }

        // Reached only when cost is null, so cost2 is moved into the first cost slot.
        if (trade.cost2 == null) {
            NicolaiMod.LOGGER.warn("Skipping trade with no cost in Nicolai variant '{}'.", this.variantId);
            return null;
        }

        TradeItem secondCostItem = trade.cost2;
        Item secondCost = BuiltInRegistries.ITEM.get(ResourceLocation.parse(secondCostItem.item));
        if (secondCost == Items.AIR) {
            NicolaiMod.LOGGER.warn("Skipping trade with invalid second cost item '{}' in Nicolai variant '{}'.", secondCostItem.item, this.variantId);
            return null;
        }
        return new MerchantOffer(
            new ItemCost(secondCost, secondCostItem.getRandomCount(this.getRandom())),
            Optional.empty(), resultStack, maxUses, 0, 0.05f);
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) { }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Returns no offspring, so no child is ever produced.
        return null;
    }

    @Override
    public void tick() {
        super.tick();

        // Lifetime counts down only on the server. A lifetime of 1200 discards the merchant after
        // 1200 of its ticks, and saved lifetimes resume from the stored remainder.
        if (!this.level().isClientSide && this.remainingLifetime > 0) {
            this.remainingLifetime--;
            if (this.remainingLifetime <= 0) {
                this.discard();
            }
        }

        // Drops a dead threat right away. Otherwise the 600-tick window from setThreat counts down
        // once per tick.
        if (this.threat != null) {
            if (!this.threat.isAlive()) {
                this.threat = null;
                this.threatTicksRemaining = 0;
            } else if (this.threatTicksRemaining > 0) {
                this.threatTicksRemaining--;
            }

            // Also clears a threat whose countdown was already 0, so getThreat returns null once
            // the window has passed.
            if (this.threatTicksRemaining <= 0) {
                this.threat = null;
            }
        }
    }
}
