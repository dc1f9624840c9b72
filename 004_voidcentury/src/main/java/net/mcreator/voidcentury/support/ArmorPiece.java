/*
 * Armor item whose pieces all use VoidArmorItem's material and differ only by slot type and name.
 * The name serves as both the NameSupplier name and the texture file name, and ArmorModel supplies
 * the client model.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ArmorPiece extends ArmorItem implements NameSupplier {
   private final String textureName;

   public ArmorPiece(String name, Type type) {
      super(VoidArmorItem.material, type, new Properties().m_41487_(1));
      this.textureName = name;
   }

   @Override
   public String getName() {
      return this.textureName;
   }

   public String getArmorTexture(ItemStack itemStack, Entity entity, EquipmentSlot slot, String type) {
      // Slot and layer type are not read, so one texture covers every slot. For example, name x
      // resolves to voidcentury:textures/entities/bb/x.png.
      return "voidcentury:textures/entities/bb/" + this.textureName + ".png";
   }

   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
      ArmorModel.register(consumer);
   }
}
