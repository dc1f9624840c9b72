package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.CountdownTimer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends a countdown value from the server to a client's {@link CountdownTimer}.
 * {@link #NONE} means there is no countdown to show.
 */
public final class CountdownPacket {
	/** Sentinel meaning "no countdown". */
	public static final int NONE = -1;

	private final int id;

	private CountdownPacket(int id) {
		this.id = id;
	}

	public CountdownPacket(FriendlyByteBuf buffer) {
		// Reverses the +1 shift in encode, so a 0 on the wire reads back as NONE (-1).
		this.id = buffer.m_130242_() - 1;
	}

	public static void encode(CountdownPacket msg, FriendlyByteBuf buffer) {
		// The var-int write is fed a non-negative value as long as id ≥ NONE; any id below -1
		// would be written negative.
		buffer.m_130130_(msg.id + 1); // shifted so NONE (-1) is written as 0
	}

	/** Sends the countdown value, or the "none" sentinel, to one player. */
	public static void sendToPlayer(ServerPlayer player, int ticks) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new CountdownPacket(ticks));
	}

	public static void handle(CountdownPacket msg, Supplier<NetworkEvent.Context> supplier) {
		NetworkEvent.Context ctx = supplier.get();
		// Copied to a local so the queued lambda captures only the int, not the message.
		final int id = msg.id;
		// Runs on the main thread, and only on the client distribution, so CountdownTimer is never
		// touched on a dedicated server.
		ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> CountdownTimer.setRemainingTicks(id)));
		ctx.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(CountdownPacket.class, CountdownPacket::encode,
				CountdownPacket::new, CountdownPacket::handle);
	}
}
