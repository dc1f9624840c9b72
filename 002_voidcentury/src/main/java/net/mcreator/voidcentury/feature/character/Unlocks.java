package net.mcreator.voidcentury.feature.character;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Bounty thresholds that unlock skills.
 *
 * <p>A player below the needed bounty is told so, at most once per
 * {@link #QUIET} ticks.</p>
 */
public final class Unlocks {
	public static final double WORST_GENERATION = 1e8D;

	public static final double WARLORD = 1e9d;
	public static final double YONKO = 3e9d;
	public static final double PIRATE_KING = 5e9d;

	public static final double RED_HAWK = 5e8d;

	/** One message per this many ticks. */
	private static final long QUIET = 40L;

	/** The tick before which each player is not told again. */
	private static final Map<UUID, Long> TOLD = new HashMap<>();

	private Unlocks() {
	}

	/** Whether the player's bounty reaches {@code need}, telling them when it does not. */
	public static boolean open(LivingEntity player, double need) {
		if (PlayerSkillHelper.getBounty(player) >= need)
			return true;

		tell(player, need);
		return false;
	}

	private static void tell(LivingEntity player, double need) {
		if (!(player instanceof Player person))
			return;

		long now = player.m_9236_().m_46467_();
		// Keyed by UUID; entries remain until forget is called for that player.
		Long quiet = TOLD.get(person.m_20148_());
		if (quiet != null && now < quiet)
			return;
		// With QUIET at 40, a message at tick 100 silences the next until tick 140.
		TOLD.put(person.m_20148_(), now + QUIET);

		person.m_5661_(Component.m_237110_("voidcentury.message.skill_locked", money(need)).m_130940_(ChatFormatting.GRAY), true);
	}

	/** {@code 1000000000} reads as {@code 1B}. */
	private static String money(double berries) {
		// 3e9 gives "3B", 5e8 gives "500M"; values under a million print as plain numbers.
		if (berries >= 1e9)
			return trim(berries / 1e9) + "B";
		if (berries >= 1e6)
			return trim(berries / 1e6) + "M";
		return trim(berries);
	}

	private static String trim(double value) {
		// Whole values drop the ".0" that String.valueOf would add, so 1.0 prints as "1" and 1.5
		// as "1.5".
		return value == Math.floor(value)
				? String.valueOf((long) value)
				: String.valueOf(value);
	}

	/** Drops a player's message cooldown. */
	public static void forget(Player player) {
		TOLD.remove(player.m_20148_());
	}
}
