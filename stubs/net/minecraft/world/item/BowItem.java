// Stand-in for Minecraft's BowItem.
package net.minecraft.world.item;

import java.util.*;

public class BowItem extends Item {
    public BowItem() { super(1, null, Set.of()); }
}
