package net.mcreator.voidcentury.support;

import net.minecraft.server.MinecraftServer;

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
}
