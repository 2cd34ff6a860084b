/*
 * Registers one creative tab that lists the three block items and uses the auto crafter item as
 * its icon.
 */
package de.quaravik.autocrafter.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, "gamer688autocrafter");

    public static final RegistryObject<CreativeModeTab> GAMERS_BLOCKS = CREATIVE_TABS.register("gamers_blocks",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.gamer688autocrafter.gamers_blocks"))
                    .m_257737_(() -> new ItemStack(ModItems.AUTO_CRAFTER.get()))
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here; a new block
                        // item shows up in this tab only if it is added to this list.
                        output.m_246326_(ModItems.AUTO_CRAFTER.get());
                        output.m_246326_(ModItems.CHUNK_LOADER.get());
                        output.m_246326_(ModItems.ITEM_CABLE.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
