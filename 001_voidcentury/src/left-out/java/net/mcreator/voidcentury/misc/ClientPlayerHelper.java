package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side helper acting on a player of the local world.
 */
public final class ClientPlayerHelper {
	private ClientPlayerHelper() {
	}

	/** Refreshes the client-side player with the given UUID, if it is in the local world. */
	public static void removeClientPlayer(UUID uuid) {
		Minecraft minecraft = Minecraft.m_91087_();
		// The client has no world before one is joined, for example on the title screen.
		if (minecraft.f_91073_ == null)
			return;
		Player player = minecraft.f_91073_.m_46003_(uuid);
		if (player != null)
			player.m_6210_();
	}
}
