package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Pacote do servidor para o cliente com um indice inteiro, repassado no cliente a
 * {@link CooldownOverlay}. O indice vai com +1 no buffer para que o sentinela -1 caiba num varint.
 */
public final class SyncIndexPacket {

	/** Valor sentinela. */
	public static final int NONE = -1;

	private final int index;

	private SyncIndexPacket(int index) {
		this.index = index;
	}

	/**
	 * The value is decoded minus one, so a wire value of 0 becomes NONE.
	 */
	public SyncIndexPacket(FriendlyByteBuf buffer) {
		this.index = buffer.m_130242_() - 1;
	}

	public static void write(SyncIndexPacket message, FriendlyByteBuf buffer) {
		// Adding one turns NONE into 0, a one-byte varint, while negative varints take five bytes.
		// The index must stay below Integer.MAX_VALUE, or +1 overflows.
		buffer.m_130130_(message.index + 1);
	}

	public static void send(ServerPlayer player, int index) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SyncIndexPacket(index));
	}

	public static void handle(SyncIndexPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		final int index = message.index;
		// enqueueWork moves the call onto the main thread. DistExecutor keeps CooldownOverlay from
		// being touched outside the client.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CooldownOverlay.setRemainingTicks(index)));
		// The packet is marked handled even when the client-only work does nothing.
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(SyncIndexPacket.class, SyncIndexPacket::write, SyncIndexPacket::new, SyncIndexPacket::handle);
	}
}
