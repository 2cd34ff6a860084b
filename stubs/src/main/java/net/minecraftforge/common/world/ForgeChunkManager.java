// Stand-in for Forge's ForgeChunkManager: tickets kept on each level.
package net.minecraftforge.common.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;

public final class ForgeChunkManager {
    /** One forced chunk, keyed as Forge keys its tickets (host side). */
    public record Ticket(String modId, BlockPos owner, int x, int z, boolean ticking) {
    }

    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        if (!ModList.get().isLoaded(modId)) return false;
        Ticket ticket = new Ticket(modId, owner, chunkX, chunkZ, ticking);
        return add ? level.tickets.add(ticket) : level.tickets.remove(ticket);
    }
}
