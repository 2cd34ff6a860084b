// Stand-in for Minecraft's ServerLevel: a level of the server, with its saved data and forced chunks.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.world.ForgeChunkManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public final Set<ForgeChunkManager.Ticket> tickets = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag saved) {
        super(dimension, false, server.recipes);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(saved);
    }

    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records one particle at the given point and returns count; Minecraft sends it to nearby
        // players and returns how many received it.
        particles.add(new Particle(options, x, y, z));
        return count;
    }

    /** The chunks that some ticket forces (host side). */
    public Set<ChunkPos> forcedChunks() {
        return tickets.stream().map(t -> new ChunkPos(t.x(), t.z())).collect(Collectors.toSet());
    }
}
