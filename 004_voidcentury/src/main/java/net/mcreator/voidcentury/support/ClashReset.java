package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.clash.PhysicalClash;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Clash state that does not outlive its holder: an entity that dies leaves no clash cooldown
 * behind, and the reset command clears the clash cooldowns of everyone on the server.
 */
public final class ClashReset {
	private ClashReset() {
	}

	/** Nothing to register ahead of time; the death listener is attached in the mod constructor. */
	public static void init() {
	}

	/** Attached with addListener in the mod constructor. */
	public static void onEvent(LivingDeathEvent event) {
		clear(event.getEntity());
	}

	/** Server-wide part of the reset command: every online player's clash cooldowns. */
	public static void reset(MinecraftServer server) {
		for (ServerPlayer player : server.m_6846_().m_11314_())
			clear(player);
	}

	private static void clear(LivingEntity entity) {
		if (entity == null)
			return;
		HaoshokuClash.clearCooldown(entity);
		PhysicalClash.clearCooldown(entity);
	}
}
