// Stand-in for Minecraft's KeyMapping: counts the clicks the host gives until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private int clicks;

    /**
     * This stub ignores every argument; Minecraft's KeyMapping keeps its name, key and category.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int code, Category category, int order) { }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public void click() { clicks++; }

    public static final class Category {
        private final Identifier id;

        private Category(Identifier id) { this.id = id; }

        public static Category register(Identifier id) { return new Category(id); }
    }
}
