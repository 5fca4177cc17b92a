/*
 * Provides a container menu that shows a filtered, scrollable 36-slot window onto a larger
 * block-entity storage, next to the player inventory and a 3x3 crafting grid with its result slot.
 * Search requests arrive in numbered parts through acceptSearchPart; after the last part, rebuild
 * filters every storage slot, clamps the scroll row and fills mapping, which the storage view uses
 * to redirect each visible slot to a storage slot. Five data slots carry scroll row, match count,
 * used-slot count, acknowledged request and sort revision to the client. broadcastChanges rebuilds
 * whenever the storage's sort revision moves, and the used count is recomputed only when the
 * storage revision changes.
 */
package com.fenvirio.easystorageunit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

import org.jspecify.annotations.Nullable;

public class EasyStorageUnitMenu extends AbstractContainerMenu {
    public static final int SORT_BUTTON = 0;
    public static final int COLUMNS = 9;
    public static final int VISIBLE_ROWS = 4;
    public static final int VISIBLE_SLOTS = 36;
    /**
     * Menu slot layout: 0-35 are the visible storage slots, 36-71 the player inventory, 72 the
     * crafting result, and 73-81 the crafting grid (CRAFT_END is exclusive).
     */
    public static final int PLAYER_START = 36;
    public static final int PLAYER_END = 72;
    public static final int RESULT_SLOT = 72;
    public static final int CRAFT_START = 73;
    public static final int CRAFT_END = 82;
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player owner;
    private final @Nullable EasyStorageUnitBlockEntity storage;
    /**
     * Index 0 is the scroll row, 1 the match count, 2 the used-slot count, 3 the last applied
     * search request and 4 the sort revision.
     */
    private final SimpleContainerData data = new SimpleContainerData(5);
    /**
     * Holds the storage slot shown in each visible slot, or -1 when that visible slot shows
     * nothing.
     */
    private final int[] mapping = new int[VISIBLE_SLOTS];
    /**
     * Starts at -1 so the first updateUsage call always counts.
     */
    private long countedRevision = -1;
    private long observedSortRevision;
    private String activeQuery = "";
    private List<Integer> activeLocalizedMatches = List.of();
    /**
     * The pending fields gather the parts of one search request until its last part arrives.
     */
    private final Set<Integer> pendingLocalizedMatches = new HashSet<>();
    private int pendingRequest = -1;
    private int nextSearchPart;
    private String pendingQuery = "";
    private int pendingScrollRow;

    /**
     * Builds a menu without a storage, backed by a plain 36-slot container.
     */
    public EasyStorageUnitMenu(int id, Inventory inventory) { this(id, inventory, null); }
    public EasyStorageUnitMenu(int id, Inventory inventory, @Nullable EasyStorageUnitBlockEntity storage) {
        super(EasyStorageUnit.EASY_STORAGE_UNIT_MENU.get(), id);
        this.storage = storage;
        owner = inventory.player;
        Arrays.fill(mapping, -1);
        // Until rebuild or synced data sets the real count, every visible slot counts as inside
        // the match range.
        data.set(1, EasyStorageUnitBlockEntity.CAPACITY);
        Container view = storage == null ? new SimpleContainer(VISIBLE_SLOTS) : createStorageView(storage);
        for (int slot = 0; slot < VISIBLE_SLOTS; slot++) {
            int visibleSlot = slot;
            // Slot n sits at column n % 9 and row n / 9, so slot 10 lands at (26, 68); placing,
            // taking and drawing are all refused once the slot lies past the match count.
            addSlot(new Slot(view, slot, 8 + slot % COLUMNS * 18, 50 + slot / COLUMNS * 18) {
                @Override public boolean mayPlace(ItemStack stack) { return isVisibleSlot(visibleSlot); }
                @Override public boolean mayPickup(Player player) { return isVisibleSlot(visibleSlot); }
                @Override public boolean isActive() { return isVisibleSlot(visibleSlot); }
            });
        }
        addStandardInventorySlots(inventory, 8, 158);
        addSlot(new ResultSlot(owner, craftSlots, resultSlots, 0, 288, 68));
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3; column++)
                addSlot(new Slot(craftSlots, column + row * 3, 202 + column * 18, 50 + row * 18));
        addDataSlots(data);
        // On the server the first view is the unfiltered list starting at row 0.
        if (storage != null) rebuild("", List.of(), 0);
    }

    // Maps the visible slots onto the storage slots of the current search page.
    private Container createStorageView(EasyStorageUnitBlockEntity storage) {
        return new SimpleContainer(VISIBLE_SLOTS) {
            @Override public ItemStack getItem(int slot) { return mapping[slot] < 0 ? ItemStack.EMPTY : storage.getItem(mapping[slot]); }
            // Writes to an unmapped slot are dropped, so nothing lands in a storage slot that is
            // not shown.
            @Override public void setItem(int slot, ItemStack stack) { if (mapping[slot] >= 0) storage.setItem(mapping[slot], stack); }
            @Override public ItemStack removeItem(int slot, int count) { return mapping[slot] < 0 ? ItemStack.EMPTY : storage.removeItem(mapping[slot], count); }
            @Override public ItemStack removeItemNoUpdate(int slot) { return mapping[slot] < 0 ? ItemStack.EMPTY : storage.removeItemNoUpdate(mapping[slot]); }
            @Override public boolean isEmpty() { for (int slot = 0; slot < VISIBLE_SLOTS; slot++) if (!getItem(slot).isEmpty()) return false; return true; }
            @Override public void setChanged() { storage.setChanged(); }
            @Override public boolean stillValid(Player player) { return storage.stillValid(player); }
        };
    }

    /**
     * A slot is live only while its position in the match list exists; with 40 matches and scroll
     * row 1, slots 0-30 are live and 31-35 are not.
     */
    public boolean isVisibleSlot(int slot) { return slot >= 0 && slot < VISIBLE_SLOTS && getScrollRow() * COLUMNS + slot < getMatches(); }
    public int getScrollRow() { return data.get(0); }
    public int getMatches() { return data.get(1); }
    /**
     * Rounds the match count up to whole rows and subtracts the four visible rows: 40 matches give
     * 5 rows, so the maximum is 1.
     */
    public int getMaxScrollRow() { return Math.max(0, (getMatches() + COLUMNS - 1) / COLUMNS - VISIBLE_ROWS); }
    public int getUsedSlots() { return data.get(2); }
    public int getAcknowledgedRequest() { return data.get(3); }
    public int getSortRevision() { return data.get(4); }

    public void acceptSearchPart(EasyStorageUnitSearchPayload payload) {
        // Request ids outside 1 to 30000 are ignored.
        if (storage == null
                || payload.request() < 1
                || payload.request() > 30000) return;
        // Part 0 always restarts collection, discarding any unfinished earlier request.
        if (payload.part() == 0) { pendingLocalizedMatches.clear(); pendingRequest = payload.request(); pendingQuery = payload.query(); pendingScrollRow = payload.scrollRow(); nextSearchPart = 0; }
        // A part must carry the expected next number and the same request, query and scroll row,
        // so out-of-order or mixed parts are dropped.
        if (payload.request() != pendingRequest || payload.part() != nextSearchPart
                || !payload.query().equals(pendingQuery) || payload.scrollRow() != pendingScrollRow) return;
        for (int itemId : payload.localizedMatches()) {
            // Ids outside the item registry range are skipped.
            if (itemId >= 0 && itemId < BuiltInRegistries.ITEM.size()) pendingLocalizedMatches.add(itemId);
        }
        nextSearchPart++;
        if (payload.lastPart()) {
            // The mapping is about to change, so any drag in progress is cancelled before it can
            // spread onto different storage slots.
            resetQuickCraft();
            rebuild(pendingQuery, pendingLocalizedMatches, pendingScrollRow);
            // Publishing the request id lets the client see which search is now applied; clearing
            // pendingRequest re-enables the sort button.
            data.set(3, pendingRequest);
            pendingRequest = -1;
            pendingLocalizedMatches.clear();
            broadcastFullState();
        }
    }

    private void rebuild(String query, Collection<Integer> localizedMatches, int requestedRow) {
        if (storage == null) return;
        activeQuery = query;
        activeLocalizedMatches = List.copyOf(localizedMatches);
        observedSortRevision = storage.sortRevision();
        // The revision is sent modulo 30000, so revision 30005 reaches the client as 5.
        data.set(4, (int)(observedSortRevision % 30_000));
        String needle = EasyStorageUnitSearchText.normalize(query);
        var localizedIds = new HashSet<>(localizedMatches);
        var matches = new ArrayList<Integer>();
        for (int slot = 0; slot < EasyStorageUnitBlockEntity.CAPACITY; slot++) {
            ItemStack stack = storage.getItem(slot);
            String itemId = stack.isEmpty()
                    ? "" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            // An empty needle keeps every slot, empty ones included; otherwise a non-empty stack
            // matches on its normalized registry id, its presence in the localized id set, or its
            // normalized hover name.
            if (needle.isEmpty() || !stack.isEmpty()
                    && (EasyStorageUnitSearchText.normalize(itemId).contains(needle)
                    || localizedIds.contains(BuiltInRegistries.ITEM.getId(stack.getItem()))
                    || EasyStorageUnitSearchText.normalize(stack.getHoverName().getString()).contains(needle))) {
                matches.add(slot);
            }
        }
        data.set(1, matches.size());
        // The match count must be stored first, because getMaxScrollRow reads it when the
        // requested row is clamped.
        data.set(0, Math.clamp(requestedRow, 0, getMaxScrollRow()));
        Arrays.fill(mapping, -1);
        // With scroll row 1 and 40 matches, mapping[0..30] takes matches 9 to 39 and the rest
        // stays -1.
        for (int i = 0; i < VISIBLE_SLOTS && getScrollRow() * COLUMNS + i < matches.size(); i++)
            mapping[i] = matches.get(getScrollRow() * COLUMNS + i);
        updateUsage();
    }
    private void updateUsage() {
        // Counting walks the whole storage, so it runs only when the storage revision differs from
        // the last one counted.
        if (storage != null && countedRevision != storage.revision()) {
            int used = 0;
            for (int slot = 0; slot < EasyStorageUnitBlockEntity.CAPACITY; slot++)
                if (!storage.getItem(slot).isEmpty()) used++;
            data.set(2, used);
            countedRevision = storage.revision();
        }
    }
    @Override public void broadcastChanges() {
        // After a sort the same query is rebuilt from row 0 and the full state is resent, because
        // every mapped slot may now point at different items.
        if (storage != null && observedSortRevision != storage.sortRevision()) {
            resetQuickCraft();
            rebuild(activeQuery, activeLocalizedMatches, 0);
            broadcastFullState();
        } else {
            updateUsage();
            super.broadcastChanges();
        }
    }

    @Override public boolean clickMenuButton(Player player, int buttonId) {
        // Sorting is allowed only for the owner, not a spectator, with an empty cursor and no
        // search still being collected.
        if (buttonId == SORT_BUTTON && storage != null && player == owner
                && !player.isSpectator() && stillValid(player)
                && getCarried().isEmpty() && pendingRequest == -1) {
            storage.sortByItemType();
            return true;
        }
        return false;
    }

    @Override public boolean stillValid(Player player) { return storage == null || storage.stillValid(player); }
    @Override public void slotsChanged(Container container) {
        // Only crafting-grid changes on the server side produce a result.
        if (container != craftSlots || !(owner instanceof ServerPlayer player) || !(owner.level() instanceof ServerLevel level)) return;
        ItemStack result = ItemStack.EMPTY;
        CraftingInput input = craftSlots.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipe = level.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, level);
        // The result stays empty unless a recipe exists, the result container accepts it for this
        // player, and the crafted item is enabled in this world.
        if (recipe.isPresent() && resultSlots.setRecipeUsed(player, recipe.get())) {
            ItemStack crafted = recipe.get().value().assemble(input);
            if (crafted.isItemEnabled(level.enabledFeatures())) result = crafted;
        }
        resultSlots.setItem(0, result);
        // Recording the remote slot before sending the packet keeps the next broadcastChanges from
        // sending the same result again.
        setRemoteSlot(RESULT_SLOT, result);
        player.connection.send(new ClientboundContainerSetSlotPacket(containerId, incrementStateId(), RESULT_SLOT, result));
    }
    /**
     * On the server, closing the menu hands the grid contents back to the player and empties the
     * result.
     */
    @Override public void removed(Player player) { super.removed(player); if (player.level() instanceof ServerLevel) { clearContainer(player, craftSlots); resultSlots.clearContent(); } }
    /**
     * Double-click collection never takes from the crafting result.
     */
    @Override public boolean canTakeItemForPickAll(ItemStack carried, Slot target) { return target.container != resultSlots && super.canTakeItemForPickAll(carried, target); }

    /**
     * Shift-click routing: the result goes into the player inventory starting from its end, player
     * slots go into storage, and visible storage or grid slots go into the player inventory.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        if (index == RESULT_SLOT) {
            stack.getItem().onCraftedBy(stack, player);
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) return ItemStack.EMPTY;
            slot.onQuickCraft(stack, original);
        } else if (index >= PLAYER_START && (index < CRAFT_START || index >= CRAFT_END)) {
            if (storage == null) return ItemStack.EMPTY; insertIntoStorage(stack);
        } else if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, false)) return ItemStack.EMPTY;
        // Returning empty when nothing moved stops the caller from repeating the shift-click.
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, stack);
        // Whatever part of a crafted stack did not fit is dropped at the player.
        if (index == RESULT_SLOT) player.drop(stack, false, Prediction.PREDICTED);
        return original;
    }

    /**
     * The first pass tops up identical stacks and the second fills empty slots; with a limit of
     * 64, moving 70 items onto one slot holding 60 adds 4 there, then places 64 and then 2 in the
     * first two empty slots.
     */
    private void insertIntoStorage(ItemStack stack) {
        if (storage == null) return;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int i = 0; i < EasyStorageUnitBlockEntity.CAPACITY && !stack.isEmpty(); i++) {
                ItemStack existing = storage.getItem(i);
                if (pass == 0 && !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                    // The space is bounded by both the item's own stack limit and the storage's
                    // limit for that item.
                    int moved = Math.min(stack.getCount(), Math.min(existing.getMaxStackSize(), storage.getMaxStackSize(existing)) - existing.getCount());
                    if (moved > 0) { existing.grow(moved); stack.shrink(moved); storage.setChanged(); }
                } else if (pass == 1 && existing.isEmpty()) storage.setItem(i, stack.split(Math.min(stack.getCount(), storage.getMaxStackSize(stack))));
            }
    }
}
