// Stand-in for Minecraft's Property: a named block-state property and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T>(String name, List<T> values) {
}
