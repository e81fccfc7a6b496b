// Stand-in for Minecraft's Blocks: the blocks the mod and its host use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.piston.PistonBaseBlock;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block OBSIDIAN = new Block("obsidian");
    public static final Block LEVER = new LeverBlock();
    /**
     * A plain Block here, unlike Minecraft's ChestBlock.
     */
    public static final Block CHEST = new Block("chest");
    public static final Block REDSTONE_WIRE = new RedstoneWireBlock();
    public static final Block REPEATER = new RepeaterBlock();
    public static final Block COMPARATOR = new ComparatorBlock();
    public static final Block HOPPER = new HopperBlock();
    public static final Block PISTON = new PistonBaseBlock();

    private Blocks() { }
}
