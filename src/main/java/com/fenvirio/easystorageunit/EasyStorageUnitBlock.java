/*
 * Makes the storage unit a block that owns a block entity and opens that entity's menu when a
 * player uses it with an empty hand. The entity is created through newBlockEntity for the block's
 * position, where useWithoutItem later looks it up.
 */
package com.fenvirio.easystorageunit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EasyStorageUnitBlock extends Block implements EntityBlock {
    public EasyStorageUnitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EasyStorageUnitBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof EasyStorageUnitBlockEntity storage) {
            player.openMenu(storage);
        }
        // SUCCESS is returned on both sides, including the client, where no menu is opened.
        return InteractionResult.SUCCESS;
    }
}
