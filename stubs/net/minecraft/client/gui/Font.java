// Stand-in for the Minecraft class of that name: 6 px a code point.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
