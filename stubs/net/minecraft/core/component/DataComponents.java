// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.network.chat.*;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>();
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
    /**
     * Boolean here; the game's components hold records such as Tool or FoodProperties.
     */
    public static final DataComponentType<Boolean> TOOL = new DataComponentType<>(), EQUIPPABLE = new DataComponentType<>(),
            FOOD = new DataComponentType<>(), WEAPON = new DataComponentType<>(), BLOCKS_ATTACKS = new DataComponentType<>(),
            PIERCING_WEAPON = new DataComponentType<>(), KINETIC_WEAPON = new DataComponentType<>();
}
