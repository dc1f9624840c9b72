package net.mcreator.voidcentury.support;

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
 * Epic single-stack item whose owner data lives in the stack's tag.
 */
public class HeartItem extends Item {
	private static final String ownerKey = "voidcentury_heart_owner";
	private static final String ownerNameKey = "voidcentury_heart_owner_name";
	private static final String mobKey = "voidcentury_heart_mob";
	public HeartItem(Properties properties) {
		super(properties
			.m_41487_(1)
			.m_41497_(Rarity.EPIC)
			.m_41486_()
		);
	}

	// Stores the owner's UUID and name on the stack.
	public static ItemStack setOwner(ItemStack stack, UUID playerUuid, String playerName) {
		// Creates the tag when absent, so calling this always leaves a tag on the stack.
		CompoundTag tag = stack.m_41784_();
		tag.m_128362_(StringDecoder.lookup(3053), playerUuid);
		tag.m_128359_(StringDecoder.lookup(3054), playerName);
		return stack;
	}
	// Like setOwner, but also marks the heart as bound.
	public static ItemStack bindOwner(ItemStack stack, UUID playerUuid, String playerName) {
		// Owner is written first, then the bound flag is set on the same tag.
		setOwner(stack, playerUuid, playerName).m_41784_().m_128379_(StringDecoder.lookup(3055), true);
		return stack;
	}
	// Whether the heart is bound to its owner.
	public static boolean isBound(ItemStack stack) {
		// A stack with no tag counts as unbound rather than failing.
		return stack.m_41783_() != null && stack.m_41783_().m_128471_(StringDecoder.lookup(3055));
	}
	// Owner UUID, if one is stored.
	public static Optional<UUID> getOwner(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Checks the UUID key before reading so a missing owner gives empty, not a default UUID.
		if (tag != null && tag.m_128403_(StringDecoder.lookup(3053))) {
			return Optional.of(tag.m_128342_(StringDecoder.lookup(3053)));
		}
		return Optional.empty();
	}
	// Owner name, or empty if none is stored.
	public static String getOwnerName(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Null tag gives an empty string; a tag without the name key is read through the tag
		// getter.
		return tag == null ? "" : tag.m_128461_(StringDecoder.lookup(3054));
	}
	@Override
	public boolean m_5812_(ItemStack stack) { return true; }
	// Nothing is shown until an owner name is set.
	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		String owner = getOwnerName(stack);
		if (owner.isEmpty()) return;
		tooltip.add(Component.m_237110_(StringDecoder.lookup(3056), owner)
			.m_130940_(ChatFormatting.RED));
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3057))
			.m_130940_(ChatFormatting.DARK_GRAY));
		tooltip.add(Component.m_237115_(StringDecoder.lookup(3058))
			.m_130940_(ChatFormatting.DARK_GRAY));
	}
}
