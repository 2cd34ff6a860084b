// Stand-in for Minecraft's Item: every item stacks to 64, and may leave a crafting remainder.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public Item m_5456_() { return this; }

    public Item getCraftingRemainder() { return properties.craftRemainder; }

    public static class Properties {
        private Item craftRemainder;

        public Properties craftRemainder(Item item) {
            craftRemainder = item;
            return this;
        }
    }
}
