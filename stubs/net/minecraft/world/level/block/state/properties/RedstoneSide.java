// Stand-in for Minecraft's RedstoneSide: how redstone wire connects toward one side.
package net.minecraft.world.level.block.state.properties;

public enum RedstoneSide {
    NONE,
    SIDE,
    UP
}
