/*
 * Carries one int from client to server; on receipt the server, on its main thread, applies the
 * request for the sending player through HakiLevelManager and then sends that player their current
 * HakiState, so the sync reflects the request just applied.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server request carrying a Haki type id. The server passes it to
 * HakiLevelManager and syncs the resulting Haki state back.
 */
public class HakiRequestPacket {
	private final int hakiTypeId;

	public HakiRequestPacket(int hakiTypeId) {
		this.hakiTypeId = hakiTypeId;
	}

	public HakiRequestPacket(FriendlyByteBuf buf) {
		// Must read exactly what write puts out: a single int, in the same encoding.
		this.hakiTypeId = buf.m_130242_();
	}

	public static void write(HakiRequestPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.hakiTypeId);
	}

	public static void handle(HakiRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// Returns without any change or sync when the context has no sending player.
			if (player == null) return;
			HakiLevelManager.request(player, msg.hakiTypeId);
			HakiStateSyncPacket.sendSync(player, HakiState.get(player));
		});
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(HakiRequestPacket.class,
				HakiRequestPacket::write,
				HakiRequestPacket::new,
				HakiRequestPacket::handle);
	}
}
