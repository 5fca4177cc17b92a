// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class Slot {
    public final Container container;
    public final int x;
    public final int y;
    public int index;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }

    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); setChanged(); }
    public void setByPlayer(ItemStack stack) { set(stack); }
    public void setChanged() { container.setChanged(); }
    public ItemStack remove(int count) { return container.removeItem(slot, count); }
    public int getMaxStackSize(ItemStack stack) { return container.getMaxStackSize(stack); }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    public boolean isActive() { return true; }
    public void onTake(Player player, ItemStack stack) { setChanged(); }
    public void onQuickCraft(ItemStack stack, ItemStack original) { }
}
