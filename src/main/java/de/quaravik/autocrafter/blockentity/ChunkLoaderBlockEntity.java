/*
 * Keeps a square of chunks around its block force-loaded through Forge chunk tickets, and records
 * its radius and enabled state in a server-wide registry. Several events run the same pair of
 * steps, which are to record the state in the registry and re-add tickets for the selected range.
 * These events are loading, an explicit refresh, a radius or enable change, and a periodic tick
 * every 200 server ticks. A radius or enable change first drops tickets for the widest possible
 * range, so no chunk from an earlier, larger selection stays loaded. The radius, enabled flag,
 * tick counter and owner are stored in the block entity's tag.
 */
package de.quaravik.autocrafter.blockentity;

import de.quaravik.autocrafter.data.ChunkLoaderOwnershipData;
import de.quaravik.autocrafter.data.ChunkLoaderRegistryData;
import de.quaravik.autocrafter.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.world.ForgeChunkManager;

public class ChunkLoaderBlockEntity extends BlockEntity {
    /**
     * Upper bound of the radius, used both to clamp loaded values and to size the ticket clear;
     * radius 2 covers a 5 by 5 square of chunks.
     */
    private static final int MAX_RADIUS = 2;
    private static final int LOCAL_MAINTENANCE_INTERVAL = 200;

    private int radius = 0;
    private boolean enabled = true;
    private UUID owner;
    private int maintenanceTicks = 0;
    /**
     * Counts every server tick this block entity is ticked; it is persisted and never reset in
     * this class.
     */
    private long totalLoadedServerTicks = 0;

    public ChunkLoaderBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHUNK_LOADER.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ChunkLoaderBlockEntity be) {
        if (!(level instanceof ServerLevel)) return;
        be.totalLoadedServerTicks++;
        be.maintenanceTicks++;
        // Every 200th call resets the counter and re-adds tickets and the registry entry, so a
        // lost ticket or entry comes back within 200 ticks.
        if (be.maintenanceTicks >= LOCAL_MAINTENANCE_INTERVAL) {
            be.maintenanceTicks = 0;
            be.forceSelectedRange();
            be.updateServerRegistry();
            be.m_6596_();
        }
    }

    public int getRadius() {
        return radius;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getTotalLoadedServerTicks() {
        return totalLoadedServerTicks;
    }

    /**
     * A square of side 2r+1 chunks, e.g. radius 1 gives 3x3 = 9 and radius 2 gives 25; a disabled
     * loader counts 0.
     */
    public int getExpectedChunkCount() {
        int side = radius * 2 + 1;
        return enabled ? side * side : 0;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        m_6596_();
        updateServerRegistry();
    }

    public boolean isOwner(UUID playerId) {
        return owner != null && owner.equals(playerId);
    }

    public UUID getOwner() {
        return owner;
    }

    public void releaseOwnership() {
        // Only the owner's entry in the server-wide ownership data is released; the owner field
        // itself is kept.
        if (owner != null && f_58857_ instanceof ServerLevel serverLevel) {
            ChunkLoaderOwnershipData.get(serverLevel.m_7654_()).release(owner);
        }
    }

    public void cycleRadius() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;
        // Cycles 0, 1, 2 and back to 0.
        radius = (radius + 1) % 3;
        m_6596_();
        // Clearing runs after the radius has changed and before re-forcing; because it covers the
        // widest range, a drop from 2 to 0 still removes the old outer chunks, and the new range
        // is added back only when enabled.
        clearAllPossibleTickets(serverLevel);
        if (enabled) forceSelectedRange();
        updateServerRegistry();
    }

    public void setEnabled(boolean enabled) {
        // An unchanged value returns early, so no tickets are touched and no block update is sent.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        m_6596_();
        if (f_58857_ instanceof ServerLevel serverLevel) {
            clearAllPossibleTickets(serverLevel);
            if (enabled) forceSelectedRange();
            updateServerRegistry();
            // The client's copy shows the glow only while enabled, so it is sent the change.
            serverLevel.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registering and forcing here starts chunk loading as soon as the block entity loads,
        // instead of after the first 200-tick maintenance.
        if (f_58857_ instanceof ServerLevel) {
            updateServerRegistry();
            forceSelectedRange();
        }
    }

    public void refreshTickets() {
        updateServerRegistry();
        forceSelectedRange();
    }

    private void forceSelectedRange() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;
        if (!enabled) return;
        forceRange(serverLevel, radius, true);
    }

    public void releaseTickets() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;
        clearAllPossibleTickets(serverLevel);
        // Unlike a radius change, this also removes this position's registry entry.
        ChunkLoaderRegistryData.get(serverLevel.m_7654_()).remove(serverLevel, f_58858_);
    }

    // Removes tickets for the largest possible range, whatever radius was selected before.
    private void clearAllPossibleTickets(ServerLevel level) {
        forceRange(level, MAX_RADIUS, false);
    }

    private void forceRange(ServerLevel serverLevel, int selectedRadius, boolean add) {
        ChunkPos center = new ChunkPos(f_58858_);
        for (int dx = -selectedRadius; dx <= selectedRadius; dx++) {
            for (int dz = -selectedRadius; dz <= selectedRadius; dz++) {
                // Tickets are tied to this mod id string and the block position, so a call with
                // add false undoes an earlier add; the last argument asks for chunks that also
                // tick.
                ForgeChunkManager.forceChunk(
                        serverLevel,
                        "gamer688autocrafter",
                        f_58858_,
                        center.f_45578_ + dx,
                        center.f_45579_ + dz,
                        add,
                        true
                );
            }
        }
    }

    private void updateServerRegistry() {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            ChunkLoaderRegistryData.get(serverLevel.m_7654_()).put(serverLevel, f_58858_, radius, enabled);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187480_();
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Radius", radius);
        tag.m_128379_("Enabled", enabled);
        tag.m_128356_("LoadedServerTicks", totalLoadedServerTicks);
        if (owner != null) tag.m_128362_("Owner", owner);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Stored radius is clamped to 0..2, e.g. 7 loads as 2 and -1 as 0.
        radius = Math.max(0, Math.min(MAX_RADIUS, tag.m_128451_("Radius")));
        // A tag with no Enabled key loads as enabled, matching the field's default.
        enabled = !tag.m_128441_("Enabled") || tag.m_128471_("Enabled");
        totalLoadedServerTicks = tag.m_128454_("LoadedServerTicks");
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}
