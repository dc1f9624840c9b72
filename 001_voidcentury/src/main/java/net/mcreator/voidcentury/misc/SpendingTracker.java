/*
 * SpendingTracker adds an amount to a double total kept in the player's persistent data. A total
 * that has never been stored reads as 0, so the first recorded 50.0 leaves 50.0.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;

/**
 * Written from its caller (BrokerManager; no part holds it): a running total of what a player has
 * spent, kept in the player's persistent data.
 */
public final class SpendingTracker {
	private static final String TOTAL_KEY = "voidcentury_spent";

	private SpendingTracker() {
	}

	public static void recordSpending(ServerPlayer player, double amount) {
		player.getPersistentData().m_128347_(TOTAL_KEY, player.getPersistentData().m_128459_(TOTAL_KEY) + amount);
	}
}
