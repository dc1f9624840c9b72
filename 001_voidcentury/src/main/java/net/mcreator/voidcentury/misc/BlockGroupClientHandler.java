/*
 * Applies the server's block-group packets on the client after BlockGroupPackets queues them on
 * the main thread. Block updates are written into the client level, while rotations and integers
 * are only stored for other client code to read.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * The client side of misc/BlockGroupPackets: a block group's states are set at its origin plus each
 * offset, a group's rotation and scale are kept by its three indices, and the last plain value is
 * kept.
 */
public final class BlockGroupClientHandler {
	public static final Map<List<Integer>, BlockGroupPackets.RotationPacket> rotations = new HashMap<>();
	public static int lastValue;

	private BlockGroupClientHandler() {
	}

	public static void handleBlockUpdate(BlockGroupPackets.BlockUpdatePacket msg) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null)
			return;
		// Block i takes the three shorts at vertexData[3i..3i+2] as its x, y and z offset from
		// origin, so the array must hold three entries per state; block 2 reads indices 6, 7 and
		// 8.
		for (int i = 0; i < msg.blockStates.length; i++)
			level.m_46597_(msg.origin.m_7918_(msg.vertexData[i * 3], msg.vertexData[i * 3 + 1], msg.vertexData[i * 3 + 2]), msg.getBlockState(i));
	}

	public static void handleRotation(BlockGroupPackets.RotationPacket msg) {
		// A later packet with the same three indices replaces the earlier one.
		rotations.put(List.of(msg.indexA, msg.indexB, msg.indexC), msg);
	}

	public static void handleIntPacket(int value) {
		lastValue = value;
	}
}
