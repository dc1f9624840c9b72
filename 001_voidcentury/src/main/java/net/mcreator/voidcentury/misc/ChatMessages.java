/*
 * Sends a player a system message containing just a number.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Messages to a player (misc/ProgressPacket): a progress value is told as a system message carrying the number. */
public final class ChatMessages {
	private ChatMessages() {
	}

	public static void sendProgress(ServerPlayer player, int value) {
		// The value is sent as literal text, so 42 shows as "42" with no translation.
		player.m_213846_(Component.m_237113_(String.valueOf(value)));
	}
}
