// Stand-in for NeoForge's Tags.
package net.neoforged.neoforge.common;

import net.minecraft.tags.*;
import net.minecraft.world.item.*;

public final class Tags {
    public static final class Items {
        public static final TagKey<Item> MELEE_WEAPON_TOOLS = new TagKey<>("c:tools/melee_weapon"), RANGED_WEAPON_TOOLS = new TagKey<>("c:tools/ranged_weapon"),
                TOOLS = new TagKey<>("c:tools"), ARMORS = new TagKey<>("c:armors"), FOODS = new TagKey<>("c:foods"), INGOTS = new TagKey<>("c:ingots"),
                GEMS = new TagKey<>("c:gems"), DUSTS = new TagKey<>("c:dusts");
    }
}
