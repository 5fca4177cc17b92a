// Stand-in for Minecraft's CraftingContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.item.crafting.*;

public interface CraftingContainer extends Container {
    CraftingInput asCraftInput();
}
