// Stand-in for Minecraft's SimpleContainerData.
package net.minecraft.world.inventory;

public class SimpleContainerData {
    final int[] values;

    public SimpleContainerData(int count) { values = new int[count]; }

    public int get(int index) { return values[index]; }
    public void set(int index, int value) { values[index] = value; }
}
