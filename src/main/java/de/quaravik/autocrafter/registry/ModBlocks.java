/*
 * Declares the three mod blocks, each built lazily from its own property chain; the same ids are
 * reused by ModItems and ModBlockEntities, which reach these entries through the RegistryObject
 * fields.
 */
package de.quaravik.autocrafter.registry;

import de.quaravik.autocrafter.block.AutoCrafterBlock;
import de.quaravik.autocrafter.block.ChunkLoaderBlock;
import de.quaravik.autocrafter.block.ItemCableBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "gamer688autocrafter");

    /**
     * Each block is created only inside its supplier, and get() on a RegistryObject throws before
     * the block registry has fired, so other classes call get() only from inside their own
     * suppliers.
     */
    public static final RegistryObject<Block> AUTO_CRAFTER = BLOCKS.register("auto_crafter",
            () -> new AutoCrafterBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(3.5F, 6.0F).m_60999_()));

    public static final RegistryObject<Block> CHUNK_LOADER = BLOCKS.register("chunk_loader",
            () -> new ChunkLoaderBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60913_(4.0F, 6.0F).m_60999_()));

    public static final RegistryObject<Block> ITEM_CABLE = BLOCKS.register("item_cable",
            () -> new ItemCableBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.5F)));

    private ModBlocks() {
    }
}
