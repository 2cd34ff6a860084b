// Stand-in for Forge's ModList
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** The ids of Minecraft, Forge and every loaded mod (host side). */
    public Set<String> namespaces() { return loaded; }

    void markLoaded(String modId) { loaded.add(modId); }
}
