/*
 * Loads the mod once, then checks what it registered and the resource files it ships. The first
 * test looks up the three block names in the block, item and block entity type registries. It
 * checks that each item places its own block, that each block entity type accepts only its own
 * block, and that the menu and creative tab are registered. The second gathers translation keys
 * from the block names and from string literals in the main sources, and requires each to resolve
 * to a text other than the key. The third checks that every registered block has its resource
 * files and a pickaxe tag entry matching its tool rule, and that the crafter has a variant for
 * every facing.
 */
package de.quaravik.autocrafter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import de.quaravik.autocrafter.registry.ModMenus;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Index order matters: the registry lookups below keep this order, so block i, item i and type
     * i all share one name.
     */
    private static final List<String> BLOCKS = List.of("auto_crafter", "chunk_loader", "item_cable");

    @BeforeAll
    static void load() {
        // @BeforeAll runs once before any test, so every test sees the registries the mod filled.
        ModLoader.load();
    }

    private static ResourceLocation id(String name) {
        return new ResourceLocation("gamer688autocrafter", name);
    }

    @Test
    void loadingRegistersBlocksItemsTypesMenuAndTab() {
        List<Block> blocks = BLOCKS.stream().map(name -> ForgeRegistries.BLOCKS.getValue(id(name))).toList();
        List<Item> items = BLOCKS.stream().map(name -> ForgeRegistries.ITEMS.getValue(id(name))).toList();
        for (int i = 0; i < BLOCKS.size(); i++) {
            // The cast fails if an item is not a BlockItem, and assertSame demands the registered
            // block instance itself.
            assertSame(blocks.get(i), ((BlockItem) items.get(i)).getBlock());
            BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id(BLOCKS.get(i)));
            for (int j = 0; j < BLOCKS.size(); j++) {
                // Covers all pairs: with three names that is nine checks, and only the three where
                // i == j may be valid, so a type that accepts a sibling block fails with both
                // names in the message.
                assertEquals(i == j, type.isValid(blocks.get(j).m_49966_()), BLOCKS.get(i) + " type on " + BLOCKS.get(j));
            }
        }
        assertSame(ModMenus.AUTO_CRAFTER.get(), ForgeRegistries.MENU_TYPES.getValue(id("auto_crafter")));
        // List equality, so the tab must hold exactly these items in BLOCKS order.
        assertEquals(items, ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("gamers_blocks")).items());
    }

    @Test
    void everyTranslationKeyResolvesToEnglish() throws IOException {
        Set<String> keys = new TreeSet<>();
        BLOCKS.forEach(name -> keys.add("block.gamer688autocrafter." + name));
        // Matches a quoted key made of word characters, the namespace and word characters:
        // "block.gamer688autocrafter.item_cable" yields its inner text, while a key with another
        // dot after the namespace does not match.
        Pattern literal = Pattern.compile("\"(\\w+\\.gamer688autocrafter\\.\\w+)\"");
        // Relative path, so the test must run from the project root; try-with-resources closes the
        // directory stream.
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
            for (Path source : sources.filter(Files::isRegularFile).toList()) {
                Matcher matcher = literal.matcher(Files.readString(source));
                while (matcher.find()) keys.add(matcher.group(1));
            }
        }
        // Guards against the loop passing on nothing; the three block keys alone keep the set
        // non-empty.
        assertFalse(keys.isEmpty());
        for (String key : keys) {
            // getString gives back the key itself when no lang entry exists, so equality means the
            // English text is missing.
            assertNotEquals(key, Component.m_237115_(key).getString(), "no English text for " + key);
        }
    }

    @Test
    void everyBlockHasItsBlockstateItemModelLootTableAndToolTag() throws IOException {
        ClassLoader resources = getClass().getClassLoader();
        // The tag file is read as one string and searched for each quoted id.
        String pickaxe = new String(resources.getResourceAsStream("data/minecraft/tags/blocks/mineable/pickaxe.json").readAllBytes());
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            for (String path : List.of("assets/%s/blockstates/%s.json", "assets/%s/models/item/%s.json", "data/%s/loot_tables/blocks/%s.json")) {
                // getResource gives null when no file exists at that classpath path.
                assertNotNull(resources.getResource(path.formatted(id.namespace(), id.path())), path + " for " + id);
            }
            // Both sides must agree: a block that needs the right tool to drop must be in the tag,
            // and one that does not must be absent.
            assertEquals(block.properties.requiresCorrectToolForDrops, pickaxe.contains("\"" + id + "\""), id + " in the pickaxe tag");
        }
        String crafter = new String(resources.getResourceAsStream("assets/gamer688autocrafter/blockstates/auto_crafter.json").readAllBytes());
        for (Direction facing : HorizontalDirectionalBlock.f_54117_.values()) {
            // Each facing must appear as a quoted variant key, such as "facing=north" for NORTH.
            assertTrue(crafter.contains("\"facing=" + facing.name().toLowerCase() + "\""), facing.name());
        }
    }
}
