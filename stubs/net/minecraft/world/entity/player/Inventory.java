// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory extends SimpleContainer {
    public final Player player;

    /**
     * Only 36 slots exist here; Minecraft's inventory also holds armour and offhand slots.
     */
    public Inventory(Player player) { super(36); this.player = player; }

    // Slots holding the same stack are topped up first (i < 36), then empty slots are filled.
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 72 && !stack.isEmpty(); i++) {
            ItemStack existing = getItem(i % 36);
            if (i < 36 ? !ItemStack.isSameItemSameComponents(existing, stack) : !existing.isEmpty()) continue;
            int moved = Math.min(stack.getCount(), getMaxStackSize(stack) - existing.getCount());
            setItem(i % 36, stack.copyWithCount(existing.getCount() + moved));
            stack.shrink(moved);
        }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) player.drop(stack, false, Prediction.PREDICTED); }
}
