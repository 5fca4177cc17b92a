// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;

public class BlockItem extends Item {
    private final Block block;

    /**
     * Every block item stacks to 64 here.
     */
    public BlockItem(Block block) { super(64, null, Set.of()); this.block = block; }

    @Override protected String getDescriptionId() { return BuiltInRegistries.BLOCK.getKey(block).toLanguageKey("block"); }
}
