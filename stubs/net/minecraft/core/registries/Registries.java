// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public final class Registries {
    /**
     * Each key wraps the registry object itself, where the game keys registries by identifier.
     */
    public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(BuiltInRegistries.BLOCK);
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(BuiltInRegistries.ITEM);
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = new ResourceKey<>(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final ResourceKey<Registry<MenuType<?>>> MENU = new ResourceKey<>(BuiltInRegistries.MENU);
}
