/*
 * Draws the auto crafter's container screen: a fixed background image plus labels for the template
 * grid, the output slot, the storage area and the player inventory, laid over the slot positions
 * that AutoCrafterMenu defines. The constructor's numbers set the drawn region and two label
 * positions, which the draw methods read back.
 */
package de.quaravik.autocrafter.client;

import de.quaravik.autocrafter.menu.AutoCrafterMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AutoCrafterScreen extends AbstractContainerScreen<AutoCrafterMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("gamer688autocrafter", "textures/gui/auto_crafter.png");
    private static final int TEXT_COLOR = 4210752;

    /**
     * 176 and 256 are the region size passed to the background draw below, cut from the top-left
     * of a 256 by 256 texture. The last pair, 8 and 156, places the final label just above the
     * player rows, which the menu puts at y 166.
     */
    public AutoCrafterScreen(AutoCrafterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 256;
        this.f_97728_ = 8;
        this.f_97729_ = 8;
        this.f_97730_ = 8;
        this.f_97731_ = 156;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 256, 256);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TEXT_COLOR, false);
        // Each label sits a little above its slot group in the menu: template text at y 14 over
        // the grid at y 24, storage at y 86 over its first row at y 96, and output at y 28 over
        // the slot at y 42.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.gamer688autocrafter.template"), 8, 14, TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.gamer688autocrafter.output"), 112, 28, TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.gamer688autocrafter.storage"), 8, 86, TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT_COLOR, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters here: whatever the first call draws ends up beneath the slots and labels
        // painted by the superclass render, and the final call draws on top of them.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
