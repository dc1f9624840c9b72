/*
 * Armor piece whose only per-item data is a name string: every piece shares one material, the name
 * serves as the display name and picks the texture file, and client rendering is handed to
 * ArmorModel.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class TexturedArmorItem extends ArmorItem implements DisplayNamed {
	private final String materialName;

	public TexturedArmorItem(String materialName, ArmorItem.Type slot) {
		super(BlankArmorItem.MATERIAL, slot, new Item.Properties().m_41487_(1));
		this.materialName = materialName;
	}

	@Override
	public String getDisplayName() {
		return materialName;
	}

	@Override
	public String getArmorTexture(ItemStack itemStack, Entity entity, EquipmentSlot slot, String type) {
		// A name such as "steel" resolves to voidcentury:textures/entities/bb/steel.png, and the
		// slot and layer type are ignored, so every piece with that name uses the same texture.
		return "voidcentury:textures/entities/bb/" + materialName + ".png";
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		ArmorModel.register(consumer);
	}
}
