/*
 * Registers the auto crafter menu type; IForgeMenuType.create builds a type whose client-side
 * factory also receives the buffer the server wrote when opening the menu, so AutoCrafterMenu::new
 * must accept a window id, the player inventory and that buffer.
 */
package de.quaravik.autocrafter.registry;

import de.quaravik.autocrafter.menu.AutoCrafterMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "gamer688autocrafter");

    public static final RegistryObject<MenuType<AutoCrafterMenu>> AUTO_CRAFTER = MENUS.register("auto_crafter", () -> IForgeMenuType.create(AutoCrafterMenu::new));

    private ModMenus() {
    }
}
