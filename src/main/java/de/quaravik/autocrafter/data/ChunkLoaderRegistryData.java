/*
 * Records every chunk loader block across dimensions, keyed by dimension id and packed position,
 * in a single store kept on the overworld. put and remove update the map and make the inherited
 * save call; maintainAll walks the enabled entries and asks Forge to force-load the chunks around
 * each one. Entries hold only strings, longs, ints and booleans, so they round-trip through load
 * and the save method, which use the same tag names.
 */
package de.quaravik.autocrafter.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.world.ForgeChunkManager;

public class ChunkLoaderRegistryData extends SavedData {
    private static final String DATA_NAME = "gamer688autocrafter_chunk_loader_registry";

    private final Map<String, LoaderEntry> loaders = new HashMap<>();

    public static ChunkLoaderRegistryData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(ChunkLoaderRegistryData::load, ChunkLoaderRegistryData::new, DATA_NAME);
    }

    /**
     * An existing entry at the same dimension and position is replaced, so registering a block
     * again updates its radius and enabled flag. The radius is stored as given and is only clamped
     * when chunks are forced.
     */
    public void put(ServerLevel level, BlockPos pos, int radius, boolean enabled) {
        LoaderEntry entry = new LoaderEntry(level.m_46472_().m_135782_().toString(), pos.m_121878_(), radius, enabled);
        this.loaders.put(key(entry.dimension(), entry.pos()), entry);
        this.m_77762_();
    }

    public void remove(ServerLevel level, BlockPos pos) {
        LoaderEntry removed = this.loaders.remove(key(level.m_46472_().m_135782_().toString(), pos.m_121878_()));
        if (removed != null) {
            this.m_77762_();
        }
    }

    public int size() {
        return this.loaders.size();
    }

    public void maintainAll(MinecraftServer server) {
        for (LoaderEntry loader : this.loaders.values()) {
            if (!loader.enabled()) {
                continue;
            }

            ResourceLocation dimensionId = new ResourceLocation(loader.dimension());
            ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
            ServerLevel level = server.m_129880_(dimensionKey);
            // Dimensions the server does not currently have are skipped, but their entries stay in
            // the map.
            if (level == null) {
                continue;
            }

            BlockPos loaderPos = BlockPos.m_122022_(loader.pos());
            ChunkPos center = new ChunkPos(loaderPos);
            // Clamps the radius to 0..2: a stored radius of 5 covers a 5 by 5 square of 25 chunks,
            // while a negative one covers only the centre chunk.
            int radius = Math.max(0, Math.min(2, loader.radius()));
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Both flags set to true request adding a ticking force, owned by the loader's
                    // block position under this mod's id.
                    ForgeChunkManager.forceChunk(level, "gamer688autocrafter", loaderPos,
                            center.f_45578_ + dx, center.f_45579_ + dz, true, true);
                }
            }
        }
    }

    /**
     * Builds keys such as "minecraft:overworld@42" from the dimension text and the packed long.
     * put, remove and load must all build keys this way, or lookups stop matching.
     */
    private static String key(String dimension, long pos) {
        return dimension + "@" + pos;
    }

    public static ChunkLoaderRegistryData load(CompoundTag tag) {
        ChunkLoaderRegistryData data = new ChunkLoaderRegistryData();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("Loaders", 10);
        for (Tag raw : list) {
            // The cast holds because the list was read with compound type 10.
            CompoundTag entryTag = (CompoundTag) raw;
            LoaderEntry entry = new LoaderEntry(
                    entryTag.m_128461_("Dimension"),
                    entryTag.m_128454_("Pos"),
                    entryTag.m_128451_("Radius"),
                    entryTag.m_128471_("Enabled")
            );
            data.loaders.put(key(entry.dimension(), entry.pos()), entry);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (LoaderEntry loader : this.loaders.values()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("Dimension", loader.dimension());
            entryTag.m_128356_("Pos", loader.pos());
            entryTag.m_128405_("Radius", loader.radius());
            entryTag.m_128379_("Enabled", loader.enabled());
            list.add(entryTag);
        }
        tag.m_128365_("Loaders", list);
        return tag;
    }

    private record LoaderEntry(String dimension, long pos, int radius, boolean enabled) {
    }
}
