// Stand-in for Minecraft's DimensionDataStorage: one saved-data instance per name.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final CompoundTag saved;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(CompoundTag saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.m_128441_(n) ? load.apply(saved.m_128469_(n)) : create.get());
    }

    /** Writes every dirty one into the saved tag, which a new server can start from (host side). */
    public CompoundTag save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) saved.m_128365_(name, data.m_7176_(new CompoundTag()));
        });
        return saved;
    }
}
