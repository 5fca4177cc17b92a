// Stand-in for Minecraft's TransientCraftingContainer.
package net.minecraft.world.inventory;

import java.util.stream.*;

import net.minecraft.world.*;
import net.minecraft.world.item.crafting.*;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { super(width * height); this.menu = menu; }

    @Override public void setChanged() { menu.slotsChanged(this); }
    /**
     * Grid width and height are dropped here; Minecraft's input keeps them.
     */
    @Override public CraftingInput asCraftInput() { return new CraftingInput(IntStream.range(0, getContainerSize()).mapToObj(this::getItem).toList()); }
}
