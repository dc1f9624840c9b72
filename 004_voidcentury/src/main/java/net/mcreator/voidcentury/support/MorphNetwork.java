/*
 * Defines the four morph packets, registers them, and provides the server-side broadcast helpers.
 * A chosen morph goes from client to server in MorphSetPacket, which checks it, stores it in NBT
 * and broadcasts it. The broadcast is a MorphSyncPacket that fills the receivers' MorphData maps
 * and refreshes that player's dimensions on clients. HitboxSizePacket and MorphScalePacket carry
 * client-computed size values to MorphSize after a finiteness and sign check. Every handler marks
 * its packet handled, even when it drops the content.
 */
package net.mcreator.voidcentury.support;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Pacotes de rede do sistema de disfarce (morph) e o envio da sincronização
 * aos clientes.
 */
public final class MorphNetwork {
	private MorphNetwork() {
	}

	// ================= Registro dos pacotes ================================

	public static void registerPackets() {
		// Each message is registered with its class, its static encoder, its buffer-reading
		// constructor and its static handler, so the constructor must read fields in the order
		// encode writes them.
		VoidCenturyMod.addNetworkMessage(
				MorphSetPacket.class, MorphSetPacket::encode, MorphSetPacket::new, MorphSetPacket::handle);
		VoidCenturyMod.addNetworkMessage(
				MorphSyncPacket.class, MorphSyncPacket::encode, MorphSyncPacket::new, MorphSyncPacket::handle);
		VoidCenturyMod.addNetworkMessage(
				HitboxSizePacket.class, HitboxSizePacket::encode, HitboxSizePacket::new, HitboxSizePacket::handle);
		VoidCenturyMod.addNetworkMessage(
				MorphScalePacket.class, MorphScalePacket::encode, MorphScalePacket::new, MorphScalePacket::handle);
	}

	// ================= Pacotes ============================================

	/** Cliente → Servidor: define o próprio disfarce. */
	public static class MorphSetPacket {
		private final String locationText;

		public MorphSetPacket(@Nullable ResourceLocation location) {
			// Null travels as an empty string, and handle turns empty text back into null, which
			// clears the morph.
			this.locationText = location == null ? "" : location.toString();
		}

		public MorphSetPacket(FriendlyByteBuf buffer) {
			// The 256-character limit must match the one encode writes with.
			this.locationText = buffer.m_130136_(256);
		}

		public static void encode(MorphSetPacket msg, FriendlyByteBuf buffer) {
			buffer.m_130072_(msg.locationText, 256);
		}

		public static void handle(MorphSetPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The work is queued rather than run at once, and the sender is fetched inside the
			// task.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null) return;
				ResourceLocation morph = msg.locationText.isEmpty() ? null : ResourceLocation.m_135820_(msg.locationText);
				// An unregistered type is logged and dropped before writeMorph, so the stored
				// morph stays as it was. An empty request (null) skips this check and always
				// clears.
				if (morph != null && !MorphData.isMorphable(morph)) {
					VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1934), msg.locationText);
					return;
				}
				// NBT must be written before broadcastMorph, because the broadcast re-reads the
				// morph with MorphData.readMorph instead of using this local value.
				MorphData.writeMorph(player, morph);
				player.m_6210_(); // recalcula as dimensões para o novo disfarce
				MorphNetwork.broadcastMorph(player);
			});
			context.setPacketHandled(true);
		}
	}

	/** Servidor → Clientes: avisa quem está disfarçado de quê. */
	public static class MorphSyncPacket {
		private final UUID playerId;
		private final String locationText;
		/**
		 * Picks the receiving map: true goes to MorphData's client map and false goes to its
		 * server-synced map.
		 */
		private final boolean clientOnly;

		public MorphSyncPacket(UUID playerId, @Nullable ResourceLocation location) {
			this(playerId, location, false);
		}

		public MorphSyncPacket(UUID playerId, @Nullable ResourceLocation location, boolean clientOnly) {
			this.playerId = playerId;
			this.locationText = location == null ? "" : location.toString();
			this.clientOnly = clientOnly;
		}

		public MorphSyncPacket(FriendlyByteBuf buffer) {
			// Read order is UUID, location text, then flag, the same order encode writes them.
			this.playerId = buffer.m_130259_();
			this.locationText = buffer.m_130136_(256);
			this.clientOnly = buffer.readBoolean();
		}

		public static void encode(MorphSyncPacket msg, FriendlyByteBuf buffer) {
			buffer.m_130077_(msg.playerId);
			buffer.m_130072_(msg.locationText, 256);
			buffer.writeBoolean(msg.clientOnly);
		}

		public static void handle(MorphSyncPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ResourceLocation morph = msg.locationText.isEmpty() ? null : ResourceLocation.m_135820_(msg.locationText);
				if (msg.clientOnly)
					MorphData.setClientMorph(msg.playerId, morph);
				else
					MorphData.setServerMorph(msg.playerId, morph);
				// DistExecutor runs the RemotePlayers refresh only on the client distribution,
				// after the map is updated, so the refresh sees the new morph.
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> RemotePlayers.refreshDimensions(msg.playerId));
			});
			context.setPacketHandled(true);
		}
	}

	/** Cliente → Servidor: envia largura e altura para o tamanho do disfarce. */
	public static class HitboxSizePacket {
		private final float width;
		private final float height;

		public HitboxSizePacket(float width, float height) {
			this.width = width;
			this.height = height;
		}

		public HitboxSizePacket(FriendlyByteBuf buffer) {
			this(buffer.readFloat(), buffer.readFloat());
		}

		public static void encode(HitboxSizePacket msg, FriendlyByteBuf buffer) {
			buffer.writeFloat(msg.width);
			buffer.writeFloat(msg.height);
		}

		public static void handle(HitboxSizePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Unlike the set and sync packets, the sender and values are checked on the calling
			// thread. Only the MorphSize call is queued.
			ServerPlayer sender = context.getSender();
			// Both values must pass: a single NaN, infinite or negative float drops the whole
			// packet, while zero is accepted.
			if (sender != null && isValidDimension(msg.width) && isValidDimension(msg.height))
				context.enqueueWork(() -> MorphSize.setPlayerScale(sender, msg.width, msg.height));
			context.setPacketHandled(true);
		}
	}

	private static boolean isValidDimension(float value) {
		// Accepts zero and any finite positive value. For example, -0.5F and Float.NaN are both
		// rejected.
		return Float.isFinite(value) && value >= 0.0F;
	}

	/** Cliente → Servidor: envia a escala calculada para um tipo de criatura. */
	public static class MorphScalePacket {
		private final net.minecraft.resources.ResourceLocation location;
		private final float scale;

		public MorphScalePacket(net.minecraft.resources.ResourceLocation location, float scale) {
			this.location = location;
			this.scale = scale;
		}

		public MorphScalePacket(FriendlyByteBuf buffer) {
			this(buffer.m_130281_(), buffer.readFloat());
		}

		public static void encode(MorphScalePacket msg, FriendlyByteBuf buffer) {
			buffer.m_130085_(msg.location);
			buffer.writeFloat(msg.scale);
		}

		public static void handle(MorphScalePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			ServerPlayer sender = context.getSender();
			// Only the scale is checked. The location is passed to MorphSize as it was decoded.
			if (sender != null && isValidDimension(msg.scale))
				context.enqueueWork(
						() -> MorphSize.setPlayerMorph(sender, msg.location, msg.scale));
			context.setPacketHandled(true);
		}

	}

	// ================= Envio dos pacotes de morph ================================

	/** Envia o disfarce de um jogador para TODOS os clientes. */
	public static void broadcastMorph(ServerPlayer player) {
		// Reads the morph back from the player's NBT and sends it with clientOnly false, so it
		// updates every receiver's server-synced map.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(),
				new MorphSyncPacket(player.m_20148_(), MorphData.readMorph(player)));
	}

	/** Informa um cliente recém-conectado sobre o disfarce de quem já estava online. */
	public static void sendAllMorphsTo(ServerPlayer newcomer) {
		// Sends one packet per player returned by m_11314_, each to the newcomer only, so the
		// newcomer's map matches the NBT of everyone listed.
		for (ServerPlayer other : newcomer.f_8924_.m_6846_().m_11314_()) {
			VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> newcomer),
					new MorphSyncPacket(other.m_20148_(), MorphData.readMorph(other)));
		}
	}

	public static void broadcastMorphChange(ServerPlayer sender, @Nullable ResourceLocation location) {
		// Uses the given location instead of NBT and sets clientOnly, so receivers update only
		// their client map and the sender's NBT is untouched.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new MorphSyncPacket(sender.m_20148_(), location, true));
	}

	/**
	 * Sends the client's camera scale and offset to the server (moved in from 004 client/MorphCameraSync, whose
	 * login handler stays out), then refreshes the local player's dimensions.
	 */
	public static void syncMorphToServer() {
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
		// Not connected to a server
		if (mc.m_91403_() == null) return;
		// The ratio goes in the width field and the offset in the height field. The server rejects
		// the packet unless both are finite and not negative.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(
			new HitboxSizePacket(net.mcreator.voidcentury.ability.CameraSettings.getRatio(), net.mcreator.voidcentury.ability.CameraSettings.getOffset()));
		// The local refresh happens after sending and does not wait for the server.
		if (mc.f_91074_ != null) {
			mc.f_91074_.m_6210_();
		}
	}
}
