/*
 * Declares four creative tabs in one DeferredRegister, each with a translated title, an icon
 * supplier and a display-items generator that feeds items to the tab in call order. withTabsBefore
 * chains them as main, materials, combat, misc, so each later tab refers to the key of the one
 * before. Builders and generators are passed as suppliers, so the RegistryObject lookups inside
 * them run only when the tab is created or its contents are built, and the objects they read must
 * be resolved by then.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Creative-inventory tabs for void century. The four tabs are ordered one after another and list entries from
 * {@link ItemRegistry}, {@link ShipStructureFilter} and {@link EntityRegistry}.
 */
public class ModCreativeTabs {
    /**
     * All tabs go into the creative-mode-tab registry under the namespace given by string entry
     * 72.
     */
    public static final DeferredRegister<CreativeModeTab> tabRegister = DeferredRegister.create(Registries.f_279569_, JarIntegrity.getString(72));

    /**
     * The main tab lists its icon item first, then fixed items, weapon stacks and three item
     * lists.
     */
    public static final RegistryObject<CreativeModeTab> mainTab = tabRegister.register(JarIntegrity.getString(6185),
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_(JarIntegrity.getString(6184)))
                    .m_257737_(() -> new ItemStack(ItemRegistry.mainTabIcon.get()))
                    .m_257501_((parameters, output) -> {
                        // The order of these accept calls is the order in which the items appear
                        // in the tab.
                        output.m_246326_(ItemRegistry.mainTabIcon.get());
                        output.m_246326_(ItemRegistry.mainSecondItem.get());
                        output.m_246326_(ItemRegistry.mainThirdItem.get());
                        output.m_246326_(ItemRegistry.mainFourthItem.get());
                        // Each item entry is accepted as an item, so it shows as a plain single
                        // stack.
                        output.m_246326_(ItemRegistry.logItem.get());
                        output.m_246326_(ItemRegistry.newWorldItem.get());
                        output.m_246326_(ItemRegistry.eternalItem.get());
                        output.m_246326_(ItemRegistry.mainEighthItem.get());
                        output.m_246326_(ItemRegistry.normalBlockItem.get());
                        output.m_246326_(ItemRegistry.blackBlockItem.get());
                        output.m_246326_(ItemRegistry.whiteBlockItem.get());
                        output.m_246326_(ItemRegistry.mainTwelfthItem.get());
                        output.m_246326_(ItemRegistry.mainThirteenthItem.get());
                        // Weapons are added as stacks built by createStack, one per map value in
                        // the map's iteration order, between the thirteenth and fourteenth fixed
                        // items.
                        for (ShipStructureFilter.WeaponType weaponType : ShipStructureFilter.weapons.values()) {
                            // This overload takes a ready-made stack, so whatever createStack sets
                            // on it shows in the tab.
                            output.m_246342_(ShipStructureFilter.createStack(weaponType));
                        }
                        // The fixed items resume after the weapon stacks.
                        output.m_246326_(ItemRegistry.mainFourteenthItem.get());
                        output.m_246326_(ItemRegistry.mainFifteenthItem.get());
                        output.m_246326_(ItemRegistry.mainSixteenthItem.get());
                        output.m_246326_(ItemRegistry.mainSeventeenthItem.get());
                        output.m_246326_(ItemRegistry.mainEighteenthItem.get());
                        output.m_246326_(ItemRegistry.rareItem.get());
                        output.m_246326_(ItemRegistry.mainTwentiethItem.get());
                        output.m_246326_(ItemRegistry.epicBlockItem.get());
                        output.m_246326_(ItemRegistry.mainTwentySecondItem.get());
                        output.m_246326_(ItemRegistry.mainTwentyThirdItem.get());
                        output.m_246326_(ItemRegistry.stackItem.get());
                        output.m_246326_(ItemRegistry.mainTwentyFifthItem.get());
                        output.m_246326_(ItemRegistry.mainTwentySixthItem.get());
                        output.m_246326_(ItemRegistry.kidItem.get());
                        // The three lists are appended whole, in list order; an empty list adds
                        // nothing.
                        ItemRegistry.skillItems.forEach(entry -> output.m_246326_(entry.get()));
                        ItemRegistry.drinkItems.forEach(entry -> output.m_246326_(entry.get()));
                        ItemRegistry.textItems.forEach(entry -> output.m_246326_(entry.get()));
                    }).m_257652_()
    );
    /**
     * The materials tab uses gram as its icon, which also appears in its own listing, and it sorts
     * after the main tab.
     */
    public static final RegistryObject<CreativeModeTab> materialsTab = tabRegister.register(JarIntegrity.getString(6186),
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_(JarIntegrity.getString(6183)))
                    .m_257737_(() -> new ItemStack(ItemRegistry.gram.get()))
                    .withTabsBefore(mainTab.getKey())
                    .m_257501_((parameters, output) -> {
                        // The eleven fixed entries come first, then the eight-entry list below.
                        output.m_246326_(ItemRegistry.materialsFirstItem.get());
                        output.m_246326_(ItemRegistry.ragnirHammer.get());
                        output.m_246326_(ItemRegistry.championBlade.get());
                        output.m_246326_(ItemRegistry.cerberusSword.get());
                        output.m_246326_(ItemRegistry.elbaphGreatsword.get());
                        output.m_246326_(ItemRegistry.kirinHorn.get());
                        output.m_246326_(ItemRegistry.thornLash.get());
                        output.m_246326_(ItemRegistry.voidLance.get());
                        output.m_246326_(ItemRegistry.killinghamTrident.get());
                        output.m_246326_(ItemRegistry.gram.get());
                        output.m_246326_(ItemRegistry.longinus.get());
                        // List.of rejects null elements, so a null registry field here would throw
                        // when the tab contents are built.
                        List.of(ItemRegistry.fragrach, ItemRegistry.materialsSecondListItem,
                                ItemRegistry.kittenNoOto, ItemRegistry.amor,
                                ItemRegistry.materialsFifthListItem, ItemRegistry.loguinos,
                                ItemRegistry.tridentWeapon, ItemRegistry.stigma).forEach(entry -> output.m_246326_(entry.get()));
                    }).m_257652_()
    );
    /**
     * The combat tab is placed after materials, uses armorHelmetA as its icon (listed again below)
     * and lists fixed armor pieces followed by combatListItems.
     */
    public static final RegistryObject<CreativeModeTab> combatTab = tabRegister.register(JarIntegrity.getString(6187),
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_(JarIntegrity.getString(6182)))
                    .m_257737_(() -> new ItemStack(ItemRegistry.armorHelmetA.get()))
                    .withTabsBefore(materialsTab.getKey())
                    .m_257501_((parameters, output) -> {
                        // The listing order is exactly the order of these calls, not sorted by
                        // armor slot.
                        output.m_246326_(ItemRegistry.chestplateItem.get());
                        output.m_246326_(ItemRegistry.armorLeggingsH.get());
                        output.m_246326_(ItemRegistry.armorChestplateA.get());
                        output.m_246326_(ItemRegistry.combatFourthItem.get());
                        output.m_246326_(ItemRegistry.armorChestplateC.get());
                        output.m_246326_(ItemRegistry.armorChestplateD.get());
                        output.m_246326_(ItemRegistry.armorChestplateE.get());
                        output.m_246326_(ItemRegistry.armorChestplateF.get());
                        output.m_246326_(ItemRegistry.armorHelmetA.get());
                        output.m_246326_(ItemRegistry.armorChestplateG.get());
                        output.m_246326_(ItemRegistry.armorLeggingsA.get());
                        output.m_246326_(ItemRegistry.armorChestplateH.get());
                        output.m_246326_(ItemRegistry.combatThirteenthItem.get());
                        output.m_246326_(ItemRegistry.armorChestplateI.get());
                        ItemRegistry.combatListItems.forEach(entry -> output.m_246326_(entry.get()));
                    }).m_257652_()
    );
    /**
     * The misc tab is placed after combat and lists every entry of EntityRegistry.entities, taking
     * its icon from index 0, so an empty list makes the icon lookup throw.
     */
    public static final RegistryObject<CreativeModeTab> miscTab = tabRegister.register(JarIntegrity.getString(6188),
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_(JarIntegrity.getString(6181)))
                    .m_257737_(() -> new ItemStack(EntityRegistry.entities.get(0).get()))
                    .withTabsBefore(combatTab.getKey())
                    .m_257501_((parameters, output) -> EntityRegistry.entities.forEach(entry -> output.m_246326_(entry.get())))
                    .m_257652_()
    );
}
