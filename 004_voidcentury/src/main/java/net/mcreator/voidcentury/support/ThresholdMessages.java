package net.mcreator.voidcentury.support;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Utility class for checking bounty thresholds and sending appropriate messages.
 */
public final class ThresholdMessages {
	private ThresholdMessages() {
	}

	// Bounty thresholds
	public static final double THRESHOLD_1B = 1_000_000_000.0; // 1 billion
	public static final double THRESHOLD_3B = 3_000_000_000.0; // 3 billion
	public static final double THRESHOLD_100M = 100_000_000.0; // 100 million
	public static final double THRESHOLD_500M = 500_000_000.0; // 500 million
	public static final double THRESHOLD_5B = 5_000_000_000.0; // 5 billion

	// Cooldown between threshold messages to avoid spam (in ticks)
	private static final long MESSAGE_COOLDOWN_TICKS = 40;
	/**
	 * Keyed by player UUID and never pruned except by clearCooldown; not thread-safe, so use from
	 * the server thread only.
	 */
	private static final java.util.Map<UUID, Long> messageCooldowns = new java.util.HashMap<>();

	/**
	 * Checks if the entity meets a bounty threshold. If not, sends a message.
	 *
	 * @param entity The player entity
	 * @param threshold The required bounty threshold
	 * @return true if threshold is met, false otherwise (message sent)
	 */
	public static boolean checkThreshold(LivingEntity entity, double threshold) {
		double currentBounty = PlayerSkillHelper.getBounty(entity);
		if (currentBounty >= threshold)
			return true;

		sendThresholdMessage(entity, threshold);
		return false;
	}

	/**
	 * Sends a threshold message to the player if not on cooldown.
	 */
	private static void sendThresholdMessage(LivingEntity entity, double threshold) {
		if (!(entity instanceof Player player))
			return;

		long gameTime = entity.m_9236_().m_46467_();
		Long lastMessageTime = messageCooldowns.get(player.m_20148_());

		// The stored value is the end tick, not the send time; a message at tick 100 blocks others
		// until tick 140.
		if (lastMessageTime != null && gameTime < lastMessageTime)
			return; // Still on cooldown

		messageCooldowns.put(player.m_20148_(), gameTime + MESSAGE_COOLDOWN_TICKS);

		String thresholdStr = formatNumber(threshold);
		// Sent to the action bar, so a newer message replaces it rather than stacking.
		player.m_5661_(Component.m_237110_(StringDecoder.lookup(1553), new Object[]{thresholdStr}).m_130940_(ChatFormatting.GRAY), true);
	}

	/**
	 * Formats a large number with B/M suffix.
	 */
	private static String formatNumber(double value) {
		// e.g. 1.5e9 gives "1.5B", 3e9 gives "3B", 5e8 gives "500M".
		if (value >= 1_000_000_000.0) {
			double billions = value / 1_000_000_000.0;
			return formatDecimal(billions) + "B";
		} else if (value >= 1_000_000.0) {
			double millions = value / 1_000_000.0;
			return formatDecimal(millions) + "M";
		}
		return formatDecimal(value);
	}

	/**
	 * Formats a decimal, dropping the fraction when the value is whole.
	 */
	private static String formatDecimal(double value) {
		// Whole values print without ".0"; others use Double's default form.
		if (value == Math.floor(value))
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	/**
	 * Clears the message cooldown for a player.
	 */
	public static void clearCooldown(Player player) {
		messageCooldowns.remove(player.m_20148_());
	}
}
