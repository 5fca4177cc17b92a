// Stand-in for Minecraft's CrossbowItem.
package net.minecraft.world.item;

import java.util.*;

public class CrossbowItem extends Item {
    public CrossbowItem() { super(1, null, Set.of()); }
}
