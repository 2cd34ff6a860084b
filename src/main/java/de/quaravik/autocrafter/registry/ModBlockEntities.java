/*
 * Declares the block entity types for the auto crafter, chunk loader and item cable under the mod
 * namespace, each tying a block entity constructor to the one block from ModBlocks that may host
 * it. Nothing is built when this class loads; the suppliers run only once BLOCK_ENTITIES is
 * attached to the mod event bus and the block entity registry fires.
 */
package de.quaravik.autocrafter.registry;

import de.quaravik.autocrafter.blockentity.AutoCrafterBlockEntity;
import de.quaravik.autocrafter.blockentity.ChunkLoaderBlockEntity;
import de.quaravik.autocrafter.blockentity.ItemCableBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "gamer688autocrafter");

    /**
     * The supplier calls ModBlocks.AUTO_CRAFTER.get(), so it must not run before blocks are
     * registered; Forge fires the block registry before the block entity registry.
     */
    public static final RegistryObject<BlockEntityType<AutoCrafterBlockEntity>> AUTO_CRAFTER = BLOCK_ENTITIES.register("auto_crafter",
            () -> BlockEntityType.Builder.m_155273_(AutoCrafterBlockEntity::new, ModBlocks.AUTO_CRAFTER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ChunkLoaderBlockEntity>> CHUNK_LOADER = BLOCK_ENTITIES.register("chunk_loader",
            () -> BlockEntityType.Builder.m_155273_(ChunkLoaderBlockEntity::new, ModBlocks.CHUNK_LOADER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ItemCableBlockEntity>> ITEM_CABLE = BLOCK_ENTITIES.register("item_cable",
            () -> BlockEntityType.Builder.m_155273_(ItemCableBlockEntity::new, ModBlocks.ITEM_CABLE.get()).m_58966_(null));

    private ModBlockEntities() {
    }
}
