// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.util.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Player {
    public AbstractContainerMenu containerMenu;
    private final Level level;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level) { this.level = level; }

    public Level level() { return level; }
    public Inventory getInventory() { return inventory; }
    public boolean isSpectator() { return false; }
    /**
     * Does nothing, where the game opens the menu and sets containerMenu.
     */
    public void openMenu(BaseContainerBlockEntity provider) { }
    public void drop(ItemStack stack, boolean throwRandomly, Prediction prediction) { if (!stack.isEmpty()) level.droppedItems.add(stack.copy()); }
}
