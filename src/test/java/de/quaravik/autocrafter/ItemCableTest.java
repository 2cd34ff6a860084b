/*
 * Checks item cables in a test world where chests sit at y 64, world.tick runs the block entities
 * and count() reads only a chest's first slot. The three tests cover the pace of transfer, a
 * crafter fed at its back and emptied at its front, and which neighbours a cable network takes
 * from and gives to.
 */
package de.quaravik.autocrafter;

import static de.quaravik.autocrafter.TestWorld.PLANK;
import static de.quaravik.autocrafter.TestWorld.STICK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import de.quaravik.autocrafter.blockentity.AutoCrafterBlockEntity;
import de.quaravik.autocrafter.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

class ItemCableTest {
    private final TestWorld world = new TestWorld();

    /** A chest at (x, 64, z) holding the stacks from its first slot on. */
    private ChestBlockEntity chest(int x, int z, ItemStack... stacks) {
        BlockPos pos = new BlockPos(x, 64, z);
        world.level.m_7731_(pos, Blocks.CHEST.m_49966_(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) world.level.m_7702_(pos);
        for (int slot = 0; slot < stacks.length; slot++) chest.items.setStackInSlot(slot, stacks[slot]);
        return chest;
    }

    private void cable(int x, int y, int z) {
        world.place(ModItems.ITEM_CABLE, new BlockPos(x, y, z));
    }

    /** Placed by a player looking north, a crafter faces south: its back is north. */
    private AutoCrafterBlockEntity crafter(int x, int y, int z) {
        return world.place(ModItems.AUTO_CRAFTER, new BlockPos(x, y, z));
    }

    private static int count(ChestBlockEntity chest) {
        return chest.items.getStackInSlot(0).m_41613_();
    }

    @Test
    void aLineOfCablesMovesOneItemEveryFiveTicksBetweenChests() {
        // Three cables join the two chests into one network; the first tick moves one stick and
        // shows one item particle at each cable's centre, x + 0.5. Nothing more moves until the
        // sixth tick, so one item passes per five ticks.
        ChestBlockEntity from = chest(0, 0, new ItemStack(STICK, 3));
        for (int x = 1; x <= 3; x++) cable(x, 64, 0);
        ChestBlockEntity to = chest(4, 0);
        world.tick(1);
        assertEquals(1, count(to));
        assertEquals(List.of(1.5, 2.5, 3.5), world.level.particles.stream().map(p -> p.x()).toList());
        assertInstanceOf(ItemParticleOption.class, world.level.particles.get(0).options());
        world.tick(4);
        assertEquals(1, count(to));
        world.tick(1);
        assertEquals(2, count(to));
        assertEquals(1, count(from));
    }

    @Test
    void chestsFeedACrafterAndItsOutputReachesAChest() {
        // The crafter at z 10 faces south: the cable at z 9 carries a stick from the chest at z 8
        // into its back, storage slot 9, and the cable at z 11 takes a plank from its front, 5 to
        // 4, into the chest at z 12.
        AutoCrafterBlockEntity crafter = crafter(0, 64, 10);
        crafter.getInventory().setStackInSlot(36, new ItemStack(PLANK, 5));
        chest(0, 8, new ItemStack(STICK, 3));
        cable(0, 64, 9);
        cable(0, 64, 11);
        ChestBlockEntity output = chest(0, 12);
        world.tick(1);
        assertEquals("1 test:stick", crafter.getInventory().getStackInSlot(9).toString());
        assertEquals("1 test:plank", output.items.getStackInSlot(0).toString());
        assertEquals(4, crafter.getInventory().getStackInSlot(36).m_41613_());
    }

    @Test
    void crafterFacesComeFirstAndNothingMovesWithoutARoomyTarget() {
        // Row z 20: the only target is full, so nothing moves.
        ChestBlockEntity fullTarget = chest(2, 20);
        for (int slot = 0; slot < 27; slot++) fullTarget.items.setStackInSlot(slot, new ItemStack(PLANK, 64));
        ChestBlockEntity toFull = chest(0, 20, new ItemStack(STICK, 3));
        cable(1, 64, 20);
        // Row z 30: a cable with a single chest has no target.
        ChestBlockEntity alone = chest(0, 30, new ItemStack(STICK, 3));
        cable(1, 64, 30);
        // Row z 40: the crafter north of the cable faces it with its front, that face is served
        // first, and with nothing in the output no stick reaches the chest across.
        ChestBlockEntity besideFront = chest(0, 40, new ItemStack(STICK, 3));
        cable(1, 64, 40);
        ChestBlockEntity notReachedPastFront = chest(2, 40);
        crafter(1, 64, 39);
        // Row z 50: a crafter under the cable shows its top, which has no handler, so one stick
        // passes over to x 2.
        ChestBlockEntity overTop = chest(0, 50, new ItemStack(STICK, 3));
        cable(1, 64, 50);
        ChestBlockEntity reachedOverTop = chest(2, 50);
        crafter(1, 63, 50);
        // Row z 60: the crafter south of the cable shows its back, which takes the stick ahead of
        // the chest at x 2.
        chest(0, 60, new ItemStack(STICK, 3));
        cable(1, 64, 60);
        ChestBlockEntity notReachedPastBack = chest(2, 60);
        AutoCrafterBlockEntity fed = crafter(1, 64, 61);

        world.tick(1);
        assertEquals(List.of(3, 3, 3, 0, 2, 1, 0, 1), List.of(count(toFull), count(alone), count(besideFront), count(notReachedPastFront),
                count(overTop), count(reachedOverTop), count(notReachedPastBack), fed.getInventory().getStackInSlot(9).m_41613_()));
    }
}
