/*
 * Crafts automatically from a 3×3 pattern: template slots hold the pattern, storage slots supply
 * ingredients, and one slot receives results. Every tenth call of tick, where f_46443_ is false,
 * tryCraft builds a grid from the templates and looks up a crafting recipe. It then checks that
 * the output slot fits the result and that storage holds one item per template, removes those
 * items, stores recipe remainders (dropping any overflow) and adds the result. The craft flash and
 * craft counters reach the menu through a two-value ContainerData. Automation gets an insert-only
 * view of storage and an extract-only view of the output, chosen by side relative to the block's
 * facing.
 */
package de.quaravik.autocrafter.blockentity;

import de.quaravik.autocrafter.menu.AutoCrafterMenu;
import de.quaravik.autocrafter.registry.ModBlockEntities;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutoCrafterBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot layout: templates 0 to 8, storage 9 to 35, output 36. Each END constant is exclusive,
     * and SLOT_COUNT covers all 37 slots.
     */
    public static final int TEMPLATE_START = 0;
    public static final int TEMPLATE_END = 9;
    public static final int STORAGE_START = 9;
    public static final int STORAGE_END = 36;
    public static final int OUTPUT_SLOT = 36;
    public static final int SLOT_COUNT = 37;

    /**
     * Counts calls of tick; when it reaches 10 a craft is attempted and the counter resets.
     */
    private int tickCounter = 0;
    /**
     * Set to 10 after each craft and lowered by one per tick down to 0; exposed as data index 0.
     */
    private int craftFlashTicks = 0;
    /**
     * Kept below Short.MAX_VALUE by a modulo on each craft, so 32766 plus one wraps to 0; exposed
     * as data index 1.
     */
    private int totalCrafts = 0;
    /**
     * Index 0 maps to craftFlashTicks and index 1 to totalCrafts; any other index reads 0 and
     * ignores writes.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> craftFlashTicks;
                case 1 -> totalCrafts;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> craftFlashTicks = value;
                case 1 -> totalCrafts = value;
                default -> {
                }
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    /**
     * The output slot fails isItemValid, so inserts are refused there, while tryCraft fills it
     * through setStackInSlot. Template slots hold at most one item, and every change marks the
     * entity through m_6596_.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return slot != OUTPUT_SLOT;
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot >= TEMPLATE_START && slot < TEMPLATE_END ? 1 : super.getSlotLimit(slot);
        }

        @Override
        protected void onContentsChanged(int slot) {
            AutoCrafterBlockEntity.this.m_6596_();
        }
    };

    /**
     * Capability views over the same inventory, each limited to one region and one direction of
     * transfer.
     */
    private final IItemHandler inputHandler = new InputOnlyHandler();
    private final IItemHandler outputHandler = new OutputOnlyHandler();

    /**
     * Not final, because reviveCaps must replace them after invalidateCaps has invalidated the old
     * ones.
     */
    private LazyOptional<IItemHandler> inputCap = LazyOptional.of(() -> inputHandler);
    private LazyOptional<IItemHandler> outputCap = LazyOptional.of(() -> outputHandler);

    public AutoCrafterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AUTO_CRAFTER.get(), pos, state);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * The flash counter drops on every call, but crafting is throttled: calls 1 to 9 only count,
     * and call 10 resets the counter and tries a craft.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, AutoCrafterBlockEntity be) {
        if (level.f_46443_) {
            return;
        }

        if (be.craftFlashTicks > 0) {
            be.craftFlashTicks--;
        }

        be.tickCounter++;
        if (be.tickCounter < 10) {
            return;
        }
        be.tickCounter = 0;

        be.tryCraft();
    }

    private void tryCraft() {
        if (f_58857_ == null) {
            return;
        }

        // The grid holds count-one copies of the templates, so recipe matching never depends on
        // how many items sit in a template slot.
        CraftingContainer grid = createGrid();
        Optional<CraftingRecipe> recipeOptional = f_58857_.m_7465_().m_44015_(RecipeType.f_44107_, grid, f_58857_);
        if (recipeOptional.isEmpty()) {
            return;
        }

        CraftingRecipe recipe = recipeOptional.get();
        // The result is checked for emptiness and output space before any storage is touched, so a
        // full output slot leaves the ingredients untouched.
        ItemStack result = recipe.m_5874_(grid, f_58857_.m_9598_());
        if (result.m_41619_() || !canAcceptOutput(result)) {
            return;
        }

        // Each non-empty template needs one matching item in storage; the templates themselves are
        // never consumed.
        if (!hasAllTemplateIngredients()) {
            return;
        }

        // Removal scans storage in the same first-match order as the check, so every simulated
        // deduction has a real counterpart.
        consumeTemplateIngredients();

        // Remainders come from the grid of template copies. Each goes back into storage, and any
        // part that does not fit spawns as an item entity one block above the centre.
        NonNullList<ItemStack> remainders = recipe.m_7457_(grid);
        for (ItemStack remainder : remainders) {
            if (!remainder.m_41619_()) {
                ItemStack leftover = insertIntoStorage(remainder.m_41777_());
                if (!leftover.m_41619_()) {
                    ItemEntity entity = new ItemEntity(
                            f_58857_,
                            f_58858_.m_123341_() + 0.5,
                            f_58858_.m_123342_() + 1.0,
                            f_58858_.m_123343_() + 0.5,
                            leftover
                    );
                    f_58857_.m_7967_(entity);
                }
            }
        }

        // A non-empty output grows by the result's count and is set back, so the handler records
        // the change; canAcceptOutput has already checked that it fits.
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (output.m_41619_()) {
            inventory.setStackInSlot(OUTPUT_SLOT, result.m_41777_());
        } else {
            output.m_41769_(result.m_41613_());
            inventory.setStackInSlot(OUTPUT_SLOT, output);
        }

        craftFlashTicks = 10;
        totalCrafts = (totalCrafts + 1) % Short.MAX_VALUE;
        playCraftEffects();
        // Called again because changes to the counters do not pass through onContentsChanged.
        m_6596_();
    }

    /**
     * Runs only on a ServerLevel. It sends bursts of 10, 6 and 3 particles from just above the top
     * centre and plays a sound at volume 0.55 and pitch 0.95, with no excluded player.
     */
    private void playCraftEffects() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        double x = f_58858_.m_123341_() + 0.5;
        double y = f_58858_.m_123342_() + 1.05;
        double z = f_58858_.m_123343_() + 0.5;

        serverLevel.m_8767_(ParticleTypes.f_123759_, x, y, z, 10, 0.26, 0.14, 0.26, 0.03);
        serverLevel.m_8767_(ParticleTypes.f_123762_, x, y + 0.08, z, 6, 0.18, 0.10, 0.18, 0.012);
        serverLevel.m_8767_(ParticleTypes.f_123744_, x, y + 0.05, z, 3, 0.10, 0.02, 0.10, 0.001);

        serverLevel.m_5594_(null, f_58858_, SoundEvents.f_11796_, SoundSource.BLOCKS, 0.55f, 0.95f);
    }

    private CraftingContainer createGrid() {
        // TransientCraftingContainer needs a menu, so a throwaway DummyMenu backs the grid. Grid
        // slot i takes template slot i.
        TransientCraftingContainer container = new TransientCraftingContainer(new DummyMenu(), 3, 3);
        for (int i = 0; i < 9; i++) {
            ItemStack template = inventory.getStackInSlot(TEMPLATE_START + i);
            if (!template.m_41619_()) {
                ItemStack one = template.m_41777_();
                one.m_41764_(1);
                container.m_6836_(i, one);
            }
        }
        return container;
    }

    /**
     * An empty output takes any result. Otherwise both stacks must pass ItemStack.m_150942_, and
     * the sum must stay within the smaller of the item's max stack and the slot limit: with a max
     * of 64, 60 plus 4 fits but 62 plus 4 does not.
     */
    private boolean canAcceptOutput(ItemStack result) {
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (output.m_41619_()) {
            return true;
        }
        if (!ItemStack.m_150942_(output, result)) {
            return false;
        }
        return output.m_41613_() + result.m_41613_() <= Math.min(output.m_41741_(), inventory.getSlotLimit(OUTPUT_SLOT));
    }

    private boolean hasAllTemplateIngredients() {
        // Works on copies of the 27 storage stacks, so the check changes nothing. Each template
        // takes one item from the first matching copy, so two identical templates with only one
        // matching item fail on the second template.
        ItemStack[] simulated = new ItemStack[STORAGE_END - STORAGE_START];
        for (int slot = STORAGE_START; slot < STORAGE_END; slot++) {
            simulated[slot - STORAGE_START] = inventory.getStackInSlot(slot).m_41777_();
        }

        for (int templateSlot = TEMPLATE_START; templateSlot < TEMPLATE_END; templateSlot++) {
            ItemStack needed = inventory.getStackInSlot(templateSlot);
            if (needed.m_41619_()) {
                continue;
            }

            boolean found = false;
            for (ItemStack candidate : simulated) {
                if (candidate.m_41619_()) {
                    continue;
                }
                if (ItemStack.m_150942_(candidate, needed)) {
                    candidate.m_41774_(1);
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Expects hasAllTemplateIngredients to have just passed. A template with no match is skipped,
     * and one item is extracted per template.
     */
    private void consumeTemplateIngredients() {
        for (int templateSlot = TEMPLATE_START; templateSlot < TEMPLATE_END; templateSlot++) {
            ItemStack needed = inventory.getStackInSlot(templateSlot);
            if (needed.m_41619_()) {
                continue;
            }

            for (int slot = STORAGE_START; slot < STORAGE_END; slot++) {
                ItemStack candidate = inventory.getStackInSlot(slot);
                if (candidate.m_41619_()) {
                    continue;
                }
                if (ItemStack.m_150942_(candidate, needed)) {
                    inventory.extractItem(slot, 1, false);
                    break;
                }
            }
        }
    }

    /**
     * Offers the stack to storage slots in order, passing on whatever each slot refuses. Returns
     * the part that fit nowhere, or an empty stack if everything was stored.
     */
    private ItemStack insertIntoStorage(ItemStack stack) {
        ItemStack remaining = stack;
        for (int slot = STORAGE_START; slot < STORAGE_END && !remaining.m_41619_(); slot++) {
            remaining = inventory.insertItem(slot, remaining, false);
        }
        return remaining;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the inventory is written, under the Inventory key; the counters are not saved.
        tag.m_128365_("Inventory", inventory.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Contents are replaced only when the Inventory key is present; otherwise the current
        // contents stay.
        if (tag.m_128441_("Inventory")) {
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.gamer688autocrafter.auto_crafter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        return new AutoCrafterMenu(id, playerInventory, this);
    }

    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // A null side gets the storage view, so inserts with no side reach the storage slots.
            if (side == null) {
                return inputCap.cast();
            }

            // Falls back to NORTH when the state has no f_54117_ property.
            Direction facing = m_58900_().m_61138_(HorizontalDirectionalBlock.f_54117_)
                    ? m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_)
                    : Direction.NORTH;

            // The side equal to facing.m_122424_() gets the input view. Facing itself,
            // facing.m_122427_() and facing.m_122428_() get the output view.
            if (side == facing.m_122424_()) {
                return inputCap.cast();
            }
            if (side == facing || side == facing.m_122427_() || side == facing.m_122428_()) {
                return outputCap.cast();
            }

            // Any remaining side, such as one not matched above, exposes no item handler.
            return LazyOptional.empty();
        }

        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating both views tells holders of the old optionals that the handlers are gone.
        inputCap.invalidate();
        outputCap.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // New optionals are needed because invalidated ones stay invalid.
        inputCap = LazyOptional.of(() -> inputHandler);
        outputCap = LazyOptional.of(() -> outputHandler);
    }

    /**
     * Maps local slots 0 to 26 onto storage slots 9 to 35, so automation can fill storage but
     * never reach templates or output. Extraction always returns an empty stack.
     */
    private final class InputOnlyHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return STORAGE_END - STORAGE_START;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(STORAGE_START + slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return inventory.insertItem(STORAGE_START + slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.f_41583_;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(STORAGE_START + slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return inventory.isItemValid(STORAGE_START + slot, stack);
        }
    }

    /**
     * A one-slot view of slot 36 that ignores the slot index. Inserts are refused by returning the
     * stack unchanged, and extraction goes straight to the output slot.
     */
    private final class OutputOnlyHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return 1;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(OUTPUT_SLOT);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return inventory.extractItem(OUTPUT_SLOT, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(OUTPUT_SLOT);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false;
        }
    }

    /**
     * A menu with null type and id -1 that exists only to construct the crafting grid. m_6875_
     * returns false and m_7648_ returns an empty stack.
     */
    private static final class DummyMenu extends AbstractContainerMenu {
        private DummyMenu() {
            super(null, -1);
        }

        @Override
        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public boolean m_6875_(Player player) {
            return false;
        }
    }
}
