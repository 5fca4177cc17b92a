// The README's example: the host's part, then what the opened screen shows.
import com.fenvirio.easystorageunit.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

/**
 * Builds a server level, puts the storage unit block at one position, gives a player 12 bread,
 * opens the unit, and prints what the opened screen shows.
 */
public final class EasyStorageUnitExample {
    public static void main(String[] args) throws ReflectiveOperationException {
        ModLoader.load(EasyStorageUnit.class, EasyStorageUnitClient.class);
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, EasyStorageUnit.EASY_STORAGE_UNIT.get().defaultBlockState());
        ServerPlayer player = new ServerPlayer(level);
        player.getInventory().add(new ItemStack(Items.BREAD, 12));
        // Using the block with an empty hand calls EasyStorageUnitBlock.useWithoutItem, which on
        // this server level opens the unit's menu for the player.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
        // One client tick lets the open screen do its tick work and copies the server menu's slots
        // to the client's menu before anything is read.
        Minecraft.getInstance().tick();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Minecraft.getInstance().screen.extractRenderState(graphics, 0, 0, 0);
        System.out.println("Screen: " + graphics.strings);
        // The first 36 client menu slots are listed, skipping inactive ones, with a dash for an
        // empty slot.
        System.out.println("Visible storage slots: " + player.client.containerMenu.slots.subList(0, 36).stream()
                .filter(slot -> slot.isActive()).map(slot -> slot.hasItem() ? slot.getItem().getHoverName().getString() : "-").toList());
    }
}
