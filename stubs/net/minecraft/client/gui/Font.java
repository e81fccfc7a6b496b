// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
}
