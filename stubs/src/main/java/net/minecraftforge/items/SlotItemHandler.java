// Stand-in for Forge's SlotItemHandler: a menu slot backed by an item handler.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int handlerSlot;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        // Forge passes an empty inventory as the container here, not null.
        super(null, index, x, y);
        this.itemHandler = itemHandler;
        this.handlerSlot = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(handlerSlot, stack); }

    @Override
    public ItemStack m_7993_() { return itemHandler.getStackInSlot(handlerSlot); }

    @Override
    public void m_5852_(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(handlerSlot, stack); }

    @Override
    public void m_6654_() { }

    @Override
    public int m_6641_() { return itemHandler.getSlotLimit(handlerSlot); }
}
