// Stand-in for Minecraft's Player: inventory, abilities, permission, and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public int permissionLevel;
    public boolean sneaking;
    public Direction facing = Direction.NORTH;
    public AbstractContainerMenu containerMenu;
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) { super(level); }

    public boolean m_20310_(int level) { return permissionLevel >= level; }

    public boolean m_6144_() { return sneaking; }

    public Abilities m_150110_() { return abilities; }

    public Inventory m_150109_() { return inventory; }

    /**
     * Ignores randomly and drops at the player's own position, even an empty stack, which
     * Minecraft turns away with null.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * The actionBar flag is ignored here, and the message is only recorded.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
}
