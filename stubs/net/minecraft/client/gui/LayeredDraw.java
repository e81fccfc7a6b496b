// Stand-in for Minecraft's LayeredDraw: the HUD layers, drawn in the order they were added.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class LayeredDraw {
    private final Map<Identifier, Layer> layers = new LinkedHashMap<>();

    public LayeredDraw add(Identifier id, Layer layer) {
        layers.put(id, layer);
        return this;
    }

    public void render(GuiGraphicsExtractor graphics, float delta) { layers.values().forEach(layer -> layer.render(graphics, delta)); }

    public interface Layer {
        void render(GuiGraphicsExtractor graphics, float delta);
    }
}
