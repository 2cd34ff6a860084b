/*
 * Starts a server with the mod loaded and adds one player. It takes an empty tag for a fresh
 * world, or a tag saved from an earlier world. The static items are registered under the test
 * namespace when the class is first used, and give recipes plain ingredients. place has the player
 * put down a mod block and returns the block entity there, and tick advances the server a given
 * number of ticks.
 */
package de.quaravik.autocrafter;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** A new stand-in server with the mod loaded and one player; plain items for recipes. */
final class TestWorld {
    static final Item PLANK = item("plank", new Item.Properties());
    static final Item STICK = item("stick", new Item.Properties());
    static final Item BUCKET = item("bucket", new Item.Properties());
    /**
     * Crafting with milk leaves a BUCKET behind, so BUCKET must be created before this line.
     */
    static final Item MILK = item("milk", new Item.Properties().craftRemainder(BUCKET));

    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    TestWorld() {
        this(new CompoundTag());
    }

    TestWorld(CompoundTag saved) {
        server = ModLoader.startServer(saved);
        level = server.m_129783_();
        player = server.addPlayer();
    }

    private static Item item(String name, Item.Properties properties) {
        Item item = new Item(properties);
        ForgeRegistries.ITEMS.register(new ResourceLocation("test", name), item);
        return item;
    }

    /** The player places one of the mod's blocks; returns its block entity. */
    @SuppressWarnings("unchecked")
    <T> T place(RegistryObject<Item> item, BlockPos pos) {
        player.place(pos, new ItemStack(item.get()));
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return (T) level.m_7702_(pos);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
