package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Cost gate: checks that an entity's bounty covers a cost; players who fall short get a
 *  throttled message. */
public final class CostChecker {
	public static final double COST_500M = 500_000_000d;
	public static final double COST_1B = 1_000_000_000d;
	public static final double COST_3B = 3_000_000_000d;
	public static final double COST_5B = 5_000_000_000d;
	public static final double COST_100M = 100_000_000d;

	/** Minimum game-ticks between repeated shortfall messages per player (~2s). */
	private static final long COOLDOWN_TICKS = 40L;
	/**
	 * Keyed by player UUID; entries leave the map only through clearCooldown.
	 */
	private static final Map<UUID, Long> COOLDOWN = new HashMap<>();

	private CostChecker() {
	}

	/** True when the entity can afford {@code cost}. On shortfall, players get a throttled
	 *  warning. */
	public static boolean hasEnough(LivingEntity player, double cost) {
		// A bounty equal to the cost counts as enough.
		if (net.mcreator.voidcentury.support.PlayerSkillHelper.getBounty(player) >= cost) {
			return true;
		}
		notifyShortfall(player, cost);
		return false;
	}

	private static void notifyShortfall(LivingEntity player, double cost) {
		// Non-player entities are refused silently.
		if (!(player instanceof Player sp)) {
			return;
		}
		long now = player.m_9236_().m_46467_();
		Long last = COOLDOWN.get(sp.m_20148_());
		// The stored value is the first tick a new message may show, e.g. a message at tick 100
		// stores 140, so ticks 100-139 stay silent.
		if (last != null && now < last) {
			return;
		}
		COOLDOWN.put(sp.m_20148_(), now + COOLDOWN_TICKS);
		sp.m_5661_(Component.m_237110_(StringTable.getString(2790), formatCost(cost))
				.m_130940_(ChatFormatting.GRAY), true);
	}

	/** Compact cost label, e.g. 5B / 500M. */
	private static String formatCost(double v) {
		// Examples: 5e9 gives "5B", 1.5e9 gives "1.5B", 5e8 gives "500M", and 2500 gives "2500".
		if (v >= 1_000_000_000d)
			return formatNumber(v / 1_000_000_000d) + "B";
		if (v >= 1_000_000d)
			return formatNumber(v / 1_000_000d) + "M";
		return formatNumber(v);
	}

	private static String formatNumber(double d) {
		// Whole numbers print without a trailing ".0".
		return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static void clearCooldown(Player sp) {
		COOLDOWN.remove(sp.m_20148_());
	}
}
