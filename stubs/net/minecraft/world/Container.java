// Stand-in for Minecraft's Container: numbered slots of items.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

    default int getMaxStackSize() { return 64; }

    boolean isEmpty();
}
