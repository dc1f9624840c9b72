/*
 * Carries an entity id and a short string from the server to the clients. The constructor that
 * takes a FriendlyByteBuf reads the fields in the same order write puts them: id as a varint, then
 * the text with a 64-character limit. handle queues the work on the receiving thread and runs it
 * only on the client side, where it passes both fields to ClientMessageHandler.handleStringSync.
 * send targets the entity itself plus every client tracking it.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server → client: sends a string of up to 64 characters for an entity
 * to the entity itself and every client tracking it.
 */
public class StringSyncPacket {
	private final int entityId;
	private final String text;

	public StringSyncPacket(int entityId, String text) {
		this.entityId = entityId;
		this.text = text;
	}

	public StringSyncPacket(FriendlyByteBuf buf) {
		this.entityId = buf.m_130242_();
		// The 64 limit must stay equal to the one in write, or encoded and decoded packets would
		// disagree on what is allowed.
		this.text = buf.m_130136_(64);
	}

	public static void write(StringSyncPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.entityId);
		buf.m_130072_(msg.text, 64);
	}

	public static void handle(StringSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context c = ctx.get();
		// The client-only dispatch keeps the client handler from running on a dedicated server.
		// The work is queued rather than run directly on the network thread.
		c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientMessageHandler.handleStringSync(msg.entityId, msg.text)));
		c.setPacketHandled(true);
	}

	/**
	 * Package-private, so only classes in this package can push string syncs.
	 */
	static void send(LivingEntity entity, String text) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new StringSyncPacket(entity.m_19879_(), text));
	}

	public static void register() {
		// Registers the encoder, the buffer-reading constructor and the handler through the mod's
		// channel helper.
		VoidCenturyMod.addNetworkMessage(StringSyncPacket.class, StringSyncPacket::write, StringSyncPacket::new, StringSyncPacket::handle);
	}
}
