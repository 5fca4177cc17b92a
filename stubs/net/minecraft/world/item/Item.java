// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.player.*;

public class Item {
    final DataComponentMap components;
    final Set<TagKey<Item>> tags;

    /**
     * Tags are held on the item here, not in Minecraft's registry.
     */
    public Item(int maxStackSize, DataComponentType<Boolean> marker, Set<TagKey<Item>> tags) {
        DataComponentMap.Builder components = DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, maxStackSize);
        this.components = (marker == null ? components : components.set(marker, true)).build();
        this.tags = tags;
    }

    protected String getDescriptionId() { return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public ItemStack getDefaultInstance() { return new ItemStack(this, 1); }
    public void onCraftedBy(ItemStack stack, Player player) { }
}
