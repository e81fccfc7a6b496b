// Stand-in for Minecraft's ItemStack: a count of one item.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public int getCount() { return count; }

    public int getMaxStackSize() { return item.maxStackSize; }

    /**
     * Ignores components here, unlike Minecraft, which also compares them.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item; }
}
