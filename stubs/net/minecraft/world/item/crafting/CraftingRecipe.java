// Stand-in for Minecraft's CraftingRecipe: a shapeless one.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.*;

public record CraftingRecipe(List<Item> ingredients, ItemStack result) {
    /**
     * Order matters here, unlike a shapeless recipe.
     */
    public boolean matches(CraftingInput input) { return input.items().stream().filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).toList().equals(ingredients); }
    public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
