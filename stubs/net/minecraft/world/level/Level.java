// Stand-in for Minecraft's Level; a plain Level is the client's.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class Level {
    public final List<ItemStack> droppedItems = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public boolean isClientSide() { return !(this instanceof ServerLevel); }
    /**
     * An unset position gives null here, while Minecraft gives air.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * No neighbour or client updates are sent here.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        removeBlock(pos, false);
        states.put(pos, state);
        if (state.getBlock() instanceof EntityBlock block) {
            blockEntities.put(pos, block.newBlockEntity(pos, state));
            blockEntities.get(pos).setLevel(this);
        }
    }

    public void removeBlock(BlockPos pos, boolean movedByPiston) { states.remove(pos); blockEntities.remove(pos); }
}
