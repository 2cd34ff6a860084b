// Stand-in for Minecraft's Level: blocks and block entities in maps, and what the world shows in lists.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RecipeManager recipes;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<BlockEntity> fresh = new ArrayList<>();
    /** The client's copy of this level, which gets every block set here (host side). */
    public Level mirror;
    public final List<Particle> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public record Particle(ParticleOptions options, double x, double y, double z) {
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide, RecipeManager recipes) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.recipes = recipes;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * A fresh FluidState whatever the block; Minecraft reads the fluid from the block state, so a
     * waterlogged block gives water.
     */
    public FluidState m_6425_(BlockPos pos) { return new FluidState(); }

    /**
     * Flags are ignored here, and the result is always true; Minecraft returns false when the
     * state is unchanged, and uses flags for neighbor updates and client syncing.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        blocks.put(pos, state);
        if (!old.m_60713_(state.m_60734_())) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            BlockEntity created = state.m_60734_() instanceof EntityBlock block ? block.m_142194_(pos, state) : null;
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
                fresh.add(created);
            }
        } else if (m_7702_(pos) != null) {
            m_7702_(pos).setBlockState(state);
        }
        if (mirror != null) {
            mirror.m_7731_(pos, state, flags);
            if (m_7702_(pos) != null) mirror.m_7702_(pos).handleUpdateTag(m_7702_(pos).m_5995_());
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, m_6425_(pos).m_76188_(), 3); }

    /** Removes the block entity, which invalidates its capabilities. */
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.invalidateCaps();
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        ClientboundBlockEntityDataPacket packet = be == null ? null : be.m_58483_();
        if (mirror != null && packet != null) mirror.m_7702_(pos).onDataPacket(null, packet);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public RecipeManager m_7465_() { return recipes; }

    /**
     * Always empty registries; Minecraft returns the world's own registry access.
     */
    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }

    /** One game tick (host side): Forge's onLoad of new block entities, then every block entity's ticker. */
    @SuppressWarnings("unchecked")
    public void tick() {
        List<BlockEntity> loading = new ArrayList<>(fresh);
        fresh.clear();
        loading.stream().filter(be -> m_7702_(be.m_58899_()) == be).forEach(BlockEntity::onLoad);
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = m_8055_(be.m_58899_());
            if (m_7702_(be.m_58899_()) != be) continue;
            BlockEntityTicker<BlockEntity> ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }

    /** The client's display tick of one block (host side). */
    public void animateTick(BlockPos pos, RandomSource random) {
        BlockState state = m_8055_(pos);
        state.m_60734_().m_214162_(state, this, pos, random);
    }
}
