/*
 * Keeps one server-wide set of player UUIDs, each marking a player who holds a chunk loader, so
 * claim lets an owner take at most one. get always resolves through the overworld's data storage,
 * so every dimension sees the same instance; load and the no-arg constructor are its read and
 * create factories. claim and release change the set and make the inherited save call only when
 * the set really changed.
 */
package de.quaravik.autocrafter.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ChunkLoaderOwnershipData extends SavedData {
    private static final String DATA_NAME = "gamer688autocrafter_chunk_loader_owners";
    private final Set<UUID> owners = new HashSet<>();

    public static ChunkLoaderOwnershipData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(ChunkLoaderOwnershipData::load, ChunkLoaderOwnershipData::new, DATA_NAME);
    }

    public boolean hasLoader(UUID ownerUuid) {
        return this.owners.contains(ownerUuid);
    }

    /**
     * Returns false and changes nothing if the UUID is already present. A player's first claim
     * returns true, and every later claim returns false until release removes the UUID.
     */
    public boolean claim(UUID ownerUuid) {
        if (this.owners.contains(ownerUuid)) {
            return false;
        }
        this.owners.add(ownerUuid);
        this.m_77762_();
        return true;
    }

    public void release(UUID ownerUuid) {
        if (this.owners.remove(ownerUuid)) {
            this.m_77762_();
        }
    }

    public static ChunkLoaderOwnershipData load(CompoundTag tag) {
        ChunkLoaderOwnershipData data = new ChunkLoaderOwnershipData();
        // UUIDs are stored as int array tags (type 11)
        ListTag list = tag.m_128437_("Owners", 11);
        for (Tag element : list) {
            data.owners.add(NbtUtils.m_129233_(element));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (UUID ownerUuid : this.owners) {
            list.add(NbtUtils.m_129226_(ownerUuid));
        }
        tag.m_128365_("Owners", list);
        return tag;
    }
}
