package net.mcreator.voidcentury.support;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side helper acting on a player in the client level by UUID.
 */
public final class RemotePlayers {
	private RemotePlayers() {
	}

	/** Looks up the player with the given UUID in the client level and, if found,
	 *  refreshes its dimensions. Does nothing when no level is loaded. */
	public static void refreshDimensions(UUID uuid) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;

		// Looks the player up by UUID in the client level; an unknown UUID does nothing.
		Player player = mc.f_91073_.m_46003_(uuid);
		if (player != null) {
			player.m_6210_();
		}
	}
}
