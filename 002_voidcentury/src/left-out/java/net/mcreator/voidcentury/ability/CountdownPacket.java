/*
 * Carries a remaining-tick count from the server to one player's client. There it is handed to
 * CountdownTimer on the main thread. register wires encode, the decoding constructor and handle
 * into the mod's channel.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.CountdownTimer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Envia ao cliente os ticks restantes de uma contagem regressiva.
public final class CountdownPacket {

	/**
	 * Sentinel value; the +1 offset keeps it non-negative on the wire.
	 */
	public static final int NONE = -1;

	private final int ticks;

	private CountdownPacket(int ticks) {
		this.ticks = ticks;
	}

	public CountdownPacket(FriendlyByteBuf buf) {
		// Gravado com +1 para que NONE (-1) vire 0 no VarInt.
		this.ticks = buf.m_130242_() - 1;
	}

	public static void encode(CountdownPacket msg, FriendlyByteBuf buf) {
		// Must mirror the decoding constructor: 100 is written as 101, and NONE as 0.
		buf.m_130130_(msg.ticks + 1);
	}

	public static void send(ServerPlayer player, int remainingTicks) {
		// Targets only the given player.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new CountdownPacket(remainingTicks));
	}

	public static void handle(CountdownPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		int remaining = msg.ticks;
		// enqueueWork moves the update onto the main thread. unsafeRunWhenOn keeps CountdownTimer
		// from being touched outside the client.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CountdownTimer.setRemainingTicks(remaining)));
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(CountdownPacket.class, CountdownPacket::encode, CountdownPacket::new, CountdownPacket::handle);
	}

}
