/*
 * Registers the storage unit block, its block item, its block entity type and its menu type
 * through deferred registers, and attaches all four registers to the mod event bus in the
 * constructor. The same constructor adds listeners that put the item into the functional blocks
 * creative tab and register a client-to-server search payload. The payload handler passes each
 * received part to the sender's open storage menu, but only when that menu still matches. The
 * suppliers given to the registers run later, at registry time, so static fields can refer to one
 * another through get().
 */
package com.fenvirio.easystorageunit;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(EasyStorageUnit.MODID)
public class EasyStorageUnit {
    public static final String MODID = "easystorageunit";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);

    /**
     * Hardness 4.0 and blast resistance 8.0. Because of requiresCorrectToolForDrops, the block
     * drops nothing when it is broken without a suitable tool.
     */
    public static final DeferredBlock<EasyStorageUnitBlock> EASY_STORAGE_UNIT = BLOCKS.registerBlock(
            "easy_storage_unit",
            EasyStorageUnitBlock::new,
            properties -> properties.mapColor(MapColor.METAL)
                    .strength(4.0F, 8.0F)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops());
    public static final DeferredItem<BlockItem> EASY_STORAGE_UNIT_ITEM = ITEMS.registerSimpleBlockItem(EASY_STORAGE_UNIT);
    /**
     * The supplier runs only when block entity types are registered, after blocks, so
     * EASY_STORAGE_UNIT.get() already resolves there; this block entity type may only sit on that
     * one block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EasyStorageUnitBlockEntity>> EASY_STORAGE_UNIT_ENTITY =
            BLOCK_ENTITIES.register(
                    "easy_storage_unit",
                    () -> new BlockEntityType<>(EasyStorageUnitBlockEntity::new, Set.of(EASY_STORAGE_UNIT.get())));
    /**
     * The two-argument menu constructor is the factory the client uses to build its copy of the
     * menu when the server opens one.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<EasyStorageUnitMenu>> EASY_STORAGE_UNIT_MENU = MENUS.register(
            "easy_storage_unit",
            () -> new MenuType<>(EasyStorageUnitMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * Each register has to be attached here, before the registry events fire, or its entries are
     * never created.
     */
    public EasyStorageUnit(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        bus.addListener(this::creativeTab);
        bus.addListener(this::payloads);
    }

    /**
     * Only the functional blocks tab receives the item; every other tab is left untouched.
     */
    private void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(EASY_STORAGE_UNIT_ITEM);
        }
    }

    private void payloads(RegisterPayloadHandlersEvent event) {
        event.registrar("6").playToServer(
                EasyStorageUnitSearchPayload.TYPE,
                EasyStorageUnitSearchPayload.STREAM_CODEC,
                (payload, context) -> {
                    Player player = context.player();
                    // Three checks must all pass: the player's open menu is a storage menu, its
                    // container id equals the payload's id (so a packet meant for a menu that has
                    // since closed is ignored), and the menu is still valid for the player.
                    if (player.containerMenu instanceof EasyStorageUnitMenu menu
                            && menu.containerId == payload.containerId()
                            && menu.stillValid(player)) {
                        menu.acceptSearchPart(payload);
                    }
                });
    }
}
