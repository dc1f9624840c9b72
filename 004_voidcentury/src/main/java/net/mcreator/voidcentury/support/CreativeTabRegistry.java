/*
 * Registers four creative tabs under the namespace from StringDecoder.lookup(3), and
 * withTabsBefore chains them in the order main, weapon, armor, mob. Each tab is built by a
 * supplier only when the register fires. Each tab's (parameters, output) callback passes entries
 * to output in call order, reading ItemRegistry and BbMobs objects through get(), so those
 * registers must be filled before tab contents are built. The main tab also gets one stack for
 * each ship held by ClientEvents.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeTabRegistry {
   /**
    * Holds no tabs until it is registered on the mod event bus; the RegistryObject fields below
    * resolve only after that.
    */
   public static final DeferredRegister<CreativeModeTab> creativeTabs = DeferredRegister.create(Registries.f_279569_, StringDecoder.lookup(3));
   public static final RegistryObject<CreativeModeTab> mainTab = creativeTabs.register(
      StringDecoder.lookup(3038),
      () -> CreativeModeTab.builder().m_257941_(Component.m_237115_(StringDecoder.lookup(3037))).m_257737_(() -> new ItemStack((ItemLike) ItemRegistry.codex.get())).m_257501_((parameters, output) -> {
         output.m_246326_((ItemLike) ItemRegistry.codex.get());
         output.m_246326_((ItemLike) ItemRegistry.journal.get());
         output.m_246326_((ItemLike) ItemRegistry.guiOpen.get());
         output.m_246326_((ItemLike) ItemRegistry.guide.get());
         output.m_246326_((ItemLike) ItemRegistry.poseLog.get());
         output.m_246326_((ItemLike) ItemRegistry.poseNewWorld.get());
         output.m_246326_((ItemLike) ItemRegistry.poseEternal.get());

         // Read again every time the contents are built, so the stacks follow whatever
         // ClientEvents.ships holds at that moment, in that map's iteration order. With an empty
         // map the loop adds nothing, and remote comes straight after poseEternal.
         for (ClientEvents.ShipInfo ship : ClientEvents.ships.values()) {
            output.m_246342_(ClientEvents.createStack(ship));
         }

         // The main tab lists neither the ship item itself nor heart, activation, locator,
         // binding, wantedTracker or dockBlockItem, and none of the other three tabs lists them
         // either.
         output.m_246326_((ItemLike) ItemRegistry.remote.get());
         output.m_246326_((ItemLike) ItemRegistry.consumable.get());
         output.m_246326_((ItemLike) ItemRegistry.mirror.get());
         output.m_246326_((ItemLike) ItemRegistry.hullBlockItem.get());
      }).m_257652_()
   );
   public static final RegistryObject<CreativeModeTab> weaponTab = creativeTabs.register(
      StringDecoder.lookup(3039),
      () -> CreativeModeTab.builder().m_257941_(Component.m_237115_(StringDecoder.lookup(3036))).m_257737_(() -> new ItemStack((ItemLike) ItemRegistry.gram.get())).withTabsBefore(new ResourceKey[]{mainTab.getKey()}).m_257501_((parameters, output) -> {
         output.m_246326_((ItemLike) ItemRegistry.voidSword.get());
         output.m_246326_((ItemLike) ItemRegistry.ragnirHammer.get());
         output.m_246326_((ItemLike) ItemRegistry.championBlade.get());
         output.m_246326_((ItemLike) ItemRegistry.elbafGreatsword.get());
         output.m_246326_((ItemLike) ItemRegistry.kirinHorn.get());
         output.m_246326_((ItemLike) ItemRegistry.thornLash.get());
         output.m_246326_((ItemLike) ItemRegistry.voidLance.get());
         output.m_246326_((ItemLike) ItemRegistry.killinghamTrident.get());
         output.m_246326_((ItemLike) ItemRegistry.gram.get());

         // The eight ImuWeaponItem entries in the given order; List.of fixes that order and would
         // throw on a null element.
         for (RegistryObject<Item> object : List.of(ItemRegistry.fragrach, ItemRegistry.voidSpear, ItemRegistry.kittenNoOto, ItemRegistry.amor, ItemRegistry.nemesis, ItemRegistry.loguinos, ItemRegistry.trident, ItemRegistry.stigma)) {
            output.m_246326_((ItemLike) object.get());
         }
      }).m_257652_()
   );
   public static final RegistryObject<CreativeModeTab> armorTab = creativeTabs.register(
      StringDecoder.lookup(3040),
      () -> CreativeModeTab.builder().m_257941_(Component.m_237115_(StringDecoder.lookup(3035))).m_257737_(() -> new ItemStack((ItemLike) ItemRegistry.bbHelmet.get())).withTabsBefore(new ResourceKey[]{weaponTab.getKey()}).m_257501_((parameters, output) -> {
         output.m_246326_((ItemLike) ItemRegistry.voidChestplate.get());
         output.m_246326_((ItemLike) ItemRegistry.voidLeggings.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate1.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate2.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate3.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate4.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate5.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate6.get());
         output.m_246326_((ItemLike) ItemRegistry.bbHelmet.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate7.get());
         output.m_246326_((ItemLike) ItemRegistry.bbLeggings.get());
         output.m_246326_((ItemLike) ItemRegistry.bbChestplate8.get());
      }).m_257652_()
   );
   public static final RegistryObject<CreativeModeTab> mobTab = creativeTabs.register(
      StringDecoder.lookup(3041),
      () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_(StringDecoder.lookup(3034)))
            .m_257737_(() -> new ItemStack((ItemLike) BbMobs.spawnEggs.get(0).get()))
            .withTabsBefore(new ResourceKey[]{armorTab.getKey()})
            .m_257501_((parameters, output) -> BbMobs.spawnEggs.forEach(object -> output.m_246326_((ItemLike) object.get())))
            .m_257652_()
   );
}
