// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class RecipeManager {
    private final List<RecipeHolder<CraftingRecipe>> recipes = List.of(
            new RecipeHolder<>(new CraftingRecipe(List.of(Items.OAK_PLANKS, Items.OAK_PLANKS), new ItemStack(Items.STICK, 4))));

    /**
     * Searches one fixed recipe here, ignoring type and level.
     */
    public Optional<RecipeHolder<CraftingRecipe>> getRecipeFor(RecipeType<CraftingRecipe> type, CraftingInput input, Level level) {
        return recipes.stream().filter(recipe -> recipe.value().matches(input)).findFirst();
    }
}
