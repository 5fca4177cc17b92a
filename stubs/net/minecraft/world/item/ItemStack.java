// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.google.gson.*;
import com.mojang.serialization.*;

import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.tags.*;
import net.minecraft.world.flag.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, DataComponentMap.builder().build());
    /**
     * Only the id, count and custom name are written and read here, as JSON, while Minecraft's
     * codec keeps every component and works with any DynamicOps format.
     */
    public static final Codec<ItemStack> CODEC = new Codec<>(stack -> {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        json.addProperty("count", stack.count);
        if (stack.has(DataComponents.CUSTOM_NAME)) json.addProperty("custom_name", stack.getHoverName().getString());
        return json;
    }, element -> {
        JsonObject json = element.getAsJsonObject();
        return BuiltInRegistries.ITEM.stream().filter(item -> BuiltInRegistries.ITEM.getKey(item).toString().equals(json.get("id").getAsString())).findFirst().map(item -> {
            ItemStack stack = new ItemStack(item, json.get("count").getAsInt());
            if (json.has("custom_name")) stack.set(DataComponents.CUSTOM_NAME, Component.literal(json.get("custom_name").getAsString()));
            return stack;
        });
    });

    private final Item item;
    private int count;
    private DataComponentMap components;

    private ItemStack(Item item, int count, DataComponentMap components) { this.item = item; this.count = count; this.components = components; }

    public ItemStack(Item item, int count) { this(item, count, item.components); }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }

    public ItemStack split(int amount) { ItemStack part = copyWithCount(Math.min(amount, count)); shrink(part.count); return part; }

    /**
     * No fallback is given here when the component is absent, while Minecraft uses 1.
     */
    public int getMaxStackSize() { return components.get(DataComponents.MAX_STACK_SIZE); }
    public DataComponentMap getComponents() { return components; }
    public boolean has(DataComponentType<?> type) { return components.has(type); }
    public <T> void set(DataComponentType<T> type, T value) { components = DataComponentMap.builder().addAll(components).set(type, value).build(); }
    public boolean is(TagKey<Item> tag) { return item.tags.contains(tag); }
    /**
     * Every item counts as enabled here.
     */
    public boolean isItemEnabled(FeatureFlags enabledFeatures) { return true; }
    public Component getHoverName() { return has(DataComponents.CUSTOM_NAME) ? components.get(DataComponents.CUSTOM_NAME) : item.getName(this); }
}
