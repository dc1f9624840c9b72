/*
 * Registers one creative mode tab in the "voidcentury" namespace, built with
 * CreativeModeTab.builder() inside the deferred supplier. The tab reads items from
 * VoidCenturyModItems, and every lookup sits inside a lambda, so nothing is resolved at class
 * load.
 */
package net.mcreator.voidcentury.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(
            Registries.f_279569_, "voidcentury");
    /**
     * The string key embeds "void_century_main", the same text used as the registry name. The
     * MORPH_BOOK stack is built through its own supplier rather than eagerly.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = REGISTRY.register("void_century_main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("item_group.voidcentury.void_century_main"))
                    .m_257737_(() -> new ItemStack(VoidCenturyModItems.MORPH_BOOK.get()))
                    .m_257501_(
                            (parameters, output) -> {
                                // Eight of the thirteen registered items are passed to output
                                // here, in this order. HEART, GOVERNMENT_ORDERS,
                                // GOVERNMENT_INVITATION, GOD_ORDERS and KAIROSEKI are not passed,
                                // so a new item appears in this tab only if a line is added for
                                // it.
                                output.m_246326_(VoidCenturyModItems.MORPH_BOOK.get());
                                output.m_246326_(VoidCenturyModItems.SKILL_BOOK.get());
                                output.m_246326_(VoidCenturyModItems.GUIDE_BOOK.get());
                                output.m_246326_(VoidCenturyModItems.STRAWHAT_MISSIONS.get());
                                output.m_246326_(VoidCenturyModItems.ECLIPSE.get());
                                output.m_246326_(VoidCenturyModItems.ROCKS_MANTLE.get());
                                output.m_246326_(VoidCenturyModItems.ROCKS_LEGS.get());
                                output.m_246326_(VoidCenturyModItems.JOYBOY_ROPE.get());
                            }
                    ).m_257652_());
}
