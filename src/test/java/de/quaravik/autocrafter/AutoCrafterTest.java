/*
 * Checks the auto-crafter block entity: a craft every ten ticks, the item handler on each face,
 * saving and loading, refusing crafts that cannot finish, and where remainders go. Slots 0 to 8
 * are the template, 9 to 35 storage and 36 the output; template() fills slots 1 and 4, one above
 * the other, which is the shape of both 1-by-2 recipes the constructor adds to the test server.
 */
package de.quaravik.autocrafter;

import static de.quaravik.autocrafter.TestWorld.MILK;
import static de.quaravik.autocrafter.TestWorld.PLANK;
import static de.quaravik.autocrafter.TestWorld.STICK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import de.quaravik.autocrafter.blockentity.AutoCrafterBlockEntity;
import de.quaravik.autocrafter.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

class AutoCrafterTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final TestWorld world = new TestWorld();
    private final AutoCrafterBlockEntity crafter = world.place(ModItems.AUTO_CRAFTER, POS);
    private final ItemStackHandler inventory = crafter.getInventory();

    AutoCrafterTest() {
        // Two planks above each other make four sticks; milk over a plank makes a plank and leaves a bucket.
        world.server.recipes.recipes.add(new ShapedRecipe(1, 2, Arrays.asList(PLANK, PLANK), new ItemStack(STICK, 4)));
        world.server.recipes.recipes.add(new ShapedRecipe(1, 2, Arrays.asList(MILK, PLANK), new ItemStack(PLANK)));
    }

    private void template(ItemStack top, ItemStack below) {
        inventory.setStackInSlot(1, top);
        inventory.setStackInSlot(4, below);
    }

    /**
     * Fails with AssertionError when the face has no handler; passing null asks for the handler
     * without a face.
     */
    private IItemHandler side(Direction side) {
        return crafter.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElseThrow(AssertionError::new);
    }

    @Test
    void placedCrafterFacesThePlayerAndCraftsEveryTenTicks() {
        // Placed by the test player it faces SOUTH, so its back, where ingredients go in, is
        // NORTH.
        assertEquals(Direction.SOUTH, crafter.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_));
        template(new ItemStack(PLANK), new ItemStack(PLANK));
        inventory.setStackInSlot(9, new ItemStack(PLANK, 3));

        // No output after 9 ticks; the tenth crafts: 4 sticks reach the output and each template
        // slot takes one plank, leaving 3 − 2 = 1.
        world.tick(9);
        assertTrue(inventory.getStackInSlot(36).m_41619_());
        world.tick(1);
        assertEquals(4, inventory.getStackInSlot(36).m_41613_());
        assertEquals(1, inventory.getStackInSlot(9).m_41613_());
        // Data 0 is 10 right after a craft and back to 0 after ten idle ticks; data 1 counts
        // crafts. Each craft adds three particles and one sound.
        assertEquals(10, crafter.getData().m_6413_(0));
        assertEquals(1, crafter.getData().m_6413_(1));
        assertEquals(3, world.level.particles.size());
        assertEquals(1, world.level.sounds.size());

        // One plank is left, and the two template slots need one each.
        world.tick(10);
        assertEquals(4, inventory.getStackInSlot(36).m_41613_());
        assertEquals(1, inventory.getStackInSlot(9).m_41613_());
        assertEquals(0, crafter.getData().m_6413_(0));
    }

    @Test
    void inputAtTheBackOutputAtFrontAndSidesNoneAtTopAndBottom() {
        inventory.setStackInSlot(36, new ItemStack(STICK, 5));
        IItemHandler back = side(Direction.NORTH);
        // Index 0 of the back handler is storage slot 9, so the 2 planks land there; extracting
        // from the back yields nothing, and the faceless handler also accepts an insert.
        assertTrue(back.insertItem(0, new ItemStack(PLANK, 2), false).m_41619_());
        assertEquals(2, inventory.getStackInSlot(9).m_41613_());
        assertTrue(back.extractItem(0, 1, false).m_41619_());
        assertTrue(side(null).insertItem(1, new ItemStack(PLANK), false).m_41619_());

        for (Direction face : new Direction[] {Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            // Front and both sides each hand out one stick from the output and return an inserted
            // stick whole, so 5 − 3 = 2 sticks remain; top and bottom expose no handler.
            assertEquals(1, side(face).extractItem(0, 1, false).m_41613_());
            assertEquals(1, side(face).insertItem(0, new ItemStack(STICK), false).m_41613_());
        }
        assertEquals(2, inventory.getStackInSlot(36).m_41613_());
        assertFalse(crafter.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent());
        assertFalse(crafter.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).isPresent());

        // A LazyOptional taken earlier stops being present once the block is removed, so a holder
        // must check isPresent again before each use.
        LazyOptional<IItemHandler> input = crafter.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH);
        world.level.m_7471_(POS, false);
        assertFalse(input.isPresent());
    }

    @Test
    void inventorySurvivesSaveAndLoad() {
        template(new ItemStack(PLANK), ItemStack.f_41583_);
        inventory.setStackInSlot(20, new ItemStack(STICK, 17));
        inventory.setStackInSlot(36, new ItemStack(PLANK, 3));

        AutoCrafterBlockEntity loaded = new AutoCrafterBlockEntity(POS, crafter.m_58900_());
        // A new block entity loaded from the saved tag must match in every slot; stacks are
        // compared by toString, which shows count and item.
        loaded.m_142466_(crafter.m_187480_());
        for (int slot = 0; slot < AutoCrafterBlockEntity.SLOT_COUNT; slot++) {
            assertEquals(inventory.getStackInSlot(slot).toString(), loaded.getInventory().getStackInSlot(slot).toString());
        }
    }

    @Test
    void nothingIsTakenWhenNoRecipeMatchesOrTheOutputCannotTakeTheResult() {
        // Three rounds that must not craft: plank over stick matches no recipe, one plank in the
        // output cannot stack with sticks, and 61 sticks plus 4 would pass 64. Storage keeps all 8
        // planks and the craft count stays 0.
        inventory.setStackInSlot(9, new ItemStack(PLANK, 8));
        template(new ItemStack(PLANK), new ItemStack(STICK));
        world.tick(10);
        template(new ItemStack(PLANK), new ItemStack(PLANK));
        inventory.setStackInSlot(36, new ItemStack(PLANK));
        world.tick(10);
        inventory.setStackInSlot(36, new ItemStack(STICK, 61));
        world.tick(10);
        assertEquals(8, inventory.getStackInSlot(9).m_41613_());
        assertEquals(0, crafter.getData().m_6413_(1));

        // 60 + 4 = 64 fits exactly, so this round crafts.
        inventory.setStackInSlot(36, new ItemStack(STICK, 60));
        world.tick(10);
        assertEquals(64, inventory.getStackInSlot(36).m_41613_());
    }

    @Test
    void remaindersGoToStorageOrDropAboveWhenStorageIsFull() {
        template(new ItemStack(MILK), new ItemStack(PLANK));
        inventory.setStackInSlot(9, new ItemStack(MILK));
        inventory.setStackInSlot(10, new ItemStack(PLANK));
        world.tick(10);
        // The bucket left by the milk takes its place in storage slot 9.
        assertEquals("1 test:bucket", inventory.getStackInSlot(9).toString());

        inventory.setStackInSlot(9, new ItemStack(MILK, 2));
        // After this craft slot 9 still holds one milk and every other storage slot holds planks,
        // so the bucket finds no room in storage.
        for (int slot = 10; slot < 36; slot++) inventory.setStackInSlot(slot, new ItemStack(PLANK, 64));
        world.tick(10);
        ItemEntity dropped = (ItemEntity) world.level.entities.get(0);
        assertEquals("1 test:bucket", dropped.stack.toString());
        // The bucket drops one block above the crafter at y 64.
        assertEquals(65.0, dropped.y);
    }
}
