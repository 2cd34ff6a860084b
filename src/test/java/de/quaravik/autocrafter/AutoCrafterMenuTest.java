/*
 * Checks the auto-crafter's menu and screen in a TestWorld holding one crafter at POS: opening by
 * use on both sides, data values reaching each side's menu, moving stacks with m_7648_, slot
 * limits, m_6875_ and what the screen draws. JUnit makes a new instance per test, so each test
 * starts with a fresh world and crafter, and open() is the shared first step.
 */
package de.quaravik.autocrafter;

import static de.quaravik.autocrafter.TestWorld.PLANK;
import static de.quaravik.autocrafter.TestWorld.STICK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import de.quaravik.autocrafter.blockentity.AutoCrafterBlockEntity;
import de.quaravik.autocrafter.client.AutoCrafterScreen;
import de.quaravik.autocrafter.menu.AutoCrafterMenu;
import de.quaravik.autocrafter.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class AutoCrafterMenuTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final TestWorld world = new TestWorld();
    private final AutoCrafterBlockEntity crafter = world.place(ModItems.AUTO_CRAFTER, POS);
    private final Minecraft client = world.server.client;

    /**
     * AutoCrafterBlock returns CONSUME on the server after opening the screen, so the cast holds
     * only if that opening replaced the player's containerMenu with the crafter's menu.
     */
    private AutoCrafterMenu open() {
        assertEquals(InteractionResult.CONSUME, world.player.use(POS, false));
        return (AutoCrafterMenu) world.player.containerMenu;
    }

    @Test
    void useOpensTheMenuOnBothSidesAndTheRegisteredScreen() {
        BlockState state = client.level.m_8055_(POS);
        // The client side returns SUCCESS before it reads the hit result, so passing null for it
        // is enough, and nothing is opened by this call.
        assertEquals(InteractionResult.SUCCESS, state.m_60734_().m_6227_(state, client.level, POS, client.player, InteractionHand.MAIN_HAND, null));
        AutoCrafterMenu menu = open();
        AutoCrafterMenu clientMenu = (AutoCrafterMenu) client.player.containerMenu;
        assertNotSame(menu, clientMenu);
        // 73 is the crafter's 37 slots (menu indices 0 to 36, the same numbers as the crafter's
        // slots) followed by the player's 36, the layout the index-based calls below rely on.
        assertEquals(73, clientMenu.f_38839_.size());

        // Each menu reads the data of its own side's block entity: index 1 set on the server shows
        // as getTotalCrafts, and index 0 set on the client's block entity shows as
        // getCraftFlashTicks.
        crafter.getData().m_8050_(1, 7);
        assertEquals(7, menu.getTotalCrafts());
        ((AutoCrafterBlockEntity) client.level.m_7702_(POS)).getData().m_8050_(0, 4);
        assertEquals(4, clientMenu.getCraftFlashTicks());
        assertSame(clientMenu, assertInstanceOf(AutoCrafterScreen.class, client.screen).getMenu());
    }

    @Test
    void shiftClickAndSlotRules() {
        AutoCrafterMenu menu = open();
        Inventory inventory = world.player.m_150109_();
        // Stacks leaving the crafter fill the player's slots from 8 backwards: the 5 sticks from
        // storage slot 9 land in slot 8 and empty the source.
        crafter.getInventory().setStackInSlot(9, new ItemStack(STICK, 5));
        menu.m_7648_(world.player, 9);
        assertEquals("5 test:stick", inventory.getItem(8).toString());
        assertTrue(crafter.getInventory().getStackInSlot(9).m_41619_());

        // Slot 8 now holds sticks, which planks cannot join, so the output's 2 planks go on to
        // slot 7.
        crafter.getInventory().setStackInSlot(36, new ItemStack(PLANK, 2));
        menu.m_7648_(world.player, 36);
        assertEquals("2 test:plank", inventory.getItem(7).toString());

        // Menu slot 37 is player slot 9; its planks go to storage slot 9, never to template slot 0
        // or output slot 36.
        inventory.m_6836_(9, new ItemStack(PLANK, 3));
        menu.m_7648_(world.player, 37);
        assertEquals("3 test:plank", crafter.getInventory().getStackInSlot(9).toString());
        assertTrue(crafter.getInventory().getStackInSlot(0).m_41619_());
        assertTrue(crafter.getInventory().getStackInSlot(36).m_41619_());

        assertFalse(menu.f_38839_.get(36).m_5857_(new ItemStack(PLANK)));
        // A template slot holds a single item: of 5 planks inserted, 4 come back.
        assertEquals(4, crafter.getInventory().insertItem(0, new ItemStack(PLANK, 5), false).m_41613_());

        // m_6875_ holds at the crafter's x and y, fails nine blocks off along x, and fails again
        // back at x = 0 once the block is removed.
        world.player.y = 64;
        assertTrue(menu.m_6875_(world.player));
        world.player.x = 9;
        assertFalse(menu.m_6875_(world.player));
        world.player.x = 0;
        world.level.m_7471_(POS, false);
        assertFalse(menu.m_6875_(world.player));
    }

    @Test
    void screenDrawsTheTextureAndTheLabels() {
        open();
        GuiGraphics graphics = new GuiGraphics(client.screen.width, client.screen.height);
        client.screen.m_88315_(graphics, 0, 0, 0);
        assertEquals(List.of("Auto Crafter", "Template", "Output", "Storage", "Inventory"), graphics.texts);
        // The 176 by 256 background is centred, so left and top are its corner; one checked pixel
        // lies just inside it and the other one pixel to its left.
        int left = (client.screen.width - 176) / 2, top = (client.screen.height - 256) / 2;
        assertEquals(0xFFC6C6C6, graphics.image.getRGB(left + 170, top + 250));
        assertEquals(0xC0101010, graphics.image.getRGB(left - 1, top + 250));
    }
}
