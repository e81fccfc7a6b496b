// Stand-in for Minecraft's Identifier: a namespaced name such as "dalrebex:diagnostics".
package net.minecraft.resources;

public final class Identifier {
    private final String id;

    private Identifier(String id) { this.id = id; }

    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace + ":" + path); }

    /**
     * Accepts any text, unlike Minecraft, which throws on invalid characters.
     */
    public static Identifier parse(String id) { return new Identifier(id.contains(":") ? id : "minecraft:" + id); }

    @Override
    public String toString() { return id; }

    @Override
    public boolean equals(Object o) { return o instanceof Identifier other && other.id.equals(id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}
