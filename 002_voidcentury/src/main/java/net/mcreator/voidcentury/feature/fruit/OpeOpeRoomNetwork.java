/*
 * Tells every connected client when a room opens or closes, since the room itself lives on the
 * server and only the client can draw it. announceOpen packs the owner's UUID and the room's
 * centre, radius, awakened flag and dimension into an Open message, and announceClose sends a
 * Close message with only the owner. Both are sent to all players, not just those nearby. On
 * arrival each handler queues its work on the main thread and calls OpeOpeRoomRenderer only on the
 * client. Both messages are keyed by the same owner UUID.
 */
package net.mcreator.voidcentury.feature.fruit;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.fruit.OpeOpeRoomRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sync della room dell'Ope Ope.
 *
 * La room esiste solo nel server, ma il rendering è client-only: il server annuncia
 * apertura e chiusura a tutti i client con questi pacchetti.
 */
public final class OpeOpeRoomNetwork {
	private OpeOpeRoomNetwork() {}

	public static void announceOpen(ServerPlayer ope, OpeOpeRoom.Room room) {
		// The owner key is the opener's UUID, which is the same value that announceClose must
		// later receive for the client to match the close.
		VoidCenturyMod.PACKET_HANDLER.send(net.minecraftforge.network.PacketDistributor.ALL.noArg(), new Open(ope.m_20148_(), room));
	}

	public static void announceClose(UUID owner) {
		VoidCenturyMod.PACKET_HANDLER.send(net.minecraftforge.network.PacketDistributor.ALL.noArg(), new Close(owner));
	}

	// --- open: apre la room per quell'owner ------------------------------------------------
	public static class Open {
		private final UUID owner;
		/**
		 * The centre is kept as three separate doubles so that encode can write it with plain
		 * double writes.
		 */
		private final double x, y, z, radius;
		private final boolean awakened;
		/**
		 * The dimension travels as its ResourceLocation, and handle rebuilds the ResourceKey on
		 * the receiving side.
		 */
		private final ResourceLocation dimension;

		public Open(UUID owner, OpeOpeRoom.Room room) {
			this.owner = owner;
			this.x = room.center().f_82479_;
			this.y = room.center().f_82480_;
			this.z = room.center().f_82481_;
			this.radius = room.radius();
			this.awakened = room.awakened();
			this.dimension = room.dimension().m_135782_();
		}

		/**
		 * Fields must be read in exactly the order that encode writes them: owner, x, y, z,
		 * radius, awakened, dimension. If one is swapped, every later field is misread.
		 */
		public Open(FriendlyByteBuf buffer) {
			this.owner = buffer.m_130259_();
			this.x = buffer.readDouble();
			this.y = buffer.readDouble();
			this.z = buffer.readDouble();
			this.radius = buffer.readDouble();
			this.awakened = buffer.readBoolean();
			this.dimension = buffer.m_130281_();
		}

		public static void encode(Open message, FriendlyByteBuf buffer) {
			buffer.m_130077_(message.owner);
			buffer.writeDouble(message.x);
			buffer.writeDouble(message.y);
			buffer.writeDouble(message.z);
			buffer.writeDouble(message.radius);
			buffer.writeBoolean(message.awakened);
			buffer.m_130085_(message.dimension);
		}

		public static void handle(Open message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The nested suppliers keep OpeOpeRoomRenderer from being referenced unless the code
			// is running on the client, so a dedicated server can handle the packet without
			// loading client-only code.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> OpeOpeRoomRenderer.open(message.owner, message.x, message.y, message.z, message.radius, message.awakened, ResourceKey.m_135785_(Registries.f_256858_, message.dimension))));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Open.class, Open::encode, Open::new, Open::handle);
		}
	}

	// --- close: chiude la room per quell'owner ---------------------------------------------
	public static class Close {
		private final UUID owner;

		public Close(UUID owner) {
			this.owner = owner;
		}

		public Close(FriendlyByteBuf buffer) {
			this.owner = buffer.m_130259_();
		}

		public static void encode(Close message, FriendlyByteBuf buffer) {
			buffer.m_130077_(message.owner);
		}

		public static void handle(Close message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> OpeOpeRoomRenderer.close(message.owner)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Close.class, Close::encode, Close::new, Close::handle);
		}
	}

	/**
	 * Registers Open and Close together, so both directions of the room sync are set up in a
	 * single call.
	 */
	public static void register() {
		Open.register();
		Close.register();
	}
}
