/*
 * Defines an armor item whose anonymous material gives 0 from both per-slot methods and 0 from
 * both float methods. Every layer of every piece points at one texture path. The material uses a
 * namespaced name and a sound event. Client item extensions are handed to
 * RocksCloakClient.extension.
 */
package net.mcreator.voidcentury.item;

import java.util.function.Consumer;

import net.mcreator.voidcentury.client.rocks.RocksCloakClient;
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

/** Rocks's cloak, worn as armor with its own texture and client extension. */
public class RocksCloakItem extends ArmorItem {
	/** Armor material that gives no defense, toughness or knockback resistance. */
	public static final ArmorMaterial MATERIAL = new ArmorMaterial() {
		public int m_266425_(ArmorItem.Type slot) {
			// The array is indexed by the slot type's ordinal, then multiplied by 0. For example,
			// ordinal 1 picks 15, and 15 * 0 gives 0, so every slot yields 0.
			return new int[]{13, 15, 16, 11}[slot.ordinal()] * 0;
		}

		public int m_7366_(ArmorItem.Type slot) {
			return 0;
		}

		public int m_6646_() {
			return 9;
		}

		public SoundEvent m_7344_() {
			return SoundEvents.f_11678_;
		}

		public Ingredient m_6230_() {
			return Ingredient.f_43901_;
		}

		public String m_6082_() {
			// The name is namespaced as mod id then path.
			return "voidcentury:rocks_cloak";
		}

		public float m_6651_() {
			return 0;
		}

		public float m_6649_() {
			return 0;
		}
	};

	public RocksCloakItem(ArmorItem.Type slot, Item.Properties props) {
		super(MATERIAL, slot, props);
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String layer) {
		// The same path is returned whatever the stack, entity, slot or layer, so all pieces and
		// layers draw one texture.
		return "voidcentury:textures/models/armor/rocks_cloak.png";
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// The consumer is passed on to RocksCloakClient unchanged, so any client extension
		// registered for this item comes from there.
		RocksCloakClient.extension(consumer);
	}
}
