// Stand-in for Minecraft's BaseContainerBlockEntity, with the JSON save of a chunk.
package net.minecraft.world.level.block.entity;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    private Component name;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract NonNullList<ItemStack> getItems();
    protected abstract void setItems(NonNullList<ItemStack> items);
    protected abstract Component getDefaultName();
    protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory);

    public Component getCustomName() { return name; }
    public Component getDisplayName() { return name != null ? name : getDefaultName(); }
    /**
     * No lock is checked here, while Minecraft gives null when the container's lock refuses the
     * player.
     */
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return createMenu(containerId, inventory); }
    @Override public ItemStack getItem(int slot) { return getItems().get(slot); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return getItems().set(slot, ItemStack.EMPTY); }
    @Override public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); setChanged(); }
    /**
     * Only that this entity is still at its position is checked here; Minecraft also requires the
     * player to be within reach.
     */
    @Override public boolean stillValid(Player player) { return level.getBlockEntity(getBlockPos()) == this; }

    protected void saveAdditional(ValueOutput output) { if (name != null) output.json().addProperty("CustomName", name.getString()); }
    protected void loadAdditional(ValueInput input) { name = input.json().has("CustomName") ? Component.literal(input.json().get("CustomName").getAsString()) : null; }
    protected void collectImplicitComponents(DataComponentMap.Builder components) { components.set(DataComponents.CUSTOM_NAME, name); }
    public final void applyComponentsFromItemStack(ItemStack stack) { name = stack.getComponents().get(DataComponents.CUSTOM_NAME); }
    public final void loadWithComponents(JsonObject json) { loadAdditional(new ValueInput(json)); }
    public final JsonObject saveWithoutMetadata() { ValueOutput output = new ValueOutput(new JsonObject()); saveAdditional(output); return output.json(); }
}
