/*
 * Builds the auto crafter's slot layout and moves items between the machine and the player. Menu
 * indices 0-8 are single-item template slots, 9-35 are storage and 36 is an output slot that
 * refuses inserts; all three groups are backed by the block entity's item handler at the same
 * numbers. Indices 37-63 hold the player's main inventory and 64-72 the hotbar. Two values read
 * from the block entity's data object back the getters.
 */
package de.quaravik.autocrafter.menu;

import de.quaravik.autocrafter.blockentity.AutoCrafterBlockEntity;
import de.quaravik.autocrafter.registry.ModBlocks;
import de.quaravik.autocrafter.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class AutoCrafterMenu extends AbstractContainerMenu {
    /**
     * Nine template, 27 storage and one output slot make 37, which is also the index of the first
     * player slot.
     */
    private static final int MACHINE_SLOT_COUNT = AutoCrafterBlockEntity.SLOT_COUNT;

    private final AutoCrafterBlockEntity blockEntity;

    /**
     * Client-side constructor: it reads a block position from the buffer and casts the block
     * entity found there, so the opening side must write that position into the buffer.
     */
    public AutoCrafterMenu(int id, Inventory playerInventory, FriendlyByteBuf data) {
        this(id, playerInventory, (AutoCrafterBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    public AutoCrafterMenu(int id, Inventory playerInventory, AutoCrafterBlockEntity blockEntity) {
        super(ModMenus.AUTO_CRAFTER.get(), id);
        this.blockEntity = blockEntity;
        this.m_38884_(blockEntity.getData());

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int slot = row * 3 + col;
                this.m_38897_(new TemplateSlot(blockEntity, slot, 8 + col * 18, 24 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int slot = AutoCrafterBlockEntity.STORAGE_START + row * 9 + col;
                this.m_38897_(new SlotItemHandler(blockEntity.getInventory(), slot, 8 + col * 18, 96 + row * 18));
            }
        }

        this.m_38897_(new OutputSlot(blockEntity, AutoCrafterBlockEntity.OUTPUT_SLOT, 116, 42));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9-35 are the main rows; indices 0-8 form the hotbar,
                // added below.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 166 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 224));
        }
    }

    public int getCraftFlashTicks() {
        return this.blockEntity.getData().m_6413_(0);
    }

    public int getTotalCrafts() {
        return this.blockEntity.getData().m_6413_(1);
    }

    /**
     * A stack at index below 37 goes to player slots 37 to the end, filled from the end so the
     * hotbar comes first. Player stacks go only into storage 9-35, never into a template or output
     * slot. If nothing moved, the empty stack is returned; otherwise the source slot is cleared or
     * updated and the pre-move copy is returned.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < MACHINE_SLOT_COUNT) {
            if (!this.m_38903_(stack, MACHINE_SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, AutoCrafterBlockEntity.STORAGE_START, AutoCrafterBlockEntity.STORAGE_END, false)) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        return AbstractContainerMenu.m_38889_(ContainerLevelAccess.m_39289_(this.blockEntity.m_58904_(), this.blockEntity.m_58899_()), player, ModBlocks.AUTO_CRAFTER.get());
    }

    private static final class TemplateSlot extends SlotItemHandler {
        private TemplateSlot(AutoCrafterBlockEntity blockEntity, int slot, int x, int y) {
            super(blockEntity.getInventory(), slot, x, y);
        }

        /**
         * Each template slot holds at most one item.
         */
        @Override
        public int m_6641_() {
            return 1;
        }
    }

    private static final class OutputSlot extends SlotItemHandler {
        private OutputSlot(AutoCrafterBlockEntity blockEntity, int slot, int x, int y) {
            super(blockEntity.getInventory(), slot, x, y);
        }

        /**
         * Refuses every stack, so slot 36 can never be filled by placing items into it.
         */
        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
