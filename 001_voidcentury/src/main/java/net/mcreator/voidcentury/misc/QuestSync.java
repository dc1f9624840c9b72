package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;

/**
 * Quest hooks of the PvP penalty (PvpPenaltyHandler): called when a player's combat penalty starts
 * and when it ends. Written from its one caller. No part holds a quest system that listens to these
 * hooks, so they have nothing to pass on.
 */
public final class QuestSync {
	/**
	 * QuestSync holds two static hooks, one for the start and one for the end of a player's combat
	 * penalty, and both bodies are empty, so calling either changes no state.
	 */
	private QuestSync() {
	}

	/** The player's combat penalty has just started. */
	public static void onCombatPenaltyStart(ServerPlayer player) {
	}

	/** The player's combat penalty has just ended. */
	public static void onCombatPenaltyEnd(ServerPlayer player) {
	}
}
