// Stand-in for Minecraft's Items: one or two for each sort group of the unit.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;

public final class Items {
    public static final Item OAK_PLANKS = register("oak_planks", new BlockItem(BuiltInRegistries.BLOCK.register(id("oak_planks"), new Block(BlockBehaviour.Properties.of()))));
    public static final Item IRON_SWORD = register("iron_sword", new Item(1, null, Set.of(ItemTags.SWORDS)));
    /**
     * The tool, equippable and food components are only set to true here, without the data
     * Minecraft's items carry for them.
     */
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(1, DataComponents.TOOL, Set.of()));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(1, DataComponents.EQUIPPABLE, Set.of()));
    public static final Item BOW = register("bow", new BowItem());
    public static final Item BREAD = register("bread", new Item(64, DataComponents.FOOD, Set.of()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(64, null, Set.of(Tags.Items.INGOTS)));
    public static final Item STICK = register("stick", new Item(64, null, Set.of()));

    private static Identifier id(String name) { return Identifier.withDefaultNamespace(name); }
    private static Item register(String name, Item item) { return BuiltInRegistries.ITEM.register(id(name), item); }
}
