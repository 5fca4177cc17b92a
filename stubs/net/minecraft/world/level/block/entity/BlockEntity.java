// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public abstract class BlockEntity {
    protected Level level;
    private final BlockPos worldPosition;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { worldPosition = pos; }

    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    /**
     * Does nothing here; Minecraft marks the chunk for saving.
     */
    public void setChanged() { }
}
