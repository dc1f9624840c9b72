/*
 * Defines armor items that all share one material whose slot values, toughness and knockback
 * resistance come out as zero, passing that material to ArmorItem with the given slot type and
 * properties, while the texture and client hooks delegate to StringTable and ArmorModelExtensions.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

// Armor item whose material has no durability, defense, toughness or knockback resistance.
public class BlankArmorItem extends ArmorItem {
   /**
    * Single material instance used by every BlankArmorItem; each override returns a constant or a
    * StringTable entry, so it holds no per-item state.
    */
   public static final ArmorMaterial MATERIAL = new ArmorMaterial() {
      @Override
      public int m_266425_(ArmorItem.Type slot) {
         // The table entry is multiplied by 0, so the result is 0 for each slot type whatever the
         // table holds.
         return new int[] {13, 15, 16, 11}[slot.ordinal()] * 0;
      }

      @Override
      public int m_7366_(ArmorItem.Type slot) {
         return 0;
      }

      @Override
      public int m_6646_() {
         return 9;
      }

      @Override
      public SoundEvent m_7344_() {
         return SoundEvents.f_11678_;
      }

      @Override
      public Ingredient m_6230_() {
         return Ingredient.f_43901_;
      }

      @Override
      public String m_6082_() {
         return StringTable.getString(6255);
      }

      @Override
      public float m_6651_() {
         return 0.0F;
      }

      @Override
      public float m_6649_() {
         return 0.0F;
      }
   };

   public BlankArmorItem(ArmorItem.Type type, Item.Properties properties) {
      super(MATERIAL, type, properties);
   }

   @Override
   public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String layer) {
      // The same texture string comes back for every stack, entity, slot and layer, so all layers
      // share one image.
      return StringTable.getString(6256);
   }

   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
      // Registration of client extensions is handed entirely to ArmorModelExtensions.
      ArmorModelExtensions.registerClientExtensions(consumer);
   }
}
