/*
 * Sends Ope Ope room state from the server to every connected client. sendRoomSync flattens a
 * RoomData (center, scale, boost flag and dimension) together with the owner's UUID, while
 * sendRoomRemove sends only the UUID. On arrival each handler queues work that runs only on the
 * client, adding or removing that owner's room in OpeOpeRoomRenderer. registerPackets registers
 * both message types with the mod channel.
 */
package net.mcreator.voidcentury.ability;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.fruit.OpeOpeRoomRenderer;
import net.mcreator.voidcentury.feature.fruit.OpeOpeRoom;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class OpeOpeRoomPackets {

	private OpeOpeRoomPackets() {
	}

	public static void sendRoomSync(ServerPlayer player, OpeOpeRoom.RoomData state) {
		// ALL reaches every player whatever their dimension; the dimension travels inside the
		// packet.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new OpeOpeRoomSyncPacket(player.m_20148_(), state));
	}

	public static void sendRoomRemove(UUID playerUuid) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new OpeOpeRoomRemovePacket(playerUuid));
	}

	public static class OpeOpeRoomSyncPacket {
		private final UUID playerUuid;
		/**
		 * The center is stored as three doubles so that the packet carries only plain values.
		 */
		private final double x, y, z, scale;
		private final boolean boosted;
		private final ResourceLocation dimensionId;

		public OpeOpeRoomSyncPacket(UUID playerUuid, OpeOpeRoom.RoomData state) {
			this.playerUuid = playerUuid;
			this.x = state.center().f_82479_;
			this.y = state.center().f_82480_;
			this.z = state.center().f_82481_;
			this.scale = state.scale();
			this.boosted = state.boosted();
			this.dimensionId = state.dimension().m_135782_();
		}

		/**
		 * Reads in exactly the order encode writes (UUID, x, y, z, scale, boosted, dimension), so
		 * both sides must change together.
		 */
		public OpeOpeRoomSyncPacket(FriendlyByteBuf buffer) {
			this.playerUuid = buffer.m_130259_();
			this.x = buffer.readDouble();
			this.y = buffer.readDouble();
			this.z = buffer.readDouble();
			this.scale = buffer.readDouble();
			this.boosted = buffer.readBoolean();
			this.dimensionId = buffer.m_130281_();
		}

		public static void encode(OpeOpeRoomSyncPacket packet, FriendlyByteBuf buffer) {
			buffer.m_130077_(packet.playerUuid);
			buffer.writeDouble(packet.x);
			buffer.writeDouble(packet.y);
			buffer.writeDouble(packet.z);
			buffer.writeDouble(packet.scale);
			buffer.writeBoolean(packet.boosted);
			buffer.m_130085_(packet.dimensionId);
		}

		public static void handle(OpeOpeRoomSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// DistExecutor keeps the client-only renderer from running on a dedicated server, and
			// the dimension key is rebuilt from the sent location.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
					OpeOpeRoomRenderer.addRoom(packet.playerUuid, packet.x, packet.y, packet.z, packet.scale, packet.boosted, ResourceKey.m_135785_(Registries.f_256858_, packet.dimensionId))));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(OpeOpeRoomSyncPacket.class, OpeOpeRoomSyncPacket::encode, OpeOpeRoomSyncPacket::new, OpeOpeRoomSyncPacket::handle);
		}
	}

	/**
	 * Tells clients to drop the room owned by this UUID.
	 */
	public static class OpeOpeRoomRemovePacket {
		private final UUID playerUuid;

		public OpeOpeRoomRemovePacket(UUID playerUuid) {
			this.playerUuid = playerUuid;
		}

		public OpeOpeRoomRemovePacket(FriendlyByteBuf buffer) {
			this.playerUuid = buffer.m_130259_();
		}

		public static void encode(OpeOpeRoomRemovePacket packet, FriendlyByteBuf buffer) {
			buffer.m_130077_(packet.playerUuid);
		}

		public static void handle(OpeOpeRoomRemovePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Removal is keyed by the same UUID that the sync packet used when it added the room.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> OpeOpeRoomRenderer.removeRoom(packet.playerUuid)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(OpeOpeRoomRemovePacket.class, OpeOpeRoomRemovePacket::encode, OpeOpeRoomRemovePacket::new, OpeOpeRoomRemovePacket::handle);
		}
	}

	public static void registerPackets() {
		OpeOpeRoomSyncPacket.register();
		OpeOpeRoomRemovePacket.register();
	}
}
