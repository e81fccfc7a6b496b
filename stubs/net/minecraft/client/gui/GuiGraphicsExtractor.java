// Stand-in for Minecraft's GuiGraphicsExtractor: keeps the text drawn on the HUD, in order; nothing is rendered.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final int width;
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width) { this.width = width; }

    public int guiWidth() { return width; }

    public void fill(int x1, int y1, int x2, int y2, int argb) { }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) { text(font, text.getString(), x, y, argb, shadow); }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) { texts.add(text); }
}
