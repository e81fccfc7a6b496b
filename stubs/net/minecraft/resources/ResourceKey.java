// Stand-in for Minecraft's ResourceKey: the key of a registered thing, such as a dimension or a loot table.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final Identifier identifier;

    public ResourceKey(Identifier identifier) { this.identifier = identifier; }

    public Identifier identifier() { return identifier; }
}
