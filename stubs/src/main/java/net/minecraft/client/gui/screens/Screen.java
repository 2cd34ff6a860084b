// Stand-in for Minecraft's Screen
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected final Font f_96547_ = new Font();
    public int width;
    public int height;

    protected Screen(Component title) { f_96539_ = title; }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /**
     * One flat fill here; Minecraft draws a gradient over a world.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.fill(0, 0, width, height, 0xC0101010); }
}
