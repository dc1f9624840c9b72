/*
 * Works out a player's capture state from CuffHandler and CustodyHandler instead of storing its
 * own, and ends custody through CustodyHandler.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * A captured player's state (in no part; written from its caller ExecutionHandler) over the built
 * cuffs and custody: cuffed is stage 1, delivered into custody is the last stage, 5.
 */
public final class CaptureState {
	private CaptureState() {
	}

	public static boolean isCaptured(Player player) {
		return CustodyHandler.isInCustody(player) || CuffHandler.isCuffed(player);
	}

	public static int getStage(Player player) {
		// Custody is checked first, so a player who is both cuffed and in custody is at stage 5; a
		// player who is neither is at 0.
		return CustodyHandler.isInCustody(player) ? 5 : CuffHandler.isCuffed(player) ? 1 : 0;
	}

	/** Players in creative or spectator mode are never executed. */
	public static boolean isExempt(Player player) {
		return player.m_7500_() || player.m_5833_();
	}

	/** Ends the player's custody. */
	public static void release(ServerPlayer player) {
		CustodyHandler.onCuffEnded(player, null, false);
	}
}
