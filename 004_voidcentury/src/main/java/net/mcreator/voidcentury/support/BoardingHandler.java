package net.mcreator.voidcentury.support;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * The owner's handling of a boarding, opened from its dock block. Remembers which boarding each
 * owner has open; the reset command forgets it.
 */
public final class BoardingHandler {
	private static final Map<UUID, Integer> openBoardings = new ConcurrentHashMap<>();

	private BoardingHandler() {
	}

	/** Called by the dock block for the boarding's owner. */
	public static void open(ServerPlayer player, Boarding boarding) {
		openBoardings.put(player.m_20148_(), boarding.id);
	}

	/** Part of the per-player reset. */
	public static void reset(ServerPlayer player) {
		openBoardings.remove(player.m_20148_());
	}

	public static void init() {
	}
}
