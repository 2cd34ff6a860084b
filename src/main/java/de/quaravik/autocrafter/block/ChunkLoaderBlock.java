/*
 * A block that works with ChunkLoaderBlockEntity: it creates the entity, attaches the entity's
 * serverTick only when level.f_46443_ is false, and spawns cyan dust and two other particle types
 * above loaders that report enabled. When a player places it, ChunkLoaderOwnershipData is asked to
 * claim a slot for that player's UUID. A refused claim removes the block and returns the item
 * unless the player's abilities flag f_35937_ is set. An accepted claim stores the owner and
 * refreshes tickets. Using the block toggles it or cycles its radius, and using or breaking it is
 * limited to the owner or players passing m_20310_(2); replacing it with another block releases
 * its tickets and claim.
 */
package de.quaravik.autocrafter.block;

import de.quaravik.autocrafter.blockentity.ChunkLoaderBlockEntity;
import de.quaravik.autocrafter.data.ChunkLoaderOwnershipData;
import de.quaravik.autocrafter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class ChunkLoaderBlock extends BaseEntityBlock {
    /**
     * Dust colour is given as red, green and blue floats in 0 to 1, followed by the particle
     * scale; one shared instance is reused for every dust particle.
     */
    private static final DustParticleOptions GLOW_CYAN =
            new DustParticleOptions(new Vector3f(0.48f, 0.9f, 0.98f), 1.0f);

    public ChunkLoaderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChunkLoaderBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned where f_46443_ is true. Otherwise the requested type is passed to
        // m_152132_ with CHUNK_LOADER, so serverTick is tied to that entity type.
        if (level.f_46443_) return null;
        return m_152132_(type, ModBlockEntities.CHUNK_LOADER.get(), ChunkLoaderBlockEntity::serverTick);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Effects need a ChunkLoaderBlockEntity that reports enabled; a missing or disabled entity
        // gets no particles.
        if (!(level.m_7702_(pos) instanceof ChunkLoaderBlockEntity be) || !be.isEnabled()) {
            return;
        }

        // The centre of the block's top face, raised by 0.03 so particles start just above the
        // surface.
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 1.03;
        double cz = pos.m_123343_() + 0.5;

        // Each burst is gated on random.m_188503_(n) == 0 with n of 3, 5 and 10, so the three
        // kinds appear at different rates. For m_188500_ values in 0 to 1, this dust lands within
        // ±0.16 of the centre and drifts up at 0.01.
        if (random.m_188503_(3) == 0) {
            level.m_7106_(
                    GLOW_CYAN,
                    cx + (random.m_188500_() - 0.5) * 0.32,
                    cy,
                    cz + (random.m_188500_() - 0.5) * 0.32,
                    0.0,
                    0.01,
                    0.0
            );
        }

        if (random.m_188503_(5) == 0) {
            // Places the particle on a ring: a random angle in 0 to 2π and a radius from 0.28 to
            // 0.36, turned into x and z offsets by cos and sin.
            double angle = random.m_188500_() * Math.PI * 2.0;
            double radius = 0.28 + random.m_188500_() * 0.08;
            level.m_7106_(
                    ParticleTypes.f_175827_,
                    cx + Math.cos(angle) * radius,
                    cy + 0.02,
                    cz + Math.sin(angle) * radius,
                    0.0,
                    0.01,
                    0.0
            );
        }

        // The rarest burst starts at the exact centre, slightly higher, with a sideways velocity
        // of at most ±0.015.
        if (random.m_188503_(10) == 0) {
            level.m_7106_(
                    ParticleTypes.f_123809_,
                    cx,
                    cy + 0.08,
                    cz,
                    (random.m_188500_() - 0.5) * 0.03,
                    0.02,
                    (random.m_188500_() - 0.5) * 0.03
            );
        }
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Super runs first. Everything after needs a ServerLevel, because the ownership data is
        // fetched from its server, and a known placer whose UUID can own the loader.
        super.m_6402_(level, pos, state, placer, stack);
        if (!(level instanceof ServerLevel serverLevel) || placer == null) {
            return;
        }

        if (level.m_7702_(pos) instanceof ChunkLoaderBlockEntity be) {
            if (placer instanceof Player player) {
                // Players may only own a limited number of chunk loaders; refund the block when over the limit
                ChunkLoaderOwnershipData ownership = ChunkLoaderOwnershipData.get(serverLevel.m_7654_());
                // On a refused claim the player is told, and the block is removed before any
                // refund, so the loader never gets an owner or tickets.
                if (!ownership.claim(player.m_20148_())) {
                    player.m_5661_(Component.m_237115_("message.gamer688autocrafter.chunk_loader_limit"), false);
                    level.m_7471_(pos, false);

                    // The refund is skipped when f_35937_ is set. Otherwise a new item of this
                    // block goes into the inventory, or is handed to m_36176_ if m_36054_ reports
                    // it did not fit.
                    if (!player.m_150110_().f_35937_) {
                        ItemStack refund = new ItemStack(m_5456_());
                        if (!player.m_150109_().m_36054_(refund)) {
                            player.m_36176_(refund, false);
                        }
                    }
                    return;
                }

                // The owner is stored before refreshTickets runs. The status message then shows
                // the expected chunk count and total loaded ticks.
                be.setOwner(player.m_20148_());
                be.refreshTickets();
                player.m_5661_(
                        Component.m_237110_(
                                "message.gamer688autocrafter.chunk_loader_server_status",
                                be.getExpectedChunkCount(),
                                be.getTotalLoadedServerTicks()
                        ),
                        true
                );
            } else {
                // A placer that is not a player still becomes owner by UUID, but skips the claim
                // limit and the message.
                be.setOwner(placer.m_20148_());
                be.refreshTickets();
            }
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Where f_46443_ is set, the use reports SUCCESS without touching the entity; all state
        // changes happen on the other side.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        if (level.m_7702_(pos) instanceof ChunkLoaderBlockEntity be) {
            // Only the owner or a player passing m_20310_(2) may change the loader. Anyone else
            // gets a message, and CONSUME ends the interaction.
            if (!be.isOwner(player.m_20148_()) && !player.m_20310_(2)) {
                player.m_5661_(Component.m_237115_("message.gamer688autocrafter.chunk_loader_not_owner"), true);
                return InteractionResult.CONSUME;
            }

            // With m_6144_ true the enabled flag flips. Turning it on shows the status line;
            // turning it off shows the disabled notice.
            if (player.m_6144_()) {
                be.setEnabled(!be.isEnabled());
                if (be.isEnabled()) {
                    player.m_5661_(
                            Component.m_237110_(
                                    "message.gamer688autocrafter.chunk_loader_server_status",
                                    be.getExpectedChunkCount(),
                                    be.getTotalLoadedServerTicks()
                            ),
                            true
                    );
                } else {
                    player.m_5661_(Component.m_237115_("message.gamer688autocrafter.chunk_loader_disabled"), true);
                }
            } else {
                // A plain use advances the radius. The side length is 2r+1, so radius 2 is
                // reported as 5 by 5, along with chunk count and ticks.
                be.cycleRadius();
                int diameter = be.getRadius() * 2 + 1;
                player.m_5661_(
                        Component.m_237110_(
                                "message.gamer688autocrafter.chunk_loader_size_server_status",
                                diameter,
                                diameter,
                                be.getExpectedChunkCount(),
                                be.getTotalLoadedServerTicks()
                        ),
                        true
                );
            }

            return InteractionResult.CONSUME;
        }

        // PASS when no ChunkLoaderBlockEntity is at the position, so the use is left to other
        // handling.
        return InteractionResult.PASS;
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof ChunkLoaderBlockEntity be) {
            // Breaking by someone who is not the owner and not an operator is refused: returning
            // false keeps the block, so its tickets and the owner's claim stay.
            if (!be.isOwner(player.m_20148_()) && !player.m_20310_(2)) {
                player.m_5661_(Component.m_237115_("message.gamer688autocrafter.chunk_loader_not_owner"), true);
                return false;
            }
        }

        // Owners, players passing m_20310_(2), and calls where f_46443_ is set reach the default
        // breaking behaviour.
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    @Override
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block releases tickets and the ownership claim, so a state
        // change that keeps this block leaves both in place. The release runs before
        // super.m_6810_.
        if (!oldState.m_60713_(newState.m_60734_()) && !level.f_46443_) {
            if (level.m_7702_(pos) instanceof ChunkLoaderBlockEntity be) {
                be.releaseTickets();
                be.releaseOwnership();
            }
        }

        super.m_6810_(oldState, level, pos, newState, moving);
    }
}
