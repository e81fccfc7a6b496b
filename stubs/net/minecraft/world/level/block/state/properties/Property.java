// Stand-in for Minecraft's Property: a typed block state property, known by identity.
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
}
