package de.quaravik.autocrafter.block;

import de.quaravik.autocrafter.blockentity.ItemCableBlockEntity;
import de.quaravik.autocrafter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Item-cable block: touching cables form one network, and its block entity moves items between
 * the inventories beside it.
 */
public class ItemCableBlock extends BaseEntityBlock {
    public ItemCableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ItemCableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Items are moved only on the server, so no ticker is attached on the client side.
        if (level.f_46443_) return null;
        return m_152132_(type, ModBlockEntities.ITEM_CABLE.get(), ItemCableBlockEntity::tick);
    }
}
