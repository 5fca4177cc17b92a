// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.*;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = new TagKey<>("minecraft:swords"), METAL_NUGGETS = new TagKey<>("minecraft:metal_nuggets");
}
