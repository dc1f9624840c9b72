package net.mcreator.voidcentury.support;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Feedback when a player's haki turns active: the same activation sound the full-body haki plays.
 */
public final class HakiFeedback {
	private HakiFeedback() {
	}

	public static void init() {
	}

	/** Called on the inactive-to-active edge, unless the feedback is suppressed. */
	public static void onActivate(ServerPlayer player) {
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.6F);
	}
}
