/*
 * Treats devil fruits as treasures whose availability follows claims in FruitSavedData, keyed by
 * the fruit's item registry id. keyOf gates everything: only stacks that PlayerSkillHelper calls
 * devil fruits get a key, so every other item is ignored. A fruit's binding type (mythical zoan if
 * it has a beast form, otherwise paramecia) picks its tier by ordinal, and the tier's minimum is
 * its value. A separate static flag tracks whether the chest use in progress drew a reward: unbind
 * clears it, rollBoundItem sets it, and isBound reads it, so calls must come in that order.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.procedures.GetRandomItemProcedure;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.mcreator.voidcentury.support.FruitSavedData;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Written from its callers (no part holds it): the devil fruits as treasures. A fruit's binding is
 * its claim in 004's FruitSavedData (keyed by item id, as FruitEvents keys it); remove releases it.
 * The treasure auction and the broker draw their treasures and parts from the fruits nobody has
 * claimed; a fruit's tier is its binding type, and its tier gives its base value.
 */
public final class BindingRemover {

	/** A fruit's kind, shown on its tooltip; the tier of the fruit as a treasure is its ordinal. */
	public enum BindingType {
		/**
		 * Each ordinal indexes TIERS, so these constants and the tiers must stay in the same order
		 * and count.
		 */
		PARAMECIA, ZOAN_MYTHICAL;

		public Component getTooltip() {
			// The translation key is built from the lower-cased name, for example
			// voidcentury.binding.paramecia.
			return Component.m_237115_("voidcentury.binding." + name().toLowerCase());
		}
	}

	/** A treasure tier: the range and step of its base value, and the chest it comes in. */
	public static final class Tier {
		private final long min;
		private final long max;
		private final long step;
		/**
		 * A supplier, so the chest item is looked up only when getItem is called rather than when
		 * the tier is built.
		 */
		private final Supplier<Item> item;

		Tier(long min, long max, long step, Supplier<Item> item) {
			this.min = min;
			this.max = max;
			this.step = step;
			this.item = item;
		}

		public long getMin() {
			return min;
		}

		public long getMax() {
			return max;
		}

		public long getStep() {
			return step;
		}

		public Item getItem() {
			return item.get();
		}
	}

	/** A treasure's rank: its binding type's ordinal. */
	public static final class TreasureInfo {
		public final int tier;

		TreasureInfo(int tier) {
			this.tier = tier;
		}
	}

	/** The chest's odds, in percent, of each of its four treasure lines (70 is an ordinary item). */
	public static final int[] TIER_VALUES = { 20, 7, 2, 1 };

	/** One tier per binding type, in its order. */
	public static final List<Tier> TIERS = List.of(
			new Tier(400_000L, 1_000_000L, 100_000L, () -> MinepieceModItems.TREASURE_CHEST.get()),
			new Tier(1_000_000L, 5_000_000L, 500_000L, () -> MinepieceModItems.TREASURE_CHEST_LOCKED.get()));

	/** Whether the chest use under way drew a reward (TreasureChestMixin). */
	private static boolean bound;

	private BindingRemover() {
	}

	/** A chest use starts: nothing drawn yet. */
	public static void unbind(Entity entity) {
		// The entity is not used; only the flag is reset.
		bound = false;
	}

	/** The chest's draw (the host's own), noting whether it drew something. */
	public static ItemStack rollBoundItem(LevelAccessor world) {
		ItemStack reward = GetRandomItemProcedure.execute(world);
		// An empty stack means nothing was drawn, so the chest is not used up.
		bound = !reward.m_41619_();
		return reward;
	}

	/** Whether the last chest use drew a reward, so the chest is used up. */
	public static boolean isBound() {
		return bound;
	}

	private static String keyOf(ItemStack stack) {
		// A null stack or a non-fruit gives null, which every caller treats as not a treasure.
		if (stack == null || !PlayerSkillHelper.isDevilFruit(stack))
			return null;
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		// An item with no registry key is also treated as not a fruit.
		return key == null ? null : key.toString();
	}

	/** Null for anything that is not a devil fruit; a fruit with a beast form is a mythical zoan. */
	public static BindingType getBindingType(ItemStack stack) {
		String key = keyOf(stack);
		if (key == null)
			return null;
		// The beast-form check on the item id alone decides the type.
		return FullBeastForms.isBeastFruit(new ResourceLocation(key)) ? BindingType.ZOAN_MYTHICAL : BindingType.PARAMECIA;
	}

	/** Whether this fruit may go to a new holder: nobody has claimed it, or fruits are not unique here. */
	public static boolean canRemove(ServerLevel level, ItemStack stack) {
		String key = keyOf(stack);
		// With unique fruits off, every fruit is free even if claimed; with it on, only unclaimed
		// fruits are.
		return key != null && (!VoidCenturyGameRules.uniqueFruits(level) || !FruitSavedData.get(level).hasClaim(key));
	}

	/** Releases the fruit's claim; a fruit with no claim is left as it is. */
	public static void remove(ServerLevel level, ItemStack stack) {
		String key = keyOf(stack);
		if (key != null)
			FruitSavedData.get(level).clearName(key);
	}

	/** A random fruit that may go to a new holder, or empty when there is none. */
	public static ItemStack randomTreasure(ServerLevel level, RandomSource random) {
		List<ItemStack> free = new ArrayList<>();
		// Every registered item is scanned on each call, building a fresh stack for each, so the
		// cost grows with the item registry.
		for (Item item : ForgeRegistries.ITEMS.getValues()) {
			ItemStack stack = new ItemStack(item);
			if (canRemove(level, stack))
				free.add(stack);
		}
		// A uniform pick among the free fruits, or the empty stack when none qualify.
		return free.isEmpty() ? ItemStack.f_41583_ : free.get(random.m_188503_(free.size()));
	}

	public static TreasureInfo getTreasureInfo(ItemStack stack) {
		BindingType type = getBindingType(stack);
		// The tier is the binding type's ordinal: paramecia 0, mythical zoan 1.
		return type == null ? null : new TreasureInfo(type.ordinal());
	}

	/** The lowest value of the fruit's tier; 0 for anything else. */
	public static long getBaseValue(ItemStack stack) {
		TreasureInfo info = getTreasureInfo(stack);
		// For example, a mythical zoan is tier 1 and worth 1,000,000, while a paramecia is tier 0
		// and worth 400,000.
		return info == null ? 0L : TIERS.get(info.tier).getMin();
	}

	/** A handed-over treasure is a single fruit. */
	public static void prepareTreasure(ServerLevel level, ItemStack stack) {
		// Trims the given stack to one item in place, so the caller's stack itself is changed.
		stack.m_41764_(1);
	}

	/** The broker's parts are the same fruits. */
	public static ItemStack randomPart(ServerLevel level, RandomSource random) {
		// Parts and treasures come from the same pool of free fruits.
		return randomTreasure(level, random);
	}

	public static long partValue(ItemStack stack) {
		// A part is worth the same as the matching treasure.
		return getBaseValue(stack);
	}

	public static void preparePart(ServerLevel level, ItemStack stack) {
		prepareTreasure(level, stack);
	}
}
