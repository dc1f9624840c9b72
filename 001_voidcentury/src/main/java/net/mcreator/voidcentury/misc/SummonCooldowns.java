package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Short per-player cooldown. A player is first marked pending; the cooldown starts when the
 * pending mark is cleared.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SummonCooldowns {
	private SummonCooldowns() {
	}

	public static final int COOLDOWN_TICKS = 100;

	/**
	 * Game time at which each cooldown ends. Expired entries stay until logout.
	 */
	private static final Map<UUID, Long> cooldownEnds = new HashMap<>();

	/** Players marked pending whose cooldown has not started yet. */
	private static final Set<UUID> pendingPlayers = new HashSet<>();

	/**
	 * Messages the player and returns {@code true} when they are still cooling down; the caller
	 * should stop.
	 */
	public static boolean denyIfCoolingDown(ServerPlayer player) {
		// A player with no entry reads as end time 0, which is never in the future.
		long remaining = cooldownEnds.getOrDefault(player.m_20148_(), 0L) - player.m_9236_().m_46467_();
		if (remaining <= 0)
			return false;
		// Ticks are rounded up to whole seconds: 21 ticks shows 2, 20 shows 1.
		player.m_5661_(Component.m_237110_(StringTable.getString(3563), (remaining + 19) / 20).m_130940_(ChatFormatting.DARK_RED), true);
		return true;
	}

	/** Marks the player pending if they qualify. */
	public static void markPending(ServerPlayer player) {
		if (PlayerSkillHelper.hasCharacterAdvancement(player))
			pendingPlayers.add(player.m_20148_());
	}

	/** Starts the cooldown for a player who was pending. */
	public static void startCooldown(ServerPlayer player) {
		// Only a pending player gets a cooldown; a second call without a new mark does nothing.
		if (pendingPlayers.remove(player.m_20148_()))
			cooldownEnds.put(player.m_20148_(), player.m_9236_().m_46467_() + COOLDOWN_TICKS);
	}

	public static boolean isPending(ServerPlayer player) {
		return pendingPlayers.contains(player.m_20148_());
	}

	/** Drops the player's state once they are gone. */
	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Both are cleared, so logging out also ends a running cooldown.
		pendingPlayers.remove(event.getEntity().m_20148_());
		cooldownEnds.remove(event.getEntity().m_20148_());
	}
}
