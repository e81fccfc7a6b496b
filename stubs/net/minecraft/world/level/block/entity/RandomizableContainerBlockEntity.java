// Stand-in for Minecraft's RandomizableContainerBlockEntity: a container whose loot table fills it when first opened; the chest's block entity.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items;
    private ResourceKey<?> lootTable;

    public RandomizableContainerBlockEntity(BlockPos pos, int size) {
        super(pos);
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() { return items.length; }

    /**
     * Unlike Minecraft, reading a slot never first fills the container from its loot table.
     */
    @Override
    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    @Override
    public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }

    public ResourceKey<?> getLootTable() { return lootTable; }

    public void setLootTable(ResourceKey<?> lootTable) { this.lootTable = lootTable; }
}
