package net.mcreator.voidcentury.support;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads the data a wanted poster keeps in its item tag. */
public final class DepthUtil {
	/** Key of the hunted entity type's id in the poster's tag. */
	private static final String ENTITY_KEY = "entity";

	private DepthUtil() {
	}

	/** The stack's tag, or null when the stack is empty or has none. */
	public static CompoundTag readTag(ItemStack stack) {
		if (stack == null || stack.m_41619_())
			return null;
		return stack.m_41783_();
	}

	/** The entity type named in the tag, or null if it is missing or unknown. */
	public static EntityType<?> readEntityType(CompoundTag tag) {
		if (tag == null || !tag.m_128441_(ENTITY_KEY))
			return null;
		ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(ENTITY_KEY));
		return id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
	}
}
