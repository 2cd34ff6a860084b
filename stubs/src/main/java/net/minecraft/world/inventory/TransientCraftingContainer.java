// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = NonNullList.withSize(width * height, ItemStack.f_41583_);
        this.width = width;
        this.height = height;
    }

    public int getContainerSize() { return items.size(); }

    public ItemStack getItem(int slot) { return items.get(slot); }

    /**
     * Does not notify the menu; Minecraft's setItem calls the menu's slotsChanged.
     */
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
