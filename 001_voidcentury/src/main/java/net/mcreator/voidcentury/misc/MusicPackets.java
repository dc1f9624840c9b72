/*
 * Holds the music feature's server-to-client message and the rules around it. An enum lists the
 * instruments with the length of each piece, and a check tests the distance to a seat.
 * PlayPacket's handler passes the decoded message to TavernPoses.play on the client.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.TavernPoses;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The tavern's music message (in no part; written from its caller client.TavernPoses): the server
 * tells clients that a player plays an instrument, seated at a seat or holding the instrument.
 */
public final class MusicPackets {
	private MusicPackets() {
	}

	/** The instruments, each with the length of its piece in ticks. */
	public enum InstrumentType {
		/**
		 * Every piece lasts 2400 ticks, which is two minutes at the game's 20 ticks per second.
		 */
		PIANO(2400), VIOLIN(2400), TRIO(2400), UTA(2400);

		public final int ticks;

		InstrumentType(int ticks) {
			this.ticks = ticks;
		}
	}

	/** Registers PlayPacket (in the setup list). */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(PlayPacket.class, PlayPacket::encode, PlayPacket::decode, PlayPacket::handle);
	}

	/** Whether the player is still at the seat they play from: within two blocks of it. */
	public static boolean isAtSeat(Player player, BlockPos seatPos) {
		// A null seat always gives false; adding 0.5 on each axis measures to the centre of the
		// seat block, and the result of m_20275_ is compared with 4.0.
		return seatPos != null && player.m_20275_(seatPos.m_123341_() + 0.5, seatPos.m_123342_() + 0.5, seatPos.m_123343_() + 0.5) <= 4.0;
	}

	/** Server to client: session {@code sessionId} plays the instrument; the client runs TavernPoses.play. */
	public record PlayPacket(int sessionId, int instrumentIndex, boolean isSeated, BlockPos seatPos, int playerId, int targetId) {

		public static void encode(PlayPacket msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.sessionId);
			buf.m_130130_(msg.instrumentIndex);
			buf.writeBoolean(msg.isSeated);
			// A null seat is sent as BlockPos.f_121853_, so a decoded packet never has a null
			// seatPos.
			buf.m_130064_(msg.seatPos == null ? BlockPos.f_121853_ : msg.seatPos);
			buf.m_130130_(msg.playerId);
			buf.m_130130_(msg.targetId);
		}

		public static PlayPacket decode(FriendlyByteBuf buf) {
			// The fields are read in the order encode writes them: session, instrument, seated
			// flag, seat, player, target. Both sides must change together.
			return new PlayPacket(buf.m_130242_(), buf.m_130242_(), buf.readBoolean(), buf.m_130135_(), buf.m_130242_(), buf.m_130242_());
		}

		public static void handle(PlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// DistExecutor limits the TavernPoses call to the client.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TavernPoses.play(msg)));
			ctx.get().setPacketHandled(true);
		}
	}
}
