/*
 * Records an owner in a stack's tag under two keys: of writes the UUID and the name together.
 * ownerOf and ownerNameOf read them back separately, and neither of them creates a tag. The
 * tooltip depends on ownerNameOf and adds three lines only when a name is stored, so a heart with
 * no owner name shows nothing extra.
 */
package net.mcreator.voidcentury.item;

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

/** A heart item that records the UUID and name of the player it belongs to. */
public class HeartItem extends Item {
	private static final String NBT_OWNER = "voidcentury_heart_owner";
	private static final String NBT_OWNER_NAME = "voidcentury_heart_owner_name";

	public HeartItem(Item.Properties properties) {
		super(properties.m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
	}

	/** Stores {@code owner} and {@code ownerName} on {@code stack}. */
	public static ItemStack of(ItemStack stack, UUID owner, String ownerName) {
		// The stack is changed in place and the same object is returned, so callers can chain on
		// it.
		CompoundTag tag = stack.m_41784_();
		tag.m_128362_(NBT_OWNER, owner);
		tag.m_128359_(NBT_OWNER_NAME, ownerName);
		return stack;
	}

	/** The owner's UUID, or empty when the heart has none. */
	public static Optional<UUID> ownerOf(ItemStack stack) {
		// A stack never passed to of may have no tag at all, so the null check comes before the
		// key test; either failing gives an empty Optional.
		CompoundTag tag = stack.m_41783_();
		if (tag != null && tag.m_128403_(NBT_OWNER)) {
			return Optional.of(tag.m_128342_(NBT_OWNER));
		}
		return Optional.empty();
	}

	public static String ownerNameOf(ItemStack stack) {
		// With no tag the result is an empty string, which the tooltip treats as having no owner.
		CompoundTag tag = stack.m_41783_();
		return tag == null ? "" : tag.m_128461_(NBT_OWNER_NAME);
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		String owner = ownerNameOf(stack);
		// Hearts without a recorded name get no tooltip lines at all, including the two hint
		// lines.
		if (owner.isEmpty()) {
			return;
		}
		// The stored name fills the single argument of the translated owner line.
		tooltip.add(Component.m_237110_("item.voidcentury.heart.owner", new Object[]{owner}).m_130940_(ChatFormatting.RED));
		tooltip.add(Component.m_237115_("item.voidcentury.heart.squeeze").m_130940_(ChatFormatting.DARK_GRAY));
		tooltip.add(Component.m_237115_("item.voidcentury.heart.crush").m_130940_(ChatFormatting.DARK_GRAY));
	}
}
