// Stand-in for Minecraft's Item: a stack size and a crafting remainder.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public Item m_5456_() { return this; }

    public int getMaxStackSize() { return properties.maxStackSize; }

    public Item getCraftingRemainder() { return properties.craftRemainder; }

    public static class Properties {
        private int maxStackSize = 64;
        private Item craftRemainder;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties craftRemainder(Item item) {
            craftRemainder = item;
            return this;
        }
    }
}
