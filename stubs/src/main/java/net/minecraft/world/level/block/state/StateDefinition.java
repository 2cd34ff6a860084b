// Stand-in for Minecraft's StateDefinition: the properties of a block's states.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) { this.any = any; }

    public S m_61090_() { return any; }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Object> values = new HashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... properties) {
            // A repeated property overwrites silently in this stub, while Minecraft's builder
            // throws for a duplicate name.
            for (Property<?> property : properties) values.put(property, property.values().get(0));
            return this;
        }

        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> build() { return new StateDefinition<>((S) new BlockState((Block) owner, Map.copyOf(values))); }
    }
}
