// Stand-in for Minecraft's Container
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void m_6836_(int slot, ItemStack stack);

    /**
     * Empty default here; Minecraft declares it abstract.
     */
    default void setChanged() { }

    default int getMaxStackSize() { return 64; }
}
