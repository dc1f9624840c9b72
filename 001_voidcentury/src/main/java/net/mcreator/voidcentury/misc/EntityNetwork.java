package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends an entity id with a visibility flag to clients.
 */
public final class EntityNetwork {

	private EntityNetwork() {}

	/**
	 * Registers the packet on the mod channel.
	 */
	public static void registerMessages() {
		// The constructor is the decoder. Its read order, var-int id then boolean, must match
		// encode.
		VoidCenturyMod.addNetworkMessage(EntityPacket.class,
			EntityPacket::encode, EntityPacket::new, EntityPacket::handle);
	}

	/**
	 * Sends the entity's visibility state to all clients tracking it
	 * (including itself if it's a player).
	 *
	 * @param entity  the entity to synchronize
	 * @param visible current visibility state
	 */
	static void sendEntityUpdate(Entity entity, boolean visible) {
		// The supplier captures the entity, and the flag is sent as given.
		VoidCenturyMod.PACKET_HANDLER.send(
			PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
			new EntityPacket(entity.m_19879_(), visible));
	}

	/** Sends the entity as visible to a single player. */
	static void sendEntityToPlayer(ServerPlayer player, Entity entity) {
		// This always sends visible = true.
		VoidCenturyMod.PACKET_HANDLER.send(
			PacketDistributor.PLAYER.with(() -> player),
			new EntityPacket(entity.m_19879_(), true));
	}

	/**
	 * Entity id plus visibility flag. Handling is queued on the main thread and
	 * only runs on the client, through {@link DistExecutor#unsafeRunWhenOn}.
	 */
	public static class EntityPacket {
		final int entityId;
		final boolean visible;

		EntityPacket(int entityId, boolean visible) {
			this.entityId = entityId;
			this.visible = visible;
		}

		/** Decode constructor. */
		public EntityPacket(FriendlyByteBuf buf) {
			this(buf.m_130242_(), buf.readBoolean());
		}

		public static void encode(EntityPacket msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.entityId);
			buf.writeBoolean(msg.visible);
		}

		public static void handle(EntityPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// Work runs on the main thread, not the network thread. unsafeRunWhenOn keeps
			// ClientEntityHandler from being called on a dedicated server.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientEntityHandler.applyVisibility(msg.entityId,
					msg.visible)));
			// The packet is marked handled at once. The queued client work runs later.
			context.setPacketHandled(true);
		}
	}
}
