// Stand-in for Minecraft's AbstractContainerMenu: slots, and Minecraft's rules for moving a stack into them.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();

    /**
     * The containerId is not kept in this stub; Minecraft stores it in the menu.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    /**
     * Empty in this stub; Minecraft's addDataSlots registers each value so it is synced to the
     * client.
     */
    protected void m_38884_(ContainerData data) { }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** Merges into stacks of the same item first, then into the first empty slot that accepts it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                int room = Math.min(slot.m_6641_(), stack.m_41741_()) - target.m_41613_();
                boolean fits = pass == 0 ? !target.m_41619_() && ItemStack.m_150942_(stack, target) : target.m_41619_() && slot.m_5857_(stack);
                if (!fits || room <= 0) continue;
                if (pass == 0) {
                    int amount = Math.min(room, stack.m_41613_());
                    target.m_41769_(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                } else {
                    slot.m_5852_(stack.split(room));
                }
                moved = true;
                if (pass == 1) break;
            }
        }
        return moved;
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        BlockPos pos = access.pos();
        double dx = player.x - pos.m_123341_() - 0.5, dy = player.y - pos.m_123342_() - 0.5, dz = player.z - pos.m_123343_() - 0.5;
        return access.level().m_8055_(pos).m_60713_(block) && dx * dx + dy * dy + dz * dz <= 64.0;
    }
}
