// Stand-in for Minecraft's Recipe
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess access);

    RecipeType<?> getType();

    /** Each item's crafting remainder, slot by slot. */
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> remainders = NonNullList.withSize(container.getContainerSize(), ItemStack.f_41583_);
        for (int slot = 0; slot < remainders.size(); slot++) {
            Item item = container.getItem(slot).getItem();
            if (item != null && item.getCraftingRemainder() != null) remainders.set(slot, new ItemStack(item.getCraftingRemainder()));
        }
        return remainders;
    }
}
