/*
 * Reads a level and an awakened flag from fixed keys in a stack's tag; nothing here writes them.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Written from its caller (TooltipHandler; no part holds it): the status a fruit stack carries in
 * its tag, its level and whether it is awakened. No part writes it; a stack without it is unmarked.
 */
public final class ItemStatus {
	private static final String LEVEL_KEY = "voidcentury_status_level";
	private static final String AWAKENED_KEY = "voidcentury_status_awakened";

	private ItemStatus() {
	}

	public static boolean isMarked(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Only the level key marks a stack, whatever the awakened flag says.
		return tag != null && tag.m_128441_(LEVEL_KEY);
	}

	/** The stack's level, or -1 when it has none. */
	public static int getLevel(ItemStack stack) {
		// A stack with only the awakened flag reads as unmarked with level -1, while isAwakened
		// may still return true.
		return isMarked(stack) ? stack.m_41783_().m_128451_(LEVEL_KEY) : -1;
	}

	public static boolean isAwakened(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// A missing tag or flag reads as not awakened.
		return tag != null && tag.m_128471_(AWAKENED_KEY);
	}
}
