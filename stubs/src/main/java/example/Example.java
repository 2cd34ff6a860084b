// The example: loads the mod on the stand-in and plays one player who places its three blocks.
package example;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) {
        MinecraftServer server = ModLoader.startServer(new CompoundTag());
        ServerPlayer player = server.addPlayer();
        int x = 0;
        for (String name : List.of("auto_crafter", "chunk_loader", "item_cable")) {
            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("gamer688autocrafter", name)));
            player.place(new BlockPos(x++, 64, 0), stack);
        }
        for (int tick = 0; tick < 200; tick++) server.tick();
        player.messages.forEach(message -> System.out.println("Told: " + message.getString()));
        System.out.println("Forced chunks: " + server.m_129783_().forcedChunks());
    }
}
