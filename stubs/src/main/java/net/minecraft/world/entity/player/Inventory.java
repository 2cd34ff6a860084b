// Stand-in for Minecraft's Inventory: 36 slots, hotbar 0-8.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    /**
     * Only the 36 main slots; Minecraft's Inventory also holds four armor slots and one offhand
     * slot.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);

    public Inventory(Player player) { f_35978_ = player; }

    public int getContainerSize() { return items.size(); }

    public ItemStack getItem(int slot) { return items.get(slot); }

    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }

    /** Merges into stacks of the same item, then fills empty slots; false when not all of it fits. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack held = items.get(i);
            if (ItemStack.m_150942_(held, stack)) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) items.set(i, stack.split(stack.m_41741_()));
        }
        return stack.m_41619_();
    }
}
