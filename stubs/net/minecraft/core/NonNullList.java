// Stand-in for Minecraft's NonNullList.
package net.minecraft.core;

import java.util.*;

/**
 * Unlike Minecraft's, this list accepts null elements.
 */
public class NonNullList<E> extends ArrayList<E> {
    private NonNullList(int size, E value) { super(Collections.nCopies(size, value)); }

    public static <E> NonNullList<E> withSize(int size, E value) { return new NonNullList<>(size, value); }
}
