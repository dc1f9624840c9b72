/*
 * Defines the client's pose data as plain records, and one client-to-server packet carrying an
 * eternal pose id. init must run before that packet is sent, because it hands the encoder, decoder
 * and handler to the mod's network registration. The handler only marks the packet as handled.
 */
package net.mcreator.voidcentury.feature.pose;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * The log pose: what the client shows (the current pose, the one being recorded, the markers it
 * points at, the eternal poses to choose from) and the choice of an eternal pose sent back.
 */
public final class Poses {
	private Poses() {
	}

	public static void init() {
		// The three references are, in order, the encoder, the buffer-reading constructor as
		// decoder, and the handler.
		VoidCenturyMod.addNetworkMessage(PoseSubmitPacket.class, PoseSubmitPacket::encode, PoseSubmitPacket::new, PoseSubmitPacket::handle);
	}

	/** A pointed-at place; one without a position has no distance or direction. */
	public record PoseMarker(String name, boolean hasPosition, double x, double z) {
		public String getName() {
			return name;
		}
	}

	/**
	 * The client's pose state. A negative mode is no pose; eternal poses are id and label pairs.
	 */
	public record PoseData(int mode, String poseName, String recordingName, float recordProgress, List<PoseMarker> markers,
			List<String[]> eternalPoses) {
		/**
		 * The index is the mode itself, so a negative value means no current pose.
		 */
		public int getCurrentIndex() {
			return mode;
		}

		public String getPoseName() {
			return poseName;
		}

		public String getRecordingName() {
			return recordingName;
		}

		public float getRecordProgress() {
			return recordProgress;
		}

		public List<PoseMarker> getPointedPoses() {
			return markers;
		}

		public List<String[]> getEternalPoses() {
			return eternalPoses;
		}
	}

	/**
	 * Client to server: the id of the chosen eternal pose. What the server did with it is not in
	 * any part, so the handler only takes the packet.
	 */
	public static class PoseSubmitPacket {
		private final String id;

		public PoseSubmitPacket(String id) {
			this.id = id;
		}

		public PoseSubmitPacket(FriendlyByteBuf buf) {
			// The 256-character limit matches the one in encode, so whatever encode writes can be
			// read back here.
			this.id = buf.m_130136_(256);
		}

		public static void encode(PoseSubmitPacket m, FriendlyByteBuf buf) {
			buf.m_130072_(m.id, 256);
		}

		public static void handle(PoseSubmitPacket m, Supplier<NetworkEvent.Context> ctx) {
			// Marks the packet handled without reading its id, so the chosen pose has no effect on
			// the server.
			ctx.get().setPacketHandled(true);
		}
	}
}
