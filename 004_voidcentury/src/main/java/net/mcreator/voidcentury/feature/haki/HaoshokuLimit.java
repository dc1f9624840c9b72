/*
 * Holds one static limit that both getters return. getLimit ignores its player and maxLevel
 * ignores its server. The command hook and enforce have empty bodies, so calling them changes
 * nothing.
 */
package net.mcreator.voidcentury.feature.haki;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * The server-wide Haoshoku level limit. Callers take it as a floor for a player's Haoshoku level
 * and enforce it on Joy Boy players. How the limit was set is not in any part: it stays at its
 * default of 0, so it never raises a level and enforce changes nothing.
 */
public final class HaoshokuLimit {
	/**
	 * Nothing in this class assigns it, so it stays 0.
	 */
	private static int limit = 0;

	private HaoshokuLimit() {
	}

	/** Attached in the mod constructor beside the command registrations; registers nothing. */
	public static void onEvent(RegisterCommandsEvent event) {
	}

	public static int getLimit(ServerPlayer player) {
		return limit;
	}

	/** The server's limit (feature/haki/NpcHaoshoku raises its bosses to it). */
	public static int maxLevel(MinecraftServer server) {
		return limit;
	}

	public static void enforce(ServerPlayer player) {
	}
}
