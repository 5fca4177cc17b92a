/*
 * Exercises the storage unit end to end on one server level and one player. Blocks are placed and
 * opened by using them, and the client screen is driven by mouse, wheel, key and character events
 * placed relative to the panel. Assertions read the server menu through player.containerMenu and
 * the client menu through player.client.containerMenu, and read drawn text from one render pass.
 * Search results and scroll changes settle over later ticks, so most checks on them follow a tick
 * call.
 */
package com.fenvirio.easystorageunit;

import static com.fenvirio.easystorageunit.EasyStorageUnit.*;
import static com.fenvirio.easystorageunit.EasyStorageUnitMenu.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.*;

class EasyStorageUnitTest {
    // The stand-in's window is 427 wide, so the 314-wide panel starts at x 56, y 0.
    private static final int LEFT = 56;
    /**
     * JUnit makes one instance per test method by default, so each test starts with an empty
     * level, a fresh player and a null unit.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private EasyStorageUnitBlockEntity unit;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        // Runs once for the class because the registries it fills are static and shared by every
        // test.
        ModLoader.load(EasyStorageUnit.class, EasyStorageUnitClient.class);
    }

    /**
     * Places the unit at (x, 0, 0), points unit at its block entity and fills slots 0, 1, 2 and so
     * on, with EMPTY leaving a gap; calling it again, as the save test does with x 1, moves unit
     * to the new block.
     */
    private void place(int x, ItemStack... stacks) {
        level.setBlockAndUpdate(new BlockPos(x, 0, 0), EASY_STORAGE_UNIT.get().defaultBlockState());
        unit = (EasyStorageUnitBlockEntity) level.getBlockEntity(new BlockPos(x, 0, 0));
        for (int slot = 0; slot < stacks.length; slot++) unit.setItem(slot, stacks[slot]);
    }

    private void open(ServerPlayer user, ItemStack... stacks) {
        // Stacks are used only when no unit exists yet, so the spectator in the sort test opens
        // the unit already placed.
        if (unit == null) place(0, stacks);
        level.getBlockState(unit.getBlockPos()).useWithoutItem(level, user, new BlockHitResult(unit.getBlockPos()));
        // One tick lets the opened screen appear on the client before any click.
        tick(1);
    }

    private static ItemStack stack(Item item, int count) { return new ItemStack(item, count); }
    private static String describe(ItemStack stack) { return stack.isEmpty() ? "-" : stack.getCount() + " " + stack.getHoverName().getString(); }
    private List<String> stored(int... slots) { return IntStream.of(slots).mapToObj(slot -> describe(unit.getItem(slot))).toList(); }
    private static void tick(int ticks) { for (int i = 0; i < ticks; i++) Minecraft.getInstance().tick(); }
    private EasyStorageUnitScreen screen() { return (EasyStorageUnitScreen) Minecraft.getInstance().screen; }
    private EasyStorageUnitMenu server() { return (EasyStorageUnitMenu) player.containerMenu; }
    private EasyStorageUnitMenu client() { return (EasyStorageUnitMenu) player.client.containerMenu; }
    /**
     * x gets LEFT added, while y is kept because the panel starts at y 0.
     */
    private void mouse(int x, int y, int button, boolean shift) { screen().mouseClicked(new MouseButtonEvent(LEFT + x, y, button, shift), false); }
    /**
     * Aims eight pixels in from the slot's corner, the centre of a 16-pixel slot.
     */
    private void click(int slot, int button, boolean shift) { mouse(client().slots.get(slot).x + 8, client().slots.get(slot).y + 8, button, shift); }
    /**
     * The wheel amount is negated, so scroll(1) moves down one row: with 9 stacks a row, the first
     * visible stack becomes the tenth.
     */
    private void scroll(double notches) { screen().mouseScrolled(LEFT + 80, 80, 0, -notches); }
    /**
     * Only the first 36 client slots, the storage window; inactive or empty ones are left out, so
     * the list shrinks to the search matches.
     */
    private List<String> visible() { return client().slots.subList(0, 36).stream().filter(slot -> slot.isActive() && slot.hasItem()).map(slot -> describe(slot.getItem())).toList(); }

    private static ItemStack named(Item item, String name) {
        ItemStack stack = stack(item, 1);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    private void search(String query) {
        mouse(150, 25, 0, false);
        mouse(10, 25, 0, false);
        query.chars().forEach(c -> screen().charTyped(new CharacterEvent(c)));
    }

    /**
     * Returns every string drawn in one pass, in draw order.
     */
    private List<String> shown() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen().extractRenderState(graphics, 0, 0, 0);
        return graphics.strings;
    }

    private EasyStorageUnitSearchPayload payload(String query, int row, int request, int part, boolean last) {
        return new EasyStorageUnitSearchPayload(server().containerId, query, List.of(), row, request, part, last);
    }

    @Test
    void loadsAndOpensTheUnit() {
        assertEquals(List.of(EASY_STORAGE_UNIT.get(), EASY_STORAGE_UNIT_ITEM.get(), EASY_STORAGE_UNIT_ENTITY.get(), EASY_STORAGE_UNIT_MENU.get()), List.of(
                BuiltInRegistries.BLOCK.getLast(), BuiltInRegistries.ITEM.getLast(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getLast(), BuiltInRegistries.MENU.getLast()));
        assertEquals("easystorageunit:easy_storage_unit", BuiltInRegistries.ITEM.getKey(EASY_STORAGE_UNIT_ITEM.get()).toString());
        assertEquals(EASY_STORAGE_UNIT_ITEM.get(), CreativeModeTabs.FUNCTIONAL_BLOCKS.value().displayItems.getFirst().getItem());
        assertTrue(RegisterPayloadHandlersEvent.HANDLERS.containsKey(EasyStorageUnitSearchPayload.TYPE));
        assertTrue(RegisterMenuScreensEvent.SCREENS.containsKey(EASY_STORAGE_UNIT_MENU.get()));
        open(player);
        assertInstanceOf(EasyStorageUnitMenu.class, player.containerMenu);
        // An empty unit still pages over all 5000 slots, 36 at a time, and counts none as used.
        assertEquals(List.of("Easy Storage Unit", "Inventory", "Crafting", "1-36 of 5000", "0 / 5000 slots used"), shown());
    }

    @Test
    void movesStacksBetweenInventoryAndUnitTopingUpFirst() {
        open(player, stack(Items.IRON_SWORD, 1), ItemStack.EMPTY, stack(Items.STICK, 60));
        player.getInventory().setItem(9, stack(Items.STICK, 10));
        player.getInventory().setItem(10, stack(Items.IRON_SWORD, 1));
        player.getInventory().setItem(11, stack(Items.BREAD, 20));
        // Client slots 36 to 38 are inventory slots 9 to 11. The 10 sticks top up slot 2 from 60
        // to 64 and put the other 6 in the first empty slot, 1; a sword stacks to one, so it and
        // the bread take slots 3 and 4.
        IntStream.of(36, 37, 38).forEach(slot -> click(slot, 0, true));
        tick(1);
        assertEquals(List.of("1 Iron Sword", "6 Stick", "64 Stick", "1 Iron Sword", "20 Bread"), stored(0, 1, 2, 3, 4));
        assertTrue(shown().contains("5 / 5000 slots used"));
        // The bread goes back to inventory slot 9, freed above; then the 6 sticks are picked up
        // from slot 1 and put down in slot 7.
        click(4, 0, true);
        click(1, 0, false);
        click(7, 0, false);
        assertEquals(List.of("-", "-", "6 Stick", "20 Bread"), List.of(describe(unit.getItem(1)), describe(unit.getItem(4)), describe(unit.getItem(7)), describe(player.getInventory().getItem(9))));
    }

    @Test
    void searchListsOnlyTheMatchingStacksAndWaitsForThem() {
        open(player, stack(Items.STICK, 5), named(Items.BREAD, "Treasure"), stack(Items.STICK, 7), named(EASY_STORAGE_UNIT_ITEM.get(), "Box"));
        search(" STICK");
        // Clicking before the results arrive moves nothing: slot 1 still holds the bread, yet
        // nothing is carried.
        click(1, 0, false);
        assertTrue(server().getCarried().isEmpty());
        tick(6);
        assertEquals(List.of("5 Stick", "7 Stick"), visible());
        assertTrue(shown().contains("1-2 of 2"));
        // Slot 2 lies past the two matches, so it neither takes nor gives items, while slot 1, the
        // second match, can be picked up.
        assertFalse(server().slots.get(2).mayPlace(stack(Items.STICK, 1)) || server().slots.get(2).mayPickup(player));
        assertTrue(server().slots.get(1).mayPickup(player));
        // The Box is found by its item's name and the Treasure by its custom name.
        search("easy storage");
        tick(6);
        assertEquals(List.of("1 Box"), visible());
        search("treasure");
        tick(6);
        assertEquals(List.of("1 Treasure"), visible());
        search("");
        tick(6);
        assertEquals(4, visible().size());
    }

    @Test
    void searchIgnoresPartsOutOfTurnAndOtherMenus() {
        open(player, stack(Items.STICK, 5), stack(Items.BREAD, 3));
        EasyStorageUnitMenu menu = server();
        // None of these completes a search: requests 0 and 30001, request 7 with a part 0 that is
        // not last, then parts that skip part 1 or change the query or row, and a payload for
        // another container id.
        for (EasyStorageUnitSearchPayload ignored : List.of(payload("stick", 0, 0, 0, true), payload("stick", 0, 30001, 0, true), payload("stick", 0, 7, 0, false),
                payload("stick", 0, 7, 2, true), payload("bread", 0, 7, 1, true), payload("stick", 1, 7, 1, true),
                new EasyStorageUnitSearchPayload(menu.containerId + 1, "bread", List.of(), 0, 8, 0, true)))
            ClientPacketDistributor.sendToServer(ignored);
        assertEquals(0, menu.getAcknowledgedRequest());
        // Only the bread id names a stored item, giving one match although the text "zzz" matches
        // nothing.
        menu.acceptSearchPart(new EasyStorageUnitSearchPayload(menu.containerId, "zzz", List.of(-1, 99999, BuiltInRegistries.ITEM.getId(Items.BREAD)), 0, 9, 0, true));
        assertEquals(List.of(9, 1), List.of(menu.getAcknowledgedRequest(), menu.getMatches()));
        level.removeBlock(unit.getBlockPos(), false);
        // With the block gone, request 10 is not acknowledged and the value stays at 9.
        ClientPacketDistributor.sendToServer(payload("stick", 0, 10, 0, true));
        assertEquals(9, menu.getAcknowledgedRequest());
    }

    @Test
    void scrollsByWheelAndScrollbarAndRefreshes() {
        open(player, IntStream.range(0, 45).mapToObj(i -> stack(Items.STICK, i + 1)).toArray(ItemStack[]::new));
        scroll(1);
        tick(2);
        assertEquals("10 Stick", visible().getFirst());
        // Rows 1 to 4 show slots 10 to 45, 36 in all.
        assertTrue(shown().contains("10-45 of 5000"));
        // Two half notches add up to one more row, 2.
        scroll(0.5);
        scroll(0.5);
        tick(2);
        assertEquals(2, server().getScrollRow());
        scroll(-5);
        tick(2);
        assertEquals(0, server().getScrollRow());
        // Dragging the scrollbar 79 pixels to its end gives the last row, 552: 5000 slots make 556
        // rows of 9, less the 4 rows shown.
        mouse(180, 51, 0, false);
        screen().mouseDragged(new MouseButtonEvent(LEFT + 180, 130, 0, false), 0, 79);
        screen().mouseReleased(new MouseButtonEvent(LEFT + 180, 130, 0, false));
        tick(2);
        assertEquals(552, server().getScrollRow());
        search("stick");
        scroll(1);
        tick(8);
        // 45 matches make 5 rows, so the largest row is 1; the wheel turned while the search was
        // pending leaves the row at 0.
        assertEquals(List.of(0, 1), List.of(server().getScrollRow(), server().getMaxScrollRow()));
        unit.setItem(50, stack(Items.STICK, 1));
        tick(1);
        // A stack set directly is not counted until the click at (150, 125) refreshes the results,
        // which moves the count from 45 to 46 with no tick.
        assertTrue(shown().contains("1-36 of 45"));
        mouse(150, 125, 0, false);
        assertTrue(shown().contains("1-36 of 46"));
    }

    @Test
    void sortGroupsByItemTypeAndMergesOnlyEqualStacks() {
        open(player, stack(Items.STICK, 10), stack(Items.BREAD, 5), stack(Items.IRON_INGOT, 3), stack(Items.OAK_PLANKS, 20), stack(Items.IRON_SWORD, 1), stack(Items.BOW, 1),
                stack(Items.IRON_CHESTPLATE, 1), stack(Items.IRON_PICKAXE, 1), named(Items.STICK, "A"), stack(Items.STICK, 60), stack(Items.OAK_PLANKS, 50), stack(Items.IRON_SWORD, 1));
        // Equal stacks merge and split at 64 (planks 20 + 50 into 64 and 6, sticks 10 + 60 into 64
        // and 6), while the stick named A and the two swords stay apart; twelve stacks fill slots
        // 0 to 11.
        mouse(130, 125, 0, false);
        assertEquals(List.of("64 Oak Planks", "6 Oak Planks", "1 Iron Pickaxe", "1 Iron Chestplate", "1 Bow", "1 Iron Sword", "1 Iron Sword", "5 Bread",
                "3 Iron Ingot", "64 Stick", "6 Stick", "1 A", "-"), stored(IntStream.range(0, 13).toArray()));
        assertEquals(1, client().getSortRevision());
    }

    @Test
    void sortIsRefusedWhileCarryingSearchingOrSpectating() {
        open(player, stack(Items.STICK, 5));
        // The first click picks the sticks up and the second puts them back, so each refusal has
        // its own cause.
        click(0, 0, false);
        assertFalse(server().clickMenuButton(player, SORT_BUTTON));
        click(0, 0, false);
        // A part 0 that is not last leaves a search pending.
        server().acceptSearchPart(payload("stick", 0, 1, 0, false));
        assertFalse(server().clickMenuButton(player, SORT_BUTTON));
        ServerPlayer spectator = new ServerPlayer(level) {
            @Override public boolean isSpectator() { return true; }
        };
        open(spectator);
        assertFalse(spectator.containerMenu.clickMenuButton(spectator, SORT_BUTTON));
        assertEquals(0, unit.sortRevision());
    }

    @Test
    void craftsSticksFromPlanks() {
        open(player);
        player.getInventory().setItem(9, stack(Items.OAK_PLANKS, 3));
        // Picks up the 3 planks from inventory slot 9; each right-click then places one.
        click(36, 0, false);
        click(CRAFT_START, 1, false);
        assertFalse(client().slots.get(RESULT_SLOT).hasItem());
        // CRAFT_START + 3 is the cell below the first, and two stacked planks make 4 sticks.
        click(CRAFT_START + 3, 1, false);
        assertEquals("4 Stick", describe(client().slots.get(RESULT_SLOT).getItem()));
        // The 4 sticks go to inventory slot 8 and both planks in the grid are used up, leaving the
        // carried one.
        click(RESULT_SLOT, 0, true);
        assertEquals(List.of("4 Stick", "1 Oak Planks"), List.of(describe(player.getInventory().getItem(8)), describe(client().getCarried())));
        assertTrue(IntStream.range(RESULT_SLOT, CRAFT_END).noneMatch(slot -> client().slots.get(slot).hasItem()));
        click(CRAFT_START, 0, false);
        // Closing the screen with key code 69 returns the plank left in the grid to inventory slot
        // 0.
        screen().keyPressed(new KeyEvent(69));
        assertNull(Minecraft.getInstance().screen);
        assertEquals("1 Oak Planks", describe(player.getInventory().getItem(0)));
    }

    @Test
    void savesAndLoadsContentsAndName() {
        place(0);
        // The item's custom name becomes the unit's name, shown later as the title.
        unit.applyComponentsFromItemStack(named(Items.STICK, "Pantry"));
        unit.setItem(3, stack(Items.BREAD, 7));
        unit.setItem(4999, stack(Items.IRON_SWORD, 1));
        JsonObject saved = JsonParser.parseString(unit.saveWithoutMetadata().toString()).getAsJsonObject();
        // Slot 5000 lies past the last slot, 4999; loading leaves it out, so the count below stays
        // at 2.
        saved.getAsJsonArray("StorageItems").add(JsonParser.parseString("{\"slot\": 5000, \"stack\": {\"id\": \"minecraft:stick\", \"count\": 1}}"));
        place(1);
        unit.loadWithComponents(saved);
        assertEquals(List.of("7 Bread", "1 Iron Sword"), stored(3, 4999));
        DataComponentMap.Builder itemForm = DataComponentMap.builder();
        unit.collectImplicitComponents(itemForm);
        // Only the custom name goes back into the item form, not the stored items.
        assertEquals(DataComponentMap.builder().set(DataComponents.CUSTOM_NAME, Component.literal("Pantry")).build(), itemForm.build());
        open(player);
        assertEquals(List.of("Pantry", "Inventory", "Crafting", "1-36 of 5000", "2 / 5000 slots used"), shown());
    }
}
