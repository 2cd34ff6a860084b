// Stand-in for Forge's mod loader: finds the @Mod class beside META-INF/mods.toml, constructs it and starts servers.
package net.minecraftforge.fml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    /** Once per JVM: constructs the mod, fires registration in Forge's order, then client setup. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // Only the first @Mod class found is built in this stub, while Forge builds every listed
        // mod.
        Class<?> modClass = findModClass();
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The id is added only after the constructor returns, so isLoaded is false for it during
        // construction, unlike Forge, where the mod list is complete first.
        ModList.get().markLoaded(modClass.getAnnotation(Mod.class).value());
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ForgeRegistries.ALL.forEach(registry -> bus.post(new RegisterEvent(registry)));
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        bus.post(setup);
        setup.work.forEach(Runnable::run);
    }

    /** Starts a server from the saved data of an earlier one (an empty tag for a new world). */
    public static MinecraftServer startServer(CompoundTag saved) {
        load();
        MinecraftServer server = new MinecraftServer(saved);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    private static Class<?> findModClass() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, loader);
                    if (type.isAnnotationPresent(Mod.class)) return type;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No @Mod class beside META-INF/mods.toml");
    }
}
