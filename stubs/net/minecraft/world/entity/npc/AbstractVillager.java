// Stand-in for Minecraft's AbstractVillager: offers made on first use; the trading screen prints them and closes at once.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob {
    private Player tradingPlayer;
    protected MerchantOffers offers;

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    public boolean isTrading() {
        return tradingPlayer != null;
    }

    public void setTradingPlayer(Player player) {
        this.tradingPlayer = player;
    }

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    protected abstract void updateTrades();

    protected abstract void rewardTradeXp(MerchantOffer offer);

    /**
     * This is always null, so no sound plays. Minecraft returns the villager yes or no sound.
     */
    protected SoundEvent getTradeUpdatedSound(boolean isYesSound) {
        return null;
    }

    public void openTradingScreen(Player player, Component name, int level) {
        System.out.println("Trading screen '" + name.getString() + "' of " + this + ":");
        for (MerchantOffer offer : getOffers()) {
            System.out.println("  " + offer.getItemCostA().itemStack()
                    + offer.getItemCostB().map(cost -> " + " + cost.itemStack()).orElse("")
                    + " -> " + offer.getResult() + " (max uses " + offer.getMaxUses() + ")");
        }
        System.out.println("Trading screen closed.");
        // The trade ends here. In Minecraft, the trading player stays set until the screen is
        // closed.
        setTradingPlayer(null);
    }
}
