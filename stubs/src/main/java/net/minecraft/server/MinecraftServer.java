// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, and one client watching the overworld.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final RecipeManager recipes = new RecipeManager();
    public final Minecraft client = new Minecraft();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /** A server whose overworld keeps the saved data of an earlier one (an empty tag for a new world). */
    public MinecraftServer(CompoundTag saved) {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, saved));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, new CompoundTag()));
        client.level = new Level(Level.f_46428_, true, recipes);
        m_129783_().mirror = client.level;
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public void tick() { levels.values().forEach(Level::tick); }

    public CompoundTag save() { return m_129783_().m_8895_().save(); }

    /** A player joins the overworld; the client plays as them. */
    public ServerPlayer addPlayer() {
        client.player = new Player(client.level);
        return new ServerPlayer(m_129783_());
    }
}
