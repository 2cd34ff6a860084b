// Stand-in for Minecraft's Font: GuiGraphics draws with java.awt's default font.
package net.minecraft.client.gui;

public class Font {
}
