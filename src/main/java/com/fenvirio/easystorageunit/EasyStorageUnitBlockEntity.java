/*
 * Block entity holding 5,000 item slots. Saving writes only the occupied slots, each with its
 * index, under "StorageItems"; loading starts from an all-empty list and places each saved stack
 * back at its index. The counter revision goes up on every setChanged and on every load, while
 * sortRevision goes up only in sortByItemType, so callers can tell content changes apart from
 * re-sorts. Sorting gathers the non-empty stacks, orders them by category and then by registry id,
 * merges identical stacks up to their stack limit, and packs the result into the slots from 0
 * upward.
 */
package com.fenvirio.easystorageunit;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.Tags;

public class EasyStorageUnitBlockEntity extends BaseContainerBlockEntity {
    /**
     * Fixed slot count; the stored-slot codec also range-checks saved indices against it.
     */
    public static final int CAPACITY = 5_000;

    /**
     * Entries are never null; an empty slot holds ItemStack.EMPTY.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(CAPACITY, ItemStack.EMPTY);
    /**
     * This counter is not saved, so it restarts at 0 for each new instance.
     */
    private long revision;
    private long sortRevision;

    public EasyStorageUnitBlockEntity(BlockPos pos, BlockState blockState) {
        super(EasyStorageUnit.EASY_STORAGE_UNIT_ENTITY.get(), pos, blockState);
    }

    public long sortRevision() {
        return sortRevision;
    }

    public long revision() {
        return revision;
    }

    /**
     * Sorting reaches this method too, so one sort raises revision as well as sortRevision.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        revision++;
    }

    @Override
    public int getContainerSize() {
        return CAPACITY;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        // Rejecting any other size keeps every index from 0 to CAPACITY - 1 valid for the other
        // methods.
        if (items.size() != CAPACITY) {
            throw new IllegalArgumentException("Expected " + CAPACITY + " slots");
        }
        this.items = items;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.easystorageunit.easy_storage_unit");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new EasyStorageUnitMenu(containerId, inventory, this);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Only occupied slots are written. For example, a lone stack in slot 4999 produces a
        // single entry, not 5,000.
        ValueOutput.TypedOutputList<EasyStorageUnitStoredSlot> saved =
                output.list("StorageItems", EasyStorageUnitStoredSlot.CODEC);
        for (int i = 0; i < CAPACITY; i++) {
            if (!items.get(i).isEmpty()) {
                saved.add(new EasyStorageUnitStoredSlot(i, items.get(i)));
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Starting from a fresh empty list means slots missing from the saved data end up empty
        // instead of keeping stale stacks.
        items = NonNullList.withSize(CAPACITY, ItemStack.EMPTY);
        for (EasyStorageUnitStoredSlot saved : input.listOrEmpty(
                "StorageItems",
                EasyStorageUnitStoredSlot.CODEC)) {
            items.set(saved.slot(), saved.stack());
        }
        revision++;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        // Carries the block entity's custom name into the components collected from it.
        components.set(DataComponents.CUSTOM_NAME, getCustomName());
    }

    /**
     * Rebuilds the whole slot list in sorted, merged form. The new stacks are copies, so the
     * original stacks are never grown.
     */
    public void sortByItemType() {
        List<ItemStack> occupied = new ArrayList<>();
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                occupied.add(stack);
            }
        }
        // List.sort is stable, so stacks with equal keys keep their slot order. Within food, for
        // instance, "minecraft:apple" comes before "minecraft:bread".
        occupied.sort(Comparator.comparingInt(EasyStorageUnitBlockEntity::itemCategory)
                .thenComparing(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));

        // Insertion order keeps the groups in sorted order. The key combines the item and its full
        // component map, so stacks whose components differ are never merged.
        LinkedHashMap<EasyStorageUnitStackKey, List<ItemStack>> grouped = new LinkedHashMap<>();
        for (ItemStack original : occupied) {
            EasyStorageUnitStackKey key = new EasyStorageUnitStackKey(original.getItem(), original.getComponents());
            List<ItemStack> group = grouped.computeIfAbsent(key, ignored -> new ArrayList<>());
            int remaining = original.getCount();
            int limit = getMaxStackSize(original);
            // First fill up the group's last stack. With a limit of 64, a last stack of 40 and an
            // incoming 50: moved = 24, the last stack becomes 64 and 26 remain. The max(0, …)
            // keeps moved from going negative when the last stack is already over the limit.
            if (!group.isEmpty()) {
                ItemStack last = group.getLast();
                int moved = Math.min(remaining, Math.max(0, limit - last.getCount()));
                last.grow(moved);
                remaining -= moved;
            }
            // Whatever remains is split into new stacks of at most the limit: 150 with a limit of
            // 64 becomes 64, 64 and 22.
            while (remaining > 0) {
                int moved = Math.min(remaining, limit);
                group.add(original.copyWithCount(moved));
                remaining -= moved;
            }
        }

        NonNullList<ItemStack> sorted = NonNullList.withSize(CAPACITY, ItemStack.EMPTY);
        int index = 0;
        for (List<ItemStack> group : grouped.values()) {
            for (ItemStack stack : group) {
                // The exception is thrown before items is replaced, so the existing inventory
                // stays as it was.
                if (index >= CAPACITY) {
                    throw new IllegalStateException("Sorted inventory exceeds capacity");
                }
                sorted.set(index++, stack);
            }
        }
        // Order matters: swap in the new list, raise sortRevision, then call setChanged, which
        // marks the entity dirty and raises revision.
        items = sorted;
        sortRevision++;
        setChanged();
    }

    // Sort group: blocks, tools, armor, weapons, food, materials, everything else.
    private static int itemCategory(ItemStack stack) {
        // Checks run in a fixed order. Any BlockItem is 0. The weapon tags and components are
        // tested before the tool check, so a stack tagged as a sword that also has a TOOL
        // component gets 3, not 1.
        if (stack.getItem() instanceof BlockItem) {
            return 0;
        }
        if (stack.is(ItemTags.SWORDS)
                || stack.is(Tags.Items.MELEE_WEAPON_TOOLS)
                || stack.is(Tags.Items.RANGED_WEAPON_TOOLS)
                || stack.has(DataComponents.BLOCKS_ATTACKS)
                || stack.has(DataComponents.PIERCING_WEAPON)
                || stack.has(DataComponents.KINETIC_WEAPON)) {
            return 3;
        }
        if (stack.has(DataComponents.TOOL) || stack.is(Tags.Items.TOOLS)) {
            return 1;
        }
        if (stack.has(DataComponents.EQUIPPABLE) || stack.is(Tags.Items.ARMORS)) {
            return 2;
        }
        // Second weapon check, for stacks not caught above: the WEAPON component, bows and
        // crossbows.
        if (stack.has(DataComponents.WEAPON)
                || stack.getItem() instanceof BowItem
                || stack.getItem() instanceof CrossbowItem) {
            return 3;
        }
        if (stack.has(DataComponents.FOOD) || stack.is(Tags.Items.FOODS)) {
            return 4;
        }
        if (stack.is(Tags.Items.INGOTS) || stack.is(Tags.Items.GEMS) || stack.is(Tags.Items.DUSTS) || stack.is(ItemTags.METAL_NUGGETS)) {
            return 5;
        }
        return 6;
    }

    /**
     * Record equality compares the item and the component map, and LinkedHashMap grouping relies
     * on this.
     */
    private record EasyStorageUnitStackKey(Item item, DataComponentMap components) {
    }

    private record EasyStorageUnitStoredSlot(int slot, ItemStack stack) {
        /**
         * Decoding rejects a slot outside 0 to CAPACITY - 1, so loadAdditional's set call cannot
         * receive an index outside the list.
         */
        private static final Codec<EasyStorageUnitStoredSlot> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(0, CAPACITY - 1).fieldOf("slot").forGetter(EasyStorageUnitStoredSlot::slot),
                ItemStack.CODEC.fieldOf("stack").forGetter(EasyStorageUnitStoredSlot::stack))
                .apply(instance, EasyStorageUnitStoredSlot::new));
    }
}
