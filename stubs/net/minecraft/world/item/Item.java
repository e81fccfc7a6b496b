// Stand-in for Minecraft's Item: a kind of item, with how many stack together.
package net.minecraft.world.item;

public class Item {
    final int maxStackSize;

    public Item(int maxStackSize) { this.maxStackSize = maxStackSize; }
}
