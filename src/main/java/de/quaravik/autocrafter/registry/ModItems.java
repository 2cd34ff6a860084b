/*
 * Gives each of the three blocks a plain BlockItem with default properties under the block's own
 * id, so the blocks can be held, placed and listed in the creative tab.
 */
package de.quaravik.autocrafter.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "gamer688autocrafter");

    /**
     * ModBlocks.AUTO_CRAFTER.get() is resolved inside the supplier, which works because Forge
     * registers items after blocks.
     */
    public static final RegistryObject<Item> AUTO_CRAFTER = ITEMS.register("auto_crafter",
            () -> new BlockItem(ModBlocks.AUTO_CRAFTER.get(), new Item.Properties()));

    public static final RegistryObject<Item> CHUNK_LOADER = ITEMS.register("chunk_loader",
            () -> new BlockItem(ModBlocks.CHUNK_LOADER.get(), new Item.Properties()));

    public static final RegistryObject<Item> ITEM_CABLE = ITEMS.register("item_cable",
            () -> new BlockItem(ModBlocks.ITEM_CABLE.get(), new Item.Properties()));

    private ModItems() {
    }
}
