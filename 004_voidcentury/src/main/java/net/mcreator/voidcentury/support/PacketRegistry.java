/*
 * Registers the Haoshoku beacon packet and then the Ope Ope room messages, each through its own
 * static register call, when init runs.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.HaoshokuBeaconPacket;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoomNetwork;

/**
 * Registers the built messages that no other entry of the setup list registers.
 */
public final class PacketRegistry {
	private PacketRegistry() {
	}

	public static void init() {
		HaoshokuBeaconPacket.register();
		OpeOpeRoomNetwork.register();
	}
}
