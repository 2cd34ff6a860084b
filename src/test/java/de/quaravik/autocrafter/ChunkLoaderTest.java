/*
 * Checks the chunk loader: who may place one, what placing, use and breaking do to forced chunks,
 * its saved block-entity state, ticket upkeep, the restart path and the client glow. Results are
 * read from the test level's forced chunks and tickets, from ChunkLoaderOwnershipData (whether a
 * player UUID owns a loader), from ChunkLoaderRegistryData (one entry per loader) and from the
 * last chat message a player got. POS lies in chunk (0, 0), since 8 >> 4 = 0, and OTHER_POS in
 * chunk (2, 2), since 40 >> 4 = 2.
 */
package de.quaravik.autocrafter;

import static de.quaravik.autocrafter.TestWorld.STICK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import de.quaravik.autocrafter.blockentity.ChunkLoaderBlockEntity;
import de.quaravik.autocrafter.data.ChunkLoaderOwnershipData;
import de.quaravik.autocrafter.data.ChunkLoaderRegistryData;
import de.quaravik.autocrafter.registry.ModBlocks;
import de.quaravik.autocrafter.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.world.ForgeChunkManager;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ChunkLoaderTest {
    private static final BlockPos POS = new BlockPos(8, 64, 8);
    private static final BlockPos OTHER_POS = new BlockPos(40, 64, 40);
    private final TestWorld world = new TestWorld();
    private final ServerPlayer player = world.player;

    private Set<ChunkPos> forced() {
        return world.level.forcedChunks();
    }

    private ChunkLoaderRegistryData registry() {
        return ChunkLoaderRegistryData.get(world.server);
    }

    private ChunkLoaderOwnershipData owners() {
        return ChunkLoaderOwnershipData.get(world.server);
    }

    private static String told(Player player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void firstLoaderClaimsForcesAndRegistersASecondIsRefundedAndRemoved() {
        // A first loader claims the player, forces its own chunk, adds one registry entry and
        // reports radius 0 as 1 chunk.
        world.place(ModItems.CHUNK_LOADER, POS);
        assertTrue(owners().hasLoader(player.m_20148_()));
        assertEquals(Set.of(new ChunkPos(0, 0)), forced());
        assertEquals(1, registry().size());
        assertEquals("Chunk loader on: 1 chunks loaded, 0 server ticks so far.", told(player));

        // The same player's second loader is refused: no block appears, forced chunks and registry
        // stay as they were, and the stack still holds 2, so the spent item came back.
        ItemStack hand = new ItemStack(ModItems.CHUNK_LOADER.get(), 2);
        player.m_150109_().m_6836_(0, hand);
        player.place(OTHER_POS, hand);
        assertEquals("You already own a chunk loader; each player may own only one.", told(player));
        assertTrue(world.level.m_8055_(OTHER_POS).m_60713_(net.minecraft.world.level.block.Blocks.AIR));
        assertEquals(Set.of(new ChunkPos(0, 0)), forced());
        assertEquals(1, registry().size());
        assertEquals(2, hand.m_41613_());
    }

    @Test
    void refundRulesAndNonPlayerPlacers() {
        world.place(ModItems.CHUNK_LOADER, POS);
        Inventory inventory = player.m_150109_();
        ItemStack hand = new ItemStack(ModItems.CHUNK_LOADER.get(), 64);
        inventory.m_6836_(0, hand);
        // With slot 0 holding 64 loaders and slots 1 to 35 full of sticks the refund finds no
        // room: the hand ends at 63 and the loader appears as an item entity instead.
        for (int slot = 1; slot < 36; slot++) inventory.m_6836_(slot, new ItemStack(STICK, 64));
        player.place(OTHER_POS, hand);
        assertEquals(63, hand.m_41613_());
        assertEquals(ModItems.CHUNK_LOADER.get(), ((ItemEntity) world.level.entities.get(0)).stack.getItem());

        // With f_35937_ set, a refused placing neither takes from the stack nor drops anything.
        player.m_150110_().f_35937_ = true;
        player.place(OTHER_POS, hand);
        assertEquals(63, hand.m_41613_());
        assertEquals(1, world.level.entities.size());

        // A non-player placer is recorded as the block's owner but gets no ownership claim, so the
        // one-per-player rule does not stop it, and its loader forces (2, 2) beside the player's
        // (0, 0).
        LivingEntity mob = new LivingEntity(world.level);
        world.level.m_7731_(OTHER_POS, ModBlocks.CHUNK_LOADER.get().m_49966_(), 3);
        ModBlocks.CHUNK_LOADER.get().m_6402_(world.level, OTHER_POS, world.level.m_8055_(OTHER_POS), mob, ItemStack.f_41583_);
        assertTrue(((ChunkLoaderBlockEntity) world.level.m_7702_(OTHER_POS)).isOwner(mob.m_20148_()));
        assertFalse(owners().hasLoader(mob.m_20148_()));
        assertEquals(Set.of(new ChunkPos(0, 0), new ChunkPos(2, 2)), forced());
    }

    @Test
    void ownerCyclesTheRadiusAndSwitchesTheLoaderOffAndOn() {
        ChunkLoaderBlockEntity loader = world.place(ModItems.CHUNK_LOADER, POS);
        // Each plain use by the owner steps the radius 0, 1, 2 and back to 0, forcing (2r + 1)²
        // chunks: 9, 25, then 1 again.
        player.use(POS, false);
        assertEquals("Chunk loader area 3x3: 9 chunks loaded, 0 server ticks so far.", told(player));
        assertEquals(9, forced().size());
        player.use(POS, false);
        assertEquals(25, forced().size());
        player.use(POS, false);
        assertEquals(Set.of(new ChunkPos(0, 0)), forced());

        // A sneaking use switches the loader off and drops every ticket; the next one switches it
        // on at the current radius 0.
        player.use(POS, true);
        assertFalse(loader.isEnabled());
        assertTrue(world.level.tickets.isEmpty());
        assertEquals("Chunk loader switched off.", told(player));
        player.use(POS, true);
        assertEquals(Set.of(new ChunkPos(0, 0)), forced());
        assertEquals("Chunk loader on: 1 chunks loaded, 0 server ticks so far.", told(player));
    }

    @Test
    void onlyTheOwnerOrAnOperatorMayChangeOrBreakIt() {
        ChunkLoaderBlockEntity loader = world.place(ModItems.CHUNK_LOADER, POS);
        ServerPlayer stranger = world.server.addPlayer();
        // The stranger's use, sneaking use and break each fail with the same message, three in
        // all, leaving radius, state, chunks, registry and claim untouched.
        stranger.use(POS, false);
        stranger.use(POS, true);
        assertFalse(stranger.breakBlock(POS));
        assertEquals("This chunk loader belongs to someone else.", told(stranger));
        assertEquals(3, stranger.messages.size());
        assertEquals(0, loader.getRadius());
        assertTrue(loader.isEnabled());
        assertEquals(Set.of(new ChunkPos(0, 0)), forced());
        assertEquals(1, registry().size());
        assertTrue(owners().hasLoader(player.m_20148_()));

        // Permission level 2 is enough to step another player's radius and to break their loader,
        // which frees its chunks.
        stranger.permissionLevel = 2;
        stranger.use(POS, false);
        assertEquals(1, loader.getRadius());
        assertTrue(stranger.breakBlock(POS));
        assertTrue(forced().isEmpty());
    }

    @Test
    void ownerBreakingReleasesTicketsEntryAndClaim() {
        world.place(ModItems.CHUNK_LOADER, POS);
        // Breaking clears the tickets, the registry entry and the claim, so the same player may
        // place a new loader, which forces only (2, 2).
        assertTrue(player.breakBlock(POS));
        assertTrue(world.level.tickets.isEmpty());
        assertEquals(0, registry().size());
        assertFalse(owners().hasLoader(player.m_20148_()));
        world.place(ModItems.CHUNK_LOADER, OTHER_POS);
        assertEquals(Set.of(new ChunkPos(2, 2)), forced());
    }

    @Test
    void upkeepCountsTicksAndForcesLostTicketsAgainEvery200Ticks() {
        ChunkLoaderBlockEntity loader = world.place(ModItems.CHUNK_LOADER, POS);
        world.tick(1);
        // With add false this removes the loader's ticket behind its back; after 1 + 198 = 199
        // ticks it is still gone, the 200th tick forces it again, and the tick total counts all
        // 200.
        ForgeChunkManager.forceChunk(world.level, "gamer688autocrafter", POS, 0, 0, false, true);
        world.tick(198);
        assertTrue(forced().isEmpty());
        world.tick(1);
        assertEquals(Set.of(new ChunkPos(0, 0)), forced());
        assertEquals(200, loader.getTotalLoadedServerTicks());
    }

    @Test
    void blockEntityStateSurvivesSaveAndLoadWithTheRadiusClamped() {
        ChunkLoaderBlockEntity loader = world.place(ModItems.CHUNK_LOADER, POS);
        player.use(POS, false);
        player.use(POS, true);
        world.tick(5);
        // Radius 1, the off state and the 5 ticks are saved and read back along with the owner.
        CompoundTag tag = loader.m_187480_();
        ChunkLoaderBlockEntity loaded = new ChunkLoaderBlockEntity(POS, loader.m_58900_());
        loaded.m_142466_(tag);
        assertEquals(1, loaded.getRadius());
        assertFalse(loaded.isEnabled());
        assertEquals(5, loaded.getTotalLoadedServerTicks());
        assertTrue(loaded.isOwner(player.m_20148_()));

        // A saved radius of 7 loads as 2, the top of the cycle; an empty tag loads as switched on
        // with no owner.
        tag.m_128405_("Radius", 7);
        loaded.m_142466_(tag);
        assertEquals(2, loaded.getRadius());
        loaded.m_142466_(new CompoundTag());
        assertTrue(loaded.isEnabled());
        assertNull(loaded.getOwner());
    }

    @Test
    void restartKeepsOwnersAndRegistryAndForcesEnabledLoadersInExistingDimensions() {
        // A level the restarted server does not have, so its registry entry must be kept but not
        // forced.
        ServerLevel gone = new ServerLevel(world.server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("test:gone")), new CompoundTag());
        registry().put(world.level, POS, 5, true);
        registry().put(world.level, OTHER_POS, 0, false);
        registry().put(gone, POS, 0, true);
        owners().claim(player.m_20148_());

        // After the restart the first entry's radius 5 is clamped to 2, giving 5 × 5 = 25 chunks
        // with (2, 2) at a corner where 5 unclamped would give 121; the off entry and the missing
        // level add nothing beyond those, yet all 3 entries and the claim are kept.
        TestWorld restarted = new TestWorld(world.server.save());
        assertEquals(25, restarted.level.forcedChunks().size());
        assertTrue(restarted.level.forcedChunks().contains(new ChunkPos(2, 2)));
        assertEquals(3, ChunkLoaderRegistryData.get(restarted.server).size());
        assertTrue(ChunkLoaderOwnershipData.get(restarted.server).hasLoader(player.m_20148_()));
    }

    @Test
    void theClientGlowsOnlyWhileTheLoaderIsSwitchedOn() {
        world.place(ModItems.CHUNK_LOADER, POS);
        Level client = world.server.client.level;
        RandomSource random = new RandomSource(1);
        // Two sneaking uses switch the loader off and then on; after each, 100 client animation
        // ticks must give particles exactly when the server's block entity is on.
        for (boolean sneak : new boolean[] {true, true}) {
            player.use(POS, sneak);
            client.particles.clear();
            for (int i = 0; i < 100; i++) client.animateTick(POS, random);
            assertEquals(((ChunkLoaderBlockEntity) world.level.m_7702_(POS)).isEnabled(), !client.particles.isEmpty());
        }
        // The kinds come from the last, switched-on round: one dust colour and two particle types.
        Set<Object> kinds = new HashSet<>();
        client.particles.forEach(particle -> kinds.add(particle.options()));
        assertEquals(Set.of(new DustParticleOptions(new Vector3f(0.48f, 0.9f, 0.98f), 1.0f), ParticleTypes.f_175827_, ParticleTypes.f_123809_), kinds);
    }
}
