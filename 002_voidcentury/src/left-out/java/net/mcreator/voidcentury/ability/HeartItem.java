/*
 * Stores a heart's owner in the stack's NBT. setOwner writes the owner's UUID and name,
 * setOwnedMob also sets a boolean flag, and the getters read these back with defaults for stacks
 * that carry no tag. The tooltip reads only the stored name, so a heart without a name shows no
 * owner lines at all. The glint is forced on for every stack.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A heart item whose owner (UUID and name) is stored on the stack, so the
 * tooltip can say whose heart it is. A mob's heart is additionally flagged.
 */
public class HeartItem extends Item {
	/**
	 * NBT keys for the owner's UUID, name and mob flag; changing them leaves the data on existing
	 * stacks unread.
	 */
	private static final String OWNER_TAG = "voidcentury_heart_owner";
	private static final String OWNER_NAME_TAG = "voidcentury_heart_owner_name";
	private static final String MOB_TAG = "voidcentury_heart_mob";

	public HeartItem(Item.Properties properties) {
		super(properties.m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
	}

	public static ItemStack setOwner(ItemStack stack, UUID owner, String ownerName) {
		// Creates the tag when it is missing and overwrites any previous owner on the same stack.
		CompoundTag tag = stack.m_41784_();
		tag.m_128362_(OWNER_TAG, owner);
		tag.m_128359_(OWNER_NAME_TAG, ownerName);
		// Returns the stack it was given, so calls can be chained as setOwnedMob does.
		return stack;
	}

	/** Sets the owner and marks the stack as the heart of a mob. */
	public static ItemStack setOwnedMob(ItemStack stack, UUID owner, String ownerName) {
		setOwner(stack, owner, ownerName).m_41784_().m_128379_(MOB_TAG, true);
		return stack;
	}

	public static boolean isMob(ItemStack stack) {
		// A stack without a tag, or with the key absent, reads as false.
		return stack.m_41783_() != null && stack.m_41783_().m_128471_(MOB_TAG);
	}

	public static Optional<UUID> getOwner(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Checks for a stored UUID first, so an unowned stack gives an empty Optional instead of a
		// failed read.
		if (tag != null && tag.m_128403_(OWNER_TAG))
			return Optional.of(tag.m_128342_(OWNER_TAG));
		return Optional.empty();
	}

	public static String getOwnerName(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Gives an empty string when there is no tag; a missing key also reads as an empty string.
		return tag == null ? "" : tag.m_128461_(OWNER_NAME_TAG);
	}

	// Always shows the enchantment glint.
	@Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		String owner = getOwnerName(itemstack);
		// An empty name ends the tooltip early even if a UUID is stored, and no inherited lines
		// are added either.
		if (owner.isEmpty())
			return;
		// The name fills the owner line's single argument; the squeeze and crush lines follow in
		// dark gray.
		list.add(Component.m_237110_("item.voidcentury.heart.owner", owner)
				.m_130940_(ChatFormatting.RED));
		list.add(Component.m_237115_("item.voidcentury.heart.squeeze")
				.m_130940_(ChatFormatting.DARK_GRAY));
		list.add(Component.m_237115_("item.voidcentury.heart.crush")
				.m_130940_(ChatFormatting.DARK_GRAY));
	}
}
