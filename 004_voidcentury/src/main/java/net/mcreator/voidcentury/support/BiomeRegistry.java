package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.TraderMob;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Named in the setup list and in the reset command's server-wide part. What it held is not in
 * any part, so it holds nothing: both calls are kept and do nothing.
 */
public final class BiomeRegistry {
	private BiomeRegistry() {
	}

	public static void init() {
	}

	public static void reset(MinecraftServer server) {
	}

	/** The per-player reset a trader's interaction asks for (part 002's TraderMob); nothing is held, so nothing changes. */
	public static void reset(ServerPlayer player, TraderMob trader) {
	}
}
