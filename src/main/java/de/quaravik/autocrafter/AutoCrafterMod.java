package de.quaravik.autocrafter;

import de.quaravik.autocrafter.client.AutoCrafterScreen;
import de.quaravik.autocrafter.data.ChunkLoaderRegistryData;
import de.quaravik.autocrafter.registry.ModBlockEntities;
import de.quaravik.autocrafter.registry.ModBlocks;
import de.quaravik.autocrafter.registry.ModCreativeTabs;
import de.quaravik.autocrafter.registry.ModItems;
import de.quaravik.autocrafter.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class Forge constructs: it hands the registers to the mod bus, registers the crafter screen
 * in client setup and, once the server has started, forces the chunks of every registered loader.
 */
@Mod("gamer688autocrafter")
public class AutoCrafterMod {
    public AutoCrafterMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge fires the registries in its own order (blocks before items before block entity
        // types), so the order of these calls does not matter.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.addListener(this::serverStarted);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Screens are registered on the main thread, so the call is queued instead of run here.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.AUTO_CRAFTER.get(), AutoCrafterScreen::new));
    }

    private void serverStarted(ServerStartedEvent event) {
        // Forced chunks are not kept across a restart, so every registered loader forces its own again.
        ChunkLoaderRegistryData.get(event.getServer()).maintainAll(event.getServer());
    }
}
