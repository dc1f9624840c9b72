/*
 * Builds and reads wanted-poster item tags. createWantedPoster draws random entity types from the
 * Forge registry and hands each to wantedPoster. wantedPoster makes a throwaway instance to test
 * whether the type is a hostile Mob and to read its maximum health, discards it, then writes the
 * type id, a reward and a random UUID string into a tracker item's tag. readTag and readEntityType
 * go the other way, turning a poster stack back into an entity type. countNearby is a separate
 * count over the level's player list.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads the data a wanted poster keeps in its item tag. */
public final class DepthUtil {
	/** Key of the hunted entity type's id in the poster's tag. */
	private static final String ENTITY_KEY = "entity";

	private DepthUtil() {
	}

	/** The stack's tag, or null when the stack is empty or has none. */
	public static CompoundTag readTag(ItemStack stack) {
		// An empty stack gives null even if it still carries a tag, so callers treat empty and
		// untagged stacks the same way.
		if (stack == null || stack.m_41619_())
			return null;
		return stack.m_41783_();
	}

	/** The entity type named in the tag, or null if it is missing or unknown. */
	public static EntityType<?> readEntityType(CompoundTag tag) {
		if (tag == null || !tag.m_128441_(ENTITY_KEY))
			return null;
		// The null check covers a stored string that does not parse as an id; an id that parses
		// but names no registered type comes back null from the registry lookup.
		ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(ENTITY_KEY));
		return id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
	}

	/**
	 * A new wanted poster, made with the given chance (part 002's ItemTagHelper.createWantedPoster):
	 * the tracker item, its tag naming a random hostile mob type, a reward of 1000 belly per point of
	 * that mob's maximum health, and a fresh poster id (which links the hunted mob to the poster).
	 * Empty when the chance fails or no registered type makes a hostile mob in this level.
	 */
	public static ItemStack createWantedPoster(Level level, BlockPos pos, double chance, RandomSource random) {
		// With a chance of 0.3 a poster is made when the random double in [0, 1) is below 0.3; a
		// chance of 1 or more always passes, and 0 or less never does.
		if (level == null || random.m_188500_() >= chance)
			return ItemStack.f_41583_;
		List<EntityType<?>> types = new ArrayList<>(ForgeRegistries.ENTITY_TYPES.getValues());
		// Types are tried in random order; each trial entity is discarded, never added to the level.
		while (!types.isEmpty()) {
			// Removing the drawn type means each type is tried at most once, so the loop ends
			// after at most as many trials as there are registered types.
			ItemStack poster = wantedPoster(level, types.remove(random.m_188503_(types.size())));
			if (!poster.m_41619_())
				return poster;
		}
		return ItemStack.f_41583_;
	}

	/**
	 * How many players, spectators aside, are within 128 blocks of the position (part 001's
	 * CaptureData.countNearby, read by misc.VortexManager).
	 */
	public static int countNearby(Level level, BlockPos pos) {
		int count = 0;
		for (net.minecraft.world.entity.player.Player player : level.m_6907_())
			if (!player.m_5833_() && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) <= 128 * 128)
				count++;
		return count;
	}

	/** The poster of one entity type (as createWantedPoster makes it); empty unless the type makes a hostile mob. */
	public static ItemStack wantedPoster(Level level, EntityType<?> type) {
		ResourceLocation id = type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
		Entity trial = id == null ? null : type.m_20615_(level);
		if (trial == null)
			return ItemStack.f_41583_;
		boolean hostile = trial instanceof Mob && trial instanceof Enemy;
		// Non-mob entities get health 0, but they are already rejected as not hostile.
		float health = trial instanceof Mob mob ? mob.m_21233_() : 0;
		// The trial is discarded before either return, so no instance outlives the check.
		trial.m_146870_();
		if (!hostile)
			return ItemStack.f_41583_;
		ItemStack poster = new ItemStack(ItemRegistry.wantedTracker.get());
		CompoundTag tag = poster.m_41784_();
		tag.m_128359_(ENTITY_KEY, id.toString());
		// A mob with 20 maximum health gets 20 * 1000 = 20000; Math.max keeps the reward at least
		// 1 even when the health is 0.
		tag.m_128356_(StringDecoder.lookup(1106), Math.max(1L, Math.round(health * 1000.0)));
		tag.m_128359_(StringDecoder.lookup(1600), UUID.randomUUID().toString());
		return poster;
	}
}
