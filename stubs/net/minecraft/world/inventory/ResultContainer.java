// Stand-in for Minecraft's ResultContainer.
package net.minecraft.world.inventory;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.crafting.*;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() { super(1); }

    /**
     * Always true here, with no recipe-book check.
     */
    public boolean setRecipeUsed(ServerPlayer player, RecipeHolder<?> recipe) { return true; }
}
