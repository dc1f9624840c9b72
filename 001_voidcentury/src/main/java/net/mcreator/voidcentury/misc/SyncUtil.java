package net.mcreator.voidcentury.misc;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;

/** Sends a player's own client what the server changed about them. */
public final class SyncUtil {
	private SyncUtil() {
	}

	/** After the server moved the player: the client is set to the player's position (the connection's teleport). */
	public static void syncPosition(ServerPlayer player) {
		player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
	}

	/** After the server pushed the player: the client is sent the player's motion. */
	public static void syncState(ServerPlayer player) {
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}
}
