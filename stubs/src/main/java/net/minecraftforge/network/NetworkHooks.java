// Stand-in for Forge's NetworkHooks: opens the menu on the server, then its menu and screen on the client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // Always window id 1 in this stub, while Forge uses the player's next container id and
        // opens the client side by packet.
        AbstractContainerMenu menu = provider.m_7208_(1, player.m_150109_(), player);
        player.containerMenu = menu;
        Minecraft client = player.serverLevel().m_7654_().client;
        client.player.containerMenu = menu.getType().create(1, client.player.m_150109_(), new FriendlyByteBuf().m_130064_(pos));
        client.setScreen(MenuScreens.create(client.player.containerMenu, client.player.m_150109_(), provider.m_5446_()));
    }
}
