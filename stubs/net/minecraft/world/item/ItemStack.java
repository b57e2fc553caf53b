// Stand-in for Minecraft's ItemStack: an item, a count and, for potions, their contents.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private PotionContents potionContents;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        return tag.getInt("count") <= 0 || item == Items.AIR ? EMPTY : new ItemStack(item, tag.getInt("count"));
    }

    /**
     * Writes only id and count, so potion contents are lost on a save and load, unlike Minecraft,
     * which saves them too.
     */
    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", getItem().toString());
        tag.putInt("count", count);
        return tag;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public PotionContents getPotionContents() {
        return potionContents;
    }

    public void setPotionContents(PotionContents potionContents) {
        this.potionContents = potionContents;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.potionContents = potionContents;
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (potionContents == null ? "" : "[" + potionContents + "]");
    }
}
