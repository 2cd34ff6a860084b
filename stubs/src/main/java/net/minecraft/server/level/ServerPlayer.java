// Stand-in for Minecraft's ServerPlayer, with the host's calls for the player's hand.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level; }

    /** Places the stack's block as Minecraft does; one item is used up unless in creative. */
    public void place(BlockPos pos, ItemStack stack) {
        Block block = ((BlockItem) stack.getItem()).getBlock();
        BlockState state = block.m_5573_(new BlockPlaceContext(this));
        level.m_7731_(pos, state, 11);
        block.m_6402_(level, pos, state, this, stack);
        if (!m_150110_().f_35937_) stack.m_41774_(1);
    }

    public InteractionResult use(BlockPos pos, boolean sneaking) {
        this.sneaking = sneaking;
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, this, InteractionHand.MAIN_HAND, null);
    }

    /** Breaks the block through Forge's onDestroyedByPlayer; false when the block refused. */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().onDestroyedByPlayer(state, level, pos, this, true, level.m_6425_(pos));
    }
}
