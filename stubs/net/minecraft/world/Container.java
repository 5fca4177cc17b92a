// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    ItemStack removeItemNoUpdate(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    boolean stillValid(Player player);

    /**
     * A default here; in the game each container implements removeItem.
     */
    default ItemStack removeItem(int slot, int count) { ItemStack removed = getItem(slot).split(count); if (!removed.isEmpty()) setChanged(); return removed; }

    default int getMaxStackSize(ItemStack stack) { return Math.min(99, stack.getMaxStackSize()); }
}
