// Stand-in for Minecraft's ShapedRecipe: a pattern of items that matches at any offset, all other cells empty.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final List<Item> pattern;
    private final ItemStack result;

    /** The pattern lists width * height items row by row, null for an empty cell. */
    public ShapedRecipe(int width, int height, List<Item> pattern, ItemStack result) {
        this.width = width;
        this.height = height;
        this.pattern = pattern;
        this.result = result;
    }

    /**
     * Tries only the pattern as given; Minecraft's ShapedRecipe also accepts the horizontally
     * mirrored pattern.
     */
    public boolean matches(CraftingContainer grid, Level level) {
        for (int dx = 0; dx <= grid.getWidth() - width; dx++) {
            for (int dy = 0; dy <= grid.getHeight() - height; dy++) {
                if (matchesAt(grid, dx, dy)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingContainer grid, int dx, int dy) {
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                boolean inside = x >= dx && x < dx + width && y >= dy && y < dy + height;
                Item wanted = inside ? pattern.get((y - dy) * width + x - dx) : null;
                if (grid.getItem(y * grid.getWidth() + x).getItem() != wanted) return false;
            }
        }
        return true;
    }

    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }
}
