// Stand-in for Minecraft's AbstractContainerMenu; broadcasts copy all to the client's menu.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    public AbstractContainerMenu remote;
    private final MenuType<?> menuType;
    private final List<SimpleContainerData> data = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public MenuType<?> getType() { return menuType; }
    public ItemStack getCarried() { return carried; }
    public int incrementStateId() { return ++stateId; }
    public boolean clickMenuButton(Player player, int buttonId) { return false; }
    public void slotsChanged(Container container) { }
    public boolean canTakeItemForPickAll(ItemStack carried, Slot target) { return true; }
    public void setRemoteSlot(int slot, ItemStack stack) { }
    protected void resetQuickCraft() { }
    protected void addDataSlots(SimpleContainerData data) { this.data.add(data); }
    public void broadcastChanges() { broadcastFullState(); }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }

    // The main slots (inventory 9 to 35), then the hotbar (0 to 8).
    protected void addStandardInventorySlots(Container inventory, int x, int y) {
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, (i + 9) % 36, x + i % 9 * 18, y + i / 9 * 18 + i / 27 * 4));
    }

    public void broadcastFullState() {
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) remote.slots.get(i).set(slots.get(i).getItem().copy());
        for (int i = 0; i < data.size(); i++) System.arraycopy(data.get(i).values, 0, remote.data.get(i).values, 0, data.get(i).values.length);
        remote.carried = carried.copy();
    }

    /**
     * Only quick move and pickup are handled here, while Minecraft also handles swaps, throws,
     * cloning, picking all and dragging, and takes slot id -999 as a click outside the window,
     * which here fails in slots.get.
     */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        Slot slot = slots.get(slotId);
        ItemStack stack = slot.getItem();
        if (input == ContainerInput.QUICK_MOVE) {
            for (ItemStack moved = slot.mayPickup(player) ? quickMoveStack(player, slotId) : ItemStack.EMPTY;
                    !moved.isEmpty() && ItemStack.isSameItemSameComponents(slot.getItem(), moved); moved = quickMoveStack(player, slotId)) {
            }
        } else if (carried.isEmpty()) {
            // Either button takes the whole stack here, while Minecraft's right click takes half
            // of it.
            if (!stack.isEmpty() && slot.mayPickup(player)) slot.onTake(player, carried = slot.remove(stack.getCount()));
        } else if (slot.mayPlace(carried) && (stack.isEmpty() || ItemStack.isSameItemSameComponents(stack, carried))) {
            int moved = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - stack.getCount());
            slot.set(carried.copyWithCount(stack.getCount() + moved));
            carried.shrink(moved);
        } else if (slot.mayPlace(carried) && slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.set(carried);
            carried = stack;
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++)
            for (int i = reverse ? end - 1 : start; i >= start && i < end; i += reverse ? -1 : 1) {
                ItemStack target = slots.get(i).getItem();
                int moved = Math.min(stack.getCount(), slots.get(i).getMaxStackSize(stack) - target.getCount());
                if (moved <= 0 || (pass == 0 ? !ItemStack.isSameItemSameComponents(stack, target) : !target.isEmpty() || !slots.get(i).mayPlace(stack))) continue;
                slots.get(i).set(stack.copyWithCount(target.getCount() + moved));
                stack.shrink(moved);
            }
        return stack.getCount() < before;
    }

    public void removed(Player player) { player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; }

    protected void clearContainer(Player player, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(slot));
    }
}
