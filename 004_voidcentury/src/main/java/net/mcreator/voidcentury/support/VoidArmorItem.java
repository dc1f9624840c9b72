/*
 * Defines one shared ArmorMaterial and an armor item built on it. Every piece is pointed at a
 * single texture string, and client setup is handed to ArmorClientExtensions.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class VoidArmorItem extends ArmorItem {
	/**
	 * Shared by all VoidArmorItem pieces; each getter returns a constant or a constant product, so
	 * values never depend on the stack.
	 */
	public static final ArmorMaterial material = new ArmorMaterial() {
		@Override
		public int m_266425_(Type type) { return new int[]{13, 15, 16, 11}[type.ordinal()] * 0; }
		@Override
		public int m_7366_(Type type) { return 0; }
		@Override
		public int m_6646_() { return 9; }
		@Override
		public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
		@Override
		public Ingredient m_6230_() { return Ingredient.f_43901_; }
		@Override
		public String m_6082_() { return StringDecoder.lookup(3082); }
		@Override
		public float m_6651_() { return 0f; }
		@Override
		public float m_6649_() { return 0f; }
	};
	public VoidArmorItem(Type type, Properties properties) {
		super(material, type, properties);
	}
	@Override
	public String getArmorTexture(ItemStack itemStack, Entity entity, EquipmentSlot equipmentSlot, String layerType) {
		return StringDecoder.lookup(3083);
	}
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// Client extension setup is delegated to one shared helper, called with the consumer Forge
		// passes in.
		ArmorClientExtensions.registerClientExtensions(consumer);
	}
}
