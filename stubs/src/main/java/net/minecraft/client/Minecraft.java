// Stand-in for Minecraft's client: its level, its player and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    public Level level;
    public Player player;
    public Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        screen.init(427, 300);
    }
}
