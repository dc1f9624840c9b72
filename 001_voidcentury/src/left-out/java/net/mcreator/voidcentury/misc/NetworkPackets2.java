/*
 * Defines four Forge network messages and the server-side helpers that keep each client's view of
 * every player's morph in step. A client sends ChooseLocationPacket to pick a morph. The server
 * checks it, stores it through MorphManager and calls syncPlayer, which broadcasts
 * SyncPlayerLocationPacket to all clients. SetOffsetPacket and SetLocationScalePacket carry
 * client-chosen numbers to PlayerScaling on the server. registerMessages has to run before any of
 * these messages is sent or received.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Morph and player-scale network messages, plus helpers that broadcast
 * morph state to clients. */
public final class NetworkPackets2 {

	private NetworkPackets2() {
	}

	/**
	 * Each message pairs a static encode with a buffer constructor that reads its fields back in
	 * the same order, plus a static handle.
	 */
	public static void registerMessages() {
		VoidCenturyMod.addNetworkMessage(ChooseLocationPacket.class, ChooseLocationPacket::encode, ChooseLocationPacket::new, ChooseLocationPacket::handle);
		VoidCenturyMod.addNetworkMessage(SyncPlayerLocationPacket.class, SyncPlayerLocationPacket::encode, SyncPlayerLocationPacket::new, SyncPlayerLocationPacket::handle);
		VoidCenturyMod.addNetworkMessage(SetOffsetPacket.class, SetOffsetPacket::encode, SetOffsetPacket::new, SetOffsetPacket::handle);
		VoidCenturyMod.addNetworkMessage(SetLocationScalePacket.class, SetLocationScalePacket::encode, SetLocationScalePacket::new, SetLocationScalePacket::handle);
	}

	public static class SetLocationScalePacket {
		private final ResourceLocation location;
		private final float scale;

		public SetLocationScalePacket(ResourceLocation location, float scale) {
			this.location = location;
			this.scale = scale;
		}

		public SetLocationScalePacket(FriendlyByteBuf buffer) {
			// Reads in the order encode writes: the location first, then the float.
			this(buffer.m_130281_(), buffer.readFloat());
		}

		public static void encode(SetLocationScalePacket message, FriendlyByteBuf buffer) {
			buffer.m_130085_(message.location);
			buffer.writeFloat(message.scale);
		}

		public static void handle(SetLocationScalePacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			ServerPlayer target = context.getSender();
			// NaN or infinite scales are dropped before they reach the player. The packet is still
			// marked handled either way.
			if (target != null && Float.isFinite(message.scale)) {
				// enqueueWork moves the change off the network thread onto the main server thread.
				context.enqueueWork(() -> {
					PlayerScaling.setPlayerSizeOverride(target, message.location, message.scale);
				});
			}
			context.setPacketHandled(true);
		}
	}

	public static class SetOffsetPacket {
		private final float offsetX;
		private final float offsetY;

		public SetOffsetPacket(float offsetX, float offsetY) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		public SetOffsetPacket(FriendlyByteBuf buffer) {
			this(buffer.readFloat(), buffer.readFloat());
		}

		public static void encode(SetOffsetPacket message, FriendlyByteBuf buffer) {
			buffer.writeFloat(message.offsetX);
			buffer.writeFloat(message.offsetY);
		}

		public static void handle(SetOffsetPacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			ServerPlayer target = context.getSender();
			// Both offsets must be finite, so a single NaN rejects the whole message.
			if (target != null && Float.isFinite(message.offsetX) && Float.isFinite(message.offsetY)) {
				context.enqueueWork(() -> {
					PlayerScaling.setPlayerScales(target, message.offsetX, message.offsetY);
				});
			}
			context.setPacketHandled(true);
		}
	}

	/**
	 * Broadcasts the morph that MorphManager.getMorph currently returns. clear is false, so
	 * receivers route it to setClientMorph.
	 */
	public static void syncPlayer(ServerPlayer target) {
		VoidCenturyMod.PACKET_HANDLER.send(net.minecraftforge.network.PacketDistributor.ALL.noArg(),
				new SyncPlayerLocationPacket(target.m_20148_(), MorphManager.getMorph(target)));
	}

	/**
	 * Same broadcast, but with an explicit location and clear set to true, which makes receivers
	 * call setServerMorph instead.
	 */
	public static void syncLocation(ServerPlayer target, ResourceLocation location) {
		VoidCenturyMod.PACKET_HANDLER.send(net.minecraftforge.network.PacketDistributor.ALL.noArg(),
				new SyncPlayerLocationPacket(target.m_20148_(), location, true));
	}

	/**
	 * Sends target one message per online player, itself included, each carrying that player's
	 * current morph.
	 */
	public static void syncAllPlayers(ServerPlayer target) {
		for (ServerPlayer other : target.f_8924_.m_6846_().m_11314_()) {
			VoidCenturyMod.PACKET_HANDLER.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> target),
					new SyncPlayerLocationPacket(other.m_20148_(), MorphManager.getMorph(other)));
		}
	}

	public static class ChooseLocationPacket {
		private final String locationText;

		public ChooseLocationPacket(ResourceLocation location) {
			// A null location becomes the empty string. The handler turns it back into null before
			// calling MorphManager.setMorph.
			this.locationText = location == null ? "" : location.toString();
		}

		public ChooseLocationPacket(FriendlyByteBuf buffer) {
			// Text is limited to 256 characters on both read and write, so an id that is too long
			// fails to encode or decode.
			this.locationText = buffer.m_130136_(256);
		}

		public static void encode(ChooseLocationPacket message, FriendlyByteBuf buffer) {
			buffer.m_130072_(message.locationText, 256);
		}

		public static void handle(ChooseLocationPacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				// The sender is read inside the queued task. With no sending player, the task ends
				// with no effect.
				ServerPlayer target = context.getSender();
				if (target == null) {
					return;
				}
				ResourceLocation location = message.locationText.isEmpty() ? null : ResourceLocation.m_135820_(message.locationText);
				// A non-empty id that MorphManager rejects as not morphable is logged and ignored,
				// and the player's morph stays unchanged.
				if (location != null && !MorphManager.isMorphableEntity(location)) {
					VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(3861), message.locationText);
					return;
				}
				// The morph must be stored before syncPlayer runs, because syncPlayer reads it
				// back from MorphManager.getMorph.
				MorphManager.setMorph(target, location);
				target.m_6210_();
				syncPlayer(target);
			});
			context.setPacketHandled(true);
		}
	}

	public static class SyncPlayerLocationPacket {
		private final UUID playerId;
		private final String locationText;
		/**
		 * Chooses the receiver's setter: true means setServerMorph, false means setClientMorph.
		 */
		private final boolean clear;

		public SyncPlayerLocationPacket(UUID playerId, ResourceLocation location) {
			this(playerId, location, false);
		}

		public SyncPlayerLocationPacket(UUID playerId, ResourceLocation location, boolean clear) {
			this.playerId = playerId;
			this.locationText = location == null ? "" : location.toString();
			this.clear = clear;
		}

		public SyncPlayerLocationPacket(FriendlyByteBuf buffer) {
			// Reads UUID, location text and flag in exactly the order encode writes them.
			this.playerId = buffer.m_130259_();
			this.locationText = buffer.m_130136_(256);
			this.clear = buffer.readBoolean();
		}

		public static void encode(SyncPlayerLocationPacket message, FriendlyByteBuf buffer) {
			buffer.m_130077_(message.playerId);
			buffer.m_130072_(message.locationText, 256);
			buffer.writeBoolean(message.clear);
		}

		public static void handle(SyncPlayerLocationPacket message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ResourceLocation location = message.locationText.isEmpty() ? null : ResourceLocation.m_135820_(message.locationText);
				if (message.clear) {
					MorphManager.setServerMorph(message.playerId, location);
				} else {
					MorphManager.setClientMorph(message.playerId, location);
				}
				// After either setter, the player's entry in ClientMorphCache is removed.
				// DistExecutor runs this only on the client, so a dedicated server skips it.
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientMorphCache.removeClientPlayer(message.playerId));
			});
			context.setPacketHandled(true);
		}
	}
}
