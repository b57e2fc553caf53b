/*
 * Gives Nicolai two self-help actions: after a new hit from a mob he starts using a chorus fruit,
 * and otherwise, if below max health, he starts drinking a strong healing potion. canUse() picks
 * the ability, and start() records a copy of the main-hand item, puts the ability item in that
 * hand and begins using it. The goal keeps running while the item is in use. stop() then puts the
 * old item back, and it sets a cooldown only if the use finished on its own. The cooldown counts
 * down only when canUse() is called.
 */
package com.callarex.nicolainpc.entity.goal;

import com.callarex.nicolainpc.entity.NicolaiEntity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class NicolaiAbilityGoal extends Goal {

    private static final int COOLDOWN_TICKS = 30; // ~1.5 seconds at 20tps

    private final NicolaiEntity nicolai;

    // decremented in canUse() on each cycle to enforce post-use cooldown
    private int cooldownTicks = 0;
    /**
     * Starts at -1 so that a first hurt timestamp of 0 still counts as new.
     */
    private int lastProcessedHurtTimestamp = -1;

    private ItemStack previousMainHand = ItemStack.EMPTY;

    private enum Ability { NONE, CHORUS_FRUIT, HEALING_POTION }
    private Ability ability = Ability.NONE;
    private boolean startedUsing = false;

    public NicolaiAbilityGoal(NicolaiEntity nicolai) {
        this.nicolai = nicolai;
        // Claiming MOVE makes this goal compete with other MOVE goals, such as the flee goal, so
        // only one of them runs at a time.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (nicolai.level().isClientSide()) return false;

        if (cooldownTicks > 0) {
            cooldownTicks--;
            return false;
        }

        // Don't interrupt something already consuming
        if (nicolai.isUsingItem()) return false;

        // The attack check comes first, so a fresh hit chooses chorus fruit even when Nicolai is
        // also hurt. The check uses up the timestamp, so one hit triggers only once.
        if (hasBeenAttacked()) {
            ability = Ability.CHORUS_FRUIT;
            return true;
        }

        if (nicolai.getHealth() < nicolai.getMaxHealth()) {
            ability = Ability.HEALING_POTION;
            return true;
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // Keep running while the item is still being consumed
        return nicolai.isUsingItem();
    }

    @Override
    public void start() {
        startedUsing = false;
        // The copy is taken before the hand is overwritten so that stop() can restore it.
        previousMainHand = nicolai.getItemInHand(InteractionHand.MAIN_HAND).copy();

        ItemStack abilityItem;
        if (ability == Ability.CHORUS_FRUIT) {
            abilityItem = new ItemStack(Items.CHORUS_FRUIT);
        } else if (ability == Ability.HEALING_POTION) {
            abilityItem = PotionContents.createItemStack(Items.POTION, Potions.STRONG_HEALING);
        } else {
            // With no ability, nothing is equipped and startedUsing stays false, so stop() only
            // clears the ability.
            return;
        }

        nicolai.setItemInHand(InteractionHand.MAIN_HAND, abilityItem);
        nicolai.startUsingItem(InteractionHand.MAIN_HAND);
        startedUsing = true;
    }

    @Override
    public void stop() {
        if (!startedUsing) {
            ability = Ability.NONE;
            return;
        }

        // If the item is no longer in use, the use finished and the next 30 canUse() calls return
        // false. If it is still in use, the goal was cut off, so the use is cancelled and no
        // cooldown is set.
        if (!nicolai.isUsingItem()) {
            // Item was fully consumed — apply post-use cooldown
            cooldownTicks = COOLDOWN_TICKS;
        } else {
            // Something else stopped us (goal selection, death, etc.) without consuming
            nicolai.stopUsingItem();
        }

        // The earlier item is restored on both paths.
        nicolai.setItemInHand(InteractionHand.MAIN_HAND, previousMainHand);
        ability = Ability.NONE;
        startedUsing = false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private boolean hasBeenAttacked() {
        // Without a recorded attacker the stored timestamp is left alone.
        if (nicolai.getLastHurtByMob() == null) return false;
        int current = nicolai.getLastHurtByMobTimestamp();
        if (current > lastProcessedHurtTimestamp) {
            lastProcessedHurtTimestamp = current;
            return true;
        }
        return false;
    }
}
